/*
 * Inline audio player view that drives a shared AudioPlayManager by URL and mirrors its state in
 * play, pause, loading and seek controls. It registers as a playback listener when attached and,
 * when detached, stops its URL, unregisters and resets the controls. The manager reports events
 * for every path, so each callback acts only when the reported path equals this view's url. The
 * active flag, set when Play or Pause is reported and cleared on stop, completion or error,
 * decides whether the seek bar accepts touches. A non-empty url must be set before the play button
 * starts anything.
 */
package com.sybelio.expandhomework.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.expandhomework.R;
import com.sybelio.expandhomework.utils.DateUtils;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.AudioPlayStatus;
import com.sybelio.library.audioplayer1.OnAudioPlayListener;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class EPCustomAudioPlayer extends FrameLayout implements OnAudioPlayListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Length in milliseconds reported by the manager when playback starts; it becomes the seek bar
     * maximum, so progress and seek values are milliseconds too.
     */
    private int duration;
    private Context context;
    /**
     * Empty means no audio; a delete click resets it to "".
     */
    private String url = "";
    private AudioClick audioClick;
    private View playBtn;
    private View pauseBtn;
    private ProgressBar loadingProgress;
    private SeekBar seekBar;
    private TextView timeText;
    private View deleteBtn;
    private TextView nowTimeText;
    private View seekBarParent;
    private ImageView forbidBtn;
    /**
     * When true, a delete click also hides this whole view.
     */
    private boolean hideOnDelete = true;
    /**
     * When true, the play button shows a toast instead of playing.
     */
    private boolean riskAudio = false;
    /**
     * Gates seek bar touches; false until the manager reports Play or Pause for this url.
     */
    private boolean active = false;

    public EPCustomAudioPlayer(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EPCustomAudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EPCustomAudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public EPCustomAudioPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Treats position as milliseconds since the epoch in GMT and keeps only minutes and seconds,
     * so hours drop out: 3725000 ms is 1 h 2 min 5 s and formats as "02:05".
     */
    public static String generateTime(int position) {
        SimpleDateFormat time = new SimpleDateFormat("mm:ss");
        time.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return time.format(Integer.valueOf(position));
    }

    /**
     * Inflates the player layout into this frame, caches the child views and starts in the idle
     * state, with only the play button visible.
     */
    public void initView(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.ep_view_custom_audio_player, null);
        EPCustomAudioPlayer.this.addView(rootView);
        playBtn = rootView.findViewById(R.id.play_btn);
        pauseBtn = rootView.findViewById(R.id.pause_btn);
        loadingProgress = rootView.findViewById(R.id.loading_progress);
        seekBar = rootView.findViewById(R.id.seek_bar);
        timeText = rootView.findViewById(R.id.time_tv);
        deleteBtn = rootView.findViewById(R.id.img_delete);
        nowTimeText = rootView.findViewById(R.id.time_now);
        seekBarParent = rootView.findViewById(R.id.seekbar_parent);
        forbidBtn = rootView.findViewById(R.id.habit_forbid_btn);

        playBtn.setVisibility(VISIBLE);
        pauseBtn.setVisibility(INVISIBLE);
        loadingProgress.setVisibility(INVISIBLE);
        forbidBtn.setVisibility(INVISIBLE);
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true while inactive consumes the touch, so the seek bar cannot be
                // dragged before playback is reported.
                if (!active) {
                    return true;
                }
                // Keeps ancestors from intercepting the gesture; on a down event, a copy
                // relabelled as a move is dispatched through this player first and then recycled.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MotionEvent motionEvent = MotionEvent.obtain(event);
                    motionEvent.setAction(event.ACTION_MOVE);
                    EPCustomAudioPlayer.this.dispatchTouchEvent(motionEvent);
                    motionEvent.recycle();
                }
                // Returning false lets the seek bar handle the original event itself.
                return false;
            }
        });

        // Widens the touch target: touches on the surrounding area are replayed onto the seek bar
        // so the thumb follows the finger.
        seekBarParent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!active) {
                    return true;
                }
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    MotionEvent motionEvent = MotionEvent.obtain(event);
                    motionEvent.setAction(event.ACTION_MOVE);
                    EPCustomAudioPlayer.this.dispatchTouchEvent(motionEvent);
                    motionEvent.recycle();
                }
                Rect rect = new Rect();
                seekBar.getHitRect(rect);
                // Touches more than 500 px above or below the bar's hit rect are not forwarded.
                if (event.getY() < (rect.top - 500) || event.getY() > (rect.bottom + 500)) {
                    return false;
                }
                // The forwarded event is pinned to the vertical middle of the hit rect; x is taken
                // relative to the bar's left edge and clamped to its width, so with left 40 and
                // width 600 a touch at x 20 becomes 0 and one at x 700 becomes 600.
                float location = rect.top + rect.height() / 2;
                float trueXDistance = event.getX() - rect.left;
                if (trueXDistance < 0) {
                    trueXDistance = 0;
                } else if (trueXDistance > rect.width()) {
                    trueXDistance = rect.width();
                }
                MotionEvent mockEvent = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), trueXDistance, location, event.getMetaState());
                return seekBar.onTouchEvent(mockEvent);
            }
        });


        playBtn.setOnClickListener(this);
        pauseBtn.setOnClickListener(this);
        deleteBtn.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so this view gets playback callbacks
        // only while it is attached.
        AudioPlayManager.getInstance().registerListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.play_btn) {
            //播放
            if (riskAudio) {
                // A risky recording is stopped before any playback call; the click is tracked here
                // because this branch returns before the shared tracking call at the end.
                YQZYToast.getCustomToast("该录音可能存在风险，暂时无法播放").show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (!Utils.isStringEmpty(url)) {
                AudioPlayManager.getInstance().playAndStopPre(url);
            }
            // The click callback fires even when url is empty and nothing was played.
            if (audioClick != null) {
                audioClick.onPlay(view, url);
            }
        } else if (viewId == R.id.pause_btn) {
            //暂停
            if (!Utils.isStringEmpty(url)) {
                AudioPlayManager.getInstance().pause(url);
            }
            if (audioClick != null) {
                audioClick.onPause(view, url);
            }
        } else if (viewId == R.id.img_delete) {
            //删除
            if (hideOnDelete) {
                EPCustomAudioPlayer.this.setVisibility(GONE);
            }
            if (!Utils.isStringEmpty(url)) {
                AudioPlayManager.getInstance().stop(url);
            }
            // url is cleared before the callback runs, so onDeleteClick always receives "".
            url = "";
            if (audioClick != null) {
                audioClick.onDeleteClick(view, url);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops this url's playback so audio does not continue after the view leaves the window,
        // then puts the controls back in the idle state.
        if (!Utils.isStringEmpty(url)) {
            AudioPlayManager.getInstance().stop(url);
        }
        AudioPlayManager.getInstance().unregisterListener(this);
        loadingProgress.setVisibility(GONE);
        playBtn.setVisibility(VISIBLE);
        pauseBtn.setVisibility(GONE);
        seekBar.setProgress(0);
        if (nowTimeText != null) {
            nowTimeText.setText("00:00");
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onPlayProgress(String path, int current, int duration) {
        // current is in milliseconds, matching the seek bar maximum set when Play is reported.
        if (Utils.isStringEquals(url, path)) {
            seekBar.setProgress(current);
            if (nowTimeText != null) {
                nowTimeText.setText(generateTime(current));
            }
        }
    }

    @Override
    public void onPlayState(String path, AudioPlayStatus audioPlayStatus) {
        if (Utils.isStringEquals(url, path)) {
            // Buffer and BufferComplete both show only the loading indicator.
            if (audioPlayStatus.equals(AudioPlayStatus.Buffer)) {
                loadingProgress.setVisibility(VISIBLE);
                playBtn.setVisibility(GONE);
                pauseBtn.setVisibility(GONE);
            } else if (audioPlayStatus.equals(AudioPlayStatus.BufferComplete)) {
                loadingProgress.setVisibility(VISIBLE);
                playBtn.setVisibility(GONE);
                pauseBtn.setVisibility(GONE);
            } else if (audioPlayStatus.equals(AudioPlayStatus.Play)) {
                loadingProgress.setVisibility(GONE);
                playBtn.setVisibility(GONE);
                pauseBtn.setVisibility(VISIBLE);
                // The reported length replaces the time label only while it reads "00:00", so a
                // time passed through setUrl is kept.
                duration = AudioPlayManager.getInstance().getAudioPlayDuration(url);
                if (timeText != null && !Utils.isStringEmpty(timeText.getText().toString()) && Utils.isStringEquals(timeText.getText().toString(), "00:00") && duration != 0) {
                    timeText.setText(DateUtils.getMMSS(duration));
                }
                seekBar.setMax(duration);
                // From here on, seek bar touches are accepted.
                active = true;
            } else if (audioPlayStatus.equals(AudioPlayStatus.Pause)) {
                loadingProgress.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                pauseBtn.setVisibility(GONE);
                active = true;
                //暂停的时候,把进度条拨回到初次进度
                AudioPlayManager.getInstance().seekTo(url, 0);
            } else if (audioPlayStatus.equals(AudioPlayStatus.Stop) || audioPlayStatus.equals(AudioPlayStatus.Complete)) {
                loadingProgress.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                pauseBtn.setVisibility(GONE);
                seekBar.setProgress(0);
                if (nowTimeText != null) {
                    nowTimeText.setText("00:00");
                }
                // Stop and Complete reset progress and the elapsed label, and disable seeking
                // until the next Play.
                active = false;
            } else if (audioPlayStatus.equals(AudioPlayStatus.BufferError) || audioPlayStatus.equals(AudioPlayStatus.PlayError)) {
                // Errors reset the controls the same way as Stop and also show a retry toast.
                loadingProgress.setVisibility(GONE);
                playBtn.setVisibility(VISIBLE);
                pauseBtn.setVisibility(GONE);
                seekBar.setProgress(0);
                if (nowTimeText != null) {
                    nowTimeText.setText("00:00");
                }
                active = false;
                YQZYToast.getCustomToast("加载失败,请重试").show();
            }
        }
    }

    @Override
    public void onBufferProgress(String path, int progress) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress set from onPlayProgress arrives with fromUser false, so
        // it does not seek the player back to where it already is.
        if (fromUser) {
            // The status is read from the manager for this url on every change; in the paused case
            // play is issued before seekTo, so the seek applies to the resumed audio.
            if (AudioPlayManager.getInstance().getStatus(url).equals(AudioPlayStatus.Pause)) {
                //如果是暂停状态,拖动进度条后,要播放出声音
                AudioPlayManager.getInstance().play(url);
                AudioPlayManager.getInstance().seekTo(url, progress);
            } else {
                AudioPlayManager.getInstance().seekTo(url, progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @SensorsDataInstrumented
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Records the end of a drag as a click on the seek bar.
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Applies the same ancestor blocking and down-as-move redispatch as the seek bar
        // listeners, for touches that reach this view itself.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            MotionEvent motionEvent = MotionEvent.obtain(event);
            motionEvent.setAction(event.ACTION_MOVE);
            EPCustomAudioPlayer.this.dispatchTouchEvent(motionEvent);
            motionEvent.recycle();
        }
        return super.onTouchEvent(event);
    }

    public void setAudioClick(AudioClick audioClick) {
        this.audioClick = audioClick;
    }

    /**
     * Unlike the other overloads, this one stores url as given, even when it is null or empty.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves the delete button at whatever visibility it already has.
     */
    public void setUrl(String url, String time) {
        setUrl(url, time, true);
    }

    /**
     * An empty url or time keeps the previous value; showDel false hides the delete button, but
     * true never shows it again.
     */
    public void setUrl(String url, String time, boolean showDel) {
        if (!Utils.isStringEmpty(url)) {
            this.url = url;
        }
        if (timeText != null && !Utils.isStringEmpty(time)) {
            timeText.setText(time);
        }
        if (!showDel && deleteBtn != null) {
            deleteBtn.setVisibility(GONE);
        }
    }

    /**
     * close decides whether a delete click also hides the view.
     */
    public void setAudioClick(AudioClick audioClick, boolean close) {
        this.audioClick = audioClick;
        this.hideOnDelete = close;
    }

    /**
     * Same as the three-argument setUrl, plus showRisk, which is stored on every call and toggles
     * the warning icon.
     */
    public void setUrl(String url, String time, boolean showDel, boolean showRisk) {
        this.riskAudio = showRisk;
        if (!Utils.isStringEmpty(url)) {
            this.url = url;
        }
        if (timeText != null && !Utils.isStringEmpty(time)) {
            timeText.setText(time);
        }
        if (!showDel && deleteBtn != null) {
            deleteBtn.setVisibility(GONE);
        }
        if (showRisk) {
            forbidBtn.setVisibility(VISIBLE);
        } else {
            forbidBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * Notified after the player has handled each button; the url passed is its value at that
     * moment, so delete passes "".
     */
    public interface AudioClick {
        void onPlay(View view, String audioUrl);

        void onPause(View view, String audioUrl);

        void onDeleteClick(View view, String audioUrl);
    }
}
