/*
 * Hosts the consecutive-correct display: on initialization it registers ContinueObserver and a
 * common session observer. It owns at most one ContinueRightView, creates it lazily, re-attaches
 * it on each show and drops it on dismiss, so the next show builds a new one.
 */
package com.sybelio.library.liveroom.glx.feature.continueright;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class ContinueRightFeature extends AbstractFeature {


    public ContinueRightFeature(Context context, FeatureEnum e) {
        super(context, e);
    }

    @Override
    public String feature() {
        return FeatureEnum.CONTINUE_RIGNT.name();
    }

    @Override
    public void initialFeature(ViewGroup parent) {
        super.initialFeature(parent);
        // ContinueObserver supplies the count messages and the dismiss event that call
        // showContinueRightView and dismissFeatureView.
        bingingObserverHandler(new ContinueObserver(this));
        bingingObserverHandler(new CourseCommonSessionObserver(this));
    }


    private ContinueRightView mView;

    public void showContinueRightView(int continueRightNum) {
        // The view is created only once parent is non-null. Without it, the keyboard is still
        // asked to hide and the method returns.
        if (parent != null && mView == null) {
            mView = new ContinueRightView(parent, parent.getContext());
        }

        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);
        if (mView == null) {
            return;
        }

        // The view is removed before adding so a show that arrives while it is attached does not
        // add it twice.
        removeViewNotDestroy(mView);
        addView(mView);
        mView.showContinueRightAnim(continueRightNum);
    }

    public void dismissView() {
        if (mView != null) {
            mView.dismissView();
            removeView(mView);
            // Clearing mView makes the next show build a new view.
            mView = null;
            System.gc();
        }

    }

    @Override
    public void dismissFeatureView(boolean checkConnect) {
        dismissView();
        if (mView != null) {
            mView.onReleaseAll();
        }
        // The base class finishes dismissal with the same checkConnect flag.
        super.dismissFeatureView(checkConnect);
    }
}
