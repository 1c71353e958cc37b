/*
 * Manual test that writes a two-entry Properties file to a fixed absolute path, run through main.
 */
package com.norvotro.common.utils;

import com.norvotro.common.CommonUtils;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * @ClassName: PropertiesUtils
 * @Package com.norvotro.common.utils
 */
public class PropertiesUtils extends CommonUtils{

    public static void testStoreProperties() throws Exception{
        Properties p = new Properties();
        p.setProperty("name", "李四");
        p.setProperty("age", "20");
        // FileOutputStream truncates any existing file at this path, so earlier contents are lost.
        OutputStream out = new FileOutputStream("d:/my.properties");
        String comments = "重写配置文件";
        //使用store方法将properties写入文件，会覆盖原有内容
        //comments是注释信息
        p.store(out, comments);
        out.close();
    }


    /**
     * 测试方法
     * @param args
     */
    public static void main(String[] args) {
        try {
            testStoreProperties();
        } catch (Exception e) {
            // Any failure is only printed, so main always exits normally.
            e.printStackTrace();
        }
    }

}
