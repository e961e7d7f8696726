/*
 * Around closure that runs MainActivity$2.handleReportInfo from its captured state, which must
 * hold the listener, the ApiResponseData and the join point at indexes 0, 1 and 2.
 */
package com.Vellavio.mobile.homework.middle.activity;

import com.sybelio.network.api.ApiResponseData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MainActivity$2$AjcClosure1 extends AroundClosure {
    public MainActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        MainActivity$2.handleReportInfo((MainActivity$2)state[0], (ApiResponseData)state[1], (JoinPoint)state[2]);
        return null;
    }
}
