/*
 * Carries the footer, the refresh layout, both states and the join point, and when the aspect
 * proceeds it calls invokeSuperStateChanged_aroundBody0, which runs the inherited state handling.
 */
package com.Vellavio.mobile.homework.middle.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CustomFooterView$AjcClosure1 extends AroundClosure {
    public CustomFooterView$AjcClosure1(Object[] args) {
        super(args);
    }

    /**
     * The args parameter is ignored; the captured state is used.
     */
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        CustomFooterView.invokeSuperStateChanged_aroundBody0((CustomFooterView) state[0], (RefreshLayout) state[1], (RefreshState) state[2], (RefreshState) state[3], (JoinPoint) state[4]);
        return null;
    }
}
