/*
 * Shows a list of saved login accounts. Each row displays the account name, a head image loaded
 * from the account's URL and a close icon. Tapping the close icon opens a confirm dialog.
 * Confirming removes the account from LoginAccountInfoManager and from the list given to the
 * constructor, reports it through the select listener's onDeleteItem and redraws the list. Rows
 * reuse recycled views through a ViewHolder kept in each view's tag.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.LoginAccountInfoManager;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.manager.MainPopupWindowManager;
import com.Vellavio.mobile.homework.main.view.MainDialog;
import com.Vellavio.mobile.homework.main.view.MainNormalDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录账号列表适配器
 */
public class LoginAccountListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list and keeps a reference to it, so
     * deletions below also change the caller's list; a null list is treated as empty by getCount.
     */
    private List<LoginAccountInfoManager.LoginAccountInfo> accountList = new ArrayList<>();
    /**
     * Holds the most recent confirm dialog; its button callbacks read this field to dismiss it.
     */
    private MainNormalDialog dialog;
    private MainPopupWindowManager.OnSelectItemLinsenter selectListener;

    public LoginAccountListAdapter(Context context, List<LoginAccountInfoManager.LoginAccountInfo> accountList,
                                   MainPopupWindowManager.OnSelectItemLinsenter selectItemLinsenter) {
        this.context = context;
        this.accountList = accountList;
        this.selectListener = selectItemLinsenter;
    }

    @Override
    public int getCount() {
        return accountList == null ? 0 : accountList.size();
    }

    /**
     * Any position outside 0..getCount()-1 returns null instead of throwing; for example, position
     * 3 in a 3-item list gives null.
     */
    public LoginAccountInfoManager.LoginAccountInfo getAccountAt(int position) {
        if (position >= 0 && position < getCount()) {
            return accountList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public Object getItem(int position) {
        return getAccountAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift once a row above is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Child views are inflated and cached only for a new row; a recycled view already carries
        // its ViewHolder in the tag read below.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.main_login_account_item, parent, false);
            viewHolder.headIcon = (AutoDownloadImgView) convertView.findViewById(R.id.main_login_account_user_head_icon);
            viewHolder.accountName = (TextView) convertView.findViewById(R.id.main_login_acount_edit_account);
            viewHolder.closeIcon = (ImageView) convertView.findViewById(R.id.main_login_acount_close);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        final LoginAccountInfoManager.LoginAccountInfo accountInfo = getAccountAt(position);
        if (accountInfo != null) {
            viewHolder.accountName.setText(accountInfo.account);
            viewHolder.headIcon.setUrl(accountInfo.headIcon, R.drawable.main_user_icon_default);
            // The listener is set again on every bind, so a recycled row deletes the account it
            // now shows, not the one it showed before.
            viewHolder.closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteConfirmDialog(accountInfo);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        public AutoDownloadImgView headIcon;
        public TextView accountName;
        public ImageView closeIcon;
    }

    /**
     * On confirm the steps run in this order: dismiss, drop the account from the stored accounts
     * by name, drop it from this list, tell the listener, then refresh so the row disappears.
     */
    private void showDeleteConfirmDialog(final LoginAccountInfoManager.LoginAccountInfo accountInfo) {
        dialog = MainDialog.createNormalDialog(context, "", "确认删除" + accountInfo.account + "?",
                new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                        LoginAccountInfoManager.getInstance().removeAccount(accountInfo.account);
                        // Removes by equals, so only the first matching entry goes.
                        accountList.remove(accountInfo);
                        selectListener.onDeleteItem(accountInfo);
                        notifyDataSetChanged();
                    }
                }, new DialogFactory.DialogOnClickListener() {
                    @Override
                    public void onClick() {
                        dialog.dismiss();
                    }
                }, true, "确认", "取消");
        if (dialog.isShowing())
            dialog.dismiss();
        dialog.show();
    }
}
