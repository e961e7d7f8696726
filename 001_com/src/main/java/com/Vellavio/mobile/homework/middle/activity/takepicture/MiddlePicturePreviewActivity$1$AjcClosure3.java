/*
 * Closure that the around advice runs for the page-selected callback. It unpacks the stored array
 * as listener, boxed position and join point, calls onPageSelectedBody, and returns null because
 * the callback is void.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePicturePreviewActivity$1$AjcClosure3 extends AroundClosure {
    public MiddlePicturePreviewActivity$1$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$1.onPageSelectedBody((MiddlePicturePreviewActivity$1) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
