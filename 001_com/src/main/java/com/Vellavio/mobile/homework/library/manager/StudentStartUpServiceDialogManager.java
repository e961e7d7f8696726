package com.Vellavio.mobile.homework.library.manager;

import android.app.Activity;
import android.app.AlertDialog;

import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

/**
 * 启动时的服务配置弹窗：服务端下发的服务说明（保存在设置里）在主页显示一次。
 */
public class StudentStartUpServiceDialogManager {

    /** 服务配置内容所在的设置项 */
    public static final String PREFERENCES_NAME = "shared_preferences_set";
    public static final String KEY_START_UP_SERVICE_CONTENT = "shared_preferences_start_up_service_content";

    private static StudentStartUpServiceDialogManager instance;

    private AlertDialog dialog;

    private StudentStartUpServiceDialogManager() {
    }

    public static synchronized StudentStartUpServiceDialogManager getInstance() {
        if (instance == null) {
            instance = new StudentStartUpServiceDialogManager();
        }
        return instance;
    }

    /**
     * 配置的服务说明，没有时为空串
     */
    public String getServiceContent() {
        return SharedPreferencesManager.getString(PREFERENCES_NAME, KEY_START_UP_SERVICE_CONTENT, "");
    }

    /**
     * 显示服务说明；没有配置、页面已关闭或已在显示时不做处理
     */
    public void showDialog(Activity activity) {
        String content = getServiceContent();
        if (activity == null || activity.isFinishing() || Utils.isStringEmpty(content)) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.show();
    }
}
