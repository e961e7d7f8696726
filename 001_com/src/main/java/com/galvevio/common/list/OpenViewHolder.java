/*
 * Plain holder wrapping the inflated item view, caching no child views.
 */
package com.galvevio.common.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OpenViewHolder extends RecyclerView.ViewHolder {
    public OpenViewHolder(View itemView) {
        super(itemView);
    }
}
