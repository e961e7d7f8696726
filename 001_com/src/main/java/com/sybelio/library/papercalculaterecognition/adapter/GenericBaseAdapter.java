/*
 * Base class for list adapters. It holds the context, an inflater made from that context and the
 * item list, and it answers count, item and ID from the list, leaving getView to subclasses.
 */
package com.sybelio.library.papercalculaterecognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class GenericBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected ArrayList<T> list;

    public GenericBaseAdapter(Context context, ArrayList<T> list) {
        this.list = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list, including after releaseResources, counts as empty.
        if (this.list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so an item's ID changes when the items before it are added or
        // removed.
        return position;
    }

    /**
     * Afterwards getItem and any subclass use of context or list fail, so this belongs after the
     * adapter is no longer shown.
     */
    public void releaseResources() {
        list = null;
        context = null;
    }

}
