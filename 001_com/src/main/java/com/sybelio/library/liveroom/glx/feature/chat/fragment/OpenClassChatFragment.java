/*
 * Chat panel view for an open-class live room: it inflates the chat layout into itself, hosts a
 * MultiChatFragment message list, and drives the input bar, the shield toggle and an emoji panel.
 * init wires the views and session observers, then subscribes to the presenter and the message
 * dispatcher; onDestroy undoes those subscriptions and tears down the list and the handler. Input
 * moves between enabled and disabled through disabledMsg, which both the chat-disabled callback
 * and the private-forbid event route into, and only the enabled state forwards input taps to the
 * listener. A weak-reference handler runs a one-second countdown that changes chatEntry, which
 * gates what onHideKeyboard schedules.
 */
package com.sybelio.library.liveroom.glx.feature.chat.fragment;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.ChatType;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.chat.callback.IChatDisableMsg;
import com.sybelio.library.liveroom.glx.feature.chat.fragment.observer.OpenClassChatFragmentObserver;
import com.sybelio.library.liveroom.glx.feature.chat.presenter.OpenClassChatPresenter;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.kvo.observer.CourseMsgObserver;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseKeyboardObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNoticeInputTextChangeObserver;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.handler.AbstractWeakReferenceHandler;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassChatFragment extends CourseRelativeLayout implements IChatDisableMsg,
        CourseKeyboardObserver, CourseMsgObserver, CourseEventObserver, View.OnClickListener,
        CourseNoticeInputTextChangeObserver {

    private static final String TAG = "OpenClassChatFragment";

    /**
     * True while chat input is closed; onStartChat reads it to decide whether the input text gets
     * a click listener.
     */
    private boolean disabledMsg = false;

    /**
     * Hint shown by the last disable that did not come from the private-forbid event; enableInput
     * resets it to the default hint.
     */
    private String disableStr = "";

    private boolean autoStarted = false;

    private String chatMsg = "";

    private RelativeLayout root;

    private View noticeView;

    private ImageView tvIv2;

    private TextView tvNotice;

    private LinearLayout llInput;

    private TextView chatInputText;

    private LinearLayout llShieldMessage;

    private LinearLayout llEmoji;

    private ImageView ivShieldMessage;

    private TextView tvShieldMessage;

    private boolean isEmojiShow = false;

    private ImageView ivEmojiLabel;

    private EmojiView emojiView;

    private MultiChatFragment multiFM;

    private FrameLayout fmContainer;

    /**
     * Starts at 4; onHideKeyboard only acts when it is 0, and the countdown sets it to 8 once time
     * runs out.
     */
    private int chatEntry = 4;

    private final long ONECE_TIME = 1000;

    /**
     * Countdown length in seconds, 3 * 60 = 180; the handler decrements it on every tick.
     */
    private int TOTAL_TIME_SEC = 60 * 3;

    private int DEFAULT_INTERVAL = 200;

    /**
     * One-shot flag set by event 60172 so the next disableInput keeps the previous disableStr;
     * disableInput clears it again.
     */
    private boolean isFromPrivateForbid = false;

    private static final int MSG_COUNTDOWN_TIME = 1130;

    private static final int MSG_SHOW_VIEW = 1131;

    private static final int MSG_SHOW_MVP_VIEW = 1132;

    private static final int MSG_SHOW_CONTINUE_RIGHT_VIEW = 1133;

    /**
     * Each run posts one MSG_COUNTDOWN_TIME to the handler, which then reposts this runnable to
     * keep the countdown going.
     */
    private Runnable mCountDownRunnable = new Runnable() {

        public void run() {
            Message message = handler.obtainMessage(MSG_COUNTDOWN_TIME);
            handler.sendMessage(message);
        }
    };

    /**
     * Posts MSG_SHOW_VIEW; onHideKeyboard schedules it with a delay.
     */
    private Runnable showViewRunnable = new Runnable() {

        public void run() {
            Message message = handler.obtainMessage(MSG_SHOW_VIEW);
            handler.sendMessage(message);
        }
    };

    private OpenClassChatFragmentListener listener;

    private OpenClassChatPresenter mPresenter;

    public void setListener(OpenClassChatFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the host; in this class only onTouchInput is called, when an enabled input text
     * is tapped.
     */
    public interface OpenClassChatFragmentListener {

        void onTouchInput ();

        void onChatSendMsg(String msg);

        void changeVideoLine(StreamItem item, boolean userSwitch, SwitchLineReason reason);
    }

    public OpenClassChatFragment(Context context) {
        super(context);
    }

    public OpenClassChatFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassChatFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OpenClassChatFragment(Context context, AttributeSet attrs, int defStyle, int a) {
        super(context, attrs, defStyle, a);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Inflates with attachToRoot true, so the layout's views become children of this view and
        // findViewById below searches them.
        View view = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_chat_fragment, this, true);
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        bingingObserverHandler(new OpenClassChatFragmentObserver(this));

        LiveCourseGlxConfig.setChatType(ChatType.GROUP_CHAT);
        // The presenter is created before any event subscription, because addEventListener calls
        // into it.
        mPresenter = new OpenClassChatPresenter(this, ChatType.GROUP_CHAT, "fm_open");

        root = view.findViewById(R.id.root);

        noticeView = view.findViewById(R.id.view_notice);
        tvIv2 = view.findViewById(R.id.iv2);
        tvNotice = view.findViewById(R.id.live_tv_notice);
        tvNotice.setMaxLines(2);

        llInput = view.findViewById(R.id.ll_input);
        chatInputText = view.findViewById(R.id.chat_input_text);
        llInput.setOnClickListener(this);

        llShieldMessage = view.findViewById(R.id.ll_pingbi);
        llShieldMessage.setOnClickListener(this);

        ivShieldMessage = view.findViewById(R.id.iv_pingbi);
        tvShieldMessage = view.findViewById(R.id.tv_pingbi);
        llEmoji = view.findViewById(R.id.ll_emoji);
        ivEmojiLabel = view.findViewById(R.id.iv_emoji_label);
        ivEmojiLabel.setOnClickListener(this);

        ImageSupport.setBackgroundBitmapResource(ivShieldMessage, R.drawable.liveroom_glx_ping_bi);

        fmContainer = view.findViewById(R.id.fm_container);

        // If the activity is no longer valid, init stops here, so multiFM stays null and no
        // presenter or dispatcher subscription is made; later code null-checks multiFM for this
        // reason.
        if (SystemUtil.isActivityInviladate(getActivity())) {
            return;
        }

        multiFM = new MultiChatFragment(context, "fm_open");
        fmContainer.addView(multiFM);
        multiFM.setVisibility(VISIBLE);
        addEventListener();

        if (autoStarted) {
            autoStarted = false;
            onStartChat(true);
        }
        showNotice();
        if (LiveCourseGlxConfig.isPlayback()) {
            ivEmojiLabel.setVisibility(GONE);
        } else {
            ivEmojiLabel.setVisibility(VISIBLE);
        }
        // Starts chat right away when first loading has already finished; otherwise onStartChat is
        // left to an outside caller.
        if(LiveCourseGlxConfig.isFirstLoadingFinished()) {
            onStartChat(true);
        }
    }

    /**
     * Registers the presenter's listeners and subscribes this view to FORBID_PRIVATE_INPUT, whose
     * events arrive in handleMessage(int, ...); delEventListener is the matching teardown.
     */
    private void addEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(OpenClassChatFragment.class.getSimpleName(), "addEventListener");
        }
        mPresenter.addEventListener(false);
        CourseMessageDispatch.withEvent().subscribe(this, CourseMessageEvent.FORBID_PRIVATE_INPUT);
    }


    private void delEventListener() {
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportEventListenerLog()) {
            LiveLog.d(OpenClassChatFragment.class.getSimpleName(), "deleteEventListener");
        }
        mPresenter.delEventListener();
        CourseMessageDispatch.withIfNull().unsubscribe(this);
    }

    /**
     * Ignores its argument and resizes the shield control in pixels: a 6dp left margin, an 18dp
     * square icon and 10sp text. The casts assume both views sit in LinearLayout parents.
     */
    public void resetLayoutParams(CourseActivityLayoutData activityLayout) {
        Activity activity = getActivity();
        if (SystemUtil.isActivityInviladate(activity)) {
            return;
        }
        int mask = ScreenUtils.dp2px(activity, 18);
        int tvMask = ScreenUtils.sp2px(activity, 10);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llShieldMessage.getLayoutParams();
        params.leftMargin = ScreenUtils.dp2px(activity, 6);
        llShieldMessage.setLayoutParams(params);

        params = (LinearLayout.LayoutParams) ivShieldMessage.getLayoutParams();
        params.width = mask;
        params.height = mask;
        ivShieldMessage.setLayoutParams(params);
        tvShieldMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvMask);

    }

    /**
     * Puts the input into a read-only look: clears the text, shows the given hint in the disabled
     * colour and removes the click listener, so taps no longer reach onTouchInput. It then asks
     * for the keyboard to be reset and clears the one-shot private-forbid flag.
     */
    private void disableInput(String text) {
        Activity activity = getActivity();
        if (SystemUtil.isActivityInviladate(activity)) {
            return;
        }
        int hintColor = ContextCompat.getColor(activity, R.color.liveroom_glx_input_font_disabled);
        chatInputText.setText("");
        chatInputText.setHint(text);
        chatInputText.setTextColor(hintColor);
        chatInputText.setHintTextColor(hintColor);
        chatInputText.setOnClickListener(null);
        // When the disable came from the private-forbid event, the stored hint is kept, so
        // disableStr still holds the earlier reason.
        if (!isFromPrivateForbid) {
            this.disableStr = text;
        }

        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_REST);
        isFromPrivateForbid = false;
    }

    /**
     * Reverses disableInput: restores the default hint, resets disableStr to it, uses the normal
     * colour for both text and hint, and reattaches the tap listener that forwards to
     * listener.onTouchInput.
     */
    private void enableInput() {
        Activity activity = getActivity();
        if (SystemUtil.isActivityInviladate(activity)) {
            return;
        }
        int textColor = ContextCompat.getColor(activity, R.color.liveroom_glx_input_font);
        chatInputText.setText("");
        chatInputText.setHint("输入内容");
        disableStr = "输入内容";
        chatInputText.setTextColor(textColor);
        chatInputText.setHintTextColor(textColor);

        chatInputText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTouchInput();
                }
            }
        });
    }


    /**
     * true shows the unshielded icon and label, false the shielded ones; callers pass the inverse
     * of isFilterOthersStudentChat.
     */
    private void setShieldClickable(boolean update) {
        if (update) {
            ImageSupport.setBackgroundBitmapResource(ivShieldMessage, R.drawable.liveroom_glx_ping_bi);
            tvShieldMessage.setText("屏蔽");
            tvShieldMessage.setTextColor(Color.parseColor("#ffff9933"));
        } else {
            ImageSupport.setBackgroundBitmapResource(ivShieldMessage, R.drawable.liveroom_glx_yi_ping_bi);
            tvShieldMessage.setText("已屏蔽");
            tvShieldMessage.setTextColor(Color.parseColor("#828D9D"));
        }
    }



    /**
     * Outside open-class playback, this starts the message list and shows the input text,
     * attaching the tap listener only when chat is not disabled. In playback the whole input row
     * is hidden instead.
     */
    public void onStartChat(boolean auto) {
        if (!CourseVideoType.OPEN_CLASS_PLAYBACK.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            if (multiFM != null) {
                multiFM.onStartChat(auto);
            }
            chatInputText.setVisibility(View.VISIBLE);
            if (disabledMsg) {
                chatInputText.setOnClickListener(null);
            } else {
                chatInputText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onTouchInput();
                        }
                    }
                });
            }

        } else {
            llInput.setVisibility(View.GONE);
        }
    }

    /**
     * Whether other students' messages are hidden; each shield tap flips it and passes the new
     * value to multiFM.
     */
    private boolean isFilterOthersStudentChat = false;

    @Override
    public void onClick(View v) {
        // The shield toggle only acts in group chat; each tap flips the filter, updates the label,
        // reports the on or off log type and shows a toast.
        if (v == llShieldMessage && LiveCourseGlxConfig.getChatType() == ChatType.GROUP_CHAT) {
            isFilterOthersStudentChat = !isFilterOthersStudentChat;
            multiFM.setFilterOtherStudentChat(isFilterOthersStudentChat);

            if (isFilterOthersStudentChat) {

                setShieldClickable(false);
                LiveLogReportManager.reportReportLog(LiveLogReportType.CHAT_SHIELD_ON);
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST, "已屏蔽其他同学的聊天");
            } else {

                setShieldClickable(true);
                LiveLogReportManager.reportReportLog(LiveLogReportType.CHAT_SHIELD_OFF);
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SHOW_TOAST, "已显示其他同学的聊天");
            }
        } else if (v == noticeView) {
            Activity activity = getActivity();
            if (SystemUtil.isActivityInviladate(activity)) {
                return;
            }
            LiveLogReportManager.reportReportLog(LiveLogReportType.NOTICE_CLICK);
            // The notice view's tag is cast to String and opened as the web view's URL, so
            // whatever sets the tag must store a String there.
            SystemUtil.openWebView(activity, (String) v.getTag(), "");
        } else if (v == ivEmojiLabel) {
            if (SystemUtil.isActivityInviladate(getActivity())) {
                return;
            }
            showEmoji();
        }
    }

    public void setEnable(boolean enable) {
        llShieldMessage.setEnabled(enable);
    }

    public void showNotice() {

    }

    public void dismissNotice() {
        if (noticeView != null) {
            noticeView.setVisibility(View.GONE);
        }
    }

    /**
     * Restores group-chat mode. Input state follows a fixed priority: chat closed by the teacher
     * wins, then a forbidden state with its own tip, otherwise input is enabled. Both disable
     * branches require multiFM to exist.
     */
    private void switchGroupChat() {
        if (SystemUtil.isActivityInviladate(getActivity())) {
            return;
        }
        LiveCourseGlxConfig.setChatType(ChatType.GROUP_CHAT);
        setShieldClickable(!isFilterOthersStudentChat);
        llShieldMessage.setClickable(true);
        showNotice();

        if (multiFM != null) {
            multiFM.setVisibility(VISIBLE);
        }
        if (multiFM != null && LiveCourseGlxConfig.LIVE_INFO.sChatDisabled) {
            disabledMsg(true, "老师已关闭聊天");
        } else if (multiFM != null && LiveCourseGlxConfig.LIVE_INFO.sIsForBidden) {
            disableInput(LiveCourseGlxConfig.LIVE_INFO.sForBiddenTip);
        } else {
            enableInput();
        }
        ivEmojiLabel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShowKeyboard(CourseActivityLayoutData activityLayout) {

    }

    @Override
    public void onHideKeyboard(CourseActivityLayoutData activityLayout) {
        // Only acts while chatEntry is 0. Removing the pending runnable before reposting it means
        // repeated keyboard hides within 200 ms leave just one MSG_SHOW_VIEW pending.
        if (chatEntry == 0) {
            handler.removeCallbacks(showViewRunnable);
            handler.postDelayed(showViewRunnable, DEFAULT_INTERVAL);
        }
    }

    @Override
    public void onDestroy() {
        // Subscriptions are removed first so no presenter or dispatcher event reaches this view
        // while it is being torn down.
        delEventListener();
        super.onDestroy();
        if (listener != null) {
            listener = null;
        }
        if (ivShieldMessage != null) {
            ivShieldMessage.setBackground(null);
        }
        if (chatInputText != null) {
            chatInputText.setOnClickListener(null);
        }
        android.app.FragmentManager fm = getActivity().getFragmentManager();
        if (fm == null) {
            return;
        }
        FragmentTransaction trans = fm.beginTransaction();
        if (trans == null) {
            return;
        }

        {
            // Removes the message list from the container and destroys it, then drops the
            // reference so later multiFM checks fail.
            fmContainer.removeAllViews();
            if (multiFM != null) {
                multiFM.onDestroy();
                multiFM = null;
            }
        }

        if (handler != null) {
            // Clears every pending runnable and message, including countdown ticks, before
            // dropping the handler.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        showViewRunnable = null;
        LiveLog.d(OpenClassChatFragment.class.getSimpleName() + " onDestroy~~~~");
    }

    @Override
    public void disabledMsg(boolean disable, String text) {
        this.disabledMsg = disable;
        if (disabledMsg) {
            disableInput(text);
        } else {
            enableInput();
        }
    }

    /**
     * Hides the emoji panel and resets the flag so the next showEmoji shows it again rather than
     * hiding it.
     */
    public void onSendEmojiChat() {
        isEmojiShow = false;
        llEmoji.setVisibility(GONE);

    }

    /**
     * The first call creates the EmojiView and sets the panel background to alpha 180 of 255;
     * mutate() keeps that alpha off other users of the same drawable. Each call then toggles the
     * panel, so the first tap shows it: the flag goes from false to true and llEmoji becomes
     * VISIBLE.
     */
    public void showEmoji() {
        if (emojiView == null) {
            emojiView = new EmojiView(getActivity());
            llEmoji.setVisibility(VISIBLE);
            llEmoji.addView(emojiView);
            llEmoji.getBackground().mutate().setAlpha(180);
        }
        if (isEmojiShow) {
            llEmoji.setVisibility(GONE);
            isEmojiShow = !isEmojiShow;
        } else {
            llEmoji.setVisibility(VISIBLE);
            isEmojiShow = !isEmojiShow;
        }
    }

    @Override
    public void onInputTextChange(String text) {
        setChatInputText(text);
    }

    /**
     * Stores the text in chatMsg as well as showing it; getChatInputText reads back from the view,
     * not from chatMsg.
     */
    public void setChatInputText(String text) {
        this.chatMsg = text;
        chatInputText.setText(text);
    }

    public String getChatInputText() {
        return chatInputText.getText().toString();
    }

    @Override
    public void handleMessage(MsgType msgType, com.squareup.wire.Message msg, MessageData<Object> messageData) {

    }

    @Override
    public void handleMessage(int eventType, Object actionInfo, MessageData<Integer> subSource) {
        // Event 60172 marks the disable as private-forbid, so disableInput keeps the earlier
        // disableStr, then closes input with a fixed hint.
        if (eventType == 60172) {
            isFromPrivateForbid = true;
            disabledMsg(true, "禁止输入");
        }
    }

    /**
     * Created when the field is initialised; onDestroy clears its queue and sets it to null.
     */
    public CustomizeHandler handler = new CustomizeHandler(this);

    // Counts TOTAL_TIME_SEC down once per second; when it runs out, chatEntry is switched.
    public class CustomizeHandler extends AbstractWeakReferenceHandler<OpenClassChatFragment> {

        public CustomizeHandler(OpenClassChatFragment T) {
            super(T);
        }

        @Override
        public void handleMessage(Message msg, OpenClassChatFragment fragment) {
            // Each tick reposts the runnable one second ahead, removing any pending copy first so
            // only one chain runs. The check comes before the decrement: starting from 180, ticks
            // see 180 down to 0, and the tick that sees 0 cancels the repost, sets chatEntry to 8
            // and leaves the counter at -1, which makes 181 ticks in all.
            if (msg.what == MSG_COUNTDOWN_TIME) {
                // Uses the outer handler field rather than the weakly held fragment parameter.
                handler.removeCallbacks(mCountDownRunnable);
                handler.postDelayed(mCountDownRunnable, ONECE_TIME);
                if (TOTAL_TIME_SEC <= 0) {
                    handler.removeCallbacks(mCountDownRunnable);
                    chatEntry = 8;
                }
                TOTAL_TIME_SEC--;
            }
        }
    }
}
