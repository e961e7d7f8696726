/*
 * Closure for MiddleFeedBackItem.setIcon's around advice; run unboxes state[1] with
 * Conversions.intValue, writes it to the item's icon field, and returns null because setIcon is
 * void.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SetIconClosure_ extends AroundClosure {
    public SetIconClosure_(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MiddleFeedBackItem.setIcon_aroundBody2((MiddleFeedBackItem) this.state[0], Conversions.intValue(this.state[1]), (JoinPoint) this.state[2]);
        return null;
    }
}
