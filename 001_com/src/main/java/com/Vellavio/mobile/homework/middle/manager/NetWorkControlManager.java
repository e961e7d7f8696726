/*
 * Warns the user with a dialog the first time a practice starts on a non-wifi connection, and
 * falls back to a toast after that. It also holds a network-type string through a static getter
 * and setter, which judgeNetWork itself never reads.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class NetWorkControlManager {

    private static String currentNetType = "";
    
    /**
     * Package-visible so the click listener can dismiss it. It is replaced each time a new dialog
     * is shown.
     */
    static MiddleSingleAlertDialog alertDialog;

    public static String getCurentNetType() {
        return currentNetType;
    }

    public static void judgeNetWork(Context context) {
        // All three must hold: the tip setting (default true) is on, NetworkUtils reports a type
        // other than "wifi", and a network is available. Offline or on wifi, nothing happens.
        if (SharedPreferencesManager.getBoolean("shared_preferences_set", "middle_wifi_tip_enable", true) && !Utils.isStringEquals(NetworkUtils.getCurrentNetType(context), "wifi") && NetworkUtils.isNetworkAvailable(context)) {
            if (SharedPreferencesManager.getBoolean("shared_preferences_set", "middle_is_first_wifi_notice", true)) {
                alertDialog = MiddleDialog.getSingleAlertDialog(context, "建议切换到WIFI环境会更流畅哟!\n继续练习将会耗费流量!", "", new NetWorkControlManager$1(), null, false);
                alertDialog.setPositiveText("我知道了");
                alertDialog.setGravityBySelf(true);
                alertDialog.show();
            } else {
                YQZYToast.getCustomToast("正处于移动网络").show();
            }
        }
    }

    public static void setCurentNetType(String netType) {
        NetWorkControlManager.currentNetType = netType;
    }
}
