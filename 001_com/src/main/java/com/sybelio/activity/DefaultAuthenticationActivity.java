/*
 * Shows an identity-check dialog whose message, button labels and optional link come from intent
 * extras, read again on each new intent. updateFromIntent picks which buttons show and what they
 * say, and the positive click handler checks the same fields to decide whether to open the link
 * and whether to close. The back key is swallowed and outside touches do not dismiss, so only the
 * buttons close it. Links go to the router's web route, with the system viewer as a fallback.
 */
package com.sybelio.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.framework.R;
import com.sybelio.library.router.NavigationCallback;
import com.sybelio.library.router.Postcard;
import com.sybelio.library.router.YQRouter;
import com.sybelio.utils.OrientationFix;
import com.sybelio.utils.Utils;

/**
 * 身份验证信息提示框
 */
public class DefaultAuthenticationActivity extends BaseActivity {

    /**
     * Intent extra keys read by updateFromIntent.
     */
    public static final String IDENTITY_ABNORMALITY_OK = "ok_button";
    public static final String IDENTITY_ABNORMALITY_CANCEL = "cancel_button";
    public static final String IDENTITY_ABNORMALITY_DOWNLOAD_URL = "ok_button_action";
    public static final String IDENTITY_ABNORMALITY_MSG = "message";
    public static final String PATH = "Authentication";
    protected TextView titleText;
    protected TextView messageText;
    protected TextView negativeButton;
    protected TextView positiveButton;

    private String cancelLabel;
    private String okLabel;
    /**
     * These hold values from the last intent that had extras, so the click handlers act on what is
     * currently shown.
     */
    private String message;
    private String downloadUrl;

    private void bindButtonListeners() {
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cases: with a link and no cancel label, it opens the link and stays open; with a
                // link and both labels, it opens the link and closes; with a link and a cancel
                // label but no ok label, it only closes; with no link, it only closes.
                if (!Utils.isStringEmpty(downloadUrl)
                        && (Utils.isStringEmpty(cancelLabel) || !Utils.isStringEmpty(okLabel))) {
                    openUrl(downloadUrl, "");
                }
                if (Utils.isStringEmpty(downloadUrl) || !Utils.isStringEmpty(cancelLabel)) {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        OrientationFix.fixActivityOrientation(this);
        super.onCreate(savedInstanceState);
        // Together with the swallowed back key, this stops the dialog from being dismissed without
        // a button.
        setFinishOnTouchOutside(false);
        // The view fields must be assigned before updateFromIntent uses them.
        initViews();
        updateFromIntent(getIntent());
        bindButtonListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 在此拦截按键事件
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateFromIntent(intent);
    }

    private void updateFromIntent(Intent intent) {
        // The title is always hidden.
        titleText.setVisibility(View.GONE);
        Bundle args = intent.getExtras();
        // With no extras, the fields and views keep their earlier values, or the layout defaults
        // on first create.
        if (null != args) {
            cancelLabel = args.getString(IDENTITY_ABNORMALITY_CANCEL);
            okLabel = args.getString(IDENTITY_ABNORMALITY_OK);
            downloadUrl = args.getString(IDENTITY_ABNORMALITY_DOWNLOAD_URL);
            message = args.getString(IDENTITY_ABNORMALITY_MSG);
            messageText.setText(message);
            // Both buttons show only when the cancel label, ok label and link are all present.
            // With no cancel label, the positive button shows "知道了", or the ok label or "去下载" when
            // there is a link. With a cancel label but no ok label or no link, the positive button
            // alone shows the cancel label.
            if (Utils.isStringEmpty(cancelLabel)) {
                if (Utils.isStringEmpty(downloadUrl)) {
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setText("知道了");
                } else {
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setText(Utils.isStringEmpty(okLabel) ? "去下载" : okLabel);
                }
            } else {
                if (Utils.isStringEmpty(okLabel) || Utils.isStringEmpty(downloadUrl)) {
                    negativeButton.setVisibility(View.GONE);
                    positiveButton.setText(cancelLabel);
                } else {
                    negativeButton.setVisibility(View.VISIBLE);
                    negativeButton.setText(cancelLabel);
                    positiveButton.setText(okLabel);
                }
            }
        }
    }

    protected void initViews() {
        setContentView(R.layout.framework_normal_alert_dialog);
        titleText = (TextView) findViewById(R.id.framework_alert_title_text);
        messageText = (TextView) findViewById(R.id.framework_custom_alert_dialog_msg_text);
        negativeButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_negative_button);
        positiveButton = (TextView) findViewById(R.id.framework_custom_alert_dialog_positive_button);
    }

    protected void openUrl(final String url, final String cookies) {
        // The route callback opens the URL in the system viewer only when the web route is not
        // found.
        YQRouter.getIntance().build("yq_web").withString("load_url", url).navigation(this, new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {

            }

            @Override
            public void onLost(Postcard postcard) {
                // Any failure to start the viewer is printed and swallowed, so the dialog stays
                // open.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onArrival(Postcard postcard) {

            }
        });
    }

    public static void jumpAuthenticationActivity() {
    }

}
