/*
 * Builds and shows a fixed two-button dialog from the open_class_dialog layout. Builder holds the
 * title, content, button labels, cancel-button flag and content colour. create() constructs the
 * dialog, whose constructor has already inflated the layout, and writes those values straight into
 * its public TextViews. The inflated view becomes the dialog's content only in show(). Taps on
 * either button reach a single OnButtonClickListener, and detaching from the window drops that
 * listener and every view reference.
 */
package com.sybelio.library.liveroom.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.baselibrary.R;

public class CourseCommonDialog extends AlertDialog implements View.OnClickListener{

    private View contentView;
    /**
     * Public so Builder.create() can set text and visibility directly; initView() fills them and
     * onDetachedFromWindow() nulls them.
     */
    public TextView tvTitle, tvContent;
    public TextView tvCancel;
    public TextView tvOk;
    private View llLine;
    private OnButtonClickListener onButtonClickListener;

    public CourseCommonDialog(Context context) {
        super(context);
        initView();
    }

    public CourseCommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public CourseCommonDialog(Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }


    /**
     * Runs from every constructor, so the views exist before show() and Builder.create() can
     * configure them right after construction.
     */
    public void initView() {
        contentView = View.inflate(getContext(), R.layout.open_class_dialog, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        llLine = contentView.findViewById(R.id.ll_line);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // Back presses and outside touches will not close the dialog, and neither button dismisses
        // it here, so closing it is up to the listener or the caller.
        setCancelable(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener set, a tap on either button does nothing beyond the tracking call
        // below.
        if (view == tvCancel) {
            if(null != onButtonClickListener){
                onButtonClickListener.onCancelClick();
            }
        }else if(view == tvOk){
            if(null != onButtonClickListener){
                onButtonClickListener.onOkClick();
            }
        }
        // Reports the click to the Sensors Data analytics SDK after the listener has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the listener and the click handlers so the detached dialog keeps no references to
        // the caller.
        super.onDetachedFromWindow();
        if (null != onButtonClickListener) {
            onButtonClickListener = null;
        }
        if(null != tvCancel){
            tvCancel.setOnClickListener(null);
        }
        if(null != tvOk){
            tvOk.setOnClickListener(null);
        }
        contentView = null;
        tvTitle = null;
        tvContent = null;
        tvCancel = null;
        tvOk = null;
        llLine = null;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener{
        public void onCancelClick();
        public void onOkClick();
    }

    @Override
    public void show() {
        // super.show() triggers AlertDialog's own creation, which installs its default layout.
        // Setting contentView afterwards replaces that layout, so swapping these two lines would
        // leave the default layout showing.
        super.show();
        setContentView(contentView);
    }

    public static class Builder {
        private Context context;
        String title;
        String content;
        String leftBtnTxt;
        String rightBtnTxt;
        boolean hasCancelButton;
        String contentTxtColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setContentTxtColor(String color) {
            this.contentTxtColor=color;
            return this;
        }

        public Builder setHasCancelButtopn(boolean hasCancelBtton) {
            this.hasCancelButton = hasCancelBtton;
            return this;
        }

        public Builder setLeftButtopTxt(String text) {
            this.leftBtnTxt = text;
            return this;
        }

        public Builder setRightButtopTxt(String text) {
            this.rightBtnTxt = text;
            return this;
        }

        public Builder setTitle(String text) {
            this.title = text;
            return this;
        }

        /**
         * Each call builds a fresh dialog with the default theme. For example, a null title with
         * content "Leave?" gives a hidden title and a visible "Leave?" body; with hasCancelButton
         * left false, the cancel button and divider are hidden too. Empty or null button labels
         * keep the layout's own text.
         */
        public CourseCommonDialog create() {
            CourseCommonDialog courseCommonDialog = new CourseCommonDialog(context);
            if(TextUtils.isEmpty(title)){
                courseCommonDialog.tvTitle.setVisibility(View.GONE);
            }else {
                courseCommonDialog.tvTitle.setVisibility(View.VISIBLE);
                courseCommonDialog.tvTitle.setText(title);
            }
            if(TextUtils.isEmpty(content)){
                courseCommonDialog.tvContent.setVisibility(View.GONE);
            }else {
                courseCommonDialog.tvContent.setVisibility(View.VISIBLE);
                courseCommonDialog.tvContent.setText(content);
            }
            if(hasCancelButton){
                courseCommonDialog.tvCancel.setVisibility(View.VISIBLE);
                courseCommonDialog.llLine.setVisibility(View.VISIBLE);
            }else {
                courseCommonDialog.tvCancel.setVisibility(View.GONE);
                courseCommonDialog.llLine.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(leftBtnTxt)){
                courseCommonDialog.tvCancel.setText(leftBtnTxt);
            }
            if(!TextUtils.isEmpty(rightBtnTxt)){
                courseCommonDialog.tvOk.setText(rightBtnTxt);
            }
            if(!TextUtils.isEmpty(contentTxtColor)){
                // This runs only when a colour is given. Color.parseColor accepts forms such as
                // "#333333" and throws IllegalArgumentException on an unparseable string, so
                // create() fails then. The same branch also sets 14 sp text and a 14-em maximum
                // width.
                courseCommonDialog.tvContent.setTextColor(Color.parseColor(contentTxtColor));
                courseCommonDialog.tvContent.setTextSize(14);
                courseCommonDialog.tvContent.setMaxEms(14);
            }
            return courseCommonDialog;
        }
    }
}
