/*
 * Holds what a client needs to enter a live or playback classroom: user identity, live and room
 * identifiers, app id, sign and token, course details and promotional fields. Instances come from
 * fromJSON, which tries snake_case keys before camelCase ones, or from the public constructors,
 * each of which calls init so that sessionId records the creation time in milliseconds. The object
 * moves between Android components as a Parcelable, and the Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Callers check completeness with validateLiveData or
 * validatePlaybackData, which return null on success or a LiveErrorMessage with code -404.
 * onDestroy nulls or zeroes most fields.
 */
package com.sybelio.library.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelio.library.liveroom.common.utils.system.StringUtil;
import com.sybelio.library.liveroom.log.LiveRoomLog;

import org.json.JSONObject;

/**
 * 上课所需信息,直播ID、课程ID、房间号等相关信息
 */
public class LoginCourseData implements Parcelable {

    /**
     * Named play mode values. playMode itself stores whatever int fromJSON or setPlayMode
     * supplies, with no range check.
     */
    public static final int LIVE_MODE = 1;
    public static final int PLAYBACK_MODE = 2;

    /**
     * User role codes. The six-argument constructor hard-codes userType 1, the student value, and
     * validateLiveData only requires userType to be positive.
     */
    public static final int USER_TYPE_STUDENT = 1;
    public static final int USER_TYPE_ASSISTANT = 2;
    public static final int USER_TYPE_TEACHER = 3;

    /**
     * Course type that validateLiveData substitutes when courseType is zero or negative.
     */
    public static final int COURSETYPE_OPEN = 3;

    /**
     * Reads the fields back in the same order, and with the same read type per slot, as
     * writeToParcel. Adding, removing or reordering a field on one side only shifts every later
     * read and corrupts the object. sessionId is restored from the parcel rather than regenerated,
     * because this constructor does not call init.
     */
    protected LoginCourseData(Parcel in) {
        nickname = in.readString();
        userId = in.readString();
        groupId = in.readString();
        avatarUrl = in.readString();
        adornmentUrl = in.readString();
        liveId = in.readString();
        userType = in.readInt();
        roomIndex = in.readInt();
        appId = in.readString();
        timestamp = in.readLong();
        courseType = in.readInt();
        courseName = in.readString();
        sign = in.readString();
        token = in.readString();
        recommendText = in.readString();
        recommendUrl = in.readString();
        recommendImg = in.readString();
        playMode = in.readInt();
        sessionId = in.readLong();
        from = in.readString();
        launchAdvertUrl = in.readString();
        nextClazzRoomId = in.readLong();
        redirectType = in.readString();
        lessonType = in.readString();
        leftTime = in.readInt();
        speedLimit = in.readInt();
        studentClass = in.readString();
    }

    /**
     * Required by the Parcelable contract so that Parcel can rebuild single instances and arrays
     * of this class.
     */
    public static final Creator<LoginCourseData> CREATOR = new Creator<LoginCourseData>() {
        @Override
        public LoginCourseData createFromParcel(Parcel in) {
            return new LoginCourseData(in);
        }

        @Override
        public LoginCourseData[] newArray(int size) {
            return new LoginCourseData[size];
        }
    };

    /**
     * Returns 0 because writeToParcel writes only strings and numbers, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stamps sessionId with the current wall-clock time in milliseconds. Each public constructor
     * calls this, so two objects created in the same millisecond share a sessionId.
     */
    public void init() {
        sessionId = System.currentTimeMillis();
    }

    /**
     * Reads every field through org.json opt accessors, so a missing key yields an empty string
     * for strings and 0 for numbers instead of an exception. Where a field has alternative
     * spellings, the snake_case key is tried first. The camelCase key is used only when the first
     * result is empty (strings) or not positive (ints). The result is built with the no-argument
     * constructor and each value goes through its setter, which matters for recommendUrl.
     */
    public static LoginCourseData fromJSON(JSONObject json) {
        String nickname;
        String userId;
        String groupId;
        String avatarUrl;
        String adornmentUrl;
        String liveId;
        int userType;
        int roomIndex;
        String appId;
        long timestamp;
        int courseType;
        String courseName;
        String sign;
        String token;
        String from;
        String recommendText;
        String recommendUrl;
        String recommendImg;
        int playMode;
        String launchAdvertUrl;
        long nextClazzRoomId;
        String redirectType;
        String lessonType;
        int leftTime;
        int speedLimit;
        String studentClass;

        // nickname, sign, token, from and studentClass each have a single key and no fallback.
        nickname = json.optString("nickname");
        userId = json.optString("uid");
        // The user id falls through four keys in order (uid, studentId, userId, user_id) and keeps
        // the first value that StringUtil.isEmpty does not reject. If all four keys are absent, it
        // ends up as the empty string from the last optString.
        if (StringUtil.isEmpty(userId)) {
            userId = json.optString("studentId");
        }
        if (StringUtil.isEmpty(userId)) {
            userId = json.optString("userId");
        }
        if (StringUtil.isEmpty(userId)) {
            userId = json.optString("user_id");
        }
        groupId = json.optString("group_id");
        if (StringUtil.isEmpty(groupId)) {
            groupId = json.optString("groupId");
        }
        avatarUrl = json.optString("avatar_url");
        if (StringUtil.isEmpty(avatarUrl)) {
            avatarUrl = json.optString("avatarUrl");
        }
        adornmentUrl = json.optString("adornment_url");
        if (StringUtil.isEmpty(adornmentUrl)) {
            adornmentUrl = json.optString("adornmentUrl");
        }
        liveId = json.optString("live_id");
        if (StringUtil.isEmpty(liveId)) {
            liveId = json.optString("liveId");
        }
        // Integer fallbacks trigger on any value at or below zero. For example,
        // {"user_type":0,"userType":3} yields 3, while {"user_type":2,"userType":3} keeps 2.
        userType = json.optInt("user_type");
        if (userType <= 0) {
            userType = json.optInt("userType");
        }
        roomIndex = json.optInt("room_index");
        if (roomIndex <= 0) {
            roomIndex = json.optInt("roomIndex");
        }
        appId = json.optString("app_id");
        if (StringUtil.isEmpty(appId)) {
            appId = json.optString("appId");
        }
        // timestamp has a single key. When it is absent, optLong yields 0, whereas the shorter
        // constructors default it to the current time.
        timestamp = json.optLong("timestamp");
        courseType = json.optInt("course_type");
        if (courseType <= 0) {
            courseType = json.optInt("courseType");
        }
        // The course name is taken from class_name, className, lesson_name and lessonName in that
        // order; the first non-empty one wins.
        courseName = json.optString("class_name");
        if (StringUtil.isEmpty(courseName)) {
            courseName = json.optString("className");
        }
        if (StringUtil.isEmpty(courseName)) {
            courseName = json.optString("lesson_name");
        }
        if (StringUtil.isEmpty(courseName)) {
            courseName = json.optString("lessonName");
        }
        sign = json.optString("sign");
        token = json.optString("token");
        from = json.optString("from");
        studentClass = json.optString("student_class");
        recommendText = json.optString("recommend_text");
        if (StringUtil.isEmpty(recommendText)) {
            recommendText = json.optString("recommendText");
        }
        recommendUrl = json.optString("recommend_url");
        if (StringUtil.isEmpty(recommendUrl)) {
            recommendUrl = json.optString("recommendUrl");
        }
        recommendImg = json.optString("recommend_image");
        if (StringUtil.isEmpty(recommendImg)) {
            recommendImg = json.optString("recommendImage");
        }
        launchAdvertUrl = json.optString("launch_advert_url");
        if (StringUtil.isEmpty(launchAdvertUrl)) {
            launchAdvertUrl = json.optString("launchAdvertUrl");
        }
        // playMode uses a different fallback rule from the other fields. Whenever the playMode key
        // is present, it overrides play_mode, even when play_mode is positive. This also applies
        // when playMode holds 0 or a non-numeric value, which optInt turns into 0. For example,
        // {"play_mode":2,"playMode":1} yields 1.
        playMode = json.optInt("play_mode");
        if(json.has("playMode")) {
            playMode = json.optInt("playMode");
        }

        // The remaining fields are read only under their snake_case keys.
        nextClazzRoomId = json.optLong("next_clazz_room_id");

        redirectType = json.optString("redirect_type");
        lessonType = json.optString("lesson_type");
        leftTime = json.optInt("left_time");
        speedLimit = json.optInt("speed_limit");

        // The no-argument constructor runs init, so the parsed object's sessionId is the parse
        // time and never a value from the JSON.
        LoginCourseData data = new LoginCourseData();
        data.setNickname(StringUtil.fixNull(nickname));
        data.setUserId(StringUtil.fixNull(userId));
        data.setGroupId(StringUtil.fixNull(groupId));
        data.setAvatarUrl(StringUtil.fixNull(avatarUrl));
        data.setAdornmentUrl(StringUtil.fixNull(adornmentUrl));
        data.setLiveId(StringUtil.fixNull(liveId));
        data.setUserType(userType);
        data.setRoomIndex(roomIndex);
        data.setAppId(StringUtil.fixNull(appId));
        data.setTimestamp(timestamp);
        data.setCourseType(courseType);
        data.setCourseName(StringUtil.fixNull(courseName));
        data.setSign(StringUtil.fixNull(sign));
        data.setToken(StringUtil.fixNull(token));
        data.setRecommendText(StringUtil.fixNull(recommendText));
        // setRecommendUrl may rewrite or reject the value. On rejection the field stays null,
        // since this object is new.
        data.setRecommendUrl(StringUtil.fixNull(recommendUrl));
        data.setRecommendImg(StringUtil.fixNull(recommendImg));
        data.setFrom(StringUtil.fixNull(from));
        data.setLaunchAdvertUrl(StringUtil.fixNull(launchAdvertUrl));
        data.setPlayMode(playMode);
        data.setNextClazzRoomId(nextClazzRoomId);
        data.setRedirectType(StringUtil.fixNull(redirectType));
        data.setLessonType(StringUtil.fixNull(lessonType));
        data.setLeftTime(leftTime);
        data.setSpeedLimit(speedLimit);
        data.setStudentClass(studentClass);
        return data;
    }

    /**
     * Overwrites this object's fields with those of data, except sessionId and joinroom_token,
     * which keep their current values. A null argument leaves the object unchanged. String fields
     * end up referring to the same immutable instances as the source.
     */
    public void copyOf(LoginCourseData data) {
        if (null == data) {
            return;
        }
        nickname = data.nickname;
        userId = data.userId;
        groupId = data.groupId;
        avatarUrl = data.avatarUrl;
        adornmentUrl = data.adornmentUrl;
        liveId = data.liveId;
        userType = data.userType;
        roomIndex = data.roomIndex;
        appId = data.appId;
        timestamp = data.timestamp;
        courseType = data.courseType;
        courseName = data.courseName;
        sign = data.sign;
        token = data.token;
        recommendText = data.recommendText;
        recommendUrl = data.recommendUrl;
        recommendImg = data.recommendImg;
        from = data.from;
        launchAdvertUrl = data.launchAdvertUrl;
        playMode = data.playMode;
        nextClazzRoomId = data.nextClazzRoomId;
        redirectType = data.redirectType;
        lessonType = data.lessonType;
        leftTime = data.leftTime;
        speedLimit = data.speedLimit;
        studentClass = data.studentClass;
    }

    /**
     * Nulls most string fields and zeroes most numeric ones, so the user ids, sign and token no
     * longer remain on this object.
     */
    public void onDestroy() {
        nickname = null;
        userId = null;
        groupId = null;
        avatarUrl = null;
        liveId = null;
        userType = 0;
        roomIndex = 0;
        appId = null;
        timestamp = 0;
        courseType = 0;
        courseName = null;
        sign = null;
        token = null;
        recommendText = null;
        recommendUrl = null;
        recommendImg = null;
        from = null;
        launchAdvertUrl = null;
        redirectType = null;
        nextClazzRoomId = 0;
        lessonType = null;
        leftTime = 0;
        speedLimit = 0;
        studentClass = null;
    }

    /**
     * This write order is the wire format that the Parcel constructor reads back, so keep both
     * lists aligned. sessionId travels with the object, so an unparceled copy keeps the original
     * session time.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(userId);
        dest.writeString(groupId);
        dest.writeString(avatarUrl);
        dest.writeString(adornmentUrl);
        dest.writeString(liveId);
        dest.writeInt(userType);
        dest.writeInt(roomIndex);
        dest.writeString(appId);
        dest.writeLong(timestamp);
        dest.writeInt(courseType);
        dest.writeString(courseName);
        dest.writeString(sign);
        dest.writeString(token);
        dest.writeString(recommendText);
        dest.writeString(recommendUrl);
        dest.writeString(recommendImg);
        dest.writeInt(playMode);
        dest.writeLong(sessionId);
        dest.writeString(from);
        dest.writeString(launchAdvertUrl);
        dest.writeLong(nextClazzRoomId);
        dest.writeString(redirectType);
        dest.writeString(lessonType);
        dest.writeInt(leftTime);
        dest.writeInt(speedLimit);
        dest.writeString(studentClass);
    }

    /**
     * Returns null when every checked live field is present, otherwise a -404 LiveErrorMessage. If
     * all listed fields are empty or non-positive, it returns the generic empty-data message at
     * once. Otherwise each check below overwrites errorMsg, so the last failing check in source
     * order wins. For example, an empty nickname together with an empty appId reports the app
     * message, not the nickname one.
     */
    public LiveErrorMessage validateLiveData() {
        LiveErrorMessage errorMsg = null;

        if (StringUtil.isEmpty(nickname) && StringUtil.isEmpty(userId) && StringUtil.isEmpty(avatarUrl)
                && StringUtil.isEmpty(liveId) && StringUtil.isEmpty(appId) && userType <= 0 && courseType <= 0 && roomIndex <= 0) {
            errorMsg = new LiveErrorMessage(-404, "直播数据为空");
            return errorMsg;
        }

        if (StringUtil.isEmpty(nickname)) {
            errorMsg = new LiveErrorMessage(-404, "用户昵称信息不完整");
        }

        if (StringUtil.isEmpty(userId)) {
            errorMsg = new LiveErrorMessage(-404, "用户ID不完整");
        }

        if (StringUtil.isEmpty(avatarUrl)) {
            errorMsg = new LiveErrorMessage(-404, "用户头像信息不完整");
        }

        if (StringUtil.isEmpty(liveId)) {
            errorMsg = new LiveErrorMessage(-404, "直播ID信息不完整");
        }

        if (userType <= 0) {
            errorMsg = new LiveErrorMessage(-404, "用户类型信息不完整");
        }

        // A missing course type is not treated as an error. It is repaired in place to
        // COURSETYPE_OPEN (3), so calling this method changes the object's state before it is used
        // or parcelled.
        if (courseType <= 0) {
            courseType = COURSETYPE_OPEN;
        }

        if (roomIndex <= 0) {
            errorMsg = new LiveErrorMessage(-404, "房间序号信息不完整");
        }

        if (StringUtil.isEmpty(appId)) {
            errorMsg = new LiveErrorMessage(-404, "应用信息不完整");
        }
        return errorMsg;
    }

    /**
     * Playback needs only userId, liveId, token and groupId; the nickname, avatar, app and room
     * fields are not checked. If all four are empty, it returns the generic message. Otherwise the
     * last failing check wins, so an empty groupId masks an empty userId. Unlike validateLiveData,
     * this method changes no fields.
     */
    public LiveErrorMessage validatePlaybackData() {
        LiveErrorMessage errorMsg = null;

        if (StringUtil.isEmpty(userId) && StringUtil.isEmpty(liveId) && StringUtil.isEmpty(token)
                && StringUtil.isEmpty(groupId)) {
            errorMsg = new LiveErrorMessage(-404, "回看数据为空");
            return errorMsg;
        }

        if (StringUtil.isEmpty(userId)) {
            errorMsg = new LiveErrorMessage(-404, "用户ID不完整");
        }

        if (StringUtil.isEmpty(liveId)) {
            errorMsg = new LiveErrorMessage(-404, "直播ID信息不完整");
        }

        if (StringUtil.isEmpty(token)) {
            errorMsg = new LiveErrorMessage(-404, "Token信息不完整");
        }

        if (StringUtil.isEmpty(groupId)) {
            errorMsg = new LiveErrorMessage(-404, "聊天分组信息不完整");
        }

        return errorMsg;
    }

    /**
     * These fields are public and read or written directly as well as through the accessors.
     * Direct writes skip the prefixing and checks in setRecommendUrl.
     */
    public String joinroom_token;
    public String nickname;
    public String userId;
    public String groupId;
    public String avatarUrl;
    public String adornmentUrl;
    public String liveId;
    public int userType;
    public int roomIndex;
    public String appId;
    public long timestamp;
    public int courseType;
    public String courseName;
    public String sign;
    public String token;
    public String recommendText;
    public String recommendUrl;
    public String recommendImg;
    public String from;
    public String studentClass;
    public String launchAdvertUrl;
    public int playMode;
    public long nextClazzRoomId;

    public String redirectType;
    public String lessonType;
    public int leftTime;

    public int speedLimit;

    /**
     * Creation time of this object in milliseconds, set by init, or the sender's value after
     * unparceling. fromJSON, copyOf and onDestroy never change it.
     */
    public long sessionId;

    /**
     * Takes timestamp from the caller, while the two shorter forms stamp it with the current time.
     * groupId, token and the promotional fields stay null.
     */
    public LoginCourseData(String nickname, String userId, String avatarUrl, String liveId, int userType, int roomIndex, String appId, long timestamp, int courseType, String courseName, String from, String sign) {
        this.nickname = nickname;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.liveId = liveId;
        this.userType = userType;
        this.roomIndex = roomIndex;
        this.appId = appId;
        this.timestamp = timestamp;
        this.courseType = courseType;
        this.sign = sign;
        init();
    }

    /**
     * Fills in defaults for a minimal login: userType 1 (student), roomIndex 1 and timestamp set
     * to now. With these defaults, the user type and room checks in validateLiveData pass given
     * only the six arguments.
     */
    public LoginCourseData(String nickname, String userId, String avatarUrl, String liveId, String appId, int courseType) {
        this.nickname = nickname;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.liveId = liveId;
        this.appId = appId;
        this.courseType = courseType;
        this.userType = 1;
        this.timestamp = System.currentTimeMillis();
        this.roomIndex = 1;
        init();
    }

    /**
     * Leaves every field at its Java default except sessionId; fromJSON starts from this state.
     */
    public LoginCourseData() {
        init();
    }

    /**
     * Sets the same fields as the twelve-argument form except courseName and sign, and takes
     * timestamp from the current time instead of a parameter.
     */
    public LoginCourseData(String nickname, String userId, String avatarUrl, String liveId, int userType, int roomIndex, String appId, int courseType) {
        super();
        this.nickname = nickname;
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.liveId = liveId;
        this.userType = userType;
        this.roomIndex = roomIndex;
        this.appId = appId;
        this.courseType = courseType;
        this.timestamp = System.currentTimeMillis();
        init();
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAdornmentUrl() {
        return adornmentUrl;
    }

    public void setAdornmentUrl(String adornmentUrl) {
        this.adornmentUrl = adornmentUrl;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getRecommendText() {
        return recommendText;
    }

    public void setRecommendText(String recommendText) {
        this.recommendText = recommendText;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        if (StringUtil.isNotEmpty(recommendUrl)) {
            if (!recommendUrl.startsWith("http")) {
                recommendUrl = "http://" + recommendUrl;
            }
            // 检测url格式
            boolean isMatch = StringUtil.isUrl(recommendUrl);
            if (!isMatch) {
                LiveRoomLog.e("recommendUrl invidate ==>:" + recommendUrl);
                return;
            }
        }
        this.recommendUrl = recommendUrl;
    }

    public String getRecommendImg() {
        return recommendImg;
    }

    public void setRecommendImg(String recommendImg) {
        this.recommendImg = recommendImg;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public long getNextClazzRoomId() {
        return nextClazzRoomId;
    }

    public void setNextClazzRoomId(long roomId) {
        this.nextClazzRoomId = roomId;
    }

    public void setLaunchAdvertUrl(String launchAdvertUrl) {
        this.launchAdvertUrl = launchAdvertUrl;
    }

    public String getLaunchAdvertUrl() {
        return launchAdvertUrl;
    }

    public String getRedirectType() {
        return redirectType;
    }

    public void setRedirectType(String redirectType) {
        this.redirectType = redirectType;
    }

    public String getLessonType() {
        return lessonType;
    }

    public void setLessonType(String lessonType) {
        this.lessonType = lessonType;
    }


    public int getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(int leftTure) {
        this.leftTime = leftTure;
    }

    public void setSpeedLimit(int speedLimit) {
        this.speedLimit = speedLimit;
    }

    public String getStudentClass() {
        return studentClass;
    }

    public void setStudentClass(String studentClass) {
        this.studentClass = studentClass;
    }
}
