/*
 * Base screen for activities that forwards touches to a bug-reporting helper, sets up a white
 * immersive status bar, reports page duration to analytics and can prompt about a privacy-policy
 * update. Each resume starts a page timer, and each pause hides any open soft keyboard and then
 * ends the timer with the subclass's title and URL. requestPrivacyUpdate asks the server for the
 * current agreement version. When that version is newer than the one stored in shared preferences
 * and is flagged for alert, a reusable dialog is shown, and its agree button saves that version.
 * Refusing opens a tips dialog that either reopens the privacy dialog or ends the process.
 */
package com.Vellavio.mobile.homework.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager;
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.util.BugTagsUtils;
import com.Vellavio.mobile.homework.library.view.MiddlePrivacyProtocolDialog;
import com.Vellavio.mobile.homework.middle.api.MiddleGetPrivacyUpdateApiParameter;
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory;
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener;
import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean;
import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResultData;
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager;
import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;

public abstract class MyBaseActivity extends BaseActivity implements EventCenterManager.OnHandleEventListener {
    /**
     * Created by initImmersionBar and released in onDestroy; it stays null when a subclass turns
     * immersion off.
     */
    protected StatusBarUtil statusBarUtil;

    /**
     * Static, so the first activity created in the process records the screen metrics and every
     * later one skips it.
     */
    private static boolean screenInfoSet = false;

    /**
     * Built on the first newer-version response and reused after that, so later calls only
     * reattach the link listeners and show it again.
     */
    private MiddlePrivacyProtocolDialog privacyDialog;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the helper before normal dispatch, and the result of normal dispatch
        // is returned unchanged.
        BugTagsUtils.dispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 第三方统计埋点使用的页面标题
     **/
    public abstract String fillReportTitle();

    /**
     * 如果打开了新网页，地址在这里填写
     **/
    public String fillReportUrl() {
        return null;
    }

    private void reportPaperEnd() {
        // A null or empty title becomes "", so the analytics call never receives null;
        // fillReportTitle is called twice, so it should return the same value each time.
        String sectionName = TextUtils.isEmpty(fillReportTitle()) ? "" : fillReportTitle();
        String realUrl = TextUtils.isEmpty(fillReportUrl()) ? "" : fillReportUrl();
        // Ends the timer started in reportPaperStart, keyed by the concrete subclass's canonical
        // name.
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(getClass().getCanonicalName(), sectionName, realUrl);
    }

    private void reportPaperStart() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A subclass returns false from isImmersionBarEnabled to keep its own status bar styling,
        // and statusBarUtil then stays null.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }

        if (!screenInfoSet) {
            // 设置屏幕信息，只做一次
            screenInfoSet = true;
            DeviceInfo.setScreenInfo(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (statusBarUtil != null) {
            statusBarUtil.destroy();
        }
        super.onDestroy();
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersionBar() {
        // Dark status bar icons on a white bar, content kept clear of system window areas,
        // navigation bar left untouched, and layout adjusted when the keyboard opens.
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
        // 关闭软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, so the keyboard is
        // hidden only when a window token is available.
        View v = getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        BugTagsUtils.onPause(this);
        super.onPause();

        // Pairs with reportPaperStart in onResume, so each stretch of time the screen is in the
        // foreground is reported once.
        reportPaperEnd();
    }

    @Override
    protected void onResume() {
        super.onResume();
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


    public void requestPrivacyUpdate(){
        MiddleRequestFactory.request(new MiddleGetPrivacyUpdateApiParameter(), new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData data) {
                // Responses of other types and failed responses are ignored, as are the API errors
                // below, so no dialog appears in those cases.
                if (data instanceof MiddlePrivacyUpdateResponseBean){
                    MiddlePrivacyUpdateResponseBean bean = (MiddlePrivacyUpdateResponseBean) data;
                    if (bean.isSuccess()){
                        MiddlePrivacyUpdateResultData messageResult = bean.getMessageResult();
                        long version = messageResult.version;
                        // The last version the user agreed to, or 0 if none was stored. For
                        // example, with 3 stored, a server version of 4 with isAlert true shows
                        // the dialog; after the user agrees, 4 is stored, so a later response
                        // carrying 4 shows nothing.
                        long lastVersion = SharedPreferencesManager.getLong("shared_preferences_set","shared_preferences_service_protect_dialog_update",0L);
                        if (version > lastVersion && messageResult.isAlert){
                            // The alert text is saved under its own key before the dialog appears;
                            // the dialog itself is built with an empty message.
                            SharedPreferencesManager.putString("shared_preferences_set","shared_preferences_service_protect_dialog_content",messageResult.alertFrameText);
                            showPrivacyUpdateDialog(version);
                        }
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String message) {

            }
        });
    }

    private void showPrivacyUpdateDialog(long version) {
        // Because the dialog is built only once, the version its agree button saves is the one
        // passed to the call that created it.
        if (null == privacyDialog) {
            privacyDialog = new MiddlePrivacyProtocolDialog(this, "服务协议及隐私政策更新",
                    "", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            if (null != privacyDialog) {
                                privacyDialog.dismiss();
                                // The version is written only on agree, so leaving through the
                                // refusal path keeps the old version and the prompt comes back on
                                // the next request.
                                SharedPreferencesManager.putLong("shared_preferences_set","shared_preferences_service_protect_dialog_update",version);
                            }
                        }
                    }, new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {

                    SensorsDataAPIManager.getInstance().onlineStuden_Privacy("不同意");
                    // The refusal is recorded, and then a tips dialog offers the choice of leaving
                    // the app or viewing the agreement again.
                    RemindDialogManager.getInstance().showPrivacyProtocolWarmTipsDialog(MyBaseActivity.this, new PrivacyProtocolWarmTipsDialog.DialogOnClickListener() {
                        @Override
                        public void onCancel(final PrivacyProtocolWarmTipsDialog dialog) {
                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            SensorsDataAPIManager.getInstance().onlineStuden_Privacy("退出软件");
                            // The process is killed 500 ms later on the main thread, not
                            // immediately.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    android.os.Process.killProcess(android.os.Process.myPid());
                                }
                            },500);
                        }

                        @Override
                        public void onConfirm(PrivacyProtocolWarmTipsDialog dialog) {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            if (null != privacyDialog) {
                                // Shows the same privacy dialog instance again, with its listeners
                                // still attached.
                                privacyDialog.show();
                                SensorsDataAPIManager.getInstance().onlineStuden_Privacy("再次查看");
                            }
                        }
                    });
                }
            }, false, "同意并继续", "");
        }
        // Both link listeners are set on every call, not only when the dialog is built; each one
        // opens the matching agreement page through the middle module service.
        privacyDialog.setOnPrivacyProtocolClicklistener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IMiddleService service = (IMiddleService) ServiceCenterManager.getService("middle_module");
                service.goWebPageWithTitle(MyBaseActivity.this, StaticResourceDataManager.userPrivacyUrl, "用户隐私保护政策");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        privacyDialog.setOnServiceProtocolClicklistener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IMiddleService service = (IMiddleService) ServiceCenterManager.getService("middle_module");
                service.goWebPageWithTitle(MyBaseActivity.this, StaticResourceDataManager.userProtocolUrl, "用户服务协议");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        privacyDialog.show();
    }
}
