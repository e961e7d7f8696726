/*
 * Chat input bar for a live course. It pairs an EditText with a send button, and a
 * KeyboardHeightProvider shows or hides the bar as the soft keyboard opens or closes. Each text
 * change and each hide publishes the current text as NOTICE_INPUT_TEXT_CHANGE through
 * CourseMessageDispatch. Sending applies limits that depend on the online user count: above 300
 * users the rate limit is 3 s and the length limit 150 characters, otherwise 1 s and 500. A
 * successful send dispatches SEND_CHAT and then clears the field. In the lifecycle, init starts
 * the provider, background detaches it and resets the input, foreground reattaches it, and
 * onDestroy closes it and nulls the views.
 */
package com.sybelio.library.liveroom.glx.feature.input;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.config.utils.CourseTimeExecutor;
import com.sybelio.library.liveroom.glx.feature.chat.ChatSendManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.LiveStatisticsManager;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterFrontandObserver;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseAskKeyboardObserver;
import com.sybelio.library.liveroom.kvo.session.CourseAskSendChatObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseUserCountObserver;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.keyboard.KeyboardHeightObserver;
import com.sybelio.library.liveroom.support.widget.keyboard.KeyboardHeightProvider;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

public class OpenClassInputView extends CourseRelativeLayout implements View.OnClickListener, TextView.OnEditorActionListener, CourseLoadingSuccessObserver, CourseAskKeyboardObserver
        , CourseAskSendChatObserver, CourseActivityEnterbackgroundObserver, KeyboardHeightObserver, CourseActivityEnterFrontandObserver
        , CourseImmersiveObserver, CourseUserCountObserver {
    private View view;
    public RelativeLayout inputContainer;
    public RelativeLayout llRealInput;
    public EditText chatRealInput;
    public RelativeLayout rlRealSend;
    public TextView tvRealSend;
    public TextView tvNumberTip;
    private TextView tvTimer;
    private CourseTimeExecutor timeExecutor;
    private KeyboardHeightProvider keyboardHeightProvider;
    /**
     * Stays 0 until onUserCountChange runs, so the lenient limits of 1 s and 500 characters apply
     * at first.
     */
    private int onlineUserCount = 0;
    /**
     * Starts at 0, so the first send always passes the rate check.
     */
    private long sendTime = 0;
    protected CourseActivityLayoutData openClassLayoutData;

    public OpenClassInputView(Context context) {
        super(context);
    }

    public OpenClassInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public OpenClassInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public String getText() {
        return chatRealInput.getText().toString();
    }

    public void hideInputBar() {
        // Publishes the current draft before hiding, so listeners keep the text even while the bar
        // is invisible.
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_INPUT_TEXT_CHANGE, chatRealInput.getText().toString());
        inputContainer.setVisibility(INVISIBLE);
        llRealInput.setVisibility(INVISIBLE);
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.KEY_BOARD_HIDE);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        openClassLayoutData = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        // Passing true attaches the inflated views to this layout, so the findViewById calls below
        // search this layout's own children.
        view = LayoutInflater.from(context).inflate(R.layout.liveroom_glx_chat_input_view, this, true);
        llRealInput = (RelativeLayout) findViewById(R.id.ll_real_input);
        chatRealInput = (EditText) findViewById(R.id.chat_real_input);
        rlRealSend = (RelativeLayout) findViewById(R.id.rl_real_send);
        inputContainer = (RelativeLayout) findViewById(R.id.input_touch_container);
        inputContainer.setOnClickListener(this);
        tvRealSend = (TextView) findViewById(R.id.tv_real_send);
        // The activity is captured once and reused by the watcher and by the keyboard provider.
        final Activity activity = getActivity();
        chatRealInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // onDestroy nulls these fields, so a late text change has to stop here.
                if (rlRealSend == null || tvRealSend == null) {
                    return;
                }
                // isEmpty tests only the length, so whitespace-only text such as "  " still
                // enables sending; sendMsg then trims it to "".
                if (TextUtils.isEmpty(editable.toString())) {
                    ImageSupport.setBackgroundResource(rlRealSend, R.drawable.liveroom_glx_chat_send_disenable_bg);
                    tvRealSend.setTextColor(Color.parseColor("#CCCCCC"));
                    rlRealSend.setEnabled(false);
                } else {
                    ImageSupport.setBackgroundResource(rlRealSend, R.drawable.liveroom_glx_chat_send_enable_bg);
                    tvRealSend.setTextColor(Color.parseColor("#FFFFFF"));
                    rlRealSend.setEnabled(true);
                }
                // The send button styling is still updated when the activity is no longer valid;
                // only the broadcast is skipped.
                if (SystemUtil.isActivityInviladate(activity)) {
                    return;
                }
                CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_INPUT_TEXT_CHANGE, editable.toString());
            }
        });
        chatRealInput.setOnEditorActionListener(this);
        rlRealSend.setOnClickListener(this);
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        keyboardHeightProvider = new KeyboardHeightProvider(activity);
        // The argument is ignored, so calling this with null starts the provider right away rather
        // than waiting for the session's loading-success event.
        onCourseLoadingSuccess(null);
    }

    @Override
    public void onActivityEnterBackground(CourseActivityLayoutData activityLayoutData) {
        if (keyboardHeightProvider != null) {
            // Keyboard-height callbacks stop reaching this view while the app is in the
            // background. onAskResetKeyboard then clears the draft and hides the keyboard.
            keyboardHeightProvider.setKeyboardHeightObserver(null);
        }
        onAskResetKeyboard();
    }

    @Override
    public void onActivityEnterFrontand(CourseActivityLayoutData activityLayoutData) {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onAskHideKeyboard() {
        if (chatRealInput == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) chatRealInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the keyboard is attached to the field, it is dismissed. Otherwise, if the bar is
        // still showing, the bar is hidden directly.
        if (imm != null && imm.isActive(chatRealInput)) {
            chatRealInput.clearFocus();
            imm.hideSoftInputFromWindow(chatRealInput.getApplicationWindowToken(), 0);
        } else if (inputContainer != null && inputContainer.getVisibility() == View.VISIBLE) {
            inputContainer.setVisibility(View.INVISIBLE);
            if (llRealInput != null) {
                llRealInput.setVisibility(View.INVISIBLE);
            }
        }
        // The text is published on both paths, including when nothing was hidden.
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_INPUT_TEXT_CHANGE, getText());
    }

    @Override
    public void onAskResetKeyboard() {
        if (chatRealInput == null) {
            return;
        }
        // The field is cleared before hiding, so the text change and the hide both publish an
        // empty draft.
        chatRealInput.setText("");
        onAskHideKeyboard();
    }

    @Override
    public void onAskSendChat() {
        sendMsg();
    }

    @Override
    public void onAskShowKeyboard() {
        Activity activity = getActivity();
        if (chatRealInput != null) {
            chatRealInput.setFocusable(true);
            chatRealInput.setFocusableInTouchMode(true);
            chatRealInput.requestFocus();
            // Moves the caret to the end of any restored draft.
            chatRealInput.setSelection(chatRealInput.getText().toString().length());
            if (SystemUtil.isActivityInviladate(activity)) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity.getWindow().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current keyboard state, so the keyboard opens when it is
            // hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The click is reported to SensorsData tracking on every path, including this early
        // return.
        if (SystemUtil.isActivityInviladate(getActivity())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (view == rlRealSend) {
            // Empty text is checked here because sendMsg does not check it.
            if (!TextUtils.isEmpty(chatRealInput.getText())) {
                sendMsg();
            }
        }
        if (view == inputContainer) {
            onAskHideKeyboard();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData activityLayoutData) {
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.start();
            keyboardHeightProvider.setKeyboardHeightObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (inputContainer != null) {
            inputContainer.setOnClickListener(null);
            inputContainer = null;
        }

        if (chatRealInput != null) {
            chatRealInput.setOnEditorActionListener(null);
            chatRealInput.removeTextChangedListener(null);
            chatRealInput = null;
        }

        if (rlRealSend != null) {
            rlRealSend.setOnClickListener(null);
            rlRealSend.setBackground(null);
            rlRealSend = null;
        }
        if (keyboardHeightProvider != null) {
            keyboardHeightProvider.close();
            keyboardHeightProvider = null;
        }
        if (llRealInput != null) {
            llRealInput = null;
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Handles the IME send action or a hardware Enter key-down. Both are consumed by returning
        // true; every other action returns false and gets default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (Utils.isStringEmpty(textView.getText().toString())) {
                YQZYToast.getCustomToast(getContext().getString(R.string.liveroom_glx_send_empty)).show();
            } else {
                // The statistics event is recorded only when sendMsg accepts the message.
                if (sendMsg()) {
                    LiveStatisticsManager.onEventInfo("m_tPaX5lQp", "o_vPD4xdEO", LiveCourseGlxConfig.COURSE_DATA.liveId);
                }
            }
            return true;
        }

        return false;
    }

    @Override
    public void onKeyboardHeightChanged(boolean open, int keyboardHeight) {
        LiveLog.d("onKeyboardHeightChanged in keyboardHeight: " + keyboardHeight);
        // The height is stored in the shared session config; showInputBar reads it back as the
        // bar's bottom margin.
        LiveCourseGlxConfig.SESSION_CONFIG.keyboardHeight = keyboardHeight;
        if (open) {
            showInputBar();
        } else {
            hideInputBar();
        }
    }

    @Override
    public void onSwitchImmersive(CourseActivityLayoutData activityLayoutData) {
        int keyboardHeight = LiveCourseGlxConfig.SESSION_CONFIG.keyboardHeight;
    }

    @Override
    public void onUserCountChange(int count) {
        onlineUserCount = count;
        // The threshold matches sendMsg. For example, at 301 users the cap is 150 characters, and
        // at 300 users it is 500. The new filter replaces any earlier one and applies only to text
        // typed afterwards.
        if (count > 300) {
            chatRealInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(150)
            });
        } else {
            chatRealInput.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(500)
            });
        }
    }

    /**
     * Checks the rate first and the length second, both on the trimmed text, and returns true only
     * when the message is dispatched.
     */
    public boolean sendMsg() {
        String inputText = getText();
        inputText = inputText.trim();
        // 根据当前在线人数 判断是否能发言
        if (onlineUserCount > 300) {
            // Example: with 301 users, a send 2500 ms after the last one is rejected; with 300
            // users the same send passes, because 2500 is at least 1000.
            if ((System.currentTimeMillis() - sendTime) < 3000) {
                //  发言太频繁
                YQZYToast.getCustomToast(R.string.liveroom_glx_send_fast).show();
                return false;
            }
        } else {
            if ((System.currentTimeMillis() - sendTime) < 1000) {
                //  发言太频繁
                YQZYToast.getCustomToast(R.string.liveroom_glx_send_fast).show();
                return false;
            }
        }
        if (onlineUserCount > 300) {
            // Needed in addition to the input filter, because text typed under the 500 limit stays
            // in the field when the user count later rises above 300.
            if (inputText.length() > 150) {
                YQZYToast.getCustomToast(R.string.liveroom_glx_send_to_long).show();
                return false;
            }
        } else {
            if (inputText.length() > 500) {
                YQZYToast.getCustomToast(R.string.liveroom_glx_send_to_long_500).show();
                return false;
            }
        }
        // The timestamp is updated only on success, so a rejected attempt does not restart the
        // waiting window.
        sendTime = System.currentTimeMillis();
        CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.SEND_CHAT, ChatSendManager.getDEFAULT().buildMsg(inputText));
        // Clears the field and dismisses the keyboard after each accepted send.
        onAskResetKeyboard();
        return true;
    }

    public void setText(String text) {
        chatRealInput.setText(text);

    }

    public void showInputBar() {
        inputContainer.setVisibility(VISIBLE);
        llRealInput.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRealInput.getLayoutParams();
        // The bar's bottom margin is set to the keyboard height, for example 800 px, which lifts
        // the bar above the keyboard.
        params.bottomMargin = LiveCourseGlxConfig.SESSION_CONFIG.keyboardHeight;
        llRealInput.setLayoutParams(params);
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.KEY_BOARD_SHOW);
    }
}
