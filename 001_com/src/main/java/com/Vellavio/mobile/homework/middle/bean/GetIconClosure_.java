/*
 * Closure for MiddleFeedBackItem.getIcon's around advice: run casts state[0] to the item, reads
 * its int icon and boxes it with Conversions.intObject, because run must return an Object.
 */
package com.Vellavio.mobile.homework.middle.bean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class GetIconClosure_ extends AroundClosure {
    public GetIconClosure_(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(MiddleFeedBackItem.getIcon_aroundBody0((MiddleFeedBackItem) this.state[0], (JoinPoint) this.state[1]));
    }
}
