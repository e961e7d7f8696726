package com.galvevio.base.listener.action;

/**
 * An action with 3 arguments.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 * @param <T3> the third argument type
 */
public interface SszAction3<T1, T2, T3> {
    /**
     * Receives three arguments in declared order and returns nothing.
     */
    void call(T1 t1, T2 t2, T3 t3);
}
