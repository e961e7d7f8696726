/*
 * Shows a non-cancelable, low-priority dialog with a progress bar and a percentage line for an APK
 * download, and hands the OK button press to a registered callback along with the force flag and
 * download URL. The views are looked up only in onCreate, so setNormalOrForce and setProgress must
 * run after the dialog has been created, because they use the views without null checks. A static
 * helper compares a file's MD5 with the one held by AutoDownLoadApkManager.
 */
package com.sybelio.download.AppGuide.Config;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.AppGuide.manage.AutoDownLoadApkManager;
import com.sybelio.framework.R;
import com.sybelio.utils.Utils;
import com.sybelio.view.dialogs.BaseDialog;
import com.sybelio.view.dialogs.DialogPriority;

public class DownLoadProgressDialog extends BaseDialog {

    public static final int BTN_OK = 0;
    public static final int BTN_CANCEL = 1;

    public static final int REQUEST_ERROR = 2;

    private OnClickBtnDialogCallBack mBtnDialogCallBack;

    private TextView mCancelBtn;

    private TextView mOkBtn;

    private ProgressBar mProgressBar;

    private boolean mCurrentIsForce = false;

    private TextView mProgressText;

    private String mDownApkUrl;

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that constructs the dialog. Message code 1 carries an Integer percentage for the text line.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (mProgressText != null) {
                    int progress = (Integer) msg.obj;
                    // Only the text is clamped: a value of 130 shows "(100%)" and -5 shows "(0%)".
                    if (progress < 0) {
                        progress = 0;
                    } else if (progress > 100) {
                        progress = 100;
                    }
                    mProgressText.setText("正在下载" + " (" + progress + "%)");
                }

            }
            super.handleMessage(msg);
        }

    };

    public DownLoadProgressDialog(Context context) {
        super(context, DialogPriority.LOW);
        setCancelable(false);// 默认不可取消
    }

    private void initView() {

        mProgressBar = (ProgressBar) findViewById(R.id.framework_listendown_progressBar);
        mCancelBtn = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
        mOkBtn = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
        mProgressText = (TextView) findViewById(R.id.framework_custom_progress_msg_text);

        // Clears any click listener on the cancel button.
        mCancelBtn.setOnClickListener(null);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a callback the click does nothing except tracking. With one, the dialog
                // is cancelled first and then the listener receives BTN_OK, the force flag and the
                // URL.
                if (mBtnDialogCallBack != null) {
                    DownLoadProgressDialog.this.cancel();
                    mBtnDialogCallBack.onClickBtnListener(BTN_OK, mCurrentIsForce, mDownApkUrl);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returns true only when the path is non-empty, the file hash is non-empty, and it equals the
     * MD5 from the manager's download info. Any other case returns false.
     */
    public static boolean isSameMD5(String filePath) {

        if (Utils.isStringEmpty(filePath)) {
            return false;
        }

        String md5Str = Utils.MD5File(filePath);
        String ServerMD5 = "";
        if (AutoDownLoadApkManager.getInstance().getAppDownLoadInfo() != null) {
            ServerMD5 = AutoDownLoadApkManager.getInstance().getAppDownLoadInfo().getMd5();
        }
        if (!Utils.isStringEmpty(md5Str) && md5Str.equals(ServerMD5)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.framework_update_progress_dialog);
        initView();
    }

    public interface OnClickBtnDialogCallBack {
        public void onClickBtnListener(int position, boolean currentisForce, String downApkUrl);
    }

    public void setBtnDialogCallBack(OnClickBtnDialogCallBack btnDialogCallBack) {
        this.mBtnDialogCallBack = btnDialogCallBack;
    }

    /**
     * The flag is stored so it reaches the OK callback. Passing true hides the cancel button, but
     * passing false later does not show it again.
     */
    public void setNormalOrForce(boolean isForce) {

        this.mCurrentIsForce = isForce;
        if (isForce) {
            mCancelBtn.setVisibility(View.GONE);
        }

    }

    public void setPositiveText(String text) {

        // Calls made before onCreate, or with empty text, are ignored.
        if (mOkBtn != null && !Utils.isStringEmpty(text)) {
            mOkBtn.setText(text);
        }
    }

    public void setProgress(int progress) {

        // The text update goes through the handler, while the bar is set directly on the calling
        // thread.
        mHandler.obtainMessage(1, progress).sendToTarget();
        mProgressBar.setProgress(progress);
    }

}
