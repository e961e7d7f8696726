/*
 * Lets AspectJ around advice go on to MainActivity.reportPaperDurationStart, using the activity
 * and JoinPoint captured at construction.
 */
package com.Vellavio.mobile.homework.middle.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReportPaperDurationStartClosure extends AroundClosure {
    public ReportPaperDurationStartClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Only this.state feeds the call, with slot 0 as the activity and slot 1 as the JoinPoint.
        MainActivity.reportPaperDurationStart((MainActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
