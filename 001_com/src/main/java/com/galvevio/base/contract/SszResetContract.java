/*
 * Contract with one reset hook, sszReset, which takes no arguments and returns nothing.
 */
package com.galvevio.base.contract;

public interface SszResetContract {
    void sszReset();
}
