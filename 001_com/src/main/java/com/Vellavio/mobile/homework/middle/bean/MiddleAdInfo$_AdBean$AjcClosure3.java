/*
 * Closure behind setAd_content. Its run method unpacks bean, new text and join point from state,
 * in the order setAd_content builds them, stores the text through writeAdContent and returns null.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/* 广告相关 */
public class MiddleAdInfo$_AdBean$AjcClosure3 extends AroundClosure {
    public MiddleAdInfo$_AdBean$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] obj = this.state;
        MiddleAdInfo._AdBean.writeAdContent((MiddleAdInfo._AdBean) obj[0], (String) obj[1], (JoinPoint) obj[2]);
        return null;
    }
}
