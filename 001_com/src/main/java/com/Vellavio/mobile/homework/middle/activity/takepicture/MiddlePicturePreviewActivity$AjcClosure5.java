/*
 * Closure that the around advice runs for onBackPressed. It unpacks activity and join point from
 * the stored array and calls onBackPressedBody.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePicturePreviewActivity$AjcClosure5 extends AroundClosure {
    public MiddlePicturePreviewActivity$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity.onBackPressedBody(
                (MiddlePicturePreviewActivity) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
