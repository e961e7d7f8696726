/*
 * Callback told the position of a clicked banner item.
 */
package com.Vellavio.mobile.homework.middle.view.banner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
