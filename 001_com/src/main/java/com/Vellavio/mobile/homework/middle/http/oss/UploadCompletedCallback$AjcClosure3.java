/*
 * Closure run for UploadCompletedCallback.onFailure. It casts its five state entries, which are
 * the callback, the request, the client exception, the service exception and the join point, in
 * the order onFailure stored them, and calls handleFailure.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadCompletedCallback$AjcClosure3 extends AroundClosure {
    public UploadCompletedCallback$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadCompletedCallback.handleFailure((UploadCompletedCallback) state[0], (PutObjectRequest) state[1], (ClientException) state[2], (ServiceException) state[3], (JoinPoint) state[4]);
        return null;
    }
}
