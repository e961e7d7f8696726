/*
 * Lists candidate accounts as rows with an icon, an account label and a class name, binding
 * AccountItem objects from a list that setmAccountInfoItems replaces. getView inflates a row once
 * and recycles it through an AccountInfoHolder stored in the view's tag. The label prefers the
 * mobile number and falls back to the user id.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.bean.AccountItem;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PossibleAccountAdapter extends BaseAdapter {

    private Context context = null; // 上下文
    /**
     * Initially empty; the setter may store null, in which case getCount reports 0.
     */
    private List<AccountItem> accountInfoItems = new ArrayList<AccountItem>();
    
    public PossibleAccountAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public int getCount() {
        if (accountInfoItems == null) {
            return 0;
        }
        return accountInfoItems.size();
    }

    /**
     * The return type is Object, so callers must cast to AccountItem; out-of-range positions give
     * null.
     */
    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return accountInfoItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AccountInfoHolder accountInfoHolder;
        // Returns convertView unchanged, possibly null, when there are no items.
        if (getmAccountInfoItems() == null || getmAccountInfoItems().size() == 0) {
            return convertView;
        }
        if (convertView == null) {
            accountInfoHolder = new AccountInfoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_possible_accout_list_item, null);
            accountInfoHolder.iconView = (AutoDownloadImgView) convertView.findViewById(R.id.main_possible_account_list_item_icon);
            accountInfoHolder.accountText = (TextView) convertView.findViewById(R.id.main_possible_account_list_item_account);
            accountInfoHolder.classText = (TextView) convertView.findViewById(R.id.main_possible_account_list_item_class);
            convertView.setTag(accountInfoHolder);
        } else {
            accountInfoHolder = (AccountInfoHolder) convertView.getTag();
        }
        AccountItem accountInfoItem = getmAccountInfoItems().get(position);
        // The icon URL is set only when the item has one.
        if(!Utils.isStringEmpty(accountInfoItem.getImg_url())){
            accountInfoHolder.iconView.setUrl(accountInfoItem.getImg_url());
        }
        // Example: an item with an empty mobile and user_id 1001 shows "1001"; when a mobile
        // number is present, that number is shown instead.
        if(!Utils.isStringEmpty(accountInfoItem.getMobile())){
            accountInfoHolder.accountText.setText(accountInfoItem.getMobile());
        } else {
            accountInfoHolder.accountText.setText(accountInfoItem.getUser_id()+"");
        }
        
        // Concatenating "" shows a null class name as "null".
        accountInfoHolder.classText.setText(accountInfoItem.getClass_name()+"");
        
        return convertView;
    }

    public class AccountInfoHolder {
        TextView     accountText,classText;
        AutoDownloadImgView iconView;
    }

    public List<AccountItem> getmAccountInfoItems() {
        return accountInfoItems;
    }

    public void setmAccountInfoItems(List<AccountItem> accountInfoItems) {
        this.accountInfoItems = accountInfoItems;
    }

}
