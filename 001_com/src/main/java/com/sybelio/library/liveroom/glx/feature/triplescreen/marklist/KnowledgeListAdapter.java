/*
 * Binds the knowledge points of a PlaybackKnowledgeListInfo to numbered rows, each showing the
 * entry's name and a thumbnail fetched by PlaybackImageLoading for the entry's offset. A tap first
 * hands the row's position and entry to the registered ClickListener, then schedules
 * DISMISS_ALL_TRIPLE_FEATURE through CourseMessageDispatch. The thumbnail result is matched back
 * to its row through the image view's tag, so a late result for a row that has been rebound is
 * dropped.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.marklist;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.sybelio.library.liveroom.entity.course.playback.Knowledge;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackKnowledgeListInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.http.PlaybackImageLoading;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.ArrayList;

public class KnowledgeListAdapter extends RecyclerView.Adapter<KnowledgeListAdapter.RecyclerViewHolder> {

    private PlaybackKnowledgeListInfo dataList;
    private ClickListener checkListener;
    private Context mContext;
    private boolean isShowDelete = false;

    /**
     * Turns a zero-based position into a one-based label, zero-padded below 10. Position 0 gives
     * 01, position 8 gives 09, position 9 gives 10 and position 120 gives 121, while position -1
     * gives a plain 0.
     */
    public String getMarklistNumber(int position) {

        int newPosition = position + 1;
        if (newPosition > 0 && newPosition <= 9) {
            return "0" + newPosition;
        } else {
            return "" + newPosition;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift when
        // the flag changes. Both branches are set because holders are reused.
        if (isShowDelete) {
            holder.mIvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDelete.setVisibility(View.INVISIBLE);
        }
        // Rows are only filled when the list has entries; getItemCount already reports zero when
        // the info or its data is null.
        if (dataList != null && dataList.data != null && dataList.data.size() > 0) {
            // mIvLine2 is hidden on row 0 and shown on every later row. It is set both ways
            // because a recycled holder may carry the other state.
            if (position == 0) {
                holder.mIvLine2.setVisibility(View.INVISIBLE);
            } else {
                holder.mIvLine2.setVisibility(View.VISIBLE);
            }
            // The listener captures this bind's position and is replaced on every rebind, so a tap
            // reports the entry bound last. checkListener must be set before any tap, or the call
            // throws NullPointerException.
            holder.mRlLine.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    checkListener.onClickItem(position, dataList.data.get(position));
                    // The dismiss event goes out with a delay of 500 rather than at once, and only
                    // after the listener call has returned.
                    CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageEvent.DISMISS_ALL_TRIPLE_FEATURE, 500);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.mTvNumber.setText(getMarklistNumber(position));
            holder.mTvTitle.setText(dataList.data.get(position).knowledge_name);
            final long showTime = dataList.data.get(position).offset;
            // The offset is stored as the image view's tag, boxed as a Long. The load callback
            // uses it to tell whether this view has since been rebound to a different offset.
            holder.mIvImage.setTag(showTime);

            // The request carries the shared playback image info from LiveCourseGlxConfig. The
            // loader answers through onLoadingFinished with both the bitmap and the time it was
            // loaded for.
            PlaybackImageLoading.loadingImage(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo, showTime, new PlaybackImageLoading.OnLoadingListener() {
                @Override
                public void onLoadingFinished(Bitmap bitmap, long time) {
                    // The bitmap is applied only when the loader reports the same time this bind
                    // requested and the holder is still bound to that time.
                    if (showTime == time && Long.valueOf(showTime).equals(holder.mIvImage.getTag())) {
                        BitmapDrawable mBitmapDrawable = new BitmapDrawable(null, bitmap);
                        holder.mIvImage.setBackground(mBitmapDrawable);
                    }
                }
            });
        }
    }

    public KnowledgeListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Null info or a null data list both count as zero rows.
        return dataList == null || dataList.data == null ? 0
                : dataList.data.size();// 返回数据的总数
    }

    public void onDestroy() {
        // Clears the held context and logs the teardown. The adapter's other state is left as it
        // was.
        mContext = null;
        LiveLog.d(KnowledgeListAdapter.class.getSimpleName() + " onDestroy~~~~");
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.liveroom_glx_mark_list_item, parent,
                false);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        return holder;
    }

    /**
     * 设置列表数据
     */
    public void setList(PlaybackKnowledgeListInfo list) {
        // Only the reference is stored. A caller that replaces the info after attaching must
        // notify the adapter itself.
        this.dataList = list;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mRlLine;
        ImageView mIvImage;
        TextView mTvTitle;
        TextView mTvNumber;
        ImageView mIvDelete;
        ImageView mIvLine1;
        ImageView mIvLine2;
        ImageView mIvLine3;

        RecyclerViewHolder(View view) {
            super(view);
            mRlLine = (RelativeLayout) view.findViewById(R.id.rl_line);
            mTvNumber = (TextView) view.findViewById(R.id.tv_number);
            mTvTitle = (TextView) view.findViewById(R.id.tv_line);
            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
            mIvLine1 = (ImageView) view.findViewById(R.id.iv_line1);
            mIvLine2 = (ImageView) view.findViewById(R.id.iv_line2);
            mIvLine3 = (ImageView) view.findViewById(R.id.iv_line3);
        }
    }

    public interface ClickListener<T> {
        public void onClickItem(int position, T data);
    }

    public void setCheckListener(ClickListener checkListener) {
        this.checkListener = checkListener;

    }
}
