/*
 * Declares one web message ID constant, with the value -1.
 */
package com.galvevio.base.constant;

public class BaseWebMessageId {
    public static final int ID = -1;
}
