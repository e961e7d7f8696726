/*
 * List adapter that renders classes for selection: each row shows the class name, a tick for the
 * class whose id equals selectedClazzId, and a second label for classes whose clazz_status is
 * false. Rows reuse a ClassInfoHolder stored as the view tag, and the last row hides its divider.
 * setSelectedClazzId redraws the list itself, while setClazzItems only swaps the list reference,
 * so its callers must call notifyDataSetChanged.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem;
import com.Vellavio.mobile.homework.middle.bean.MiddleClazzListItem.MiddleClazzInfoItem;

import java.util.ArrayList;
import java.util.List;

public class MiddleClassAdapter extends BaseAdapter {

    private Context context = null;
    private List<MiddleClazzListItem.MiddleClazzInfoItem> clazzItems = new ArrayList<MiddleClazzInfoItem>();
    private long selectedClazzId;

    public MiddleClassAdapter(Context context) {
        this.context = context;
    }

    public int getCount() {
        // A null list, possible after setClazzItems(null), counts as empty.
        return clazzItems == null ? 0 : clazzItems.size();
    }

    public Object getItem(int position) {
        return getClazzItem(position);
    }

    public MiddleClazzInfoItem getClazzItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (position >= 0 && position < getCount()) {
            return clazzItems.get(position);
        }
        return null;
    }


    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        List<MiddleClazzInfoItem> items = getClazzItems();
        // With no items the recycled view is returned as given, which may be null.
        if (items == null || items.size() == 0) {
            return convertView;
        }
        ClassInfoHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ClassInfoHolder();
            // Inflated without a parent; the holder is tagged on the view so a recycled row skips
            // the findViewById lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_class_info_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.middle_class_name);
            viewHolder.nameView2 = (TextView) convertView.findViewById(R.id.middle_class_name2);
            viewHolder.layout = (LinearLayout) convertView.findViewById(R.id.middle_class_item);
            viewHolder.selectedIcon = (ImageView) convertView.findViewById(R.id.middle_img_sele);
            viewHolder.divider = convertView.findViewById(R.id.middle_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassInfoHolder) convertView.getTag();
        }

        MiddleClazzInfoItem item = getClazzItems().get(position);
        viewHolder.nameView.setText(item.getClazz_name() + "");
        // A class whose clazz_status is false never shows the tick, even when its id equals
        // selectedClazzId.
        if (!item.isClazz_status()) {
            viewHolder.nameView.setTextColor(Color.parseColor(""));
            viewHolder.selectedIcon.setVisibility(View.GONE);
            viewHolder.nameView2.setVisibility(View.VISIBLE);
        } else {//班级正常
            if (item.getClazz_id() == selectedClazzId) {
                viewHolder.nameView.setTextColor(Color.parseColor(""));
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.nameView2.setVisibility(View.GONE);
            } else {
                viewHolder.nameView.setTextColor(Color.parseColor(""));
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.nameView2.setVisibility(View.GONE);
            }
        }
        // Index of the last row: with 3 items, count is 2, so only position 2 hides its divider,
        // and INVISIBLE keeps the divider's space in the layout.
        int count = getCount() - 1;
        if (position == count) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ClassInfoHolder {
        TextView nameView, nameView2;
        LinearLayout layout;
        ImageView selectedIcon;
        View divider;
    }

    public List<MiddleClazzInfoItem> getClazzItems() {
        return clazzItems;
    }

    public void setClazzItems(List<MiddleClazzInfoItem> clazzItems) {
        // Keeps the caller's list object itself.
        this.clazzItems = clazzItems;
    }

    public void setSelectedClazzId(long clazzId) {
        // Redraws every row so the tick moves to the newly selected class.
        selectedClazzId = clazzId;
        notifyDataSetChanged();
    }

}
