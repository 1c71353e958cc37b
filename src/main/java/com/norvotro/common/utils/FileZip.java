/*
 * Unzips an archive into a directory, resolving both paths against the classpath root through
 * CommonUtils.getRunPath.
 */
package com.norvotro.common.utils;

import com.norvotro.common.CommonUtils;

import java.io.File;

import cn.hutool.core.util.ZipUtil;

/**
 * @Description: 解压，路径相对于运行目录
 */
public class FileZip {

    public static void ZipUncompress(String zipPath, String destPath) {
        ZipUtil.unzip(new File(CommonUtils.getRunPath(zipPath)), new File(CommonUtils.getRunPath(destPath)));
    }
}
