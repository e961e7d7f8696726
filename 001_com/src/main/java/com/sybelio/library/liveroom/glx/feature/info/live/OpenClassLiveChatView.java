/*
 * Hosts the live open-class chat panel and reacts to room session events. init inflates the chat
 * layout, binds a common session observer and OpenClassLiveInfoViewObserver, and adds an
 * OpenClassChatFragment as a child view with this class as its listener. Session callbacks then
 * drive it: loading success starts chat, bad-network popups toggle input, and fullscreen or layout
 * refreshes set visibility. User actions and video line switches become CourseMessageDispatch
 * events rather than being handled here.
 */
package com.sybelio.library.liveroom.glx.feature.info.live;

import android.annotation.TargetApi;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.chat.fragment.OpenClassChatFragment;
import com.sybelio.library.liveroom.glx.feature.info.live.observer.OpenClassLiveInfoViewObserver;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.StreamItem;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseFullscreenObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopHideObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopShowObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassLiveChatView extends CourseRelativeLayout implements OpenClassChatFragment.OpenClassChatFragmentListener, CourseLoadingSuccessObserver,
        CourseFullscreenObserver, CourseNetworkBadpopShowObserver, CourseNetworkBadpopHideObserver, CourseRefreshLayoutObserver {

    /**
     * Set in init from the inflated layout. It stays null if init returned early.
     */
    private RelativeLayout fragmentContainer;

    /**
     * Chat child view. It is null before init completes, when init bails out on an invalid
     * activity, and after onDestroy.
     */
    private OpenClassChatFragment chatFragment;

    public OpenClassLiveChatView(Context context) {
        super(context);
    }

    public OpenClassLiveChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OpenClassLiveChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassLiveChatView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Returning here skips inflation, observer binding and chat creation, so chatFragment
        // stays null for the life of the view.
        if (SystemUtil.isActivityInviladate(getActivity())) {
            return;
        }
        View contentLayout = View.inflate(context, R.layout.liveroom_glx_chat_view, null);
        contentLayout.setVisibility(View.VISIBLE);
        fragmentContainer = contentLayout.findViewById(R.id.tab_fragment_container_layout);
        addView(contentLayout);
        bingingObserverHandler(new CourseCommonSessionObserver(this));
        bingingObserverHandler(new OpenClassLiveInfoViewObserver(this));
        // The chat is attached as a plain child of the container, not through a
        // FragmentTransaction, so onDestroy detaches it from its parent directly.
        chatFragment = new OpenClassChatFragment(context);
        fragmentContainer.addView(chatFragment);
        chatFragment.setListener(this);
    }

    public void resetToChat() {

    }

    @Override
    public void onCourseLoadingSuccess(CourseActivityLayoutData data) {
        onStartInfoView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If no fragment manager or transaction is available, the method returns before the chat
        // child is detached.
        FragmentManager fragmentManager = getActivity().getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (transaction == null) {
            return;
        }
        if (chatFragment != null) {
            if (chatFragment.getParent() != null) {
                ((ViewGroup) chatFragment.getParent()).removeView(chatFragment);
            }
            // Clearing the listener stops the chat child from calling back into this destroyed
            // view.
            chatFragment.setListener(null);
            chatFragment = null;
        }
    }

    @Override
    public void onNetworkBadStatePopCancel() {
        // Popup events that arrive before the first load finishes are ignored, so input is toggled
        // only once the room is up. Hiding the popup re-enables input.
        if (!LiveCourseGlxConfig.isFirstLoadingFinished()) {
            return;
        }
        chatEnable(true);
    }

    @Override
    public void onNetworkBadStatePopShow() {
        if (!LiveCourseGlxConfig.isFirstLoadingFinished()) {
            return;
        }
        chatEnable(false);
    }

    @Override
    public void onSwitchFullScreen(CourseActivityLayoutData data) {
        // Master fullscreen hides the panel with INVISIBLE, so it keeps its space. Otherwise,
        // fullscreen layout data removes it with GONE. For example, master off and
        // data.isFullscrean() true gives GONE, and both false gives VISIBLE.
        if (LiveCourseGlxConfig.isMasterFullScreen()) {
            setVisibility(View.INVISIBLE);
        } else {
            if (data.isFullscrean()) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTouchInput() {
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_SHOW);
    }

    @Override
    public void onRefreshLayout(CourseActivityLayoutData data, boolean isRefresh) {
        // Layout refreshes reuse the fullscreen visibility rules; isRefresh is not consulted.
        onSwitchFullScreen(data);
    }

    public void onStartInfoView() {
        // Resets first, then starts chat with true. The null check covers an init that returned
        // early.
        resetToChat();
        if (chatFragment != null) {
            chatFragment.onStartChat(true);
        }
    }

    public void chatEnable(boolean enable) {
        chatFragment.setEnable(enable);
    }

    @Override
    public void onChatSendMsg(String content) {
        // Only the ASK_SEND_CHAT event is posted; the content argument is not put into the
        // message.
        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_SEND_CHAT);
    }

    public void resetChatLayout() {
        // Reads the shared session layout data and passes it to the chat child. The observer calls
        // this when live config info arrives.
        CourseActivityLayoutData data = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        chatFragment.resetLayoutParams(data);
    }

    public void showNotice() {
        dismissNotice();
    }
    public void dismissNotice() {
        if(chatFragment!=null){
            chatFragment.dismissNotice();
        }
    }

    @Override
    public void changeVideoLine(StreamItem currentLine, boolean currentSuccess, SwitchLineReason switchLineReason) {
        // A successful switch posts the automatic-switch notice with its reason attached. A failed
        // switch posts the plain change-line notice with no payload.
        if (currentSuccess) {
            CourseMessageDispatch.withEvent().sendMessage(CourseMessageEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE, switchLineReason);
        } else {
            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.NOTICE_CHANGE_VIDEO_LINE);
        }
    }
}
