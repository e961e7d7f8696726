package com.galvevio.base.listener.func;

/**
 * Represents a function with two arguments. This differs from
 * {@link com.galvevio.base.listener.action.SszAction2} in that it returns a value.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 * @param <R>  the result type
 */
public interface SszFunc2<T1, T2, R> {
    /**
     * Combines two arguments, in declared order, into one result.
     */
    R call(T1 t1, T2 t2);
}
