/*
 * Drives a drop-down of saved login accounts, with each row showing the account name, an avatar, a
 * head-wear image and a close button. Tapping close opens a confirmation dialog. Confirming
 * removes the account from UserInfoManager and from the adapter's list, reports it to the
 * OnSelectItemLinsenter, then refreshes the rows. The list passed to the constructor is held
 * directly, so the removal also changes the caller's list. Each close click also passes the view
 * to SensorsDataAutoTrackHelper after the dialog is shown.
 */
package com.Vellavio.mobile.homework.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager;
import com.Vellavio.mobile.homework.library.manager.UserInfoManager.LoginUserInfo;
import com.Vellavio.mobile.homework.library.view.BaseCustomDialog;
import com.Vellavio.mobile.homework.library.view.StudentNormalDialog;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.manager.MainPopupWindowManager.OnSelectItemLinsenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.views.AutoDownloadImgView;

import java.util.ArrayList;
import java.util.List;

public class LoginMultiAccountPullDownListAdapter extends BaseAdapter {
    private List<LoginUserInfo>                      accountList   = new ArrayList<LoginUserInfo>();
    final private Context                            context;

    private StudentNormalDialog             dialog;
    private final OnSelectItemLinsenter listener;

    public LoginMultiAccountPullDownListAdapter(Context context, List<LoginUserInfo> list,OnSelectItemLinsenter listener) {
        this.context = context;
        // Replaces the initial empty list with the caller's list; a null list makes getCount
        // return 0.
        this.accountList = list;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        if (accountList == null)
            return 0;

        return accountList.size();
    }

    @Override
    public LoginUserInfo getItem(int i) {
        if (i >= 0 && i < getCount()) {
            return accountList.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters, the id here is the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // The holder is created only with a new view; the getTag read below then covers both new
        // and recycled rows.
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            // Inflating with the parent and false gives the row the parent's layout params without
            // attaching it yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.main_login_account_item, viewGroup, false);
            viewHolder.avatarView = (AutoDownloadImgView) convertView.findViewById(R.id.main_login_account_user_avatar_url);
            viewHolder.headWearView = (AutoDownloadImgView) convertView.findViewById(R.id.main_login_account_user_head_wear);
            viewHolder.accountText = (TextView) convertView.findViewById(R.id.main_login_acount_edit_account);
            viewHolder.closeButton = (ImageView) convertView.findViewById(R.id.main_login_acount_close);
            convertView.setTag(viewHolder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final LoginUserInfo info = getItem(position);
        if(info!=null) {
            holder.accountText.setText(info.account);
            // The avatar call passes the default user icon resource, while the head-wear call
            // passes 0 instead of a drawable resource.
            holder.avatarView.setUrl(info.avatarUrl, R.drawable.main_user_icon_default);
            holder.headWearView.setUrl(info.headWear, 0);
            // The listener is set again on every bind, so a recycled close button always refers to
            // the account currently shown in its row.
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    showDeleteConfirm(info);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return convertView;
    }

    private class ViewHolder {
        public AutoDownloadImgView avatarView;
        public AutoDownloadImgView headWearView;
        public TextView            accountText;
        public ImageView           closeButton;
    }

    /**
     * The dialog is kept in a field so that both button callbacks can dismiss it.
     */
    private void showDeleteConfirm(final LoginUserInfo account) {
        // The title is empty, the message embeds the account name, and the final arguments give a
        // true flag and the labels for the two buttons.
        dialog = BaseCustomDialog.getAlertDialog(context, "", "确认删除" + account.account + "?", new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                // Steps run in this order: the dialog closes, the stored account is deleted by its
                // account name, the same object is removed from the list, the listener is told,
                // and the list redraws with one fewer row.
                dialog.dismiss();
                UserInfoManager.getInstance().delAccountInfo(account.account);
                accountList.remove(account);
                listener.onDelItem(account);
                notifyDataSetChanged();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }, true, "确认", "取消");
        // If the freshly built dialog already reports that it is showing, it is dismissed before
        // show is called.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }


}
