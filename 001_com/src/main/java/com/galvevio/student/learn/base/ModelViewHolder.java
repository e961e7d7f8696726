/*
 * Base RecyclerView view holder; each subclass fills its item view from an IModel in bind.
 */
package com.galvevio.student.learn.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ModelViewHolder extends RecyclerView.ViewHolder {

    public ModelViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(IModel model);
}
