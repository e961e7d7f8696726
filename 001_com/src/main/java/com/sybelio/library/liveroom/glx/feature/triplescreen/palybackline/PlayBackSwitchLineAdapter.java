/*
 * RecyclerView adapter that lists playback lines, draws each one as selected or not, and switches
 * line when a row is tapped. It stores the caller's list by reference, so the owning view and this
 * adapter read and write the same isSelected flags. A tap on a row that is not the manager's
 * current index asks AutomaticSwitchLineManager to switch manually. It then moves the selected
 * flag, redraws every row, calls the click listener and posts a toast event.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.palybackline;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.StreamCheckStateItem;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.List;

public class PlayBackSwitchLineAdapter extends RecyclerView.Adapter<PlayBackSwitchLineAdapter.RecyclerViewHolder> {
    /**
     * The list is assigned in setList without copying, so flag changes made here are seen by
     * whoever passed the list in.
     */
    private List<StreamCheckStateItem> dataList;
    private Context mContext;
    private ClickListener checkListener;

    public PlayBackSwitchLineAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<StreamCheckStateItem> datas) {
        dataList = datas;
    }


    /**
     * Leaves exactly one item selected when position is in range; for example, position 2 of 4
     * items gives false, false, true, false. A position out of range clears every flag, and a null
     * or empty list is left untouched.
     */
    private void resetSelectPos(int position) {
        if (dataList != null && dataList.size() > 0) {
            for (int index = 0; index < dataList.size(); index++) {
                if (index == position) {
                    dataList.get(index).isSelected = true;
                } else {
                    dataList.get(index).isSelected = false;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (dataList == null) {
            return 0;
        }
        return dataList.size();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent,
                                                 int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        RecyclerViewHolder holder = new RecyclerViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(
                                R.layout.liveroom_glx_switch_line_item,
                                parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        final StreamCheckStateItem item = dataList.get(position);
        // A fresh listener is set on every bind and captures this bind's position.
        // notifyDataSetChanged rebinds the rows, which renews each listener.
        holder.mRlLine.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                int currentIndex = AutomaticSwitchLineManager.getInstance().getCurrentIndex();
                // Tapping the line that is already current only records the click: no switch,
                // redraw, callback or toast happens.
                if (currentIndex == position) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The manager switches first, then the flags and rows are updated, and only then
                // is the listener told. The listener always gets a null object, so only the
                // position carries information.
                AutomaticSwitchLineManager.getInstance().manualSwitchLineIndex(position);
                resetSelectPos(position);
                notifyDataSetChanged();
                checkListener.onClickItem(position, null);
                // Posts a toast event with fixed success text through the course event channel.
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST,"切换线路成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Both branches set the text colour and the icon, because a recycled holder still shows
        // whatever the previous row set. Selected rows are orange and the others light grey.
        if (item.isSelected) {
            holder.mTvView.setTextColor(Color.parseColor("#FF9123"));
            holder.mIvSelectState.setBackgroundResource(R.drawable.liveroom_glx_line_selected);
        } else {
            holder.mTvView.setTextColor(Color.parseColor("#EBEBEB"));
            holder.mIvSelectState.setBackgroundResource(R.drawable.liveroom_glx_line_unselected);
        }
        holder.mTvView.setText(item.streamItem.name);
    }

    /**
     * Only the context reference is dropped; the list and the listener stay attached.
     */
    public void onDestroy() {
        mContext = null;
        LiveLog.d(PlayBackSwitchLineAdapter.class.getSimpleName() + " onDestroy~~~~");
    }

    public void setCheckListener(ClickListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * The callback the owning view uses to learn which row position was switched to.
     */
    public interface ClickListener<T> {
        void onClickItem(int position, T object);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView mTvView;

        ImageView mIvSelectState;

        RelativeLayout mRlLine;

        RecyclerViewHolder(View view) {
            super(view);
            mRlLine = (RelativeLayout) view.findViewById(R.id.rl_line);
            mTvView = (TextView) view.findViewById(R.id.tv_line);
            mIvSelectState = (ImageView) view.findViewById(R.id.iv_select_state);
        }
    }
}
