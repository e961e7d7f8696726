/*
 * Closure for MiddleFeatureInfo.setIcon's around advice; run writes state[1] into the icon field
 * of state[0] via setIcon_aroundBody2 and returns null, since setIcon returns nothing.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SetIconClosure extends AroundClosure {
    public SetIconClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleFeatureInfo.setIcon_aroundBody2((MiddleFeatureInfo) this.state[0], (String) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
