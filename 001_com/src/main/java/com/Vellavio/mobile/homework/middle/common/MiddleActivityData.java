/*
 * Declares integer request codes 300 to 307 for page jumps on top of ActivityData; this class
 * declares no 304, and a new code needs a value not already taken.
 */
package com.Vellavio.mobile.homework.middle.common;

import com.Vellavio.mobile.homework.library.constant.ActivityData;

/**
 * 页面跳转的request_code
 */
public class MiddleActivityData extends ActivityData {

    public static final int REQUEST_CODE_300 = 300;
    public static final int REQUEST_CODE_301 = 301;
    public static final int REQUEST_CODE_302 = 302;
    public static final int REQUEST_CODE_303 = 303;
    public static final int REQUEST_CODE_305 = 305;

    public static final int REQUEST_CODE_306 = 306;
    public static final int REQUEST_CODE_307 = 307;

}
