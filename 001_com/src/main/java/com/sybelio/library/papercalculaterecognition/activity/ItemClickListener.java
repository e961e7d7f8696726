package com.sybelio.library.papercalculaterecognition.activity;

import android.view.View;

/**
 * Callback for a tapped item. position is the item's index in its list.
 */
public interface ItemClickListener {
    /**
     * item click事件
     *
     * @param view item view
     * @param position item position
     */
    void onItemClick(View view, int position);

}
