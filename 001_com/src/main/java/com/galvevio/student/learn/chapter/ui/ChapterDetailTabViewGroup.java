/*
 * Draws a horizontal strip of equal-width text tabs with one selected at a time. setTabs rebuilds
 * every tab and selects index 0. A tap stores the tab's index, reports the index and name to the
 * Callback, then restyles all tabs. setSelectIndex restyles without notifying. tabNames and
 * tabViews stay in the same order, and each tab's tag equals its position in both lists.
 */
package com.galvevio.student.learn.chapter.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class ChapterDetailTabViewGroup extends LinearLayout implements View.OnClickListener {
    private List<String> tabNames = new ArrayList<>();
    private List<TabView> tabViews = new ArrayList<>();
    /**
     * Not range-checked. An index outside the tabs leaves every tab unselected.
     */
    private int selectIndex;
    private Callback callback;

    /**
     * Resets the selection to 0 without calling the callback. An empty list leaves no tabs while
     * selectIndex is still 0.
     */
    public void setTabs(@NonNull List<String> tabs) {
        tabNames.clear();
        tabViews.clear();
        removeAllViews();
        selectIndex = 0;

        tabNames.addAll(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            TabView tabView = createTab(i, tabs.get(i));
            if (i == 0) {
                tabView.setSelected(true);
            } else {
                tabView.setSelected(false);
            }
            tabViews.add(tabView);
            addView(tabView);
        }
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Only restyles the tabs. The callback is not called, so a caller can set the selection
     * without triggering a tab change.
     */
    public void setSelectIndex(int index) {
        this.selectIndex = index;
        for (int i = 0; i < tabViews.size(); i++) {
            if (i == selectIndex) {
                tabViews.get(i).setSelected(true);
            } else {
                tabViews.get(i).setSelected(false);
            }
        }
    }

    private TabView createTab(int index, String title) {
        TabView tabView = new TabView(getContext());
        // Zero width with weight 1 splits the strip equally; for example, three tabs each get a
        // third.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        tabView.setLayoutParams(params);
        tabView.setTitle(title);
        tabView.setOnClickListener(this);
        // The position stored here is read back in onClick to find the tab's name and to select
        // it.
        tabView.setTag(index);
        return tabView;
    }

    @Override
    public void onClick(View view) {
        if (view instanceof TabView) {
            // selectIndex is updated before the callback runs, so getSelectIndex already returns
            // the new tab inside onTabSelected.
            selectIndex = (int)view.getTag();
            if (callback != null) {
                callback.onTabSelected(selectIndex, tabNames.get(selectIndex));
            }
            for (int i = 0; i < tabViews.size(); i++) {
                if  (i == selectIndex) {
                    tabViews.get(i).setSelected(true);
                } else {
                    tabViews.get(i).setSelected(false);
                }
            }
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected ChapterDetailTabViewGroup() {
        super(null);
    }

    public ChapterDetailTabViewGroup(Context context) {
        super(context);
    }

    public ChapterDetailTabViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface Callback {
        void onTabSelected(int index, String title);
    }

    /**
     * Holds a centered title over a 3dp bar along the bottom edge, and the bar is visible only
     * while the tab is selected.
     */
    private static class TabView extends RelativeLayout {
        private TextView titleView;
        private View indicator;

        public TabView(Context context) {
            super(context);
            init();
        }

        private void init() {
            setBackgroundResource(R.drawable.item_ripple);

            titleView = new TextView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            titleView.setLayoutParams(params);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setGravity(Gravity.CENTER);

            indicator = new View(getContext());
            LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(3f));
            params2.addRule(ALIGN_PARENT_BOTTOM);
            indicator.setLayoutParams(params2);
            indicator.setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
            // Starts hidden. setTabs then sets each tab's selected style explicitly.
            indicator.setVisibility(View.INVISIBLE);

            addView(titleView);
            addView(indicator);
        }

        public void setTitle(String title) {
            titleView.setText(title);
        }

        /**
         * A selected tab shows its title in the primary color and shows the bar. Any other tab
         * shows grey text and hides the bar with INVISIBLE, which keeps its space.
         */
        @Override
        public void setSelected(boolean selected) {
            if (selected) {
                titleView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
                indicator.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(Color.parseColor("#AAAAAA"));
                indicator.setVisibility(View.INVISIBLE);
            }
        }
    }
}
