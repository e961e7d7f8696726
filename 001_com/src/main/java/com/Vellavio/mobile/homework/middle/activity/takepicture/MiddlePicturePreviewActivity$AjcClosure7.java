/*
 * Closure that the around advice runs for onClick. It unpacks activity, clicked view and join
 * point, calls onClickBody and returns null.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePicturePreviewActivity$AjcClosure7 extends AroundClosure {
    public MiddlePicturePreviewActivity$AjcClosure7(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity.onClickBody(
                (MiddlePicturePreviewActivity) state[0],
                (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
