/*
 * Plain view holder that adds nothing to RecyclerView.ViewHolder and only wraps the given item
 * view.
 */
package com.sybelio.library.liveroom.support.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewViewHolder extends RecyclerView.ViewHolder {
    public RecyclerViewViewHolder(View itemView) {
        super(itemView);
    }
}
