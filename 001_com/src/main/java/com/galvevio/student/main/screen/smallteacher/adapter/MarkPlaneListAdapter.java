/*
 * Shows a list of score labels in which the first groupIndex entries stand for groups of ten
 * scores that expand in place when tapped. clearAndAdd fills both the shown list and a saved copy
 * and marks the group entries, so setGroupIndex must be called before it. Tapping a group entry
 * replaces it with its scores, first restoring the saved list if another group is already open.
 * Tapping any other entry parses its text as an integer and passes it to the score listener.
 * resetGroupItem collapses the list back to the saved copy.
 */
package com.galvevio.student.main.screen.smallteacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvevio.common.adapter.BaseSingleTypeRecyclerAdapter;
import com.galvevio.common.adapter.ComRecyclerViewAdapter;
import com.galvevio.common.adapter.RecyclerViewHolder;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MarkPlaneListAdapter extends BaseSingleTypeRecyclerAdapter<String> {
    public static final int MAX_ITEM_COUNT = 25;
    public static final int GROUP_SIZE = 10;      // 聚合数量
    /**
     * True after expandGroup has inserted a group's scores into data. It is cleared whenever data
     * is rebuilt from the saved list or from new input.
     */
    private boolean groupExpanded;

    private BaseSingleTypeRecyclerAdapter.OnListItemClickListener itemClickListener2; // list项单击事件监听器
    /**
     * Labels of the entries that act as groups, taken from the first groupIndex entries. Entries
     * are matched by string value, so a score label equal to a group label is also treated as a
     * group.
     */
    private Set<String> groupItemSet = new HashSet<>();  // 存储成组项

    public int groupIndex;         // 设置聚合索引
    /**
     * Saved unexpanded list, used to undo an expansion.
     */
    public List<String> originalItems = new ArrayList<>();   // 原始数据
    private OnScoreSelectListener scoreSelectListener;       // 得分点击监听器

    public MarkPlaneListAdapter(Context context) {
        super(context);

        initItemClickListener();
    }

    @Override
    public ComRecyclerViewAdapter clearAndAdd(List<String> ds) {
        data.clear();
        originalItems.clear();
        groupItemSet.clear();
        data.addAll(ds);
        originalItems.addAll(data);
        groupExpanded = false;
        // This reads data.get(i) for every i below groupIndex, so groupIndex must not exceed the
        // size of ds.
        for (int i = 0; i < groupIndex; i++) {
            groupItemSet.add(data.get(i));
        }

        notifyDataSetChanged();

        return this;
    }

    public void resetGroupItem() {
        data.clear();
        data.addAll(originalItems);
        notifyDataSetChanged();
        groupExpanded = false;
    }

    @Override
    public ComRecyclerViewAdapter setData(List<String> ds) {
        // Appends to the saved copy without clearing it and leaves the group set unchanged, unlike
        // clearAndAdd.
        originalItems.addAll(ds);
        return super.setData(ds);
    }

    public void setGroupIndex(int index) {
        groupIndex = index;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void connect(RecyclerViewHolder holder, String o, int position, int itemViewType) {
        TextView textView = (TextView) holder.getView(R.id.mark_plane_list_text);
        textView.setText(o);
    }

    private void initItemClickListener() {
        itemClickListener2 = new BaseSingleTypeRecyclerAdapter.OnListItemClickListener() {
            @Override
            public void onChildViewClick(RecyclerViewHolder recyclerViewHolder, View view, Object item, int position, int viewId) {
                if (viewId == R.id.mark_plane_list_text) {
                    // 判断所点击的项是否为成组项
                    if (groupItemSet.contains(MarkPlaneListAdapter.this.data.get(position))) {
                        // 如果组已展开，先复原再展开所点击的组，否则直接展开组
                        if (groupExpanded) {
                            reselectItem(position);
                        } else {
                            expandGroup(position);
                        }
                    } else {
                        // 如果为非成组项，响应得分点击事件
                        if (scoreSelectListener != null) {
                            // Non-group labels must be decimal integers, because parseInt throws
                            // NumberFormatException otherwise.
                            scoreSelectListener.onSelect(Integer.parseInt(data.get(position)));
                        }
                    }
                }
            }
        };
        // Only the text view is registered as clickable, which is the viewId the listener checks.
        this.setClickableChildViewIds(Arrays.asList(R.id.mark_plane_list_text));
        this.setItemClickListener(itemClickListener2);
    }

    /**
     * Rebuilds data from the saved list without notifying, then expands the entry whose label
     * equals the clicked one at its unexpanded index. expandGroup issues the refresh.
     */
    private void reselectItem(int clickPosition) {
        String item = data.get(clickPosition);
        data.clear();
        data.addAll(originalItems);
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(item)) {
                expandGroup(i);
            }
        }
    }

    /**
     * 展开聚合组
     */
    private void expandGroup(int clickPosition) {
        // 展开组时删除点击项，并添加同组项Item
        data.remove(clickPosition);
        // 组项设定在首个
        if (clickPosition == 0) {
            // The first group yields "1" through "9" at positions 0 to 8; there is no "0".
            for (int i = 0; i < 9; i++) {
                data.add(i, "" + (i + 1));
            }
            notifyDataSetChanged();
        } else {
            int k = clickPosition;
            // The group at position p is replaced by the labels p*10 to p*10+9, starting at p. For
            // p = 2 that is "20" to "29" in positions 2 to 11, so later entries move down by nine.
            for (int i = clickPosition * GROUP_SIZE; i <= (clickPosition + 1) * GROUP_SIZE - 1; i++) {
                data.add(k, "" + i);
                k++;
            }
            notifyDataSetChanged();
        }
        groupExpanded = true;
    }

    public interface OnScoreSelectListener {
        void onSelect(int score);
    }

    public void setOnScoreSelectListener(OnScoreSelectListener listener) {
        scoreSelectListener = listener;
    }
}
