/*
 * Wraps a given item view in a RecyclerView holder with no extra fields or binding.
 */
package com.galvevio.base.component.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class StaticViewHolder extends RecyclerView.ViewHolder {
    public StaticViewHolder(View itemView) {
        super(itemView);
    }
}
