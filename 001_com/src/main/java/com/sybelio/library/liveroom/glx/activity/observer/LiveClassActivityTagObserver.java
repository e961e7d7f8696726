/*
 * Observes a LiveOpenClassActivity and turns three local events into calls on it, and four socket
 * message types into updates of the shared LiveCourseGlxConfig.LIVE_INFO state. When the live
 * status or the teacher state changes, it sends LOCAL_LIVE_STATUS_CHANGE_BROADCAST so other parts
 * can refresh. A live config response resets both teacher states, sets up automatic line
 * switching, and then either requests the teacher online list or marks the teacher offline. The
 * later online list response settles the teacher state and may trigger a student activity report.
 * It also receives the loading time through the ConfigLoading callback.
 */
package com.sybelio.library.liveroom.glx.activity.observer;

import android.content.Context;

import com.squareup.wire.Message;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.glx.activity.LiveOpenClassActivity;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.constant.LiveConstatnt;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.autoswitchline.AutomaticSwitchLineManager;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.ChangeLiveStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveConfig;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.MsgType;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.http.DownloadTools;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.loading.ConfigLoading;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class LiveClassActivityTagObserver extends AbstractCourseObserverAll<LiveOpenClassActivity> implements ConfigLoading.Callback {

    private static final String TAG = "LiveClassActivityEvent";

    public LiveClassActivityTagObserver(LiveOpenClassActivity activity) {
        super(activity);
    }

    @Override
    public void bindingObserver(Context context) {
        // Only these three events are handled by the integer handleMessage, and only these four
        // message types by the MsgType one.
        CourseMessageDispatch.withEvent().subscribe(this, CourseMessageEvent.IMMEDIATE_EXIT_ROOM, CourseMessageEvent.CLOSE_STUDENT_POP_WINDOW, CourseMessageEvent.KEY_BOARD_HIDE);
        CourseMessageDispatch.withMsg().subscribe(this, MsgType.LIVE_STATUS_CHANGE_BROADCAST, MsgType.USER_LIST_CHANGE_BROADCAST, MsgType.GET_LIVE_CONFIG_RES, MsgType.GET_TEACHER_ONLINE_LIST_RES);
    }

    @Override
    public void finished(int loadingTime) {
        // The loading time reported by ConfigLoading is stored as the session's report duration.
        LiveCourseGlxConfig.SESSION_CONFIG.setReportDuration(loadingTime);
    }

    @Override
    public void unbinding() {
        super.unbinding();
    }

    @Override
    public void handleMessage(int what, LiveOpenClassActivity courseActivity, Object object, MessageData<Integer> messageData) {
        switch (what) {
            case CourseMessageEvent.IMMEDIATE_EXIT_ROOM:
                // The payload is cast to String, so any other payload type throws a
                // ClassCastException here.
                courseActivity.finishAndJump((String) object);
                break;
            case CourseMessageEvent.KEY_BOARD_HIDE:
                courseActivity.hideNaviBar();
                break;
            case CourseMessageEvent.CLOSE_STUDENT_POP_WINDOW:
                courseActivity.buildExitDialog();
                break;
        }
    }

    @Override
    public void handleMessage(MsgType msgType, LiveOpenClassActivity courseActivity, Message message, MessageData<Object> objectMessageData) {
        switch (msgType) {
            case LIVE_STATUS_CHANGE_BROADCAST:
                // 直播状态变更广播
                if (message instanceof ChangeLiveStatus) {
                    ChangeLiveStatus changeLiveStatus = (ChangeLiveStatus) message;
                    // Converts the wire status into a LiveStatus through its numeric value.
                    LiveStatus changeStatus = LiveStatus.fromValue(changeLiveStatus.status.getValue());
                    // The status is stored and rebroadcast only when it really changes, so a
                    // repeated broadcast with the same status notifies no one.
                    if (!LiveCourseGlxConfig.LIVE_INFO.liveStatus.equals(changeStatus)) {
                        LiveCourseGlxConfig.LIVE_INFO.liveStatus = changeStatus;
                        CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
                    }

                    // The jump URL check runs on every stop broadcast, even when the status was
                    // already stop. After this, the download speed limit is set to the course's
                    // speedLimit while the class is started and to 0 for any other status.
                    if (LiveStatus.LIVE_STATUS_STOP.equals(changeLiveStatus.status)) {
                        // 直播结束
                        LiveCourseGlxConfig.LIVE_INFO.checkJumpUrl();
                    }

                    // 限速流程
                    DownloadTools.INSTANCE.setLimitSpeed(LiveStatus.LIVE_STATUS_START.equals(changeLiveStatus.status) ? LiveCourseGlxConfig.COURSE_DATA.speedLimit : 0);
                }
                break;
            case USER_LIST_CHANGE_BROADCAST:
                //用户变化广播
                if (message instanceof ResponseMessage.UserListChangeBroadcast) {
                    ResponseMessage.UserListChangeBroadcast userListChange = (ResponseMessage.UserListChangeBroadcast) message;
                    // Only teacher entries matter here; enter and leave changes for every other
                    // user type are ignored.
                    if (userListChange.user_type == LiveConstatnt.USER_TYPE_TEACHER) {
                        //教师进入和离开教室
                        if (ResponseMessage.UserListChangeBroadcast.ChangeType.ENTER_ROOM.equals(userListChange.change_type)) {
                            //老师进入教室
                            LiveCourseGlxConfig.LIVE_INFO.teacherOnline();
                            // The state change is rebroadcast only while the class is neither not
                            // started nor stopped. A teacher entering before class or after it
                            // ends updates the state without any broadcast.
                            if (LiveCourseGlxConfig.LIVE_INFO.liveStatus != LiveStatus.LIVE_STATUS_NOT_START && LiveCourseGlxConfig.LIVE_INFO.liveStatus != LiveStatus.LIVE_STATUS_STOP) {
                                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
                            }
                        } else if (ResponseMessage.UserListChangeBroadcast.ChangeType.LEAVE_ROOM.equals(userListChange.change_type)) {
                            //老师离开教室
                            LiveCourseGlxConfig.LIVE_INFO.teacherOffline();
                            // Same rule as for entering: a teacher leaving is broadcast only
                            // during an active class.
                            if (LiveCourseGlxConfig.LIVE_INFO.liveStatus != LiveStatus.LIVE_STATUS_NOT_START && LiveCourseGlxConfig.LIVE_INFO.liveStatus != LiveStatus.LIVE_STATUS_STOP) {
                                CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
                            }
                        }
                    }
                }
                break;
            case GET_LIVE_CONFIG_RES:
                //获取直播配置
                if (message instanceof LiveConfig) {

                    //配置助教上台状态
                    LiveCourseGlxConfig.SUPPORT_CONFIG.setSupportAssistandUpState(CourseToolSupport.changeBooleanToBool(LiveCourseGlxConfig.LIVE_INFO.liveConfig.is_assistant_stage_enabled));
                    LiveCourseGlxConfig.SUPPORT_CONFIG.disableSupportAssistandUpState();

                    // Listeners are told the course info changed once the assistant stage setting
                    // has been applied.
                    CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.COURSE_INFO_UPDATE);

                    // 配置直播老师在线状态
                    LiveCourseGlxConfig.LIVE_INFO.teacherState = LiveTeacherState.NONE;
                    // Both teacher states are reset to NONE. Because the later checks compare
                    // against ONLINE or OFFLINE, the first real state found after a config
                    // response is always broadcast. For example, NONE differs from OFFLINE, so the
                    // offline branch below fires.
                    LiveCourseGlxConfig.LIVE_INFO.asistantTeacherState = LiveTeacherState.NONE;

                    // The order is init, load the config's stream items, check the small class
                    // jump URL, then restore, so restore runs with the new stream list already in
                    // place.
                    AutomaticSwitchLineManager.getInstance().init();
                    //配置直播流信息
                    AutomaticSwitchLineManager.getInstance().setStreamItems(LiveCourseGlxConfig.LIVE_INFO.liveConfig.stream_items);
                    LiveCourseGlxConfig.LIVE_INFO.checkSmallClassJumpUrl();
                    AutomaticSwitchLineManager.getInstance().restore();

                    // GET_LIVE_CONFIG_INFO is sent after line switching is set up, while the
                    // teacher state is still NONE.
                    CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.GET_LIVE_CONFIG_INFO);

                    // When this check passes, the teacher state is left to the
                    // GET_TEACHER_ONLINE_LIST_RES reply handled below. Otherwise the teacher is
                    // marked offline at once.
                    if (LiveCourseGlxConfig.LIVE_INFO.checkSocketCollection(0)) {
                        //获取老师在线列表
                        LiveSocketManager.INSTANCE.getTeacherOnlineList();
                    } else {
                        //老师默认离线
                        if (!LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                            LiveCourseGlxConfig.LIVE_INFO.teacherOffline();
                            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
                        }
                    }
                }
                break;
            case GET_TEACHER_ONLINE_LIST_RES:
                //获取老师在线列表
                if (message instanceof ResponseMessage.GetTeacherOnlineList) {
                    ResponseMessage.GetTeacherOnlineList teacherOnlineList = (ResponseMessage.GetTeacherOnlineList) message;
                    // The stored list is replaced by the server's users, and the branch below
                    // depends only on whether it is empty.
                    LiveCourseGlxConfig.LIVE_INFO.teacherOnlineList = teacherOnlineList.users;
                    // An empty list means offline and a non-empty list means online; each
                    // broadcasts only when the stored state actually changes.
                    if (LiveCourseGlxConfig.LIVE_INFO.teacherOnlineList.isEmpty()) {
                        //老师不在教室
                        if (!LiveTeacherState.OFFLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                            LiveCourseGlxConfig.LIVE_INFO.teacherOffline();
                            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
                        }
                    } else if (!teacherOnlineList.users.isEmpty()) {
                        //老师在教室
                        if (!LiveTeacherState.ONLINE.equals(LiveCourseGlxConfig.LIVE_INFO.teacherState)) {
                            LiveCourseGlxConfig.LIVE_INFO.teacherOnline();
                            CourseMessageDispatch.withEvent().sendEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
                        }
                    }

                    // The student activity report is sent only when the class has started, the
                    // teacher is online, and confirmActiveUserBack returns true.
                    if (LiveStatus.LIVE_STATUS_START == LiveCourseGlxConfig.LIVE_INFO.liveStatus && LiveTeacherState.ONLINE == LiveCourseGlxConfig.LIVE_INFO.teacherState) {
                        //上课状态并且有老师的情况下
                        if (LiveCourseGlxConfig.confirmActiveUserBack()) {
                            //学生活跃上报
                            LiveSocketManager.INSTANCE.studentReportBackLiveReq();
                        }
                    }
                }
                break;
        }
    }
}
