/*
 * Shows a pet overlay of animations over the course screen and removes it again. initialFeature
 * binds StudyPetObserver and CourseCommonSessionObserver, and the observer calls back into the
 * show, disappear and dismiss methods. Each show method creates one StudyPetView on the parent if
 * none exists yet, asks for the keyboard to hide, attaches the view again and starts the matching
 * animation. dismissView detaches the view and drops the reference, so the next show call builds a
 * fresh view.
 */
package com.sybelio.library.liveroom.glx.feature.studypet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

/**
 * 橘子宠物功能
 */
public class StudyPetFeature extends AbstractFeature {
    /**
     * Shared by the three show methods; null until the first show call and null again after any
     * dismiss.
     */
    private StudyPetView view;

    public StudyPetFeature(Context context, FeatureEnum feature) {
        super(context, feature);
    }

    @Override
    public void dismissFeatureView(boolean isRemoveView) {
        dismissView();
        if (view != null) {
            view.onReleaseAll();
            view = null;
        }
        super.dismissFeatureView(isRemoveView);
    }

    /**
     * 回收播放
     */
    public void dismissView() {
        if (view != null) {
            view.dismissView();
            removeView(view);
            view = null;
            System.gc();
        }
    }

    @Override
    public String feature() {
        return FeatureEnum.STUDY_PET.name();
    }

    /**
     * 隐藏打赏界面
     */
    public void hideRewardView() {
        // Hides the whole container rather than the pet view, so the pet view stays attached and
        // showRewardView makes it visible again.
        parent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);
        bingingObserverHandler(new StudyPetObserver(this));
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }

    /**
     * 显示打赏界面
     */
    public void showRewardView() {
        parent.setVisibility(View.VISIBLE);
    }

    /**
     * 显示橘子宠物消失
     */
    public void showStudyPetDisappearAnima() {
        if (parent != null && view == null) {
            view = new StudyPetView(parent, parent.getContext());
        }
        // Tapping the close button turns this flag false, and after that the disappear and show
        // animations are skipped; the welcome path in showStudyPetView does not check it.
        if (!view.getShowSvga()) {//显示svga
            return;
        }
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
        // Removing the view before adding it lets the same instance be added again on repeated
        // show calls.
        removeViewNotDestroy(view);
        addView(view);
        view.showStudyPetDisappearAnima();
    }

    /**
     * 显示橘子宠物出现
     */
    public void showStudyPetShowAnima() {
        if (parent != null && view == null) {
            view = new StudyPetView(parent, parent.getContext());
        }
        if (!view.getShowSvga()) {//显示svga
            return;
        }
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
        removeViewNotDestroy(view);
        addView(view);
        view.showStudyPetShowAnima();
    }

    /**
     * 显示橘子宠物欢迎动画
     */
    public void showStudyPetView() {
        if (parent != null && view == null) {
            view = new StudyPetView(parent, parent.getContext());
        }
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
        removeViewNotDestroy(view);
        addView(view);
        view.showStudyPetAnima();
    }

}
