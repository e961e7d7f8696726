/*
 * Base screen of the network tools. It inflates a fixed layout and makes this activity the single
 * click and switch listener for every row, leaving the actual connectivity check and speed test to
 * subclasses through goCheckNetWork and goCheckNetWorkSpeed. The proxy and KCP switches write
 * through to NetConnSwitchManager and store flags in the shared_preferences_set store, and those
 * flags decide which rows initViews shows next time. Hidden tap gestures on the logo, tool layout
 * and header right button count taps in fields that one shared delayed task on a static Handler
 * resets.
 */
package com.sybelio.library.checknetwork;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.callbacklog.LogCallbackSetttingActivity;
import com.sybelio.library.views.SlideSwitch;
import com.sybelio.network.NetConnManHelper;
import com.sybelio.network.NetConnSwitchManager;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class CheckNetWorkToolActivity extends MyBaseActivity implements View.OnClickListener, SlideSwitch.OnCheckedChangeListener {

    /**
     * 测速服务器。
     */
    protected static final String CHECK_SPEED_URL = "https://www.speed-check.example/karp/plat/wstest/index";


    /**
     * Possible values of the INTENT_FROM_WHERE extra; only FROM_WELCOME_ICON is compared here, in
     * initViews, where it forces the proxy row to show.
     */
    public static final String FROM_SETTING = "setting_item";
    public static final String FROM_WELCOME_ICON = "welcome_icon";
    public static final String INTENT_FROM_WHERE = "key_intent_from_where";
    /**
     * Static, so it outlives each activity instance; onDestroy removes the pending reset task so
     * it does not fire for a screen that is gone.
     */
    private static Handler handler = new Handler();
    protected TextView headerLeftButton;
    protected TextView headerTitle;
    protected TextView proxyText;
    protected SlideSwitch proxyEnableSwitch;
    protected SlideSwitch kcpEnableSwitch;
    protected View checkNetworkButton;
    protected View checkSpeedButton;
    protected View proxyEnableLayout;
    protected View kcpEnableLayout;
    protected View kcpLine;
    protected View diagnoButton;
    protected ImageView toolIcon;
    private View toolLayout;
    protected TextView headerRightButton;
    private int proxyClickCount = 0;
    /**
     * A KCP unlock needs this many logo taps within CLICK_WINDOW_MS of the first tap: 5 taps
     * within 2.5 s unlock, while a fifth tap at 2.6 s finds the counter already reset to 0 and
     * starts a new count.
     */
    private static final int PROXY_CLICK_THRESHOLD = 5;
    private static final long CLICK_WINDOW_MS = 2500L;
    private String fromWhere = "";
    private int logClickCount = 0;
    /**
     * Set only by showCustomNetworkDiagno and passed unchanged to openCustomDiagno when the custom
     * row is clicked.
     */
    private CheckNetInfo[] customCheckInfos;

    /**
     * Shared by all three tap gestures: whichever gesture posted it, it clears every counter, so a
     * reset scheduled by one gesture also discards taps counted for the others.
     */
    private Runnable resetClickCountTask = new Runnable() {
        @Override
        public void run() {
            proxyClickCount = 0;
            logClickCount = 0;
            httpsClickCount = 0;
        }
    };

    /**
     * Hidden gesture: ten taps on the tool layout within 3 s of the first tap open the log
     * callback settings page. The first tap schedules the reset; reaching the threshold cancels it
     * and zeroes the counter so the next tap starts a new window. A failure to start the page is
     * printed and ignored.
     */
    private void openLogSettingsPage() {
        if (logClickCount == 0) {
            handler.postDelayed(resetClickCountTask, 3000L);
        }
        logClickCount++;
        if (logClickCount >= 10) {
            handler.removeCallbacks(resetClickCountTask);
            logClickCount = 0;
            try {
                startActivity(new Intent(this, LogCallbackSetttingActivity.class));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private int httpsClickCount = 0;
    /**
     * Counts logo taps only while the KCP row is hidden and the proxy is in use; other taps are
     * ignored and start no window. On the fifth tap it reveals the KCP views and stores the unlock
     * flag that initViews and onCheckedChanged read to keep showing them.
     */
    private void toggleKcpSettingByTaps() {
        boolean isUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
        if (kcpEnableLayout.getVisibility() == View.GONE && isUseProxy) {
            if (proxyClickCount == 0) {
                handler.postDelayed(resetClickCountTask, CLICK_WINDOW_MS);
            }
            proxyClickCount++;
            if (proxyClickCount >= PROXY_CLICK_THRESHOLD) {
                handler.removeCallbacks(resetClickCountTask);
                proxyClickCount = 0;
                updateProxyViews(isUseProxy);
                SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_click_five_kcp_setting", true);
            }
        }
    }

    /**
     * Ten taps on the header right button within 3 s flip the stored HTTPS certificate setting.
     * The stored value defaults to true, so on first use it reads true, calls setHttpsCert(false),
     * shows the turn-off toast and stores false; the next ten taps reverse that.
     */
    protected void toggleHttpsCertCheck() {
        if (httpsClickCount == 0) {
            handler.postDelayed(resetClickCountTask, 3000L);
        }
        httpsClickCount++;
        if (httpsClickCount >= 10) {
            handler.removeCallbacks(resetClickCountTask);
            this.httpsClickCount = 0;
            try {
                boolean currentIsHttpsCertEnable = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_haha_gogo", true);
                // 取反
                UpdateCertManager.INSTANCE.setHttpsCert(!currentIsHttpsCertEnable);
                YQZYToast.getCustomToast(currentIsHttpsCertEnable ? "关闭HTTPS验证" : "打开HTTPS验证").show();
                // Stored only after the manager call and toast, so if setHttpsCert throws, the
                // catch skips the rest and the stored value stays as it was.
                SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_haha_gogo", !currentIsHttpsCertEnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles both switches. For the proxy switch, a device where supportProxy returns false gets
     * a long toast and nothing changes; an exception from supportProxy is printed and the change
     * goes ahead. Otherwise the choice goes to NetConnSwitchManager and is stored, together with
     * the flag that keeps the proxy row visible on later opens.
     */
    @Override
    public void onCheckedChanged(View switchView, boolean isChecked) {
        int viewId = switchView.getId();
        if (viewId == R.id.network_check_network_proxy_enable_switch) {
            try {
                if (!NetConnSwitchManager.getInstance().supportProxy()) {
                    Toast.makeText(this, "设备只有IPV6网络，不支持代理设置操作", Toast.LENGTH_LONG).show();
                    return;
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            NetConnSwitchManager.getInstance().setUseProxyLocal(isChecked);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_click_five_setting", true);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "is_use_proxy_local", isChecked);

            String toastDesc = String.format(Locale.getDefault(), "代理已%s,建议您重试之前的操作", isChecked ? "开启" : "关闭");
            Toast.makeText(this, toastDesc, Toast.LENGTH_LONG).show();

            boolean isClickFiveKcpSetting = SharedPreferencesManager.getBoolean("shared_preferences_set",
                    "shared_preferences_click_five_kcp_setting", false);
            // KCP views follow the proxy switch only after the five-tap unlock; before that they
            // stay as initViews left them.
            if (isClickFiveKcpSetting) {
                updateProxyViews(isChecked);
            }
            // Turning the proxy off also drops the proxy IP list cached by NetConnManHelper.
            if (!isChecked) {
                NetConnManHelper.clearProxyCachedIpList();
            }
        } else if (viewId == R.id.network_check_network_proxy_kcp_enable_switch) {
            NetConnSwitchManager.getInstance().setUseKcp(isChecked);
        }
    }


    /**
     * Dispatches by view id to the matching action; the click is then reported to
     * SensorsDataAutoTrackHelper whichever branch ran, including unmatched ids and after finish().
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.network_check_common_header_left_button) {
            finish();
        } else if (view.getId() == R.id.network_check_network_chenck_network) {
            goCheckNetWork();
        } else if (view.getId() == R.id.network_check_check_network_speed) {
            // Appends the stored login user id as the userid query parameter; with no stored id
            // the URL ends in ?userid= with an empty value.
            goCheckNetWorkSpeed(CHECK_SPEED_URL + "?userid=" + SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", ""));
        } else if (view.getId() == R.id.network_check_network_tool_icon) {
            toggleKcpSettingByTaps();
        } else if (view.getId() == R.id.network_check_check_network_diagno) {
            openDiagnoActivity();
        } else if (view.getId() == R.id.network_check_network_tool_layout) {
            openLogSettingsPage();
        } else if (view.getId() == R.id.network_check_common_header_right_button) {
            toggleHttpsCertCheck();
        } else if (view.getId() == R.id.network_check_custom_network_diagno) {
            openCustomDiagno(customTitle, customCheckInfos);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so MyBaseActivity has already registered the activity and
        // created logger before the views are built.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(resetClickCountTask);
    }

    private String customTitle = "";


    /**
     * Enables the custom diagnosis row: stores the title and items for the click handler, then
     * shows the row and its divider only if the layout contains the title view. It must run after
     * initViews has set the content view, otherwise findViewById finds nothing and nothing is
     * shown.
     */
    public void showCustomNetworkDiagno(String title, CheckNetInfo[] checkInfos) {
        customTitle = title;
        customCheckInfos = checkInfos;
        TextView titleTextView = (TextView) findViewById(R.id.network_check_custom_network_diagno_title);
        if (titleTextView != null) {
            titleTextView.setText(customTitle);
            findViewById(R.id.network_check_custom_network_diagno).setVisibility(View.VISIBLE);
            findViewById(R.id.network_check_custom_network_diagno_split).setVisibility(View.VISIBLE);
        }
    }

    /**
     * When isChecked it shows the KCP row and divider, gives the proxy row the corner background
     * and the trial-feature text; otherwise it hides them and uses the bottom-corner background.
     * Either way the KCP switch is synced to the manager's current value.
     */
    private void updateProxyViews(boolean isChecked) {
        // 代理开关打开，显示 kcp 开关
        kcpEnableLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // 代理开关打开， 显示 kcp 分界线
        kcpLine.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        // 代理开关打开，设置代理项的背景
        proxyEnableLayout.setBackgroundResource(isChecked ? R.drawable.network_check_selector_setting_item_bg_corner : R.drawable.network_check_selector_setting_item_bg_corner_bottom);
        proxyText.setText(isChecked ? "网络加速功能正处于试验阶段请谨慎使用。" : "若遇到网络问题，建议您关闭本地代理后重试之前的操作，本地代理开启后，会自动对当前网络进行优化。");
        kcpEnableSwitch.setChecked(NetConnSwitchManager.getInstance().isUseKcp());
    }


    /**
     * 打开网络诊断页
     */
    protected void openDiagnoActivity() {
        Intent intent = new Intent(CheckNetWorkToolActivity.this,
                CheckNetWorkDiagnoActivity.class);
        startActivity(intent);
    }

    /**
     * 网络诊断项
     */
    protected void openCustomDiagno(String title, CheckNetInfo[] infos) {
        Intent intent = new Intent(CheckNetWorkToolActivity.this,
                CheckNetWorkDiagnoActivity.class);
        // The Intent takes a list rather than an array, so the items are copied into an ArrayList
        // under the extra key host.
        intent.putParcelableArrayListExtra("host", new ArrayList<>(Arrays.asList(infos)));
        intent.putExtra("title", title);
        startActivity(intent);
    }


    protected void initViews() {
        setContentView(R.layout.network_check_network_tool_activity);
        Intent intent = getIntent();
        // Null when the extra is absent.
        fromWhere = intent.getStringExtra(INTENT_FROM_WHERE);
        checkNetworkButton = findViewById(R.id.network_check_network_chenck_network);
        checkSpeedButton = findViewById(R.id.network_check_check_network_speed);
        diagnoButton = findViewById(R.id.network_check_check_network_diagno);
        proxyEnableSwitch = (SlideSwitch) findViewById(R.id.network_check_network_proxy_enable_switch);
        proxyEnableLayout = findViewById(R.id.network_check_network_proxy_enable);
        kcpEnableSwitch = (SlideSwitch) findViewById(R.id.network_check_network_proxy_kcp_enable_switch);
        kcpEnableLayout = findViewById(R.id.network_check_network_proxy_kcp_enable);
        kcpLine = findViewById(R.id.network_check_network_line_kcp);
        proxyText = (TextView) findViewById(R.id.network_check_network_proxy_text);
        headerLeftButton = (TextView) findViewById(R.id.network_check_common_header_left_button);
        headerRightButton = (TextView) findViewById(R.id.network_check_common_header_right_button);
        headerTitle = (TextView) findViewById(R.id.network_check_common_header_center_title);
        toolIcon = (ImageView) findViewById(R.id.network_check_network_tool_icon);
        toolLayout = findViewById(R.id.network_check_network_tool_layout);
        toolLayout.setOnClickListener(this);
        headerTitle.setText("网络工具");
        headerLeftButton.setOnClickListener(this);
        checkNetworkButton.setOnClickListener(this);
        checkSpeedButton.setOnClickListener(this);
        diagnoButton.setOnClickListener(this);
        proxyEnableSwitch.setOnCheckedChangeListener(this);
        kcpEnableSwitch.setOnCheckedChangeListener(this);
        toolIcon.setOnClickListener(this);
        headerRightButton.setText("");
        headerRightButton.setOnClickListener(this);

        // The proxy row shows when opened from the welcome icon, when the proxy is in use, or when
        // this flag is set; the flag defaults to true, so the row shows until something stores
        // false. The speed row gets the bottom-corner background when it is the last visible row.
        boolean isClickFiveSetting = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_click_five_setting", true);
        boolean isFromWelcomeIcon = Utils.isStringEquals(fromWhere, FROM_WELCOME_ICON);
        if (isFromWelcomeIcon || isClickFiveSetting || NetConnSwitchManager.getInstance().isUseProxy()) {
            proxyEnableLayout.setVisibility(View.VISIBLE);
            checkSpeedButton.setBackgroundResource(R.drawable.network_check_selector_setting_item_bg_corner);
        } else {
            checkSpeedButton.setBackgroundResource(R.drawable.network_check_selector_setting_item_bg_corner_bottom);
            proxyEnableLayout.setVisibility(View.GONE);
        }

        boolean isUseProxy = NetConnSwitchManager.getInstance().isUseProxy();
        // Reflects the manager's current proxy state rather than the stored is_use_proxy_local
        // value.
        proxyEnableSwitch.setChecked(isUseProxy);

        boolean isClickFiveKcpSetting = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "shared_preferences_click_five_kcp_setting", false);
        if (isClickFiveKcpSetting) {
            updateProxyViews(isUseProxy);
        }
        // The custom row is optional in the layout, so its listener is set only when it exists.
        if (findViewById(R.id.network_check_custom_network_diagno) != null) {
            findViewById(R.id.network_check_custom_network_diagno).setOnClickListener(this);
        }
    }

    /**
     * Subclasses run the actual connectivity check; called from the check-network row.
     */
    public abstract void goCheckNetWork();

    /**
     * Receives CHECK_SPEED_URL with the userid parameter already appended.
     */
    public abstract void goCheckNetWorkSpeed(String url);
}
