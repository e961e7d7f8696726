/*
 * Base screen for fragment-hosting activities, with the same touch forwarding, immersive status
 * bar and page-duration analytics as the plain activity base but without keyboard hiding or the
 * privacy prompt. It drops saved fragment state before creation so that fragments are not
 * restored, and it records screen metrics on every create.
 */
package com.Vellavio.mobile.homework.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.DeviceInfo;

public abstract class MyBaseFragmentActivity extends BaseFragmentActivity implements EventCenterManager.OnHandleEventListener {

    /**
     * Private and set only by initImmersionBar, so subclasses cannot restyle through it; it is
     * null when immersion is disabled.
     */
    private StatusBarUtil statusBarUtil;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Page title sent with the duration report; a null or empty title is sent as "".
     */
    public abstract String fillReportTitle();

    public String fillReportUrl() {
        return null;
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 不恢复已保存的 Fragment 状态
        if (savedInstanceState != null) {
            // Removing the support library's saved-fragments key before super.onCreate means no
            // fragments are restored, so a subclass must add its fragments again each time it is
            // created.
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        // Unlike the plain activity base, there is no once-per-process guard here.
        DeviceInfo.setScreenInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
    }

    private void initImmersionBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil
                .statusBarDarkFont(true)
                .statusBarColorInt(getResources().getColor(R.color.base_white))
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .init();
    }

    @Override
    protected void onPause() {
        BugTagsUtils.onPause(this);

        // Reports the end of the page before super.onPause, the reverse of the order used in the
        // plain activity base.
        reportPaperEnd();
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the active flag, which starts as true.
        YrLogger.e("force MyBaseFragmentActivity", "onResume" + active);
        BugTagsUtils.onResume(this);

        reportPaperStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {

    }

    private void reportPaperEnd() {
        String sectionName = TextUtils.isEmpty(fillReportTitle()) ? "" : fillReportTitle();
        String realUrl = TextUtils.isEmpty(fillReportUrl()) ? "" : fillReportUrl();
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(getClass().getCanonicalName(), sectionName, realUrl);
    }

    /**
     * Public here, so other code can restart the page timer; it is also called on every onResume.
     */
    public void reportPaperStart() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    private boolean active = true;
}
