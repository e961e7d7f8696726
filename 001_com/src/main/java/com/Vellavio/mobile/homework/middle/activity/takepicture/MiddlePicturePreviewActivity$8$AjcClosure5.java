/*
 * Closure that the around advice runs for upload progress. It unpacks observer, boxed progress,
 * url and join point, then calls onProgressBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePicturePreviewActivity$8$AjcClosure5 extends AroundClosure {
    public MiddlePicturePreviewActivity$8$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$8.onProgressBody((MiddlePicturePreviewActivity$8) state[0], Conversions.intValue(state[1]), (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
