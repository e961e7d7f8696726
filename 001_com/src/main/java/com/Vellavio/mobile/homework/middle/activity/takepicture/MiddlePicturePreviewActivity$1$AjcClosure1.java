/*
 * Closure that SafeAspectJ's around advice runs for the page-scrolled callback. The constructor
 * stores the argument array. run ignores its own parameter and unpacks the stored array in the
 * order onPageScrolled built it: listener, position, offset, pixels, join point.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePicturePreviewActivity$1$AjcClosure1 extends AroundClosure {
    public MiddlePicturePreviewActivity$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$1.onPageScrolledBody((MiddlePicturePreviewActivity$1) state[0], Conversions.intValue(state[1]), Conversions.floatValue(state[2]), Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
