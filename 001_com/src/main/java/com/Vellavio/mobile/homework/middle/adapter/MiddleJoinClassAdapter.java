/*
 * Shows class entries for a join-class list and marks one as selected by its class id rather than
 * by its position. Items come in through setClazzInfoItems, setSele stores the chosen id and
 * refreshes, and getView styles each row from the item's status and that id. Rows for unavailable
 * classes are greyed and show the second label instead of the check icon.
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

import java.util.ArrayList;
import java.util.List;

public class MiddleJoinClassAdapter extends BaseAdapter {
    private Context context = null;
    private List<MiddleClazzListItem.MiddleClazzInfoItem> clazzInfoItems = new ArrayList<MiddleClazzListItem.MiddleClazzInfoItem>();
    /**
     * Compared against getClazz_id(). It starts at 0, so no row is marked until setSele is called,
     * unless an available class has id 0.
     */
    private long selectedClazzId;
    public MiddleJoinClassAdapter(Context context) {
        this.context = context;
    }

    public List<MiddleClazzListItem.MiddleClazzInfoItem> getClazzInfoItems() {
        return clazzInfoItems;
    }

    @Override
    public int getCount() {
        return clazzInfoItems == null ? 0 : clazzInfoItems.size();
    }

    @Override
    public MiddleClazzListItem.MiddleClazzInfoItem getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if(position<0 || position>=getCount()){
            return null;
        }
        return clazzInfoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With no items it hands back convertView unchanged, which may be null.
        if (getClazzInfoItems() == null || getClazzInfoItems().size() == 0) {
            return convertView;
        }

        ClassInfoHolder holder;

        if (convertView == null) {
            holder = new ClassInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_class_info_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.middle_class_name);
            holder.nameText2 = (TextView) convertView.findViewById(R.id.middle_class_name2);
            holder.classLayout = (LinearLayout) convertView.findViewById(R.id.middle_class_item);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.middle_img_sele);
            holder.lineView = convertView.findViewById(R.id.middle_line);
            convertView.setTag(holder);
        } else {
            holder = (ClassInfoHolder) convertView.getTag();
        }

        MiddleClazzListItem.MiddleClazzInfoItem itemInfo = (MiddleClazzListItem.MiddleClazzInfoItem) getClazzInfoItems().get(position);

        // Prefixing "" turns a null name into the text "null" rather than throwing.
        holder.nameText.setText("" + itemInfo.getClazz_name());
        // Status takes priority: an unavailable class never shows the check icon, even if its id
        // matches selectedClazzId.
        if (!itemInfo.isClazz_status()) {
            // 班级不可用，置灰处理，不显示选中标记
            holder.nameText.setTextColor(Color.parseColor("#999999"));
            holder.selectIcon.setVisibility(View.GONE);
            holder.nameText2.setVisibility(View.VISIBLE);
        } else {
            if (itemInfo.getClazz_id() == selectedClazzId) {
                holder.nameText.setTextColor(Color.parseColor("#00ccff"));
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.nameText2.setVisibility(View.GONE);
            } else {
                holder.nameText.setTextColor(Color.parseColor("#005a73"));
                holder.selectIcon.setVisibility(View.GONE);
                holder.nameText2.setVisibility(View.GONE);
            }
        }
        // The last row hides its divider with INVISIBLE, so the space stays. Other rows set
        // VISIBLE again because a recycled view may come from the last position.
        if (position == getCount() - 1) {
            holder.lineView.setVisibility(View.INVISIBLE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Swaps the list reference without refreshing, so callers must notify. A null list makes
     * getCount return 0.
     */
    public void setClazzInfoItems(List<MiddleClazzListItem.MiddleClazzInfoItem> clazzInfoItems) {
        this.clazzInfoItems = clazzInfoItems;
    }

    /**
     * Refreshes so that both the old and the new selected rows restyle.
     */
    public void setSele(long clazzId) {
        selectedClazzId = clazzId;
        notifyDataSetChanged();
    }

    public class ClassInfoHolder {
        TextView nameText;
        TextView nameText2;
        LinearLayout classLayout;
        ImageView selectIcon;
        View lineView;
    }
}
