/*
 * Holds UploadTestDataTask.run's task and join point for SafeAspectJ's around advice, and calls
 * UploadTestDataTask.runBody with them when the advice proceeds.
 */
package com.sybelio.lattice.service;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class UploadTestDataTaskClosure extends AroundClosure {
    public UploadTestDataTaskClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // Index 0 must be the task and index 1 the join point, the order in which run packs them.
        UploadTestDataTask.runBody((UploadTestDataTask) state[0], (JoinPoint) state[1]);
        return null;
    }
}
