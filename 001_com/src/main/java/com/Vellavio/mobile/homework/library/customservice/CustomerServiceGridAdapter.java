/*
 * Shows a list of SatisfaItem labels in a grid and marks the checked ones as selected. The checked
 * state is stored on the items, not in the adapter. That state changes through addSele, which
 * picks one item (type 1) or toggles one (any other type), and through clear.
 */
package com.Vellavio.mobile.homework.library.customservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.R;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceGridAdapter extends BaseAdapter {
    /**
     * This starts as an empty list. setSatisfaItems replaces it with the caller's list by
     * reference, so changes to the items are shared with whoever owns that list.
     */
    private List<SatisfaItem> items = new ArrayList<SatisfaItem>();
    private Context context = null;
    // 1：单选（满意度），其他：多选（原因）
    private int type;

    public CustomerServiceGridAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }

    /**
     * Items are matched by their text value, not by key. With type 1, the matching item is checked
     * and all others are unchecked. With any other type, only the matching item flips. A null
     * argument is ignored, and if two items share a text, both are affected.
     */
    public void addSele(SatisfaItem sele) {
        if (null == sele) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (Utils.isStringEquals(sele.getValue(), items.get(i).getValue())) {

                if (type == 1) {
                    items.get(i).setCheck(true);
                } else {
                    items.get(i).setCheck(!items.get(i).isCheck());
                }

            } else {
                if (type == 1) {
                    items.get(i).setCheck(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Checks are cleared without notifyDataSetChanged. The grid shows the new state only after a
     * later refresh.
     */
    public void clear() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(false);
        }
    }


    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public List<SatisfaItem> getSatisfaItems() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ((getSatisfaItems() == null) || (getSatisfaItems().size() == 0)) {
            return convertView;
        }

        SatisfaItemHolder holder = null;

        // A recycled view keeps its holder in the tag, so the TextView is looked up only when a
        // view is first inflated.
        if (convertView == null) {
            holder = new SatisfaItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.student_satisfation_grid_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.student_satisfation_grid_item);
            convertView.setTag(holder);
        } else {
            holder = (SatisfaItemHolder) convertView.getTag();
        }

        SatisfaItem satisfaItem = getSatisfaItems().get(position);
        if (satisfaItem != null) {
            if (satisfaItem.isCheck()) {
                holder.textView.setSelected(true);
            } else {
                holder.textView.setSelected(false);
            }
        }

        // Joining with "" shows a null value as the text "null".
        holder.textView.setText("" + satisfaItem.getValue());
        return convertView;
    }

    /**
     * Nothing is refreshed here. Callers must call notifyDataSetChanged afterwards, as
     * showReasonItems does.
     */
    public void setSatisfaItems(List<SatisfaItem> items) {
        this.items = items;
    }

    @Override
    public SatisfaItem getItem(int position) {
        // A position outside 0 to getCount()-1 returns null instead of throwing.
        if ((position < 0) || (position >= getCount())) return null;
        return items.get(position);
    }

    /**
     * A new item starts unchecked. Its key is the value reported when the item is used as a
     * satisfaction level.
     */
    public static class SatisfaItem {
        private String value;
        private boolean checked;
        private int key;

        public SatisfaItem(String value, int key) {
            this.value = value;
            this.key = key;
        }

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public boolean isCheck() {
            return checked;
        }

        public void setCheck(boolean checked) {
            this.checked = checked;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

    public class SatisfaItemHolder {
        TextView textView;
    }


}
