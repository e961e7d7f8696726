/*
 * Closure that the around advice runs for a failed upload. It unpacks observer, url, status
 * message and join point from the stored array and calls onResourcesErrorBody.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.statuscode.StatusMessage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePicturePreviewActivity$8$AjcClosure3 extends AroundClosure {
    public MiddlePicturePreviewActivity$8$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$8.onResourcesErrorBody((MiddlePicturePreviewActivity$8) state[0], (String) state[1], (StatusMessage) state[2], (JoinPoint) state[3]);
        return null;
    }
}
