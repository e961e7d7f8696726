/*
 * Shows an error popup made of an image or a text message and positions itself on screen. init
 * inflates the layout, finds its parts and sets their drawables. setNewErrorType swaps the image
 * for the text block. updateViewLayout measures the view and either centers it or centers it
 * inside the area left of the second region. releaseView clears the text backgrounds before
 * onDestroy.
 */
package com.sybelio.library.liveroom.glx.feature.vote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.support.image.ImageSupport;

/**
 * 异常弹窗
 */

public class OpenClassVoteErrorView extends BaseObserverView {


    private View errorView;

    private ImageView ivError;


    private RelativeLayout rlError;

    private TextView tvError;
    private ImageView tvErrorTip;


    /**
     * When true, updateViewLayout centers the view in its parent even if the layout is neither
     * fullscreen nor master-fullscreen.
     */
    private boolean isShowMiddle = false;//是不是显示中间view

    public OpenClassVoteErrorView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        errorView = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_vote_error, this, false);
        addView(errorView);

        ivError = errorView.findViewById(R.id.errorView);
        ImageSupport.setImageResource(ivError, R.drawable.liveroom_glx_vote_error);
        rlError = errorView.findViewById(R.id.rl_error);
        tvError = errorView.findViewById(R.id.tv_error_content);
        tvErrorTip = errorView.findViewById(R.id.tv_error_tip);
        ImageSupport.setBackgroundBitmapResource(tvError, R.drawable.liveroom_glx_error_tip_bg);
        ImageSupport.setBackgroundBitmapResource(tvErrorTip, R.drawable.liveroom_glx_error_tip);
    }

    @Override
    public void releaseView() {
        if (null != tvError) {
            tvError.setBackground(null);
            tvError = null;
        }
        if (null != tvErrorTip) {
            tvErrorTip.setBackground(null);
            tvErrorTip = null;
        }
        onDestroy();
    }

    public void setMiddleShow(boolean isShow) {
        isShowMiddle = isShow;
    }

    /**
     * The null check on ivError means nothing changes before init has run; after init the image is
     * hidden and the text block shows the given message.
     */
    public void setNewErrorType(String openClassVoteError) {

        if (null != ivError) {
            ivError.setVisibility(GONE);
            rlError.setVisibility(VISIBLE);
            tvError.setText(openClassVoteError);
        }
    }

    @Override
    public void updateViewLayout() {
        // Measuring with UNSPECIFIED gives the view's natural width, which the margin below needs.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        //全屏、要求居中或主画面全屏时居中显示，否则在第二区域左侧的剩余区域内居中
        if (openClassLayoutData.isFullscrean() || isShowMiddle || LiveCourseGlxConfig.isMasterFullScreen()) {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            //左边间距为可用屏幕的一半减去自己的一半
            layoutParams.leftMargin = (SystemUtil.getScreenWidth(getActivity()) - openClassLayoutData.getLandscapeSecondWidth() - getMeasuredWidth()) / 2;
        }
        setLayoutParams(layoutParams);
    }

    @Override
    public boolean isShowInModel() {
        return true;
    }
}
