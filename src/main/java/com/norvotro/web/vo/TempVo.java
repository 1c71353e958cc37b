/*
 * Holds a temp value and two save paths, with Lombok accessors.
 */
package com.norvotro.web.vo;

import lombok.Data;

@Data
public class TempVo {
    private String temp;

    private String savePath;

    private String savePath2;
}
