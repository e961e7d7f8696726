/*
 * Single-method contract whose covert produces a value of type T.
 */
package com.galvevio.common.adapter.contract;

public interface DataConverter<T> {

    T covert();
}
