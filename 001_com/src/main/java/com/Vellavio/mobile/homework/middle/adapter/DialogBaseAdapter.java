/*
 * Feeds DialogBean rows to an AdapterView and shows at most six of them, each as a name label
 * styled as selected or normal. Views are reused through convertView, and their children are
 * looked up through CommonViewHolder.
 */
package com.Vellavio.mobile.homework.middle.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.bean.DialogBean;
import com.Vellavio.mobile.homework.middle.util.CommonViewHolder;

import java.util.List;

public class DialogBaseAdapter extends BaseAdapter {
    private List<DialogBean> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Loaded on the first selected row and then reused for every selected row after it.
     */
    private Drawable selectDrawable;

    public DialogBaseAdapter(Context context, List<DialogBean> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        int  count = 0;
        if (items != null && items.size() != 0) {
            // Caps the visible rows at six: a list of 9 beans gives 6 and a list of 4 gives 4. A
            // null or empty list gives 0, so getView never runs on a null list.
            count = (items.size() > 6) ? 6 : items.size();
        }
        return count;
    }

    @Override
    public DialogBean getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = inflater.inflate(R.layout.item_dialog_operate, parent, false);
        TextView name = (TextView) CommonViewHolder.get(convertView, R.id.tv_operate_dialog);
        ImageView select = (ImageView) CommonViewHolder.get(convertView, R.id.iv_operator_choose);
        CommonViewHolder.get(convertView, R.id.operate_tdialog_divider);
        DialogBean bean = items.get(position);
        if (!TextUtils.isEmpty(bean.getName()))
            name.setText(bean.getName());
        // Selected rows get a fixed text colour and the cached drawable. Other rows use the bean's
        // colour when it is non-zero, otherwise the default colour resource.
        if (bean.isSelect()) {
            name.setTextColor(context.getResources().getColor(R.color.value_007AFF));
            if (selectDrawable == null) {
                if (bean.getSelectDrawableId() != 0)
                    selectDrawable = context.getResources().getDrawable(bean.getSelectDrawableId());
                else
                    selectDrawable = context.getResources().getDrawable(R.drawable.middle_shape_common_dialog_text_select);
            }
            name.setBackground(selectDrawable);
        } else {
            if (bean.getColor() != 0)
                name.setTextColor(bean.getColor());
            else
                name.setTextColor(context.getResources().getColor(R.color.value_595959));
            // Both branches set the text colour and the background, so a reused row never keeps
            // the other state's look.
            name.setBackgroundResource(R.drawable.middle_shape_common_dialog_text_normal);
        }
        return convertView;
    }
}
