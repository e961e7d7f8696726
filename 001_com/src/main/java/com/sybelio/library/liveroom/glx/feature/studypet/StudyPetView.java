/*
 * Holds three single-loop SVGA players for the pet's welcome, resting and exit animations, plus a
 * close button. Each show method picks an asset by pet type, stops the other players, decodes the
 * asset asynchronously and starts playback once decoding completes. The welcome player's finish
 * callback posts the event that leads the observer to request the resting animation, which chains
 * welcome into show. Tapping the resting pet toggles the close button. Tapping close stops
 * playback, clears showSvga and broadcasts a close event that makes the feature detach this view.
 */
package com.sybelio.library.liveroom.glx.feature.studypet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.feature.base.BaseObserverView;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.svga.SVGAParserUtil;

public class StudyPetView extends BaseObserverView implements View.OnClickListener, CourseRefreshLayoutObserver {

    private SVGAImageView petWelcome;//出现的视图
    private SVGAImageView petShow;//看板娘
    private SVGAImageView petDisappear;//消失的视图
    private ViewGroup parent;
    private Context mCtx;
    /**
     * Tracks whether the close button is visible, so a second tap on the pet hides it instead of
     * showing it again.
     */
    private boolean isShowClose = false;
    private RelativeLayout rlClose;
    private RelativeLayout root;
    private RelativeLayout pet_layout;
    /**
     * Cleared only by a tap on the close button and never set back to true in this class; the
     * feature reads it to skip show and disappear requests.
     */
    private boolean showSvga = true;//显示svga

    public StudyPetView(ViewGroup parent, Context context) {
        super(context);
        this.parent = parent;

    }

    private void dismissCloseBtn() {
        rlClose.setVisibility(GONE);
        isShowClose = false;
    }

    /**
     * Stops and clears only the resting and exit players. This leaves the welcome player running,
     * so calling it at the start of showStudyPetAnima does not cut off the welcome animation;
     * onReleaseAll clears that player too.
     */
    public void dismissView() {

        if (petShow != null) {
            petShow.stopAnimation();
            petShow.setImageDrawable(null);
        }

        if (petDisappear != null) {
            petDisappear.stopAnimation();
            petDisappear.setImageDrawable(null);
        }

    }

    public boolean getShowSvga() {
        return showSvga;
    }

    @Override
    public void init(Context context) {

        super.init(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout is inflated into this view and the lookups below
        // search its children.
        View view = inflater.inflate(R.layout.liveroom_glx_study_pet_view, this, true);
        mCtx = context;
        root = (RelativeLayout) view.findViewById(R.id.root);
        petWelcome = (SVGAImageView) view.findViewById(R.id.pet_welcome);
        petShow = (SVGAImageView) view.findViewById(R.id.pet_show);
        pet_layout = (RelativeLayout) view.findViewById(R.id.pet_layout);
        petDisappear = (SVGAImageView) view.findViewById(R.id.pet_disappear);
        rlClose = (RelativeLayout) view.findViewById(R.id.rl_close);

        // Each player runs its animation once, so the welcome player reaches onFinished after a
        // single pass.
        petWelcome.setLoops(1);
        petShow.setLoops(1);
        petDisappear.setLoops(1);
        // Only the resting pet and the close button take taps through this listener.
        petShow.setOnClickListener(this);
        rlClose.setOnClickListener(this);
    }

    @Override
    public boolean isShowInModel() {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the pet reports a click with the pet type, then shows the close button and
        // schedules its hide after 2000 ms, or hides it at once if it is already shown.
        if (v == petShow) {
            LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.ABU_CLICK, LiveCourseGlxConfig.LIVE_INFO.petType);
            if (!isShowClose) {
                rlClose.setVisibility(VISIBLE);
                isShowClose = true;
                rlClose.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dismissCloseBtn();
                    }
                }, 2000);
            } else {
                dismissCloseBtn();
            }

        } else if (v == rlClose) {
            // Stops the players here, then posts CLOSE_STUDY_PET_VIEW asynchronously;
            // StudyPetObserver turns that into StudyPetFeature.dismissView, which detaches this
            // view.
            dismissView();
            rlClose.setVisibility(GONE);
            showSvga = false;
            LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.ABU_CLOSE, LiveCourseGlxConfig.LIVE_INFO.petType);
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.CLOSE_STUDY_PET_VIEW);
        }
        // Runs after either branch, and also for any other view routed to this listener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData data, boolean currentModifyCourseMode) {
        // Applies the sizing again whenever the course layout changes; the data argument is
        // ignored, and updateLayout reads the global layout data instead.
        updateLayout();
    }

    @Override
    public void releaseView() {
    }

    /**
     * Full teardown: clears the two players that dismissView handles, plus the welcome player that
     * it leaves alone.
     */
    public void onReleaseAll() {
        dismissView();
        if (petWelcome != null) {
            petWelcome.stopAnimation();
            petWelcome.setImageDrawable(null);
        }

    }

    @Override
    public void updateViewLayout() {

    }

    /**
     * 显示橘子宠物欢迎动画
     */
    public void showStudyPetAnima() {
        String source;
        // Pet type picks the asset. "SN-SUIT" and "WS-SUIT" have their own files, and any other
        // value falls back to the default; calling equals on the literal means a null petType
        // takes the default instead of throwing.
        if ("SN-SUIT".equals((LiveCourseGlxConfig.LIVE_INFO.petType))) {
            source = "abu_welcome_mouse.svga";
        } else if ("WS-SUIT".equals(LiveCourseGlxConfig.LIVE_INFO.petType)) {
            source = "abu_welcome_lion.svga";
        } else {
            source = "abu_welcome.svga";
        }
        // Clears the resting and exit players first, so a leftover resting pet does not remain
        // under the welcome animation.
        dismissView();
        // Decoding is asynchronous and the player only becomes visible and starts in onComplete;
        // on a decode error nothing plays and no finish event is sent.
        SVGAParserUtil.getDefault().decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                petWelcome.setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                petWelcome.setImageDrawable(drawable);
                petWelcome.startAnimation();
                // Clears the frame once playback stops, so the welcome pet leaves the screen
                // before the resting one takes over.
                petWelcome.setClearsAfterStop(true);
            }

            @Override
            public void onError() {
            }
        });
        petWelcome.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {//出现动画执行完，执行展示动画
                // StudyPetObserver answers this event with showStudyPetShowAnima, handing over
                // from the welcome animation to the resting pet.
                CourseMessageDispatch.withEventIfNotNull().sendAsyncEmptyMessage(CourseMessageEvent.ABU_WELCOME_VIEW_PLAY_FINISH);
                CourseMessageDispatch.withEventIfNotNull().finishedMessage(110);
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    /**
     * 显示橘子宠物消失
     */
    public void showStudyPetDisappearAnima() {
        String source;
        if ("SN-SUIT".equals((LiveCourseGlxConfig.LIVE_INFO.petType))) {
            source = "abu_disappear_mouse.svga";
        } else if ("WS-SUIT".equals(LiveCourseGlxConfig.LIVE_INFO.petType)) {
            source = "abu_disappear_lion.svga";
        } else {
            source = "abu_disappear.svga";
        }
        dismissView();
        // Unlike the welcome path, the exit and show paths apply the layout again before decoding,
        // so the root matches the current screen mode.
        updateLayout();
        SVGAParserUtil.getDefault().decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                petDisappear.setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                petDisappear.setImageDrawable(drawable);
                petDisappear.startAnimation();
                // Cleared after stopping, so the pet disappears from the screen when the exit
                // animation ends.
                petDisappear.setClearsAfterStop(true);
            }

            @Override
            public void onError() {
            }
        });

    }

    /**
     * 显示橘子宠物出现
     */
    public void showStudyPetShowAnima() {
        String source;
        LiveLog.e("LIVE_INFO.petType=" + LiveCourseGlxConfig.LIVE_INFO.petType);
        if ("SN-SUIT".equals((LiveCourseGlxConfig.LIVE_INFO.petType))) {
            source = "abu_show_mouse.svga";
        } else if ("WS-SUIT".equals(LiveCourseGlxConfig.LIVE_INFO.petType)) {
            source = "abu_show_lion.svga";
        } else {
            source = "abu_show.svga";
        }
        LiveLog.e("source=" + source);
        dismissView();
        updateLayout();
        SVGAParserUtil.getDefault().decodeFromAssets(source, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                petShow.setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoItem);
                petShow.setImageDrawable(drawable);
                petShow.startAnimation();
                // Unlike the other two players, the resting pet keeps its last frame after its
                // single loop, so it stays on screen and can be tapped to reach the close button.
                petShow.setClearsAfterStop(false);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Height always fills the parent. In either full-screen mode the root also fills the width
     * with no margins; otherwise it leaves room for the side panel on the right.
     */
    public void updateLayout() {
        CourseActivityLayoutData data = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (LiveCourseGlxConfig.isFullScreen()) {
            params.setMargins(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (LiveCourseGlxConfig.isMasterFullScreen()) {
            params.setMargins(0, 0, 0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Example: a landscape width of 2000, a video right margin of 40 and a side width of
            // 500 give a right margin of 500 and a width of 2000 - 40 - 500 = 1460.
            params.setMargins(0, 0, data.getLandscapeSecondWidth(), 0);
            params.width = data.getLandscapeScreenWidth() - data.getCourseVideoMarin().right - data.getLandscapeSecondWidth();
        }
        root.setLayoutParams(params);
        RelativeLayout.LayoutParams lparams = (RelativeLayout.LayoutParams) pet_layout.getLayoutParams();
        // Keeps the pet block flush with the bottom of the root in every mode.
        lparams.bottomMargin = 0;
        pet_layout.setLayoutParams(lparams);
    }
}
