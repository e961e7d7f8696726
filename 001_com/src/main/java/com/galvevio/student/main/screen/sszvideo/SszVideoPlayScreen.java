/*
 * Hosts a video lesson screen that plays a video through SszVideoMainView and collects
 * blank-filling answers through a web keyboard. Commands arrive as numbered messages in
 * receiveMessage, and the view calls back through the two implemented interfaces. Most callbacks
 * pack their data into a Cargo and forward it to the observer given at construction. Play progress
 * and per-card answer state are read and written through StorageService, keyed by the video id.
 * mainView exists only after createContentView, and videoBean is set by message 4602 or 4603,
 * which the progress and answer callbacks rely on.
 */
package com.galvevio.student.main.screen.sszvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.video.bean.SszVideoInfoBean;
import com.example.video.bean.VideoStudentAnswerBean;
import com.example.video.contract.IBlankFillingQuestion;
import com.example.video.info.VideoInfo;
import com.example.video.view.SszVideoMainView;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.ui.BottomBar;
import com.galvevio.base.ui.MainActionBar;
import com.galvevio.base.ui.Screen;
import com.galvevio.base.web.WebComponent;
import com.galvevio.base.web.WebObserver;
import com.galvevio.student.R;
import com.galvevio.student.main.screen.sszvideo.danmaku.IDanmaku;
import com.galvevio.student.main.screen.sszvideo.danmaku.TranslateDanmaku;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.ConstDef;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SszVideoPlayScreen extends Screen implements IBlankFillingQuestion,SszVideoMainView.VideoMainInterFace {

    /**
     * Current video data, replaced by messages 4602 and 4603; its card list drives the resume
     * step-back and the last-card check.
     */
    private SszVideoInfoBean.DataBean videoBean;
    private SszVideoMainView mainView;
    /**
     * Keyboard web view, created lazily and reused across questions; its tag holds the blank count
     * for the question now showing.
     */
    private WebComponent webComponent;
    /**
     * Set when playback reaches the end and cleared on a new video or a replay; decides whether
     * onScreenHide stores zero progress.
     */
    private boolean completed = false;
    private IObserver observer;
    /**
     * Created by message 4605 and kept with resumeRunnable so onScreenDestroy can cancel a pending
     * resume.
     */
    private Handler handler;
    private Runnable resumeRunnable;
    private Runnable delayedRunnable;
    /**
     * Id of the question whose keyboard is showing; when it is empty, the keyboard submit is
     * reported as unhandled.
     */
    private String questionId;
    public SszVideoPlayScreen(Context context, IObserver h) {
        super(context, h);
        this.observer = h;
    }

    private void applyVideoInfo(SszVideoInfoBean.DataBean videoBean) {
        mainView.setVideoInfo(videoBean);
    }

    private void playVideo(SszVideoInfoBean.DataBean dataBean, int playProgress){
        mainView.playVideo(dataBean,playProgress);
    }

    private void applyLocalVideoInfo(VideoInfo videoInfo) {
        mainView.setLocalVideoInfo(videoInfo);
    }

    @Override
    protected ScreenStatisticBean getScreenStatisticBean() {
        return null;
    }

    /**
     * Handles the commands by number and returns true for each listed one, false for any other.
     */
    @Override
    public boolean receiveMessage(int messageType,IContainer args,IContainer result) {
        boolean handle = false;
        switch (messageType) {
            case 4602:
                Object videoInfo = args.get(202);
                if (videoInfo instanceof SszVideoInfoBean.DataBean) {
                    completed = false;
                    videoBean = (SszVideoInfoBean.DataBean) args.get(202);
                    // Resume point in the same millisecond scale as the card times, or 0 when key
                    // 211 is absent.
                    int lastPlayTime = args.contains(211)?(int)args.get(211):0;
                    if (args.contains(210)){
                        Boolean canDrag = (Boolean) args.get(210);
                        mainView.setCanDrag(canDrag);
                    }
                    if (videoBean != null && videoBean.getVideoInfo() != null && videoBean.getVideoInfo().getCardInfo() != null && !videoBean.getVideoInfo().getCardInfo().isEmpty()) {
                        for (SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean bean : videoBean.getVideoInfo().getCardInfo()) {
                            try {
                                // Card time is in seconds; for example "12.5" gives 12500, so a
                                // resume point from 10500 to 13500 moves back 4000, and 12000
                                // becomes 8000. Each card is checked in list order against the
                                // already adjusted value, and an unparsable time skips only this
                                // check.
                                float time = Float.parseFloat(bean.getTime()) * 1000;
                                // step back when resuming right at a card so that it is shown again
                                if (lastPlayTime <= time + 1000 && lastPlayTime >= time - 2000) {
                                    lastPlayTime -= 4000;
                                }
                            } catch (Exception e) {
                            }
                            // The first card of type 2 preloads the keyboard page with the number
                            // placeholder removed, so showBlankFilling can reuse the loaded page
                            // when its URL contains "keyboard".
                            if (bean.getType() == 2 && webComponent == null) {
                                webComponent = createWebComponent();
                                String url = ConstDef.keyboardUrl.replace(":NUMBER", "");
                                webComponent.loadUrl(url, true);
                            }
                        }
                    }
                    // The same adjusted point goes to setCanDragProgress and to playback.
                    mainView.setCanDragProgress(lastPlayTime);
                    playVideo(videoBean,lastPlayTime);
                } else {
                    // Any other payload is cast to a local VideoInfo, so key 202 must hold one of
                    // the two types.
                    applyLocalVideoInfo((VideoInfo) args.get(202));
                }
                handle = true;
                break;
            case 4603:
                // Restarts playback at the given progress without the card step-back or the
                // keyboard preload.
                SszVideoInfoBean.DataBean dataBean = (SszVideoInfoBean.DataBean) args.get(202);
                int progress = (int) args.get(206);
                videoBean = dataBean;
                playVideo(videoBean,progress);
                handle = true;
                break;
            case 4604:
                if (mainView != null){
                    mainView.pausePlayback();
                }
                handle = true;
                break;
            case 4605:
                // Playback resumes 2000 ms later; the handler and runnable are kept in fields so
                // onScreenDestroy can cancel the resume.
                handler = new Handler();
                resumeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        if (mainView != null){
                            mainView.resumePlayback();
                        }
                    }
                };
                handler.postDelayed(resumeRunnable,2000);
                handle = true;
                break;
            case 4606:
                // Shows a right or wrong banner only when -21 is present, and the message counts
                // as handled either way.
                if (args != null && args.contains(-21)){
                    boolean right = (boolean) args.get(-21);
                    showAnswerDanmaku(right);
                }
                handle = true;
                break;
        }
        return handle;
    }

    @Override
    protected MainActionBar createActionBar() {
        return null;
    }

    @Override
    protected View createHeaderView() {
        return null;
    }

    @Override
    protected BottomBar createBottomBar() {
        return null;
    }

    @Override
    protected ViewGroup createContentView() {
        // Builds the player view and registers this screen for both callback interfaces; until
        // this runs, mainView is null.
        mainView = new SszVideoMainView(getContext());
        mainView.setVideoMainInterFace(this);
        mainView.setIBlankFillingQuestion(this);
        return mainView;
    }

    @Override
    public void onViewClick(int clickView, View view) {

    }

    @Override
    protected void onScreenHide() {
        // Progress is stored before the player is released, because the current position is read
        // from mainView.
        super.onScreenHide();
        if (mainView != null) {
            if (videoBean != null && videoBean.getVideoInfo() != null && !TextUtils.isEmpty(videoBean.getVideoInfo().getVideoId())) {
                // A finished video stores 0 so the next open starts over. Otherwise progress is
                // saved only if it passes the stored value; for example, stored 30000 and current
                // 20000 keeps 30000.
                if (completed) {
                    StorageService.getsInstance().savePlayProgress(videoBean.getVideoInfo().getVideoId(), 0);
                } else {
                    int lastPlay = StorageService.getsInstance().getPlayProgress(videoBean.getVideoInfo().getVideoId());
                    if (mainView.getCurrentPosition() > lastPlay) {
                        StorageService.getsInstance().savePlayProgress(videoBean.getVideoInfo().getVideoId(), mainView.getCurrentPosition());
                    }
                }
            }
            mainView.release();
        }
        // Restores the activity orientation and window flags on leaving; the context must be an
        // Activity for these casts.
        if (getContext() != null) {
            ((Activity) getContext()).setRequestedOrientation(1);
            ((Activity) getContext()).getWindow().setFlags(2048, 1024);
        }
    }

    @Override
    protected void onScreenDestroy() {
        // Cancels the pending resume so it does not run after the screen is gone.
        if (handler != null && resumeRunnable != null){
            handler.removeCallbacks(resumeRunnable);
        }
        if (handler != null && delayedRunnable != null){
            handler.removeCallbacks(delayedRunnable);
        }
    }

    @Override
    public void submitAnswer(VideoStudentAnswerBean answerBean){
        // The Cargo is recycled as soon as handleMessage returns, so the observer must copy
        // anything it needs to keep; the same pattern holds for the other forwarding callbacks.
        Cargo data = Cargo.obtain();
        data.put(203,answerBean);
        observer.handleMessage(4400,data,null);
        data.recycle();
    }

    @Override
    public void onBack() {
        observer.handleMessage(4403,null,null);
    }

    @Override
    public void onShare() {
        Cargo data = Cargo.obtain();
        data.put(33,mainView);
        this.observer.handleMessage(4404,data,null);
        data.recycle();
    }

    @Override
    public void onReplay() {
        // Clearing completed makes a later hide save the real position again instead of 0.
        completed = false;
        applyVideoInfo(videoBean);
    }

    @Override
    public void onContinue() {
        // Sends the same message as onBack.
        observer.handleMessage(4403,null,null);
    }

    @Override
    public void onRetry(int seek) {
        Cargo data = Cargo.obtain();
        // The seek value is sent under key 206, the same key that message 4603 reads as progress.
        data.put(206, Integer.valueOf(seek));
        this.observer.handleMessage(4405,data,null);
        data.recycle();
    }

    @Override
    public void reportEvent(String statisticsID, Map<String, String> parameters) {
        Cargo data = Cargo.obtain();
        data.put(37, statisticsID);
        data.put(201, parameters);
        this.observer.handleMessage(4406,data,null);
        data.recycle();
    }

    @Override
    public void onWordSelected(String word) {
        Cargo cargo = Cargo.obtain();
        // Forwards the selected word under key -1 as message 30.
        cargo.put(-1, word);
        this.observer.handleMessage(30, cargo, null);
        cargo.recycle();
    }

    @Override
    public void onVideoCompleted() {
        // With no cards, completion is reported at once as 4407; with cards, 4407 waits until
        // reportAnswer finds that the latest card is answered.
        completed = true;
        if(videoBean == null || videoBean.getVideoInfo() == null || videoBean.getVideoInfo().getCardInfo() == null || videoBean.getVideoInfo().getCardInfo().isEmpty()){
            this.observer.handleMessage(4407,null,null);
        }
    }

    @Override
    public void reportAnswer(String cardId, int qid) {
        Cargo data = Cargo.obtain();
        data.put(238, cardId);
        data.put(34, Integer.valueOf(qid));
        this.observer.handleMessage(4408,data,null);
        data.recycle();
        // Checked after the answer is forwarded, so 4407 follows only once the latest-timed card
        // has a stored non-zero state.
        if (isLastCardAnswered()){
            this.observer.handleMessage(4407,null,null);
        }
    }

    @Override
    public int queryAnswerState(String cardId) {
        // Returns 0 when there is no video id, and isLastCardAnswered treats 0 as unanswered.
        if (videoBean != null && videoBean.getVideoInfo() != null && !TextUtils.isEmpty(videoBean.getVideoInfo().getVideoId())) {
            return StorageService.getsInstance().getAnswerState(videoBean.getVideoInfo().getVideoId(), cardId);
        }
        return 0;
    }

    @Override
    public void onVideoProgress() {
        // Called during playback; it saves the position only when it passes the stored value, so
        // the stored progress only moves forward.
        if (mainView != null) {
            int lastPlay = StorageService.getsInstance().getPlayProgress(videoBean.getVideoInfo().getVideoId());
            if (mainView.getCurrentPosition() > lastPlay) {
                StorageService.getsInstance().savePlayProgress(videoBean.getVideoInfo().getVideoId(), mainView.getCurrentPosition());
            }
        }
    }

    @Override
    public void showBlankFilling(ViewGroup blankContainer, final List<String> answers, String questionId) {
        // Clears the container, then places the shared keyboard in it.
        blankContainer.removeAllViews();
        if (webComponent ==null){
            webComponent = createWebComponent();
        }
        webComponent.setWebViewEnabled(true);
        this.questionId = questionId;
        // A null answer list still gets one blank; the count is kept in the tag for the submit
        // handler to read back.
        int size = answers != null?answers.size():1;
        webComponent.setTag(size);
        // Loads the keyboard page with the count when no keyboard page is loaded, and otherwise
        // only updates the count on the loaded page; for example, three answers give NUMBER 3.
        if (TextUtils.isEmpty(webComponent.getUrl()) || !webComponent.getUrl().contains("keyboard")) {
            String url = ConstDef.keyboardUrl.replace(":NUMBER", String.valueOf(size));
            webComponent.loadUrl(url, true);
        }else {
            webComponent.setKeyboardNumber(size);
        }
        blankContainer.addView(webComponent);
    }

    /**
     * Builds a transparent full-size web view whose message 22 submits the typed answers; any
     * other message is reported unhandled.
     */
    private WebComponent createWebComponent() {
        WebComponent webComponent = new WebComponent(getContext());
        webComponent.setWebBackgoundColor(Color.TRANSPARENT);
        webComponent.setLoadingViewVisible(false);
        webComponent.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        webComponent.setWebObserver(new WebObserver() {
            @Override
            public boolean handleMessage(int messageType, IContainer args, IContainer result) {
                boolean handleMessage = true;
                switch (messageType) {
                    case 22:
                        // The keyboard is disabled and the player restarted first, so playback
                        // continues even if the answer cannot be sent.
                        onAnswerSubmitted((int) SszVideoPlayScreen.this.webComponent.getTag());
                        if (videoBean != null && videoBean.getVideoInfo() != null) {
                            if(TextUtils.isEmpty(questionId)){
                                handleMessage = false;
                            }else {
                                // Expects JSON with an "answers" array under key 1; a missing
                                // array or a parse failure is printed and the answer is dropped.
                                String answers = (String) args.get(1);
                                try {
                                    JSONObject jsonObject = new JSONObject(answers);
                                    VideoStudentAnswerBean answerBean = new VideoStudentAnswerBean();
                                    JSONArray jsonArray = jsonObject.optJSONArray("answers");
                                    List<String> stringList = new ArrayList<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        stringList.add(jsonArray.optString(i));
                                    }
                                    answerBean.data.answers = stringList;
                                    answerBean.data.lessonId = videoBean.getVideoInfo().getLessonId();
                                    answerBean.data.videoId = videoBean.getVideoInfo().getVideoId();
                                    answerBean.data.questionId = SszVideoPlayScreen.this.questionId;
                                    Cargo data = Cargo.obtain();
                                    data.put(203, answerBean);
                                    observer.handleMessage(4400, data, null);
                                    data.recycle();
                                    // Marks the card with state 3, which can also end the lesson
                                    // through reportAnswer.
                                    reportAnswer(questionId, 3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else {
                            handleMessage = false;
                        }
                        break;
                    default:
                        handleMessage = false;
                }
                return handleMessage;
            }

            @Override
            public void onError(String errorMessage) {
            }
        });
        return webComponent;
    }

    private void onAnswerSubmitted(int number) {
        // Locks the keyboard input, then restarts and re-enables the player view.
        webComponent.setWebViewEnabled(false);
        if (mainView != null){
            mainView.startPlayer();
        }
        if (mainView != null){
            mainView.setEnabled(true);
        }
    }

    /**
     * Finds the card with the greatest time above 0 and reports whether its stored state is
     * non-zero. Unparsable or non-positive times are never chosen, and ties keep the earlier card;
     * for example, times 3, 10, 10 pick the second card. The state is read only on the final loop
     * pass, so false also covers a list with no usable time.
     */
    private boolean isLastCardAnswered() {
        boolean isLast = false;
        if (videoBean != null && videoBean.getVideoInfo() != null &&
                !TextUtils.isEmpty(videoBean.getVideoInfo().getVideoId()) &&
                videoBean.getVideoInfo().getCardInfo() != null && !videoBean.getVideoInfo().getCardInfo().isEmpty()) {
            List<SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean> cardInfoBeans = videoBean.getVideoInfo().getCardInfo();
            float time = 0.0f;
            SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean lastTimeCard = null;
            for (int i = 0; i<cardInfoBeans.size(); i++){
                SszVideoInfoBean.DataBean.VideoInfoBean.CardInfoBean cardInfoBean = cardInfoBeans.get(i);
                try {
                    float itemTime = Float.parseFloat(cardInfoBean.getTime()) * 1000;
                    if (itemTime > time) {
                        time = itemTime;
                        lastTimeCard = cardInfoBean;
                    }
                } catch (Exception e) {
                }
                if(i == cardInfoBeans.size()-1){
                    if (lastTimeCard != null){
                        isLast = StorageService.getsInstance().getAnswerState(videoBean.getVideoInfo().getVideoId(),lastTimeCard.getCardId()) != 0;
                    }
                }
            }
        }
        return isLast;
    }

    /**
     * Slides the right or wrong banner across the player's danmaku layer for 7500 ms; mainView
     * must already exist.
     */
    public void showAnswerDanmaku(boolean isRight){
        RelativeLayout root = mainView.getDanmakuLayout();
        IDanmaku danmaku = new TranslateDanmaku(getContext(),isRight?R.layout.layout_answer_right:R.layout.layout_answer_wrong);
        danmaku.show(root,7500);
    }

}
