/*
 * A custom playback progress bar that draws the played part of the track and a thumb at
 * currentPosition/duration of the track width, places a marker for each interaction item loaded
 * from the course database, and turns touches or external flip offsets into a seek time. A touch
 * down starts a drag: userSlider is set and the video listener is asked to pause. Moves update the
 * thumb and the preview, and up or cancel commits the seek through onControlVideoTime with true.
 * While a drag is active, setCurrentPosition and setDuration are ignored so playback updates do
 * not fight the finger. onStartData fills the marker list, and updateVoteDatas draws it.
 */
package com.sybelio.library.liveroom.glx.feature.preview.controler;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.database.table.InterInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.playback.PlaybackInteractionInfoFactory;
import com.sybelio.library.liveroom.glx.entity.course.playback.info.base.AbstractPlaybackInfo;
import com.sybelio.library.liveroom.glx.feature.preview.playback.PlayVideoControlListener;
import com.sybelio.library.liveroom.http.PlaybackImageLoading;
import com.sybelio.library.liveroom.support.image.ImageSupport;

import java.util.ArrayList;
import java.util.List;

public class OpenClassPlaybackSliderView extends RelativeLayout implements View.OnTouchListener {
    private View total_playback_progress;
    private View playback_progress;
    private RelativeLayout playback_progress_point;
    private RelativeLayout playback_progress_vote;

    /**
     * Half the thumb width in px, subtracted from a raw touch x so the thumb is centred under the
     * finger.
     */
    private int halfPointWidth = 0;

    /**
     * True from startSlider until endSlider; it blocks external position and duration updates and
     * gates updateSlider and endSlider.
     */
    private boolean userSlider = false;

    private OpenClassPlaybackListener playbackListener;

    /**
     * Same unit as currentPosition; marker offset times, in seconds, are multiplied by 1000 to
     * match it.
     */
    private long duration;

    private PlayVideoControlListener videoControlListener;

    private long currentPosition;


    /**
     * Filled by onStartData, drawn by updateVoteDatas and searched by onVoteInfo.
     */
    private List<AbstractPlaybackInfo> playbackVoteInfoList = new ArrayList<AbstractPlaybackInfo>();


    @TargetApi(21)
    public OpenClassPlaybackSliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public OpenClassPlaybackSliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public OpenClassPlaybackSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OpenClassPlaybackSliderView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor runs this, and the layout must be inflated before the findViewById calls;
     * the view listens to its own touches.
     */
    private void init() {
        inflate(getContext(), R.layout.liveroom_glx_playback_slider, this);
        total_playback_progress = findViewById(R.id.total_playback_progress);
        playback_progress = findViewById(R.id.playback_progress);
        playback_progress_point = (RelativeLayout) findViewById(R.id.playback_progress_point);
        playback_progress_vote = (RelativeLayout) findViewById(R.id.playback_progress_vote);
        this.setOnTouchListener(this);

        // The dimension is truncated to int before halving with integer division, e.g. 15 px gives
        // 7.
        halfPointWidth = (int) getResources().getDimension(R.dimen.liveroom_glx_playback_progress_point_width) / 2;
    }

    /**
     * Ignored during a drag, and the layout is redone only when the value actually changes.
     */
    public void setCurrentPosition(long time) {
        if (userSlider) {
            return;
        }
        if (currentPosition != time) {
            currentPosition = time;
            updateLayout();
        }
    }

    public long getDuration() {
        return duration;
    }


    /**
     * A new duration rebuilds the markers because their x positions depend on it; the thumb is not
     * moved here.
     */
    public void setDuration(long duration) {
        if (userSlider) {
            return;
        }
        if (this.duration != duration) {
            this.duration = duration;
            updateVoteDatas();
        }
    }

    /**
     * 修正x坐标
     * @param x
     * @param isPx
     * @return
     */
    private int fixPointX(int x, boolean isPx) {
        if (!isPx) {
            x -= halfPointWidth;
        }
        if (x < 0) {
            x = 0;
        } else if (x > total_playback_progress.getWidth()) {
            x = total_playback_progress.getWidth();
        }

        return x;
    }


    /**
     * Converts milliseconds to whole seconds for the image lookup, e.g. 65400 gives 65.
     */
    private void updatePreview(long time) {
        long sec = time / 1000;
        PlaybackImageLoading.loadingImage(LiveCourseGlxConfig.PAYBACK_INFO.playbackImageInfo, sec
        , new PlaybackImageLoading.OnLoadingListener() {
            @Override
            public void onLoadingFinished(Bitmap image, long time) {
            }
        });
    }


    /**
     * Uses the track width at call time; if the track has not been laid out yet the width is 0 and
     * every marker lands at -size/2. A duration of 0 leaves the old markers in place.
     */
    public void updateVoteDatas() {
        int all_pwidth = total_playback_progress.getWidth();
        if (duration == 0) return;
        playback_progress_vote.removeAllViews();
        if (playbackVoteInfoList != null) {
            if (duration > 1) {
                for (AbstractPlaybackInfo voteInfo : playbackVoteInfoList) {
                    // E.g. width 600, offset 30 s, duration 120000: 30000/120000 = 0.25, so the
                    // marker sits at 150 px.
                    int vx = (int) (all_pwidth * (CourseToolSupport.changeLongTolong(voteInfo.getOffsetTime()) * 1000 * 1.0f / duration * 1.0f));
                    View vote = new View(getContext());
                    ImageSupport.setBackgroundResource(vote, R.drawable.liveroom_glx_playback_viote_gb);
                    int size = (int) getResources().getDimension(R.dimen.liveroom_glx_playback_progress_vote_size);
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
                    // The left margin is shifted by half the marker size so the marker is centred
                    // on vx.
                    layoutParams.setMargins(vx - size / 2, 0, 0, 0);
                    layoutParams.width = size;
                    layoutParams.height = size;
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    vote.setLayoutParams(layoutParams);
                    playback_progress_vote.addView(vote);

                }
            }
        }
    }

    /**
     * E.g. position 30000 of 120000 on a 600 px track gives 150 px. A zero duration returns early,
     * before any division.
     */
    public void updateLayout() {
        int all_pwidth = total_playback_progress.getWidth();
        if (duration == 0) return;
        float size = 1.0f * currentPosition / duration * 1.0f;
        float v = all_pwidth * size;
        int vi = (int) v;
        updateLayoutFromUser(vi);
    }

    /**
     * Sets the played bar width and the thumb's left margin to the same vi, so the thumb's left
     * edge sits at the end of the played part.
     */
    public void updateLayoutFromUser(int vi) {
        RelativeLayout.LayoutParams params1 = (LayoutParams) playback_progress.getLayoutParams();
        params1.width = vi;
        playback_progress.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (LayoutParams) playback_progress_point.getLayoutParams();
        // Keeps the thumb's existing width while its margin is replaced.
        int po_width2 = params2.width;
        params2.setMargins(vi, 0, 0, 0);
        params2.width = po_width2;
        playback_progress_point.setLayoutParams(params2);

    }

    public void setPlaybackListener(OpenClassPlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }


    /**
     * 查找播放位置附近的互动信息
     * @param time 播放位置（毫秒）
     * @return 互动信息的下标，没有则为-1
     */
    public int onVoteInfo(long time) {
        if (playback_progress_vote != null) {
            long sec = time / 1000;
            for (int i = 0; i < playbackVoteInfoList.size(); i++) {
                AbstractPlaybackInfo voteInfo = playbackVoteInfoList.get(i);
                long changeLongTolong = CourseToolSupport.changeLongTolong(voteInfo.getOffsetTime());
                //10秒误差
                if (sec > changeLongTolong - 10 && sec < changeLongTolong + 10) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Clears and reloads the items but does not redraw the markers; a redraw happens only in
     * updateVoteDatas. If there is no data helper, the list stays empty. Items the factory
     * converts to null are skipped.
     */
    public void onStartData() {
        playbackVoteInfoList.clear();
        CourseInfoDataHelper dataHelper = CourseInfoDataManager.getDataHelper();
        if (dataHelper == null) {
            return;
        }
        List<InterInfo> allVoteInterInfos = dataHelper.findAllOperationInterInfo();
        for (InterInfo info : allVoteInterInfos) {
            AbstractPlaybackInfo playbackInfo = PlaybackInteractionInfoFactory.covertInterInfo(info);
            if (playbackInfo != null) {
                playbackVoteInfoList.add(playbackInfo);
            }
        }
    }


    /**
     * The flag is set before the pause request. If the pause is refused, a touch drag (isPx false)
     * is abandoned, while a flip drag goes on.
     */
    private void startSlider(int eventX, boolean isPx) {
        userSlider = true;
        // 暂停视频
        if (videoControlListener != null) {
            if (!videoControlListener.onSeekPauseVideo()) {
                if (!isPx) {
                    userSlider = false;
                    return;
                }
            }
        }

        eventX = fixPointX(eventX, isPx);
        updateLayoutFromUser(eventX);
        int max = total_playback_progress.getWidth();
        // This guards the division below; the thumb has already moved by this point.
        if (max == 0) return;
        // Multiplying before dividing keeps long precision, e.g. 120000 * 150 / 600 = 30000.
        long time = (duration * eventX / max);
        updatePreview(time);
        if (playbackListener != null) {
            playbackListener.onShowPreview(eventX, time);
        }

        if (videoControlListener != null) {
            // false marks an intermediate seek; only endSlider passes true.
            videoControlListener.onControlVideoTime(duration, time, false);
        }
    }

    /**
     * Runs only during an active drag. The flag is cleared so later setCurrentPosition calls apply
     * again. currentPosition is set to the committed time so an equal incoming position does not
     * relayout.
     */
    private void endSlider(int eventX, boolean isPx) {
        int max = total_playback_progress.getWidth();
        if (max == 0) return;
        if (max == 0) return;

        if (!userSlider) return;
        userSlider = false;

        eventX = fixPointX(eventX, isPx);
        updateLayoutFromUser(eventX);

        long time = (duration * eventX / max);
        currentPosition = time;

        if (videoControlListener != null) {
            videoControlListener.onControlVideoTime(duration, time, true);
        }
        if (playbackListener != null) {
            playbackListener.onHidePreview();
        }
    }

    /**
     * Only moves the thumb while a drag started by startSlider is active.
     */
    private void updateSlider(int eventX, boolean isPx) {
        int max = total_playback_progress.getWidth();
        if (max == 0) return;

        if (!userSlider) return;
        eventX = fixPointX(eventX, isPx);
        Log.e("slider", "onFlip: x:" + eventX + " fixPointX:" + eventX);
        updateLayoutFromUser(eventX);
        long time = (duration * eventX / max);
        updatePreview(time);
        if (playbackListener != null) {
            playbackListener.onShowPreview(eventX, time);
        }

        if (videoControlListener != null) {
            videoControlListener.onControlVideoTime(duration, time, false);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                float x1 = event.getX();
                startSlider((int) x1, false);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x1 = event.getX();
                updateSlider((int) x1, false);
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                float x1 = event.getX();
                endSlider((int) x1, false);
                break;
            }
            case MotionEvent.ACTION_UP: {
                float x1 = event.getX();
                endSlider((int) x1, false);
                break;
            }
        }
        return true;
    }
    /**
     * 滑动位置
     * @param x 相对当前进度的偏移
     * @param start 是否开始滑动
     * @param end 是否结束滑动
     */
    public void onFlip(float x, boolean start, boolean end) {
        int max = total_playback_progress.getWidth();
        if (max == 0) return;


        int position = playback_progress.getWidth();
        Log.e("slider", "onFlip: progressWidth" + position +" totalWidth:" +max +" x:" +x);
        if (start) {
            startSlider((int) (position + x), true);
        } else if (end) {
            endSlider((int) (position + x), true);
        } else {
            if (x != 0) {
                updateSlider((int) (position + x), true);
            }
        }
    }

    public void setVideoControlListener(PlayVideoControlListener videoControlListener) {
        this.videoControlListener = videoControlListener;
    }

}
