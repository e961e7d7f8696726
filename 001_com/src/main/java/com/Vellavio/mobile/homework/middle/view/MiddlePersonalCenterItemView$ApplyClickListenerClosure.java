/*
 * Holds the item view, a function click listener and the join point as closure state. When the
 * around advice proceeds, run passes them to applyFunctionClickListener, which stores the
 * listener, and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePersonalCenterItemView$ApplyClickListenerClosure extends AroundClosure {
    public MiddlePersonalCenterItemView$ApplyClickListenerClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePersonalCenterItemView.applyFunctionClickListener((MiddlePersonalCenterItemView) state[0], (MiddlePersonalCenterItemView.MiddleOnFunctionClickListener) state[1], (JoinPoint) state[2]);
        return null;
    }
}
