/*
 * Closure that the around advice runs for getItemPosition. Unlike the void closures, it returns
 * the body's int, boxed with Conversions, for the adapter to unbox.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MiddlePicturePreviewActivity$ViewPagerAdapter$AjcClosure1 extends AroundClosure {
    public MiddlePicturePreviewActivity$ViewPagerAdapter$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        return Conversions.intObject(MiddlePicturePreviewActivity.ViewPagerAdapter.getItemPositionBody((MiddlePicturePreviewActivity.ViewPagerAdapter) state[0], state[1], (JoinPoint) state[2]));
    }
}
