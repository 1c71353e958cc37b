/*
 * Holds upload locations in pairs. Each "static/..." value is a relative storage path, and its
 * "/upload/..." partner is the web URL path: the same path without the "static" prefix.
 */
package com.norvotro.common;

/**
 * @Description: 上传路径常量
 * @ClassName: PathCommon
 * @Package com.norvotro.common
 */
public class PathCommon {

    //LOGO
    public static String uploadLMICO()
    {
        // The logo path has no matching web-path method.
        return "static/";
    }

    //websiteImage
    public static String uploadWebImages()
    {
        return "static/upload/images/";
    }
    public static String WebImages()
    {
        return "/upload/images/";
    }

    //file
    public static String uploadFile()
    {
        return "static/upload/file/";
    }
    //file
    public static String WebFile()
    {
        return "/upload/file/";
    }

}
