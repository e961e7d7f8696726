/*
 * Prompt dialog built through Builder: the constructor inflates the layout and wires both text
 * buttons to onClick, Builder.create fills in and shows or hides the title, content and cancel
 * parts, and show installs the inflated view. Because the dialog is not cancelable and onClick
 * never dismisses it, closing it is left to the listener's code. Each click is also reported to
 * the SensorsDataAutoTrackHelper analytics helper.
 */
package com.sybelio.library.liveroom.support.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.baselibrary.R;

/**
 * Prompt dialog of the live course (same layout as CourseCommonDialog): optional title and
 * content, a right (ok) button and an optional left (cancel) button. Clicks go only to
 * OnButtonClickListener, which decides whether to dismiss.
 */
public class LiveCourseDialog extends AlertDialog implements View.OnClickListener {

    private View contentView;
    private TextView tvTitle, tvContent;
    private TextView tvCancel;
    private TextView tvOk;
    private View llLine;
    private OnButtonClickListener onButtonClickListener;

    public LiveCourseDialog(Context context) {
        super(context);
        contentView = View.inflate(getContext(), R.layout.open_class_dialog, null);
        tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
        llLine = contentView.findViewById(R.id.ll_line);
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // Back presses and touches outside do not close the dialog.
        setCancelable(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Without a listener a click only reaches the analytics call and the dialog stays open.
        if (view == tvCancel) {
            if (null != onButtonClickListener) {
                onButtonClickListener.onCancelClick();
            }
        } else if (view == tvOk) {
            if (null != onButtonClickListener) {
                onButtonClickListener.onOkClick();
            }
        }
        // The click is reported after the listener has run, whichever button it was.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * onCancelClick is called for the left button, onOkClick for the right.
     */
    public interface OnButtonClickListener {
        void onCancelClick();

        void onOkClick();
    }

    @Override
    public void show() {
        super.show();
        // AlertDialog installs its own layout on first show, so the content view is set after it.
        setContentView(contentView);
    }

    /**
     * Collects texts and the cancel flag; each setter returns the builder for chaining. The
     * listener is not part of it and is set on the created dialog.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String content;
        private String leftBtnTxt;
        private String rightBtnTxt;
        /**
         * Defaults to false, so a dialog built without setHasCancelButtopn shows only the right
         * button.
         */
        private boolean hasCancelButton;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String text) {
            this.title = text;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setHasCancelButtopn(boolean hasCancelButton) {
            this.hasCancelButton = hasCancelButton;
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

        /**
         * An empty title or content hides its view; without a cancel button the left button and
         * the divider are hidden. Empty button texts keep the layout's defaults.
         */
        public LiveCourseDialog create() {
            // Each call builds a new dialog; create can reach the private views directly because
            // Builder is nested in the dialog class.
            LiveCourseDialog dialog = new LiveCourseDialog(context);
            if (TextUtils.isEmpty(title)) {
                dialog.tvTitle.setVisibility(View.GONE);
            } else {
                dialog.tvTitle.setVisibility(View.VISIBLE);
                dialog.tvTitle.setText(title);
            }
            if (TextUtils.isEmpty(content)) {
                dialog.tvContent.setVisibility(View.GONE);
            } else {
                dialog.tvContent.setVisibility(View.VISIBLE);
                dialog.tvContent.setText(content);
            }
            // The divider is shown and hidden together with the cancel button.
            if (hasCancelButton) {
                dialog.tvCancel.setVisibility(View.VISIBLE);
                dialog.llLine.setVisibility(View.VISIBLE);
            } else {
                dialog.tvCancel.setVisibility(View.GONE);
                dialog.llLine.setVisibility(View.GONE);
            }
            // The left text is applied even when the cancel button is hidden, with no visible
            // effect then.
            if (!TextUtils.isEmpty(leftBtnTxt)) {
                dialog.tvCancel.setText(leftBtnTxt);
            }
            if (!TextUtils.isEmpty(rightBtnTxt)) {
                dialog.tvOk.setText(rightBtnTxt);
            }
            return dialog;
        }
    }
}
