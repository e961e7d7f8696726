/*
 * Adapter for lists whose items each pick their own layout: every item's getLayoutId serves as the
 * RecyclerView view type, and onCreateViewHolder inflates that same id as the layout. On each bind
 * it first attaches the whole-item listeners from ComRecyclerViewAdapter. It then wires click and
 * long-click handlers onto the child view ids the item lists, and finally hands the holder to the
 * subclass's connect. Child handlers look up the current position through the RecyclerView given
 * to setRecyclerView, so that call must come before any child click.
 */
package com.galvevio.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.adapter.bean.IMultiTypeBean;
import com.galvevio.common.adapter.listener.OnItemClickListener;

import java.util.List;

/**
 * 支持不同List Item创建不同type view的Adapter
 */
public abstract class BaseMultiTypeRecyclerAdapter<T extends IMultiTypeBean> extends ComRecyclerViewAdapter<T> {

    public BaseMultiTypeRecyclerAdapter(Context context) {
        super(context);
    }

    public BaseMultiTypeRecyclerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * Runs on every bind, so a recycled holder gets fresh handlers for the ids of the item it now
     * shows. Ids not found in the layout are skipped because getView returns null for them.
     * Nothing is bound until a listener is set, and layoutId is not read.
     */
    private void bindChildClickListeners(final RecyclerViewHolder holder,
                                         List<Integer> clickableChildViewIds,
                                         int layoutId) {
        if (clickableChildViewIds == null || clickableChildViewIds.size() <= 0 || itemClickListener == null) {
            return;
        }
        for (Integer childId : clickableChildViewIds) {
            View childView = holder.getView(childId);
            if (childView != null) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The position is read when the click happens, not captured at bind time,
                        // so inserts or removals after binding still reach the right item.
                        // NO_POSITION, or a stale index past the end of the list, only records the
                        // click.
                        int position = recyclerView.getChildLayoutPosition(holder.itemView);
                        if (position == RecyclerView.NO_POSITION || position >= data.size()) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        itemClickListener.onChildViewClick(holder, v, data.get(position), position, v.getId());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    private void bindChildLongClickListeners(final RecyclerViewHolder holder,
                                             List<Integer> longClickable,
                                             int layoutId) {
        if (longClickable == null || longClickable.size() <= 0 || itemClickListener == null) {
            return;
        }
        for (Integer childId : longClickable) {
            View childView = holder.getView(childId);
            if (childView != null) {
                childView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = recyclerView.getChildLayoutPosition(holder.itemView);
                        if (position == RecyclerView.NO_POSITION || position >= data.size()) {
                            // Returning false reports the long press as not handled.
                            return false;
                        }
                        return itemClickListener.onChildViewLongClick(holder, v, data.get(position), position, v.getId());
                    }
                });
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource id doubles as the view type, so items that share a layout also share
        // recycled holders; for example, two items that both return the same layout id reuse each
        // other's holders.
        return data.get(position).getLayoutId();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        IMultiTypeBean data = this.data.get(position);

        setItemListeners(holder, position);
        List<Integer> clickableIds = data.getClickableViewIds();
        bindChildClickListeners(holder, clickableIds, data.getLayoutId());
        List<Integer> longClickableIds = data.getLongClickableViewIds();
        bindChildLongClickListeners(holder, longClickableIds, data.getLayoutId());

        // holder.getLayoutId() equals the viewType the holder was created with, which is this
        // item's layout id.
        connect(holder, this.data == null ? null : this.data.get(position), position, holder.getLayoutId());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecyclerViewHolder.getInstance(parent, viewType);
    }

    public BaseMultiTypeRecyclerAdapter setItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Gives empty defaults for every callback, so a caller overrides only the events it needs;
     * both long-click defaults return false.
     */
    public static abstract class OnListItemClickListener<T extends IMultiTypeBean> implements OnItemClickListener<T> {
        @Override
        public void onItemClick(RecyclerViewHolder holder, View v, T data, int position) {
        }

        @Override
        public boolean onItemLongClick(RecyclerViewHolder holder, View v, T data, int position) {
            return false;
        }

        @Override
        public void onChildViewClick(RecyclerViewHolder holder, View v, T data, int position, int viewId) {
        }

        @Override
        public boolean onChildViewLongClick(RecyclerViewHolder holder, View v, T data, int position, int viewId) {
            return false;
        }
    }
}
