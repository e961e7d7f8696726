/*
 * Lets AspectJ around advice proceed into startCompressTask for the captured activity and image.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** Around-advice closure that runs the original advised method body. */
public class StartCompressTaskClosure extends AroundClosure {
    public StartCompressTaskClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // State order matters: activity at 0, ImageImp at 1, join point at 2; run's own args are
        // ignored and the advice always gets null back.
        MiddleMathTakePictureActivity.startCompressTask((MiddleMathTakePictureActivity) this.state[0], (ImageImp) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
