/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.sybelio.library.router.exception;

/**
 * YQRouter 未初始化
 */
public class InitException extends RuntimeException {

    public InitException(String message) {
        super(message);
    }
}
