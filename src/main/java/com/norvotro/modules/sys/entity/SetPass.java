/*
 * Bundles the three password strings oldPass, pass and newPass into a serializable bean with
 * chainable Lombok accessors.
 */
package com.norvotro.modules.sys.entity;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 修改密码所使用实体类
 */
@Data
@Accessors(chain = true)
public class SetPass implements Serializable {


    private String oldPass;

    private String pass;

    private String newPass;


}
