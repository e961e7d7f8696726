/*
 * Holds one member's state in a real-time audio/video room: user and channel ids, display name and
 * avatar, device and user type, stage, sequence number and mic/video permission flags. Instances
 * come from create or the no-argument constructor plus setters, are duplicated with deepCopySelf,
 * and move between Android components through Parcelable. compareChange and isChannelChange
 * compare this instance with another one. compareChange records its result only in the local
 * audioChange flag, which callers set and clear, as they do the change flag.
 */
package com.sybelio.library.liveroom.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;

/**
 * RTC成员信息
 **/

public class RtcItemInfo implements Parcelable {

    // 状态： 尚未上台
    public static final int STAGE_IDLE = 0;
    // 状态： 禁言座
    public static final int STAGE_BANK = 1;
    // 状态： 已在舞台
    public static final int STAGE_LIST = 2;
    // 状态： 离线
    public static final int STAGE_OUT = 3;
    // 音视频ID
    private String windowId;
    // 音频是否没权限
    private boolean disabledMic;
    // 全麦是否禁用
    private boolean disabledMicAll;
    // 视频是否没权限
    private boolean disabledVideo;
    // UserID
    private String userId;

    // 昵称
    private String nickname;
    // 头像
    private String avatarUrl;
    // Rtc ChannelUserID
    private String channelUserId;
    // 设备
    private int deviceType;
    // 用户类型
    private int userType;
    // 状态
    private int stage;
    // 序列号
    private long seq;

    /// 本地比较相关字段
    // 音频是否改变
    private boolean audioChange;
    // 整体是否改变
    private boolean change;

    /**
     * Only the two ids are set; every other field keeps its default (stage 0, which is STAGE_IDLE,
     * all flags false, seq 0), so isUserInfoError is false only when both arguments are non-null.
     */
    public static RtcItemInfo create(String userId, String channelUserId) {
        RtcItemInfo info = new RtcItemInfo();
        info.setUserId(userId);
        info.setChannelUserId(channelUserId);
        return info;
    }

    public RtcItemInfo() {
    }

    /**
     * Copies every field except stage, audioChange and change, so the copy starts with stage 0 and
     * both local change flags false whatever this instance holds.
     */
    public RtcItemInfo deepCopySelf() {
        RtcItemInfo info = new RtcItemInfo();
        info.windowId = windowId;
        info.disabledMic = disabledMic;
        info.disabledMicAll = disabledMicAll;
        info.disabledVideo = disabledVideo;
        info.userId = userId;
        info.nickname = nickname;
        info.avatarUrl = avatarUrl;
        info.channelUserId = channelUserId;
        info.deviceType = deviceType;
        info.userType = userType;
        info.seq = seq;
        return info;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public boolean getDisabledMic() {
        return disabledMic;
    }

    /**
     * Returns the numeric form of channelUserId, for example "12345" gives 12345; a null or
     * non-numeric id makes parseLong throw, and the method prints the trace and returns 0.
     */
    public long getAgoraChannelUserId() {
        try {
            return Long.parseLong(channelUserId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public String getNickname() {
        return nickname;
    }

    public long getSeq() {
        return seq;
    }

    public int getStage() {
        return stage;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getWindowId() {
        return windowId;
    }

    public boolean isAudioChange() {
        return audioChange;
    }

    public boolean isChange() {
        return change;
    }

    /**
     * Needs a non-null channelUserId on this instance. Returns true when the channel id text
     * differs or the sequence number differs, so the same id with seq 4 against seq 5 still counts
     * as a change.
     */
    public boolean isChannelChange(RtcItemInfo info) {
        return !channelUserId.equals(info.channelUserId)
                || seq != info.seq;
    }

    // 是否当前用户
    public boolean isCurrentUser() {
        // Compares the configured current user id with this member's userId; a null userId here
        // gives false, while a null configured id would throw.
        return LiveRoomLibraryConfig.COURSE_DATA.userId.equals(userId);
    }

    public boolean isDisabledMic() {
        return disabledMic;
    }

    public boolean isDisabledMicAll() {
        return disabledMicAll;
    }

    public boolean isDisabledVideo() {
        return disabledVideo;
    }

    public boolean isStudent() {
        return userType == 1;
    }

    public boolean isTearcher() {
        return userType == 3;
    }

    /**
     * Callers can check this before isChannelChange or getAgoraChannelUserId, which both depend on
     * channelUserId.
     */
    public boolean isUserInfoError() {
        return userId == null || channelUserId == null;
    }

    // 对比内容
    public void compareChange(RtcItemInfo info) {
        // Only ever sets audioChange to true and never clears it, so callers must reset it with
        // setAudioChange(false) between rounds; for example, local disabledMic false against other
        // true marks a change, and disabledVideo is not compared.
        if (disabledMic != info.disabledMic
                || disabledMicAll != info.disabledMicAll) {
            audioChange = true;
        }
    }

    public void setAudioChange(boolean audioChange) {
        this.audioChange = audioChange;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisabledMic(boolean disabledMic) {
        this.disabledMic = disabledMic;
    }

    public void setDisabledMicAll(boolean disabledMicAll) {
        this.disabledMicAll = disabledMicAll;
    }

    public void setDisabledVideo(boolean disabledVideo) {
        this.disabledVideo = disabledVideo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setWindowId(String windowId) {
        this.windowId = windowId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor field for
        // field, since Parcel data is read back by position and not by name.
        dest.writeInt(this.stage);
        dest.writeString(this.windowId);
        dest.writeByte(this.disabledMic ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disabledMicAll ? (byte) 1 : (byte) 0);
        dest.writeByte(this.disabledVideo ? (byte) 1 : (byte) 0);
        dest.writeString(this.userId);
        dest.writeString(this.nickname);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.channelUserId);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.userType);
        dest.writeByte(this.audioChange ? (byte) 1 : (byte) 0);
        dest.writeByte(this.change ? (byte) 1 : (byte) 0);
        dest.writeLong(this.seq);
    }

    /**
     * Reads in exactly the order writeToParcel wrote, so the two local change flags and stage also
     * survive the trip, unlike with deepCopySelf.
     */
    protected RtcItemInfo(Parcel in) {
        this.stage = in.readInt();
        this.windowId = in.readString();
        this.disabledMic = in.readByte() != 0;
        this.disabledMicAll = in.readByte() != 0;
        this.disabledVideo = in.readByte() != 0;
        this.userId = in.readString();
        this.nickname = in.readString();
        this.avatarUrl = in.readString();
        this.channelUserId = in.readString();
        this.deviceType = in.readInt();
        this.userType = in.readInt();
        this.audioChange = in.readByte() != 0;
        this.change = in.readByte() != 0;
        this.seq = in.readLong();
    }

    /**
     * Required by the Parcelable contract so Android can rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<RtcItemInfo> CREATOR = new Parcelable.Creator<RtcItemInfo>() {
        @Override
        public RtcItemInfo createFromParcel(Parcel source) {
            return new RtcItemInfo(source);
        }

        @Override
        public RtcItemInfo[] newArray(int size) {
            return new RtcItemInfo[size];
        }
    };
}
