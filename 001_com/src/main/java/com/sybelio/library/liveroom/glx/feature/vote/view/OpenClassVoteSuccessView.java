/*
 * Shows a full-size success image after an answer is submitted, inside a layout inflated in init
 * and added to this view. updateViewLayout keeps that layout clear of the landscape side area by
 * setting its right margin, and releaseView drops both view references before calling onDestroy.
 */
package com.sybelio.library.liveroom.glx.feature.vote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.support.image.ImageSupport;

/**
 * 互动课堂
 * 直播提交答案成功提示页面
 */
public class OpenClassVoteSuccessView extends BaseObserverView {

    private View successLayout;//成功提交输出
    private ImageView successVoteView;//成功背景

    public OpenClassVoteSuccessView(Context context) {
        super(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Inflated without a parent, so the layout gets its RelativeLayout params only from the
        // addView call below, which the cast in updateViewLayout relies on.
        successLayout = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_vote_success, null, false);
        successVoteView = successLayout.findViewById(R.id.tv_success_vote_ok);
        addView(successLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageSupport.setImageResource(successVoteView, R.drawable.liveroom_glx_vote_ok);
    }

    @Override
    public void releaseView() {
        // After release both fields are null, so a later updateViewLayout returns early.
        if (successVoteView != null) {
            successVoteView.setBackground(null);
            successVoteView = null;
        }
        successLayout = null;

        onDestroy();
    }

    @Override
    public void updateViewLayout() {
        if (successLayout == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) successLayout.getLayoutParams();
        // Example: not full screen and a second width of 300 px gives a right margin of 300; full
        // screen gives 0.
        if(openClassLayoutData.isFullscrean() || LiveCourseGlxConfig.isMasterFullScreen()){
            layoutParams.rightMargin = 0;
        }else{
            layoutParams.rightMargin = openClassLayoutData.getLandscapeSecondWidth();
        }
        successLayout.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isShowInModel() {
        return true;
    }
}
