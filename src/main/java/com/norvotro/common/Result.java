/*
 * Response body held as a map that starts with code 0 and msg success. The static factories
 * overwrite those keys, and put returns this so extra keys can be chained, as in
 * Result.ok().put("fileName", name).
 */
package com.norvotro.common;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 统一返回数据 code 0 成功
 */
public class Result extends HashMap<String, Object> {

    private static final long serialVersionUID = 1L;

    public Result() {
        put("code", 0);
        put("msg", "success");
    }

    public static Result error() {
        // Both error() and error(msg) use code 500.
        return error(500, "未知异常，请联系管理员");
    }

    public static Result error(String msg) {
        return error(500, msg);
    }

    public static Result error(int code, String msg) {
        Result r = new Result();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    public static Result ok(String msg) {
        Result r = new Result();
        r.put("msg", msg);
        return r;
    }

    public static Result ok(int code) {
        Result r = new Result();
        r.put("code", code);
        return r;
    }

    public static Result ok(int code, String msg) {
        Result r = new Result();
        r.put("code", code);
        r.put("msg", msg);
        return r;
    }

    /**
     * If the map contains code or msg, putAll replaces the defaults.
     */
    public static Result ok(Map<String, Object> map) {
        Result r = new Result();
        r.putAll(map);
        return r;
    }

    public static Result ok() {
        return new Result();
    }

    @Override
    public Result put(String key, Object value) {
        super.put(key, value);
        return this;
    }
}
