/*
 * Closure that the around advice runs for a completed upload. It unpacks observer, url, completed
 * resource and join point from the stored array and calls onResourcesCompletedBody.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.download.CompletedResource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MiddlePicturePreviewActivity$8$AjcClosure1 extends AroundClosure {
    public MiddlePicturePreviewActivity$8$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MiddlePicturePreviewActivity$8.onResourcesCompletedBody((MiddlePicturePreviewActivity$8) state[0], (String) state[1], (CompletedResource) state[2], (JoinPoint) state[3]);
        return null;
    }
}
