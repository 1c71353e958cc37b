/*
 * Renders Thymeleaf templates into static .html files and can check for or remove those files.
 * Each method resolves savePath through getRunPath and targets creatName plus ".html" inside it.
 * existsHtml is static, while createHtml needs the injected templateEngine. deleteHtml needs an
 * instance but does not use the engine.
 */
package com.norvotro.common.utils;

import com.norvotro.common.CommonUtils;
import com.norvotro.common.exception.RRException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.thymeleaf.TemplateEngine;
import org.thymeleaf.context.Context;

public class StaticPageUtils extends CommonUtils{

    static Logger log = LoggerFactory.getLogger(StaticPageUtils.class);

    /**
     * This field is filled only when the instance is managed by Spring. With new StaticPageUtils()
     * it stays null, and createHtml then fails.
     */
    @Autowired
    public  TemplateEngine templateEngine;


    /**
     * For example, savePath "html" and creatName "about" checks for about.html in the resolved
     * html directory.
     */
    public static boolean existsHtml(String savePath,String creatName) throws FileNotFoundException, UnsupportedEncodingException  {
        boolean flag = false ;
        String path = getRunPath(savePath);
        File dest = new File(path,  creatName + ".html");

        if(dest.exists()){//判断文件是否存在
            flag = true ;
        }

        return flag;
    }

    public  String createHtml(Map<String, Object> variables,String savePath,String tempPath,String tempName,String creatName) throws FileNotFoundException, UnsupportedEncodingException {

        Context context = new Context();
        context.setVariables(variables);
        String path = getRunPath(savePath);
        File dest = new File(path,  creatName + ".html");
        // An existing page is removed first, so the output replaces it entirely.
        if(dest.exists()){//判断文件是否存在
            dest.delete();//有则删除后生成
        }
        try {
            // try-with-resources closes the writer even when rendering fails. PrintWriter throws
            // if the target directory does not exist.
            try (PrintWriter writer = new PrintWriter(dest, "UTF-8")) {
                System.out.println(tempPath+"/"+tempName);
                // tempPath is only printed and is not passed to the engine, so the template is
                // located from tempName alone.
                templateEngine.process(tempName, context, writer);
            }
        }catch (Exception e){
            log.error("[静态页服务]：生成静态页异常",e) ;
            // Every failure is logged together with its cause and rethrown as RRException, so
            // callers see a single exception type.
            throw new RRException("[静态页服务]：生成静态页异常");
        }
        // The result joins the two strings with no separator and no ".html". For example, "html/"
        // plus "about" gives "html/about".
        return  savePath+creatName;
    }

    public  void deleteHtml(String savePath,String creatName) throws FileNotFoundException, UnsupportedEncodingException  {
        String path = getRunPath(savePath);
        File dest = new File(path,  creatName + ".html");

        if(dest.exists()){//判断文件是否存在
            // Does nothing if the file is absent.
            dest.delete();//有则删除
        }

    }


}
