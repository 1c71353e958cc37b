/*
 * Holds template names and switch values for web and user views; Lombok @Data generates the
 * accessors, so field mWebTemp gets setMWebTemp.
 */
package com.norvotro.modules.sys.vo;

import com.google.gson.Gson;
import lombok.Data;

@Data
public class TemplateVo {

    private String webTemp;
    private String userTemp;


    private String mWebTemp;
    private String mUserTemp;

    private String mWebSwitch;
    private String mUserSwitch;

    /**
     * 测试
     */
    public static void main(String[] args) {
        // Prints the JSON that Gson produces with every field set: "default" for each template and
        // "1" for each switch.
        Gson gson = new Gson();
        TemplateVo templateVo = new TemplateVo();
        templateVo.setWebTemp("default");
        templateVo.setUserTemp("default");
        templateVo.setMWebTemp("default");
        templateVo.setMUserTemp("default");
        templateVo.setMWebSwitch("1");
        templateVo.setMUserSwitch("1");

        System.out.println(gson.toJson(templateVo));
    }
}
