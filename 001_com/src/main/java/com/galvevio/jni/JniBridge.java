/*
 * Native getters, each returning a String from native code.
 */
package com.galvevio.jni;

public class JniBridge {
    public native String getCI();

    public native String getCS();

    public native String getHttpDnsAccountId();

    public native String getHttpDnsSecretKey();
}
