/*
 * Closure passed to SafeAspectJ's around advice for MiddleFeatureInfo.getIcon; its run reads the
 * instance from state[0] and returns that instance's icon field.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class GetIconClosure extends AroundClosure {
    public GetIconClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return MiddleFeatureInfo.getIcon_aroundBody0((MiddleFeatureInfo) this.state[0], (JoinPoint) this.state[1]);
    }
}
