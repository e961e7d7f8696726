/*
 * Binds a list of strings to rows of a single-choice sheet. The row whose position equals
 * selectedIndex gets the selected background and blue text, and every other row gets the
 * unselected style.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;

import java.util.List;

public class MiddleCustomSheetAdapter extends BaseAdapter {
    List<String> items;

    Context context;

    /**
     * Defaults to 0, so the first row shows as selected until setIndex is called. There is no
     * range check, so a value outside 0..getCount()-1 leaves every row unselected.
     */
    private int selectedIndex;//当前被选中的条目

    public MiddleCustomSheetAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.middle_custom_sheet_item,null);
            holder.textView = convertView.findViewById(R.id.tv_custom_sheet_text);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set background and text color because a recycled row may still carry the
        // other style from its previous position.
        if (selectedIndex == position){//被选中
            holder.textView.setBackgroundResource(R.drawable.middle_new_blue_btn_selected_shape);
            holder.textView.setTextColor(Color.parseColor("#0599F6"));
        }else{//未被选中，回复默认的属性
            holder.textView.setBackgroundResource(R.drawable.middle_new_blue_btn_unselected_shape);
            holder.textView.setTextColor(Color.parseColor("#595959"));
        }
        holder.textView.setText(items.get(position));
        return convertView;
    }


    /**
     * Only stores the index. Rows restyle on the next getView pass, so callers need
     * notifyDataSetChanged to see the change.
     */
    public void setIndex(int position){
        this.selectedIndex = position;
    }

    class ViewHolder {
        TextView textView;
    }
}
