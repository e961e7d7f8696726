/*
 * A closure for the around advice that carries the banner view, the clicked view and the join
 * point in its state array, and passes them to BannerLayoutView.aspectOnClick when the advice
 * proceeds.
 */
package com.Vellavio.mobile.homework.middle.view.banner;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OnClickClosure extends AroundClosure {

    public OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BannerLayoutView.aspectOnClick((BannerLayoutView) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }

}
