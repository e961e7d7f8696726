/*
 * Lists the available video lines and lets the user switch to one by tapping it. The adapter keeps
 * its own copy of the StreamCheckStateItem list, given through setList, and draws each row from
 * the item's isSelected flag and stream name. A tap is ignored unless playback is ready and the
 * row is not the current line. Then, only when LIVE_INFO.isSmallStoveInvalid() holds, it asks
 * AutomaticSwitchLineManager to switch, moves the selection flags, rebinds, calls the listener and
 * posts a toast. cast turns 1 to 10 into Chinese numerals.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.switchline;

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
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.StreamCheckStateItem;
import com.sybelio.library.liveroom.glx.feature.triplescreen.utils.TripleScreenUtils;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.ArrayList;
import java.util.List;

public class SwitchLineAdapter extends RecyclerView.Adapter<SwitchLineAdapter.RecyclerViewHolder> {

    private Context mContext;
    /**
     * Adapter-owned list, but its elements are the caller's objects, so resetSelectPos also
     * changes the isSelected flags the caller sees.
     */
    private List<StreamCheckStateItem> dataList = new ArrayList<>();
    private ClickListener              checkListener;


    public SwitchLineAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Rebinding sets both the highlight and the label from the item, so each redraw reflects the
     * current isSelected flags.
     */
    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        if (dataList != null && dataList.size() > 0) {
            final StreamCheckStateItem chatInfo = dataList.get(position);
            holder.mRlLine.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Until playback is ready, taps are only tracked and nothing switches.
                    if (!TripleScreenUtils.isReadyPlay()) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Tapping the line the manager already uses does nothing, which avoids a
                    // needless reload of the same stream.
                    if (AutomaticSwitchLineManager.getInstance().getCurrentIndex() == position) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Only when this flag holds does the switch happen; otherwise the tap is
                    // tracked and nothing else changes.
                    if (LiveCourseGlxConfig.LIVE_INFO.isSmallStoveInvalid()) {
                        // The manager's index is updated first so that listeners reacting to
                        // onClickItem read the new line; the flags are then moved and all rows
                        // rebound before the listener runs.
                        AutomaticSwitchLineManager.getInstance().manualSwitchLineIndex(position);
                        resetSelectPos(position);
                        notifyDataSetChanged();
                        // Passes null as the data, so listeners must not rely on the second
                        // argument; setCheckListener must have been called.
                        checkListener.onClickItem(position, null);
                        CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST, "切换线路成功");
                    }
                    // Each exit path of the handler records the click once for analytics.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Highlight follows the item flag, which resetSelectPos or the caller keeps to at most
            // one true.
            if (chatInfo.isSelected) {
                holder.mTvView.setTextColor(Color.parseColor("#FF9123"));
                holder.mIvSelectState.setBackgroundResource(R.drawable.liveroom_glx_line_selected);
            } else {
                holder.mTvView.setTextColor(Color.parseColor("#EBEBEB"));
                holder.mIvSelectState.setBackgroundResource(R.drawable.liveroom_glx_line_unselected);
            }
            // Label is the stream's name; the stream item must not be null.
            holder.mTvView.setText(chatInfo.streamItem.name);
        }
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.liveroom_glx_switch_line_item, parent, false);
        return new RecyclerViewHolder(view);
    }

    public void onDestroy() {
        mContext = null;
        LiveLog.d(SwitchLineAdapter.class.getSimpleName() + " onDestroy~~~~");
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
     * Clears the internal list and copies the given elements in, then redraws. Passing null would
     * fail at addAll.
     */
    public void setList(List<StreamCheckStateItem> dataList) {
        if (this.dataList != null && this.dataList.size() > 0) {
            this.dataList.clear();
        }
        this.dataList.addAll(dataList);
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlLine;
        TextView       mTvView;
        ImageView      mIvSelectState;

        RecyclerViewHolder(View itemView) {
            super(itemView);
            mRlLine = itemView.findViewById(R.id.rl_line);
            mTvView = itemView.findViewById(R.id.tv_line);
            mIvSelectState = itemView.findViewById(R.id.iv_select_state);
        }
    }

    /**
     * Sets isSelected on pos and clears it on the rest. For example, with three lines and pos 2
     * the flags become false, false, true; a pos outside the list leaves every flag false.
     */
    private void resetSelectPos(int pos) {
        if (dataList == null ||
                dataList.size() == 0) {
            return;
        }
        for (int index = 0; index < dataList.size(); index++) {
            if (index == pos) {
                dataList.get(index).isSelected = true;
            } else {
                dataList.get(index).isSelected = false;
            }
        }
    }

    /**
     * Returns the Chinese numeral for 1 through 10; any other id, such as 0 or 11, yields an empty
     * string.
     */
    public static String cast(int id) {
        String temp = "";
        switch (id) {
            case 1:
                temp = "一";
                break;
            case 2:
                temp = "二";
                break;
            case 3:
                temp = "三";
                break;
            case 4:
                temp = "四";
                break;
            case 5:
                temp = "五";
                break;
            case 6:
                temp = "六";
                break;
            case 7:
                temp = "七";
                break;
            case 8:
                temp = "八";
                break;
            case 9:
                temp = "九";
                break;
            case 10:
                temp = "十";
                break;
        }
        return temp;
    }
}
