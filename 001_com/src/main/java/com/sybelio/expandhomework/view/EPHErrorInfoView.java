/*
 * Shows one of four screen states inside an inflated layout: a loading animation, an error, an
 * empty result, or nothing at all on success. The child views are looked up in onFinishInflate, so
 * the setters rely on the view having been inflated from XML. setState is the central switch. It
 * records the state, sets the visibility of the icon, title, info text, loading text and Lottie
 * view, and starts or cancels the animation. setAllErrorMsg adds a title on top of a state, and
 * the other setters adjust single pieces afterwards.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sybelio.expandhomework.R;
import com.sybelio.utils.Utils;

public class EPHErrorInfoView extends LinearLayout{

    private Context context;
    private ImageView errorIcon;
    private TextView errorInfo;
    private TextView errorTitle;
    private TextView loadingInfo;
    private LottieAnimationView loadingLottie;
    private ErrorViewState state = null;
    private View errorBg;

    public EPHErrorInfoView(Context context) {
        super(context);
        this.context = context;
    }

    public EPHErrorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only once inflation has finished, so they are looked up here rather than
        // in the constructors.
        this.initViews();
    }

    private void initViews() {
        this.errorIcon = (ImageView) this.findViewById(R.id.custom_error_info_icon);
        this.errorTitle = (TextView) this.findViewById(R.id.custom_error_info_title);
        this.errorInfo = (TextView) this.findViewById(R.id.custom_error_info_info);
        this.loadingInfo = (TextView) this.findViewById(R.id.custom_loading_info);
        this.loadingLottie = findViewById(R.id.loading_lottie);
        this.errorBg = findViewById(R.id.custom_error_info_bg);
    }

    public TextView getCustomErrorInfo(){
        return this.errorInfo;
    }

    public TextView getCustomErrorTitle(){
        return this.errorTitle;
    }

    /**
     * Returns null until setState has been called at least once.
     */
    public ErrorViewState getState(){

        return this.state;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation when the view leaves the window, whatever the current state
        // is.
        if (this.loadingLottie.isAnimating()){
            this.loadingLottie.cancelAnimation();
        }
    }

    /**
     * The state is applied first, so the title visibility set below overrides what setState chose.
     * For example, ERROR with an empty title ends with the title hidden, and EMPTY with a
     * non-empty title ends with it shown.
     */
    public void setAllErrorMsg(ErrorViewState state, String title, String info){
        this.setState(state, info);
        if (Utils.isStringEmpty(title)) {
            this.errorTitle.setVisibility(View.GONE);
        } else {
            this.errorTitle.setVisibility(View.VISIBLE);
            this.errorTitle.setText(title);
        }

    }

    public void setCustomErrorBg(String hexColorStr){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
        // one without the leading '#'.
        this.errorBg.setBackgroundColor(Color.parseColor(hexColorStr));
    }

    public void setCustomErrorTitleListener(OnClickListener onClickListener){
        this.errorTitle.setOnClickListener(onClickListener);
    }

    /**
     * When enableAgain is true nothing changes. When it is false, the title is hidden for empty
     * tips, or otherwise shows tips as its text.
     */
    public void setEnableAgain(boolean enableAgain, String tips) {
        if (!enableAgain) {
            if (Utils.isStringEmpty(tips)){
                this.errorTitle.setVisibility(View.GONE);
            } else {
                this.errorTitle.setText(tips);
                this.errorTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置点击整个页面事件
     * @param onClickListener
     */
    public void setErrorClick(OnClickListener onClickListener){
        // The listener goes on this whole view. LOADING calls setEnabled(false), which keeps
        // clicks from firing until ERROR or SUCCESS enables the view again.
        this.setOnClickListener(onClickListener);
    }

    public void setErrorIcon(int resId){

        // Sets the icon's background, not its image source.
        this.errorIcon.setBackgroundResource(resId);
    }

    public void setErrorInfo(String info){
        // Empty or null info keeps the text that is already shown.
        if (!Utils.isStringEmpty(info)) {
            this.errorInfo.setText(info);
        }
    }

    public void setErrorMessage(String err_msg){
        // Writes to the loading text line, not to the error info.
        this.setLoadingText(err_msg);
    }

    public void setLoadingText(String errorMessage) {
        if (!Utils.isStringEmpty(errorMessage)) {
            this.loadingInfo.setText(errorMessage);
            this.loadingInfo.setVisibility(View.VISIBLE);
        } else {
            this.loadingInfo.setVisibility(View.GONE);
        }
    }

    public void setLoadingTextColor(int colorResId){
        // The value is passed unchanged to setTextColor, which reads it as an ARGB color value.
        this.loadingInfo.setTextColor(colorResId);
    }

    public void setShowErrorIcon(boolean showErrorIcon){
        if (showErrorIcon){

            this.errorIcon.setVisibility(View.VISIBLE);
        } else {
            this.errorIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置并显示图标，同时隐藏标题（资源为0时不处理）
     * @param errorNullIconRes
     */
    public void setShowErrorNullIcon(int errorNullIconRes){
        // Zero means no resource and leaves every child as it is.
        if (0 == errorNullIconRes){
            return;
        }
        this.errorIcon.setBackgroundResource(errorNullIconRes);
        this.errorTitle.setVisibility(View.GONE);
        this.errorIcon.setVisibility(View.VISIBLE);
    }

    public void setState(ErrorViewState state) {

       // Passing null means ERROR and EMPTY keep the existing info text.
       this.setState(state ,null );
    }

    public void setState(ErrorViewState state, String tipMessage) {
        this.state = state;
        // A null state is stored first, and then the switch on it throws NullPointerException.
        switch (state) {
            case LOADING:
                this.setVisibility(View.VISIBLE);
                this.setEnabled(false);
                this.errorIcon.setVisibility(View.GONE);
                // The icon stays hidden, but its background is reset to the default failure image.
                // A later ERROR therefore shows that image unless setErrorIcon or
                // setShowErrorNullIcon changes it in between.
                this.errorIcon.setBackgroundResource(R.drawable.expand_load_fail_img);
                this.errorTitle.setVisibility(View.GONE);
                this.errorInfo.setVisibility(View.GONE);
                this.loadingInfo.setVisibility(View.VISIBLE);
                this.loadingLottie.setVisibility(View.VISIBLE);
                this.loadingLottie.playAnimation();
                break;
            case ERROR:
                this.setVisibility(View.VISIBLE);
                this.setEnabled(true);
                this.errorIcon.setVisibility(View.VISIBLE);
                this.errorInfo.setVisibility(View.VISIBLE);
                this.errorTitle.setVisibility(View.VISIBLE);
                this.loadingInfo.setVisibility(View.GONE);
                // Null keeps the previous text, while an empty string clears it.
                if (null != tipMessage) {
                    this.errorInfo.setText(tipMessage);
                }
                this.loadingLottie.setVisibility(View.GONE);
                if (this.loadingLottie.isAnimating()) {
                    this.loadingLottie.cancelAnimation();
                }
                break;
            case EMPTY:
                // EMPTY leaves the enabled flag untouched, so after LOADING the view stays
                // disabled.
                this.setVisibility(View.VISIBLE);

                this.errorIcon.setVisibility(View.VISIBLE);
                this.errorInfo.setVisibility(View.VISIBLE);
                this.errorTitle.setVisibility(View.GONE);
                this.loadingInfo.setVisibility(View.GONE);
                if (null != tipMessage) {
                    this.errorInfo.setText(tipMessage);
                }
                this.loadingLottie.setVisibility(View.GONE);
                if (this.loadingLottie.isAnimating()) {
                    this.loadingLottie.cancelAnimation();
                }
                break;
            case SUCCESS:
                this.setEnabled(true);
                // Only the whole view is hidden; the children keep their visibility until the next
                // state is set.
                this.setVisibility(View.GONE);

                if (this.loadingLottie.isAnimating()){
                    this.loadingLottie.cancelAnimation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The four states accepted by setState, each with its own branch in the switch.
     */
    public enum ErrorViewState{
        SUCCESS, ERROR, LOADING, EMPTY
    }
}
