/*
 * Base RecyclerView adapter that holds the item list, the RecyclerView reference and one click
 * listener shared by its subclasses. Subclasses create the holders and call setItemListeners from
 * their bind, then fill the views in connect. Item clicks look up the live adapter position and
 * pass the matching item to the listener. Of the list methods, only clear and clearAndAdd notify
 * the RecyclerView.
 */
package com.galvevio.common.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView.Adapter基类
 */

public abstract class ComRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected RecyclerView recyclerView;

    protected Context context;

    /**
     * Never null: the constructors always create it, and a caller's list is copied into it rather
     * than kept.
     */
    protected List<T> data;

    protected OnItemClickListener itemClickListener;

    public ComRecyclerViewAdapter(Context context) {
        this.context = context;
        this.data = new ArrayList<>();
    }

    public ComRecyclerViewAdapter(Context context ,List<T> data) {
        this(context);
        // The elements are copied, so later changes to the caller's list do not reach the adapter.
        if (data != null && data.size() > 0) {
            this.data.addAll(data);
        }
    }

    /**
     * 连接Holder与item数据
     *
     * @param holder
     * @param data
     * @param position
     * @param layoutId
     */
    public abstract void connect(RecyclerViewHolder holder, T data, int position, int layoutId);


    /**
     * 获得ItemView在RecyclerView中的位置
     *
     * @param holder 需要获取位置的Holder
     * @return 返回<code>getAdapterPosition()</code>
     */
    protected int getHolderPosition(RecyclerView.ViewHolder holder) {
        // This can return NO_POSITION (-1) while a layout pass is pending; the click handlers
        // filter that value out.
        return holder.getAdapterPosition();
    }

    /**
     * Hook for subclasses; returning false leaves that item with no click or long-click handler.
     */
    protected boolean isItemEnabled(int viewType, int position) {
        return true;
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public ComRecyclerViewAdapter clearAndAdd(List<T> data) {
        // Copied before clear runs, so passing the adapter's own list keeps its contents.
        List<T> copy = new ArrayList<>(data);
        this.data.clear();
        this.data.addAll(copy);
        notifyDataSetChanged();
        return this;
    }

    public List<T> getData() {
        // Returns the live backing list, so edits made through it change the adapter without any
        // notify.
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected void setItemListeners(final RecyclerViewHolder holder, int position) {
        // Both listeners are cleared on a disabled item because holders are reused and would
        // otherwise keep the handlers from an earlier enabled item.
        if (!isItemEnabled(getItemViewType(position), position)) {
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemClickListener != null) {
                    int position = getHolderPosition(holder);
                    if (position >= 0 && position < data.size())
                        itemClickListener.onItemClick(holder, v, data.get(position), position);
                }
                // The click is recorded whether or not a listener handled it.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    int position = getHolderPosition(holder);
                    if (position >= 0 && position < data.size())
                        return itemClickListener.onItemLongClick(holder, v, data.get(position), position);
                }
                return false;
            }
        });
    }

    public ComRecyclerViewAdapter setData(List<T> data) {
        // Appends to the current items and does not notify, so the caller must refresh the view
        // itself; clearAndAdd replaces the items and refreshes.
        this.data.addAll(data);
        return this;
    }

    public ComRecyclerViewAdapter setRecyclerView(RecyclerView view) {
        this.recyclerView = view;
        return this;
    }
}
