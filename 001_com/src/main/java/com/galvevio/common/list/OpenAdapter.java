/*
 * Drives a RecyclerView from a list of self-describing IOpenBean items. Each item's layout id is
 * used as its view type, onCreateViewHolder inflates that id directly, and onBindViewHolder hands
 * the view back to the item to fill. Items can share state through the values map and pass events
 * upward through receiveItemMessage to an optional listener.
 */
package com.galvevio.common.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OpenAdapter extends RecyclerView.Adapter<OpenViewHolder> {
    Context context;
    /**
     * The two-argument constructor replaces this with the caller's own list, so update later
     * clears and refills that same list object.
     */
    List<IOpenBean> items = new ArrayList();
    OpenAdapterListener listener;
    HashMap<String, Object> values = new HashMap();

    public interface OpenAdapterListener {
        void receiveItemMessage(IOpenBean bean);
    }

    public OpenAdapter(@NonNull Context context) {
        this.context = context;
    }

    public OpenAdapter(@NonNull Context context, @NonNull List<IOpenBean> items) {
        this.context = context;
        this.items = items;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because the layout id is the view type, items with the same layout share recycled
        // holders.
        return this.items.get(position).getLayoutId();
    }

    public List<IOpenBean> getList() {
        return this.items;
    }

    public OpenAdapterListener getListener() {
        return this.listener;
    }

    /**
     * A key stored with a null value returns null, not the default, because presence is checked
     * with containsKey.
     */
    public Object getValue(String key, Object defaultValue) {
        return (this.values == null || !this.values.containsKey(key)) ? defaultValue : this.values.get(key);
    }

    public void putValue(String key, Object value) {
        if (this.values != null) {
            this.values.put(key, value);
        }
    }

    public void receiveItemMessage(IOpenBean bean) {
        if (this.listener != null) {
            this.listener.receiveItemMessage(bean);
        }
    }

    public void setListener(OpenAdapterListener listener) {
        this.listener = listener;
    }

    public void update(@NonNull List<IOpenBean> items) {
        // Copied before clear runs, so passing getList() here keeps its contents.
        List<IOpenBean> copy = new ArrayList<>(items);
        this.items.clear();
        this.items.addAll(copy);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OpenViewHolder holder, int position) {
        // Every bound view gets the tag Boolean.TRUE before the item's onBind runs.
        holder.itemView.setTag(Boolean.valueOf(true));
        this.items.get(position).onBind(this, position, holder.itemView);
    }

    @Override
    public OpenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout resource id from getItemViewType, inflated without attaching to
        // the parent.
        return new OpenViewHolder(LayoutInflater.from(this.context).inflate(viewType, parent, false));
    }
}
