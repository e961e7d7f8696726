/*
 * Adapter for lists where every item uses the one layout set through setLayoutId. Unlike the
 * multi-type adapter, the clickable and long-clickable child ids are set once on the adapter and
 * wired when a holder is created, not on each bind. For child handlers to exist, setLayoutId, the
 * child-id setters and setItemClickListener must all run before the RecyclerView creates its first
 * holder. Binding only refreshes the whole-item listeners and calls the subclass's connect, and
 * child clicks find their position through the RecyclerView given to setRecyclerView.
 */
package com.galvevio.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.adapter.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中所有列表项都只有一种类型的View
 */

public abstract class BaseSingleTypeRecyclerAdapter<T> extends ComRecyclerViewAdapter<T> {

    /**
     * Ids accumulate, since each setter call appends to the list. A duplicate id sets a handler on
     * the same view twice, and the second replaces the first.
     */
    private List<Integer> clickableChildViewIds = new ArrayList<>();
    private List<Integer> longClickableChildViewIds = new ArrayList<>();

    /**
     * This layout resource is inflated for every holder; getItemViewType is not overridden, so the
     * viewType argument is ignored.
     */
    protected int layoutId;

    public BaseSingleTypeRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseSingleTypeRecyclerAdapter(Context context, List<T> data) {
        super(context, data);
    }

    /**
     * Called only from onCreateViewHolder, so each holder gets its child handlers once. A listener
     * set after holders exist never reaches their children.
     */
    private void bindChildClickListeners(final RecyclerViewHolder holder, int layoutId) {
        if (itemClickListener == null || clickableChildViewIds.size() <= 0) {
            return;
        }
        for (Integer childId : clickableChildViewIds) {
            View childView = holder.getView(childId);
            if (childView != null) {
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The position is looked up at click time because the holder is bound to
                        // different items over its life. NO_POSITION, or an index past the end,
                        // only records the click.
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

    private void bindChildLongClickListeners(final RecyclerViewHolder holder, int layoutId) {
        if (itemClickListener == null || longClickableChildViewIds.size() <= 0) {
            return;
        }
        for (Integer childId : longClickableChildViewIds) {
            View childView = holder.getView(childId);
            if (childView != null) {
                childView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = recyclerView.getChildLayoutPosition(holder.itemView);
                        if (position == RecyclerView.NO_POSITION || position >= data.size()) {
                            return false;
                        }
                        return itemClickListener.onChildViewLongClick(holder, v, data.get(position), position, v.getId());
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        // The whole-item listeners are reset on every bind, so a position-dependent isItemEnabled
        // result is honoured on recycled holders.
        setItemListeners(holder, position);
        connect(holder, this.data == null ? null: this.data.get(position), position, holder.getLayoutId());
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing layoutId as the view type makes the holder's getLayoutId return it, and connect
        // then receives that value.
        RecyclerViewHolder holder = RecyclerViewHolder.getInstance(parent, layoutId);
        bindChildClickListeners(holder, layoutId);
        bindChildLongClickListeners(holder, layoutId);
        return holder;
    }

    public BaseSingleTypeRecyclerAdapter setClickableChildViewIds(List<Integer> childViewIds) {
        // Null or empty input is ignored rather than clearing the ids already set.
        if (childViewIds != null && childViewIds.size() > 0) {
            this.clickableChildViewIds.addAll(childViewIds);
        }
        return this;
    }

    public BaseSingleTypeRecyclerAdapter setItemClickListener(OnListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Holders that were already created keep the layout they were inflated with.
     */
    public BaseSingleTypeRecyclerAdapter setLayoutId(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public BaseSingleTypeRecyclerAdapter setLongClickableChildViewIds(List<Integer> childViewIds) {
        if (childViewIds != null && childViewIds.size() > 0) {
            this.longClickableChildViewIds.addAll(childViewIds);
        }
        return this;
    }

    /**
     * Gives empty defaults for every callback; both long-click defaults return false, so the press
     * is not consumed.
     */
    public static abstract class OnListItemClickListener<T> implements OnItemClickListener<T> {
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
