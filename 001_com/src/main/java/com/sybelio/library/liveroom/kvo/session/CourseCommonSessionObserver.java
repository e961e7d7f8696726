/*
 * Turns the untyped int event stream into typed calls on one subject. When bound, it checks which
 * session interfaces the subject implements and subscribes only their event codes. When an event
 * arrives, it switches on the code, checks the interface again and turns the payload into the
 * callback's argument, with a default when the payload is missing or of another type. Layout data
 * and the eye-protection setting are read from LiveRoomLibraryConfig when the event is delivered,
 * not when the observer is bound. A new interface needs a line in both methods: a code missing
 * from bindingObserver is never subscribed, and one missing from the switch falls to default and
 * is dropped.
 */
package com.sybelio.library.liveroom.kvo.session;

import android.content.Context;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.ToastBean;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用会话观察者
 * Subscribes only the session events whose interfaces the subject implements, and hands each
 * event to the matching callback with the session's current layout data.
 */
public class CourseCommonSessionObserver extends AbstractCourseObserverEvent<Object> {

    /**
     * The subject is taken from the owner passed to binding.
     */
    public CourseCommonSessionObserver() {
        // With T as Object the cast in binding always succeeds, so any owner that is not null
        // becomes the subject.
        super(null);
    }

    /**
     * With a subject given here, the owner passed to binding is used only to find a Context.
     */
    public CourseCommonSessionObserver(Object iSubject) {
        super(iSubject);
    }

    @Override
    public void bindingObserver(Context context) {
        Object s = iSubject;
        // No subject, for example after binding(null) on an observer made with no subject, means
        // nothing is subscribed.
        if (s == null) {
            return;
        }
        // Codes from every interface the subject implements are collected; a subject that is both
        // a keyboard and a toast observer gets KEY_BOARD_SHOW, KEY_BOARD_HIDE, SHOW_TOAST and
        // SHOW_CUSTOMIZE_TOAST.
        List<Integer> events = new ArrayList<>();
        if (s instanceof CoursePlayerInitFailObserver) events.add(CourseMessageCommonEvent.MSG_PLAYER_INIT_FAIL);
        if (s instanceof CourseAskImmersiveObserver) events.add(CourseMessageCommonEvent.ASK_IMMERSIVE);
        if (s instanceof CourseActivityEnterFrontandObserver) events.add(CourseMessageCommonEvent.ACTIVITY_ENTER_FRONTAND);
        if (s instanceof CourseActivityEnterbackgroundObserver) events.add(CourseMessageCommonEvent.ACTIVITY_ENTER_BACKGROUND);
        if (s instanceof CourseUserExitRoomObserver) events.add(CourseMessageCommonEvent.USER_EXIT_ROOM);
        if (s instanceof CourseRestartObserver) events.add(CourseMessageCommonEvent.INNER_RESTART_WITH_LOGIN_COURSE_DATA);
        if (s instanceof CourseRefreshLayoutObserver) events.add(CourseMessageCommonEvent.STATE_REFRESH_LAYOUT);
        if (s instanceof CourseImmersiveObserver) events.add(CourseMessageCommonEvent.STATE_SWITCH_IMMERSIVE);
        if (s instanceof CourseFullscreenObserver) events.add(CourseMessageCommonEvent.STATE_SWITCH_FULLSCREEN);
        if (s instanceof CourseKeyboardObserver) {
            events.add(CourseMessageCommonEvent.KEY_BOARD_SHOW);
            events.add(CourseMessageCommonEvent.KEY_BOARD_HIDE);
        }
        if (s instanceof CourseLoadingStartObserver) events.add(CourseMessageCommonEvent.COURSE_SESSION_START_LOADING);
        if (s instanceof CourseLoadingSuccessObserver) events.add(CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS);
        if (s instanceof CourseActivityCreateFinishedObserver) events.add(CourseMessageCommonEvent.COURSE_ACTIVITY_CREATE_FINISHED);
        if (s instanceof CourseLancherFinishedObserver) events.add(CourseMessageCommonEvent.COURSE_LANCHER_FINISHED);
        if (s instanceof CourseAskKeyboardObserver) {
            events.add(CourseMessageCommonEvent.ASK_KEY_BOARD_SHOW);
            events.add(CourseMessageCommonEvent.ASK_KEY_BOARD_HIDE);
            events.add(CourseMessageCommonEvent.ASK_KEY_BOARD_REST);
        }
        if (s instanceof CourseNoticeInputTextChangeObserver) events.add(CourseMessageCommonEvent.NOTICE_INPUT_TEXT_CHANGE);
        if (s instanceof CourseAskSendChatObserver) events.add(CourseMessageCommonEvent.ASK_SEND_CHAT);
        // The manual and the automatic line switch are both subscribed here; handleMessage sends
        // them to the same callback, told apart by its first argument.
        if (s instanceof CourseNoticeChangeLineObserver) {
            events.add(CourseMessageCommonEvent.NOTICE_CHANGE_VIDEO_LINE);
            events.add(CourseMessageCommonEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE);
        }
        if (s instanceof CourseUserCountObserver) events.add(CourseMessageCommonEvent.USER_COUNT_CHANGE);
        if (s instanceof CourseUserKickObserver) events.add(CourseMessageCommonEvent.USER_KICK);
        if (s instanceof CourseUserUnauthorizedObserver) events.add(CourseMessageCommonEvent.USER_UNAUTHORIZED);
        if (s instanceof CourseShowToastObserver) {
            events.add(CourseMessageCommonEvent.SHOW_TOAST);
            events.add(CourseMessageCommonEvent.SHOW_CUSTOMIZE_TOAST);
        }
        if (s instanceof CourseHideToastObserver) events.add(CourseMessageCommonEvent.HIDE_TOAST);
        if (s instanceof CourseNetworkBadpopShowObserver) events.add(CourseMessageCommonEvent.BAD_NETWORK_STATE_POP_SHOW);
        if (s instanceof CourseNetworkBadpopHideObserver) events.add(CourseMessageCommonEvent.BAD_NETWORK_STATE_POP_CANCEL);
        if (s instanceof CourseLocalStatusChangeObserver) events.add(CourseMessageCommonEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
        if (s instanceof CourseAskExitRoomObserver) events.add(CourseMessageCommonEvent.ASK_EXIT_ROOM);
        if (s instanceof CourseEyeProtectionObserver) events.add(CourseMessageCommonEvent.EYE_PROTECTION_MODE_BROADCAST);
        // A subject that implements none of the interfaces leaves the dispatcher untouched.
        if (events.isEmpty()) {
            return;
        }
        // The boxed list is copied into int[] because bindingEvent takes int varargs.
        int[] keys = new int[events.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = events.get(i);
        }
        bindingEvent(keys);
    }

    /**
     * s is the subject, never null here. Each case checks the interface again before the cast, so
     * a code that reaches a subject lacking that interface is ignored instead of throwing
     * ClassCastException.
     */
    @Override
    public void handleMessage(int what, Object s, Object object, MessageData<Integer> messageData) {
        // Read on each event, so callbacks get the layout as it is when the event fires, not when
        // the observer was bound.
        CourseActivityLayoutData layoutData = LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        switch (what) {
            case CourseMessageCommonEvent.MSG_PLAYER_INIT_FAIL:
                if (s instanceof CoursePlayerInitFailObserver) {
                    ((CoursePlayerInitFailObserver) s).onPlayerInitFail();
                }
                break;
            case CourseMessageCommonEvent.ASK_IMMERSIVE:
                if (s instanceof CourseAskImmersiveObserver) {
                    ((CourseAskImmersiveObserver) s).onAskImmersive();
                }
                break;
            case CourseMessageCommonEvent.ACTIVITY_ENTER_FRONTAND:
                if (s instanceof CourseActivityEnterFrontandObserver) {
                    ((CourseActivityEnterFrontandObserver) s).onActivityEnterFrontand(layoutData);
                }
                break;
            case CourseMessageCommonEvent.ACTIVITY_ENTER_BACKGROUND:
                if (s instanceof CourseActivityEnterbackgroundObserver) {
                    ((CourseActivityEnterbackgroundObserver) s).onActivityEnterBackground(layoutData);
                }
                break;
            case CourseMessageCommonEvent.USER_EXIT_ROOM:
                if (s instanceof CourseUserExitRoomObserver) {
                    ((CourseUserExitRoomObserver) s).onUserExitRoom();
                }
                break;
            // A payload that is not a LoginCourseData is passed to onRestart as null.
            case CourseMessageCommonEvent.INNER_RESTART_WITH_LOGIN_COURSE_DATA:
                if (s instanceof CourseRestartObserver) {
                    ((CourseRestartObserver) s).onRestart(object instanceof LoginCourseData ? (LoginCourseData) object : null);
                }
                break;
            // Only a Boolean true payload gives true; null or any other type gives false.
            case CourseMessageCommonEvent.STATE_REFRESH_LAYOUT:
                if (s instanceof CourseRefreshLayoutObserver) {
                    ((CourseRefreshLayoutObserver) s).onRefreshLayout(layoutData, object instanceof Boolean && (Boolean) object);
                }
                break;
            case CourseMessageCommonEvent.STATE_SWITCH_IMMERSIVE:
                if (s instanceof CourseImmersiveObserver) {
                    ((CourseImmersiveObserver) s).onSwitchImmersive(layoutData);
                }
                break;
            case CourseMessageCommonEvent.STATE_SWITCH_FULLSCREEN:
                if (s instanceof CourseFullscreenObserver) {
                    ((CourseFullscreenObserver) s).onSwitchFullScreen(layoutData);
                }
                break;
            case CourseMessageCommonEvent.KEY_BOARD_SHOW:
                if (s instanceof CourseKeyboardObserver) {
                    ((CourseKeyboardObserver) s).onShowKeyboard(layoutData);
                }
                break;
            case CourseMessageCommonEvent.KEY_BOARD_HIDE:
                if (s instanceof CourseKeyboardObserver) {
                    ((CourseKeyboardObserver) s).onHideKeyboard(layoutData);
                }
                break;
            case CourseMessageCommonEvent.COURSE_SESSION_START_LOADING:
                if (s instanceof CourseLoadingStartObserver) {
                    ((CourseLoadingStartObserver) s).onCourseLoadingStart(layoutData);
                }
                break;
            case CourseMessageCommonEvent.COURSE_SESSION_LOADING_SUCCESS:
                if (s instanceof CourseLoadingSuccessObserver) {
                    ((CourseLoadingSuccessObserver) s).onCourseLoadingSuccess(layoutData);
                }
                break;
            case CourseMessageCommonEvent.COURSE_ACTIVITY_CREATE_FINISHED:
                if (s instanceof CourseActivityCreateFinishedObserver) {
                    ((CourseActivityCreateFinishedObserver) s).onActivityCreateFinished();
                }
                break;
            case CourseMessageCommonEvent.COURSE_LANCHER_FINISHED:
                if (s instanceof CourseLancherFinishedObserver) {
                    ((CourseLancherFinishedObserver) s).onActivityFinishedLancher();
                }
                break;
            case CourseMessageCommonEvent.ASK_KEY_BOARD_SHOW:
                if (s instanceof CourseAskKeyboardObserver) {
                    ((CourseAskKeyboardObserver) s).onAskShowKeyboard();
                }
                break;
            case CourseMessageCommonEvent.ASK_KEY_BOARD_HIDE:
                if (s instanceof CourseAskKeyboardObserver) {
                    ((CourseAskKeyboardObserver) s).onAskHideKeyboard();
                }
                break;
            case CourseMessageCommonEvent.ASK_KEY_BOARD_REST:
                if (s instanceof CourseAskKeyboardObserver) {
                    ((CourseAskKeyboardObserver) s).onAskResetKeyboard();
                }
                break;
            case CourseMessageCommonEvent.NOTICE_INPUT_TEXT_CHANGE:
                // A null payload becomes "", and any other object is passed as its toString text.
                if (s instanceof CourseNoticeInputTextChangeObserver) {
                    ((CourseNoticeInputTextChangeObserver) s).onInputTextChange(object == null ? "" : object.toString());
                }
                break;
            case CourseMessageCommonEvent.ASK_SEND_CHAT:
                if (s instanceof CourseAskSendChatObserver) {
                    ((CourseAskSendChatObserver) s).onAskSendChat();
                }
                break;
            case CourseMessageCommonEvent.NOTICE_CHANGE_VIDEO_LINE:
                // A manual line change carries no reason, so false and null are passed.
                if (s instanceof CourseNoticeChangeLineObserver) {
                    ((CourseNoticeChangeLineObserver) s).onCourseNoticeLineChange(false, null);
                }
                break;
            case CourseMessageCommonEvent.NOTICE_AUTO_CHANGE_VIDEO_LINE:
                // A payload that is not a SwitchLineReason is passed as a null reason.
                if (s instanceof CourseNoticeChangeLineObserver) {
                    ((CourseNoticeChangeLineObserver) s).onCourseNoticeLineChange(true,
                            object instanceof SwitchLineReason ? (SwitchLineReason) object : null);
                }
                break;
            case CourseMessageCommonEvent.USER_COUNT_CHANGE:
                // Any Number is narrowed with intValue, so a Long 12 gives 12; null or any other
                // type gives 0.
                if (s instanceof CourseUserCountObserver) {
                    ((CourseUserCountObserver) s).onUserCountChange(object instanceof Number ? ((Number) object).intValue() : 0);
                }
                break;
            case CourseMessageCommonEvent.USER_KICK:
                if (s instanceof CourseUserKickObserver) {
                    ((CourseUserKickObserver) s).onUserKickRoom();
                }
                break;
            case CourseMessageCommonEvent.USER_UNAUTHORIZED:
                if (s instanceof CourseUserUnauthorizedObserver) {
                    ((CourseUserUnauthorizedObserver) s).onUserUnauthorized();
                }
                break;
            case CourseMessageCommonEvent.SHOW_TOAST:
                // Unlike the input text, a null payload stays null here.
                if (s instanceof CourseShowToastObserver) {
                    ((CourseShowToastObserver) s).onShowToast(object == null ? null : object.toString());
                }
                break;
            case CourseMessageCommonEvent.SHOW_CUSTOMIZE_TOAST:
                // No callback at all when the payload is not a ToastBean.
                if (s instanceof CourseShowToastObserver && object instanceof ToastBean) {
                    ((CourseShowToastObserver) s).onShowCustomizeToast((ToastBean) object);
                }
                break;
            case CourseMessageCommonEvent.HIDE_TOAST:
                if (s instanceof CourseHideToastObserver) {
                    ((CourseHideToastObserver) s).onHideToast();
                }
                break;
            case CourseMessageCommonEvent.BAD_NETWORK_STATE_POP_SHOW:
                if (s instanceof CourseNetworkBadpopShowObserver) {
                    ((CourseNetworkBadpopShowObserver) s).onNetworkBadStatePopShow();
                }
                break;
            case CourseMessageCommonEvent.BAD_NETWORK_STATE_POP_CANCEL:
                if (s instanceof CourseNetworkBadpopHideObserver) {
                    ((CourseNetworkBadpopHideObserver) s).onNetworkBadStatePopCancel();
                }
                break;
            case CourseMessageCommonEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST:
                if (s instanceof CourseLocalStatusChangeObserver) {
                    ((CourseLocalStatusChangeObserver) s).onCourseLocalStatusChange();
                }
                break;
            case CourseMessageCommonEvent.ASK_EXIT_ROOM:
                if (s instanceof CourseAskExitRoomObserver) {
                    ((CourseAskExitRoomObserver) s).onAskExitRoom();
                }
                break;
            case CourseMessageCommonEvent.EYE_PROTECTION_MODE_BROADCAST:
                if (s instanceof CourseEyeProtectionObserver) {
                    // The event carries no value; whether to open or close is read from the
                    // setting when the event is delivered, and the payload is ignored.
                    if (LiveRoomLibraryConfig.SETTING_CONFIG.getProtectEye()) {
                        ((CourseEyeProtectionObserver) s).onOpenEyeProtectionMode();
                    } else {
                        ((CourseEyeProtectionObserver) s).onCloseEyeProtectionMode();
                    }
                }
                break;
            // Codes without a case here are dropped.
            default:
                break;
        }
    }
}
