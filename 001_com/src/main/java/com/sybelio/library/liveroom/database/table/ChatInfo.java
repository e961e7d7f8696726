/*
 * Plain holder for one chat record: eighteen fields, each with a getter and setter. The full
 * constructor fills them all at once; after the empty constructor they are filled one by one
 * through the setters.
 */
package com.sybelio.library.liveroom.database.table;

/**
 * 聊天记录表 (greenDAO entity for "CHAT_INFO", see ChatInfoDao). The constructor argument order is
 * the column order of ChatInfoDao. isMvp and continueRightNum are read directly by the chat adapter.
 */
public class ChatInfo {

    /**
     * id is the only boxed field, so it alone can be null; after the empty constructor every other
     * number is 0 and isMvp is false.
     */
    private Long id;
    private long chatId;
    private String avatarrl;
    private int roomIndex;
    private int userType;
    private String userId;
    private String liveId;
    /**
     * offsetTime is an int here but a Long in InterInfo, so moving values between the two needs an
     * explicit conversion.
     */
    private int offsetTime;
    private String content;
    private long to;
    private String nickname;
    private String avatarUrl;
    private int deviceType;
    private int ip;
    private String adornmentUrl;
    private int msgType;
    /**
     * Public and also reachable through getIsMvp and setIsMvp, so a direct write bypasses the
     * setter; both routes touch the same field.
     */
    public boolean isMvp;
    public int continueRightNum;

    /**
     * Arguments are stored as given, without checks, and null Strings stay null.
     */
    public ChatInfo(Long id, long chatId, String avatarrl, int roomIndex, int userType, String userId, String liveId, int offsetTime, String content, long to, String nickname, String avatarUrl, int deviceType, int ip, String adornmentUrl, int msgType, boolean isMvp, int continueRightNum) {
        this.id = id;
        this.chatId = chatId;
        this.avatarrl = avatarrl;
        this.roomIndex = roomIndex;
        this.userType = userType;
        this.userId = userId;
        this.liveId = liveId;
        this.offsetTime = offsetTime;
        this.content = content;
        this.to = to;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.deviceType = deviceType;
        this.ip = ip;
        this.adornmentUrl = adornmentUrl;
        this.msgType = msgType;
        this.isMvp = isMvp;
        this.continueRightNum = continueRightNum;
    }

    public ChatInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getChatId() {
        return this.chatId;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    /**
     * avatarrl and avatarUrl are separate fields with their own accessors, so setting one leaves
     * the other unchanged.
     */
    public String getAvatarrl() {
        return this.avatarrl;
    }

    public void setAvatarrl(String avatarrl) {
        this.avatarrl = avatarrl;
    }

    public int getRoomIndex() {
        return this.roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public int getUserType() {
        return this.userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getOffsetTime() {
        return this.offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTo() {
        return this.to;
    }

    public void setTo(long to) {
        this.to = to;
    }

    public String getNickname() {
        return this.nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getIp() {
        return this.ip;
    }

    public void setIp(int ip) {
        this.ip = ip;
    }

    public String getAdornmentUrl() {
        return this.adornmentUrl;
    }

    public void setAdornmentUrl(String adornmentUrl) {
        this.adornmentUrl = adornmentUrl;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * The getter keeps the field's "is" prefix, giving getIsMvp rather than isMvp.
     */
    public boolean getIsMvp() {
        return this.isMvp;
    }

    public void setIsMvp(boolean isMvp) {
        this.isMvp = isMvp;
    }

    public int getContinueRightNum() {
        return this.continueRightNum;
    }

    public void setContinueRightNum(int continueRightNum) {
        this.continueRightNum = continueRightNum;
    }

}
