/*
 * Supplies list rows that show each child's nickname and avatar image from a list of ChildrenItem
 * entries. The list is swapped in wholesale through setChildrenList, and getCount, getItem and
 * getView all read that same field, treating a null list as empty. getView inflates a row once per
 * recycled view and caches its two child views in a ClassInfoHolder stored as the view's tag, so
 * later binds skip the lookups.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.BindInfo.ChildrenItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ChildrenAdapter extends BaseAdapter {

    private Context context = null; // 上下文
    /**
     * Starts as an empty list, but setChildrenList can replace it with null or any other list; the
     * adapter keeps the caller's list reference, so later changes to that list show up at the next
     * refresh.
     */
    private List<ChildrenItem>      childrenList = new ArrayList<ChildrenItem>();

    public List<ChildrenItem> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<ChildrenItem> childrenList) {
        this.childrenList = childrenList;
    }

    public ChildrenAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        if (childrenList == null)
            return 0;
        return childrenList.size();
    }

    @Override
    public ChildrenItem getItem(int position) {
        // Out-of-range positions, including any position when the list is null or empty, yield
        // null instead of throwing.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return childrenList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassInfoHolder clazzInfoHolder = null;
        // With no data there is nothing to bind, so convertView is passed back unchanged, which is
        // null when no recycled view exists.
        if (getChildrenList() == null || getChildrenList().size() == 0) {
            return convertView;
        }
        // convertView is null the first time a row slot is built; from then on it carries the
        // holder set as its tag, which the else branch reads back.
        if (convertView == null) {
            clazzInfoHolder = new ClassInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_children_item, null);
            clazzInfoHolder.nameText = (TextView) convertView.findViewById(R.id.main_children_name);
            clazzInfoHolder.headIcon = (AutoDownloadImgView) convertView.findViewById(R.id.main_children_head_icon);
            convertView.setTag(clazzInfoHolder);
        } else {
            clazzInfoHolder = (ClassInfoHolder) convertView.getTag();
        }

        ChildrenItem childrenItem = getChildrenList().get(position);

        // A null entry leaves the row as it was, including whatever a recycled view last showed.
        if (childrenItem == null) {
            return convertView;
        }
        
        String name = childrenItem.getNick_name();
        String share_url = childrenItem.getAvatar_url();

        // Text is set only for a non-null name, and the image only for a non-empty URL. Otherwise
        // the name is cleared and the avatar hidden, so a recycled row shows nothing stale.
        if (name != null) {
            clazzInfoHolder.nameText.setText(name);
        } else {
            clazzInfoHolder.nameText.setText("");
        }

        if(!Utils.isStringEmpty(share_url)){
            clazzInfoHolder.headIcon.setVisibility(View.VISIBLE);
            clazzInfoHolder.headIcon.setUrl(share_url);
        } else {
            clazzInfoHolder.headIcon.setVisibility(View.INVISIBLE);
        }
        
        return convertView;
    }

    /**
     * Caches the row's name text and avatar view so findViewById runs only when a row is first
     * inflated.
     */
    public class ClassInfoHolder {
        TextView  nameText;
        AutoDownloadImgView headIcon;
    }

}
