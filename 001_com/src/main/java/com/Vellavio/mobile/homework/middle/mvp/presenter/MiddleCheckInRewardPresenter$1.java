/*
 * Receives the result of the check-in reward status request and updates the presenter's view. Each
 * callback builds a join point from a static part prepared once in the class initializer. It packs
 * itself, its argument and that join point into a closure and hands it to the SafeAspectJ around
 * advice. When the advice runs the closure, control reaches handleSuccess or handleFailure, which
 * hold the actual logic. Both handlers read the presenter's view field, which onDestroy sets to
 * null, so results arriving after destroy are dropped.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import com.Vellavio.mobile.homework.library.MiddleApiResListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCheckInRewardPresenter$1 implements MiddleApiResListener<MiddleCheckInRewardData> {
    /**
     * Static join-point descriptors, filled by the static block before any instance exists and
     * shared by every listener of this type.
     */
    private static JoinPoint.StaticPart onSuccessPoint = null;
    private static JoinPoint.StaticPart onFailurePoint = null;
    final MiddleCheckInRewardPresenter presenter;

    MiddleCheckInRewardPresenter$1(MiddleCheckInRewardPresenter middleCheckInRewardPresenter) {
        this.presenter = middleCheckInRewardPresenter;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardPresenter.java", MiddleCheckInRewardPresenter$1.class);
        onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter$1", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "middleCheckInRewardData", "", "void"), 37);
        onFailurePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter$1", "java.lang.String", "t", "", "void"), 46);
    }

    @Override
    public void onSuccess(MiddleCheckInRewardData middleCheckInRewardData) {
        try {
            // Any throwable raised in the advice chain, checked or not, is passed on unchanged by
            // rethrow.
            JoinPoint p = Factory.makeJP(onSuccessPoint, this, this, middleCheckInRewardData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // This order is what AjcClosure1.run reads back by index, so changing one means
            // changing the other.
            Object[] args = {this, middleCheckInRewardData, p};
            aspect.aroundJoinPoint(new MiddleCheckInRewardPresenter$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleSuccess(MiddleCheckInRewardPresenter$1 listener, MiddleCheckInRewardData data, JoinPoint point) {
        // The view is null after the presenter's onDestroy, so a response that arrives later does
        // nothing.
        if (listener.presenter.view == null) {
            return;
        }
        // The view is hidden only when data is present, its every-day reward list is empty and
        // status is true. An empty list with status false keeps the view visible. showSuccessView
        // runs in every case that reaches this point, after hideView when that was called, with
        // the flag false and an empty check-in id.
        if (data != null && data.getEvery_day_reward().size() == 0 && data.isStatus()) {
            listener.presenter.view.hideView();
        }
        // 刷新UI
        listener.presenter.view.showSuccessView(data, false, "");
    }

    @Override
    public void onFailure(String t) {
        try {
            JoinPoint p = Factory.makeJP(onFailurePoint, this, this, t);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, t, p};
            aspect.aroundJoinPoint(new MiddleCheckInRewardPresenter$1$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shows the failure text as a toast unless the view has already been released by onDestroy.
     */
    static final void handleFailure(MiddleCheckInRewardPresenter$1 listener, String t, JoinPoint point) {
        // 处理错误消息
        if (listener.presenter.view != null) {
            listener.presenter.view.showToast(t);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
