/*
 * Subclass of the androidx LinearLayoutManager that forwards its constructors unchanged and adds
 * no behaviour.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播课用的 LinearLayoutManager，即 androidx LinearLayoutManager。
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this form when a layout names the manager in XML; orientation and reverse
     * layout then come from the attributes.
     */
    public LinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
