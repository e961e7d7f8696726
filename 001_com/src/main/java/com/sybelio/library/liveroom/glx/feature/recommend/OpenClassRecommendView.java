/*
 * Floating promotion overlay in the live room that shows an image and text from course data and
 * opens the promotion URL in a web view on tap. It starts INVISIBLE. The first
 * course-loading-success callback decides, once, whether it becomes VISIBLE because a URL is set
 * or GONE because none is; the close button also sets GONE. GONE then acts as a closed state that
 * onHide and onShow leave alone. INVISIBLE is a temporary hide, undone by delayShowView through a
 * runnable and a message handler. Layout refresh and slide animations move the ad area and close
 * button, and onDestroy detaches listeners and drops view references.
 */
package com.sybelio.library.liveroom.glx.feature.recommend;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.library.liveroom.common.utils.system.CourseUrlUtils;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.library.liveroom.support.image.Callback;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

/**
 * 商业广告浮层
 **/
public class OpenClassRecommendView extends CourseRelativeLayout implements CourseLoadingSuccessObserver
        , CourseRefreshLayoutObserver {

    /**
     * Message code that tells the custom handler to make the view visible.
     */
    private static final int MSG_SHOW_VIEW = 1133;
    private boolean hasPrivateChat = false;

    private RelativeLayout rlCommerialSpace;
    private RelativeLayout commerialSpace;
    private ImageButton btnClose;
    private ImageView commerialSpaceImg;
    private TextView tvAdvertContent;
    /**
     * Guard so the loading-success logic runs only once even if the callback fires again.
     */
    private boolean isLoadFinished = false;

    /**
     * 保证loading信息仅仅处理一次
     */
    private void checkRecommendOnce() {
        if (isLoadFinished) {
            return;
        }
        isLoadFinished = true;
        // Without a URL there is nothing to open, so the overlay is taken out of the layout.
        if (StringUtil.isNotEmpty(LiveCourseGlxConfig.COURSE_DATA.recommendUrl)) {
            tvAdvertContent.setText(LiveCourseGlxConfig.COURSE_DATA.getRecommendText());
            if (StringUtil.isNotEmpty(LiveCourseGlxConfig.COURSE_DATA.recommendImg)) {
                // Visibility waits for the image to load at 120 by 120; if loading fails, the view
                // stays INVISIBLE.
                ImageSupport.loadURL(commerialSpaceImg, LiveCourseGlxConfig.COURSE_DATA.recommendImg, 120, 120, new Callback() {
                    @Override
                    public void onResourceReady(Object resource) {
                        OpenClassRecommendView.this.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Exception e) {
                        e.printStackTrace();
                    }
                });
            } else {
                // Without an image URL, a bundled icon is shown and the overlay appears at once.
                ImageSupport.setImageResource(commerialSpaceImg, R.drawable.liveroom_glx_commercial_advertising_icon);
                OpenClassRecommendView.this.setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    private void hideRecommend() {
        // GONE, so later onShow calls do not bring the overlay back.
        setVisibility(GONE);
    }

    public OpenClassRecommendView(Context context) {
        super(context);
    }

    public OpenClassRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassRecommendView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 未被移除时设为不可见
     */
    private void onHide() {
        // Leaves a closed (GONE) overlay closed.
        if (OpenClassRecommendView.this.getVisibility() != View.GONE) {
            OpenClassRecommendView.this.setVisibility(View.INVISIBLE);
        }
    }

    private void onShow() {
        // Reshows only if not closed, and only after the 200 ms delay.
        if (OpenClassRecommendView.this.getVisibility() != View.GONE) {
            delayShowView();
        }
    }


    /**
     * 修改BottomMargin
     */
    @Override
    public void onRefreshLayout(CourseActivityLayoutData courseActivityLayoutData, boolean hasPrivateMsg) {
        // The bottom margin is always set to 64 dp, whatever layout data is passed. This must not
        // run after onDestroy, because commerialSpace is then null.
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) commerialSpace.getLayoutParams();
        bottomLayoutParams.bottomMargin = ScreenUtils.dp2px(getContext(), 64);
        commerialSpace.setLayoutParams(bottomLayoutParams);
    }

    /**
     * slideview
     * 将广告区域和关闭按钮平移 end - start
     */
    public void slideview(float start, float end) {
        // Translates from 1 to end - start over 200 ms; for example, start 100 and end 40 give
        // -60, moving both views up by 60 px.
        ObjectAnimator animatorSet = ObjectAnimator.ofFloat(commerialSpace, "translationY", 1f, end - start);
        animatorSet.setDuration(200);
        animatorSet.start();
        ObjectAnimator animatorSet2 = ObjectAnimator.ofFloat(btnClose, "translationY", 1f, end - start);
        animatorSet2.setDuration(200);
        animatorSet2.start();
    }

    /**
     * resetViewAnimation
     * 将广告区域和关闭按钮从平移 end - start 的位置移回
     */
    private void resetViewAnimation(float start, float end) {
        // Reverse of slideview for the same start and end, ending at 1 rather than 0.
        ObjectAnimator animatorSet1 = ObjectAnimator.ofFloat(commerialSpace, "translationY", end - start, 1f);
        animatorSet1.setDuration(200);
        animatorSet1.start();
        ObjectAnimator animatorSet2 = ObjectAnimator.ofFloat(btnClose, "translationY", end - start, 1f);
        animatorSet2.setDuration(200);
        animatorSet2.start();
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Inflated without a parent, then added below with explicit params.
        View recoView = View.inflate(context, R.layout.liveroom_glx_recommend_view, null);
        rlCommerialSpace = (RelativeLayout) recoView.findViewById(R.id.rl_commercial_advert);
        btnClose = (ImageButton) recoView.findViewById(R.id.btn_close);
        commerialSpace = (RelativeLayout) recoView.findViewById(R.id.commercial_advert);
        commerialSpaceImg = (ImageView) recoView.findViewById(R.id.commercial_advert_bg);
        tvAdvertContent = (TextView) recoView.findViewById(R.id.tv_advert_content);
        // Bold is drawn through the paint rather than a bold typeface.
        tvAdvertContent.getPaint().setFakeBoldText(true);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideRecommend();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        commerialSpace.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Reads the URL at click time. It logs AD_CLICK with "0" while live and "1"
                // otherwise, then opens the URL with the recommend text as the title.
                String recommendUrl = CourseUrlUtils.addPortrait(LiveCourseGlxConfig.COURSE_DATA.getRecommendUrl());
                LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.AD_CLICK, LiveCourseGlxConfig.isLiving() ? "0" : "1", recommendUrl);
                SystemUtil.openWebView(getActivity(), recommendUrl, LiveCourseGlxConfig.COURSE_DATA.getRecommendText());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        RelativeLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(recoView, params);

        // Hidden until checkRecommendOnce decides, so nothing shows before course data is loaded.
        OpenClassRecommendView.this.setVisibility(View.INVISIBLE);

        // Registers this view with a session observer through the base-class binding method.
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData courseActivityLayoutData) {
        checkRecommendOnce();
    }

    public void delayShowView() {
        // Removing the pending runnable first means repeated calls restart the 200 ms delay
        // instead of queueing several shows.
        handler.removeCallbacks(showViewRunnable);
        handler.postDelayed(showViewRunnable, 200);
    }

    private Runnable showViewRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable does not touch the view; it posts a message so the handler sets
            // visibility.
            Message msg = handler.obtainMessage(MSG_SHOW_VIEW);
            handler.sendMessage(msg);
        }
    };

    /**
     * Declared after showViewRunnable, which works because the runnable reads this field only when
     * it runs.
     */
    public CustomizeHandler handler = new CustomizeHandler(this);

    public class CustomizeHandler extends AbstractWeakReferenceHandler<OpenClassRecommendView> {
        public CustomizeHandler(OpenClassRecommendView target) {
            super(target);
        }

        @Override
        public void handleMessage(Message msg, OpenClassRecommendView openClassRecommendView) {
            switch (msg.what) {
                case MSG_SHOW_VIEW:
                    // Receives the target view as a parameter and makes it visible.
                    openClassRecommendView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Listeners are cleared and references nulled, so onRefreshLayout and slideview must not
        // run after this.
        if (commerialSpace != null) {
            commerialSpace.setOnClickListener(null);
            commerialSpace = null;
        }

        if (commerialSpaceImg != null) {
            // Only the drawable is released; the ImageView reference itself is kept.
            commerialSpaceImg.setImageDrawable(null);
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(null);
            btnClose = null;
        }

        if (tvAdvertContent != null) {
            tvAdvertContent = null;
        }

    }
}
