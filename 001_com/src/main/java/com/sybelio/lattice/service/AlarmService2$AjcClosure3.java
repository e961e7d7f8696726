/*
 * The around advice calls this closure to go on into handleCreate for the service. It returns null
 * because onCreate has no result.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AlarmService2$AjcClosure3 extends AroundClosure {
    public AlarmService2$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        AlarmService2.handleCreate((AlarmService2)state[0], (JoinPoint)state[1]);
        return null;
    }
}
