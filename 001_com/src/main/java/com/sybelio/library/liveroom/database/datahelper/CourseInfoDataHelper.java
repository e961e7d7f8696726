/*
 * Abstract store for a course's chat records and interaction records, with id lookups, time-window
 * queries and a chat count. CourseInfoDataManager picks the subclass and calls initHelper and
 * onDestory around its use.
 */
package com.sybelio.library.liveroom.database.datahelper;

import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.database.table.InterInfo;

import java.util.List;

/**
 * 课程数据（聊天记录、回看互动信息）的存取接口。
 * 直播只在内存里保留聊天（MemoryDataHelper），回看存进 greendao 数据库（GreenDaoDataHelper）。
 */
public abstract class CourseInfoDataHelper {

    /**
     * CourseInfoDataManager calls this once, right after construction and before any save or find.
     */
    public abstract void initHelper();

    /**
     * CourseInfoDataManager calls this before it replaces or drops the helper, so a subclass
     * releases its storage here.
     */
    public abstract void onDestory();

    public abstract Long save(ChatInfo chatInfo);

    public abstract Long save(InterInfo interInfo);

    public abstract ChatInfo findChatById(Long id);

    /**
     * 时间区间 (startTime, endTime] 内的聊天信息
     */
    public abstract List<ChatInfo> findChatInfo(long startTime, long endTime);

    public abstract InterInfo findInterInfoById(Long id);

    /**
     * 时间区间 (startTime, endTime] 内 op > 0 的互动信息
     */
    public abstract List<InterInfo> findOperationInterInfo(long startTime, long endTime);

    /**
     * 时间区间 (startTime, endTime] 内 op == 0 的互动信息
     */
    public abstract List<InterInfo> findOffsetInterInfo(long startTime, long endTime);

    public abstract List<InterInfo> findAllInterInfo(String interType);

    public abstract List<InterInfo> findAllOperationInterInfo();

    public abstract long countChat();
}
