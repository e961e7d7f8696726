/*
 * Base activity for the dubbing screens that sets up the status bar, runs a fixed init sequence
 * and ties lifecycle callbacks to analytics, bug reporting and update dialogs. onResume starts a
 * page-duration timer and may show the update dialog. onPause hides the keyboard and then ends
 * that timer, using the subclass's title and URL. In the student app, the dubbing list screen also
 * forwards pause and resume to the middle module service.
 */
package com.sybelio.middle.student.dubbing.core.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sybelio.activity.BaseFragmentActivity;
import com.sybelio.download.update.manager.AppBaseUpdateManager;
import com.sybelio.download.update.request.UpdateStateConfigureListener;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.middle.student.dubbing.R;
import com.sybelio.middle.student.dubbing.activity.DubbingListActivity;
import com.sybelio.middle.student.dubbing.core.manager.SensorsDataAPIManager;
import com.sybelio.middle.student.dubbing.core.utils.BugTagsUtils;
import com.sybelio.service.IService;
import com.sybelio.service.PostMethodParams;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.Utils;

public abstract class MyBaseFragmentActivity extends BaseFragmentActivity
								         implements EventCenterManager.OnHandleEventListener {
	/**
	 * This flag is checked on every onResume and is true by default. The update dialog therefore
	 * shows unless setIsShowUpdateDialog turns it off first.
	 */
	private boolean		    		mIsShowUpdateDialog = true;
	protected StatusBarUtil         statusBarUtil;
	/**
	 * The field is static, so the first activity created fills it once from the package name and
	 * all subclasses share it.
	 */
	protected static String APPLICATION_ID = "";
    protected static final String STUDENT_APPLICATION_ID = "com.galvevio.student";

    /**
     * The result serves as the page title in the duration report sent from onPause, and a null or
     * empty value is sent as "".
     */
    abstract public String fillReportTitle();

    public String fillReportUrl(){
        return null;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // Removing the support library's saved fragment key before super.onCreate stops old
        // fragments from being restored, so they are rebuilt fresh when the activity is recreated.
        if (null != savedInstanceState) {
            savedInstanceState.remove("android:support:fragments");
        }
		super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(APPLICATION_ID)) {
            APPLICATION_ID = getApplication().getPackageName();
        }
		DeviceInfo.setScreenInfo(this);
        if(isImmersionBarEnabled()){
            initImmersionBar();
        }
        if (getIntent() != null) {
            // Only launches from a notification carry this extra. When it is present, the open is
            // logged to the statistics service if that service is registered, and also to
            // SensorsDataAPIManager as a push click with the message content.
            String rawData = getIntent().getStringExtra("from_noticefaction_rawdata");
            if (!Utils.isStringEmpty(rawData)) {
                IService statistics = ServiceCenterManager.getService("statistics_module");
                if (null != statistics) {
                    PostMethodParams params = new PostMethodParams("onEvent");
                    params.setParams(new Object[]{"global", "notification_message_open", rawData});
                    statistics.revokeMethod(params);
                }

                String msgContent = getIntent().getStringExtra("push_message_content");
                SensorsDataAPIManager.getInstance().messageItemClick("push点击",msgContent,rawData);
            }
        }
        // The subclass hooks run in a fixed order: intent data, then views, then listeners, then
        // loading. This means loadData can rely on the views and listeners already existing.
        initDataForFont(getIntent());
        initView();
        setListener();
        loadData();
	}

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onDestroy() {
        try {
            if(statusBarUtil!=null){
                statusBarUtil.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void hideStatusBarBg(boolean isDarkFont){
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.fitsSystemWindows(false)
                .statusBarDarkFont(isDarkFont)
                .statusBarColor(R.color.base_background_transparent)
                .navigationBarEnable(false)
                .init();
    }

    protected void initDataForFont(Intent intent) {
	}

    protected void initView() {
	    
	}

    protected void loadData() {
	    
	}

    protected void setListener() {
	    
	}

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        int eventId = msg.mEvent;
    }

    public void setIsShowUpdateDialog(boolean mIsShowUpdateDialog){
        this.mIsShowUpdateDialog = mIsShowUpdateDialog;
    }
    
	protected void initImmersionBar() {
        statusBarUtil = StatusBarUtil.with(this);
        statusBarUtil.statusBarColor(R.color.base_white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .keyboardEnable(true)
                .init();
    }
	
	/**
	 * This registers a listener that shows the dialog again whenever update state data arrives,
	 * and then shows the dialog at once. It runs on every resume while the flag is true, so the
	 * listener is registered again each time.
	 */
	public void initUpdateShowDialog(){
		AppBaseUpdateManager.getInstance().setConfigureListener(new UpdateStateConfigureListener() {
			@Override
			public void onDataReceived(int state, Object object) {
				AppBaseUpdateManager.getInstance().showUpdateDialog(MyBaseFragmentActivity.this);
			}
		});
		AppBaseUpdateManager.getInstance().showUpdateDialog(this);
	}
	
	@Override
	protected void onPause() {
        // peekDecorView returns null before the window has a decor view, and in that case there is
        // no window token to hide the keyboard from.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
		super.onPause();
		BugTagsUtils.onPause(this);
        // The middle module is told of the pause only in the student app and only for the dubbing
        // list screen, and a missing service is skipped.
        if (APPLICATION_ID.equals(STUDENT_APPLICATION_ID)) {
            if(this instanceof DubbingListActivity) {
                IService middle = ServiceCenterManager.getService("middle_module");
                if (null != middle) {
                    middle.revokeMethod(new PostMethodParams("ssz_onPause"));
                }
            }
        }
        // This ends the duration timer that reportPaperStart began in onResume, so each report
        // covers one resumed period.
        reportPaperEnd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		YrLogger.e("force MyBaseFragmentActivity", "onResume"+mIsShowUpdateDialog);
		if(mIsShowUpdateDialog){
            initUpdateShowDialog();
        }
        BugTagsUtils.onResume(this);
        if (APPLICATION_ID.equals(STUDENT_APPLICATION_ID)) {
            if(this instanceof DubbingListActivity) {
                IService middle = ServiceCenterManager.getService("middle_module");
                if (null != middle) {
                    middle.revokeMethod(new PostMethodParams("ssz_onResume"));
                }
            }
        }
		reportPaperStart();
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BugTagsUtils.dispatchTouchEvent(this,ev);
        return super.dispatchTouchEvent(ev);
    }

    private void reportPaperStart() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    private void reportPaperEnd() {
        String prefix = getClass().getCanonicalName();
        // A null or empty title or URL is sent as "". Each fill method is called twice, once for
        // the test and once for the value.
        String title = TextUtils.isEmpty(fillReportTitle()) ? "" : fillReportTitle();
        String url = TextUtils.isEmpty(fillReportUrl()) ? "" : fillReportUrl();
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(prefix,title,url);
    }
}
