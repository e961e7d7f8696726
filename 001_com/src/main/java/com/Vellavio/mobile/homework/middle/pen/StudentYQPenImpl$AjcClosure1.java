/*
 * Carries the arguments of one onStatisticsEvent call, and when the around advice runs it, unpacks
 * them to call StudentYQPenImpl.reportStatisticsEvent.
 */
package com.Vellavio.mobile.homework.middle.pen;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class StudentYQPenImpl$AjcClosure1 extends AroundClosure {
    public StudentYQPenImpl$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The slot order and casts must match the state array built in onStatisticsEvent.
        StudentYQPenImpl.reportStatisticsEvent((StudentYQPenImpl) state[0], (String) state[1], (String) state[2], Conversions.booleanValue(state[3]), (String[]) state[4], (JoinPoint) state[5]);
        return null;
    }
}
