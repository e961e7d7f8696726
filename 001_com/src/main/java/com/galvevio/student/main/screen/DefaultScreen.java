/*
 * Base screen that adds a hidden empty view over the root layout and shares one confirm dialog
 * among three prompts, all driven by commands passed to receiveCommand. Commands 1114003 and
 * 1114004 show and hide the empty view, with 1114003 also storing a paper id from key 160.
 * Commands 1114005 to 1114007 open the dialog variants, -3 and -4 toggle fullscreen when the
 * context is an Activity, and 252 ends the duration report. Requests go outward through
 * observer.handleMessage: retry sends 1114000, a reload sends 1114001 with the paper id under key
 * 160, and reportError sends 204. onResume2 and onPause2 bracket a start/end pair of
 * paper-duration reports.
 */
package com.galvevio.student.main.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.util.SystemBarCompat;
import com.galvevio.student.R;
import com.galvevio.student.main.dialog.NoNetConfirmDialog;
import com.sybelio.network.NetworkUtils;

public abstract class DefaultScreen extends Screen {

    private View emptyView;
    private Button retryButton;
    private Button checkNetButton;

    /**
     * Holds "" until a 1114003 command supplies an id; buildLayout sends this value with 1114001.
     */
    private String paperId = "";

    /**
     * Records the requested state even when the empty view is not inflated yet.
     */
    private boolean emptyViewShown = false;

    /**
     * One dialog instance is reused by all three prompts. Each call overwrites the text, the
     * button labels and the right-button listener, so the most recent call decides what the dialog
     * does.
     */
    private NoNetConfirmDialog noNetDialog;

    public DefaultScreen(Context context, IObserver observer) {
        super(context, observer);
        setSwipeBackListener(this);
        setSwipeBackEnable(false);
    }

    /**
     * With no network this shows the no-network dialog; otherwise it sends 1114001 with the stored
     * paper id. The cargo is obtained and released around that single handleMessage call.
     */
    private void buildLayout() {
        if(!NetworkUtils.isNetworkAvailable()){
            showNoNetDialog(true);
        } else {
            Cargo cargo = Cargo.obtain();
            cargo.put(160, paperId);
            observer.handleMessage(1114001, cargo, null);
            cargo.release();
        }
    }


    @Override
    protected void onResume2() {
        super.onResume2();
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start();
    }

    @Override
    protected void onPause2() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(this.getClass().getCanonicalName(),fillTitle(),fillUrl());
    }

    /**
     * Returns "" when there is no action bar; otherwise it casts the bar to MainActionBar to read
     * the title.
     */
    public String fillTitle(){
        if(mainActionBar!=null){
            return ((MainActionBar)mainActionBar).getTitle();
        }else{
            return "";
        }
    }

    /**
     * Subclasses can override this to supply a URL for the duration report; the default reports
     * null.
     */
    public String fillUrl(){
        return null;
    }

    public boolean isShowEmptyView(){
        return emptyViewShown;
    }

    @Override
    protected void onInitFinished() {
        // The view is inflated without a parent, starts as GONE, and is then added on top of
        // rootLayout.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.screen_empty_view_layout, null);
        emptyView.setVisibility(View.GONE);

        if(emptyView != null){
            retryButton = emptyView.findViewById(R.id.retry);
            checkNetButton = emptyView.findViewById(R.id.check_net);
            retryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    observer.handleMessage(1114000, null, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            checkNetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Repeats the network check and, if the network is now available, sends the
                    // reload request again.
                    buildLayout();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        rootLayout.addView(emptyView);
    }

    @Override
    public boolean receiveCommand(int cmd, IContainer args, IContainer extra) {
        // Unknown commands return false, so a subclass such as NetCheckScreen can fall back to
        // this method and tell whether the command was handled.
        boolean result = true;
        switch (cmd) {
            case 1114003:   //whether display the empty view
                // The stored paper id is replaced only when key 160 holds a non-null value;
                // otherwise the previous id stays.
                if(args != null && args.contains(160) && args.get(160) != null) {
                    paperId = (String) args.get(160);
                }
                setEmptyViewVisible(true);
                break;
            case 1114004:
                setEmptyViewVisible(false);
                break;
            case 1114005:
                showNoNetDialog(true);
                break;
            case 1114006:
                showFlyingDialog(true);
                break;
            case 1114007:
                // A missing or null key 160 is passed on as "", which becomes the payload of the
                // reload sent from the dialog's right button.
                showNetErrorDialog(true, args != null && args.contains(160) && args.get(160) != null ? (String) args.get(160) : "");
                break;
            case -3:
                if(getContext() instanceof Activity){
                    SystemBarCompat.showFullscreen((Activity)getContext());
                }
                break;
            case -4:
                if(getContext() instanceof Activity){
                    SystemBarCompat.hideFullscreen((Activity)getContext());
                }
                break;
            case 252:
                SensorsDataAPIManager.getInstance().reportPaperDuration_End(this.getClass().getCanonicalName(),fillTitle(),fillUrl());
                break;
            default:
                result = false;
        }
        return result;
    }

    /**
     * Creates the shared dialog on first use when a context exists. Its right button opens the
     * system Settings screen and then dismisses the dialog; show=false only dismisses it.
     */
    public void showFlyingDialog(boolean show) {
        if (noNetDialog == null && getContext() != null) {
            noNetDialog = new NoNetConfirmDialog(getContext());
        }

        if (noNetDialog != null) {
            noNetDialog.setContent("您已开启飞行模式，请修改您的网络设置");
            noNetDialog.setLeftButtonText("取消");
            noNetDialog.setRightButtonText("修改");
            noNetDialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    getContext().startActivity(intent);
                    noNetDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (show) {
                noNetDialog.show();
            } else {
                noNetDialog.dismiss();
            }
        }
    }

    /**
     * Unlike the other two prompts, this never creates the dialog, so nothing appears until a
     * no-network or flying prompt has built it. The right button re-sends 1114001 using the
     * paperId parameter, not the field.
     */
    public void showNetErrorDialog(boolean show, String paperId) {
        if (noNetDialog != null) {
            noNetDialog.setContent("网络异常，加载数据失败。是否检查网络？");
            noNetDialog.setLeftButtonText("取消");
            noNetDialog.setRightButtonText("检查");
            noNetDialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(160, paperId);
                    observer.handleMessage(1114001, cargo, null);
                    cargo.release();
                    noNetDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (show) {
                noNetDialog.show();
            } else {
                noNetDialog.dismiss();
            }
        }
    }

    /**
     * Lazily creates the shared dialog, as showFlyingDialog does; its right button opens the
     * system Settings screen.
     */
    public void showNoNetDialog(boolean show) {
        if (noNetDialog == null && getContext() != null) {
            noNetDialog = new NoNetConfirmDialog(getContext());
        }

        if (noNetDialog != null) {
            noNetDialog.setContent("无网络连接，请检查网络设置");
            noNetDialog.setLeftButtonText("取消");
            noNetDialog.setRightButtonText("设置");
            noNetDialog.setRightOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    getContext().startActivity(intent);
                    noNetDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (show) {
                noNetDialog.show();
            } else {
                noNetDialog.dismiss();
            }
        }
    }

    protected void setEmptyViewVisible(boolean display) {
        this.emptyViewShown = display;
        if (emptyView != null) {
            if (display) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onExit() {
        setEmptyViewVisible(false);
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so missing values become "un_catch". The
     * message goes under key 161 and the source under key 160 in message 204.
     */
    protected void reportError(String source, int errorCode, String message) {
        Cargo cargo = Cargo.obtain();
        if (TextUtils.isEmpty(message)) {
            message = "un_catch";
        }

        if (TextUtils.isEmpty(source)) {
            source = "un_catch";
        }

        cargo.put(161, message);
        cargo.put(160, source);
        observer.handleMessage(204, cargo, null);
        cargo.release();
    }
}
