/*
 * Shows a drop-down popup listing saved login accounts and reports the tapped account through
 * OnSelectItemLinsenter. The constructor inflates the layout, creates a PopupWindow of the given
 * width and content height, and gives LoginMultiAccountPullDownListAdapter the same listener, so
 * onDelItem is reached through the adapter while this class calls only onSelectItem. Callers open
 * it with showAsDropDown and close it with dismiss.
 */
package com.Vellavio.mobile.homework.main.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.Vellavio.mobile.homework.library.manager.UserInfoManager.LoginUserInfo;
import com.Vellavio.mobile.homework.main.R;
import com.Vellavio.mobile.homework.main.adapter.LoginMultiAccountPullDownListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MainPopupWindowManager implements AdapterView.OnItemClickListener {

    private OnSelectItemLinsenter listener;

    private View popupView;
    private PopupWindow popupWindow;
    private Context context;
    private LoginMultiAccountPullDownListAdapter adapter;
    private ListView listView;

    public MainPopupWindowManager(Context context, List<LoginUserInfo> loginUserInfos, int width, OnSelectItemLinsenter onSelectItemLinsenter) {
        this.context = context;
        listener = onSelectItemLinsenter;
        popupView = LayoutInflater.from(context).inflate(R.layout.main_login_account_list_popup, null, false);
        // The final true makes the window focusable, so it receives key events such as back while
        // open.
        popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null background drawable, even one wrapping a null bitmap, is what lets
        // PopupWindow close on touches outside it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(this.context.getResources(), (Bitmap) null));
        listView = (ListView) popupView.findViewById(R.id.main_login_account_list_view);
        adapter = new LoginMultiAccountPullDownListAdapter(context, loginUserInfos, listener);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow != null) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LoginUserInfo loginUserInfo = adapter.getItem(position);

        // The popup is dismissed before the listener runs; a null item or missing listener leaves
        // it open.
        if (listener != null && null != loginUserInfo) {
            popupWindow.dismiss();
            listener.onSelectItem(loginUserInfo);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        // popupWindow is always created in the constructor, so this call needs no null check.
        popupWindow.setOnDismissListener(onDismissListener);
    }

    public interface OnSelectItemLinsenter {
        void onSelectItem(LoginUserInfo user);    // 选中列表后的通知方法
        void onDelItem(LoginUserInfo user);       // 删除列表项的通知方法
    }
}
