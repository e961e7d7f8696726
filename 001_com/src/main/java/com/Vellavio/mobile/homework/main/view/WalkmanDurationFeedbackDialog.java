/*
 * Shows a dialog as wide as the screen with a single confirm button that counts down from 5 to 0
 * and then closes the dialog by itself. The nested Builder collects the cancel flags and the
 * listener, and the constructor copies them into fields. onCreate applies them only after the
 * content view is set. Clicks on the confirm or cancel view are passed to the listener, which
 * receives the dialog so it can dismiss it. The cancel view is hidden, so the user sees only the
 * confirm button.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.DeviceInfo;
import com.sybelio.view.dialogs.BaseDialog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

@Deprecated
public class WalkmanDurationFeedbackDialog extends BaseDialog implements View.OnClickListener {

    private Context mContext;
    private TextView mTvConfirm;
    private TextView mTvCancel;

    private boolean isCancelable;
    private boolean isCanceledOnTouchOutside;

    private DialogOnClickListener mDialogOnClickListener;

    private Disposable mDisposable;

    public interface DialogOnClickListener {
        void onConfirm(WalkmanDurationFeedbackDialog dialog);
        void onCancel(WalkmanDurationFeedbackDialog dialog);
    }

    /**
     * Only copies the builder values; the cancel flags take effect later, in onCreate, not here.
     */
    public WalkmanDurationFeedbackDialog(Builder builer) {
        super(builer.context);
        mContext = builer.context;
        isCancelable = builer.cancelable;
        isCanceledOnTouchOutside = builer.canceledOnTouchOutside;
        mDialogOnClickListener = builer.dialogClickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog never dismisses itself on a click; the listener decides. The tracking call
        // after the branches runs for every clicked view, matched or not.
        int id = v.getId();
        if(id == R.id.tv_confirm) {
            if(mDialogOnClickListener != null) {
                mDialogOnClickListener.onConfirm(this);
            }

        } else if(id == R.id.tv_cancel) {
            if(mDialogOnClickListener != null) {
                mDialogOnClickListener.onCancel(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window girl = getWindow();
        // A transparent window background lets the layout's own background show, and the width is
        // forced to the full screen width reported by DeviceInfo.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//设置window属性
        WindowManager.LayoutParams lp = girl.getAttributes();
        lp.width = DeviceInfo.getScreenWidth();//设置宽度
        girl.setAttributes(lp);
        setContentView(R.layout.student_walkman_duration_feedback_dialog);
        // Both flags default to false unless the Builder set them, so by default neither back nor
        // an outside touch closes the dialog.
        setCancelable(isCancelable);
        setCanceledOnTouchOutside(isCanceledOnTouchOutside);

        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);

        mTvConfirm.setOnClickListener(this);
        // With the cancel view gone, onCancel can only fire if something makes that view visible
        // again.
        mTvCancel.setVisibility(View.GONE);

        // intervalRange(0, 6, 0, 1s) emits 0 through 5, the first one at once and then one per
        // second, so the label reads 5, 4, 3, 2, 1, 0. After the sixth value (about 5 s) the
        // stream completes and doOnComplete dismisses the dialog. The interval ticks off the main
        // thread, so observeOn moves both callbacks to the UI thread before they touch views.
        mDisposable = Flowable.intervalRange(0, 6, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mTvConfirm.setText("知道了 (" + (5 - aLong) + ")");
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        dismiss();
                    }
                })
                .subscribe();
    }

    public void setDialogOnClickListener(DialogOnClickListener dialogOnClickListener) {
        mDialogOnClickListener = dialogOnClickListener;
    }

    /**
     * All flags start false and the listener starts null. build() only constructs the dialog; the
     * caller must still show it.
     */
    public static final class Builder{
        private Context context;
        private boolean cancelable;
        private boolean canceledOnTouchOutside;

        private DialogOnClickListener dialogClickListener;

        public Builder (Context context) {
            this.context = context;
        }

        public WalkmanDurationFeedbackDialog build() {
            return new WalkmanDurationFeedbackDialog(this);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setDialogClickListener(DialogOnClickListener dialogClickListener) {
            this.dialogClickListener = dialogClickListener;
            return this;
        }
    }
}
