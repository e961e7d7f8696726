/*
 * Keeps a shared network tip text and warns about mobile data: the first time showWifiTip finds a
 * usable non-Wi-Fi connection it shows a dialog, and once that dialog's button is pressed later
 * calls only show a toast. A preference can switch the whole warning off.
 */
package com.Vellavio.mobile.homework.middle.manager;

import android.content.Context;

import com.Vellavio.mobile.homework.library.view.StudentToast;
import com.Vellavio.mobile.homework.middle.view.MiddleDialog;
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 网络状态的相关管理
 */
public class MiddleNetWorkControlManager {

    private static String networkTip = "";
    /**
     * Static so the anonymous click listener can reach the dialog it belongs to; each new dialog
     * replaces the reference.
     */
    private static MiddleSingleAlertDialog alertDialog;

    /**
     * 设置网络状态tip语的文字信息
     */
    public static void setNetworkTip(String tipText) {
        networkTip = tipText;
    }

    public static String getNetworkTip() {
        return networkTip;
    }

    /**
     * 展示是否切换到WIFI环境的弹窗
     */
    public static void showWifiTip(Context context) {
        // The switch defaults to on, so the warning shows until something stores false.
        if (!SharedPreferencesManager.getBoolean("shared_preferences_set", "middle_wifi_tip_enable",
                true)) {
            return;
        }

        String currentNetType = NetworkUtils.getCurrentNetType(context);

        // With no connection at all nothing is shown, since only an available non-Wi-Fi network is
        // warned about.
        if (!Utils.isStringEquals(currentNetType, "wifi")) {
            if (NetworkUtils.isNetworkAvailable(context)) {

                boolean isFirstNotice = SharedPreferencesManager.getBoolean("shared_preferences_set",
                        "middle_is_first_wifi_notice", true);
                if (isFirstNotice) {
                    String content = "建议切换到WIFI环境会更流畅哟!\n继续练习将会耗费流量!";
                    alertDialog = MiddleDialog.createSingleAlertDialog(context, content, "", new DialogFactory.DialogOnClickListener() {

                        @Override
                        public void onClick() {
                            alertDialog.dismiss();
                            // The first-notice flag is cleared only by this button, so a dialog
                            // closed any other way shows again on the next call.
                            SharedPreferencesManager.putBoolean("shared_preferences_set",
                                    "middle_is_first_wifi_notice", false);
                        }
                    }, null, false);
                    alertDialog.setPositiveText("我知道了");
                    alertDialog.setButtonVisible(true);
                    alertDialog.show();

                } else {

                    StudentToast.getCustomToastDefault("正处于移动网络").show();
                }
            }
        }
    }

}
