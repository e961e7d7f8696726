/*
 * Holds three shared-preference key strings as constants. It extends BaseConfig but adds no
 * behaviour of its own.
 */
package com.sybelio.library.checknetwork;

import com.sybelio.config.BaseConfig;

public class CheckNetWorkConfig extends BaseConfig {

    public static final String CLICK_FIVE_PREFS_KEY = "shared_preferences_click_five_setting";

    public static final String KCP_SETTING_PREFS_KEY = "shared_preferences_click_five_kcp_setting";

    public static final String HAHA_GOGO_KEY = "shared_haha_gogo";
}
