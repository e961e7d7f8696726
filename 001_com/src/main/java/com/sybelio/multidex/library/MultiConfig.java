/*
 * Key names for the multidex key-value store, such as the saved second-dex digest and the
 * allow-exit flag.
 */
package com.sybelio.multidex.library;

public class MultiConfig {
   public static final String SHARE_MULTI_DEX_KEY = "share_multi_dex";
   public static final String SHARE_PREFERENCES_SET_KEY = "share_multi_preferences_set";
   public static final String IS_ALLOW_EXIT_KEY = "is_allow_exit";
}
