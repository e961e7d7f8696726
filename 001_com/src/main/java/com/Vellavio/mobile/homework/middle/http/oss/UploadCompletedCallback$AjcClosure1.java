/*
 * Closure run for UploadCompletedCallback.onSuccess. It casts its four state entries, which are
 * the callback, the request, the result and the join point, in the order onSuccess stored them,
 * calls handleSuccess, and returns null.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadCompletedCallback$AjcClosure1 extends AroundClosure {
    public UploadCompletedCallback$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadCompletedCallback.handleSuccess((UploadCompletedCallback) state[0], (PutObjectRequest) state[1], (PutObjectResult) state[2], (JoinPoint) state[3]);
        return null;
    }
}
