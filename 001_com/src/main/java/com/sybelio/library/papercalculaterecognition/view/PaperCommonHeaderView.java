/*
 * A title bar with left, right and centre text buttons, an optional animation button and a right
 * image loaded from a URL. All of them are found by id once the layout is inflated. Clicks on
 * these children go through one onClick, which maps the view id to an ACTION_ constant, forwards
 * it to the registered OnClickBackListener, and then reports the click to the analytics helper.
 * The setters mostly pass text, colours, drawables, visibility or enabled state straight to one
 * child. Child fields stay null until onFinishInflate runs, so the getters and setters need the
 * view to have been inflated from XML with those ids.
 */
package com.sybelio.library.papercalculaterecognition.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.views.AutoDownloadImgView;

public class PaperCommonHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Action codes handed to OnClickBackListener. The right text button and the right image both
     * produce ACTION_RIGHT.
     */
    public static final int ACTION_LEFT = 0;

    public static final int ACTION_RIGHT = 1;

    public static final int ACTION_CENTER = 2;

    public static final int ACTION_RIGHT_IMAGE = 3;

    public static final int ACTION_ANIMATION = 4;

    private RelativeLayout titleLayout;

    private CustomTextView leftButton;

    private CustomTextView rightButton;

    private CustomTextView centerTitle;

    private CustomTextView animationButton;

    /**
     * When null, clicks are still tracked for analytics but not forwarded.
     */
    private OnClickBackListener clickBackListener;

    /**
     * Clicks on this image produce the same ACTION_RIGHT as the right text button, so a listener
     * cannot tell them apart.
     */
    private AutoDownloadImgView rightImage;

    /**
     * Children are bound only if this view is inflated from a layout and onFinishInflate runs.
     * Built in code alone, every child field stays null.
     */
    public PaperCommonHeaderView(Context context) {
        super(context, null);
    }

    public PaperCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The animation button is optional in the layout, as the null check in onFinishInflate shows.
     * This method and the other animation methods need a layout that has it.
     */
    public String getAnimationText() {
        return animationButton.getText().toString();
    }

    /**
     * These getters return the raw child views for callers to change directly; each is null before
     * inflation.
     */
    public View getHeaderAnimationView() {
        return animationButton;
    }

    public View getHeaderCenterView() {
        return centerTitle;
    }

    public View getHeaderLinlayoutView() {
        return titleLayout;
    }

    public TextView getHeaderRightView() {
        return rightButton;
    }

    public String getRightText() {
        return rightButton.getText().toString();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (clickBackListener != null) {
            // Ids are compared with if/else because in a library module R ids are not compile-time
            // constants, so a switch on them would not compile.
            int id = v.getId();
            if (id == R.id.primary_common_header_left_button) {
                clickBackListener.onClickBackListener(ACTION_LEFT);
            } else if (id == R.id.primary_common_header_right_image
                    || id == R.id.primary_common_header_right_button) {
                clickBackListener.onClickBackListener(ACTION_RIGHT);
            } else if (id == R.id.primary_common_header_center_title) {
                clickBackListener.onClickBackListener(ACTION_CENTER);
            } else if (id == R.id.primary_common_header_animation_button) {
                clickBackListener.onClickBackListener(ACTION_ANIMATION);
            }
        }
        // Runs for every click, whether or not a listener is set or the id matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The casts assume the layout declares these ids with these view types. Every child except
        // the animation button must exist, or the setOnClickListener calls below throw.
        titleLayout = (RelativeLayout) findViewById(R.id.primary_common_header_title_layout);
        leftButton = (CustomTextView) findViewById(R.id.primary_common_header_left_button);
        rightButton = (CustomTextView) findViewById(R.id.primary_common_header_right_button);
        centerTitle = (CustomTextView) findViewById(R.id.primary_common_header_center_title);
        animationButton = (CustomTextView) findViewById(R.id.primary_common_header_animation_button);
        rightImage = (AutoDownloadImgView) findViewById(R.id.primary_common_header_right_image);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        centerTitle.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        // Only the animation button is checked, so it is the one child that may be missing.
        if (animationButton != null) animationButton.setOnClickListener(this);
    }

    public void setAnimationImageResource(int resId) {
        // A resId of 0 removes the left drawable. Any other id is loaded and set at its intrinsic
        // size.
        animationButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null, null);
    }

    public void setAnimationText(String str) {
        animationButton.setText(str);
    }

    public void setAnimationTextEnable(boolean enable) {
        animationButton.setEnabled(enable);
    }

    public void setCenterImageResource(int resId) {
        // Here the drawable goes to the right of the centre text; 0 removes it.
        centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, resId == 0 ? null : getResources().getDrawable(resId), null);
    }

    public void setCenterText(String str) {
        centerTitle.setText(str);
    }

    public void setCenterTextBold() {
        // Switches to the default typeface in bold, which replaces any custom font family set on
        // the title.
        centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    public void setCenterTextColor(int color) {
        centerTitle.setTextColor(color);
    }

    /**
     * This overload takes per-state colours; the int overload above takes a single colour value,
     * not a resource id.
     */
    public void setCenterTextColor(ColorStateList list) {
        centerTitle.setTextColor(list);
    }

    public void setCenterViewVisible(int value) {
        centerTitle.setVisibility(value);
    }

    /**
     * Both arguments are View visibility constants. They apply to the left and right text buttons
     * only, not to the right image.
     */
    public void setImageVisible(int left, int right) {
        leftButton.setVisibility(left);
        rightButton.setVisibility(right);
    }

    public void setIsCloud(boolean isCloud){
        leftButton.setPadding(0,0,0,0);
    }

    public void setLeftImageResource(int resId) {
        // Places the drawable left of the left button's text; 0 removes it.
        leftButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null, null);
    }

    public void setLeftText(String str) {
        leftButton.setText(str);
    }

    public void setLeftTextEnable(boolean enable) {
        // A disabled button does not fire its click listener, so onClick never sees it and the
        // listener gets no action for it.
        leftButton.setEnabled(enable);
    }

    public void setOnClickBackListener(OnClickBackListener backListener) {
        this.clickBackListener = backListener;
    }

    public void setRightImageResource(int resId) {
        // The drawable goes on the right text button, to the left of its text, not on rightImage;
        // 0 removes it.
        rightButton.setCompoundDrawablesWithIntrinsicBounds(resId == 0 ? null : getResources().getDrawable(resId), null, null, null);
    }

    public void setRightImageUrl(String url){
        if (rightImage != null){
            // Setting a URL also makes the image visible, and nothing in this class hides it
            // again.
            rightImage.setUrl(url);
            rightImage.setVisibility(VISIBLE);
        }
    }

    public void setRightText(String str) {
        // Setting text forces the right button visible, overriding an earlier setImageVisible
        // call.
        rightButton.setVisibility(View.VISIBLE);

        rightButton.setText(str);
    }

    public void setRightTextColor(int color) {
        rightButton.setTextColor(color);
    }

    public void setRightTextEnable(boolean enable) {
        rightButton.setEnabled(enable);
    }

    public void setTitleBackgroundColorLayout(int colorBackground) {
        // Takes a colour resource id and resolves it through resources, unlike setCenterTextColor,
        // which takes a colour value.
        titleLayout.setBackgroundColor(getResources().getColor(colorBackground));
    }

    public void setTitleBackgroundResourceLayout(int resId) {
        // Takes a drawable resource id and replaces the whole title layout's background.
        titleLayout.setBackgroundResource(resId);
    }

    /**
     * Receives one ACTION_ constant per click on a bound child.
     */
    public interface OnClickBackListener {
        void onClickBackListener(int actionType);
    }
}
