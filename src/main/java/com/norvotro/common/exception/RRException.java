/*
 * Runtime exception that carries a message for the caller and a code; RRExceptionHandler turns
 * both into a Result.
 */
package com.norvotro.common.exception;

/**
 * @Description: 自定义异常
 */
public class RRException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private String msg;

    /**
     * This value stays for the two constructors that take no code.
     */
    private int code = 500;

    public RRException(String msg) {
        super(msg);
        this.msg = msg;
    }

    public RRException(String msg, Throwable e) {
        super(msg, e);
        this.msg = msg;
    }

    public RRException(String msg, int code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public RRException(String msg, int code, Throwable e) {
        super(msg, e);
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
