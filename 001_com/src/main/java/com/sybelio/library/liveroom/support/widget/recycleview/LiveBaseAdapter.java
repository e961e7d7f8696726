/*
 * Base list adapter over a List<T> that leaves row creation to the subclass's viewHolder.
 */
package com.sybelio.library.liveroom.support.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LiveBaseAdapter<T> extends BaseAdapter {

    protected List<T> list = new ArrayList<T>();

    @Override
    public int getCount() {
        // A list set to null through setList counts as empty.
        if (null == list) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return list.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply the positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return viewHolder(position, convertView, parent);
    }

    protected abstract View viewHolder(int position, View convertView, ViewGroup parent);

    /**
     * Keeps the given reference as is and does not call notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
