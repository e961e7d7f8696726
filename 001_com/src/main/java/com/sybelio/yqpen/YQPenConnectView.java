/*
 * Custom layout that shows the smart pen's link state, a short list of pens connected before, a
 * closable tip banner, an ad banner and an offline-upload progress strip. The constructor inflates
 * the layout, registers a UI callback with YQPenCallBackListener and a listener for event 888002,
 * and both are removed in onDetachedFromWindow. Pen callbacks update currentState and mDeviceBean,
 * then call freshUi. freshUi redraws through refreshHistoryList only in the normal and connected
 * states. mDeviceBean is the single piece of state that tells the connected layout from the
 * disconnected one, and it also gates firmware updates.
 */
package com.sybelio.yqpen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.yqpensdk.bean.YQPenPenDevice;
import com.sybelio.library.yqpensdk.common.YQPenTools;
import com.sybelio.library.yqpensdk.delegate.YQBlueToothDelegate;
import com.sybelio.library.yqpensdk.utils.YQPenDialog;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;
import com.sybelio.yqpen.bean.YQPenAdData;
import com.sybelio.yqpen.cache.YQPenDevicesCache;
import com.sybelio.yqpen.delegate.YQPenCallBackListener;
import com.sybelio.yqpen.delegate.YQPenUICallbackInterface;
import com.sybelio.yqpen.network.YQPenAdManager;
import com.sybelio.yqpen.ui.YQPenDeviceAdapter;
import com.sybelio.yqpen.ui.YQPenProcessOfflinePointDialog;
import com.sybelio.yqpen.ui.YQPenTipCloseBottomDialog;
import com.sybelio.yqpen.ui.YQPenTipsDialogActivity;
import com.sybelio.yqpen.ui.YQPenTipsDialogToClickUserPageActivity;

import java.util.List;

/**
 * Acts as the click handler for its own child views, as the receiver of ad results and as an
 * EventCenterManager listener, so a single instance handles all three.
 */
public class YQPenConnectView extends RelativeLayout implements View.OnClickListener, YQPenAdManager.IBBPenAdListener, EventCenterManager.OnHandleEventListener {

    private final String TAG = "BBPenConnectView_TAG";

    /**
     * Set from onWindowVisibilityChanged; onPenInValid shows its dialog only while this is true.
     */
    private boolean isViewVisible = true;


    public YQPenConnectView(Context context) {
        this(context, null);
    }

    /**
     * These constants are the values freshUi switches on, and only state_normal and
     * state_device_connected cause a redraw.
     */
    private final int state_normal = 0;

    private final int state_scaning = 2;

    private final int state_device_empty = 3;

    private final int state_device_connected = 4;

    private String penAdress = "";

    private ImageView mLinkStateDot;
    private TextView mLinkState;

    private TextView mHistoryTitle;

    private TextView tv_normal_scan;

    private View mLinkNormal;
    private RecyclerView mHistoryDevices;


    private View rl_offline_upload;
    private TextView tv_offline_percentage;

    /**
     * The adapter holds at most three pens, because refreshHistoryList trims the cached list
     * before handing it over.
     */
    private YQPenDeviceAdapter mHistoryAdapter;

    private Context mContext;
    //用户运行中可以修改的变量：0正常，2搜索中，3扫描没有设备，4已经连接
    private int currentState;

    /**
     * Guards startScan against starting a second scan; stopLeScan and didDisconnect clear it.
     */
    private boolean isScanning;
    /**
     * Holds the currently connected pen, and null means no pen is connected. refreshHistoryList
     * picks its layout from this, and startUpdate does nothing while it is null.
     */
    private YQPenPenDevice mDeviceBean;
    private boolean autoConnect;
    /**
     * Non-null while a firmware update is running, so startUpdate re-shows it instead of asking
     * again; success and error both clear it.
     */
    private CustomAlertDialog mOTADialog;
    /**
     * Built only on first use, so every later show keeps the message it was created with.
     */
    private CustomAlertDialog mInValidTipsDialog;
    private YQPenProcessOfflinePointDialog offlineDialog;

    /**
     * Set by hasOfflineData and cleared when the progress dialog is dismissed;
     * offlineUploadPercent shows the dialog only while this is true.
     */
    private boolean isProcessDialogShow;

    private Vibrator mVibrator;
    /**
     * Vibration timings in milliseconds, built lazily by whichever tip method runs first.
     */
    private long[] pattern;

    private View yqpen_rl_tip;
    private View yqpen_ll_ad;
    private TextView yqpen_tv_ad_text;

    /**
     * Latest list from onShowAd; an ad click only uses the first entry.
     */
    private List<YQPenAdData> adList;
    private TextView tv_tip_msg;
    private View iv_close;
    /**
     * Kept as a field so onDetachedFromWindow can remove the same instance it registered.
     */
    private YQPenUICallbackInterface uiCallback;

    public YQPenConnectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates with attachToRoot true, so the returned view is this layout and every
        // findViewById below searches its children.
        View view = LayoutInflater.from(context).inflate(R.layout.yqpen_connect_view, this, true);
        tv_normal_scan = (TextView) view.findViewById(R.id.yqpen_tv_normal_scan);
        mHistoryTitle = (TextView) view.findViewById(R.id.yqpen_connect_title);

        yqpen_tv_ad_text = (TextView) view.findViewById(R.id.yqpen_tv_ad_text);
        mLinkState = (TextView) view.findViewById(R.id.yqpen_link_state);
        mLinkStateDot = (ImageView) view.findViewById(R.id.yqpen_link_state_dot);
        iv_close = view.findViewById(R.id.iv_close);

        yqpen_rl_tip = view.findViewById(R.id.yqpen_rl_tip);

        mLinkNormal = view.findViewById(R.id.yqpen_ll_normal);

        tv_normal_scan.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mHistoryDevices = (RecyclerView) view.findViewById(R.id.yqpen_history_device_list);
        moreLine = view.findViewById(R.id.yqpen_more_pen_line);
        moreTV = view.findViewById(R.id.yqpen_more_pen);
        moreTV.setOnClickListener(this);
        rl_offline_upload = view.findViewById(R.id.yqpen_rl_offline_upload);
        tv_offline_percentage = (TextView) view.findViewById(R.id.yqpen_tv_offline_percentage);

        yqpen_ll_ad = view.findViewById(R.id.yqpen_ll_ad);
        tv_tip_msg = (TextView) view.findViewById(R.id.tv_tip_msg);
        yqpen_ll_ad.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mHistoryAdapter = new YQPenDeviceAdapter(mContext, false);
        mHistoryDevices.setLayoutManager(manager);
        mHistoryDevices.setAdapter(mHistoryAdapter);
        addListener();
        // Starts in the normal state, so the freshUi call below draws the history list rather than
        // leaving the panel blank.
        currentState = 0;
        // The tip text depends on whether a synchronizing session is active.
        tv_tip_msg.setText(YQPenTools.isSynchronizing ? "连接智慧笔" : "智能批改，从这里开始");

        // While synchronizing the tip is always hidden. Otherwise the persisted flag written by
        // showCloseTipWindow decides, and it defaults to false, so the tip shows until the user
        // closes it.
        boolean isClose = YQPenTools.isSynchronizing ? true : SharedPreferencesManager.getBoolean("shared_preferences_set", "bbpen_tip_is_close", false);
        if (isClose) {
            yqpen_rl_tip.setVisibility(View.GONE);
        } else {
            yqpen_rl_tip.setVisibility(View.VISIBLE);
        }

        freshUi();

        addEventListener();
    }

    /**
     * Pairs with deleteEventListener and onHandleEvent, which refreshes the list for event 888002.
     */
    private void addEventListener() {
        EventCenterManager.addEventListener(888002, this);
    }

    private void deleteEventListener() {

        EventCenterManager.deleteEventListener(888002, this);
    }

    /**
     * Wires the adapter's connect and update actions, and builds the pen UI callback that drives
     * most state changes in this view.
     */
    private void addListener() {
        mHistoryAdapter.setConnectionInterface(new YQPenDeviceAdapter.ConnectionInterface() {
            @Override
            public void callback(YQPenPenDevice device, boolean connect) {
                if (connect) {
                    // Tapping the pen that is already connected does nothing.
                    if (device.getAddress().equals(YQPenTools.getConnectedDevice())) {
                        return;
                    }
                    penAdress = device.getAddress();
                    // Connecting requires usable student info; otherwise a toast is shown and the
                    // user list is requested again before returning.
                    if (!YQPenProxy.getInstance().checkPenCanUse()) {
                        YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
                        YQPenProxy.getInstance().getUserList();
                        return;
                    }

                    YQPenTools.scanAndConnectPenDevice(mContext, device.getAddress(), device.getName(),device.getBrand());

                } else {
                    // After a manual disconnect isPenReady is set, which makes the next
                    // startCheckAndScan drop auto-connect.
                    YQPenTools.disconnect(mContext);
                    YQPenTools.isPenReady = true;
                }
            }

            @Override
            public void updateDevice() {
                startUpdate();
            }

            @Override
            public void deleteDevice(String address) {
            }
        });

        uiCallback = new YQPenUICallbackInterface() {

            @Override
            public void didConnectFail() {
                // Restarts scanning without auto-connect; if isScanning is still set from the
                // failed attempt, startScan returns at once.
                startScan(false);

                mDeviceBean = null;
                refreshHistoryList();
            }

            @Override
            public void didDisconnect() {
                rl_offline_upload.setVisibility(View.GONE);
                // Clearing isScanning lets the next startScan actually run.
                isScanning = false;
                mDeviceBean = null;
                currentState = state_normal;
                freshUi();
            }

            @Override
            public void notifySyncComplete() {
                rl_offline_upload.setVisibility(View.GONE);
                if (offlineDialog != null && offlineDialog.isShowing()) {
                    offlineDialog.dismiss();
                }
            }

            @Override
            public void offlineUploadPercent(int percent) {
                // The progress dialog is created once, and its dismiss listener stops later
                // progress updates from re-opening it.
                if (offlineDialog == null) {
                    offlineDialog = new YQPenProcessOfflinePointDialog(mContext);
                    offlineDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            isProcessDialogShow = false;
                            if (offlineDialog.isShowing()) {
                                offlineDialog.dismiss();
                            }
                        }
                    });
                }
                // For percent 42 both the dialog and the strip read "42%"; the strip is always
                // updated, but the dialog opens only while isProcessDialogShow is set.
                offlineDialog.setMessage("正在传输笔迹数据 " + percent + "%");
                tv_offline_percentage.setText(percent + "%");
                rl_offline_upload.setVisibility(View.VISIBLE);
                if (isProcessDialogShow) {
                    offlineDialog.show();
                }
            }

            @Override
            public void hasOfflineData(boolean has) {

                isProcessDialogShow = has;
            }

            @Override
            public void showTipDialog() {
                // Plays the bundled tip sound, vibrates, then opens the tip activity with the
                // message in the "tipMsg" extra.
                AudioPlayManager.getInstance().playAndStopPre("file:///android_asset/yqpen_no_user_tip.mp3");

                if (mVibrator == null) {
                    mVibrator = (Vibrator) ((Application) ContextProvider.getApplicationContext()).getSystemService(Context.VIBRATOR_SERVICE);
                }

                // Pattern {0, 180, 80, 120}: no delay, vibrate 180 ms, pause 80 ms, vibrate 120
                // ms; the -1 below means the pattern does not repeat.
                if (pattern == null) pattern = new long[]{0, 180, 80, 120};

                mVibrator.vibrate(pattern, -1);

                Intent intent = new Intent(mContext, YQPenTipsDialogActivity.class);
                String string = mContext.getString(R.string.yqpen_choose_user_tips);
                intent.putExtra("tipMsg", string);
                mContext.startActivity(intent);
            }

            @Override
            public void didConnect(YQPenPenDevice device) {
                mDeviceBean = device;
                // Setting the connected state and the device before freshUi makes
                // refreshHistoryList take its connected branch.
                currentState = state_device_connected;
                freshUi();
            }

            @Override
            public void didDiscoverWithPen(YQPenPenDevice device) {
            }

            @Override
            public void stopLeScan() {
                isScanning = false;
                // The empty state is set only when the scan delegate found no devices. Otherwise
                // currentState stays at scanning, and freshUi redraws nothing in either case.
                if (YQBlueToothDelegate.getInstance().getData() == null
                        || YQBlueToothDelegate.getInstance().getData().size() == 0)
                    currentState = state_device_empty;
                freshUi();
            }

            @Override
            public void notifyBattery(int battery) {
                // The adapter always receives the level, but the pen bean is updated and the list
                // redrawn only while a pen is connected.
                mHistoryAdapter.setBattery(battery);
                if (mDeviceBean != null) {
                    mDeviceBean.battery = battery;
                    mHistoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPenUpdate(String path) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mDeviceBean != null && !Utils.isStringEmpty(path)) {
                            mDeviceBean.setUpdatePath(path);
                            refreshHistoryList();
                        }

                    }
                });

            }

            @Override
            public void onPenInValid(String msg) {

                // Posted to this view's message queue; the dialog appears only while the window is
                // visible.
                YQPenConnectView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mInValidTipsDialog == null) {
                            mInValidTipsDialog = YQPenDialog.getSingleAlertDialog(mContext, "", msg, new DialogFactory.DialogOnClickListener() {
                                        @Override
                                        public void onClick() {
                                        }
                                    }
                                    , "我知道了", false);
                        }

                        if (isViewVisible)
                            mInValidTipsDialog.show();
                    }
                });


                // Runs immediately, before the posted dialog code.
                freshUi();
            }

            @Override
            public void onUpdateStart() {
                // Any earlier update dialog is replaced by a fresh one that starts at "0%".
                if (mOTADialog != null) {
                    mOTADialog.dismiss();
                }


                String string = mContext.getString(R.string.yqpen_ota_update_progress_tips, "0%");
                mOTADialog = YQPenDialog.getSingleAlertDialog(mContext, "", string, new DialogFactory.DialogOnClickListener() {
                            @Override
                            public void onClick() {
                            }
                        }
                        , "我知道了", false);


                mOTADialog.show();
            }

            @Override
            public void onUpdateSuccess() {

                if (mOTADialog != null) {
                    mOTADialog.dismiss();
                    mOTADialog = null;
                }

            }

            @Override
            public void onUpdateError(String msg) {
                // Like a successful update, an error drops the dialog reference so that startUpdate
                // asks to update again.
                if (mOTADialog != null) {
                    mOTADialog.dismiss();
                    mOTADialog = null;
                }

            }

            @Override
            public void onUpdateProgress(int progress) {
                if (mOTADialog != null) {
                    // For progress 37 the message is formatted with "37%"; updates arriving with
                    // no dialog are ignored.
                    String string = mContext.getString(R.string.yqpen_ota_update_progress_tips, progress + "%");
                    mOTADialog.setMessage(string);
                }
            }
        };
        // Registered here and removed in onDetachedFromWindow.
        YQPenCallBackListener.getInstance().addUiListener(uiCallback);
    }

    private void freshUi() {
        // The scanning and empty states leave the current UI as it is.
        switch (currentState) {
            case state_normal:
                refreshHistoryList();
                break;
            case state_scaning:

                break;
            case state_device_empty:

                break;
            case state_device_connected:
                refreshHistoryList();
                break;


        }
    }

    /**
     * Replaces the context used for intents, dialogs and the Activity and FragmentActivity casts
     * elsewhere in this view.
     */
    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }


    public void initUserList() {
        // No user list is fetched while synchronizing.
        if (YQPenTools.isSynchronizing)
            return;
        YQPenProxy.getInstance().getUserList();

    }

    public void startCheckAndScan(boolean isAutoConnect) {

        // Once isPenReady has been set by a manual disconnect, auto-connect is always turned off.
        if (YQPenTools.isPenReady) isAutoConnect = false;

        YQPenProxy.getInstance().onStatisticsEvent("m_XIw7xod77W", "btn_search_click");

        // Clears the scan results but puts the connected pen back at the head, so it stays listed
        // while scanning.
        YQBlueToothDelegate.getInstance().clearDevices();
        if (mDeviceBean != null) {
            YQBlueToothDelegate.getInstance().getData().add(0, mDeviceBean);
        }

        initUserList();

        // Even after initUserList, the scan starts only when pen use is possible; otherwise the
        // user is told and the list is requested again.
        if (!YQPenProxy.getInstance().checkPenCanUse()) {
            YQZYToast.getCustomToast("学生信息获取失败，学生加入班级后重试").show();
            YQPenProxy.getInstance().getUserList();
            return;
        }

        startScan(isAutoConnect);

    }

    public void startScan(boolean isAutoConnect) {
        // Returns early while a scan is running; the state and flag are set before freshUi, and
        // the scan itself is started last.
        if (isScanning) return;
        currentState = state_scaning;
        isScanning = true;
        freshUi();
        this.autoConnect = isAutoConnect;

        YQPenTools.startScanWithQueue(mContext);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // The scan and "more" entries both open the connect activity, passing the current pen,
        // which may be null.
        if (id == R.id.yqpen_tv_normal_scan || id == R.id.yqpen_more_pen) {
            Intent intent = new Intent(mContext, YQPenConnectActivity.class);
            intent.putExtra("connected_pen_info", mDeviceBean);
            mContext.startActivity(intent);

        } else if (id == R.id.iv_close) {

            showCloseTipWindow();

        } else if (id == R.id.yqpen_ll_ad) {
            // Only the first ad is used, and only when its target URL is non-empty.
            if (adList != null && adList.get(0) != null && !Utils.isStringEmpty(adList.get(0).getToUrl())) {
                YQPenProxy.getInstance().goWebPageByUrl(mContext, adList.get(0).getToUrl());
            }
        }

        // Click tracking runs for every click, whichever branch was taken.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    /**
     * Confirming the bottom sheet persists the closed flag, which the constructor reads next time,
     * and hides the tip at once. mContext must be a FragmentActivity.
     */
    private void showCloseTipWindow() {
        YQPenTipCloseBottomDialog mCloseBottomDialog = new YQPenTipCloseBottomDialog();

        mCloseBottomDialog.setmCloseTipeListener(new YQPenTipCloseBottomDialog.CloseTipeListener() {
            @Override
            public void onClose() {
                SharedPreferencesManager.putBoolean("shared_preferences_set", "bbpen_tip_is_close", true);
                yqpen_rl_tip.setVisibility(GONE);
            }
        });

        mCloseBottomDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "cardBottom");
    }

    private void startUpdate() {
        // Updating requires a connected pen, since the confirm action reads its stored update
        // path.
        if (mDeviceBean == null) return;

        if (mOTADialog != null) {
            mOTADialog.show();
        } else {

            // Asks for confirmation first; confirming starts the OTA with the stored path, and
            // cancelling does nothing.
            YQPenDialog.getAlertDialog(mContext, "", "发现新固件,\n 是否现在更新?", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            YQPenTools.upDateOTA(mContext, mDeviceBean.getUpdatePath());
                        }
                    }

                    , new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, false, "更新", " 取消").show();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The 888002 event listener and the pen UI callback are removed on detach.
        deleteEventListener();
        YQPenCallBackListener.getInstance().removeUiListener(uiCallback);
    }

    private View moreTV;

    private View moreLine;

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage message) {
        // Event 888002 only triggers a list refresh.
        switch (message.mEvent) {
            case 888002:
                refreshHistoryList();
                break;
        }
    }

    private void refreshHistoryList() {
        // The adapter is told which pen is connected, or null, before any data is set.
        mHistoryAdapter.setConnectedDevices(mDeviceBean);
        if (mDeviceBean == null) {
            mLinkState.setText("智慧笔未连接");
            mLinkNormal.setVisibility(VISIBLE);
            // Disconnected: the red dot shows. If the cache has pens, for example five, only the
            // first three are shown via subList, the scan button is hidden and "more" is shown.
            // With no cached pens only the scan button remains.
            mLinkStateDot.setImageResource(R.drawable.yqpen_shape_dot_ff493e);

            List<YQPenPenDevice> connectPens = YQPenDevicesCache.getInstance().getConnectPens();

            if (connectPens != null && connectPens.size() > 0) {
                mHistoryDevices.setVisibility(VISIBLE);

                if (connectPens.size() > 3) {
                    mHistoryAdapter.setData(connectPens.subList(0, 3));
                } else {
                    mHistoryAdapter.setData(connectPens);
                }

                mHistoryAdapter.notifyDataSetChanged();
                mHistoryTitle.setVisibility(VISIBLE);
                tv_normal_scan.setVisibility(View.GONE);
                moreLine.setVisibility(VISIBLE);
                moreTV.setVisibility(VISIBLE);

            } else {
                mHistoryDevices.setVisibility(View.GONE);
                mHistoryTitle.setVisibility(View.GONE);
                tv_normal_scan.setVisibility(VISIBLE);
                moreLine.setVisibility(View.GONE);
                moreTV.setVisibility(View.GONE);
            }

        } else {
            // Connected: the connected pen is moved to the front of the cached list, found by
            // equals, so it appears first. The list is then capped at three and the green dot
            // shows.
            mLinkNormal.setVisibility(GONE);
            List<YQPenPenDevice> connectPens = YQPenDevicesCache.getInstance().getConnectPens();
            if (mDeviceBean != null && connectPens != null && connectPens.size() > 0) {
                // Removing before adding keeps the pen from appearing twice.
                connectPens.remove(mDeviceBean);
                connectPens.add(0, mDeviceBean);
            }
            if (connectPens != null && connectPens.size() > 3) {
                mHistoryAdapter.setData(connectPens.subList(0, 3));
            } else {
                // Reached with null as well, when the cache returns no list.
                mHistoryAdapter.setData(connectPens);
            }

            mHistoryAdapter.notifyDataSetChanged();

            mLinkState.setText("智慧笔已连接");
            mLinkStateDot.setImageResource(R.drawable.yqpen_shape_dot_00994d);
            mHistoryDevices.setVisibility(VISIBLE);
            moreLine.setVisibility(VISIBLE);
            moreTV.setVisibility(VISIBLE);
            mHistoryTitle.setVisibility(View.GONE);

        }
    }

    @Override
    public void onShowAd(List<YQPenAdData> advertiseList) {
        // Stored at once so clicks see it; the visibility change is posted to the UI thread.
        adList = advertiseList;
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The banner shows only when the first ad has non-empty text, and hides otherwise.
                if (advertiseList != null && advertiseList.size() != 0 && !Utils.isStringEmpty(advertiseList.get(0).getText())) {
                    yqpen_ll_ad.setVisibility(View.VISIBLE);
                    yqpen_tv_ad_text.setText(advertiseList.get(0).getText());

                } else {
                    yqpen_ll_ad.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Whenever the window becomes visible, this Activity is registered again with the callback
        // listener.
        isViewVisible = visibility == View.VISIBLE;
        if (isViewVisible) {
            YQPenCallBackListener.getInstance().setContext((Activity) mContext);
        }
    }

    public void showNoUserTip(boolean isOS) {
        try {

            // If true, opens the user-page tip activity with exit false, then plays the sound and
            // vibrates. If false, it sends event 888001 synchronously.
            if (isOS) {
                Intent intent = new Intent(mContext, YQPenTipsDialogToClickUserPageActivity.class);
                intent.putExtra("exit", false);
                mContext.startActivity(intent);

                AudioPlayManager.getInstance().playAndStopPre("file:///android_asset/yqpen_no_user_tip.mp3");

                if (mVibrator == null) {
                    mVibrator = (Vibrator) ContextProvider.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
                }
                if (pattern == null)
                    pattern = new long[]{0, 180, 80, 120};
                mVibrator.vibrate(pattern, -1);

            } else {
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(888001));

            }


        } catch (Exception e) {
            // Any exception thrown here is printed and not passed on.
            e.printStackTrace();
        }
    }

    public void clearWritingWithPage(String className) {
    }
}
