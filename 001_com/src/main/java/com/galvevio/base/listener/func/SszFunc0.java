package com.galvevio.base.listener.func;

/**
 * Represents a function with zero arguments. This differs from {@link com.galvevio.base.listener.action.SszAction0} in that it
 * returns a value.
 *
 * @param <R> the result type
 */
public interface SszFunc0<R> {
    /**
     * Produces a value without any input. Callers decide whether null is allowed.
     */
    R call();
}
