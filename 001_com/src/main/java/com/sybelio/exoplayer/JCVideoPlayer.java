/*
 * Implements a video player view whose playback lives in the single player of JCMediaManager.
 * JCVideoPlayerManager tracks views on two floors: the page view is the first floor and its
 * full-screen copy the second. A start tap runs prepareMediaPlayer, which attaches a fresh shared
 * TextureView and registers this view; media callbacks then drive setUiWitStateAndScreen, which
 * starts or stops one static progress timer shared by all views. Full screen lays a copy of the
 * same class over the window and moves the texture into it, and backPress moves it back. Touches
 * on the texture container seek or change volume and brightness.
 */
package com.sybelio.exoplayer;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.reflect.Constructor;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A video player view over {@link JCMediaManager}. A subclass gives the layout, binds the
 * controls in {@link #init(Context)} and shapes the controls per state.
 * <p>
 * States: 0 normal, 1 preparing, 2 playing, 3 buffering, 5 paused, 6 complete, 7 error.
 * Screens: 0 normal, 1 list, 2 full screen, 3 tiny.
 */
public abstract class JCVideoPlayer extends FrameLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, View.OnTouchListener {

    /**
     * Id given to the full-screen copy so that a later startWindowFullscreen can find and remove
     * an old copy.
     */
    public static final int FULLSCREEN_ID = 33797;
    /**
     * Milliseconds after entering or leaving full screen during which backPress and
     * releaseAllVideos ignore calls.
     */
    public static final int FULL_SCREEN_NORMAL_DELAY = 300;
    /**
     * Pixels a finger must move before a gesture counts as seek, volume or brightness.
     */
    public static final int THRESHOLD = 80;

    /**
     * While false, a start tap on a url not beginning with "file", with no Wi-Fi connected, goes
     * to the error state instead of preparing.
     */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    /**
     * Time of the last full-screen enter or leave, compared against FULL_SCREEN_NORMAL_DELAY.
     */
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;
    /**
     * Static, so one timer serves all views: starting the timer in any view cancels the timer
     * running before it.
     */
    protected static Timer UPDATE_PROGRESS_TIMER;

    /**
     * -1 until setUp runs. After that it holds one of the states listed in the class comment.
     */
    public int currentState = -1;
    public int currentScreen = -1;
    /**
     * setUp ignores a second call with the same non-empty url.
     */
    public String url = "";
    public Object[] objects = null;
    /**
     * Position in milliseconds to seek to once prepared, used in place of the saved position. -1
     * means none, and the value is reset after use.
     */
    public int seekToInAdvance = -1;

    public ImageView startButton;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    public ViewGroup bottomContainer;
    public ViewGroup topContainer;
    public ViewGroup textureViewContainer;

    protected int mScreenWidth;
    protected int mScreenHeight;
    protected AudioManager mAudioManager;
    protected Handler mHandler;
    protected ProgressTimerTask mProgressTimerTask;

    /**
     * Also set during touches on the picture, so timer ticks do not move the progress bar while
     * the user drags.
     */
    protected boolean mTouchingProgressBar;
    protected float mDownX;
    protected float mDownY;
    protected boolean mChangeVolume;
    protected boolean mChangePosition;
    protected boolean mChangeBrightness;
    protected int mGestureDownPosition;
    protected int mGestureDownVolume;
    protected float mGestureDownBrightness;
    /**
     * Seek target in milliseconds, worked out during a sideways drag and applied when the finger
     * lifts.
     */
    protected int mSeekTimePosition;

    private JCUserAction mJcUserAction;
    private JCErrorAction mJcErrorAction;

    /**
     * Kept in a field so that abandonAudioFocus gets the same listener object that was passed to
     * requestAudioFocus.
     */
    private final AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    OnAudioFocusChange(focusChange);
                }
            };

    /**
     * The public one-argument constructor is needed: startWindowFullscreen builds the full-screen
     * copy through it by reflection.
     */
    public JCVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    /**
     * Inflates the layout; a subclass binds its controls here.
     */
    public void init(Context context) {
        // A layout id of 0 inflates nothing, and the controls stay null; the progress and time
        // methods check them for null.
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Bound to the looper of the creating thread. Each progress timer tick posts its UI work
        // here.
        mHandler = new Handler();
    }

    public void setUp(String url, int screen, Object... objects) {
        // A repeated url keeps the current state, screen and objects. A first or different url
        // resets the view to state 0, which releases the player if this view is current.
        if (!TextUtils.isEmpty(this.url) && TextUtils.equals(this.url, url)) {
            return;
        }
        this.url = url;
        this.objects = objects;
        this.currentScreen = screen;
        setUiWitStateAndScreen(0);
    }

    public void setJcUserAction(JCUserAction jcUserAction) {
        mJcUserAction = jcUserAction;
    }

    public void setJcErrorAction(JCErrorAction jcErrorAction) {
        mJcErrorAction = jcErrorAction;
    }

    /**
     * Reports a user action of the current view, with the url.
     */
    public void onEvent(int type) {
        // Only the current view with a url reports. onEventAction, by contrast, reports from any
        // view.
        if (mJcUserAction != null && isCurrentJcvd() && !TextUtils.isEmpty(url)) {
            mJcUserAction.onEvent(type, url, currentScreen, objects);
        }
    }

    public void onEventAction(int action) {
        onEventAction(action, url);
    }

    public void onEventAction(int action, String message) {
        if (mJcUserAction != null) {
            mJcUserAction.onEvent(action, message, currentScreen, objects);
        }
    }

    public boolean isCurrentJcvd() {
        return JCVideoPlayerManager.getCurrentJcvd() != null && JCVideoPlayerManager.getCurrentJcvd() == this;
    }

    // ------------------------------------------------------------ playing

    public void prepareMediaPlayer() {
        JCVideoPlayerManager.completeAll();
        startPrepare();
        JCVideoPlayerManager.setFirstFloor(this);
    }

    /**
     * Prepares in the full-screen copy: the view stays the second floor.
     */
    public void prepareMediaPlayerSec() {
        // Unlike prepareMediaPlayer, this leaves the first floor as it is, so the page view
        // underneath keeps its place.
        startPrepare();
        JCVideoPlayerManager.setSecondFloor(this);
    }

    private void startPrepare() {
        // JCMediaManager reads CURRENT_PLAYING_URL only once the new texture's surface is
        // available and the queued prepare message runs. Both happen after this method returns, so
        // setting the url at the end is early enough.
        initTextureView();
        addTextureView();
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Transient focus is requested. Its transient loss pauses playback, and its full loss
            // releases all videos.
            audioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        JCMediaManager.CURRENT_PLAYING_URL = url;
        // State 1 resets progress and time, and it is the only state in which onPrepared accepts
        // the ready callback.
        setUiWitStateAndScreen(1);
    }

    public void initTextureView() {
        // The old texture view is detached before the static reference is replaced; otherwise it
        // would stay in its old container.
        removeTextureView();
        JCMediaManager.savedSurfaceTexture = null;
        JCMediaManager.textureView = new TextureView(getContext());
        JCMediaManager.textureView.setSurfaceTextureListener(JCMediaManager.getInstance());
    }

    public void addTextureView() {
        // Does nothing if the subclass bound no container or no texture view exists yet.
        if (textureViewContainer == null || JCMediaManager.textureView == null) {
            return;
        }
        // A view can have only one parent, so the shared texture view is first detached from
        // wherever it is, the page view or the full-screen copy.
        ViewParent parent = JCMediaManager.textureView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(JCMediaManager.textureView);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureViewContainer.addView(JCMediaManager.textureView, layoutParams);
    }

    public void removeTextureView() {
        if (JCMediaManager.textureView == null) {
            return;
        }
        ViewParent parent = JCMediaManager.textureView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(JCMediaManager.textureView);
        }
    }

    public void setUiWitStateAndScreen(int state) {
        currentState = state;
        switch (currentState) {
            case 0:
                // Only the current view releases the shared player, so resetting some other view
                // leaves the playing one alone.
                if (isCurrentJcvd()) {
                    cancelProgressTimer();
                    JCMediaManager.getInstance().releaseMediaPlayer();
                }
                break;
            case 1:
                resetProgressAndTime();
                break;
            case 2:
            case 3:
            case 5:
                // Playing, buffering and paused keep the timer running; ProgressTimerTask checks
                // the same three states on each tick.
                startProgressTimer();
                break;
            case 6:
                cancelProgressTimer();
                if (progressBar != null) {
                    // Completion shows a full bar and copies the total time into the current-time
                    // text.
                    progressBar.setProgress(100);
                }
                if (currentTimeTextView != null && totalTimeTextView != null) {
                    currentTimeTextView.setText(totalTimeTextView.getText());
                }
                break;
            case 7:
                cancelProgressTimer();
                break;
        }
    }

    public void onPrepared() {
        // Only a view that is still preparing accepts the ready callback. A view reset in the
        // meantime ignores it.
        if (currentState != 1) {
            return;
        }
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        if (player != null) {
            // A pending seekToInAdvance wins over the saved position, and a saved position of 0
            // starts from the beginning. Example: with no pending seek and 42000 saved, the player
            // seeks to 42000 ms.
            if (seekToInAdvance != -1) {
                player.seekTo(seekToInAdvance);
                seekToInAdvance = -1;
            } else {
                int position = JCUtils.getSavedProgress(getContext(), url);
                if (position != 0) {
                    player.seekTo(position);
                }
            }
        }
        startProgressTimer();
        setUiWitStateAndScreen(2);
        onEventAction(108);
    }

    public void onAutoCompletion() {
        // The saved position is reset to 0 so that the next start of this url begins at the start.
        JCUtils.saveProgress(getContext(), url, 0);
        onEvent(6);
        dismissVolumeDialog();
        dismissProgressDialog();
        dismissBrightnessDialog();
        setUiWitStateAndScreen(6);
        // A completed full-screen copy returns to the page view, but backPress refuses within
        // FULL_SCREEN_NORMAL_DELAY of the last full-screen change.
        if (currentScreen == 2) {
            backPress();
        }
    }

    public void onError(String what, String extra, Throwable throwable) {
        setUiWitStateAndScreen(7);
        onEventAction(105);
        if (mJcErrorAction != null) {
            mJcErrorAction.onError(what, extra, throwable);
        }
    }

    /**
     * Back to the normal state, without the picture, keeping the screen free to turn off.
     */
    public void onCompletion() {
        // State 0 releases the player only if this view is current.
        setUiWitStateAndScreen(0);
        removeTextureView();
        JCMediaManager.getInstance().currentVideoWidth = 0;
        JCMediaManager.getInstance().currentVideoHeight = 0;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.abandonAudioFocus(mAudioFocusChangeListener);
        }
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Clearing the statics means the next start builds a new texture view and surface.
        JCMediaManager.textureView = null;
        JCMediaManager.savedSurfaceTexture = null;
    }

    public int getCurrentPositionWhenPlaying() {
        int position = 0;
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        // The position is read only while playing, buffering or paused. Other states report 0,
        // which setTextAndProgress takes as a reason to leave the bar and time text unchanged.
        if (player != null && (currentState == 2 || currentState == 3 || currentState == 5)) {
            try {
                // The long position is cast to int milliseconds, which holds up to about 24 days.
                position = (int) player.getCurrentPosition();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return position;
    }

    public int getDuration() {
        int duration = 0;
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        if (player != null) {
            try {
                long value = player.getDuration();
                // ExoPlayer reports a negative duration while it is unknown; that is clamped to 0.
                duration = value < 0 ? 0 : (int) value;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return duration;
    }

    public void saveProgress(String url) {
        // Saves 0 when not playing, buffering or paused, and getSavedProgress treats 0 as no saved
        // position.
        JCUtils.saveProgress(getContext(), url, getCurrentPositionWhenPlaying());
    }

    public static void clearSavedProgress(Context context, String url) {
        JCUtils.clearSavedProgress(context, url);
    }

    /**
     * Stops every player view and releases the player, unless full screen was just left.
     */
    public static void releaseAllVideos() {
        // Within FULL_SCREEN_NORMAL_DELAY of a full-screen change the call does nothing.
        if ((System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) > FULL_SCREEN_NORMAL_DELAY) {
            JCVideoPlayerManager.completeAll();
            JCMediaManager.getInstance().releaseMediaPlayer();
        }
    }

    public void OnAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // A permanent loss stops everything, while a transient loss pauses only a view that is
            // playing. Every other change, gain included, is ignored, so playback does not resume
            // by itself.
            case AudioManager.AUDIOFOCUS_LOSS:
                releaseAllVideos();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                if (player != null && player.getPlayWhenReady() && currentState == 2) {
                    player.setPlayWhenReady(false);
                    setUiWitStateAndScreen(5);
                }
                break;
        }
    }

    // ------------------------------------------------------------ progress

    public void startProgressTimer() {
        cancelProgressTimer();
        // A new Timer is built each time, since a cancelled Timer cannot schedule again. Ticks
        // start at once and repeat every 300 ms on the timer thread.
        UPDATE_PROGRESS_TIMER = new Timer();
        mProgressTimerTask = new ProgressTimerTask();
        UPDATE_PROGRESS_TIMER.schedule(mProgressTimerTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (UPDATE_PROGRESS_TIMER != null) {
            UPDATE_PROGRESS_TIMER.cancel();
        }
        if (mProgressTimerTask != null) {
            mProgressTimerTask.cancel();
        }
    }

    public void setTextAndProgress() {
        int position = getCurrentPositionWhenPlaying();
        int duration = getDuration();
        // Integer percent of the duration. Example: position 45000 and duration 180000 give 25.
        int progress = position * 100 / (duration == 0 ? 1 : duration);
        // A progress or position of 0 leaves the bar and current-time text as they are, so a brief
        // zero reading does not jump back to the start.
        if (!mTouchingProgressBar && progress != 0 && progressBar != null) {
            progressBar.setProgress(progress);
        }
        if (position != 0 && currentTimeTextView != null) {
            currentTimeTextView.setText(JCUtils.stringForTime(position));
        }
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(JCUtils.stringForTime(duration));
        }
    }

    public void resetProgressAndTime() {
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setSecondaryProgress(0);
        }
        if (currentTimeTextView != null) {
            currentTimeTextView.setText(JCUtils.stringForTime(0));
        }
        if (totalTimeTextView != null) {
            totalTimeTextView.setText(JCUtils.stringForTime(0));
        }
    }

    /**
     * Stops the progress updates and shows zero progress and time.
     */
    public void endProgressAndTime() {
        cancelProgressTimer();
        resetProgressAndTime();
    }

    public class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer thread and reads currentState there; the UI updates and event 109
            // are posted to mHandler.
            if (currentState == 2 || currentState == 3 || currentState == 5) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setTextAndProgress();
                        onEventAction(109);
                    }
                });
            }
        }
    }

    // ------------------------------------------------------------ full screen

    public static void hideSupportActionBar(Context context) {
        Activity activity = JCUtils.scanForActivity(context);
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Along with the hidden action bar, the window flag also hides the status bar.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showSupportActionBar(Context context) {
        Activity activity = JCUtils.scanForActivity(context);
        if (activity == null) {
            return;
        }
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * Lays a full-screen copy of this view (same class) over the window, landscape, and moves
     * the picture into it.
     */
    @SuppressWarnings("unchecked")
    public void startWindowFullscreen() {
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        hideSupportActionBar(getContext());
        // Landscape follows the sensor, either way round, until clearFloatScreen asks for
        // portrait.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        ViewGroup vp = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        // Any previous copy is removed, so at most one copy exists.
        View old = vp.findViewById(FULLSCREEN_ID);
        if (old != null) {
            vp.removeView(old);
        }
        // The texture leaves this view first; addTextureView on the copy then takes it.
        removeTextureView();
        try {
            Constructor<JCVideoPlayer> constructor =
                    (Constructor<JCVideoPlayer>) JCVideoPlayer.this.getClass().getConstructor(Context.class);
            JCVideoPlayer jcVideoPlayer = constructor.newInstance(getContext());
            jcVideoPlayer.setId(FULLSCREEN_ID);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            vp.addView(jcVideoPlayer, lp);
            // setUp with screen 2 puts the copy in state 0. The copy is on no floor yet, so it is
            // not current and does not release the shared player.
            jcVideoPlayer.setUp(url, 2, objects);
            jcVideoPlayer.mJcUserAction = mJcUserAction;
            jcVideoPlayer.mJcErrorAction = mJcErrorAction;
            // The copy takes this view's state without preparing again. Playing, buffering or
            // paused also start the timer for the copy.
            jcVideoPlayer.setUiWitStateAndScreen(currentState);
            jcVideoPlayer.addTextureView();
            // The copy is registered as second floor only after its setUp and state copy are done.
            JCVideoPlayerManager.setSecondFloor(jcVideoPlayer);
            // The stamp makes backPress and releaseAllVideos ignore calls for
            // FULL_SCREEN_NORMAL_DELAY.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves full screen: the picture goes back to the page view. False when there is nothing to
     * leave or full screen was entered or left just now.
     */
    public boolean backPress() {
        if ((System.currentTimeMillis() - CLICK_QUIT_FULLSCREEN_TIME) < FULL_SCREEN_NORMAL_DELAY) {
            return false;
        }
        // With a full-screen copy, the first floor takes the picture back, or this view does if
        // there is no first floor.
        if (JCVideoPlayerManager.getSecondFloor() != null) {
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            if (JCVideoPlayerManager.getFirstFloor() != null) {
                JCVideoPlayerManager.getFirstFloor().playOnThisJcvd();
            } else {
                playOnThisJcvd();
            }
            return true;
        } else if (JCVideoPlayerManager.getFirstFloor() != null
                && (JCVideoPlayerManager.getFirstFloor().currentScreen == 2
                || JCVideoPlayerManager.getFirstFloor().currentScreen == 3)) {
            // A first floor that is itself on screen 2 or 3 has no page view to return to, so it
            // is stopped, its player released and the floor cleared.
            CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
            JCVideoPlayerManager.getCurrentJcvd().currentState = 0;
            JCVideoPlayerManager.getFirstFloor().clearFloatScreen();
            JCMediaManager.getInstance().releaseMediaPlayer();
            JCVideoPlayerManager.setFirstFloor(null);
            return true;
        }
        return false;
    }

    /**
     * Takes the state and the picture back from the full-screen copy.
     */
    public void playOnThisJcvd() {
        JCVideoPlayer secondFloor = JCVideoPlayerManager.getSecondFloor();
        if (secondFloor != null) {
            // The copy's state is taken over, so a playing video stays playing and a paused one
            // stays paused.
            currentState = secondFloor.currentState;
        }
        clearFloatScreen();
        // Setting the state again restarts the progress timer for this view.
        setUiWitStateAndScreen(currentState);
        // The texture returns to this view's container, where the kept surface texture is
        // restored.
        addTextureView();
    }

    /**
     * Removes the full-screen copy from the window and turns back to portrait.
     */
    public void clearFloatScreen() {
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        showSupportActionBar(getContext());
        JCVideoPlayer currentJcvd = JCVideoPlayerManager.getCurrentJcvd();
        if (currentJcvd != null) {
            currentJcvd.removeTextureView();
            if (activity != null) {
                ViewGroup vp = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
                vp.removeView(currentJcvd);
            }
        }
        JCVideoPlayerManager.setSecondFloor(null);
    }

    // ------------------------------------------------------------ touch

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Starts from normal or error. Without Wi-Fi, before the tip flag is set, a url not
            // beginning with "file" goes to the error state instead of loading.
            if (currentState == 0 || currentState == 7) {
                if (!url.startsWith("file") && !JCUtils.isWifiConnected(getContext()) && !WIFI_TIP_DIALOG_SHOWED) {
                    setUiWitStateAndScreen(7);
                    return;
                }
                prepareMediaPlayer();
                onEvent(currentState != 7 ? 0 : 1);
            } else if (currentState == 2) {
                onEvent(3);
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                if (player != null) {
                    // Pause and resume only switch playWhenReady, so the player keeps its
                    // position.
                    player.setPlayWhenReady(false);
                    setUiWitStateAndScreen(5);
                }
            } else if (currentState == 5) {
                onEvent(4);
                SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                if (player != null) {
                    player.setPlayWhenReady(true);
                    setUiWitStateAndScreen(2);
                }
            } else if (currentState == 6) {
                onEvent(2);
                prepareMediaPlayer();
            }
        } else if (v == fullscreenButton) {
            // The full-screen button does nothing after completion.
            if (currentState == 6) {
                return;
            }
            if (currentScreen == 2) {
                backPress();
            } else {
                onEvent(7);
                startWindowFullscreen();
            }
        } else if (v == textureViewContainer && currentState == 7) {
            // Tapping the picture in the error state starts preparation again.
            prepareMediaPlayer();
        }
    }

    /**
     * Gestures on the picture in full screen: sideways seeks, up and down on the right half
     * changes the volume, on the left half the brightness.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false in every case, so click handling on the container still sees the touch.
        if (v != textureViewContainer) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The flag is reused here to stop timer ticks from moving the progress bar during
                // the gesture.
                mTouchingProgressBar = true;
                mDownX = x;
                mDownY = y;
                mChangeVolume = false;
                mChangePosition = false;
                mChangeBrightness = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = x - mDownX;
                float deltaY = y - mDownY;
                float absDeltaX = Math.abs(deltaX);
                float absDeltaY = Math.abs(deltaY);
                // Each gesture is classified once, and only in full screen (screen 2), after
                // either axis passes THRESHOLD. A sideways move of at least THRESHOLD wins over a
                // vertical one; otherwise the half of the screen where the finger went down
                // chooses brightness (left) or volume (right).
                if (currentScreen == 2 && !mChangePosition && !mChangeVolume && !mChangeBrightness
                        && (absDeltaX > THRESHOLD || absDeltaY > THRESHOLD)) {
                    // The timer stays stopped for the gesture and restarts on finger up.
                    cancelProgressTimer();
                    if (absDeltaX >= THRESHOLD) {
                        if (currentState != 7) {
                            mChangePosition = true;
                            mGestureDownPosition = getCurrentPositionWhenPlaying();
                        }
                    } else if (mDownX < mScreenWidth * 0.5f) {
                        mChangeBrightness = true;
                        mGestureDownBrightness = getBrightness();
                    } else if (mAudioManager != null) {
                        mChangeVolume = true;
                        mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                if (mChangePosition) {
                    int totalTimeDuration = getDuration();
                    // A full screen width of drag spans the whole duration. Example: start 60000,
                    // duration 600000, width 1920 and a drag of 480 px give 60000 + 150000 =
                    // 210000 ms, then the value is clamped to 0..duration.
                    mSeekTimePosition = (int) (mGestureDownPosition + deltaX * totalTimeDuration / mScreenWidth);
                    if (mSeekTimePosition > totalTimeDuration) {
                        mSeekTimePosition = totalTimeDuration;
                    }
                    if (mSeekTimePosition < 0) {
                        mSeekTimePosition = 0;
                    }
                    showProgressDialog(deltaX, JCUtils.stringForTime(mSeekTimePosition), mSeekTimePosition,
                            JCUtils.stringForTime(totalTimeDuration), totalTimeDuration);
                }
                if (mChangeVolume) {
                    int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    deltaY = -deltaY;
                    // The sign is flipped so that an upward drag raises the volume, and a third of
                    // the screen height spans the full range. Example: max 15, height 1080 and a
                    // drag of 360 up give 15.
                    int deltaV = (int) (max * deltaY * 3 / mScreenHeight);
                    mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
                    int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / mScreenHeight);
                    showVolumeDialog(-deltaY, volumePercent);
                }
                if (mChangeBrightness) {
                    deltaY = -deltaY;
                    // getBrightness works on a 0 to 255 scale, which is turned into a percent
                    // before the drag is added. Example: 127.5 is 50 percent, and a drag of 216 up
                    // on a height of 1080 adds 60, giving 110, which is clamped to 100.
                    int brightnessPercent = (int) (mGestureDownBrightness * 100 / 255 + deltaY * 3 * 100 / mScreenHeight);
                    brightnessPercent = Math.max(0, Math.min(100, brightnessPercent));
                    setBrightness(brightnessPercent);
                    showBrightnessDialog(brightnessPercent);
                }
                break;
            case MotionEvent.ACTION_UP:
                mTouchingProgressBar = false;
                dismissProgressDialog();
                dismissVolumeDialog();
                dismissBrightnessDialog();
                // The seek is applied only when the finger lifts, and the bar is set at once
                // without waiting for a tick.
                if (mChangePosition) {
                    onEvent(12);
                    SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
                    if (player != null) {
                        player.seekTo(mSeekTimePosition);
                    }
                    int duration = getDuration();
                    if (progressBar != null) {
                        progressBar.setProgress(mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                    }
                }
                if (mChangeVolume) {
                    onEvent(11);
                }
                // The timer restarts after any touch sequence on the container, a plain tap
                // included.
                startProgressTimer();
                break;
        }
        return false;
    }

    private float getBrightness() {
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity != null) {
            // A negative window brightness means the window follows the system setting, so the
            // system value (0 to 255) is read instead, with 127 if it is missing.
            float brightness = activity.getWindow().getAttributes().screenBrightness;
            if (brightness >= 0) {
                return brightness * 255;
            }
        }
        try {
            return Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            return 127;
        }
    }

    private void setBrightness(int percent) {
        Activity activity = JCUtils.scanForActivity(getContext());
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Kept at least 1 percent, so the window gets a brightness from 0.01 to 1.0 and never 0.
        params.screenBrightness = Math.max(percent, 1) / 100f;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Empty hooks that a subclass overrides to show gesture overlays.
     */
    public void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime,
                                   int totalTimeDuration) {
    }

    public void dismissProgressDialog() {
    }

    public void showVolumeDialog(float deltaY, int volumePercent) {
    }

    public void dismissVolumeDialog() {
    }

    public void showBrightnessDialog(int brightnessPercent) {
    }

    public void dismissBrightnessDialog() {
    }

    // ------------------------------------------------------------ seek bar

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        cancelProgressTimer();
        // Every ancestor, such as a scrolling list, is stopped from taking over the drag while the
        // seek bar is touched.
        ViewParent vpdown = getParent();
        while (vpdown != null) {
            vpdown.requestDisallowInterceptTouchEvent(true);
            vpdown = vpdown.getParent();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        onEvent(5);
        startProgressTimer();
        ViewParent vpup = getParent();
        while (vpup != null) {
            vpup.requestDisallowInterceptTouchEvent(false);
            vpup = vpup.getParent();
        }
        // Only a playing or paused view seeks. The timer and the parents' touch handling are
        // restored before this check, so they come back in every state.
        if (currentState != 2 && currentState != 5) {
            return;
        }
        // The seek bar percent is turned into milliseconds. Example: 25 of a duration of 180000
        // gives 45000.
        int time = seekBar.getProgress() * getDuration() / 100;
        SimpleExoPlayer player = JCMediaManager.getInstance().simpleExoPlayer;
        if (player != null) {
            player.seekTo(time);
        }
    }
}
