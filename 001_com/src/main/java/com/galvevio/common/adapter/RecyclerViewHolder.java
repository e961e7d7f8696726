/*
 * ViewHolder that remembers which layout it was inflated from and caches child-view lookups by id.
 * It also holds a free tag for caller state.
 */
package com.galvevio.common.adapter;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private SparseArray<View> views;
    private int layoutId;
    private Object tag;

    public static final RecyclerViewHolder getInstance(View itemView) {
        return new RecyclerViewHolder(itemView);
    }

    public static final RecyclerViewHolder getInstance(ViewGroup parent, int viewType) {
        // viewType is taken as a layout resource id; attachToRoot is false because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view, viewType);
        return holder;
    }

    public RecyclerViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>(10);
    }

    public RecyclerViewHolder(View itemView, int layoutId) {
        super(itemView);
        this.layoutId = layoutId;
        this.views = new SparseArray<>(10);
    }

    public int getLayoutId() {
        return layoutId;
    }

    public Object getTag() {
        return tag;
    }

    public <T extends View> T getView(int viewId) {
        // The first lookup for an id runs findViewById and caches the result. A missed id caches
        // null and is searched again on the next call. The cast is unchecked, so a wrong target
        // type fails at the caller.
        View valueView = views.get(viewId);
        if (valueView == null) {
            if (itemView != null) {
                valueView = itemView.findViewById(viewId);
                views.put(viewId, valueView);
            }
        }
        return (T) valueView;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
