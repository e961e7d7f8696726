/*
 * Full-size overlay holding a single-line message label; it is created hidden with a transparent
 * background. WebComponent places it above the web view, calls show and hide around loads, and
 * sets canShow through setLoadingViewVisible.
 */
package com.galvevio.base.web;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

public class WebViewLoadingView extends RelativeLayout {

    private TextView messageLabel;

    /**
     * Defaults to true and is written only by setCanShow.
     */
    private boolean canShow = true;

    public WebViewLoadingView(Context context) {
        super(context);

        setBackgroundColor(Color.WHITE);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        addView(createMessageView());

        // This later call wins, so the overlay ends up transparent rather than white.
        setBackgroundColor(Color.TRANSPARENT);
        setVisibility(GONE);
    }

    private View createMessageView() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The label is centered horizontally below the sibling with id webview_loading_gif_view.
        lp.addRule(RelativeLayout.BELOW, R.id.webview_loading_gif_view);

        messageLabel = new TextView(getContext());
        messageLabel.setId(R.id.webview_loading_message_label);
        messageLabel.setLayoutParams(lp);
        messageLabel.setSingleLine(true);
        messageLabel.setEllipsize(TextUtils.TruncateAt.END);
        messageLabel.setTextSize(16);
        messageLabel.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
        messageLabel.setGravity(RelativeLayout.CENTER_HORIZONTAL);
        messageLabel.setText("页面加载中");

        return messageLabel;
    }

    public void hide() {
    }

    public void setCanShow(boolean canShow) {
        this.canShow = canShow;
    }

    public void show() {
    }
}
