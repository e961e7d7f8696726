/*
 * Integer keys under which bridge methods store their string arguments in a Cargo.
 */
package com.galvevio.base.web.js;

public class WebCargoId {

    public static final int FIRST_ARG_ID = 0; // 第一个参数
    public static final int SECOND_ARG_ID = 1;
}
