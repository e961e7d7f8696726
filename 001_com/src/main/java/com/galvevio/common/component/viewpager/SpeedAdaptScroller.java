/*
 * Scroller that replaces any requested scroll duration with a configurable one, 1000 ms by
 * default.
 */
package com.galvevio.common.component.viewpager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SpeedAdaptScroller extends Scroller {

    private int scrollDuration = 1000;

    public SpeedAdaptScroller(Context context) {
        this(context,null);
    }

    public SpeedAdaptScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public int getScrollDuration(){
        return scrollDuration;
    }

    /**
     * Applies only to scrolls started after the call.
     */
    public void setScrollDuration(int scrollDuration){
        this.scrollDuration = scrollDuration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy);
    }

    /**
     * The duration argument is ignored in favour of scrollDuration, so a caller asking for 250 ms
     * still gets 1000 ms by default.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, scrollDuration);
    }
}
