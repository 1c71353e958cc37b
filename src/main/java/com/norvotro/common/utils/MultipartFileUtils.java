/*
 * Turns a base64 image string, with or without a data URL prefix, into an in-memory MultipartFile
 * named with a random uuid and an extension taken from the content type.
 */
package com.norvotro.common.utils;

import com.norvotro.common.UUIDUtils;

import java.util.Base64;

import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

/**
 * @Description: base64 转 MultipartFile
 */
public class MultipartFileUtils {

    /** 支持 data:image/png;base64,xxx 或纯 base64（按 png） */
    public static MultipartFile base64ToMultipart(String base64) {
        String data = base64.trim();
        String contentType = "image/png";
        int comma = data.indexOf(",");
        if (data.startsWith("data:") && comma > 0) {
            // For 'data:image/jpeg;base64,...' the type is image/jpeg and the extension becomes
            // jpg; without a prefix, image/png and png are used.
            contentType = data.substring(5, comma).split(";")[0];
            data = data.substring(comma + 1);
        }
        String ext = contentType.substring(contentType.indexOf("/") + 1);
        if ("jpeg".equals(ext)) {
            ext = "jpg";
        }
        // The MIME decoder skips line breaks inside the data.
        byte[] bytes = Base64.getMimeDecoder().decode(data);
        String name = UUIDUtils.get() + "." + ext;
        return new MockMultipartFile(name, name, contentType, bytes);
    }
}
