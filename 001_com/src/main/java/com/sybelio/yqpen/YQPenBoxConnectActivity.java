/*
 * Runs a screen that scans for nearby Bluetooth pens, lists them with the connected pen first,
 * connects to one either automatically or on a list tap, and shows firmware-update and
 * offline-handwriting transfer progress. Pen events arrive through uiCallback, which is registered
 * with the shared YQPenCallBackListener. The callback sets connectState, scanning and
 * connectedDevice, then calls updateViews to redraw. startCheckAndScan resets the shared device
 * list and checks that a pen may be used before handing off to startScan. startScan sets
 * pendingConnect, so the first pen discovered afterwards is connected.
 */
package com.sybelio.yqpen;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.activity.BaseActivity;
import com.sybelio.immersivebar.StatusBarUtil;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.utils.YQPenDialog;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.yqpen.delegate.YQPenCallBackListener;
import com.sybelio.yqpen.delegate.YQPenUICallbackInterface;
import com.sybelio.yqpen.ui.YQPenDeviceAdapter;
import com.sybelio.yqpen.ui.YQPenProcessOfflinePointDialog;
import com.sybelio.yqpen.ui.YQPenTipsDialogActivity;

import java.util.List;

/**
 * Handles clicks for the back and search buttons. connectState takes one of stateIdle,
 * stateScanning, stateNotFound or stateConnected, and only the switch in updateViews reads it.
 */
public class YQPenBoxConnectActivity extends BaseActivity implements View.OnClickListener {

    private View backButton;
    private TextView linkStateText;
    private TextView searchButton;
    private RecyclerView deviceListView;
    private View notFoundView;

    private View scanLoadingView;
    private View offlineUploadView;
    private TextView offlinePercentText;
    private YQPenDeviceAdapter deviceAdapter;

    private CustomAlertDialog updateDialog;
    private CustomAlertDialog invalidPenDialog;

    /**
     * Whether the pen reported offline data to transfer. It decides whether offlineUploadPercent
     * pops up the dialog, and dismissing that dialog clears it.
     */
    private YQPenProcessOfflinePointDialog offlineDialog;
    private boolean offlineDataPending;

    /**
     * The vibrator and its pattern are created lazily, on the first showTipDialog, and then
     * reused.
     */
    private Vibrator vibrator;
    private long[] vibratePattern;

    /**
     * Taken from the launching intent, replaced in didConnect, and set to null on disconnect or
     * failed connect. refreshDeviceList moves the entry with this address to the top of the list.
     */
    private YQPenPenDevice connectedDevice;
    private final String logTag = "BBPenConnectView_TAG";
    public int status = 0;
    private final int stateIdle = 0;
    private final int stateScanning = 2;
    private final int stateNotFound = 3;
    private final int stateConnected = 4;
    private int connectState;
    /**
     * Stops startScan from starting a second scan while one runs; stopLeScan and didDisconnect
     * clear it.
     */
    private boolean scanning;
    /**
     * When true, the next didDiscoverWithPen connects the pen it reports and clears the flag, so
     * only the first pen found is auto-connected.
     */
    private boolean pendingConnect;
    /**
     * Address of the pen most recently asked to connect, written by both the auto-connect path and
     * the list tap.
     */
    private String connectingAddress = "";
    // Set after a successful firmware update so the next disconnect triggers a rescan
    private boolean pendingReconnect = false;

    /**
     * A result returned with this request code makes onActivityResult redraw the list.
     */
    private static final int REQUEST_CODE_REFRESH = 300;

    /**
     * Points at this activity so the anonymous callbacks can build dialogs and intents with it.
     */
    private Context hostContext;


    /**
     * Unregistering here as well as in onDestroy stops callbacks from touching this screen's views
     * from the moment it starts leaving.
     */
    @Override
    public void finish() {
        super.finish();
        YQPenCallBackListener.getInstance().removeUiListener(uiCallback);
    }

    @Override
    protected void onDestroy() {
        YQPenCallBackListener.getInstance().removeUiListener(uiCallback);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_REFRESH) {
            updateViews();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        int resId = v.getId();
        if (resId == R.id.yqpen_search_btn) {
            startCheckAndScan(false);
        } else if (resId == R.id.yqpen_connect_back) {
            finish();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * readIntentDevice runs before the first updateViews so an already connected pen is listed at
     * once. The UI listener is added before the first scan so no discovery callback is missed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostContext = this;
        initStatusBar();
        setContentView(R.layout.yqpen_connect_activity_box);

        readIntentDevice();

        backButton = findViewById(R.id.yqpen_connect_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.yqpen_search_btn);
        searchButton.setOnClickListener(this);
        deviceListView = findViewById(R.id.yqpen_search_device_list);
        linkStateText = findViewById(R.id.yqpen_link_state);
        notFoundView = findViewById(R.id.yqpen_not_found);

        scanLoadingView = findViewById(R.id.yqpen_iv_scan_loading);
        offlineUploadView = findViewById(R.id.yqpen_rl_offline_upload);
        offlinePercentText = findViewById(R.id.yqpen_tv_offline_percentage);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        deviceAdapter = new YQPenDeviceAdapter(this, false);
        deviceAdapter.setBox(true);
        deviceListView.setLayoutManager(manager);
        deviceListView.setAdapter(deviceAdapter);

        setupAdapterListener();

        YQPenCallBackListener.getInstance().addUiListener(uiCallback);
        connectState = stateIdle;
        updateViews();
        startCheckAndScan(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repointed on every resume so the shared listener uses this activity as its context after
        // returning from another screen.
        YQPenCallBackListener.getInstance().setContext(this);
    }

    YQPenUICallbackInterface uiCallback = new YQPenUICallbackInterface() {
        @Override
        public void didConnect(YQPenPenDevice obj) {
            connectedDevice = obj;

            connectState = stateConnected;
            updateViews();
        }

        @Override
        public void didConnectFail() {
            // A failed connect restarts scanning without auto-connect and forgets the pen.
            startScan(false);
            connectedDevice = null;
        }

        @Override
        public void didDiscoverWithPen(YQPenPenDevice device) {


            String add = device.getAddress();
            // Only the first device reported after startScan(true) is connected; later discoveries
            // just redraw the list.
            if (pendingConnect) {
                pendingConnect = false;
                connectingAddress = device.getAddress();
                YQPenTools.connectPenDevice(YQPenBoxConnectActivity.this, add, device.getName(), device.getBrand());
            }

            String log = "blueDelegatedata "+device.getAddress()+"  "+device.mRssi+"  "+device.getName();

            updateViews();
        }

        @Override
        public void stopLeScan() {
            scanning = false;
            // A scan that ends with results keeps stateScanning; updateViews then hides the
            // spinner because scanning is now false, but keeps the list. Only an empty or null
            // list switches to stateNotFound.
            List<YQPenPenDevice> data = YQBlueToothDelegate.getInstance().getData();
            if (data == null || data.size() == 0) {
                connectState = stateNotFound;
            }
            updateViews();
        }

        @Override
        public void didDisconnect() {

            scanning = false;
            connectedDevice = null;
            connectState = stateIdle;
            updateViews();

            // Set by onUpdateSuccess. The pen drops off after a firmware update, and a rescan with
            // auto-connect picks it up again unless YQPenTools.isPenReady forces connect to false.
            if (pendingReconnect) {
                runOnUiThread(() -> startCheckAndScan(true));
            }

            // Cleared whether or not a rescan ran, so one update triggers at most one reconnect.
            pendingReconnect = false;

        }

        @Override
        public void notifyBattery(int battery) {
            // The adapter always gets the level. The connected pen's own field is written, and the
            // list redrawn, only when a pen is connected.
            deviceAdapter.setBattery(battery);
            if (connectedDevice != null) {
                connectedDevice.battery = battery;
                deviceAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void notifySyncComplete() {
            offlineUploadView.setVisibility(View.GONE);
            // Transfer finished: the banner is hidden, and the progress dialog is closed if it is
            // open.
            if (offlineDialog != null && offlineDialog.isShowing()) {
                offlineDialog.dismiss();
            }
        }

        @Override
        public void showTipDialog() {

            AudioPlayManager.getInstance().playAndStopPre("file:///android_asset/yqpen_no_user_tip.mp3");

            if (vibrator == null) {
                Application context = (Application) ContextProvider.getApplicationContext();
                vibrator = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
            }

            if (vibratePattern == null) {
                // Off/on durations in milliseconds: start at once, vibrate 180, pause 80, vibrate
                // 120. The -1 passed to vibrate means no repeat.
                vibratePattern = new long[]{0, 180, 80, 120};
            }

            vibrator.vibrate(vibratePattern, -1);

            // The tip text goes to a separate dialog-styled activity under the "tipMsg" extra.
            Intent intent = new Intent(hostContext, YQPenTipsDialogActivity.class);
            intent.putExtra("tipMsg", getString(R.string.yqpen_choose_user_tips));
            startActivity(intent);
        }

        @Override
        public void offlineUploadPercent(int percent) {
            // The dialog is built once. Its dismiss listener clears offlineDataPending, so after
            // the user closes it, later progress only updates the banner and does not reopen it.
            if (offlineDialog == null) {
                offlineDialog = new YQPenProcessOfflinePointDialog(hostContext);
                offlineDialog.setOnDismissListener(dialog -> {
                    offlineDataPending = false;
                    if (offlineDialog.isShowing()) {
                        offlineDialog.dismiss();
                    }
                });
            }
            // For example, percent 42 shows "42%" in both the dialog message and the banner text.
            offlineDialog.setMessage("正在传输笔迹数据 " + percent + "%");
            offlinePercentText.setText(percent + "%");
            offlineUploadView.setVisibility(View.VISIBLE);
            if (offlineDataPending) {
                offlineDialog.show();
            }


        }

        @Override
        public void hasOfflineData(boolean hasData) {
            offlineDataPending = hasData;
        }

        // Any earlier update dialog is dismissed before being replaced, so one at most is on
        // screen; progress starts at "0%".
        @Override
        public void onUpdateStart() {
            if (updateDialog != null) {
                updateDialog.dismiss();
            }

            String msg = getString(R.string.yqpen_ota_update_progress_tips, "0%");
            updateDialog = YQPenDialog.getSingleAlertDialog(YQPenBoxConnectActivity.this, "", msg, new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {

                }
            }, "我知道了", false);
            updateDialog.show();

        }

        @Override
        public void onUpdateProgress(int persent) {
            if (updateDialog != null) {
                // For example, 37 becomes "37%" inside the tips string. Progress arriving with no
                // dialog open is ignored.
                String msg = getString(R.string.yqpen_ota_update_progress_tips, persent + "%");
                updateDialog.setMessage(msg);
            }

        }

        @Override
        public void onUpdateError(String msg) {
            // The dialog is nulled so the next onUpdateStart or showFirmwareUpdateDialog builds a
            // fresh one.
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
        }

        @Override
        public void onUpdateSuccess() {
            if (updateDialog != null) {
                updateDialog.dismiss();
                updateDialog = null;
            }
            // Makes the next didDisconnect start a rescan that reconnects.
            pendingReconnect = true;
        }

        @Override
        public void onPenInValid(String msg) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built only on the first call and reused afterwards, so its message text
                    // comes from the first msg received.
                    if (invalidPenDialog == null) {
                        invalidPenDialog = YQPenDialog.getSingleAlertDialog(YQPenBoxConnectActivity.this, "", msg, new DialogFactory.DialogOnClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }, "我知道了", false);
                    }
                    invalidPenDialog.show();
                }
            });
            updateViews();
        }

        @Override
        public void onPenUpdate(String updatePath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Ignored when no pen is connected or the path is empty. The stored path is
                    // what showFirmwareUpdateDialog passes to upDateOTA.
                    if (connectedDevice == null || Utils.isStringEmpty(updatePath)) {
                        return;
                    }
                    connectedDevice.setUpdatePath(updatePath);
                }
            });
        }
    };

    public void startCheckAndScan(boolean connect) {
        // isPenReady is set after a user-initiated disconnect in the adapter callback, which keeps
        // a later search from reconnecting on its own.
        if (YQPenTools.isPenReady) {
            connect = false;
        }
        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "btn_search_click");

        // The shared list is emptied, and the connected pen is put back at index 0 so it stays
        // listed while the scan refills the list.
        YQBlueToothDelegate.getInstance().clearDevices();

        if (connectedDevice !=null){
            YQBlueToothDelegate.getInstance().getData().add(0,connectedDevice);
        }

        boolean canUse = YQPenProxy.getInstance().checkPenCanUse();

        // Without a usable user, no scan starts: a toast is shown and the user list is requested,
        // so the user can search again.
        if (!canUse) {
            YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
            YQPenProxy.getInstance().getUserList();
            return;
        }
        startScan(connect);

    }

    /**
     * Ignored while a scan runs. Otherwise it shows the scanning state before the scan starts.
     */
    public void startScan(boolean connect) {

        if (scanning) {
            return;
        }

        connectState = stateScanning;
        scanning = true;
        updateViews();

        // Set before the scan starts so the first discovery callback sees it.
        pendingConnect = connect;

        YQPenTools.startScanWithQueue(this);

    }

    private void readIntentDevice() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The launching screen may pass the current pen under "connected_pen_info"; without
            // extras connectedDevice stays null.
            connectedDevice = bundle.getParcelable("connected_pen_info");
        }

    }

    private void initStatusBar() {
        StatusBarUtil.with(this)
                .statusBarDarkFont(true)
                .statusBarColorInt(getResources().getColor(R.color.base_white))
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .keyboardEnable(true).init();
    }

    /**
     * Reorders the shared list in place by address: for a list [A, B, C] with B connected, the
     * result is [B, A, C]. A null or empty list shows the not-found view instead.
     */
    private void refreshDeviceList() {

        deviceAdapter.setConnectedDevices(connectedDevice);
        List<YQPenPenDevice> data = YQBlueToothDelegate.getInstance().getData();

        // Move the connected pen to the top of the list
        if (data != null && data.size() > 0 && connectedDevice != null) {
            YQPenPenDevice connectDevice = null;
            for (YQPenPenDevice device : data) {
                if (Utils.isStringEquals(device.getAddress(), connectedDevice.address)) {
                    connectDevice = device;
                    break;
                }
            }
            if (connectDevice != null) {
                data.remove(connectDevice);
                data.add(0, connectDevice);
            }
        }

        if (data != null && data.size() > 0) {
            deviceAdapter.setData(data);
            deviceAdapter.notifyDataSetChanged();
            deviceListView.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        } else {
            deviceListView.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        }

    }

    private void showFirmwareUpdateDialog() {

        if (connectedDevice == null) {
            return;
        }

        // An existing update dialog is shown again. Otherwise the user is asked to confirm, and
        // confirming starts the OTA update with the stored path.
        if (updateDialog != null) {
            updateDialog.show();
        } else {
            YQPenDialog.getAlertDialog(this, "", "发现新固件,\n 是否现在更新?", () -> {
                YQPenTools.upDateOTA(hostContext, connectedDevice.getUpdatePath());
            }, () -> {

            }, false, "更新", " 取消").show();
        }


    }

    private void setupAdapterListener() {

        deviceAdapter.setConnectionInterface(new YQPenDeviceAdapter.ConnectionInterface() {
            @Override
            public void callback(YQPenPenDevice device, boolean connect) {
                // Tapping connect on the pen that is already connected does nothing.
                if (connect) {
                    String connectedDevice = YQPenTools.getConnectedDevice();
                    if (device.getAddress().equals(connectedDevice)) {
                        return;
                    }

                    // A new connect runs through the same usable-user check as startCheckAndScan
                    // before connecting.
                    connectingAddress = device.getAddress();
                    boolean canUse = YQPenProxy.getInstance().checkPenCanUse();

                    if (!canUse) {
                        YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
                        YQPenProxy.getInstance().getUserList();
                        return;
                    }

                    YQPenTools.connectPenDevice(YQPenBoxConnectActivity.this, device.getAddress(), device.getName(), device.getBrand());


                } else {
                    // After a manual disconnect, isPenReady is set so the next search won't
                    // auto-connect.
                    YQPenTools.disconnect(YQPenBoxConnectActivity.this);
                    YQPenTools.isPenReady = true;
                }
            }

            @Override
            public void deleteDevice(String address) {
            }

            @Override
            public void updateDevice() {

            }

        });
    }

    /**
     * Spinner, search button and title are reset first, so each case only changes what differs
     * from the default.
     */
    private void updateViews() {

        scanLoadingView.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        linkStateText.setText("附近智能笔");

        switch (connectState) {
            case stateIdle: {
                refreshDeviceList();
                break;
            }
            case stateScanning: {
                // The spinner and scanning title show only while a scan is really running; after
                // stopLeScan the list stays without them.
                if (scanning) {
                    scanLoadingView.setVisibility(View.VISIBLE);
                    linkStateText.setText("正在搜索附近智慧笔设备...");
                    searchButton.setVisibility(View.GONE);
                } else {
                    scanning = false;
                }


                // The list's visibility is set here from the shared data; refreshDeviceList then
                // sets it again by the same rule after reordering.
                List<YQPenPenDevice> data = YQBlueToothDelegate.getInstance().getData();
                if (data == null || data.size() == 0) {
                    deviceListView.setVisibility(View.GONE);
                    notFoundView.setVisibility(View.VISIBLE);
                } else {
                    deviceListView.setVisibility(View.VISIBLE);
                    notFoundView.setVisibility(View.GONE);
                }

                refreshDeviceList();

                break;
            }
            // No pens found: the list is hidden and the empty view is shown, without refreshing
            // the adapter.
            case stateNotFound: {
                deviceListView.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
                break;
            }
            case stateConnected: {
                refreshDeviceList();
                break;
            }
        }



    }
}
