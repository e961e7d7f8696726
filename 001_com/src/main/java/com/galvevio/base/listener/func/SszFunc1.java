package com.galvevio.base.listener.func;

/**
 * Represents a function with one argument. This differs from
 * {@link com.galvevio.base.listener.action.SszAction1} in that it returns a value.
 *
 * @param <T> the argument type
 * @param <R> the result type
 */
public interface SszFunc1<T, R> {
    /**
     * Maps one argument to a result of type R.
     */
    R call(T t);
}
