/*
 * Routes connect-mic socket messages and in-process course events to a ConnectMicrophoneFeature,
 * driving the stage-up, disconnect and RTC start steps of that feature. bindingObserver subscribes
 * to six socket message types and five event ids. The MsgType handler reacts to server messages,
 * and the int handler reacts to local events. The two handlers share
 * LiveCourseGlxConfig.LIVE_INFO.micType: the public-school request messages set it to
 * PUBLIC_SCHOOL, and JOIN_RTC_CHANNEL_SUCCESS later reads it to choose between stageUpRtc and
 * smallStoveRtc. For the small-stove path, the request message therefore has to be handled before
 * the RTC join event arrives.
 */
package com.sybelio.library.liveroom.glx.feature.connectmic.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.entity.meta.MicType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.constant.LiveConstatnt;
import com.sybelio.library.liveroom.glx.feature.connectmic.ConnectMicrophoneFeature;
import com.sybelio.library.liveroom.glx.http.LiveLogReportManager;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.SocketSupport;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolDisconnectStudentP2P;
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolRequestConnectStudentP2P;
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolRequestStudentAuthorizationBroadcast;
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolStopConnectBroadcast;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionState;
import com.sybelio.library.liveroom.support.permission.OpenClassPermissionsDispatcher;

public class ConnectMicrophoneFeatureObserver extends AbstractCourseObserverAll<ConnectMicrophoneFeature> {


    public ConnectMicrophoneFeatureObserver(ConnectMicrophoneFeature watch) {
        super(watch);
    }

    @Override
    public void bindingObserver(Context context) {
        // Socket message types are registered through the message dispatcher, while event ids go
        // through the base-class bindingEvent. Each kind is delivered to the matching
        // handleMessage overload below.
        CourseMessageDispatch.withMsg().subscribe(ConnectMicrophoneFeatureObserver.this,
                MsgType.USER_LIST_CHANGE_BROADCAST,
                MsgType.PUBLIC_SCHOOL_REQUEST_STUDENT_AUTHORIZATION_BROADCAST,
                MsgType.PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_RES,
                MsgType.PUBLIC_SCHOOL_REQUEST_CONNECT_STUDENT_P2P,
                MsgType.PUBLIC_SCHOOL_DISCONNECT_STUDENT_P2P,
                MsgType.PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST);
        //rtc
        bindingEvent(CourseMessageEvent.JOIN_RTC_CHANNEL_SUCCESS, CourseMessageEvent.RTC_THREAD_ERROR, CourseMessageEvent.RTC_USER_RENDER_VIDEO, CourseMessageEvent.SMALL_STOVE_GIVE_AUTH, CourseMessageEvent.PUBLIC_CLASS_START_STAGE_UP_ACCEPT_BROADCAST);
    }


    @Override
    public void handleMessage(MsgType type, ConnectMicrophoneFeature target, Message data, MessageData<Object> tm) {
        switch (type) {
            case USER_LIST_CHANGE_BROADCAST:
                // Payloads of any other class are ignored, as are user-list changes for
                // non-teacher user types.
                if (data instanceof ResponseMessage.UserListChangeBroadcast) {
                    ResponseMessage.UserListChangeBroadcast userListChange = (ResponseMessage.UserListChangeBroadcast) data;
                    if (userListChange.user_type == LiveConstatnt.USER_TYPE_TEACHER) {
                        target.stopPickHandsUpUserToStageP2p();
                        target.dismissView();
                    }
                }
                break;
            case PUBLIC_SCHOOL_REQUEST_STUDENT_AUTHORIZATION_BROADCAST://收到教师申请开启小灶授权请求
                // Without WebRTC support, each public-school case returns before touching
                // LIVE_INFO or the feature, so micType keeps its previous value.
                if (!LiveCourseGlxConfig.ENV.isEnvSupportWebRtc()) {
                    return;
                }
                PublicSchoolRequestStudentAuthorizationBroadcast authorizationBroadcast = SocketSupport.fixedValue(data, PublicSchoolRequestStudentAuthorizationBroadcast.class);
                // A null result from fixedValue ends handling with no state change.
                if (authorizationBroadcast == null) {
                    return;
                }
                // micType is set before the permission check, so a later JOIN_RTC_CHANNEL_SUCCESS
                // takes the smallStoveRtc branch.
                LiveCourseGlxConfig.LIVE_INFO.micType = MicType.PUBLIC_SCHOOL;
                if (target != null) {
                    target.checkPermission(authorizationBroadcast.stage_id);
                }

                break;
            case PUBLIC_SCHOOL_REQUEST_CONNECT_STUDENT_P2P:   //小灶上台
                if (!LiveCourseGlxConfig.ENV.isEnvSupportWebRtc()) {
                    return;
                }
                // A small-stove session that LIVE_INFO already reports as invalid is stopped
                // first. This happens even if the payload below then fails to parse.
                if (LiveCourseGlxConfig.LIVE_INFO.isSmallStoveInvalid()) {
                    target.stopSmallStoveConnectMicP2p();
                }
                PublicSchoolRequestConnectStudentP2P requestConnectStudentP2P = SocketSupport.fixedValue(data, PublicSchoolRequestConnectStudentP2P.class);
                if (requestConnectStudentP2P == null) {
                    return;
                }
                LiveCourseGlxConfig.LIVE_INFO.micType = MicType.PUBLIC_SCHOOL;
                if (target != null) {
                    target.dismissView();
                }
                // The parsed request is stored in LIVE_INFO, so later steps of the stage-up can
                // read it there.
                LiveCourseGlxConfig.LIVE_INFO.setSmallStoveConnectStudentP2p(requestConnectStudentP2P);

                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.ASK_KEY_BOARD_HIDE);

                // 仅音频上台时只检查麦克风权限，否则音视频都检查
                OpenClassPermissionsDispatcher.checkWithPermission(LiveCourseGlxConfig.getActivcity(), LiveCourseGlxConfig.LIVE_INFO.stageOnlyAudio ?
                        OpenClassPermissionState.ALL_SMALL_STOVE_FORCE_AUDIO_CHECK : OpenClassPermissionState.ALL_SMALL_STOVE_FORCE_CHECK);

                // A log report carrying the request's stage_id is sent once the media permission
                // check has been started.
                LiveLogReportManager.reportReportLog(LiveLogReportType.PUBLIC_CLASS_STAGE_CHECK_MEDIA, requestConnectStudentP2P.stage_id);

                break;
            case PUBLIC_SCHOOL_DISCONNECT_STUDENT_P2P://小灶下台
                if (!LiveCourseGlxConfig.ENV.isEnvSupportWebRtc()) {
                    return;
                }
                PublicSchoolDisconnectStudentP2P disconnectStudentP2P = SocketSupport.fixedValue(data, PublicSchoolDisconnectStudentP2P.class);
                if (disconnectStudentP2P == null) {
                    return;
                }
                // Disconnect and the stop broadcast are handled identically: the small-stove P2P
                // is stopped and the view closed.
                if (target != null) {
                    target.stopSmallStoveConnectMicP2p();
                    target.dismissView();
                }
                break;
            case PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST://停止小灶上台消息
                if (!LiveCourseGlxConfig.ENV.isEnvSupportWebRtc()) {
                    return;
                }
                PublicSchoolStopConnectBroadcast stopConnectBroadcast = SocketSupport.fixedValue(data, PublicSchoolStopConnectBroadcast.class);
                if (stopConnectBroadcast == null) {
                    return;
                }
                if (target != null) {
                    target.stopSmallStoveConnectMicP2p();
                    target.dismissView();
                }
                break;
            // Subscribed types without a case, such as
            // PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_RES, end here with no action.
            default:
                break;
        }
    }

    @Override
    public void handleMessage(int identify, ConnectMicrophoneFeature watch, Object arg, MessageData<Integer> data) {
        switch (identify) {
            case CourseMessageEvent.JOIN_RTC_CHANNEL_SUCCESS://加入RTC频道成功
                LiveLog.d(ConnectMicrophoneFeatureObserver.class.getSimpleName() + " EVENT_MESSAGE_JOIN_RTC_CHANNEL_SUCCESS");
                // Example: after PUBLIC_SCHOOL_REQUEST_CONNECT_STUDENT_P2P, micType is
                // PUBLIC_SCHOOL, so smallStoveRtc runs unless the state is invalid. NORMAL runs
                // stageUpRtc, and any other value does nothing.
                MicType liveInfoType = LiveCourseGlxConfig.LIVE_INFO.micType;
                // 小灶状态已失效时不再处理
                if (liveInfoType == MicType.PUBLIC_SCHOOL && LiveCourseGlxConfig.LIVE_INFO.isSmallStoveInvalid()) {
                    break;
                }
                if (liveInfoType == MicType.NORMAL && watch != null) {
                    watch.stageUpRtc();
                } else if (liveInfoType == MicType.PUBLIC_SCHOOL && watch != null) {
                    watch.smallStoveRtc();
                }
                break;
            case CourseMessageEvent.RTC_THREAD_ERROR://RTC线程出错
                LiveLog.d(ConnectMicrophoneFeatureObserver.class.getSimpleName() + " EVENT_MESSAGE_RTC_THREAD_ERROR");
                MicType micTypeThreadError = LiveCourseGlxConfig.LIVE_INFO.micType;
                // Video is released on an RTC thread error whatever the current mic type is.
                watch.releaseVideo();
                break;
            case CourseMessageEvent.SMALL_STOVE_GIVE_AUTH://小灶授权
                if (watch != null) {
                    watch.smallStoveGiveAuthReq();
                }
                break;
            // RTC_USER_RENDER_VIDEO and PUBLIC_CLASS_START_STAGE_UP_ACCEPT_BROADCAST are bound but
            // end here with no action.
            default:
                break;
        }
    }

}
