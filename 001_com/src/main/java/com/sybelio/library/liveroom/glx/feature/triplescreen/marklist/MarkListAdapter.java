/*
 * Binds the marked offsets of a PlaybackMarkListInfo to numbered rows, each showing the offset as
 * a clock string and a thumbnail loaded by PlaybackImageLoading for that offset. Each bind gives
 * the holder a fresh token and resets the image to the background it was inflated with. The load
 * callback hops to the UI thread of the activity from LiveCourseGlxConfig and applies the bitmap
 * only if the token still matches. Tapping a row passes its position and Offset to the
 * ClickListener, then queues DISMISS_ALL_TRIPLE_FEATURE; showDeleteBtn toggles the delete icon on
 * all rows.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.marklist;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.course.playback.Offset;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackMarkListInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.http.PlaybackImageLoading;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.util.ArrayList;

public class MarkListAdapter extends RecyclerView.Adapter<MarkListAdapter.RecyclerViewHolder> {

    private PlaybackMarkListInfo dataList;
    private ClickListener checkListener;
    private Context mContext;
    private boolean isShowDelete = false;

    /**
     * Same labelling as the row number: position 3 becomes 04 and position 11 becomes 12.
     */
    public String getMarklistNumber(int position) {

        int newPosition = position + 1;
        if (newPosition > 0 && newPosition <= 9) {
            return "0" + newPosition;
        } else {
            return "" + newPosition;
        }
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds, and drops the hour field when it
     * is zero. For example, 3725 gives 1:02:05, 125 gives 02:05 and 0 gives 00:00. Hours are
     * neither padded nor capped, so 36000 gives 10:00:00.
     */
    private String timeStr(long time) {
        long hour = time / 3600;
        long min = (time % 3600) / 60;
        long sec = (time % 3600) % 60;

        if (hour > 0) {
            return String.format("%d:%02d:%02d", hour, min, sec);
        } else {
            return String.format("%02d:%02d", min, sec);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        // The icon is hidden with INVISIBLE so it keeps its space. Both states are written because
        // holders are recycled.
        if (isShowDelete) {
            holder.mIvDelete.setVisibility(View.VISIBLE);
        } else {
            holder.mIvDelete.setVisibility(View.INVISIBLE);
        }
        if (dataList != null && dataList.offsets != null && dataList.offsets.size() > 0) {
            // Row 0 alone hides mIvLine2. Every other row shows it again in case the holder was
            // reused.
            if (position == 0) {
                holder.mIvLine2.setVisibility(View.INVISIBLE);
            } else {
                holder.mIvLine2.setVisibility(View.VISIBLE);
            }
            // The captured position is replaced on each rebind, so a tap reports the offset bound
            // last. checkListener must be set before the first tap, or the call throws
            // NullPointerException.
            holder.mRlLine.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    checkListener.onClickItem(position, dataList.offsets.get(position));
                    CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageEvent.DISMISS_ALL_TRIPLE_FEATURE, 500);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.mTvNumber.setText(getMarklistNumber(position));
            holder.mTvTitle.setText(timeStr(dataList.offsets.get(position).offset));
            // The same offset drives both the title text and the thumbnail request.
            final long showTime = dataList.offsets.get(position).offset;
            // A new object per bind makes the token unique. The reference check in the callback
            // therefore fails once the holder is bound again, even if the new bind uses the same
            // offset.
            final Object bindToken = new Object();
            holder.bindToken = bindToken;
            // Resetting to the inflated background first keeps a recycled row from showing the
            // previous row's bitmap while the new one loads.
            holder.mIvImage.setBackground(holder.defaultImageBackground);

            PlaybackImageLoading.loadingImage(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo, showTime, new PlaybackImageLoading.OnLoadingListener() {
                @Override
                public void onLoadingFinished(final Bitmap bitmap, final long time) {
                    // Nothing is posted when SystemUtil reports the activity from
                    // LiveCourseGlxConfig as invalid, so the result is simply discarded.
                    Activity activity = LiveCourseGlxConfig.getActivcity();
                    if (SystemUtil.isActivityInviladate(activity)) {
                        return;
                    }
                    // runOnUiThread moves the view update onto the activity's main thread,
                    // whatever thread delivered the callback. The token is checked there, after
                    // any rebind that happened in between.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Any throwable from building or applying the drawable is caught and
                            // dropped, leaving the row without this bitmap.
                            try {
                                // The bitmap is applied only when the loader reports the same time
                                // this bind requested and the holder has not been rebound since.
                                if (showTime == time && holder.bindToken == bindToken) {
                                    BitmapDrawable mBitmapDrawable = new BitmapDrawable(null, bitmap);
                                    holder.mIvImage.setBackground(mBitmapDrawable);
                                }
                            } catch (Throwable throwable) {
                            }
                        }
                    });
                }
            });
        }
    }

    public MarkListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getItemCount() {
        // Null info or null offsets both count as zero rows.
        return dataList == null || dataList.offsets == null ? 0
                : dataList.offsets.size();// 返回数据的总数
    }

    public void onDestroy() {
        // Releases the held context and logs the teardown. The data, listener and flag are kept.
        mContext = null;
        LiveLog.d(MarkListAdapter.class.getSimpleName() + " onDestroy~~~~");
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
    public void setList(PlaybackMarkListInfo list) {
        // Only the reference is stored. The caller must notify the adapter after replacing the
        // info once it is attached.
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
        /**
         * Holds the identity of the latest bind; the load callback compares it by reference.
         */
        Object bindToken;
        /**
         * Captured once in the constructor from the freshly inflated layout, before any bitmap is
         * set. Every bind therefore resets to the layout's own background.
         */
        Drawable defaultImageBackground;

        RecyclerViewHolder(View view) {
            super(view);
            mRlLine = (RelativeLayout) view.findViewById(R.id.rl_line);
            mTvNumber = (TextView) view.findViewById(R.id.tv_number);
            mTvTitle = (TextView) view.findViewById(R.id.tv_line);
            mIvImage = (ImageView) view.findViewById(R.id.iv_image);
            // Must run right after mIvImage is found, so that the image view's inflated background
            // is what gets stored.
            defaultImageBackground = mIvImage.getBackground();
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

    /**
     * Flips the flag and rebinds all rows. The rebind also issues a new thumbnail request and a
     * new token for each row bound again.
     */
    public void showDeleteBtn(boolean showBtn) {
        isShowDelete = showBtn;
        notifyDataSetChanged();
    }

    public boolean getDeleteBtnShowState() {
        return isShowDelete;
    }
}
