/*
 * Stores the item view, the new label text and the join point. run forwards them to
 * applyFunctionName so the advice can set the label, and returns null.
 */
package com.Vellavio.mobile.homework.middle.view;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePersonalCenterItemView$ApplyNameClosure extends AroundClosure {
    public MiddlePersonalCenterItemView$ApplyNameClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePersonalCenterItemView.applyFunctionName((MiddlePersonalCenterItemView) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
