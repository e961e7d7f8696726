/*
 * Set, get, remove and clear operations on page storage, each taking and returning a string.
 */
package com.sybelio.library.storage4h5;

/**
 * H5 本地存储接口，参数和返回值都是 json 字符串
 */
public interface IH5BridgeInterface {
    String localStorageSet(String params);

    String localStorageGet(String params);

    String localStorageRemove(String params);

    String localStorageClear(String params);
}
