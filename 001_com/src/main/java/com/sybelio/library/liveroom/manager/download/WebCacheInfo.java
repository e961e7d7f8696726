/*
 * A plain holder with public mutable fields and no logic; callers set and read every field
 * directly.
 */
package com.sybelio.library.liveroom.manager.download;

/**
 * 一个需要预下载的课件/题目资源包：下载地址、md5 校验值、保存路径以及所属课程信息（用于统计）。
 * type 为 "courseware" 或 "venus"。
 */
public class WebCacheInfo {

    public String userid;

    public String zipUrl;

    public String md5;

    public String savePath;

    public long courseId;

    public String liveId;

    public long startTime;

    public long endTime;

    public String type;
}
