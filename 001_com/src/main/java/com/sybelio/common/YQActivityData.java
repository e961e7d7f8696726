/*
 * Declares three local activity ids as integer constants, each equal to its own numeric suffix.
 */
package com.sybelio.common;

/**
 * 本地aciivity id
 * 
 */
public class YQActivityData {
    
    public static final int ACTIVITY_ID_10100 = 10100;

    public static final int ACTIVITY_ID_10101 = 10101;

    public static final int ACTIVITY_ID_10102 = 10102;
    
}
