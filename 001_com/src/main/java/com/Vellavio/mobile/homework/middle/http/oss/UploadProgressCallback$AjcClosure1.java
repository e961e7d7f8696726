/*
 * Closure run for UploadProgressCallback.onProgress. Its state holds the callback, the request,
 * the boxed uploaded and total lengths, and the join point; it unboxes the lengths with
 * Conversions.longValue before calling reportProgress.
 */
package com.Vellavio.mobile.homework.middle.http.oss;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class UploadProgressCallback$AjcClosure1 extends AroundClosure {
    public UploadProgressCallback$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        UploadProgressCallback.reportProgress((UploadProgressCallback) state[0], (PutObjectRequest) state[1], Conversions.longValue(state[2]), Conversions.longValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
