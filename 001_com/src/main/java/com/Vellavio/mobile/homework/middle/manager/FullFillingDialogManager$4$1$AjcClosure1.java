/*
 * Around-closure for a successful request from the routed dialog. Its run method casts the
 * listener, response data and join point from state indexes 0 to 2 and calls handleFillSuccess.
 */
package com.Vellavio.mobile.homework.middle.manager;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;

public class FullFillingDialogManager$4$1$AjcClosure1 extends org.aspectj.runtime.internal.AroundClosure {

    public FullFillingDialogManager$4$1$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] state) {
        Object[] state1 = this.state;
        FullFillingDialogManager$4$1.handleFillSuccess((FullFillingDialogManager$4$1) state1[0], (ApiResponseData) state1[1], (JoinPoint) state1[2]);
        return null;
    }
}
