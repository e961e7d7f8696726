/*
 * Plain holder for one interaction record: eight boxed fields, each with a getter and setter.
 * InterInfoDao fills it from a row, or callers fill it before a save.
 */
package com.sybelio.library.liveroom.database.table;

/**
 * 回看互动信息表 (greenDAO entity for "INTER_INFO", see InterInfoDao). op 1 starts an interaction,
 * op 0 marks a single point; rows with the same token belong to one interaction. Playback info
 * classes extend this and copy a stored row.
 */
public class InterInfo {

    /**
     * Every field is boxed, so each can be null, and InterInfoDao stores a null as SQL NULL rather
     * than as zero.
     */
    private Long id;
    private String liveId;
    private String userId;
    /**
     * offsetTime is a boxed Long, so comparing two offsets with == compares object identity, not
     * value; unbox them or use equals.
     */
    private Long offsetTime;
    private String infoType;
    private String dataStr;
    private Integer op;
    private String token;

    /**
     * The argument order matches the column indexes in InterInfoDao.Properties, which readEntity
     * relies on when it builds the object from a cursor.
     */
    public InterInfo(Long id, String liveId, String userId, Long offsetTime, String infoType, String dataStr, Integer op, String token) {
        this.id = id;
        this.liveId = liveId;
        this.userId = userId;
        this.offsetTime = offsetTime;
        this.infoType = infoType;
        this.dataStr = dataStr;
        this.op = op;
        this.token = token;
    }

    /**
     * Used when fields are set one by one; every field stays null until its setter runs.
     */
    public InterInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getOffsetTime() {
        return this.offsetTime;
    }

    public void setOffsetTime(Long offsetTime) {
        this.offsetTime = offsetTime;
    }

    public String getInfoType() {
        return this.infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getDataStr() {
        return this.dataStr;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public Integer getOp() {
        return this.op;
    }

    public void setOp(Integer op) {
        this.op = op;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

}
