/*
 * Builds a horizontal row of clickable menu cells, one for each SwipeMenuItem, with each cell a
 * vertical LinearLayout holding an optional icon above an optional title. Each cell's view id is
 * its index in the menu's item list, so a click can report which item was pressed. Clicks reach
 * the registered OnSwipeItemClickListener only while the attached SwipeMenuLayout reports itself
 * open, so setLayout is expected to be called before clicks arrive. Every click is also handed to
 * the analytics click tracker.
 */
package com.sybelio.library.pulltorefresh.swipemenu;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.pulltorefresh.PullToRefreshListView;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {

    private SwipeMenu mMenu;
    private PullToRefreshListView mListView;
    private OnSwipeItemClickListener onItemClickListener;
    private SwipeMenuLayout mLayout;
    private int position;

    /**
     * Keeps the list view next to the menu; the one-argument constructor leaves it null. Item ids
     * count up from 0 in menu order, so three items get ids 0, 1 and 2.
     */
    public SwipeMenuView(SwipeMenu menu, PullToRefreshListView listView) {
        super(menu.getContext());
        mListView = listView;
        mMenu = menu;
        int id = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addItemView(item, id++);
        }
    }

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        int id = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addItemView(item, id++);
        }
    }

    /**
     * The width comes from the item and the height fills the row. An item with neither an icon nor
     * a non-empty title still yields an empty cell that can be clicked.
     */
    private void addItemView(SwipeMenuItem item, int id) {
        LayoutParams params = new LayoutParams(item.getWidth(),
                LayoutParams.MATCH_PARENT);
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(VERTICAL);
        parent.setLayoutParams(params);
        parent.setBackgroundDrawable(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent);

        if (item.getIcon() != null) {
            parent.addView(createIconView(item));
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            parent.addView(createTitleView(item));
        }

    }

    private ImageView createIconView(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());
        iv.setImageDrawable(item.getIcon());
        return iv;
    }

    private TextView createTitleView(SwipeMenuItem item) {
        TextView tv = new TextView(getContext());
        tv.setText(item.getTitle());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(item.getTitleSize());
        tv.setTextColor(item.getTitleColor());
        return tv;
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (onItemClickListener != null && mLayout.isOpen()) {
            onItemClickListener.onItemClick(this, mMenu, v.getId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setLayout(SwipeMenuLayout mLayout) {
        this.mLayout = mLayout;
    }

    public void setOnSwipeItemClickListener(
            OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Set by the caller and read back through getPosition; nothing in this class uses it
     * otherwise.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * index is the zero-based position of the clicked item in the menu's item list.
     */
    public static interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

}
