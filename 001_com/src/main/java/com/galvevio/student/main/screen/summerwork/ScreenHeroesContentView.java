/*
 * A pull-to-refresh list of the ranking: one header row, then rows of three student cells, then a
 * bottom row. updateUI pads the student list to a multiple of three and installs a fresh adapter.
 * updateUpvote patches one student by resource id. The adapter maps row positions to list indices
 * and forwards avatar and upvote events from cells to the listener set by setListener.
 */
package com.galvevio.student.main.screen.summerwork;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvevio.student.R;

import java.util.List;

public class ScreenHeroesContentView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Implemented by the owning screen; events reach it from the refresh gesture and from each
     * student cell.
     */
    interface OnScreenHeroesMessageListener {
        void onRefresh();

        void onAvatarClick(String url);

        void onUpvote(int resourceId, boolean selfLiked);
    }

    /**
     * Stays null until setListener; onRefresh and avatar clicks check for null before calling it.
     */
    private OnScreenHeroesMessageListener listener;
    private FrameLayout frameLayout;
    private RecyclerView recyclerView;
    /**
     * Null until the first updateUI, and updateUpvote reads its items, so a ranking must be shown
     * before any like result.
     */
    private HeroesAdapter adapter;

    public ScreenHeroesContentView(Context context) {
        super(context);
        initView();
    }

    @Override
    public void onRefresh() {
        if (listener != null) listener.onRefresh();
    }

    public void setListener(OnScreenHeroesMessageListener listener) {
        this.listener = listener;
    }

    /**
     * Stops the spinner, then pads the caller's list in place with nulls. With 7 students, div is
     * 1 and remain is 2, giving 9 entries. With 9 or 0 students, remain is 3 and nothing is added.
     * An empty list yields only the header and bottom rows.
     */
    public void updateUI(List<ScreenHeroesSubitemData> data, ScreenHeroesHeaderData header) {
        setRefreshing(false);
        int div = data.size() % 3;
        int remain = 3 - div;
        if (remain != 3) {
            for (int i = 0; i < remain; i++) data.add(null);
        }
        adapter = new HeroesAdapter(data, header);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Linear search that updates only the first matching cell and then stops; null padding entries
     * are skipped. If no cell matches, nothing changes. notifyDataSetChanged redraws every row.
     */
    public void updateUpvote(int resourceId, int count, boolean selfLiked) {
        List<ScreenHeroesSubitemData> list = adapter.items;
        for (ScreenHeroesSubitemData item : list) {
            if (item != null && item.resourceId == resourceId) {
                item.selfLiked = selfLiked;
                item.likeCount = count;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * The layout is inflated without a parent and added as this view's only child. The recycler
     * view inside it gets a vertical linear layout manager.
     */
    private void initView() {
        setOnRefreshListener(this);
        frameLayout = (FrameLayout) View.inflate(getContext(), R.layout.screen_heroes_content_layout, null);
        addView(frameLayout);
        recyclerView = frameLayout.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    class HeroesAdapter extends RecyclerView.Adapter<HeroesAdapter.HeroViewHolder> {
        private static final int TYPE_HEADER = 0;
        private static final int TYPE_ITEM = 1;
        private static final int TYPE_BOTTOM = 2;

        public List<ScreenHeroesSubitemData> items;
        public ScreenHeroesHeaderData headerData;

        public HeroesAdapter(List<ScreenHeroesSubitemData> items, ScreenHeroesHeaderData headerData) {
            this.items = items;
            this.headerData = headerData;
        }

        @Override
        public int getItemCount() {
            // Relies on updateUI padding; without it, integer division would drop the last one or
            // two students. With 9 entries: 3 item rows plus 2 gives 5 rows, position 0 header, 1
            // to 3 items, 4 bottom.
            return items.size() / 3 + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            } else if (position == getItemCount() - 1) {
                return TYPE_BOTTOM;
            } else {
                return TYPE_ITEM;
            }
        }

        @Override
        public HeroViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            // Stays null only for a type outside the three, which getItemViewType never returns.
            View view = null;
            switch (type) {
                case TYPE_HEADER: {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.screen_heroes_head_view, viewGroup, false);
                    break;
                }
                case TYPE_ITEM: {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.screen_heroes_item_view, viewGroup, false);
                    break;
                }
                case TYPE_BOTTOM: {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.screen_heroes_bottom_view, viewGroup, false);
                    break;
                }
                default:
                    break;
            }

            // The type tells the holder whether to look up the three cell views.
            return new HeroViewHolder(view, type);
        }

        @Override
        public void onBindViewHolder(HeroViewHolder viewHolder, int position) {
            int type = getItemViewType(position);
            switch (type) {
                case TYPE_HEADER: {
                    ((ScreenHeroesHeaderView) viewHolder.itemView).update(headerData);
                    break;
                }
                case TYPE_ITEM: {
                    // Row 1 covers indices 0 to 2, row 2 covers 3 to 5. Declared final so the
                    // listeners below capture this binding's index.
                    final int index = (position - 1) * 3;
                    viewHolder.leftItemView.update(items.get(index));
                    viewHolder.midItemView.update(items.get(index + 1));
                    viewHolder.rightItemView.update(items.get(index + 2));

                    // Set on every bind, replacing the listeners from whatever position this
                    // holder showed before, so taps always refer to the current index.
                    viewHolder.leftItemView.setListener(new ScreenHeroesSubitemView.OnUpvoteClickListener() {
                        @Override
                        public void onAvatarClick(String url) {
                            if (listener != null) listener.onAvatarClick(url);
                        }

                        @Override
                        public void onUpvote(ScreenHeroesSubitemData subitemData) {
                            // Stores the cell's toggled object back at its index, then reports its
                            // id and new liked state.
                            items.set(index, subitemData);
                            listener.onUpvote(subitemData.resourceId, subitemData.selfLiked);
                        }
                    });
                    viewHolder.midItemView.setListener(new ScreenHeroesSubitemView.OnUpvoteClickListener() {
                        @Override
                        public void onAvatarClick(String url) {
                            if (listener != null) listener.onAvatarClick(url);
                        }

                        @Override
                        public void onUpvote(ScreenHeroesSubitemData subitemData) {
                            items.set(index + 1, subitemData);
                            listener.onUpvote(subitemData.resourceId, subitemData.selfLiked);
                        }
                    });
                    viewHolder.rightItemView.setListener(new ScreenHeroesSubitemView.OnUpvoteClickListener() {
                        @Override
                        public void onAvatarClick(String url) {
                            if (listener != null) listener.onAvatarClick(url);
                        }

                        @Override
                        public void onUpvote(ScreenHeroesSubitemData subitemData) {
                            items.set(index + 2, subitemData);
                            listener.onUpvote(subitemData.resourceId, subitemData.selfLiked);
                        }
                    });
                    break;
                }
                default:
                    break;
            }
        }

        /**
         * The three cell fields stay null for header and bottom rows; only item rows use them.
         */
        class HeroViewHolder extends RecyclerView.ViewHolder {

            public ScreenHeroesSubitemView leftItemView, midItemView, rightItemView;

            public HeroViewHolder(View itemView, int type) {
                super(itemView);
                if (type == TYPE_ITEM) {
                    leftItemView = itemView.findViewById(R.id.layout_left);
                    midItemView = itemView.findViewById(R.id.layout_mid);
                    rightItemView = itemView.findViewById(R.id.layout_right);
                }
            }
        }
    }
}
