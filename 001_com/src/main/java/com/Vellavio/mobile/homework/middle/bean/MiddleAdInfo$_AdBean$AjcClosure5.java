/*
 * Closure behind getAd_btn_content. Its run method returns readAdBtnContent for the bean at
 * state[0], with the join point at state[1]; its own argument array is ignored.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* 广告相关 */
public class MiddleAdInfo$_AdBean$AjcClosure5 extends AroundClosure {
    public MiddleAdInfo$_AdBean$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        return MiddleAdInfo._AdBean.readAdBtnContent((MiddleAdInfo._AdBean) obj[0], (JoinPoint) obj[1]);
    }
}
