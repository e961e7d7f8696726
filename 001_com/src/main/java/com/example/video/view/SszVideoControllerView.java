/*
 * Builds an overlay of playback controls on a RelativeLayout and drives a BDCloudVideoView that is
 * attached through setMediaPlayerControl. Player state changes reach onPlayerStateChanged, which
 * posts widget updates to a main-looper handler and starts or stops a 100 ms Timer. Each tick
 * posts updateProgress, which feeds setMax and setProgress and so raises maxDragProgress, the
 * furthest position reached. A seek from the progress bar goes through onSeek; unless canDrag is
 * set, it limits forward jumps using maxDragProgress, the card list and node types from the
 * VideoControllIfc callback, then reports the seek or shows a tip. A quality panel shows one entry
 * per available level and forwards the chosen QualitiesBean to ChangeQuality. The player must be
 * attached before state changes arrive, and the callback must be set before a limited seek reaches
 * the card checks.
 */
package com.example.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.video.R;
import com.example.video.bean.SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean;
import com.example.video.bean.SszVideoInfoBean.DataBean.VideoInfoBean.QualitiesBean;
import com.example.video.widget.BDCloudVideoView;
import com.galvevio.base.model.Cargo;
import com.galvevio.common.component.progressbar.PlayPointButton;
import com.galvevio.common.component.progressbar.PlayProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Play, resolution, download, back, share and speed clicks all reach onClick and are told apart by
 * view id; the quality entries, the play point button and the progress bar use their own anonymous
 * listeners, set up in initView.
 */
public class SszVideoControllerView extends RelativeLayout implements View.OnClickListener {
    /**
     * Null while no refresh is scheduled; startProgressTimer cancels any existing timer before
     * creating a new one, so this field holds at most one running timer.
     */
    private Timer progressTimer;
    private ImageView playImage;
    private RelativeLayout playButtonLayout;
    private ImageButton        downloadButton;
    private PlayProgressBar seekBar;
    private PlayPointButton playPointButton;
    private TextView           positionText, durationText;
    private RelativeLayout     backLayout, headerBar, bottomBar, qualityLayout;
    /**
     * Null until setMediaPlayerControl is called; several methods check for null, but
     * onPlayerStateChanged and the seek helper in initView use it directly.
     */
    private BDCloudVideoView   mediaPlayer      = null;
    private TextView           resolutionText;
    private TextView           speedText;
    private TextView           titleText;
    private TextView           centerInfoText;
    private TextView           quality1Text, quality2Text, quality3Text, quality4Text;
    private View.OnClickListener downloadListener;
    private View.OnClickListener backListener;
    private View.OnClickListener speedListener;
    private View.OnClickListener shareListener;
    /**
     * Labels are indexed by quality level minus one; setAvailableResolution replaces the array
     * only when it is given more than one entry.
     */
    private String     qualityArray[] = { "标清", "高清", "超清", "超清" };
    private Animation  showQualityAnim, hideQualityAnim;
    private VideoControllIfc controllerCallback;
    private ChangeQuality     changeQuality;
    private ImageView         shareButton;
    /**
     * When false, onClick ignores every click and the seek bar's touch listener consumes all
     * touches.
     */
    private boolean           controllable    = true;
    /**
     * True between onDragStart and onDragEnd; while it is set, updateProgress leaves lastPosition
     * and the bar alone, so the timer does not move the thumb under the finger.
     */
    boolean dragging = false;
    /**
     * Highest position passed to setProgress, or the value given to setCanDragProgress; when
     * canDrag is false, forward seeks that stay below it are allowed without card checks.
     */
    private int maxDragProgress = 0;
    /**
     * When true, onSeek sends every seek straight to the player.
     */
    private boolean            canDrag         = false;
    /**
     * Latches once setMax receives a positive duration, so later ticks do not rewrite the total;
     * onPlayerStateChanged clears it.
     */
    private boolean            durationKnown   = false;
    /**
     * 1-based quality level of the current stream, or 0 until one is matched or chosen; the panel
     * uses it to skip re-selecting a level and to pick the highlighted entry.
     */
    private int currentQualityIndex;
    /**
     * Player position captured at the first drag start after the previous onSeek; it is reported
     * as the seek start and reset to 0 at the end of every onSeek.
     */
    int savedPosition = 0;
    public boolean playPointActive;
    /**
     * Never null; setQualitiesBeanList clears it and refills it from the caller's list.
     */
    private List<QualitiesBean> qualitiesBeans = new ArrayList<>();
    /**
     * May be null; null or empty means forward seeks beyond maxDragProgress are allowed without
     * card checks.
     */
    private List<CardInfoBean> cardInfos;
    /**
     * Becomes true only when the show animation ends, and false when the hide animation ends or
     * hide() runs, so hideQualityPanel does nothing while the panel is still sliding in.
     */
    public boolean             qualityPanelVisible;
    /**
     * The progress Timer runs on its own thread, so every widget update from ticks and player
     * callbacks is posted through this handler.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last positive position seen while not dragging, also set by each accepted seek; show2
     * restores the bar to it.
     */
    private long lastPosition = 0;
    /**
     * Must be set before setQualitiesBeanList for the current quality to be found in the list.
     */
    private String currentUrl;

    /**
     * Both constructors inflate and wire the layout through initView, so the controls exist right
     * after construction; only the player still has to be attached.
     */
    public SszVideoControllerView(Context context) {
        super(context);
        initView();
    }

    public SszVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    //参数标示当前播放器播放的url地址
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    /**
     * Copies the caller's list into the field, then looks for the bean whose url equals currentUrl
     * to set the resolution label and currentQualityIndex; a null list just leaves the field
     * empty.
     */
    public void setQualitiesBeanList(List<QualitiesBean> list) {
        qualitiesBeans.clear();
        if (list != null) {
            qualitiesBeans.addAll(list);
            // Without a current url nothing is matched, so the label and currentQualityIndex keep
            // their previous values.
            if (null != qualitiesBeans && null != currentUrl) {
                //检索清晰度列表，看是否有当前正在播放url地址
                for (int index = 0; index < qualitiesBeans.size(); ++index) {
                    if (null != qualitiesBeans.get(index) && currentUrl
                            .equals(qualitiesBeans.get(index).getUrl())) {
                        //如果找到匹配的地址，就更新当前分辨率的字样，跳出循环
                        int resolutionIndex = qualitiesBeans.get(index).getQuality() - 1;
                        // Quality levels are 1-based: a matching bean with quality 2 gives index 1
                        // and the second label. Quality 0, or a level past the array length, fails
                        // this test, and the loop still stops at that first match.
                        if (resolutionIndex >= 0 && resolutionIndex < qualityArray.length) {
                            resolutionText.setText(qualityArray[resolutionIndex]);
                            currentQualityIndex = qualitiesBeans.get(index).getQuality();
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the field itself rather than a copy, so writing into the returned array changes the
     * labels the panel uses.
     */
    public String[] getAvailableResolution() {
        return qualityArray;
    }

    /**
     * Maps each entry through getResolutionDescription into a new array. Null input, or input with
     * fewer than two entries, keeps the old labels, so the array never has fewer than two entries;
     * the first two quality handlers rely on this when they index it without checks.
     */
    public void setAvailableResolution(String[] availableResolution) {
        Log.d("SszVideoControllerView",
                "setAvailableResolution = " + Arrays.toString(availableResolution));
        if (null != availableResolution && availableResolution.length > 1) {
            String[] temp = new String[availableResolution.length];
            for (int i = 0; i < availableResolution.length; i++) {
                temp[i] = getResolutionDescription(availableResolution[i]);
            }
            qualityArray = temp;
        }
    }

    /**
     * Exposes the same main-looper handler this view uses for its own posted updates.
     */
    public Handler getMainThreadHandler() {
        return mainHandler;
    }

    public void setVideoTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Inflates the layout into this view, looks up the children, installs every listener and
     * animation, and ends with the seek bar and play image disabled until the player reports a
     * state.
     */
    private void initView() {
        LayoutInflater    layoutInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View              root           = layoutInflater
                .inflate(R.layout.ssz_video_control_view_layout, this);
        RelativeLayout    center         = (RelativeLayout) findViewById(R.id.center);

        playImage = (ImageView) root.findViewById(R.id.play_view);
        playButtonLayout = (RelativeLayout) root.findViewById(R.id.ibtn_play);
        playButtonLayout.setOnClickListener(this);

        resolutionText = (TextView) root.findViewById(R.id.btn_resolution);
        resolutionText.setOnClickListener(this);

        speedText = (TextView) root.findViewById(R.id.btn_speed);
        speedText.setOnClickListener(this);
        // The speed button starts hidden; setCurrentSpeed only changes its text and tag.
        speedText.setVisibility(View.GONE);

        headerBar = (RelativeLayout) root.findViewById(R.id.rl_header_bar);
        bottomBar = (RelativeLayout) root.findViewById(R.id.rl_bottom_bar);
        backLayout = (RelativeLayout) root.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);

        backLayout = (RelativeLayout) root.findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);

        shareButton = (ImageView) root.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        downloadButton = (ImageButton) root.findViewById(R.id.ibtn_download);
        downloadButton.setOnClickListener(this);

        positionText = (TextView) root.findViewById(R.id.tv_position);

        seekBar = (PlayProgressBar) root.findViewById(R.id.seekbar);
        seekBar.setPlayDuration(0);
        seekBar.setBufferDuration(0);
        // The total stays at 1 until setMax or the prepared state supplies the real duration.
        seekBar.setTotalDuration(1);

        playPointButton = (PlayPointButton) root.findViewById(R.id.play_point_button);
        // Stays invisible until seekToNode shows it for a tapped node.
        playPointButton.setVisibility(View.INVISIBLE);

        durationText = (TextView) root.findViewById(R.id.tv_duration);

        centerInfoText = (TextView) root.findViewById(R.id.center_info);

        titleText = (TextView) root.findViewById(R.id.tv_top_title);

        //清晰度面板显示缓动动画
        showQualityAnim = AnimationUtils
                .loadAnimation(getContext(), R.anim.quality_layout_right_in);
        // The panel counts as open only once the slide-in finishes; this is what lets
        // hideQualityPanel and the resolution button act on it.
        showQualityAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                qualityPanelVisible = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //隐藏清晰度面板显示缓动动画
        hideQualityAnim = AnimationUtils
                .loadAnimation(getContext(), R.anim.quality_layout_right_out);
        hideQualityAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // Undoes what opening the panel did in onClick: the panel is hidden, the header and
            // bottom bars return, and the resolution button reappears.
            @Override
            public void onAnimationEnd(Animation animation) {
                qualityPanelVisible = false;
                qualityLayout.setVisibility(View.GONE);
                setControlsVisible(true);
                resolutionText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        qualityLayout = (RelativeLayout) root.findViewById(R.id.quality_layout);
        quality1Text = (TextView) root.findViewById(R.id.quality1);
        quality2Text = (TextView) root.findViewById(R.id.quality2);
        quality3Text = (TextView) root.findViewById(R.id.quality3);
        quality4Text = (TextView) root.findViewById(R.id.quality4);

        // Each entry's tag holds the bean stored when the panel was opened in onClick. Choosing a
        // different level forwards that bean to changeQuality, which must already be set, and
        // updates the label; choosing the current level only closes the panel.
        quality1Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentQualityIndex != 1) {
                    //切换到第一档清晰度
                    changeQuality.onQualityChanged(
                            (QualitiesBean) v.getTag(R.id.video_info_bean));
                    resolutionText.setText(qualityArray[0]);
                    currentQualityIndex = 1;
                }
                hideQualityPanel();
            }
        });

        quality2Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentQualityIndex != 2) {
                    //切换到第二档清晰度
                    changeQuality.onQualityChanged(
                            (QualitiesBean) v.getTag(R.id.video_info_bean));
                    resolutionText.setText(qualityArray[1]);
                    currentQualityIndex = 2;
                }
                hideQualityPanel();
            }
        });

        quality3Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentQualityIndex != 3) {
                    //切换到第三档清晰度
                    changeQuality.onQualityChanged(
                            (QualitiesBean) v.getTag(R.id.video_info_bean));
                    // qualityArray can have only two or three entries after
                    // setAvailableResolution, so the label is changed only if this index exists.
                    if (qualityArray.length > 2) {
                        resolutionText.setText(qualityArray[2]);
                    }
                    currentQualityIndex = 3;
                }
                hideQualityPanel();
            }
        });

        quality4Text.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentQualityIndex != 4) {
                    //切换到第四档清晰度
                    changeQuality.onQualityChanged(
                            (QualitiesBean) v.getTag(R.id.video_info_bean));
                    if (qualityArray.length > 3) {
                        resolutionText.setText(qualityArray[3]);
                    }
                    currentQualityIndex = 4;
                }
                hideQualityPanel();
            }
        });

        //播放进度条监听
        seekBar.setOnStatusListener(new PlayProgressBar.OnStatusListener() {
            // Records the target as lastPosition, moves the player and the bar at once, and sets
            // seeked, which onSeek reads afterwards to choose between reporting the seek and
            // showing a tip.
            private void seekTo(int nextProgress) {
                lastPosition = nextProgress;
                mediaPlayer.seekTo(nextProgress);
                seeked = true;
                seekBar.setPlayDuration(nextProgress);
            }

            @Override
            public void onDragStart() {
                //拖动进度条
                dragging = true;
                // Only the first drag since the last onSeek captures the position, so
                // savedPosition keeps where the gesture began.
                if (savedPosition == 0) {
                    if (mediaPlayer != null) {
                        savedPosition = mediaPlayer.getCurrentPosition();
                    }
                }
            }

            @Override
            public void onDragEnd() {
                //拖动进度条完成
                dragging = false;
            }

            // Only the time label follows the thumb; the player is not moved until onSeek.
            @Override
            public void onDrag(int progress) {
                //更新当前播放时间显示
                updatePosition(progress);
            }

            // Cleared at the start of each checked seek and set only by seekTo, so it tells
            // whether any branch accepted a target.
            private boolean seeked = false;

            @Override
            public void onSeek(int nextProgress) {
                // With no player, or a duration that is still unknown (0 or less), the seek is
                // ignored with no tip, though savedPosition is still reset below.
                if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                    seeked = false;
                    //如果并未禁止拖动
                    if (canDrag) {
                        // With dragging allowed every seek goes straight through; the checks below
                        // only run when canDrag is false.
                        seekTo(nextProgress);
                    } else {//禁止拖动
                        //此时播放进度
                        int currentProgress = mediaPlayer.getCurrentPosition();
                        //判断当前用户往回拖动
                        if (nextProgress < currentProgress) {
                            seekTo(nextProgress);
                        } else if (nextProgress < maxDragProgress) {
                            //未超过已播放的最大进度，允许拖动
                            seekTo(nextProgress);
                        } else if (null == cardInfos || cardInfos.isEmpty()) {
                            //不存在任何卡片可做判断以及下面逻辑判断，允许拖动
                            seekTo(nextProgress);
                        } else {
                            //当前进度大于任何记录进度，拖动后需要计算满足的进度
                            int size = cardInfos.size();
                            float cardDuration;
                            boolean haveFinishedHistory = false;
                            boolean haveRightHistory = false;
                            // Cards are walked in list order with two flags. Example: cards at 10
                            // s of type 1 and 30 s of type 0, current position 12000,
                            // maxDragProgress 12000, target 40000. Card 0 lies behind the position
                            // and is not the last card, so haveFinishedHistory becomes true
                            // because its type is not 2. Card 1 then takes the first branch: the
                            // target is past 30000, the type is 0 and haveRightHistory is false,
                            // so the tip is shown and the player goes to 28000.
                            for (int index = 0; index < size; ++index) {
                                CardInfoBean cardInfo = cardInfos.get(index);
                                String nodeId = cardInfo.getNodeId();
                                // controllerCallback is used here without a null check, so it must
                                // be set through setShowQuesPopup before a limited forward seek
                                // over cards can happen.
                                int type = controllerCallback.getNodeType(nodeId);
                                // Card time is text in seconds, scaled to milliseconds, so 10
                                // becomes 10000; text that Float.valueOf cannot parse throws out
                                // of onSeek.
                                cardDuration = Float.valueOf(cardInfo.getTime()) * 1000;
                                // Once an earlier card has set haveFinishedHistory, the first card
                                // at or past the target decides. The target is used, unless
                                // haveRightHistory is set and the target lies beyond
                                // maxDragProgress, in which case the player returns to
                                // maxDragProgress.
                                if (haveFinishedHistory) {
                                    if (!(nextProgress > cardDuration)) {
                                        if (nextProgress > maxDragProgress && haveRightHistory) {
                                            //拖动到历史位置
                                            controllerCallback.showTip("回到你的学习进度了哦");
                                            seekTo(maxDragProgress);
                                            break;
                                        }
                                        seekTo(nextProgress);
                                        break;
                                    }
                                    // A type 0 card that the target jumps over stops the seek two
                                    // seconds before that card, or at maxDragProgress when
                                    // haveRightHistory is set.
                                    if (type == 0) {
                                        if (nextProgress > maxDragProgress && haveRightHistory) {
                                            controllerCallback.showTip("回到你的学习进度了哦");
                                            seekTo(maxDragProgress);
                                            break;
                                        }
                                        //停在卡片前两秒
                                        controllerCallback.showTip("准备好，要做题啦");
                                        seekTo((int) cardDuration - 2000);
                                        break;
                                    }
                                    // Past the last card with no type 0 card in the way, the
                                    // requested target is accepted.
                                    if (index == size - 1) {//过了最后一个卡片
                                        seekTo(nextProgress);
                                        break;
                                    }
                                    // This card's type decides, for the next card, whether
                                    // overshooting maxDragProgress sends the player back there.
                                    haveRightHistory = type == 2;
                                } else if (currentProgress <= cardDuration) {
                                    if (index == 0) {
                                        // Example: current position 5000, maxDragProgress 5000,
                                        // first card at 10 s of type 0, target 20000: the player
                                        // goes to 8000 with the tip and the loop ends.
                                        if (nextProgress > cardDuration && type == 0) {
                                            controllerCallback.showTip("准备好，要做题啦");
                                            seekTo((int) cardDuration - 2000);
                                            break;
                                        }
                                        // Otherwise the first card moves the following cards into
                                        // the haveFinishedHistory branch and carries whether it
                                        // was type 2.
                                        haveRightHistory = type == 2;
                                        haveFinishedHistory = true;
                                    }
                                } else if (index == size - 1) {
                                    seekTo(nextProgress);
                                } else {
                                    // A card behind the position sets haveFinishedHistory unless
                                    // its type is 2; with type 2 the next card is judged again in
                                    // these unflagged branches.
                                    haveFinishedHistory = type != 2;
                                }
                            }
                        }
                    }

                    // If a branch moved the player, the callback gets the position captured at
                    // drag start and the bar's new play position; otherwise one of two tips is
                    // chosen by whether cards exist. Nothing is reported when no callback is set.
                    if (controllerCallback != null) {
                        if (seeked) {
                            controllerCallback.onSeekChecked(savedPosition, seekBar.getPlayDuration());
                        } else {
                            if (null != cardInfos && !cardInfos.isEmpty()) {
                                controllerCallback.showTip("上一题做错了，认真看讲解~不能快进喔");
                            } else {
                                controllerCallback.showTip("认真观看视频，看完才能点亮星星哦");
                            }
                        }
                    }
                }
                // Reset after every seek attempt, including ignored ones, so the next drag
                // captures a fresh start position.
                savedPosition = 0;
            }

            // Only shows the play point button for the tapped node; the player moves when that
            // button is clicked.
            @Override
            public void onNodeClick(int time, int anchor) {
                //丢枕点位置
                seekToNode(time, anchor);
            }

            @Override
            public void onNodeArrived(int time, Point point) {

            }
        });

        // Hides the whole controller and the button, then reads the node position stored by
        // seekToNode in Cargo slot 0 and hands it to the seek bar before releasing the cargo.
        playPointButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                playPointButton.hide();
                if (v != null && v.getTag() != null) {
                    Cargo tag = (Cargo) v.getTag();
                    int nodeTime = (Integer) tag.get(0);
                    seekBar.seekTo(nodeTime);
                    tag.release();
                }
            }
        });

        playPointButton.setOnPlayPointListener(new PlayPointButton.OnPlayPointListener() {
            @Override
            public void onHide() {
                playPointActive = false;
            }

            @Override
            public void onShow() {
                playPointActive = true;
            }
        });
        // Returning true when not controllable consumes each touch so the bar never reacts;
        // returning false lets the bar handle touches normally.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return !controllable;
            }
        });

        // Nothing can be played or sought until a player state change enables the controls.
        setControlsEnabled(false);
    }

    /**
     * LOCAL greys out the download button and makes it unclickable; any other value, including
     * null, restores it.
     */
    public void setDownloadButtonState(VideoState state) {
        if (state == VideoState.LOCAL) {
            downloadButton.setClickable(false);
            downloadButton.setAlpha(0.3f);
        } else {
            downloadButton.setClickable(true);
            downloadButton.setAlpha(1.0f);
        }
    }

    /**
     * Reads the state on the calling thread, which needs mediaPlayer to be attached, then posts
     * the widget changes to the main thread. Clearing durationKnown lets the next positive setMax
     * write the total again.
     */
    public void onPlayerStateChanged() {
        final BDCloudVideoView.PlayerState state = mediaPlayer.getCurrentPlayerState();
        Log.d("SszVideoControllerView", "mediaController: changeStatus=" + state.name());
        durationKnown = false;

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == BDCloudVideoView.PlayerState.STATE_IDLE ||
                        state == BDCloudVideoView.PlayerState.STATE_ERROR) {

                    // Idle or error: refresh stops and the bar and quality button are disabled,
                    // but the labels still show the player's last position and duration.
                    stopProgressTimer();
                    playImage.setEnabled(true);
                    playImage.setBackgroundResource(R.drawable.toggle_btn_play);
                    seekBar.setEnabled(false);
                    resolutionText.setEnabled(false);
                    updatePosition(mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition());
                    updateDuration(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARING) {
                    playImage.setEnabled(false);
                    seekBar.setEnabled(false);
                    resolutionText.setEnabled(false);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PREPARED) {
                    playImage.setEnabled(true);
                    playImage.setBackgroundResource(R.drawable.toggle_btn_play);
                    seekBar.setEnabled(true);

                    String resolution = mediaPlayer.getVideoWidth() + "x" + mediaPlayer.getVideoHeight();
                    updateDuration(mediaPlayer != null ? mediaPlayer.getDuration() : 0);
                    // Writes the total straight to the bar, bypassing the setMax latch, so a
                    // prepared stream always shows its own duration.
                    seekBar.setTotalDuration(mediaPlayer.getDuration());
                    resolutionText.setEnabled(true);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYBACK_COMPLETED) {
                    stopProgressTimer();
                    // Completion fills the bar to its total, whatever the last tick reported.
                    seekBar.setPlayDuration(seekBar.getTotalDuration());
                    seekBar.setEnabled(false);
                    playImage.setEnabled(true);
                    playImage.setBackgroundResource(R.drawable.toggle_btn_play);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PLAYING) {
                    // Entering playback is the only place refresh starts.
                    startProgressTimer();
                    seekBar.setEnabled(true);
                    playImage.setEnabled(true);
                    playImage.setBackgroundResource(R.drawable.toggle_btn_pause);
                } else if (state == BDCloudVideoView.PlayerState.STATE_PAUSED) {
                    stopProgressTimer();
                    playImage.setEnabled(true);
                    playImage.setBackgroundResource(R.drawable.toggle_btn_play);
                }
            }
        });
    }

    /**
     * 开启进度条更新定时器
     */
    private void startProgressTimer() {
        // Cancels the previous timer so repeated PLAYING callbacks do not stack timers.
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        progressTimer = new Timer();
        // Fires immediately and then every 100 ms on the Timer's thread, about ten updates per
        // second, and each tick only posts updateProgress to the main thread.
        progressTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }, 0, 100);
    }

    /**
     * Does nothing when no timer is running, so every state that stops refresh can call it freely.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    public void setMediaPlayerControl(BDCloudVideoView mediaPlayerControl) {
        mediaPlayer = mediaPlayerControl;
    }

    /**
     * Only works with a player attached; it restores the bar to lastPosition, which also passes
     * through setProgress and may raise maxDragProgress, then shows the bars and the view.
     */
    public void show2() {
        if (mediaPlayer != null) {
            setProgress((int) lastPosition);
            setControlsVisible(true);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控制顶部和底部控制条的显示
     */
    private void setControlsVisible(boolean visible) {
        if (visible) {
            if (bottomBar == null || headerBar == null) {
                return;
            }
            bottomBar.setVisibility(View.VISIBLE);
            headerBar.setVisibility(View.VISIBLE);
        } else {
            if (bottomBar == null || headerBar == null) {
                return;
            }
            bottomBar.setVisibility(View.GONE);
            headerBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the whole controller but resets the bars to visible and closes an open panel without
     * animation, so the next show starts from the normal layout.
     */
    public void hide() {
        setVisibility(View.GONE);
        setControlsVisible(true);
        if (qualityLayout != null && qualityPanelVisible) {
            qualityLayout.setVisibility(View.GONE);
        }
        qualityPanelVisible = false;
    }

    public void setControllable(boolean enable) {
        controllable = enable;
    }

    /**
     * Animates only a fully shown panel; the hide animation's end handler does the actual hiding
     * and resets the flag.
     */
    public void hideQualityPanel() {
        if (qualityLayout != null && qualityPanelVisible) {
            qualityLayout.startAnimation(hideQualityAnim);
        }
    }

    public boolean getIsDragging() {
        return dragging;
    }

    private void updateDuration(int duration) {
        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }
    }

    private void updatePosition(int position) {
        if (positionText != null) {
            positionText.setText(formatTime(position));
        }
    }

    /**
     * Converts milliseconds to mm:ss, or hh:mm:ss once there is a full hour; partial seconds are
     * dropped. Examples: 65000 gives 01:05, and 3725000 is 3725 s, which gives 01:02:05.
     */
    private String formatTime(int time) {
        int total_seconds = time / 1000;
        int hours = total_seconds / 3600;
        int minutes = (total_seconds % 3600) / 60;
        int seconds = total_seconds % 60;
        String label;
        if (hours != 0) {
            label = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            label = String.format("%02d:%02d", minutes, seconds);
        }
        return label;
    }

    /**
     * 设置播放进度总时长.
     *
     * @param millis 总时长.
     */
    public void setMax(final int millis) {
        // After a positive duration has been set, later calls are ignored until
        // onPlayerStateChanged clears the latch.
        if (durationKnown) {
            return;
        }
        if (null != seekBar) {
            seekBar.setTotalDuration(millis);
        }
        updateDuration(millis);
        // A zero or negative duration still updates the bar and label but does not latch, so a
        // later tick retries.
        if (millis > 0) {
            durationKnown = true;
        }
    }

    /**
     * 设置当前的播放进度为position位置
     *
     * @param position 播放进度
     **/
    public void setProgress(int position) {
        // maxDragProgress only grows here; only setCanDragProgress can lower it.
        if (position > maxDragProgress) {
            maxDragProgress = position;
        }
        if (null != seekBar) {
            seekBar.setPlayDuration(position);
        }
        updatePosition(position);
    }

    /**
     * 设置缓冲进度
     *
     * @param cache 缓冲进度.
     */
    public void setCache(final int cache) {
        // Runs on the calling thread; updateCache posts the same call to the main thread.
        seekBar.setBufferDuration(cache);
    }

    public void setControlsEnabled(boolean enabled) {
        seekBar.setEnabled(enabled);
        playImage.setEnabled(enabled);
    }

    public void setChangeQuality(ChangeQuality changeQuality) {
        this.changeQuality = changeQuality;
    }

    /**
     * Sets the callback used for seek checks, tips, node types, pauses and ticks.
     */
    public void setShowQuesPopup(VideoControllIfc controllerCallback) {
        this.controllerCallback = controllerCallback;
    }

    //刷新播放进度，始终返回false
    public boolean updateProgress() {
        // onTick runs on every tick, even while hidden or dragging. The bar and labels change only
        // when the view is visible, no drag is active and the duration is positive. Example:
        // previous position 5000, new position 5100, so setProgress(5100) runs; an unchanged 5100
        // skips it.
        if (mediaPlayer != null) {
            long position = mediaPlayer.getCurrentPosition();
            if (controllerCallback != null) {
                controllerCallback.onTick();
            }
            // Captured before lastPosition is overwritten, so the comparison below is with the
            // previous tick's value.
            long last = lastPosition;
            if (position > 0 && !getIsDragging()) {
                lastPosition = position;
            }
            if (getVisibility() == View.VISIBLE && !getIsDragging()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    setMax(duration);
                    if (last != position) {
                        setProgress((int) position);
                    }
                }
            }
        }
        return false;
    }

    public void updateCache(final long cache) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                setCache((int) cache);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every button in this handler is ignored when the controller is not controllable.
        if (controllable) {
            if (v.getId() == R.id.ibtn_play) {
                //mediaPlayer的状态，进行播放或者暂停动作
                if (mediaPlayer == null) {
                    Log.d("SszVideoControllerView",
                            "playButton checkstatus changed, but bindView=null");
                } else if (mediaPlayer.isPlaying()) {
                    if (controllerCallback != null) {
                        controllerCallback.onPause();
                    }
                    Log.d("SszVideoControllerView", "playButton: Will invoke pause()");
                    playImage.setBackgroundResource(R.drawable.toggle_btn_play);
                    mediaPlayer.pause();
                } else {
                    Log.d("SszVideoControllerView", "playButton: Will invoke resume()");
                    playImage.setBackgroundResource(R.drawable.toggle_btn_pause);
                    mediaPlayer.start();
                }
            } else if (v.getId() == R.id.btn_resolution) {
                //清晰度按钮
                if (null != qualitiesBeans && qualitiesBeans.size() > 0) {
                    if (!qualityPanelVisible) {
                        setControlsVisible(false);
                        // All four entries are hidden first, then each bean shows the entry for
                        // its level and becomes that entry's tag. Levels outside 1 to 4 are
                        // skipped, and a later bean with the same level replaces the tag.
                        quality1Text.setVisibility(View.GONE);
                        quality2Text.setVisibility(View.GONE);
                        quality3Text.setVisibility(View.GONE);
                        quality4Text.setVisibility(View.GONE);
                        for (int i = 0; i < qualitiesBeans.size(); ++i) {
                            if (null == qualitiesBeans.get(i)) {
                                continue;
                            }
                            switch (qualitiesBeans.get(i).getQuality()) {
                                case 1:
                                    quality1Text.setVisibility(View.VISIBLE);
                                    quality1Text.setTag(R.id.video_info_bean, qualitiesBeans.get(i));
                                    break;
                                case 2:
                                    quality2Text.setVisibility(View.VISIBLE);
                                    quality2Text.setTag(R.id.video_info_bean, qualitiesBeans.get(i));
                                    break;
                                case 3:
                                    quality3Text.setVisibility(View.VISIBLE);
                                    quality3Text.setTag(R.id.video_info_bean, qualitiesBeans.get(i));
                                    break;
                                case 4:
                                    quality4Text.setVisibility(View.VISIBLE);
                                    quality4Text.setTag(R.id.video_info_bean, qualitiesBeans.get(i));
                                    break;
                            }
                        }
                        // Every entry's style is reset before the entry for currentQualityIndex is
                        // highlighted; with index 0 none is highlighted.
                        quality1Text.setBackgroundDrawable(null);
                        quality2Text.setBackgroundDrawable(null);
                        quality3Text.setBackgroundDrawable(null);
                        quality4Text.setBackgroundDrawable(null);
                        quality1Text.setTextColor(Color.parseColor("#FFFFFF"));
                        quality2Text.setTextColor(Color.parseColor("#FFFFFF"));
                        quality3Text.setTextColor(Color.parseColor("#FFFFFF"));
                        quality4Text.setTextColor(Color.parseColor("#FFFFFF"));
                        if (currentQualityIndex == 1) {
                            quality1Text.setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(R.drawable.bg_hollow_button_radius_50));
                            quality1Text.setTextColor(Color.parseColor("#6DC898"));
                        } else if (currentQualityIndex == 2) {
                            quality2Text.setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(R.drawable.bg_hollow_button_radius_50));
                            quality2Text.setTextColor(Color.parseColor("#6DC898"));
                        } else if (currentQualityIndex == 3) {
                            quality3Text.setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(R.drawable.bg_hollow_button_radius_50));
                            quality3Text.setTextColor(Color.parseColor("#6DC898"));
                        } else if (currentQualityIndex == 4) {
                            quality4Text.setBackgroundDrawable(getContext().getResources()
                                    .getDrawable(R.drawable.bg_hollow_button_radius_50));
                            quality4Text.setTextColor(Color.parseColor("#6DC898"));
                        }
                        // The panel is made visible and the resolution button hidden before the
                        // slide-in starts; qualityPanelVisible becomes true only when the slide-in
                        // ends.
                        qualityLayout.setVisibility(View.VISIBLE);
                        resolutionText.setVisibility(View.GONE);
                        qualityLayout.startAnimation(showQualityAnim);
                    }
                } else {
                    Toast.makeText(getContext(), "该视频不是多码率视频", Toast.LENGTH_SHORT).show();
                }
            } else if (v.getId() == R.id.ibtn_download) {
                //下载按钮被点击
                if (downloadListener != null) {
                    downloadListener.onClick(v);
                }
            } else if (v.getId() == R.id.rl_back) {
                //返回按钮被点击
                if (backListener != null) {
                    backListener.onClick(v);
                }
            } else if (v.getId() == R.id.btn_share) {
                //分享按钮被点击
                if (shareListener != null) {
                    shareListener.onClick(v);
                }
            } else if (v.getId() == R.id.btn_speed) {
                //速度按钮被点击
                if (speedListener != null) {
                    speedListener.onClick(v);
                }
            }
        }
    }

    /**
     * Takes the text before the first comma, splits it on x or X and grades the first of the two
     * numbers. Example: 480x320 gives 480, which falls in the up-to-720 tier and returns the
     * second label. A missing or unparsable value, including null input, is caught and the default
     * label is returned.
     */
    public String getResolutionDescription(String info) {
        String result = "超清";
        try {
            String[] brInfo = info.trim().split(",");
            // An empty first part, or a split that does not give exactly two numbers, keeps the
            // default label.
            if (brInfo[0].length() > 0) {
                String[] widthHeight = brInfo[0].trim().split("[xX]");
                if (widthHeight.length == 2) {
                    int height = Integer.parseInt(widthHeight[0]);
                    if (height <= 0) {
                        result = "未知";
                    } else if (height <= 320) {
                        result = "标清";
                    } else if (height <= 720) {
                        result = "高清";
                    } else if (height <= 1080) {
                        result = "超清";
                    } else {
                        result = "超清";
                    }
                }
            }
        } catch (Exception ex) {
            Log.d("SszVideoControllerView", "getDescriptionOfResolution exception:"+ex.getMessage());
        }
        Log.d("SszVideoControllerView", "getDescriptionOfResolution orig="+info+";result="+result);
        return result;
    }

    public void setDownloadListener(View.OnClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setBackListener(View.OnClickListener backListener) {
        this.backListener = backListener;
    }

    public void setSpeedListener(View.OnClickListener speedListener) {
        this.speedListener = speedListener;
    }

    public void setShareListener(View.OnClickListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void setCurrentSpeed(float speed) {
        // The tag keeps the raw speed; the text is rounded to one decimal, so 1.5 shows 1.5X and 2
        // shows 2.0X.
        speedText.setTag(speed);
        speedText.setText(new DecimalFormat("0.0").format(speed) + "X");
    }

    /**
     * Cards drive the forward seek checks in onSeek; nodes go to the seek bar, whose list
     * seekToNode searches for the tapped node's index.
     */
    public void setCardsAndNodes(List<CardInfoBean> cards, List<Integer> nodes) {
        this.cardInfos = cards;
        seekBar.setNodes(nodes);
    }

    /**
     * Replaces maxDragProgress outright and can lower it, unlike setProgress.
     */
    public void setCanDragProgress(int progress) {
        this.maxDragProgress = progress;
    }

    //使手指头松开的地方依然出现丢枕点图标，如果点击图标，则进行跳转到对应的丢枕点，并且消失当前的播放控件
    private void seekToNode(int time, int anchor) {
        // A time missing from the bar's node list gives -1, so the button is then shown with 0.
        int index = seekBar.getNodes().indexOf(time);
        // The stored target is two seconds before the node, clamped at 0: a node at 30000 gives
        // 28000, and one at 1500 gives 0.
        int position = time - 2000;
        position = position < 0 ? 0 : position;

        // Slot 0 holds the position that the play point click listener reads back as an Integer;
        // slot 1 holds the anchor.
        Cargo cargo = Cargo.obtain();
        cargo.put(0, position);
        cargo.put(1, anchor);
        playPointButton.setTag(cargo);
        playPointButton.show(index + 1, anchor);
    }

    public enum VideoState {LOCAL, ONLINE}

    public interface ChangeQuality {
        void onQualityChanged(QualitiesBean bean);
    }

    /**
     * getNodeType supplies each card's type to onSeek, which treats types 0 and 2 specially;
     * onSeekChecked gets the drag start and the bar's position after an accepted seek; onPause
     * runs before the play button pauses; onTick runs on every timer tick.
     */
    public interface VideoControllIfc {
        void onSeekChecked(int seekStart, int seekEnd);
        void showTip(String info);
        int getNodeType(String nodeId);
        void onPause();
        void onTick();
    }
}
