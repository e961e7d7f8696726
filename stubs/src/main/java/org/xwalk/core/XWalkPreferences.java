// Stand-in for Crosswalk (org.xwalk.core; not served by any registry): only the members this app calls.
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
    public static final String REMOTE_DEBUGGING = "remote-debugging";
    public static final String ANIMATABLE_XWALK_VIEW = "animatable-xwalk-view";
    public static final String JAVASCRIPT_CAN_OPEN_WINDOW = "javascript-can-open-window";

    private static final Map<String, Object> sPrefs = new HashMap<>();

    public static synchronized void setValue(String key, boolean enabled) {
        sPrefs.put(key, enabled);
        if (REMOTE_DEBUGGING.equals(key)) {
            try {
                android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
            } catch (RuntimeException ignored) {
            }
        }
    }

    public static synchronized void setValue(String key, int value) {
        sPrefs.put(key, value);
    }

    public static synchronized void setValue(String key, String value) {
        sPrefs.put(key, value);
    }

    /**
     * A key that was never set reads false here, and any key is accepted; Crosswalk instead throws
     * for keys it does not know and keeps its own defaults for those it does.
     */
    public static synchronized boolean getValue(String key) {
        Object v = sPrefs.get(key);
        return v instanceof Boolean && (Boolean) v;
    }

    public static synchronized boolean getBooleanValue(String key) {
        return getValue(key);
    }

    public static synchronized int getIntegerValue(String key) {
        Object v = sPrefs.get(key);
        return v instanceof Integer ? (Integer) v : 0;
    }

    public static synchronized String getStringValue(String key) {
        Object v = sPrefs.get(key);
        return v instanceof String ? (String) v : null;
    }
}
