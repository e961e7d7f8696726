/*
 * Shows the start screen with login and register entries and leaves it once login finishes. Login
 * is started for a result with request code 404, and the screen finishes when that result is
 * RESULT_OK. Register goes through OpenAssist to the teacher search screen. Five quick taps on the
 * logo open a network-check tool through the "middle_module" service and store a preference flag.
 * The screen listens for event 6000 between onCreate and onDestroy and finishes when it arrives.
 * If the intent names a third-party package, that app is opened or downloaded while the views are
 * set up.
 */
package com.Vellavio.mobile.homework.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.service.IMiddleService;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.util.ToolUtil;
import com.Vellavio.mobile.homework.main.MyBaseActivity;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.mutual.OpenAssist;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.logger.YrLogger;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.service.PostMan;
import com.sybelio.service.ServiceCenterManager;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

public class GuideActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Intent 参数：进入时是否播放动画
     * */
    public static final String IS_ANIM = "is_anim";
    /**
     * Starts as screen height minus status bar height, then is replaced by the container's real
     * height in the global layout callback and again in onResume.
     */
    private int contentHeight;
    private LinearLayout biHeadIconLayout, userOpLayout;
    private ImageView logoView;
    private ImageView headIconView;
    private ImageView headIconWhiteView;
    /**
     * Taps counted in the current window; the window opens on the first tap, and
     * resetClickCountTask sets the count back to 0 after RESET_DELAY_MS.
     */
    private int clickCount = 0;
    private static final long RESET_DELAY_MS = 2500;
    private static final int CLICKS_TO_OPEN_TOOL = 5;
    private RelativeLayout containerLayout;
    private String thirdPackageName, thirdDownloadUrl;
    /**
     * Static, so one handler is shared by every instance; it only carries the delayed click-count
     * reset.
     */
    private static final Handler mainHandler = new Handler();
    private TextView titleView;

    private final Runnable resetClickCountTask = new Runnable() {
        @Override
        public void run() {
            clickCount = 0;
        }
    };

    YrLogger activityLogger = new YrLogger("GuideActivity");

    private void initViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.main_rel_contain);
        logoView = (ImageView) findViewById(R.id.main_logo);
        headIconView = (ImageView) findViewById(R.id.main_guide_icon_head);
        userOpLayout = (LinearLayout) findViewById(R.id.main_user_op);
        biHeadIconLayout = (LinearLayout) findViewById(R.id.main_guide_bi_head_icon);
        headIconWhiteView = (ImageView) findViewById(R.id.main_guide_icon_head_white);
        findViewById(R.id.main_guid_login_btn).setOnClickListener(this);
        findViewById(R.id.main_guid_register_btn).setOnClickListener(this);
        findViewById(R.id.main_iv_logo).setOnClickListener(this);
        // Size 0 with UNSPECIFIED lets each view report the size it wants, but real heights exist
        // only after layout, hence the listener below.
        int specW = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        containerLayout.measure(specW, specH);
        logoView.measure(specW, specH);
        contentHeight = DeviceInfo.getScreenHeight() - Utils.getStatusBarHeight();
        // Overrides the 1200 field initializer, which runs before onCreate: 1000 ms when IS_ANIM
        // is true, otherwise 0.
        if (getIntent().getBooleanExtra(IS_ANIM, false)) {
            animDuration = 1000;
        } else {
            animDuration = 0;
        }

        // 现在还需计算内容部分的真实高度
        // 在measure之前，getMeasureHeight为0
        containerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            // Runs once: the listener removes itself first so later layout passes do not overwrite
            // contentHeight; below API 16 only the deprecated removal call exists, hence the
            // suppression.
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    containerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    containerLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                contentHeight = containerLayout.getHeight();
                activityLogger.i(" height onGlobalLayout" + contentHeight);
            }
        });
        thirdPackageName = getIntent().getStringExtra("student_third_package_name");
        thirdDownloadUrl = getIntent().getStringExtra("student_third_download_url");
        // Only a non-empty package name triggers the open-or-download step; the download URL is
        // passed on even when it is null.
        if (!Utils.isStringEmpty(thirdPackageName)) {
            ToolUtil.openOrDownloadThirdApp(this, thirdPackageName, thirdDownloadUrl);
        }
        titleView = (TextView) findViewById(R.id.main_tv_title);
    }

    private int animDuration = 1200;

    /**
     * Worked case: tap 1 posts the reset for 2500 ms later; taps 2 to 4 only increment; tap 5
     * inside the window cancels the reset, zeroes the count and opens the tool. After 3 taps and
     * 2500 ms, the count is 0 again and the next tap starts a new window.
     */
    private void handleLogoClick() {
        if (clickCount == 0) {
            mainHandler.postDelayed(resetClickCountTask, RESET_DELAY_MS);
        }
        clickCount++;
        if (clickCount >= CLICKS_TO_OPEN_TOOL) {
            // Cancelling the pending reset keeps it from firing in the middle of a new tap series.
            mainHandler.removeCallbacks(resetClickCountTask);
            clickCount = 0;
            IMiddleService iMiddleService =
                (IMiddleService) ServiceCenterManager.getService("middle_module");
            Bundle bundle = new Bundle();
            bundle.putString("key_intent_from_where", "welcome_icon");
            // Opens the target by its class-name string through PostMan, with the bundle marking
            // the entry point as "welcome_icon".
            iMiddleService.openActivity(this, new PostMan(
                "com.Vellavio.mobile.homework.middle.activity.check_network.MiddleCheckNetWorkToolActivity",
                bundle));
            SharedPreferencesManager.putBoolean("shared_preferences_set",
                "shared_preferences_click_five_setting", true);

        }

    }

    @Override
    public String fillReportTitle() {
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen, started with request code 404, closes
        // this screen; the isFinishing check prevents a second finish.
        if (Activity.RESULT_OK == resultCode && 404 == requestCode
            && !isFinishing()) {
            this.finish();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.main_guid_register_btn) {
            StudentStatisticsManager.onEventInfo("m_sAY0oI7P", "start_click_register");
            new OpenAssist().openSearchTeacherActivity(this, true);
        } else if (id == R.id.main_guid_login_btn) {
            StudentStatisticsManager.onEventInfo("m_AiBxllsP", "start_click_sign_in");
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("key_from_guide", true);
            startActivityForResult(intent, 404);
        } else if (id == R.id.main_guide_icon_head_white || id == R.id.main_iv_logo) {
            handleLogoClick();
        }
        // Runs for every click, including ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_guide);
        initViews();
        // Must be paired with the removal in onDestroy, which uses the same event id 6000.
        EventCenterManager.addEventListener(6000, this);
        requestPrivacyUpdate();
    }

    @Override
    protected void onDestroy() {
        EventCenterManager
            .deleteEventListener(6000, this);
        super.onDestroy();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage event) {
        super.onHandleEvent(event);
        if (event.mEvent == 6000 && !isFinishing()) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        View iv = findViewById(R.id.main_rel_contain);
        String showSize =
            "iv1' width:" + iv.getWidth() + " height:" + iv.getHeight() + "  measuredWidth:"
                + iv.getMeasuredWidth() + "measuredHeight:" + iv.getMeasuredHeight();
        // On the first resume layout has usually not happened yet, so this can be 0 until the
        // global layout callback sets the real height.
        contentHeight = iv.getHeight();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
