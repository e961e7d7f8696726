/*
 * Stores and queries chat records and interaction records for a course through greenDAO, taking
 * its two DAOs from the DatabaseManager singleton. initHelper must run first: it opens the
 * database and caches both DAOs, and every other method works on those cached fields. Each call
 * catches its exceptions and turns them into a default instead of passing them on: 0 for saves and
 * counts, null for lookups by id, and an empty list for list queries. The time-window queries
 * match the half-open range (startTime, endTime] on OffsetTime. onDestory closes the shared
 * database through the manager.
 */
package com.sybelio.library.liveroom.database.datahelper;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.database.greendao.ChatInfoDao;
import com.sybelio.library.liveroom.database.greendao.DatabaseManager;
import com.sybelio.library.liveroom.database.greendao.InterInfoDao;
import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.database.table.InterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程数据库的greendao实现
 */
public class GreenDaoDataHelper extends CourseInfoDataHelper {

    /**
     * Null until initHelper runs; the methods below use these fields without a null check and rely
     * on their catch blocks when they are unset.
     */
    private ChatInfoDao chatInfoDao;
    private InterInfoDao interInfoDao;

    @Override
    public void initHelper() {
        LiveLog.d("===GreenDaoDataHelper initHelper===");
        if (DatabaseManager.getDatabaseManager() != null) {
            // openDatabase returns early when the manager already holds a helper, so calling
            // initHelper again reuses the open session.
            DatabaseManager.getDatabaseManager().openDatabase();
            chatInfoDao = DatabaseManager.getDatabaseManager().getDaoSession().getChatInfoDao();
            interInfoDao = DatabaseManager.getDatabaseManager().getDaoSession().getInterInfoDao();
        }
    }

    @Override
    public Long save(ChatInfo bean) {
        try {
            // insert returns the new row id, and the DAO also writes it back into bean; failures
            // give 0, which an AUTOINCREMENT id starting at 1 does not produce.
            return chatInfoDao.insert(bean);
        } catch (Throwable e) {
        }
        return 0L;
    }

    @Override
    public Long save(InterInfo bean) {
        try {
            return interInfoDao.insert(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    @Override
    public ChatInfo findChatById(Long id) {
        ChatInfo chatInfo = null;
        try {
            // unique() yields null when no row has this _id, so callers get null both for a miss
            // and for a failure.
            chatInfo = chatInfoDao.queryBuilder()
                    .where(ChatInfoDao.Properties.Id.eq(id))
                    .build().unique();
        } catch (Throwable e) {

        }
        return chatInfo;
    }

    /**
     * 查询时间区间内的聊天信息，按时间倒序，最多100条
     *
     * @param startTime 区间起点（不含）
     * @param endTime   区间终点（含）
     */
    @Override
    public List<ChatInfo> findChatInfo(long startTime, long endTime) {

        List<ChatInfo> result = null;
        try {
            // With startTime 1000 and endTime 2000, rows with offset 1001 to 2000 match, newest
            // first; if more than 100 match, only the 100 with the largest offsets come back.
            result = chatInfoDao.queryBuilder()
                    .where(ChatInfoDao.Properties.OffsetTime.gt(startTime),
                            ChatInfoDao.Properties.OffsetTime.le(endTime))
                    .orderDesc(ChatInfoDao.Properties.OffsetTime)
                    .limit(100)
                    .build().list();

        } catch (Throwable e) {
            // An empty list rather than null, so callers can iterate without a null check.
            result = new ArrayList<ChatInfo>();
        }
        return result;
    }


    @Override
    public InterInfo findInterInfoById(Long id) {
        InterInfo interInfo = null;
        try {
            interInfo = interInfoDao.queryBuilder()
                    .where(InterInfoDao.Properties.Id.eq(id))
                    .build().unique();
        } catch (Exception e) {

        }
        return interInfo;
    }


    @Override
    public List<InterInfo> findOperationInterInfo(long startTime, long endTime) {

        List<InterInfo> result = null;
        try {
            // Op greater than 0 here, and Op equal to 0 in findOffsetInterInfo, split the rows of
            // a window between the two methods; negative Op values match neither.
            result = interInfoDao.queryBuilder()
                    .where(InterInfoDao.Properties.OffsetTime.gt(startTime),
                            InterInfoDao.Properties.OffsetTime.le(endTime),
                            InterInfoDao.Properties.Op.gt(0))
                    .orderAsc(InterInfoDao.Properties.OffsetTime)
                    .build().list();

        } catch (Exception e) {
            result = new ArrayList<InterInfo>();
        }
        return result;
    }

    @Override
    public List<InterInfo> findOffsetInterInfo(long startTime, long endTime) {

        List<InterInfo> result = null;
        try {
            result = interInfoDao.queryBuilder()
                    .where(InterInfoDao.Properties.OffsetTime.gt(startTime),
                            InterInfoDao.Properties.OffsetTime.le(endTime),
                            InterInfoDao.Properties.Op.eq(0))
                    .orderAsc(InterInfoDao.Properties.OffsetTime)
                    .build().list();
        } catch (Exception e) {
            // Same empty-list fallback as the other queries, so a failure looks like an empty
            // window.
            result = new ArrayList<InterInfo>();
        }

        return result;
    }

    @Override
    public List<InterInfo> findAllInterInfo(String interType) {

        List<InterInfo> result = null;
        try {
            // Covers every row of the given type across the whole table, oldest offset first, with
            // no time window and no limit.
            result = interInfoDao.queryBuilder()
                    .where(InterInfoDao.Properties.InfoType.eq(interType))
                    .orderAsc(InterInfoDao.Properties.OffsetTime)
                    .build().list();
        } catch (Exception e) {
            result = new ArrayList<InterInfo>();
        }

        return result;
    }


    @Override
    public long countChat() {
        long count = 0;
        try {
            // Counts every row in CHAT_INFO; this stays 0 if the DAO is unset or the query throws.
            count = chatInfoDao.count();
        } catch (Throwable e) {
        }

        return count;
    }

    @Override
    public void onDestory() {
        try {
            // closeDatabase sets the manager's helper to null, so a later initHelper opens a new
            // database instead of reusing this one.
            DatabaseManager.getDatabaseManager().closeDatabase();
        } catch (Throwable e) {
        }
    }

    @Override
    public List<InterInfo> findAllOperationInterInfo() {
        List<InterInfo> result = null;
        try {
            // Matches only Op equal to 1 across the whole table, so Op values above 1, which
            // findOperationInterInfo accepts, are left out here.
            result = interInfoDao.queryBuilder()
                    .where(InterInfoDao.Properties.Op.eq(1))
                    .orderAsc(InterInfoDao.Properties.OffsetTime)
                    .build().list();

        } catch (Throwable e) {
            result = new ArrayList<InterInfo>();
        }
        return result;
    }

}
