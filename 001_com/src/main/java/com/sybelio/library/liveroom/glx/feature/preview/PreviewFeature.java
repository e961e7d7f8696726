/*
 * Builds the video-area preview for open-class courses and keeps the live course's info view in
 * step with layout changes. initialFeature chooses by the configured video type. For live, it adds
 * a live preview to this feature and an info view to the status board feature. For playback, it
 * adds a preview here and places a linked control bar on the status board. On a changed layout the
 * live info view is replaced, and its visibility follows immersive mode.
 */
package com.sybelio.library.liveroom.glx.feature.preview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.preview.controler.OpenClassPlaybackControlView;
import com.sybelio.library.liveroom.glx.feature.preview.live.CoursePreviewInfoView;
import com.sybelio.library.liveroom.glx.feature.preview.live.OpenClassLivePreviewView;
import com.sybelio.library.liveroom.glx.feature.preview.playback.OpenClassPlaybackPreviewView;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.manager.feature.CourseFeatureManager;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.feature.base.IFeature;

/**
 * 视频以及直播预览图feature
 * <p/>
 */

public class PreviewFeature extends AbstractFeature implements CourseImmersiveObserver, CourseRefreshLayoutObserver {

    /**
     * Only created for open-class live courses, so it stays null for playback, for other types, or
     * when initialFeature returned early; updateFeatureInfoViewImmersive checks for null.
     */
    private CoursePreviewInfoView coursePreviewInfoView;

    public PreviewFeature(Context context, FeatureEnum featureEnum) {
        super(context, featureEnum);
    }

    @Override
    public String feature() {
        // Always reports VIDEO_BOARD, whatever FeatureEnum was passed to the constructor.
        return FeatureEnum.VIDEO_BOARD.name();
    }


    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);
        // The session observer is bound before the null-parent check, so it is registered even
        // when no views are built.
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        if (parent == null) {
            return;
        }
        // A video type other than open-class live or playback adds no views at all.
        if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            // 公开课直播
            OpenClassLivePreviewView view = new OpenClassLivePreviewView(parent.getContext());
            addView(view);

            coursePreviewInfoView = new CoursePreviewInfoView(parent.getContext());
            CourseActivityLayoutData layoutData = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
            // The info view is placed on the status board rather than in this feature; if that
            // feature cannot be loaded, the view is built but never attached, though its
            // visibility is still set.
            IFeature statusFeature = CourseFeatureManager.with(parent).loadFeature(FeatureEnum.STATUS_BOARD);
            if (statusFeature != null) {
                statusFeature.addView(coursePreviewInfoView);
            }
            // Reads the shared session layout data; with immersive set, the view becomes
            // INVISIBLE, which still keeps its space in the layout.
            coursePreviewInfoView.setVisibility(layoutData.isImmersive() ? View.INVISIBLE : View.VISIBLE);
        } else if (CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            OpenClassPlaybackPreviewView previewView = new OpenClassPlaybackPreviewView(parent.getContext());
            OpenClassPlaybackControlView controlView = new OpenClassPlaybackControlView(parent.getContext());
            // Each view is registered as the other's listener, so the preview and the control bar
            // can notify each other.
            previewView.setVideoListener(controlView);
            controlView.setVideoControlListener(previewView);
            // 设置预览图
            addView(previewView);
            // 设置控制条
            IFeature statusFeature = CourseFeatureManager.with(parent).loadFeature(FeatureEnum.STATUS_BOARD);
            if (statusFeature != null) {
                statusFeature.addView(controlView);
            }
        }
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData courseActivityLayoutData, boolean viewChanged) {
        // Does nothing unless the layout really changed and the course is live.
        if (viewChanged && CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            // 确保同一时间只有一个 coursePreviewInfoView在展示
            if (this.coursePreviewInfoView != null && this.coursePreviewInfoView.getParent() != null) {
                ((ViewGroup) this.coursePreviewInfoView.getParent()).removeView(this.coursePreviewInfoView);
            }
            // Uses the inherited parent with no null check, so this relies on initialFeature
            // having run with a non-null parent.
            this.coursePreviewInfoView = new CoursePreviewInfoView(parent.getContext());
            // Unlike the instance built in initialFeature, this one is given lazyInit and then
            // onCourseLoadingSuccess with the refreshed layout data.
            this.coursePreviewInfoView.lazyInit();
            IFeature statusFeature = CourseFeatureManager.with(parent).loadFeature(FeatureEnum.STATUS_BOARD);
            if (statusFeature != null) {
                statusFeature.addView(this.coursePreviewInfoView);
            }
            // Visibility here comes from the layout data passed in, not from the shared session
            // config read elsewhere.
            this.coursePreviewInfoView.setVisibility(courseActivityLayoutData.isImmersive() ? View.INVISIBLE : View.VISIBLE);
            this.coursePreviewInfoView.onCourseLoadingSuccess(courseActivityLayoutData);
        }
    }

    @Override
    public void onSwitchImmersive(CourseActivityLayoutData courseActivityLayoutData) {
        // Ignores the passed layout data; the helper rereads the immersive flag from the session
        // config.
        updateFeatureInfoViewImmersive();
    }

    @Override
    public void releaseFeature() {
        super.releaseFeature();
    }

    /**
     * Public so callers can re-sync the info view with the session's immersive flag; has no effect
     * for playback or before the info view exists.
     */
    public void updateFeatureInfoViewImmersive() {
        if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType()) && coursePreviewInfoView != null) {
            CourseActivityLayoutData layoutData = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
            coursePreviewInfoView.setVisibility(layoutData.isImmersive() ? View.INVISIBLE : View.VISIBLE);
        }
    }
}
