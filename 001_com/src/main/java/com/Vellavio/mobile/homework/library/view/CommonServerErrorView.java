/*
 * A banner that shows a server error message and lets the user close it or open details. Child
 * views are found in onFinishInflate, so the view must be inflated from XML containing the
 * expected ids. setLayoutShow shows or hides the banner and sets its text. The close icon hides
 * it, and a tap on the message or the error icon calls the listener.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.utils.Utils;

/**
 * @category 公共服务器故障提示流程
 *
 */
public class CommonServerErrorView extends LinearLayout implements View.OnClickListener {
    public interface CommonServerErrorActionListener {
        void goShowErrorInfo();
    }

    // 提示界面
    private LinearLayout errorLayout;

    // 顶部错误消息文本信息
    private TextView errorInfoView;

    // 点击关闭按钮
    private ImageView closeIconView;

    private CommonServerErrorActionListener actionListener;

    /**
     * Holds the message from the last setLayoutShow call, including calls that hide the banner.
     */
    private String errorInfo = "";

    public CommonServerErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonServerErrorActionListener getmListener() {
        return actionListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        // Hides only the errorLayout child, not this view, so a later setLayoutShow(true, ...) can
        // bring the banner back.
        if (viewId == R.id.student_commom_server_error_close_icon) {
            errorLayout.setVisibility(View.GONE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else if (viewId == R.id.student_common_servier_error_info
                || viewId == R.id.student_commom_server_error_icon) {
            // Without a listener, taps on the message or icon do nothing beyond tracking.
            if (actionListener != null) {
                actionListener.goShowErrorInfo();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        errorLayout = (LinearLayout)this.findViewById(R.id.student_common_server_error_view);
        errorInfoView = (TextView) this.findViewById(R.id.student_common_servier_error_info);
        errorInfoView.setOnClickListener(this);
        closeIconView = (ImageView)this.findViewById(R.id.student_commom_server_error_close_icon);
        View view = this.findViewById(R.id.student_commom_server_error_icon);
        view.setOnClickListener(this);
        closeIconView.setOnClickListener(this);
    }

    // 设置界面显示问题
    public void setLayoutShow(boolean isshow, String errorInfo) {
        this.errorInfo = errorInfo;
        if (isshow) {
            errorLayout.setVisibility(View.VISIBLE);
            // An empty message leaves the text from an earlier call or the layout in place.
            if (!Utils.isStringEmpty(this.errorInfo)) {
                errorInfoView.setText(this.errorInfo);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    public void setmListener(CommonServerErrorActionListener mListener) {
        this.actionListener = mListener;
    }
}
