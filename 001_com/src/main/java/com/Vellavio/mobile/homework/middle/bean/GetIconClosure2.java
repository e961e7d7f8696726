/*
 * AspectJ around-closure that lets advice proceed into the ItemsBean icon getter body.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetIconClosure2 extends AroundClosure {
    public GetIconClosure2(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // State order must stay bean, then join point; whatever getIconBody returns is passed back
        // unchanged.
        return MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean.getIconBody((MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean) state[0], (JoinPoint) state[1]);
    }
}
