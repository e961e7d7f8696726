/*
 * Card container whose setCallback forwards to its ChapterCardAdapter, and drops the callback
 * while no adapter is held.
 */
package com.galvevio.student.learn.improve;

import android.content.Context;
import android.widget.FrameLayout;

public class ChapterCardView extends FrameLayout {

    private ChapterCardAdapter adapter;

    public void setCallback(ChapterCardAdapter.Callback callback) {
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    protected ChapterCardView(Context context) {
        super(context);
    }

}
