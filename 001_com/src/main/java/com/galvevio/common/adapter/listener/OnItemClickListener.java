/*
 * Callbacks for taps and long taps on a list row or on one of its child views, passing the holder,
 * the view, the row's data, its position and, for child views, the view id.
 */
package com.galvevio.common.adapter.listener;

import android.view.View;

import com.galvevio.common.adapter.RecyclerViewHolder;

public interface OnItemClickListener<T> {
    void onChildViewClick(RecyclerViewHolder holder, View view, T data, int position, int viewId);

    boolean onChildViewLongClick(RecyclerViewHolder holder, View view, T data, int position, int viewId);

    void onItemClick(RecyclerViewHolder holder, View view, T data, int position);

    boolean onItemLongClick(RecyclerViewHolder holder, View view, T data, int position);
}
