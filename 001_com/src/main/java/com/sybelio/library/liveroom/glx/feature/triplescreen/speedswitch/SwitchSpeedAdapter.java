/*
 * Shows the fixed list of playback speeds as selectable rows and reports the tapped row to a
 * listener. The owner supplies the items with setList and the callback with setCheckListener.
 * Binding colours each row and picks its indicator drawable by comparing its position with
 * mSelectPos. A tap calls the listener, moves mSelectPos to that position and rebinds every row,
 * so exactly one row shows as selected at a time.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.speedswitch;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.SpeedCheckStateItem;

import java.util.ArrayList;

public class SwitchSpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private          Context                                      mContext;
    private          ArrayList<SpeedCheckStateItem>               dataList;
    private          ClickListener                                checkListener;
    /**
     * Position of the highlighted row; the item's isSelected flag is not read. It starts at 2,
     * which with the three speeds supplied by SwitchSpeedView ("1.5", "1.2", "1.0") highlights
     * "1.0" before any tap.
     */
    private          int                                          mSelectPos     = 2;

    public SwitchSpeedAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Guards against binding before setList has supplied items.
        if (dataList != null && dataList.size() > 0) {
            final SpeedCheckStateItem chatInfo = dataList.get(position);
            RecyclerViewHolder itemHolder = (RecyclerViewHolder) holder;
            // The listener captures the position and item from this bind; notifyDataSetChanged
            // rebinds every row, so the captured values are refreshed after each change.
            itemHolder.mRlLine.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // setCheckListener must have been called before any row is tapped. The
                    // listener runs before the highlight moves.
                    checkListener.onClickItem(position, chatInfo);
                    mSelectPos = position;
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Selected rows get the orange text and selected indicator, and all others get the
            // light text, so recycled views never keep a stale highlight.
            if (mSelectPos == position) {
                itemHolder.mTvView.setTextColor(Color.parseColor("#FF9123"));
                itemHolder.mIvSelectState.setBackgroundResource(R.drawable.liveroom_glx_line_selected);
            } else {
                itemHolder.mTvView.setTextColor(Color.parseColor("#EBEBEB"));
                itemHolder.mIvSelectState.setBackgroundResource(R.drawable.liveroom_glx_line_unselected);
            }
            // Appends "x" to the stored string, so "1.2" is shown as "1.2x".
            itemHolder.mTvView.setText(chatInfo.speed + "x");
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.liveroom_glx_switch_line_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    /**
     * Drops the context reference; the list and listener are left as they are.
     */
    public void onDestroy() {
        mContext = null;
        LiveLog.d(SwitchSpeedAdapter.class.getSimpleName() + " onDestroy~~~~");
    }

    /** 线路点击回调 */
    public interface ClickListener<T> {
        /**
         * @param position 位置
         * @param data     对应数据
         */
        void onClickItem(int position, T data);
    }

    public void setCheckListener(ClickListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * Keeps the caller's list object rather than a copy and does not call notify, so it must be
     * set before the adapter is attached or be followed by a manual refresh.
     */
    public void setList(ArrayList<SpeedCheckStateItem> dataList) {
        this.dataList = dataList;
    }

    /**
     * Caches the row container, label and indicator found in the shared row layout.
     */
    private class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlLine;
        TextView       mTvView;
        ImageView mIvSelectState;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            mRlLine = itemView.findViewById(R.id.rl_line);
            mTvView = itemView.findViewById(R.id.tv_line);
            mIvSelectState = itemView.findViewById(R.id.iv_select_state);
        }
    }
}
