/*
 * Catches an RRException thrown from a controller, logs only its message at warn, and returns
 * Result.error with the exception's code and message as the JSON body.
 */
package com.norvotro.common.exception;

import com.norvotro.common.Result;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * @Description: RRException 以 JSON 返回给调用方
 */
@RestControllerAdvice
public class RRExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(RRExceptionHandler.class);

    @ExceptionHandler(RRException.class)
    public Result handleRRException(RRException e) {
        log.warn("RRException: {}", e.getMsg());
        return Result.error(e.getCode(), e.getMsg());
    }
}
