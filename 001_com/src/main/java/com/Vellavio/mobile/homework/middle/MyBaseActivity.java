/*
 * Base screen for the app's activities that wires shared services into the Android lifecycle.
 * onCreate reads the visitor flag from shared preferences, sets screen info once per process,
 * applies the status-bar style and logs opens from a push notification. onResume starts a
 * page-duration timer and may show the update dialog; onPause hides the keyboard and ends the
 * timer, with the report tagged by class name plus the subclass's title and URL. Visitors get no
 * Sensors reports.
 */
package com.Vellavio.mobile.homework.middle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager;
import com.sybelio.activity.BaseActivity;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public abstract class MyBaseActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {
    /**
     * Static, so it is shared by every subclass instance: only the first activity created in the
     * process calls DeviceInfo.setScreenInfo.
     */
    private static boolean screenInfoSet = false;//仅设置一次


    /**
     * 报告 页面停留时长 结束
     */
    private void reportPaperEnd() {
        // A null or empty title or URL becomes "", so the end report always gets non-null strings.
        // The default fillReportUrl returns null, so its URL is "".
        String title = TextUtils.isEmpty(fillReportTitle()) ? "" : fillReportTitle();
        String url = "";
        if (!TextUtils.isEmpty(fillReportUrl()))
            url = fillReportUrl();
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(this.getClass().getCanonicalName(), title, url);
    }

    private void reportPaperStart() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    protected void initImmersionBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarDarkFont(true).statusBarColorInt(getResources().getColor(R.color.base_white)).fitsSystemWindows(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Set only in onCreate, so the start and end reports in onResume and onPause are gated on the
     * same value.
     */
    boolean isVisitor;

    protected StatusBarUtil statusBarUtil;

    public abstract String fillReportTitle();

    public String fillReportUrl(){
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    public void initUpdateShowDialog() {
        // The listener is registered on the shared singleton, and later data re-shows the dialog
        // on this activity. The dialog is also requested right away below.
        AppBaseUpdateManager.getInstance().setConfigureListener(new UpdateStateConfigureListener() {

            @Override
            public void onDataReceived(int status, Object data) {
                AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseActivity.this);
            }
        });
        AppBaseUpdateManager.getInstance().showUpdateDialog(this);
    }


    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //首先获取访客模式的值
        isVisitor = SharedPreferencesManager.getBoolean("visitor_preferences_set",
                "Visitor_status", false);
        if (!screenInfoSet) {      //仅设置一次
            screenInfoSet = true;
            DeviceInfo.setScreenInfo(this);
        }
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        // The push click is logged only when the raw-data extra is non-empty. The message title
        // may still be null.
        if (getIntent() != null && !Utils.isStringEmpty(getIntent().getStringExtra("from_noticefaction_rawdata"))) {
            String rawData = getIntent().getStringExtra("from_noticefaction_rawdata");
            StudentStatisticsManager.onEvent("global", "notification_message_open", "" + rawData);

            String MessageTitle = getIntent().getStringExtra("push_message_content");
            if (!isVisitor)
                SensorsDataAPIManager.getInstance().messageItemClick("push点击", MessageTitle, rawData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // statusBarUtil stays null when isImmersionBarEnabled returns false, because
            // initImmersionBar then never runs.
            if (statusBarUtil != null) {
                statusBarUtil.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {

    }

    /**
     * Defaults to true, so every onResume requests the update dialog. Subclasses turn this off
     * through setIsShowUpdateDialog before they resume.
     */
    private boolean isShowUpdateDialog = true;

    @Override
    protected void onPause() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window content exists. The keyboard is only hidden
        // when there is a window to take a token from.
        View view = getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        BugTagsUtils.onPause(this);
        EyeProtectManager.onPause();
        super.onPause();

        // Closes the duration started by reportPaperStart in onResume, so each resume and pause
        // pair yields one report.
        if (!isVisitor)
            reportPaperEnd();

    }

    @Override
    protected void onResume() {
        super.onResume();
        YrLogger.e("force MyBaseActivity", "onResume " + getClass());
        if (isShowUpdateDialog) {
            initUpdateShowDialog();
        }
        BugTagsUtils.onResume(this);
        EyeProtectManager.onResume();

        if (!isVisitor)
            reportPaperStart();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setIsShowUpdateDialog(boolean b) {
        isShowUpdateDialog = b;
    }
}
