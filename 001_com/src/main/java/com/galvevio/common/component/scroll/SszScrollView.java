/*
 * ScrollView that reports each scroll change to its registered listeners, passing the new
 * horizontal and vertical offsets and dropping the old ones.
 */
package com.galvevio.common.component.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class SszScrollView extends ScrollView {

    /**
     * Add refuses null listeners; a listener added twice is called twice, and remove drops one
     * occurrence.
     */
    private List<ScrollChangedListener> scrollListeners = new ArrayList<>();

    public SszScrollView(Context context) {
        super(context);
    }

    public void addScrollChangedListener(ScrollChangedListener listener){
        if (listener != null){
            scrollListeners.add(listener);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Listeners are called in registration order; adding or removing one from inside onScroll
        // would make the ArrayList iterator throw ConcurrentModificationException.
        for (ScrollChangedListener listener: scrollListeners){
            if (listener != null){
                listener.onScroll(l, t);
            }
        }
    }


    public void removeScrollChangedListener(ScrollChangedListener listener){
        scrollListeners.remove(listener);
    }

    public SszScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    public SszScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
    }

}
