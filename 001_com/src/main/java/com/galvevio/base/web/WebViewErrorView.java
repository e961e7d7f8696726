/*
 * Full-size white overlay shown over the web view when a load fails. It holds a centered message
 * label, an icon above the label and a retry button below it. It starts hidden; show stores the
 * failing URL and writes the error code into the label, and the retry button hands that URL to the
 * OnRetryListener. WebComponent registers itself as the listener and loads the URL again.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.CutoutButton;

public class WebViewErrorView extends RelativeLayout {

    public interface OnRetryListener {
        void onRetry(String retryUrl);
    }

    private TextView messageLabel;
    private CutoutButton retryButton;

    private OnRetryListener retryListener;
    /**
     * Set by show and read when retry is tapped.
     */
    private String retryUrl;

    public WebViewErrorView(Context context) {
        super(context);

        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The icon and the button position themselves relative to the label's id, which
        // createMessageView assigns.
        addView(createMessageView());
        addView(createIconView());
        addView(createRetryButton());

        setVisibility(GONE);
    }

    private View createRetryButton() {
        retryButton = new CutoutButton(getContext(), 1);
        // Starts from the button's own layout size, then adds the below-label rule and a 32dp top
        // margin.
        LayoutParams lp = new LayoutParams(retryButton.getLayoutParams());

        lp.addRule(RelativeLayout.BELOW, R.id.webview_error_message_label);
        lp.topMargin = ResourcesManager.instance().dipToPx(32);

        retryButton.setText("刷新");
        retryButton.setId(R.id.webview_error_retry_btn);
        retryButton.setLayoutParams(lp);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (retryListener != null) {
                    // Only a non-empty URL hides the overlay first. With no URL the listener still
                    // receives "", but the overlay stays visible.
                    if(!TextUtils.isEmpty(retryUrl)) {
                        hide();
                        retryListener.onRetry(retryUrl);
                    } else {
                        retryListener.onRetry("");
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return retryButton;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void show(int errorCode, String message, String retryUrl) {
        this.retryUrl = retryUrl;
        // Only the code is added to the label: an errorCode of -2 yields the base text followed by
        // (-2). The single-line label ellipsizes the end if the text is too long.
        messageLabel.setText("网络不给力，点击刷新(" + errorCode + ")");
        setVisibility(VISIBLE);
    }

    private View createIconView() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Sits centered horizontally just above the label, with a 16dp gap.
        lp.addRule(RelativeLayout.ABOVE, R.id.webview_error_message_label);
        lp.bottomMargin = ResourcesManager.instance().dipToPx(16);

        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(lp);

        return imageView;
    }

    private View createMessageView() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // The label anchors the layout and is centered in the parent.
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        messageLabel = new TextView(getContext());
        messageLabel.setId(R.id.webview_error_message_label);
        messageLabel.setLayoutParams(lp);
        messageLabel.setSingleLine(true);
        messageLabel.setEllipsize(TextUtils.TruncateAt.END);
        messageLabel.setTextSize(16);
        messageLabel.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        messageLabel.setGravity(RelativeLayout.CENTER_HORIZONTAL);
        // Default text, kept until show replaces it with the code appended.
        messageLabel.setText("网络不给力，点击刷新");

        return messageLabel;
    }
}
