/*
 * Wraps the item view, the clicked View and the join point so the around advice can run
 * dispatchFunctionClick. That method decides whether the click reaches the function listener; run
 * returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePersonalCenterItemView$DispatchClickClosure extends AroundClosure {
    public MiddlePersonalCenterItemView$DispatchClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePersonalCenterItemView.dispatchFunctionClick((MiddlePersonalCenterItemView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
