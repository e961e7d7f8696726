/*
 * Presenter for the name-change screen. commit shows a loading dialog and hands the name to a
 * model together with a listener that later updates the view. onDestroy goes through the
 * SafeAspectJ around advice into clearReferences, which nulls the view and the model. The listener
 * checks the view for null, but commit uses both fields without checks, so it must only be called
 * before onDestroy.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter;

import com.Vellavio.mobile.homework.middle.mvp.contract.MiddleModifyNameContract;
import com.Vellavio.mobile.homework.middle.mvp.model.MiddleModifyNameModel;

import hugo.weaving.internal.SafeAspectJ;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MiddleModifyNamePresenter implements MiddleModifyNameContract.Presenter {

    private static JoinPoint.StaticPart onDestroyPoint = null;
    /**
     * Package-visible so the listener can reach it; null after clearReferences.
     */
    MiddleModifyNameContract.View view;
    private MiddleModifyNameContract.Model model;

    static {
        initJoinPoints();
    }

    public MiddleModifyNamePresenter(MiddleModifyNameContract.View view) {
        this.view = view;
        model = new MiddleModifyNameModel();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("MiddleModifyNamePresenter.java", MiddleModifyNamePresenter.class);
        onDestroyPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onDestroy",
                "com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleModifyNamePresenter", "", "", "", "void"), 37);
    }

    @Override
    public void start() {

    }

    @Override
    public void commit(String name) {
        // The dialog is shown before the request starts, and each listener path dismisses it while
        // the view is still alive.
        view.showLoadingDialog();
        // The listener keeps the submitted name so success or a duplicate-name error can be
        // reported with it.
        model.commit(name, new MiddleModifyNamePresenter$1(this, name));
    }

    @Override
    public void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddleModifyNamePresenter$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Dropping the view lets the listener ignore late responses. Dropping the model means commit
     * must not be called afterwards.
     */
    static final void clearReferences(MiddleModifyNamePresenter presenter, JoinPoint point) {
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
