/*
 * Holds a single payType setting; Lombok @Data supplies the accessors, and main prints its Gson
 * JSON form for payType 1.
 */
package com.norvotro.modules.sys.vo;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class WebPaySettingVo {

    private Integer payType;

    /**
     * 测试
     */
    public static void main(String[] args) {
        Gson gson = new Gson();
        WebPaySettingVo setting = new WebPaySettingVo();
        setting.setPayType(1);
        String s = gson.toJson(setting);
        System.out.println(s);
    }
}
