package com.galvevio.base.listener.action;

/**
 * An action with two arguments.
 *
 * @param <T1> the first argument type
 * @param <T2> the second argument type
 */
public interface SszAction2<T1, T2> {
    /**
     * Receives both arguments in declared order and returns nothing. SszFunc2 is the form that
     * returns a value.
     */
    void call(T1 t1, T2 t2);
}
