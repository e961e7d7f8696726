// Stand-in for JPush/JCore (cn.jiguang.sdk, not served by any registry): only the members this app calls; no push server, so nothing is delivered.
package cn.jiguang.api;

import android.content.Context;

public class JCoreInterface {
    private static volatile boolean sWakeEnable = true;

    private JCoreInterface() {
    }

    public static void setWakeEnable(Context context, boolean enable) {
        sWakeEnable = enable;
    }

    public static boolean getWakeEnable() {
        return sWakeEnable;
    }
}
