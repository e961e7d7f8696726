/*
 * Backs a list of classes, drawing each ClazzInfoItem's name and colouring the row by its status
 * flag and by whether its id matches the selected id. The item list is replaced through
 * setClazzInfoItems, and setSele stores the selected id and calls notifyDataSetChanged so every
 * visible row is rebound with the new highlight. getView reuses recycled rows through a
 * ClassInfoHolder kept in the view's tag. Each bind sets text colour, background and sub-name
 * visibility on every path, so no styling carries over from a previous row.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.ClazzListItem.ClazzInfoItem;

import java.util.ArrayList;
import java.util.List;

public class ClassAdapter extends BaseAdapter {

    private Context context = null; // 上下文
    private List<ClazzInfoItem> clazzInfoItems;
    /**
     * Defaults to 0 until setSele is called, so an active item (clazz_status true) whose clazz_id
     * is 0 counts as selected from the start.
     */
    private long selectedId;

    public List<ClazzInfoItem> getClazzInfoItems() {
        return clazzInfoItems;
    }

    public void setClazzInfoItems(List<ClazzInfoItem> clazzInfoItems) {
        this.clazzInfoItems = clazzInfoItems;
    }

    public ClassAdapter(Context ctx) {
        clazzInfoItems = new ArrayList<ClazzInfoItem>();
        this.context = ctx;
    }

    @Override
    public int getCount() {
        if (clazzInfoItems == null) {
            return 0;
        }
        return clazzInfoItems.size();
    }

    @Override
    public ClazzInfoItem getItem(int position) {
        // Returns null for out-of-range positions rather than throwing.
        if (position < 0 || position >= getCount()) {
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
        // 外围列表信息itemview的holder
        ClassInfoHolder clazzInfoHolder;
        // A null or empty list returns convertView unchanged, which may be null.
        if (getClazzInfoItems() == null || getClazzInfoItems().size() == 0) {
            return convertView;
        }
        if (convertView == null) {
            clazzInfoHolder = new ClassInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_class_info_item, null);
            clazzInfoHolder.nameText = (TextView) convertView.findViewById(R.id.main_class_name);
            clazzInfoHolder.subNameText = (TextView) convertView.findViewById(R.id.main_class_name2);
            clazzInfoHolder.itemLayout = (LinearLayout) convertView.findViewById(R.id.main_class_item);
            clazzInfoHolder.selectedImage = (ImageView) convertView.findViewById(R.id.main_img_sele);
            clazzInfoHolder.lineView = convertView.findViewById(R.id.main_line);
            convertView.setTag(clazzInfoHolder);
        } else {
            clazzInfoHolder = (ClassInfoHolder) convertView.getTag();
        }

        ClazzInfoItem clazzItemInfo = getClazzInfoItems().get(position);
        // Appending "" turns a null name into the text "null" rather than passing null to setText.
        clazzInfoHolder.nameText.setText(clazzItemInfo.getClazz_name() + "");
        // Classes with clazz_status false show the sub-name and are never highlighted; they
        // get black text on white.
        if (!clazzItemInfo.isClazz_status()) {
            clazzInfoHolder.nameText.setTextColor(0xff000000);
            clazzInfoHolder.itemLayout.setBackgroundColor(0xffffffff);
            clazzInfoHolder.subNameText.setVisibility(View.VISIBLE);
        } else {
            // Example: after setSele(42), an active class with clazz_id 42 gets white text on a
            // light grey background (0xffe5e5e5), and any other active class gets black on white;
            // both hide the sub-name.
            if(clazzItemInfo.getClazz_id()==selectedId){
                clazzInfoHolder.nameText.setTextColor(0xffffffff);
                clazzInfoHolder.itemLayout.setBackgroundColor(0xffe5e5e5);
                clazzInfoHolder.subNameText.setVisibility(View.GONE);
            } else {
                clazzInfoHolder.nameText.setTextColor(0xff000000);
                clazzInfoHolder.subNameText.setVisibility(View.GONE);
                clazzInfoHolder.itemLayout.setBackgroundColor(0xffffffff);
            }
        }

        return convertView;
    }

    public class ClassInfoHolder {
        TextView     nameText, subNameText;
        LinearLayout itemLayout;
        ImageView    selectedImage;
        View         lineView;
    }

    /**
     * This is the only way the highlight changes, and it redraws the whole list through
     * notifyDataSetChanged even when the id is unchanged.
     */
    public void setSele(long selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }
}
