/*
 * Backs a ListView with one row per CheckInfo, showing the name, detail text and a status label,
 * plus a progress bar while checking. refreshListData copies the caller's list and notifies the
 * view, so later edits to that list appear only after another refresh. Rows are recycled through a
 * ViewHolder that keeps the layout's original text colours. This matters because failed rows turn
 * red, and a reused view must be reset.
 */
package com.sybelio.library.checknetwork;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.library.views.CustomProgressBar;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CheckNetWorkAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;// 动态布局映射

    /**
     * Private copy of the rows. A null argument to refreshListData leaves it unchanged and sends
     * no notification.
     */
    private List<CheckInfo> items = new ArrayList<CheckInfo>();

    public CheckNetWorkAdapter(Context ctx) {
        context = ctx;
        inflater = LayoutInflater.from(context);
    }

    public void refreshListData(List<CheckInfo> items) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg) {
        return items.get(arg);
    }

    @Override
    public long getItemId(int arg) {
        // The position serves as the id.
        return arg;
    }

    @Override
    public View getView(int arg, View sview, ViewGroup parent) {

        ViewHolder viewHolder;
        View ourView;
        final CheckInfo item = items.get(arg);
        if (sview == null) {
            viewHolder = new ViewHolder();
            ourView = inflater.inflate(R.layout.network_check_network_item, null);
            viewHolder.nameView = (TextView) ourView.findViewById(R.id.network_check_name);
            viewHolder.detailView = (TextView) ourView.findViewById(R.id.network_check_detail);
            viewHolder.statusView = (TextView) ourView.findViewById(R.id.network_check_status);
            viewHolder.progressBar = (CustomProgressBar) ourView.findViewById(R.id.network_check_loading_view_progressBar);
            viewHolder.progressBar.setLoadingDuration(2000);
            // Captured once per inflated view so the default colours can be restored when the view
            // is reused for another row.
            viewHolder.detailColors = viewHolder.detailView.getTextColors();
            viewHolder.statusColors = viewHolder.statusView.getTextColors();
            ourView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) sview.getTag();
            ourView = sview;
        }

        viewHolder.nameView.setText(item.getCheckName());

        // The detail is hidden when both the plain and the styled text are empty. Otherwise the
        // plain text is shown when present, so a styled result appears only while checkDetail is
        // empty.
        if (Utils.isStringEmpty(item.getCheckDetail()) && Utils.isStringEmpty(item.getSpannableDetail().toString())) {
            viewHolder.detailView.setVisibility(View.GONE);
        } else {
            viewHolder.detailView.setVisibility(View.VISIBLE);
            viewHolder.detailView.setText(Utils.isStringEmpty(item.getCheckDetail()) ? item.getSpannableDetail() : item.getCheckDetail());
        }
        // Colours are reset first, and only the failed branch below turns them red again.
        viewHolder.detailView.setTextColor(viewHolder.detailColors);
        viewHolder.statusView.setTextColor(viewHolder.statusColors);
        if (item.getCheckStatus() == CheckInfo.STATUS_SUCCESS) {
            viewHolder.statusView.setText("成功");
            viewHolder.progressBar.setVisibility(View.GONE);
        } else if (item.getCheckStatus() == CheckInfo.STATUS_FAILED) {
            viewHolder.statusView.setText("失败");
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.detailView.setTextColor(Color.RED);
            viewHolder.statusView.setTextColor(Color.RED);
        } else if (item.getCheckStatus() == CheckInfo.STATUS_CHECKING) {
            viewHolder.statusView.setText("检测中");
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else if (item.getCheckStatus() == CheckInfo.STATUS_PENDING) {
            viewHolder.statusView.setText("待检测");
            viewHolder.progressBar.setVisibility(View.GONE);
        }

        return ourView;
    }

    private static class ViewHolder {
        private TextView nameView;

        private TextView detailView;

        private TextView statusView;
        private CustomProgressBar progressBar;
        private ColorStateList detailColors;
        private ColorStateList statusColors;

    }

}
