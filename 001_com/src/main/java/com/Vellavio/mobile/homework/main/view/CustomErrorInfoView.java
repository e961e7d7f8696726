/*
 * Placeholder panel for a loaded page that switches between hidden, loading and error looks
 * according to ErrorViewState. setState is the core: it records the state and toggles the child
 * views, and the other setters adjust icon, texts, colors and retry behavior on top of it. The
 * child views are looked up in onFinishInflate, so this view must come from XML with its children
 * inside, and every setter must be called after inflation.
 */
package com.Vellavio.mobile.homework.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.view.CustomTextView;
import com.Vellavio.mobile.homework.main.R;
import com.sybelio.utils.Utils;

public class CustomErrorInfoView extends LinearLayout {
    private CustomTextView errorTitle;
    private ImageView errorIcon;
    private TextView errorInfo;
    private TextView loadingInfo;
    private FrameLayout loadingAnim;
    /**
     * Starts true and is set back to true whenever setState enters LOADING; only setEnableAgain
     * can make it false.
     */
    private boolean enableTryAgain = true;

    // 加载状态
    private ErrorViewState state = null;

    /**
     * SUCCESS and HIDE hide the whole panel in the same way; LOADING and ERROR show it.
     */
    public enum ErrorViewState {
        /**
         * 1、成功加载,没有其他流程 ； 2、加载完成 ；
         */
        SUCCESS,

        /**
         * 报错
         */
        ERROR,

        /**
         * 加载中
         */
        LOADING,

        /**
         * 1、初始化隐藏; 2、隐藏就不会显示
         */
        HIDE;
    }

    public CustomErrorInfoView(Context context) {
        super(context);
    }

    public CustomErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void initViews() {
        loadingAnim = (FrameLayout) findViewById(R.id.main_custom_error_info_loading_anim);
        // The loading animation starts visible, so the panel shows a loading look until setState
        // is first called.
        loadingAnim.setVisibility(View.VISIBLE);
        errorIcon = (ImageView) findViewById(R.id.main_custom_error_info_icon);
        errorTitle = (CustomTextView) findViewById(R.id.custom_error_info_title);
        errorInfo = (TextView) findViewById(R.id.main_custom_error_info_info);
        loadingInfo = (TextView) findViewById(R.id.main_custom_loading_info_info);
        placeholder();
    }

    public ErrorViewState getState() {
        return state;
    }

    public boolean isEnableTryAgain() {
        return enableTryAgain;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setAllErrorMsg(ErrorViewState state, String errTitle, String msg) {
        // setState shows the icon and title for ERROR; an empty errTitle then hides both again,
        // leaving only the message text.
        setState(state, msg);
        if (Utils.isStringEmpty(errTitle)) {
            errorIcon.setVisibility(View.GONE);
            errorTitle.setVisibility(View.GONE);
        } else {
            errorTitle.setVisibility(View.VISIBLE);
            errorTitle.setText(errTitle);
        }
    }

    public void setChangeBackGroud(int id) {
        // id is a color resource id, resolved here through getColor before it is applied as the
        // background.
        setBackgroundColor(getResources().getColor(id));
    }

    public void setCustomErrorBtnText(String text) {
        errorTitle.setText(text);
    }

    public void setEnableAgain(boolean enable, String enableErrorTipStr) {
        this.enableTryAgain = enable;
        // Only disabling has an effect on the views; enabling just sets the flag and leaves the
        // title as it is.
        if (!enableTryAgain) {
            if (Utils.isStringEmpty(enableErrorTipStr)) {
                errorTitle.setVisibility(View.GONE);
            } else {
                errorTitle.setText(enableErrorTipStr);
                errorTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setErroInfoText(String errorInfoStr) {
        errorInfo.setText(errorInfoStr);
    }

    public void setErrorClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setErrorClickBg(int resId) {
        errorTitle.setBackgroundResource(resId);
    }

    public void setErrorImageView(int resId) {
        errorIcon.setImageResource(resId);
    }

    public void setErrorInfoTextColor(int resId) {
        // The value goes straight to setTextColor, so it has to be a resolved color value.
        errorInfo.setTextColor(resId);
    }

    public void setErrorMsg(ErrorViewState state, boolean visiable, String msg, int textColor, int drawbleId) {
        // Runs setState first, then overrides the title visibility, icon and info color that it
        // set.
        setState(state, msg);
        if (visiable) {
            errorTitle.setVisibility(View.VISIBLE);
        } else {
            errorTitle.setVisibility(View.GONE);
        }
        setErrorImageView(drawbleId);
        setErrorInfoTextColor(textColor);
    }

    public void setErrorTitleTextColor(int color) {
        errorTitle.setTextColor(color);
    }

    public void setLoadingText(String loadingInfoStr) {
        // An empty string hides the loading text rather than showing an empty line.
        if (!Utils.isStringEmpty(loadingInfoStr)) {
            loadingInfo.setText(loadingInfoStr);
            loadingInfo.setVisibility(VISIBLE);
        } else {
            loadingInfo.setVisibility(GONE);
        }
    }

    public void setState(ErrorViewState state, String strs) {
        this.state = state;
        switch (state) {
            case HIDE:
            case SUCCESS:
                // loadingAnim is left as it was here; it is hidden only when the state is ERROR.
                setVisibility(View.GONE);
                loadingInfo.setVisibility(View.GONE);
                break;

            case LOADING:
                enableTryAgain = true;
                // Primes the retry label for a later error while keeping the title hidden during
                // loading; loadingInfo's visibility is not changed in this state.
                errorTitle.setText("点击重新加载");
                setVisibility(View.VISIBLE);
                errorInfo.setVisibility(View.GONE);
                errorIcon.setVisibility(View.GONE);
                errorTitle.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.VISIBLE);
                break;

            case ERROR:
                setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.VISIBLE);
                errorInfo.setVisibility(View.VISIBLE);
                errorTitle.setVisibility(View.VISIBLE);
                loadingInfo.setVisibility(View.GONE);
                loadingAnim.setVisibility(View.GONE);
                // A null message keeps the earlier error text, so setState(ERROR) on its own
                // reuses the last message.
                if (strs != null)
                    errorInfo.setText(strs);
                break;
            default:
                break;
        }
    }

    public void setState(ErrorViewState state) {
        setState(state, null);
    }

    private void placeholder(){}
}
