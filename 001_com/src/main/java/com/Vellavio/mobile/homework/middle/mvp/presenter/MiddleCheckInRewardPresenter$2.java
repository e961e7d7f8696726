/*
 * Receives the result of checking in for a given check-in id and reports it to the presenter's
 * view. It follows the same pattern as the status listener. Each callback builds a join point from
 * a static part set up in the class initializer and routes through the SafeAspectJ around advice
 * into handleSuccess or handleFailure. The check-in id given at construction is carried to the
 * view on success. Both handlers skip the view once onDestroy has cleared it.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import com.Vellavio.mobile.homework.library.MiddleApiResListener;
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MiddleCheckInRewardPresenter$2 implements MiddleApiResListener<MiddleCheckInRewardData> {
    private static JoinPoint.StaticPart onSuccessPoint = null;
    private static JoinPoint.StaticPart onFailurePoint = null;
    /**
     * Id passed to checkInRewardOfTheCheckIn, handed back unchanged to showSuccessView.
     */
    final String checkInId;
    final MiddleCheckInRewardPresenter presenter;

    MiddleCheckInRewardPresenter$2(MiddleCheckInRewardPresenter middleCheckInRewardPresenter, String str) {
        this.presenter = middleCheckInRewardPresenter;
        this.checkInId = str;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardPresenter.java", MiddleCheckInRewardPresenter$2.class);
        onSuccessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSuccess", "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter$2", "com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData", "middleCheckInRewardData", "", "void"), 56);
        onFailurePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFailure", "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter$2", "java.lang.String", "t", "", "void"), 65);
    }

    @Override
    public void onSuccess(MiddleCheckInRewardData middleCheckInRewardData) {
        try {
            JoinPoint p = Factory.makeJP(onSuccessPoint, this, this, middleCheckInRewardData);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // This order is what AjcClosure1.run reads back by index, so changing one means
            // changing the other.
            Object[] args = {this, middleCheckInRewardData, p};
            aspect.aroundJoinPoint(new MiddleCheckInRewardPresenter$2$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void handleSuccess(MiddleCheckInRewardPresenter$2 listener, MiddleCheckInRewardData data, JoinPoint point) {
        // 刷新UI
        if (data != null && listener.presenter.view != null) {
            // The data object is changed in place before display, with can_check_in and status
            // both forced to false. It is then shown with the flag true and the stored id, whereas
            // the status listener passes false and an empty string.
            data.setCan_check_in(false);
            data.setStatus(false);
            listener.presenter.view.showSuccessView(data, true, listener.checkInId);
        }
    }

    @Override
    public void onFailure(String t) {
        try {
            JoinPoint p = Factory.makeJP(onFailurePoint, this, this, t);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            // Same index contract as onSuccess, read back by AjcClosure3.run.
            Object[] args = {this, t, p};
            aspect.aroundJoinPoint(new MiddleCheckInRewardPresenter$2$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Shows the failure text as a toast unless the view has already been released by onDestroy.
     */
    static final void handleFailure(MiddleCheckInRewardPresenter$2 listener, String t, JoinPoint point) {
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
