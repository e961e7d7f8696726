/*
 * Closure used by UploadException.setClientException. It reads the exception, the ClientException
 * and the join point from its state, in the order the setter stored them, and calls
 * applyClientException.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.ClientException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadExceptionClientClosure extends AroundClosure {
    public UploadExceptionClientClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OSSManager.UploadException.applyClientException((OSSManager.UploadException) state[0], (ClientException) state[1], (JoinPoint) state[2]);
        return null;
    }
}
