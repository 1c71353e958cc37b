/*
 * Holds the login and registration captcha switches and two lists of code types as strings. The
 * main method builds a sample, turns it into JSON with Gson, parses it back and prints both
 * results.
 */
package com.norvotro.modules.sys.form;

import com.google.gson.Gson;
import lombok.Data;

import java.util.Arrays;
import java.util.List;

@Data
public class CodeConfigForm {
    /**
     * 前台登录验证码开关
     */
    private Integer userLoginType;
    /**
     * 前台注册验证码开关
     */
    private Integer userRegisterType;
    private List<String> codeType;
    private List<String> mailCodeType;

    public static void main(String[] args) {
        Gson gson = new Gson();
        String sc="1,2,3";
        String ty="1,2,3,4,5";
        CodeConfigForm configForm = new CodeConfigForm();
        configForm.setUserLoginType(2);
        configForm.setUserRegisterType(2);
        // Splitting "1,2,3,4,5" gives ["1","2","3","4","5"]; Arrays.asList wraps it as a
        // fixed-size list.
        configForm.setCodeType(Arrays.asList(ty.split(",")));
        configForm.setMailCodeType(Arrays.asList(ty.split(",")));
        String s = gson.toJson(configForm);
        System.out.println(s);
        // Printing the parsed object uses the Lombok-generated toString.
        CodeConfigForm json = gson.fromJson(s, CodeConfigForm.class);
        System.out.println(json);
    }
}
