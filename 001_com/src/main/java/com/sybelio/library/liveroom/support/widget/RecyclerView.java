/*
 * Subclass of the androidx RecyclerView that adds nothing. Its three constructors pass straight to
 * the matching super constructors, so layouts that name this class inflate a plain RecyclerView.
 */
package com.sybelio.library.liveroom.support.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 直播课用的 RecyclerView，即 androidx RecyclerView（布局里以本类名引用）。
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
