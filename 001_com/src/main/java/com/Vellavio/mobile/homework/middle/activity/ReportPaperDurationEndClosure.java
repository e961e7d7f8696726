/*
 * Lets AspectJ around advice go on to MainActivity.reportPaperDurationEnd, using the activity and
 * JoinPoint captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportPaperDurationEndClosure extends AroundClosure {
    public ReportPaperDurationEndClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only this.state feeds the call, with slot 0 as the activity and slot 1 as the JoinPoint.
        MainActivity.reportPaperDurationEnd((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
