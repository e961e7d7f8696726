/*
 * Closure that the around advice runs for onCreate. It unpacks activity, saved-state bundle and
 * join point, calls onCreateBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePicturePreviewActivity$AjcClosure1 extends AroundClosure {
    public MiddlePicturePreviewActivity$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity.onCreateBody(
                (MiddlePicturePreviewActivity) state[0],
                (Bundle) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
