/*
 * Closure that the around advice runs for a thumbnail click. It unpacks listener, clicked view,
 * boxed position and join point, then calls selectItemBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePicturePreviewActivity$3$AjcClosure1 extends AroundClosure {
    public MiddlePicturePreviewActivity$3$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$3.selectItemBody((MiddlePicturePreviewActivity$3) state[0], (View) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
