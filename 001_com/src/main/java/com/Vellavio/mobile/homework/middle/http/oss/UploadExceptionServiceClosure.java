/*
 * Closure used by UploadException.setServiceException. It reads the exception, the
 * ServiceException and the join point from its state, in the order the setter stored them, and
 * calls applyServiceException.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.ServiceException;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadExceptionServiceClosure extends AroundClosure {
    public UploadExceptionServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        OSSManager.UploadException.applyServiceException((OSSManager.UploadException) state[0], (ServiceException) state[1], (JoinPoint) state[2]);
        return null;
    }
}
