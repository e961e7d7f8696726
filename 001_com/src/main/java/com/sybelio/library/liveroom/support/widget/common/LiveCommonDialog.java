/*
 * Shows a two-button confirm dialog whose title, message, button labels, button visibility and
 * confirm-button color can be set before or after it is shown. Each setter stores its value in a
 * field and, once initView has bound the views, also writes it straight to the view. initView
 * replays the stored fields, so values set before show() still appear. Button taps are reported
 * through OnCloseListener with a confirm flag. Only the cancel button dismisses the dialog itself.
 */
package com.sybelio.library.liveroom.support.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.baselibrary.R;

public class LiveCommonDialog extends Dialog implements View.OnClickListener {
    private OnCloseListener listener;
    private String content;
    private String title;
    private String positiveName;
    private String negativeName;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView contentTxt;
    private Context mContext;
    private int posVisiable = View.VISIBLE;
    private int negaVisiable = View.VISIBLE;
    private Integer submitTxtColor;
    /**
     * Read only in initView, so it must be set before the dialog is first created; changing it
     * later does not alter the views.
     */
    public boolean isSingleBtn;// 设置是否显示单个的button，为true则只显示一个

    /**
     * Returns the flag held by setPressBackDismiss, which is true by default.
     */
    public boolean getPressBackDismiss() {
        return isPressBackDismiss;
    }

    public boolean isPressBackDismiss = true;

    public LiveCommonDialog(Context context) {
        // Until setOnCloseListener is called the listener is null: cancel then only dismisses, and
        // submit does nothing but track the click.
        super(context, R.style.dialog);
        mContext = context;
    }

    public LiveCommonDialog(Context context, String content) {
        super(context, R.style.dialog);
        mContext = context;
        this.content = content;
    }

    public LiveCommonDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public LiveCommonDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected LiveCommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_dialog_common);
        // Taps outside the dialog never close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        contentTxt = findViewById(R.id.live_content);
        titleTxt = findViewById(R.id.live_title);
        submitTxt = findViewById(R.id.live_submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.live_cancel);
        cancelTxt.setOnClickListener(this);
        View line = findViewById(R.id.vertical_line);

        // Content is set even when null, while title and button labels below keep the layout's own
        // text when the stored value is empty.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        // Both values are View visibility constants and default to VISIBLE.
        submitTxt.setVisibility(posVisiable);
        cancelTxt.setVisibility(negaVisiable);
        // The color is boxed so that null means the layout's color is kept.
        if (submitTxtColor != null) {
            submitTxt.setTextColor(submitTxtColor);
        }

        // Single-button mode hides the divider and gives the submit button the rounded-bottom
        // background; hiding the cancel button is a separate step done through setBtnVisiable.
        if (isSingleBtn) {
            line.setVisibility(View.GONE);
            submitTxt.setBackground(mContext.getResources().getDrawable(R.drawable.live_bg_dialog_bottom_corner_white));
        }
    }

    /**
     * Returns this so calls can be chained, e.g. setTitle(t).setContent(c).setPositiveButton(p).
     */
    public LiveCommonDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) titleTxt.setText(title);
        return this;
    }

    public LiveCommonDialog setContent(String content) {
        this.content = content;
        if (contentTxt != null) contentTxt.setText(content);
        return this;
    }

    public LiveCommonDialog setPositiveButton(String name) {
        positiveName = name;
        if (submitTxt != null) submitTxt.setText(name);
        return this;
    }

    public LiveCommonDialog setNegativeButton(String name) {
        negativeName = name;
        if (cancelTxt != null) cancelTxt.setText(name);
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Submit reports confirm=true but leaves dismissal to the listener; with no listener the
        // dialog stays open.
        if (id == R.id.live_submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        } else if (id == R.id.live_cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            LiveCommonDialog.this.dismiss();
        }
        // Every click is passed to the analytics helper after it is handled, including clicks on
        // neither button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the dialog itself so the listener can dismiss it after a confirm.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    /**
     * For example, setBtnVisiable(View.VISIBLE, View.GONE) leaves only the submit button; the
     * values are kept for initView and applied at once if the views already exist.
     */
    public void setBtnVisiable(int posVi, int negVi) {
        posVisiable = posVi;
        negaVisiable = negVi;
        if (submitTxt != null)
            submitTxt.setVisibility(posVi);
        if (cancelTxt != null)
            cancelTxt.setVisibility(negVi);
    }

    public void setIsSingleBtn(boolean bln) {
        isSingleBtn = bln;
    }

    public void setPressBackDismiss(boolean pressBackDismiss) {
        isPressBackDismiss = pressBackDismiss;
    }

    public void setSubmitTxtColor(int color) {
        submitTxtColor = color;
        if (submitTxt != null)
            submitTxt.setTextColor(color);
    }
}
