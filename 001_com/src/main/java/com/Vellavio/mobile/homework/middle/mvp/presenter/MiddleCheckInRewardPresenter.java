/*
 * Presenter for the check-in reward screen. It forwards status and check-in requests to a model it
 * creates itself, passing listener objects that report the results back to the view it was given.
 * The view field is package-visible so those listeners can read it directly. onDestroy routes
 * through the SafeAspectJ around advice into clearReferences, which nulls the view and the model.
 * After that the listeners ignore responses, and the request methods must not be called because
 * the model is gone.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData;
import com.Vellavio.mobile.homework.middle.mvp.contract.MiddleCheckInRewardContract;
import com.Vellavio.mobile.homework.middle.mvp.model.MiddleCheckInRewardModel;

import hugo.weaving.internal.SafeAspectJ;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleCheckInRewardPresenter implements MiddleCheckInRewardContract.Presenter {
    private static JoinPoint.StaticPart onDestroyPoint = null;
    /**
     * Read by both listener classes; null once clearReferences has run.
     */
    MiddleCheckInRewardContract.View view;
    private MiddleCheckInRewardModel model;
    private List<MiddleCheckInRewardData.EveryDayRewardBean> everyDayRewards = new ArrayList<>();

    static {
        initJoinPoints();
    }

    public MiddleCheckInRewardPresenter(MiddleCheckInRewardContract.View view) {
        this.view = view;
        this.model = new MiddleCheckInRewardModel();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleCheckInRewardPresenter.java", MiddleCheckInRewardPresenter.class);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter", "", "", "", "void"),
                77);
    }

    @Override
    public void start() {

    }

    @Override
    public void checkInRewardStatus() {
        // A new listener is created per request, so each response is handled on its own. The
        // result reaches the view through handleSuccess or handleFailure of
        // MiddleCheckInRewardPresenter$1.
        model.checkInRewardStatus(new MiddleCheckInRewardPresenter$1(this));
    }

    @Override
    public void checkInRewardOfTheCheckIn(String checkInId) {
        // The check-in id is captured in the listener so it can be handed to showSuccessView when
        // the response arrives.
        model.checkInRewardOfTheCheckIn(new MiddleCheckInRewardPresenter$2(this, checkInId));
    }

    @Override
    public void onDestroy() {
        try {
            // The join point carries no arguments because onDestroy takes none. The closure reads
            // the presenter at index 0 and the join point at index 1.
            JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleCheckInRewardPresenter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dropping the view makes both listeners ignore responses that come in after destroy. Dropping
     * the model leaves request methods unusable from then on.
     */
    static final void clearReferences(MiddleCheckInRewardPresenter presenter, JoinPoint point) {
        if (presenter.view != null) {
            presenter.view = null;
        }
        if (presenter.model != null) {
            presenter.model = null;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
