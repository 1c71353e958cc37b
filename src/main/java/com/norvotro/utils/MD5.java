/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lower-case hex characters.
 */
package com.norvotro.utils;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * @Description: MD5 小写十六进制
 */
public class MD5 {

    public String getMD5ofStr(String str) {
        return DigestUtils.md5DigestAsHex(str.getBytes(StandardCharsets.UTF_8));
    }
}
