/*
 * Unchecked exception that carries only a message and needs no throws clause.
 */
package com.sybelio.library.router.exception;

/**
 * 找不到路由
 */
public class NoRouteFoundException extends RuntimeException {

    public NoRouteFoundException(String message) {
        super(message);
    }
}
