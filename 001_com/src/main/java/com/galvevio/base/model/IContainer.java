/*
 * Key-value contract with int keys, used to pass params and results.
 */
package com.galvevio.base.model;

public interface IContainer {
    boolean contains(int k);

    Object get(int k);

    void put(int k, Object v);

    /*
        如果container仅仅作为其他对象的一个参数，在其他对象不再需要该container时可以调用此方法，释放资源。
     */
    void release();

    IContainer clone();
}
