/*
 * Defines request codes 400 to 404 and string keys for extras as public static constants, added to
 * whatever ActivityData declares; ChooseRegionFragment, for example, reads KEY_REGION_CODE and
 * KEY_IS_SELECT_AREA from its arguments.
 */
package com.Vellavio.mobile.homework.main.common;

import com.Vellavio.mobile.homework.library.constant.ActivityData;

public class MainActivityData extends ActivityData {

    public static final int REQUEST_CODE_GUIDE = 400;
    public static final int REQUEST_CODE_ACCOUNT = 401;
    public static final int REQUEST_CODE_REGION = 402;
    public static final int REQUEST_CODE_SELECT_AREA = 403;
    public static final int REQUEST_CODE_KTWELVE = 404;

    /**
     * Extras are looked up by exact string, so writers and readers should both use these
     * constants.
     */
    public static final String KEY_PASSWORD = "key_password";
    public static final String KEY_ACCOUNT = "key_account";
    public static final String KEY_FROM_GUIDE = "key_from_guide";
    public static final String KEY_REGION_CODE = "key_region_code";
    public static final String KEY_IS_SELECT_AREA = "key_is_sele_srea";
    public static final String KEY_KTWELVE = "key_ktwelve";
    public static final String KEY_AUTO_LOGIN = "key_auto_login";
}
