/*
 * Holds four integer service switches in a chainable Lombok bean, with a main method that prints a
 * sample instance as JSON through Gson.
 */
package com.norvotro.modules.sys.entity;

import com.google.gson.Gson;
import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;

/**
 * 服务设置
 */
@Data
@Accessors(chain = true)
public class SwiSetting implements Serializable {

    private Integer siteAdd;    //站点审核

    private Integer linksAdd;   //友链审核

    private Integer qqSetting;  //qq设置

    private Integer debug;      //debug设置

    /**
     * Sets every switch to 1 and prints Gson's JSON, so the output shows each field name as a JSON
     * key with value 1.
     */
    public static void main(String[] args) {
        Gson gson = new Gson();
        SwiSetting swiSetting = new SwiSetting();
        swiSetting.setSiteAdd(1);
        swiSetting.setLinksAdd(1);
        swiSetting.setQqSetting(1);
        swiSetting.setDebug(1);
        System.out.println(gson.toJson(swiSetting));
    }
}
