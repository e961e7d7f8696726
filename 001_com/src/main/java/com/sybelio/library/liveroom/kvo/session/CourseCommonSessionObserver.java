package com.sybelio.library.liveroom.kvo.session;

import android.content.Context;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.entity.ToastBean;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserverEvent;
import com.sybelio.library.liveroom.manager.autoswitchline.SwitchLineReason;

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
        super(null);
    }

    public CourseCommonSessionObserver(Object iSubject) {
        super(iSubject);
    }

    @Override
    public void bindingObserver(Context context) {
        Object s = iSubject;
        if (s == null) {
            return;
        }
        List<Integer> events = new ArrayList<>();
        if (s instanceof CoursePlayerInitFailObserver) events.add(20);
        if (s instanceof CourseAskImmersiveObserver) events.add(103);
        if (s instanceof CourseActivityEnterFrontandObserver) events.add(108);
        if (s instanceof CourseActivityEnterbackgroundObserver) events.add(109);
        if (s instanceof CourseUserExitRoomObserver) events.add(110);
        if (s instanceof CourseRestartObserver) events.add(113);
        if (s instanceof CourseRefreshLayoutObserver) events.add(201);
        if (s instanceof CourseImmersiveObserver) events.add(203);
        if (s instanceof CourseFullscreenObserver) events.add(204);
        if (s instanceof CourseKeyboardObserver) {
            events.add(205);
            events.add(206);
        }
        if (s instanceof CourseLoadingStartObserver) events.add(301);
        if (s instanceof CourseLoadingSuccessObserver) events.add(302);
        if (s instanceof CourseActivityCreateFinishedObserver) events.add(306);
        if (s instanceof CourseLancherFinishedObserver) events.add(308);
        if (s instanceof CourseAskKeyboardObserver) {
            events.add(2000);
            events.add(2001);
            events.add(2003);
        }
        if (s instanceof CourseNoticeInputTextChangeObserver) events.add(2002);
        if (s instanceof CourseAskSendChatObserver) events.add(2004);
        if (s instanceof CourseNoticeChangeLineObserver) {
            events.add(2005);
            events.add(2007);
        }
        if (s instanceof CourseUserCountObserver) events.add(2008);
        if (s instanceof CourseUserKickObserver) events.add(2009);
        if (s instanceof CourseUserUnauthorizedObserver) events.add(2010);
        if (s instanceof CourseShowToastObserver) {
            events.add(5001);
            events.add(5003);
        }
        if (s instanceof CourseHideToastObserver) events.add(5002);
        if (s instanceof CourseNetworkBadpopShowObserver) events.add(60088);
        if (s instanceof CourseNetworkBadpopHideObserver) events.add(60089);
        if (s instanceof CourseLocalStatusChangeObserver) events.add(60147);
        if (s instanceof CourseAskExitRoomObserver) events.add(60163);
        if (s instanceof CourseEyeProtectionObserver) events.add(70016);
        if (events.isEmpty()) {
            return;
        }
        int[] keys = new int[events.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = events.get(i);
        }
        bindingEvent(keys);
    }

    @Override
    public void handleMessage(int what, Object s, Object object, MessageData<Integer> messageData) {
        CourseActivityLayoutData layoutData = LiveRoomLibraryConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA;
        switch (what) {
            case 20:
                if (s instanceof CoursePlayerInitFailObserver) {
                    ((CoursePlayerInitFailObserver) s).onPlayerInitFail();
                }
                break;
            case 103:
                if (s instanceof CourseAskImmersiveObserver) {
                    ((CourseAskImmersiveObserver) s).onAskImmersive();
                }
                break;
            case 108:
                if (s instanceof CourseActivityEnterFrontandObserver) {
                    ((CourseActivityEnterFrontandObserver) s).onActivityEnterFrontand(layoutData);
                }
                break;
            case 109:
                if (s instanceof CourseActivityEnterbackgroundObserver) {
                    ((CourseActivityEnterbackgroundObserver) s).onActivityEnterBackground(layoutData);
                }
                break;
            case 110:
                if (s instanceof CourseUserExitRoomObserver) {
                    ((CourseUserExitRoomObserver) s).onUserExitRoom();
                }
                break;
            case 113:
                if (s instanceof CourseRestartObserver) {
                    ((CourseRestartObserver) s).onRestart(object instanceof LoginCourseData ? (LoginCourseData) object : null);
                }
                break;
            case 201:
                if (s instanceof CourseRefreshLayoutObserver) {
                    ((CourseRefreshLayoutObserver) s).onRefreshLayout(layoutData, object instanceof Boolean && (Boolean) object);
                }
                break;
            case 203:
                if (s instanceof CourseImmersiveObserver) {
                    ((CourseImmersiveObserver) s).onSwitchImmersive(layoutData);
                }
                break;
            case 204:
                if (s instanceof CourseFullscreenObserver) {
                    ((CourseFullscreenObserver) s).onSwitchFullScreen(layoutData);
                }
                break;
            case 205:
                if (s instanceof CourseKeyboardObserver) {
                    ((CourseKeyboardObserver) s).onShowKeyboard(layoutData);
                }
                break;
            case 206:
                if (s instanceof CourseKeyboardObserver) {
                    ((CourseKeyboardObserver) s).onHideKeyboard(layoutData);
                }
                break;
            case 301:
                if (s instanceof CourseLoadingStartObserver) {
                    ((CourseLoadingStartObserver) s).onCourseLoadingStart(layoutData);
                }
                break;
            case 302:
                if (s instanceof CourseLoadingSuccessObserver) {
                    ((CourseLoadingSuccessObserver) s).onCourseLoadingSuccess(layoutData);
                }
                break;
            case 306:
                if (s instanceof CourseActivityCreateFinishedObserver) {
                    ((CourseActivityCreateFinishedObserver) s).onActivityCreateFinished();
                }
                break;
            case 308:
                if (s instanceof CourseLancherFinishedObserver) {
                    ((CourseLancherFinishedObserver) s).onActivityFinishedLancher();
                }
                break;
            case 2000:
                if (s instanceof CourseAskKeyboardObserver) {
                    ((CourseAskKeyboardObserver) s).onAskShowKeyboard();
                }
                break;
            case 2001:
                if (s instanceof CourseAskKeyboardObserver) {
                    ((CourseAskKeyboardObserver) s).onAskHideKeyboard();
                }
                break;
            case 2003:
                if (s instanceof CourseAskKeyboardObserver) {
                    ((CourseAskKeyboardObserver) s).onAskResetKeyboard();
                }
                break;
            case 2002:
                if (s instanceof CourseNoticeInputTextChangeObserver) {
                    ((CourseNoticeInputTextChangeObserver) s).onInputTextChange(object == null ? "" : object.toString());
                }
                break;
            case 2004:
                if (s instanceof CourseAskSendChatObserver) {
                    ((CourseAskSendChatObserver) s).onAskSendChat();
                }
                break;
            case 2005:
                if (s instanceof CourseNoticeChangeLineObserver) {
                    ((CourseNoticeChangeLineObserver) s).onCourseNoticeLineChange(false, null);
                }
                break;
            case 2007:
                if (s instanceof CourseNoticeChangeLineObserver) {
                    ((CourseNoticeChangeLineObserver) s).onCourseNoticeLineChange(true,
                            object instanceof SwitchLineReason ? (SwitchLineReason) object : null);
                }
                break;
            case 2008:
                if (s instanceof CourseUserCountObserver) {
                    ((CourseUserCountObserver) s).onUserCountChange(object instanceof Number ? ((Number) object).intValue() : 0);
                }
                break;
            case 2009:
                if (s instanceof CourseUserKickObserver) {
                    ((CourseUserKickObserver) s).onUserKickRoom();
                }
                break;
            case 2010:
                if (s instanceof CourseUserUnauthorizedObserver) {
                    ((CourseUserUnauthorizedObserver) s).onUserUnauthorized();
                }
                break;
            case 5001:
                if (s instanceof CourseShowToastObserver) {
                    ((CourseShowToastObserver) s).onShowToast(object == null ? null : object.toString());
                }
                break;
            case 5003:
                if (s instanceof CourseShowToastObserver && object instanceof ToastBean) {
                    ((CourseShowToastObserver) s).onShowCustomizeToast((ToastBean) object);
                }
                break;
            case 5002:
                if (s instanceof CourseHideToastObserver) {
                    ((CourseHideToastObserver) s).onHideToast();
                }
                break;
            case 60088:
                if (s instanceof CourseNetworkBadpopShowObserver) {
                    ((CourseNetworkBadpopShowObserver) s).onNetworkBadStatePopShow();
                }
                break;
            case 60089:
                if (s instanceof CourseNetworkBadpopHideObserver) {
                    ((CourseNetworkBadpopHideObserver) s).onNetworkBadStatePopCancel();
                }
                break;
            case 60147:
                if (s instanceof CourseLocalStatusChangeObserver) {
                    ((CourseLocalStatusChangeObserver) s).onCourseLocalStatusChange();
                }
                break;
            case 60163:
                if (s instanceof CourseAskExitRoomObserver) {
                    ((CourseAskExitRoomObserver) s).onAskExitRoom();
                }
                break;
            case 70016:
                if (s instanceof CourseEyeProtectionObserver) {
                    if (LiveRoomLibraryConfig.SETTING_CONFIG.getProtectEye()) {
                        ((CourseEyeProtectionObserver) s).onOpenEyeProtectionMode();
                    } else {
                        ((CourseEyeProtectionObserver) s).onCloseEyeProtectionMode();
                    }
                }
                break;
            default:
                break;
        }
    }
}
