/*
 * Holds the mutable state of one client in a live classroom. Join, rejoin and broadcast messages
 * from the socket layer are parsed into public fields, which then drive the layout choice, RTC
 * settings, chat bans, stage and mic state, and countdowns. The parse methods write fields, pick a
 * layout through refreshLayout and copy some values into the shared
 * LiveCourseGlxConfig.COURSE_DATA. Status changes are announced as CourseMessageDispatch events.
 * onStop, onDestroy and reset each clear a different, partly overlapping set of fields, so a field
 * cleared by one may survive another. Camera reports are linked by pairMark, and cameraKeySet
 * stops a camera result from being reported twice.
 */
package com.sybelio.library.liveroom.glx.entity.course;

import android.text.TextUtils;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.common.utils.system.CourseToolSupport;
import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.entity.meta.CourseLayout;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.entity.meta.LiveTeacherState;
import com.sybelio.library.liveroom.entity.meta.LiveUserGroupType;
import com.sybelio.library.liveroom.entity.meta.MicType;
import com.sybelio.library.liveroom.entity.meta.TeacherType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.entity.course.live.AliUploadInfo;
import com.sybelio.library.liveroom.glx.entity.course.live.JoinRoomLiveInfo;
import com.sybelio.library.liveroom.glx.entity.interaction.AsistantTeacherStageInfo;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.glx.socket.kodec.JoinRoomBroadcast;
import com.sybelio.library.liveroom.glx.socket.kodec.LayoutType;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveConfig;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveInfo;
import com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.Notice;
import com.sybelio.library.liveroom.glx.socket.kodec.PptBoardStatus;
import com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolRequestConnectStudentP2P;
import com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage;
import com.sybelio.library.liveroom.glx.socket.kodec.User;
import com.sybelio.library.liveroom.glx.socket.kodec.UserAndGroupInfo;
import com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCourseInfo implements ICourseInfo {

    /**
     * Returned by getRtcAppId and copied into shengwangRtcId by buildNormalRtc, in both cases tied
     * to rtcType 2.
     */
    public static final String AG_APP_ID = "YOUR_AGORA_APP_ID";

    /**
     * Filled field by field by parseJoinRoomLiveInfo on the first join. reset clears it in place
     * through info.onDestory rather than replacing the object.
     */
    public JoinRoomLiveInfo info = new JoinRoomLiveInfo();
    /**
     * Written by both join parsers. isAsistantInStage compares it against the not-started and
     * stopped statuses, and onDestroy nulls it.
     */
    public LiveStatus liveStatus;//直播状态
    //直播间摄像头打开个数
    public Set<Integer> cameraKeySet = new HashSet<>();
    //直播间自己摄像头打开
    public int cameraStatus = -1;
    //视频源
    public VideoSourceType videoSourceType;
    //老师布局
    public LayoutType teacherLayoutType;
    //助教布局
    public LayoutType asistantLayoutType;
    /**
     * Only the first-join parse writes this; a rejoin leaves the earlier value.
     */
    public PptBoardStatus pptBoardStatus;

    public String photo_wall_id;
    public boolean student_like_enabled;
    public boolean photo_wall_upload;
    /**
     * Cleared by both onStop and onDestroy, so a pending read-sentence broadcast does not outlive
     * a stop.
     */
    public ResponseMessage.ReadSentenceStartBroadcast readSentenceNoFinishP2p;

    //是否禁止私聊
    public boolean isPrivateChatForbidden = false;
    public String privateChatForbiddenTip = "";

    public ResponseMessage.VoteStartBroadcast voteStartBroadcast;

    /**
     * Set from is_forbidden on every join or rejoin. onDestroy clears the flag and its tip.
     */
    public boolean sIsForBidden = false;       //是否禁言
    public String sForBiddenTip = "";          //禁言tip
    public boolean sChatDisabled = false;       // 是否为禁言状态
    /**
     * Only reset puts this back to true; onDestroy leaves it unchanged.
     */
    public boolean sChatShow = true;           // 是否显示聊天区

    /**
     * Changed through teacherOnline and teacherOffline, which also send a status-change event.
     * onStop and onDestroy return both teacher states to NONE.
     */
    public LiveTeacherState teacherState = LiveTeacherState.NONE;   //老师状态
    public LiveTeacherState asistantTeacherState = LiveTeacherState.NONE;   //助教老师状态

    public String liveDuration;

    public LiveConfig liveConfig;

    /**
     * Set only by buildNormalRtc. checkRtc treats a null value as a failure only when rtcType is
     * 2.
     */
    public String shengwangRtcId;//声网rtc的appid
    public String baseUrlAfterLive;

    public boolean petEnable;
    public String petType;

    public String stage_id;
    //连麦频道老师id
    public String channel_teacher_id;
    /**
     * Epoch milliseconds copied from live_info on the first join. They feed isAfterBeginTime, the
     * liveDuration text and the ten-minute check in checkJumpUrl.
     */
    public long beginTime;
    public long endTime;

    public String teamId = "";

    public Notice notice;

    // 游戏倒计时时间 单位毫秒
    public long waitTime;

    /**
     * Scanned by assistandTeacherId. A null list means no assistant id is known.
     */
    public List<User> teacherOnlineList = null;

    // 是否上报用户手动打开摄像头
    public boolean userOpenAction = false;
    public int classmateStar = 0;
    public int classmateHert = 0;
    /**
     * Starts as "0" and is replaced by the token from each join or rejoin, which is also mirrored
     * into COURSE_DATA. Neither onDestroy nor reset restores "0".
     */
    public String joinroom_token = "0";

    public String PK_ASISTANT_NAME = "";

    /**
     * onDestroy restores this default group type.
     */
    public LiveUserGroupType USE_PK_GROUP_TYPE = LiveUserGroupType.GROUP_COMPETITION_OTHER;

    // rtckack channelId
    public String channelId;

    /**
     * Returns true unless rtcType is 2 and no app id is stored. For example, rtcType 0 gives true,
     * and after buildNormalRtc both values are set, which also gives true.
     */
    public boolean checkRtc() {
        return (rtcType != 2 || shengwangRtcId != null);
    }

    /**
     * Only set through setMvpUserId, which logs the change; reset writes the field directly to "".
     */
    private String mvpUserId = "";

    /**
     * Updated from parseMVPBroadcast through the logging setter, and returned to 0 by reset.
     */
    private int continueRightNumber = 0;

    /**
     * Strict comparisons: at exactly beginTime, both this and isBeforeBeginTime return false.
     */
    public boolean isAfterBeginTime() {
        return System.currentTimeMillis() > beginTime;
    }

    public boolean isBeforeBeginTime() {
        return System.currentTimeMillis() < beginTime;
    }

    public int getContinueRightNumber() {
        return continueRightNumber;
    }

    /**
     * The debug line is written only when loading logs are switched on in the support config.
     */
    public void setContinueRightNumber(int continueRightNumber) {
        this.continueRightNumber = continueRightNumber;
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
            LiveLog.d("setContinueRightNumber:" + continueRightNumber);
        }
    }

    public String getMvpUserId() {
        return mvpUserId;
    }

    public void setMvpUserId(String mvpUserId) {
        this.mvpUserId = mvpUserId;
        if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportLoadingLog()) {
            LiveLog.d("setMvpUserId:" + mvpUserId);
        }
    }

    private boolean willShowPickHandsUpUserToStage = false;

    public boolean isWillShowPickHandsUpUserToStage() {
        return willShowPickHandsUpUserToStage;
    }

    public void disableShowPickHandsUpUserToStage() {
        willShowPickHandsUpUserToStage = false;
    }

    /**
     * One-shot flag set by setSmallStoveConnectStudentP2p and cleared by
     * disableShowSmallStoveConnectMic once the caller has acted on it.
     */
    private boolean willShowSmallStoveConnectMic = false;

    /**
     * A null value means the student is not on stage.
     */
    public PublicSchoolRequestConnectStudentP2P smallStoveConnectStudentsP2P;//是否连麦上台 为空时 表示未上台

    /**
     * Copies stage id, channel id and teacher id out of the message, or clears them when the
     * message is null. On clear, channelId becomes "" rather than null, matching what onDestroy
     * and reset store.
     */
    public void setSmallStoveConnectStudentP2p(PublicSchoolRequestConnectStudentP2P smallStoveConnectStudentP2P) {
        LiveLog.d("channelId change999", "igora...");
        this.smallStoveConnectStudentsP2P = smallStoveConnectStudentP2P;
        if (smallStoveConnectStudentP2P != null) {
            stage_id = smallStoveConnectStudentP2P.stage_id;
            LiveLog.d("channelId change11", smallStoveConnectStudentP2P.channel_id);
            channelId = smallStoveConnectStudentP2P.channel_id;
            channel_teacher_id = smallStoveConnectStudentP2P.teacher_id;
        } else {
            stage_id = null;
            LiveLog.d("channelId change22", "");
            channelId = "";
            channel_teacher_id = null;
        }
        // True only when there is a message and it carries a stage id. A message with a null
        // stage_id still updates channelId, but leaves this flag false and makes
        // isSmallStoveInvalid return true.
        willShowSmallStoveConnectMic = (smallStoveConnectStudentP2P != null && smallStoveConnectStudentP2P.stage_id != null);
    }

    public boolean isWillShowSmallStoveConnectMic() {
        return willShowSmallStoveConnectMic;
    }

    public void disableShowSmallStoveConnectMic() {
        willShowSmallStoveConnectMic = false;
    }

    /**
     * Exact opposite of the condition that sets willShowSmallStoveConnectMic.
     */
    public boolean isSmallStoveInvalid() {
        return (smallStoveConnectStudentsP2P == null || smallStoveConnectStudentsP2P.stage_id == null);
    }

    /**
     * Both values are set together so that checkRtc and getRtcAppId agree afterwards.
     */
    public void buildNormalRtc() {
        shengwangRtcId = AG_APP_ID;
        rtcType = 2;
    }

    /**
     * Starts at 0, is set to 2 by buildNormalRtc on every refreshLayout, and is returned to 0 by
     * reset.
     */
    public int rtcType = 0;

    /**
     * Decides which layout field refreshLayout reads. Any value other than ASISTANT_TEACHER,
     * including null after reset, uses teacherLayoutType.
     */
    public TeacherType teacherType;//老师类型，主讲老师，助教老师
    public MicType micType = MicType.NORMAL;//用户上下麦字段
    public boolean stageOnlyAudio = false;//上麦观众视频功能状态,false开启，true关闭

    public void setStageOnlyAudio(boolean stageOnlyAudio) {
        this.stageOnlyAudio = stageOnlyAudio;
    }

    /**
     * Any rtcType other than 2 gives an empty id.
     */
    public String getRtcAppId() {
        if (2 == rtcType) {
            return AG_APP_ID;
        }
        return "";
    }

    //是否上台交互期间
    public boolean startvideoPk = false;

    //老师是否上线
    public void teacherOnline() {
        // The state is assigned before the event is sent, so a handler that reads teacherState
        // sees the new value.
        teacherState = LiveTeacherState.ONLINE;
        CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.COURSE_TEACHER_STATUS_CHANGE);
    }

    //老师是否掉线
    public void teacherOffline() {
        teacherState = LiveTeacherState.OFFLINE;
        CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.COURSE_TEACHER_STATUS_CHANGE);
    }

    //在线列表中的助教id
    public String assistandTeacherId() {
        // Returns the user_id of the first online user whose user_type is 2. It returns "" when
        // the list is null or has no such user.
        if (teacherOnlineList != null) {
            for (User user : teacherOnlineList) {
                if (CourseToolSupport.changeIntegerToInt(user.user_type) == 2) {
                    return user.user_id;
                }
            }
        }
        return "";
    }

    //助教是否掉线
    public void assistandTeacherOffline() {
        // Only sets OFFLINE. No method here sets the assistant back to ONLINE.
        asistantTeacherState = LiveTeacherState.OFFLINE;
        CourseMessageDispatch.withEventIfNotNull().sendEmptyMessage(CourseMessageEvent.COURSE_ASSISTAND_TEACHER_STATUS_CHANGE);
    }

    /**
     * Clears room-level state at the end of a session. Identity-like fields such as teacherType,
     * mvpUserId, rtcType and sChatShow are left for reset.
     */
    public void onDestroy() {
        cameraStatus = -1;
        teamId = "";
        sForBiddenTip = "";
        liveStatus = null;
        cameraKeySet.clear();
        videoSourceType = null;
        teacherLayoutType = null;
        asistantLayoutType = null;
        pptBoardStatus = null;
        photo_wall_id = null;
        student_like_enabled = false;
        photo_wall_upload = false;
        readSentenceNoFinishP2p = null;
        voteStartBroadcast = null;
        sIsForBidden = false;
        sChatDisabled = false;
        teacherState = LiveTeacherState.NONE;
        asistantTeacherState = LiveTeacherState.NONE;
        liveDuration = null;
        liveConfig = null;
        willShowPickHandsUpUserToStage = false;
        stageOnlyAudio = false;
        startvideoPk = false;
        willShowSmallStoveConnectMic = false;
        smallStoveConnectStudentsP2P = null;
        stage_id = null;
        channel_teacher_id = null;
        notice = null;
        waitTime = 0;
        userOpenAction = false;
        smallClassUnit = false;
        teacherOnlineList = null;
        classmateStar = 0;
        classmateHert = 0;
        PK_ASISTANT_NAME = "";
        USE_PK_GROUP_TYPE = LiveUserGroupType.GROUP_COMPETITION_OTHER;
        petType = "";
        channelId = "";
        // The upload helper is told to release before the reference is dropped, so its own cleanup
        // still runs.
        if (aLiUploadInfo != null) {
            aLiUploadInfo.onDestory();
            aLiUploadInfo = null;
        }
        greenChatShowLock = false;
        lastShowChatTime = 0;
        isExaminationShow = false;
        isCourseWareShow = false;
    }

    /**
     * Lighter than onDestroy: it only forgets teacher presence and pending read-sentence and vote
     * broadcasts.
     */
    public void onStop() {
        teacherState = LiveTeacherState.NONE;
        asistantTeacherState = LiveTeacherState.NONE;
        readSentenceNoFinishP2p = null;
        voteStartBroadcast = null;
    }

    /**
     * Counts the assistant as on stage only while liveStatus is not-started or stopped. During any
     * other status it returns false, even if is_stage_up is set.
     */
    public boolean isAsistantInStage() {
        return (ASISTANT_TEACHER_STAGE_INFO != null && ASISTANT_TEACHER_STAGE_INFO.is_stage_up && (LiveStatus.LIVE_STATUS_NOT_START.equals(liveStatus)
                || LiveStatus.LIVE_STATUS_STOP.equals(liveStatus)));
    }

    //本地摄像头的视频延迟上报
    public long localRenderTime = 0;
    /**
     * Links a camera-open report to later reports. It is written by sequenceCameraMark and taken
     * once through localCameraMark.
     */
    public String pairMark = "";
    public boolean greenChatShowLock = false;
    public long lastShowChatTime = 0;

    public boolean isExaminationShow = false;
    public boolean isCourseWareShow = false;

    //获取本地摄像头的视频延迟，并且改变状态
    public long localRtcCameraVideoTime() {
        // Returns whole seconds since the local camera began rendering, then zeroes the start time
        // so a second call returns 0. Example: a start 3,500 ms ago gives 3, because integer
        // division truncates.
        if (localRenderTime > 0) {
            long time = (System.currentTimeMillis() - localRenderTime) / 1000;
            localRenderTime = 0;
            return time;
        } else {
            return 0;
        }
    }

    //增加本地上报数据是成对的字段控制
    public void sequenceCameraMark() {
        // The mark is userId, "_", then the current time in milliseconds, so each call makes a new
        // value.
        pairMark = LiveCourseGlxConfig.COURSE_DATA.userId + "_" + System.currentTimeMillis();
    }

    /**
     * Returns the stored mark and clears it, so only the first caller gets it; after that it
     * returns "".
     */
    public String localCameraMark() {
        String temp = pairMark;
        if (StringUtil.isEmpty(temp)) {
            return "";
        } else {
            pairMark = "";
        }
        return temp;
    }

    /**
     * A null liveInfo leaves info unchanged. The config and stream blocks are optional, and their
     * fields are copied only when present.
     */
    private void parseJoinRoomLiveInfo(LiveInfo liveInfo) {
        if (liveInfo == null) {
            return;
        }
        // The chained assignment stores the course name in info and in the shared COURSE_DATA at
        // once.
        String course_name = info.courseName = liveInfo.course_name;
        LiveCourseGlxConfig.COURSE_DATA.courseName = course_name;
        info.beginTime = CourseToolSupport.changeLongTolong(liveInfo.begin_time);
        info.endTime = CourseToolSupport.changeLongTolong(liveInfo.end_time);
        info.type = CourseToolSupport.changeIntegerToInt(liveInfo.type);
        LiveInfo.Config config = liveInfo.config;
        if (config != null) {
            info.provider = CourseToolSupport.changeIntegerToInt(config.provider);
            info.thirdId = config.third_id;
            LiveInfo.Stream stream = config.stream;
            if (stream != null) {
                info.teacherPass = stream.teacher_pass;
                info.studentPass = stream.student_pass;
                info.assistantPass = stream.assistant_pass;
                info.patrolPass = stream.patrol_pass;
            }
        }
        info.isActivity = CourseToolSupport.changeBooleanToBool(liveInfo.is_activity);
        info.userRatio = CourseToolSupport.changeFloatTofloat(liveInfo.user_ratio);
        info.subjectType = CourseToolSupport.changeIntegerToInt(liveInfo.subject_type);
    }

    //加入直播间广播，更新视频源和老师布局
    public void parseJoinBroadcast(JoinRoomBroadcast broadcast) {
        if (broadcast != null) {
            videoSourceType = broadcast.video_source_type;
            teacherLayoutType = broadcast.layout_type;
            if (videoSourceType == VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN) {
                teacherLayoutType = LayoutType.LAYOUT_NORMAL;
            }
            LiveCourseGlxConfig.SUPPORT_CONFIG.disableSupportAssistandUpState();
            refreshLayout();
            CourseMessageDispatch.withEvent().sendAsyncEmptyMessage(CourseMessageEvent.LOCAL_LIVE_STATUS_CHANGE_BROADCAST);
        }
    }

    /**
     * 连接成功之后，加入直播间指令返回
     *
     * @param response
     */
    public void parseJoinRoom(ResponseMessage.JoinRoom response) {
        // Live info is parsed first, then flags, status, layout, token, times and countdown, so
        // refreshLayout runs on the new values.
        parseJoinRoomLiveInfo(response.live_info);

        sIsForBidden = CourseToolSupport.changeBooleanToBool(response.is_forbidden);
        sChatDisabled = CourseToolSupport.changeBooleanToBool(response.chat_disabled);
        liveStatus = response.live_status;
        videoSourceType = response.video_source_type;
        teacherLayoutType = response.layout_type;
        pptBoardStatus = response.ppt_board_status;
        // state_collection is turned into a binary string. For example, 5 becomes "101", which
        // checkSocketCollection then reads from the most significant digit.
        String stateCollectionStr = CourseToolSupport.changeIntegerToInt(response.state_collection) + "";
        stateCollection = Integer.toBinaryString(Integer.valueOf(stateCollectionStr));
        LiveLog.e("stateCollection:" + stateCollection);

        // Shared values the rest of the room reads come from COURSE_DATA rather than from this
        // object.
        LiveCourseGlxConfig.COURSE_DATA.adornmentUrl = response.adornment_url;

        long timestamp = CourseToolSupport.changeLongTolong(response.date);
        LiveCourseGlxConfig.COURSE_DATA.timestamp = timestamp;
        beginTime = CourseToolSupport.changeLongTolong(response.live_info.begin_time);
        endTime = CourseToolSupport.changeLongTolong(response.live_info.end_time);
        petEnable = CourseToolSupport.changeBooleanToBool(response.live_info.is_pet_enabled);
        joinroom_token = response.token;
        LiveCourseGlxConfig.COURSE_DATA.joinroom_token = joinroom_token;
        // The green-screen source always forces the normal teacher layout, whatever layout_type
        // the server sent.
        if (videoSourceType == VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN) {
            teacherLayoutType = LayoutType.LAYOUT_NORMAL;
        }
        LiveCourseGlxConfig.SUPPORT_CONFIG.disableSupportAssistandUpState();
        refreshLayout();

        // HH:mm uses the device's default time zone, giving text such as "19:00 - 20:00" built
        // from beginTime and endTime.
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        LiveCourseGlxConfig.COURSE_DATA.courseType = CourseToolSupport.changeIntegerToInt(response.live_info.type);

        liveDuration = formatter.format(beginTime) + " - " + formatter.format(endTime);

        ResponseMessage.CountDownStatus countDown = response.count_down;
        if (countDown != null) {
            // wait_time is in seconds and the server date is in milliseconds. Example: wait 60,
            // start 10000, date 25000 gives 60000 - 15000 = 45000 ms left. The result goes
            // negative once the countdown is past.
            int delayTime = CourseToolSupport.changeIntegerToInt(countDown.wait_time) * 1000;
            long spendTime = timestamp - CourseToolSupport.changeLongTolong(countDown.start_time);

            waitTime = delayTime - spendTime;
        } else {
            waitTime = 0;
        }
    }

    //解析连对次数
    public void parseMVPBroadcast(UserAndGroupInfo response) {
        // A null broadcast leaves the current streak unchanged.
        if (response != null) {
            int num = CourseToolSupport.changeIntegerToInt(response.continue_right_num);
            setContinueRightNumber(num);
        }
    }

    /**
     * One fixed liveId skips every other check and exits at once to the next-room URL. local_live
     * lessons return here. after_live lessons exit only when liveConfig, a positive next room id
     * and a base URL are all present, and the end is no more than ten minutes away.
     */
    public void checkJumpUrl() {
        // 指定直播间直接跳转下一节课
        if ("5ebfb0cc6dc5391bd2f88b71".equals(LiveCourseGlxConfig.COURSE_DATA.liveId) ? true : false) {
            String base_url_after_live = liveConfig.base_url_after_live;
            // The join character depends on whether the URL already has a query. For example,
            // "/after?a=1" becomes "/after?a=1&next_clazz_room_id=42", while "/after" becomes
            // "/after?next_clazz_room_id=42".
            if (base_url_after_live.contains("?")) {
                String nextLiveUrl = base_url_after_live + "&next_clazz_room_id=" +
                        LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId;
                CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.IMMEDIATE_EXIT_ROOM, nextLiveUrl);
            } else {
                String nextLiveUrl = base_url_after_live + "?next_clazz_room_id=" +
                        LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId;
                CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.IMMEDIATE_EXIT_ROOM, nextLiveUrl);
            }
            return;
        }
        if ("local_live".equals(LiveCourseGlxConfig.COURSE_DATA.lessonType)) {
            return;
        }
        if (liveConfig != null && "after_live".equals(LiveCourseGlxConfig.COURSE_DATA.lessonType)
                && LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId > 0
                && StringUtil.isNotEmpty(liveConfig.base_url_after_live)) {
            //距下课不足十分钟
            if ((endTime - System.currentTimeMillis()) <= 600000L) {
                String base_url_after_live = liveConfig.base_url_after_live;
                if (base_url_after_live.contains("?")) {
                    String nextLiveUrl = base_url_after_live + "&next_clazz_room_id=" +
                            LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId;
                    CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.IMMEDIATE_EXIT_ROOM, nextLiveUrl);
                } else {
                    String nextLiveUrl = base_url_after_live + "?next_clazz_room_id=" +
                            LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId;
                    CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.IMMEDIATE_EXIT_ROOM, nextLiveUrl);
                }
            }
        }
    }

    /**
     * Handles local_live lessons, which checkJumpUrl skips. The same next-room URL is built, and
     * the exit is delayed by getLeftTime when that value is positive, or sent at once otherwise.
     */
    public void checkSmallClassJumpUrl() {
        if (liveConfig != null && "local_live".equals(LiveCourseGlxConfig.COURSE_DATA.lessonType)
                && LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId > 0
                && StringUtil.isNotEmpty(liveConfig.base_url_after_live)) {
            String base_url_after_live = liveConfig.base_url_after_live;
            String nextLiveUrl = "";
            if (base_url_after_live.contains("?")) {
                nextLiveUrl = base_url_after_live + "&next_clazz_room_id=" +
                        LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId;
            } else {
                nextLiveUrl = base_url_after_live + "?next_clazz_room_id=" +
                        LiveCourseGlxConfig.COURSE_DATA.nextClazzRoomId;
            }

            if (LiveCourseGlxConfig.COURSE_DATA.getLeftTime() > 0) {
                CourseMessageDispatch.withEvent().sendMessageDelayed(
                        CourseMessageEvent.IMMEDIATE_EXIT_ROOM, nextLiveUrl,
                        LiveCourseGlxConfig.COURSE_DATA.getLeftTime());
            } else {
                CourseMessageDispatch.withEvent().sendAsyncMessage(CourseMessageEvent.IMMEDIATE_EXIT_ROOM, nextLiveUrl);
            }
        }
    }

    /**
     * Owned here: onDestroy tells it to release and then drops it.
     */
    public AliUploadInfo aLiUploadInfo;

    /**
     * Unlike the first join, a rejoin refreshes only flags, status, layout, token, state bits and
     * countdown. Live info, the ppt board status and begin and end times stay from the first join.
     */
    public void parseJoinRoom(ResponseMessage.ReJoin rejoinPack) {
        if (rejoinPack != null) {
            sIsForBidden = CourseToolSupport.changeBooleanToBool(rejoinPack.is_forbidden);
            sChatDisabled = CourseToolSupport.changeBooleanToBool(rejoinPack.chat_disabled);
            liveStatus = rejoinPack.live_status;
            videoSourceType = rejoinPack.video_source_type;
            teacherLayoutType = rejoinPack.layout_type;
            joinroom_token = rejoinPack.token;
            LiveCourseGlxConfig.COURSE_DATA.joinroom_token = joinroom_token;
            String stateCollectionStr = CourseToolSupport.changeIntegerToInt(rejoinPack.state_collection) + "";
            stateCollection = Integer.toBinaryString(Integer.valueOf(stateCollectionStr));
            LiveLog.e("stateCollection:" + stateCollection);
        }
        if (videoSourceType == VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN) {
            teacherLayoutType = LayoutType.LAYOUT_NORMAL;
        }
        LiveCourseGlxConfig.SUPPORT_CONFIG.disableSupportAssistandUpState();
        refreshLayout();

        // The countdown uses the same formula as the first join: wait seconds times 1000, minus
        // the milliseconds between the countdown start and the server date.
        ResponseMessage.CountDownStatus countDown = rejoinPack.count_down;
        long timestamp = CourseToolSupport.changeLongTolong(rejoinPack.date);
        LiveCourseGlxConfig.COURSE_DATA.timestamp = timestamp;
        if (countDown != null) {
            int delayTime = CourseToolSupport.changeIntegerToInt(countDown.wait_time) * 1000;
            long spendTime = timestamp - CourseToolSupport.changeLongTolong(countDown.start_time);

            waitTime = delayTime - spendTime;
        } else {
            waitTime = 0;
        }
    }

    /**
     * Reads only the "code" key. A missing key stores "". An empty string or malformed JSON leaves
     * petType unchanged, because the exception is ignored.
     */
    public void parseStudyPetConfig(String responseStr) {

        // 解析宠物配置
        if (!TextUtils.isEmpty(responseStr)) {
            try {
                JSONObject responseObj = new JSONObject(responseStr);
                petType = responseObj.optString("code", "");
                LiveLog.e(" received LIVE_INFO.petType=" + petType);
            } catch (JSONException e) {
            }
        }
    }

    public boolean smallClassUnit = false;

    /**
     * 处理老师摄像头和课件布局
     */
    public void refreshLayout() {
        if (VideoSourceType.VIDEO_SOURCE_GREEN_SCREEN.equals(videoSourceType)) {
            buildNormalRtc();
            LiveCourseGlxConfig.setCurrentLayout(CourseLayout.FULL_SCREEN);
        } else {
            buildNormalRtc();
            if (teacherType == TeacherType.ASISTANT_TEACHER) {
                if (asistantLayoutType == LayoutType.LAYOUT_THREE_SCREEN) {
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSplitVideoScreen()) {
                        LiveCourseGlxConfig.setCurrentLayout(CourseLayout.THREE_SCREEN_REAL);
                    } else {
                        LiveCourseGlxConfig.setCurrentLayout(CourseLayout.THREE_SCREEN_NORMAL);
                    }
                } else {
                    LiveCourseGlxConfig.setCurrentLayout(CourseLayout.NORMAL);
                }
            } else {
                if (teacherLayoutType == LayoutType.LAYOUT_THREE_SCREEN) {
                    if (LiveCourseGlxConfig.SUPPORT_CONFIG.isSupportSplitVideoScreen()) {
                        LiveCourseGlxConfig.setCurrentLayout(CourseLayout.THREE_SCREEN_REAL);
                    } else {
                        LiveCourseGlxConfig.setCurrentLayout(CourseLayout.THREE_SCREEN_NORMAL);
                    }
                } else {
                    LiveCourseGlxConfig.setCurrentLayout(CourseLayout.NORMAL);
                }
            }
        }
    }

    /**
     * Status 0 maps to result 1 and starts the render timer; any other status maps to 2. A pending
     * user-open action is reported once with a new mark. Each result value is reported as the
     * initial state only the first time it appears, until cameraKeySet is cleared.
     */
    public void reportRtcCameraState(int status) {
        int result = 2;
        if (status == 0) {
            result = 1;
            localRenderTime = System.currentTimeMillis();
        }
        if (userOpenAction) {
            userOpenAction = false;
            // envState is 2 only when the environment lacks camera support and the camera failed.
            // For example, status 5 with no camera support gives result 2 and envState 2.
            int envState = !LiveCourseGlxConfig.ENV.isEnvSupportCamera() && result != 1 ? 2 : 1;
            sequenceCameraMark();
            LiveRoomSdkStatisticsManager.onEventAnyInfo(LiveLogReportType.SELFCAMERA_OPEN_CLICK,
                    result, envState, pairMark);
        }
        if (!cameraKeySet.contains(result)) {
            cameraKeySet.add(result);
            int envState = !LiveCourseGlxConfig.ENV.isEnvSupportCamera() && result != 1 ? 2 : 1;
            // Reuses the mark from a user-open report in the same call, so both reports share one
            // pairMark.
            if (StringUtil.isEmpty(pairMark)) {
                sequenceCameraMark();
            }
            LiveRoomSdkStatisticsManager.onEventAnyInfo(LiveLogReportType.CAMERA_INITIAL_STATE,
                    result, envState, pairMark);
        }
    }

    /**
     * cameraStatus is -1 until the first call, then 1 for on and 0 for off.
     */
    public void setCameraState(boolean status) {
        if (status) {
            if (cameraStatus == 1) {
                return;
            }
            cameraStatus = 1;
        } else {
            if (cameraStatus == 0) {
                return;
            }
            cameraStatus = 0;
        }
    }

    /**
     * Clears identity and per-user state. ASISTANT_TEACHER_STAGE_INFO is final, so it is cleared
     * in place instead of replaced.
     */
    public void reset() {
        info.onDestory();
        ASISTANT_TEACHER_STAGE_INFO.onDestroy();
        teacherType = null;
        mvpUserId = "";
        teamId = "";
        continueRightNumber = 0;
        cameraKeySet.clear();
        userOpenAction = false;
        sChatShow = true;
        classmateStar = 0;
        classmateHert = 0;
        channelId = "";
        rtcType = 0;
        cameraStatus = -1;
        photo_wall_id = null;
        student_like_enabled = false;
        photo_wall_upload = false;
        teacherOnlineList = null;
        smallClassUnit = false;
        startvideoPk = false;
    }

    /**
     * Read by isAsistantInStage and cleared in place by reset.
     */
    public final AsistantTeacherStageInfo ASISTANT_TEACHER_STAGE_INFO = new AsistantTeacherStageInfo();

    //状态集合的二进制串
    public String stateCollection = "";

    /**
     * Indexes the binary string from the left. For "101", index 0 and index 2 are true and index 1
     * is false. An index at or past the length returns false, as does a null string.
     */
    public boolean checkSocketCollection(int index) {
        if (stateCollection != null && stateCollection.length() > index) {
            return "1".equals(stateCollection.substring(index, index + 1));
        } else {
            return false;
        }
    }

    /**
     * Marks the next reportRtcCameraState call as coming from the user; that call clears the flag
     * after reporting.
     */
    public void willReportOpenAction() {
        userOpenAction = true;
    }

    public void closeReportOpenAction() {
        userOpenAction = false;
    }

    /**
     * Loads the JSON stored under the key "userId-liveId", defaulting to "{}". Any failure in
     * reading or parsing returns an empty object instead of throwing.
     */
    public JSONObject resetStudentListInfo() {
        try {
            String dataStr = LiveCourseGlxConfig.SHARED_REFERENCES.getString(LiveCourseGlxConfig.COURSE_DATA.userId + "-" + LiveCourseGlxConfig.COURSE_DATA.liveId,
                    "{}");
            JSONObject dataObj = new JSONObject(dataStr);
            return dataObj;
        } catch (Throwable e) {
            e.printStackTrace();

            return new JSONObject();
        }
    }
}
