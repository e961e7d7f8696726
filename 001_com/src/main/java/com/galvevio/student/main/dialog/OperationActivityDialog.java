/*
 * Full-screen promotional popup that loads its picture before it appears. Command 7002 checks the
 * popup bean in the container, stores it and starts an image download; when a bitmap arrives, the
 * image is set and a handler message shows the dialog. Command 7003 shows the dialog directly.
 * Tapping the root view reports a click statistic and forwards the bean to the observer as message
 * 6401, while the close button only dismisses. Each showing reports a page statistic, and back and
 * outside taps do not close it.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.utils.FrescoUtils;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.OnlinePopupBean;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.service.statistics.Page;

public class OperationActivityDialog extends Dialog implements ICommandReceiver{

    private IObserver observer;
    private View closeButton;
    private View rootView;
    private ImageView contentImage;

    public OperationActivityDialog(@NonNull Context context, IObserver observer) {
        super(context);
        this.observer = observer;
        // configureWindow must run first, because it sets the content and finds the views that
        // bindListeners attaches to.
        configureWindow();
        applyWindowStyle();
        bindListeners();
    }
    private OnlinePopupBean popupData;
    private final int dialogType = 1;

    @Override
    public boolean receiveCommand(int commandId, IContainer container, IContainer response) {
        // Starts as true and is cleared only for unknown ids, so both 7002 and 7003 report handled
        // even when loadPopup returns early.
        boolean ret = true;
        switch (commandId) {
            case 7002:
                loadPopup(container);
                break;
            case 7003:
                show();
                break;
            default:
                ret = false;
                break;
        }

        return ret;
    }

    private void configureWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setContentView(R.layout.operation_activity_dialog_layout);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // The window is sized to the full display in pixels. The root gets the same minimum
        // height, so the half-transparent black backdrop (alpha 127 of 255) covers the screen.
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        params.width = width;
        params.height = height;
        dialogWindow.setAttributes(params);
        closeButton = findViewById(R.id.operation_dialog_button_close);
        rootView = findViewById(R.id.operation_dialog_root);
        contentImage = (ImageView) findViewById(R.id.operation_dialog_content);
        rootView.setBackgroundColor(Color.argb(127,0,0,0));
        rootView.setMinimumHeight(height);
    }

    private void bindListeners() {

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The statistic needs the popup id, so it is skipped when the dialog is shown
                // through 7003 before any popup has been stored.
                if (popupData != null && popupData.getData() != null) {
                    Page.statisticMessage(observer, "operation_popup",String.valueOf(popupData.getData().getId()));
                }
            }
        });

        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    return true;
                }
                return false;
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (popupData != null && popupData.getData() != null) {
                    Click.statisticMessage(observer,"o_popup",String.valueOf(popupData.getData().getId()));
                }
                // The bean travels under key 237, the same key loadPopup reads. The cargo is
                // released once handleMessage returns, before the dialog is dismissed.
                Cargo cargo = Cargo.obtain();
                cargo.put(237, popupData);
                observer.handleMessage(6401, cargo, null);
                cargo.release();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void applyWindowStyle() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void loadPopup(IContainer container){
        // Each guard returns without changing popupData. A missing key, missing data or an empty
        // picture URL therefore leaves any earlier popup in place and starts no download.
        if (container == null || !container.contains(237))
            return;
        OnlinePopupBean popupBean = (OnlinePopupBean) container.get(237);
        if (popupBean == null || popupBean.getData() == null)
            return;
        String picUrl = popupBean.getData().getPicUrl();
        if (TextUtils.isEmpty(picUrl))
            return;
        popupData = popupBean;
        FrescoUtils.downLoadImage(imageListener, Uri.parse(picUrl),getContext());
    }

    /**
     * Created with the default constructor during field initialisation, so it is bound to the
     * looper of the thread that constructs the dialog. show therefore runs on that thread,
     * whichever thread delivers the image result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    show();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    FrescoUtils.OnDownloadImageStateListener imageListener = new FrescoUtils.OnDownloadImageStateListener() {
        @Override
        public void onResult(Bitmap bitmap) {
            // A null bitmap leaves the dialog hidden.
            if (bitmap != null) {
                contentImage.setImageBitmap(bitmap);
                handler.sendEmptyMessage(1);
            }
        }
    };
}
