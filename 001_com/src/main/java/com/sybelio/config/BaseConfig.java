package com.sybelio.config;

import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * The URL scheme ("https" or "http") the app uses for its hosts. It starts from the scheme the
 * server last chose (stored as shared_preferences_http_scheme), "https" when none is stored,
 * and {@link #changeScheme(String)} switches it.
 */
public class BaseConfig {

    private static final String DEFAULT_SCHEME = "https";

    public static String URL_SCHEME = initScheme();
    public static String urlScheme = URL_SCHEME;
    public static String YR_SMBLOG_SCHEME = URL_SCHEME;

    protected BaseConfig() {

    }

    private static String initScheme() {
        String scheme = SharedPreferencesManager.getString("shared_preferences_set",
                "shared_preferences_http_scheme", DEFAULT_SCHEME);
        return Utils.isStringEmpty(scheme) ? DEFAULT_SCHEME : scheme.toLowerCase();
    }

    public static void changeScheme(String scheme) {
        if (Utils.isStringEmpty(scheme)) {
            return;
        }
        String value = scheme.toLowerCase();
        URL_SCHEME = value;
        urlScheme = value;
        YR_SMBLOG_SCHEME = value;
    }
}
