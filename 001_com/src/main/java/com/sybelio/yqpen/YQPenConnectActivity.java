/*
 * Drives a screen for finding, connecting and managing Bluetooth pens, with firmware-update and
 * offline-handwriting-sync progress. Pen SDK events arrive through uiCallback, which
 * setupConnectedListener registers with YQPenCallBackListener during onCreate and which finish()
 * and onDestroy() remove. Each handler updates the shared fields connectState, scanning and
 * connectedPen and then calls refreshViewState, which redraws the loading indicator, the search
 * list and the paired list. The discovered-device list belongs to the YQBlueToothDelegate
 * singleton and is changed in place here: it is cleared before a scan, gets the connected pen
 * inserted, and has connected and paired pens removed before display. Views and adapters are
 * created in onCreate before the listener is registered and before the first scan starts.
 */
package com.sybelio.yqpen;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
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
import com.sybelio.library.router.YQRouter;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.utils.YQPenDialog;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.yqpen.cache.YQPenDevicesCache;
import com.sybelio.yqpen.delegate.YQPenCallBackListener;
import com.sybelio.yqpen.delegate.YQPenUICallbackInterface;
import com.sybelio.yqpen.ui.YQPenDeviceAdapter;
import com.sybelio.yqpen.ui.YQPenProcessOfflinePointDialog;
import com.sybelio.yqpen.ui.YQPenTipsDialogActivity;

import java.util.List;

public class YQPenConnectActivity extends BaseActivity implements View.OnClickListener {
    private View backButton;
    private View helpButton;
    private TextView tipTitleText;
    private TextView searchButton;
    private RecyclerView searchDeviceList;
    private RecyclerView connectedDeviceList;
    private View connectedDeviceLayout;
    private TextView linkStateText;
    private View notFoundView;
    private View scanLoadingView;
    private YQPenDeviceAdapter searchAdapter;
    private YQPenDeviceAdapter connectedAdapter;
    /**
     * When true, the next discovered pen is connected automatically; didDiscoverWithPen clears it
     * first, so one startScan(true) connects at most one pen.
     */
    private boolean connectOnFound;
    private CustomAlertDialog otaDialog;
    /**
     * Built lazily in showTipDialog and reused on later calls.
     */
    private long[] vibratePattern;
    private CustomAlertDialog penInvalidDialog;
    private Vibrator vibrator;
    /**
     * Set by hasOfflineData and cleared when the offline dialog is dismissed; it decides whether
     * progress updates open that dialog.
     */
    private boolean offlineDataPending;
    private View offlineUploadView;
    private YQPenProcessOfflinePointDialog offlineDialog;
    private TextView offlinePercentText;
    private Context context;
    private final String logTag = "BBPenConnectView_TAG";
    public int status = 0;
    /**
     * Values for connectState, which refreshViewState switches on; no constant uses 1.
     */
    private final int STATE_IDLE = 0;
    private final int STATE_SCANNING = 2;
    private final int STATE_NOT_FOUND = 3;
    private final int STATE_CONNECTED = 4;
    private int connectState;
    private static final int ACTIVITY_REQUEST_CODE = 300;
    /**
     * Stops startScan from starting a second scan; stopLeScan and didDisconnect set it back to
     * false.
     */
    private boolean scanning;
    /**
     * The pen currently connected, or null; it may be preset from the launching intent and is kept
     * at the head of the paired list.
     */
    private YQPenPenDevice connectedPen;
    private String connectingAddress = "";
    /**
     * Set when a firmware update succeeds; the next didDisconnect reads it to start a rescan with
     * auto-connect, then resets it whatever its value.
     */
    private boolean rescanAfterUpdate = false;

    /**
     * Only onPenUpdate, the dialog in onPenInValid and the rescan in didDisconnect are posted with
     * runOnUiThread; the other handlers touch views on whatever thread calls them.
     */
    YQPenUICallbackInterface uiCallback = new YQPenUICallbackInterface() {
        @Override
        public void onPenUpdate(String updatePath) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Storing the path on the connected pen is what showUpdateDialog later passes
                    // to upDateOTA; with no pen or an empty path the event is dropped.
                    if (connectedPen == null || Utils.isStringEmpty(updatePath)) return;
                    connectedPen.setUpdatePath(updatePath);
                    refreshConnectedList();
                }
            });
        }

        @Override
        public void onUpdateError(String error) {
            // Clearing the field makes later progress events no-ops and lets onUpdateStart build a
            // new dialog.
            if (otaDialog != null) {
                otaDialog.dismiss();
                otaDialog = null;
            }
        }

        @Override
        public void onUpdateProgress(int prog) {
            if (otaDialog != null) {
                // The percentage is formatted as text before substitution, e.g. prog 45 gives the
                // argument "45%".
                String tip = getString(R.string.yqpen_ota_update_progress_tips, prog + "%");
                otaDialog.setMessage(tip);
            }
        }

        @Override
        public void onUpdateStart() {
            // Any earlier dialog is closed before being replaced, so a restart never leaves two
            // progress dialogs on screen; the button's listener does nothing.
            if (otaDialog != null) otaDialog.dismiss();
            String tip = getString(R.string.yqpen_ota_update_progress_tips, "0%");
            otaDialog = YQPenDialog.getSingleAlertDialog(YQPenConnectActivity.this, "", tip, new DialogFactory.DialogOnClickListener() {
                @Override
                public void onClick() {

                }
            }, "我知道了", false);
            otaDialog.show();
        }

        @Override
        public void onUpdateSuccess() {
            if (otaDialog != null) {
                otaDialog.dismiss();
                otaDialog = null;
            }
            // didDisconnect consumes this flag.
            rescanAfterUpdate = true;
        }

        @Override
        public void didDiscoverWithPen(YQPenPenDevice model) {
            String address = model.getAddress();
            // Only the first discovery after startScan(true) triggers a connect, because the flag
            // is cleared before connecting.
            if (connectOnFound) {
                connectOnFound = false;
                connectingAddress = model.getAddress();
                YQPenTools.connectPenDevice(YQPenConnectActivity.this, address, model.getName(), model.getBrand());
            }
            String msg = "blueDelegatedata " + model.getAddress() + "  " + model.mRssi + "  " + model.getName();
            // Redraws so the new device appears in the search list.
            refreshViewState();
        }

        @Override
        public void hasOfflineData(boolean isOffline) {
            offlineDataPending = isOffline;
        }

        @Override
        public void offlineUploadPercent(int percent) {
            // The dialog is created once and reused; its dismiss listener clears
            // offlineDataPending, so later progress events update the text without reopening it
            // until hasOfflineData(true) arrives again.
            if (offlineDialog == null) {
                offlineDialog = new YQPenProcessOfflinePointDialog(context);
                offlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        offlineDataPending = false;
                        if (offlineDialog.isShowing()) {
                            offlineDialog.dismiss();
                        }
                    }
                });
            }
            offlineDialog.setMessage("正在传输笔迹数据 " + percent + "%");
            // The inline banner is updated and shown on every progress event, even while the
            // dialog stays hidden.
            offlinePercentText.setText(percent + "%");
            offlineUploadView.setVisibility(View.VISIBLE);
            if (offlineDataPending) {
                offlineDialog.show();
            }
        }

        @Override
        public void notifySyncComplete() {
            // Sync finished: the banner is hidden and the dialog closed if it is open.
            offlineUploadView.setVisibility(View.GONE);
            if (offlineDialog != null && offlineDialog.isShowing()) {
                offlineDialog.dismiss();
            }
        }

        @Override
        public void showTipDialog() {
            AudioPlayManager.getInstance().playAndStopPre("file:///android_asset/yqpen_no_user_tip.mp3");
            if (vibrator == null) {
                // The vibrator service is fetched once through the application context and cached.
                vibrator = (Vibrator) ((Application) ContextProvider.getApplicationContext()).getSystemService(Context.VIBRATOR_SERVICE);
            }
            if (vibratePattern == null) {
                vibratePattern = new long[]{0, 180, 80, 120};
            }
            // Android pattern semantics: wait 0 ms, vibrate 180 ms, pause 80 ms, vibrate 120 ms;
            // repeat index -1 plays it once.
            vibrator.vibrate(vibratePattern, -1);
            Intent intent = new Intent(context, YQPenTipsDialogActivity.class);
            intent.putExtra("tipMsg", getString(R.string.yqpen_choose_user_tips));
            startActivity(intent);
        }

        @Override
        public void onPenInValid(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is built on the first call with that call's msg and shown again
                    // on later calls without being rebuilt.
                    if (penInvalidDialog == null) {
                        penInvalidDialog = YQPenDialog.getSingleAlertDialog(YQPenConnectActivity.this, "", msg, new DialogFactory.DialogOnClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }, "我知道了", false);
                    }
                    penInvalidDialog.show();
                }
            });
            // Unlike the dialog, this refresh runs on the calling thread.
            refreshViewState();
        }

        @Override
        public void didConnect(YQPenPenDevice device) {
            connectedPen = device;
            // Setting STATE_CONNECTED makes refreshViewState redraw both lists with the new pen.
            connectState = STATE_CONNECTED;
            refreshViewState();
        }

        @Override
        public void didDisconnect() {
            // Clearing scanning lets a later startScan run; connectState drops back to idle.
            scanning = false;
            connectedPen = null;
            connectState = STATE_IDLE;
            refreshViewState();
            if (rescanAfterUpdate) {
                // After a firmware update the rescan asks for auto-connect, though
                // startCheckAndScan turns that off while YQPenTools.isPenReady is true.
                runOnUiThread(() -> startCheckAndScan(true));
            }
            rescanAfterUpdate = false;
        }

        @Override
        public void didConnectFail() {
            // Restarts a scan without auto-connect; if a scan is already running, startScan
            // returns at once.
            startScan(false);
            connectedPen = null;
        }

        @Override
        public void notifyBattery(int battery) {
            // Both adapters always get the level, but the pen's field is set and the lists redrawn
            // only while a pen is connected.
            searchAdapter.setBattery(battery);
            connectedAdapter.setBattery(battery);
            if (connectedPen != null) {
                connectedPen.battery = battery;
                searchAdapter.notifyDataSetChanged();
                connectedAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void stopLeScan() {
            scanning = false;
            // A scan that ends with no devices switches to not-found; otherwise connectState stays
            // as it was, and with scanning now false the refresh shows the list without the
            // loading indicator.
            if (YQBlueToothDelegate.getInstance().getData() == null || YQBlueToothDelegate.getInstance().getData().size() == 0) {
                connectState = STATE_NOT_FOUND;
            }
            refreshViewState();
        }
    };

    @Override
    public void finish() {
        super.finish();
        // The listener is removed here and again in onDestroy, which also covers destruction that
        // does not go through finish().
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
        // Only results for request code 300 cause a redraw.
        if (requestCode == ACTIVITY_REQUEST_CODE) {
            refreshViewState();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.yqpen_search_btn) {
            // A manual search never auto-connects.
            startCheckAndScan(false);
        } else if (id == R.id.yqpen_connect_back) {
            finish();
        } else if (id == R.id.yqpen_help && !Utils.isStringEmpty(YQPenProxy.getInstance().getHelpPath())) {
            YQRouter.getIntance().build("yq_web").withString("load_url", YQPenProxy.getInstance().getHelpPath()).navigation(this);
        }
        // Reports the click to the analytics SDK after handling it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for building dialogs and intents inside the callbacks.
        context = this;
        initStatusBar();
        setContentView(R.layout.yqpen_connect_activity);
        // Read before the views are set up, so the first refresh already shows the pen passed in.
        loadConnectedPenFromIntent();
        tipTitleText = findViewById(R.id.tv_tip_title);
        backButton = findViewById(R.id.yqpen_connect_back);
        backButton.setOnClickListener(this);
        helpButton = findViewById(R.id.yqpen_help);
        helpButton.setOnClickListener(this);
        searchButton = findViewById(R.id.yqpen_search_btn);
        searchButton.setOnClickListener(this);
        connectedDeviceList = findViewById(R.id.yqpen_rlv_device_list);
        searchDeviceList = findViewById(R.id.yqpen_search_device_list);
        connectedDeviceLayout = findViewById(R.id.connected_device_list);
        linkStateText = findViewById(R.id.yqpen_link_state);
        notFoundView = findViewById(R.id.yqpen_not_found);
        scanLoadingView = findViewById(R.id.yqpen_iv_scan_loading);
        offlineUploadView = findViewById(R.id.yqpen_rl_offline_upload);
        offlinePercentText = findViewById(R.id.yqpen_tv_offline_percentage);
        // The help button is hidden when there is no help path, matching the check in onClick.
        if (Utils.isStringEmpty(YQPenProxy.getInstance().getHelpPath())) {
            helpButton.setVisibility(View.GONE);
        } else {
            helpButton.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager searchMg = new LinearLayoutManager(this);
        searchAdapter = new YQPenDeviceAdapter(this, false);
        searchDeviceList.setLayoutManager(searchMg);
        searchDeviceList.setAdapter(searchAdapter);
        // The adapters must exist before their click interfaces are attached.
        setupSearchListener();
        LinearLayoutManager connectMg = new LinearLayoutManager(this);
        connectedAdapter = new YQPenDeviceAdapter(this);
        connectedDeviceList.setLayoutManager(connectMg);
        connectedDeviceList.setAdapter(connectedAdapter);
        // Besides attaching the adapter interface, this registers uiCallback, so SDK events can
        // reach the screen only from here on.
        setupConnectedListener();
        connectState = STATE_IDLE;

        // The tip title is hidden while a sync is in progress.
        if (YQPenTools.isSynchronizing) {
            tipTitleText.setVisibility(View.GONE);
        } else {
            tipTitleText.setVisibility(View.VISIBLE);
        }
        refreshViewState();
        // A scan without auto-connect starts as soon as the screen opens.
        startCheckAndScan(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, the SDK listener gets this activity as its context.
        YQPenCallBackListener.getInstance().setContext(this);
    }

    /**
     * Clears the shared device list and puts the connected pen at index 0, then scans only if the
     * user check passes; otherwise it shows a toast saying student info could not be fetched and
     * requests the user list instead.
     */
    public void startCheckAndScan(boolean needConnect) {
        // A pen marked ready suppresses auto-connect, e.g. after the user tapped disconnect in
        // either list.
        if (YQPenTools.isPenReady) needConnect = false;
        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "btn_search_click");
        YQBlueToothDelegate.getInstance().clearDevices();
        if (connectedPen != null) {
            YQBlueToothDelegate.getInstance().getData().add(0, connectedPen);
        }
        if (!YQPenProxy.getInstance().checkPenCanUse()) {
            YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
            YQPenProxy.getInstance().getUserList();
        } else {
            startScan(needConnect);
        }
    }

    public void startScan(boolean connect) {
        // Re-entry is ignored while scanning; the state is set before the refresh so the loading
        // indicator appears at once.
        if (scanning) return;
        connectState = STATE_SCANNING;
        scanning = true;
        refreshViewState();
        connectOnFound = connect;
        YQPenTools.startScanWithQueue(this);
    }


    /**
     * Each call first resets the indicator, search button and label, then applies the current
     * state. Idle and connected both redraw the lists; not-found only swaps the search list for
     * the not-found view and leaves the adapters untouched.
     */
    private void refreshViewState() {
        scanLoadingView.setVisibility(View.GONE);
        searchButton.setVisibility(View.VISIBLE);
        linkStateText.setText("可用设备");
        switch (connectState) {
            case STATE_IDLE:
                refreshSearchList();
                refreshConnectedList();
                break;
            case STATE_SCANNING:
                if (scanning) {
                    scanLoadingView.setVisibility(View.VISIBLE);
                    linkStateText.setText("正在搜索附近智慧笔设备...");
                    searchButton.setVisibility(View.GONE);
                } else {
                    scanning = false;
                }
                // While scanning, the not-found view appears as soon as the shared list is empty
                // or null.
                if (YQBlueToothDelegate.getInstance().getData() == null || YQBlueToothDelegate.getInstance().getData().size() == 0) {
                    searchDeviceList.setVisibility(View.GONE);
                    notFoundView.setVisibility(View.VISIBLE);
                } else {
                    searchDeviceList.setVisibility(View.VISIBLE);
                    notFoundView.setVisibility(View.GONE);
                }
                refreshSearchList();
                refreshConnectedList();
                break;
            case STATE_NOT_FOUND:
                searchDeviceList.setVisibility(View.GONE);
                notFoundView.setVisibility(View.VISIBLE);
                break;
            case STATE_CONNECTED:
                refreshSearchList();
                refreshConnectedList();
                break;
        }
    }

    private void loadConnectedPenFromIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The connected pen arrives as a Parcelable under "connected_pen_info"; without extras
            // connectedPen keeps its value.
            connectedPen = bundle.getParcelable("connected_pen_info");
        }
    }

    private void initStatusBar() {
        StatusBarUtil.with(this).statusBarDarkFont(true).statusBarColorInt(getResources().getColor(R.color.base_white)).fitsSystemWindows(true).navigationBarEnable(false).keyboardEnable(true).init();
    }

    /**
     * Filters the shared list in place, so the removals persist in YQBlueToothDelegate. Example:
     * found [A, B, C], connected A, paired [C]; A is removed by address and C by equals(), leaving
     * [B]. This also drops the connected pen that startCheckAndScan inserted at index 0.
     */
    private void refreshSearchList() {
        searchAdapter.setConnectedDevices(connectedPen);
        List<YQPenPenDevice> devices = YQBlueToothDelegate.getInstance().getData();
        if (devices != null && devices.size() > 0) {
            if (connectedPen != null) {
                for (YQPenPenDevice pen : devices) {
                    if (Utils.isStringEquals(pen.getAddress(), connectedPen.address)) {
                        // Stopping right after the removal avoids a
                        // ConcurrentModificationException from the for-each iterator and removes
                        // only the first pen with that address.
                        devices.remove(pen);
                        break;
                    }
                }
            }
            List<YQPenPenDevice> pairedDevices = YQPenDevicesCache.getInstance().getConnectPens();
            if (pairedDevices != null) {
                for (YQPenPenDevice pen : pairedDevices) {
                    devices.remove(pen);
                }
            }
        }
        // An empty or null list shows the not-found view instead of the search list.
        if (devices == null || devices.size() <= 0) {
            searchDeviceList.setVisibility(View.GONE);
            notFoundView.setVisibility(View.VISIBLE);
        } else {
            searchAdapter.setData(devices);
            searchAdapter.notifyDataSetChanged();
            searchDeviceList.setVisibility(View.VISIBLE);
            notFoundView.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the connected pen to the front of the list returned by getConnectPens. Example: paired
     * [B, A], connected A gives [A, B]. With an empty or null paired list nothing is added, so the
     * whole section is hidden even while a pen is connected.
     */
    private void refreshConnectedList() {
        connectedAdapter.setConnectedDevices(connectedPen);
        List<YQPenPenDevice> pairedDevices = YQPenDevicesCache.getInstance().getConnectPens();
        if (connectedPen != null && pairedDevices != null && pairedDevices.size() > 0) {
            pairedDevices.remove(connectedPen);
            pairedDevices.add(0, connectedPen);
        }
        if (pairedDevices != null && pairedDevices.size() > 0) {
            connectedAdapter.setData(pairedDevices);
            connectedAdapter.notifyDataSetChanged();
            connectedDeviceLayout.setVisibility(View.VISIBLE);
        } else {
            connectedDeviceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * An update dialog that already exists is shown again; otherwise a confirm dialog offers the
     * update, where confirming calls upDateOTA with the path stored by onPenUpdate and cancelling
     * does nothing.
     */
    private void showUpdateDialog() {
        if (connectedPen == null) return;
        if (otaDialog != null) {
            otaDialog.show();
        } else {
            YQPenDialog.getAlertDialog(this, "", "发现新固件,\n 是否现在更新?", () -> {
                YQPenTools.upDateOTA(context, connectedPen.getUpdatePath());
            }, () -> {
            }, false, "更新", " 取消").show();
        }
    }

    /**
     * Connect taps connect straight to the scanned address. Tapping the already connected address
     * does nothing. A disconnect tap also sets isPenReady, which blocks auto-connect in later
     * startCheckAndScan calls.
     */
    private void setupSearchListener() {
        searchAdapter.setConnectionInterface(new YQPenDeviceAdapter.ConnectionInterface() {
            @Override
            public void callback(YQPenPenDevice device, boolean isConnect) {
                if (isConnect) {
                    // equals() on the device address means a null connected-device value never
                    // matches.
                    if (device.getAddress().equals(YQPenTools.getConnectedDevice())) return;
                    connectingAddress = device.getAddress();
                    if (!YQPenProxy.getInstance().checkPenCanUse()) {
                        YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
                        YQPenProxy.getInstance().getUserList();
                    } else {
                        YQPenTools.connectPenDevice(YQPenConnectActivity.this, device.getAddress(), device.getName(), device.getBrand());
                    }
                } else {
                    YQPenTools.disconnect(YQPenConnectActivity.this);
                    YQPenTools.isPenReady = true;
                }
            }


            @Override
            public void updateDevice() {

            }

            @Override
            public void deleteDevice(String address) {

            }
        });
    }

    /**
     * Paired pens connect through scanAndConnectPenDevice rather than a direct connect. This
     * adapter also handles firmware updates and deletion; deletion asks for confirmation, removes
     * the pen from the cache, refreshes, disconnects if it is the connected pen, then posts event
     * 888002 and a toast.
     */
    private void setupConnectedListener() {
        connectedAdapter.setConnectionInterface(new YQPenDeviceAdapter.ConnectionInterface() {
            @Override
            public void callback(YQPenPenDevice device, boolean isConnect) {
                if (isConnect) {
                    if (device.getAddress().equals(YQPenTools.getConnectedDevice())) return;
                    connectingAddress = device.getAddress();
                    if (!YQPenProxy.getInstance().checkPenCanUse()) {
                        YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
                        YQPenProxy.getInstance().getUserList();
                    } else {
                        YQPenTools.scanAndConnectPenDevice(YQPenConnectActivity.this, device.getAddress(), device.getName(), device.getBrand());
                    }
                } else {
                    YQPenTools.disconnect(YQPenConnectActivity.this);
                    YQPenTools.isPenReady = true;
                }
            }

            @Override
            public void updateDevice() {
                showUpdateDialog();
            }

            @Override
            public void deleteDevice(String address) {
                YQPenDialog.getAlertDialog(YQPenConnectActivity.this, "", "确认删除当前已配对设备?", () -> {
                    YQPenDevicesCache.getInstance().removeDevice(address);
                    refreshConnectedList();
                    // Only the deleted pen's live connection is dropped; deleting another paired
                    // pen leaves the current connection alone.
                    if (connectedPen != null && Utils.isStringEquals(connectedPen.getAddress(), address)) {
                        YQPenTools.disconnect(YQPenConnectActivity.this);
                    }
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(888002));
                    YQZYToast.getCustomToast("配对设备已删除").show();
                }, () -> {
                }, true, "确认", "取消").show();
            }
        });
        // Registered in onCreate and removed in finish() and onDestroy(); the callbacks use views and adapters, so
        // they must exist before this runs.
        YQPenCallBackListener.getInstance().addUiListener(uiCallback);
    }

}
