/*
 * Builds a focusable popup that lists named choices in a vertical list, with an optional title
 * row. A factory inflates the shared choose layout and sets the width of its inner view from a
 * dimension. It then wraps each source value in a LiveCheckItem, using the name shown and the raw
 * value as data. The constructor inflates one row per item and reports clicks to the listener with
 * the row index and item. After that, chooseItem marks one row selected, and the showAtLocation
 * overloads place the popup relative to an anchor view.
 */
package com.sybelio.library.liveroom.glx.support.widget.common;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.context.ViewLocationUtil;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.entity.LiveCheckItem;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;

import java.util.ArrayList;
import java.util.List;

public class LivePopupCheckWindow<T> extends PopupWindow {

    /**
     * Stays null when the title is empty, because it is only looked up in the non-empty branch.
     */
    private TextView info_title;
    /**
     * Holds the rows in list order, so each child index equals its item's index in the list.
     */
    private LinearLayout info_list;


    public LivePopupCheckWindow(View contentView, String title, List<LiveCheckItem<T>> list) {
        // Size wraps the content, and the last argument makes the window focusable.
        super(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);//设置popupwindow外部可点击
        setTouchable(true);//响应点击
        RelativeLayout info_title_layout = contentView.findViewById(R.id.info_title_layout);
        // An empty or null title hides the whole title row, not just the text.
        if (StringUtil.isEmpty(title)) {
            info_title_layout.setVisibility(View.GONE);
        } else {
            info_title = (TextView) contentView.findViewById(R.id.info_title);
            info_title.setText(title);
        }
        info_list = (LinearLayout) contentView.findViewById(R.id.info_list);
        // Rows are added in list order, which chooseItem relies on to map an index to a row; an
        // empty list gives a popup with no rows.
        for (int i = 0; i < list.size(); i++) {
            final LiveCheckItem liveCheckItem = list.get(i);
            // A final copy of the loop index so the click listener reports this row's position.
            final int itemIndex = i;
            View itemView = View.inflate(contentView.getContext(), R.layout.liveroom_glx_pop_choose_item, null);
            TextView name = itemView.findViewById(R.id.info_name);
            name.setText(liveCheckItem.name);
            info_list.addView(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener is read at click time, so it can be set after construction;
                    // clicks made before one is set are only tracked.
                    if (checkListener != null) {
                        checkListener.onClickItem(itemIndex, liveCheckItem);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    /**
     * The layout is inflated against the parent for its layout params but not attached. The cast
     * needs info_view's parent in that layout to be a LinearLayout. Each StreamItem's name becomes
     * the row text, and the item itself becomes the data.
     */
    public static LivePopupCheckWindow createLiveLine(ViewGroup parentView, List<StreamItem> strategyItemList) {
        View contentView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.liveroom_glx_pop_choose_view, parentView, false);

        RelativeLayout relativeLayout = contentView.findViewById(R.id.info_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.width = parentView.getContext().getResources().getDimensionPixelSize(R.dimen.liveroom_glx_line_view_width);
        relativeLayout.setLayoutParams(params);

        List<LiveCheckItem> itemList = new ArrayList<>();
        for (StreamItem item : strategyItemList) {
            LiveCheckItem info = new LiveCheckItem();
            info.name = item.name;
            info.data = item;
            itemList.add(info);
        }
        LivePopupCheckWindow livePopupCheckWindow = new LivePopupCheckWindow(contentView, "视频源选择", itemList);
        return livePopupCheckWindow;
    }

    /**
     * Same as the live line popup, except the content view also gets explicit wrap-content layout
     * params before the width is applied.
     */
    public static LivePopupCheckWindow createPlaybackLine(ViewGroup parentView, List<StreamItem> strategyItemList) {
        View contentView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.liveroom_glx_pop_choose_view, parentView, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout relativeLayout = contentView.findViewById(R.id.info_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.width = parentView.getContext().getResources().getDimensionPixelSize(R.dimen.liveroom_glx_line_view_width);
        relativeLayout.setLayoutParams(params);
        List<LiveCheckItem> itemList = new ArrayList<>();
        for (StreamItem item : strategyItemList) {
            LiveCheckItem info = new LiveCheckItem();
            info.name = item.name;
            info.data = item;
            itemList.add(info);
        }
        LivePopupCheckWindow livePopupCheckWindow = new LivePopupCheckWindow(contentView, "视频源选择", itemList);
        return livePopupCheckWindow;
    }

    /**
     * Each speed string becomes the row text with an "x" appended, for example "1.5" shows as
     * "1.5x", while the data keeps the raw "1.5". The null title hides the header row, and the
     * inner view takes the speed width dimension.
     */
    public static LivePopupCheckWindow createSpeed(ViewGroup parentView, List<String> speedList) {
        View contentView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.liveroom_glx_pop_choose_view, parentView, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout relativeLayout = contentView.findViewById(R.id.info_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        params.width = parentView.getContext().getResources().getDimensionPixelSize(R.dimen.liveroom_glx_speed_view_width);
        relativeLayout.setLayoutParams(params);

        List<LiveCheckItem> itemList = new ArrayList<>();
        for (String item : speedList) {
            LiveCheckItem info = new LiveCheckItem();
            info.name = item + "x";
            info.data = item;
            itemList.add(info);
        }
        LivePopupCheckWindow livePopupCheckWindow = new LivePopupCheckWindow(contentView, null, itemList);
        return livePopupCheckWindow;
    }

    /**
     * Only the row at the index is marked selected and every other row is cleared. An index
     * outside the range, such as -1, clears them all.
     */
    public void chooseItem(int index) {
        for (int i = 0; i < info_list.getChildCount(); i++) {
            View itemView = info_list.getChildAt(i);
            if (i == index) {
                itemView.setSelected(true);
            } else {
                itemView.setSelected(false);
            }
        }
    }

    public interface LivePopupCheckListener<T> {
        public void onClickItem(int index, T data);
    }

    /**
     * Only one listener is kept, and each call to the setter replaces the one before.
     */
    private LivePopupCheckListener checkListener;

    public void setCheckListener(LivePopupCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * The utility gives an absolute x and y, and y is moved down by the top margin dimension. LEFT
     * and TOP gravity makes the offsets count from the window's top-left corner. A null anchor or
     * content view shows nothing.
     */
    public void showAtLocation(View anchor) {
        if (anchor != null && getContentView() != null) {
            int[] locations = ViewLocationUtil.calculatePopWindowPos(anchor, getContentView());
            locations[1] += getContentView().getContext().getResources().getDimensionPixelSize(R.dimen.liveroom_glx_line_top_margin);
            showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, locations[0], locations[1]);
        }
    }

    /**
     * Same as the single-argument overload, plus a horizontal shift. For example, a computed
     * position of (100, 200) with a margin of 10 and xOff of -20 shows at (80, 210).
     */
    public void showAtLocation(View anchor, int xOff) {
        if (anchor != null && getContentView() != null) {
            int[] locations = ViewLocationUtil.calculatePopWindowPos(anchor, getContentView());
            locations[1] += getContentView().getContext().getResources().getDimensionPixelSize(R.dimen.liveroom_glx_line_top_margin);
            locations[0] += xOff;
            showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, locations[0], locations[1]);
        }
    }
}
