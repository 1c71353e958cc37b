package com.norvotro.common;

import java.util.UUID;

/**
 * @Description: UUID 工具
 */
public class UUIDUtils {

    /** 32位无横线 uuid */
    public static String get() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
