package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure that the around advice runs for the 36dp complete-button Runnable. It reads the runnable
 * and join point from the stored array and calls setCompleteButtonHeight.
 */
public class MiddlePicturePreviewActivity$5$AjcClosure1 extends AroundClosure {
    public MiddlePicturePreviewActivity$5$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$5.setCompleteButtonHeight((MiddlePicturePreviewActivity$5) state[0], (JoinPoint) state[1]);
        return null;
    }
}
