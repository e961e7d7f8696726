/*
 * The around advice calls this closure to run the background task body, passing back the task and
 * the join point that run packed.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmService2$2$AjcClosure1 extends AroundClosure {
    public AlarmService2$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlarmService2$2.handleRun((AlarmService2$2)state[0], (JoinPoint)state[1]);
        return null;
    }
}
