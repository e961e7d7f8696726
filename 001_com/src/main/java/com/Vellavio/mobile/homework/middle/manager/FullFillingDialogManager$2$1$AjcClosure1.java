/*
 * Around-closure for a successful scan-number request. Its run method reads the listener, response
 * data and join point from the state array in that order and passes them to handleFillSuccess,
 * returning null.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;

public class FullFillingDialogManager$2$1$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

    public FullFillingDialogManager$2$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        FullFillingDialogManager$2$1.handleFillSuccess((FullFillingDialogManager$2$1) state1[0], (ApiResponseData) state1[1], (JoinPoint) state1[2]);
        return null;
    }
}
