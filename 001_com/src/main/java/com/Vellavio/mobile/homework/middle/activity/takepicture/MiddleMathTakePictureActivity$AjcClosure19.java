/*
 * Unlike the void closures, returns decodeQrCode's result so the around advice can pass it back to
 * the caller; state holds {activity, ImageImp, JoinPoint}.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.Vellavio.mobile.homework.middle.activity.takepicture.model.ImageImp;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddleMathTakePictureActivity$AjcClosure19 extends AroundClosure {
    public MiddleMathTakePictureActivity$AjcClosure19(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return MiddleMathTakePictureActivity.decodeQrCode((MiddleMathTakePictureActivity) state[0], (ImageImp) state[1], (JoinPoint) state[2]);
    }
}
