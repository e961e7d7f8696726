/*
 * AspectJ around-closure that lets advice proceed into the ItemsBean icon setter body.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetIconClosure2 extends AroundClosure {
    public SetIconClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // State order is bean, new icon string, join point; run returns null because the setter
        // yields nothing.
        MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean.setIconBody((MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
