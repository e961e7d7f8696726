package com.galvevio.base.listener.action;

/**
 * An action with one argument.
 *
 * @param <T> the argument type
 */
public interface SszAction1<T> {
    /**
     * Receives one argument and returns nothing. Use SszFunc1 when a result is needed.
     */
    void call(T t);
}
