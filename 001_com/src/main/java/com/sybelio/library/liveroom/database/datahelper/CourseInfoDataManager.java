/*
 * Holds one process-wide data helper for the current course. Open-class live gets the in-memory
 * store and every other course type gets the greenDAO store. Every access goes through the class
 * lock.
 */
package com.sybelio.library.liveroom.database.datahelper;

import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;

/**
 * 持有当前课程的数据 helper：直播用内存实现，回看用 greendao 数据库实现。
 * initHelper 在课程开始加载前调用，onDestory 在退出课程时调用；两者之间 getDataHelper 不为 null。
 */
public class CourseInfoDataManager {

    private static CourseInfoDataHelper dataHelper;

    public static synchronized void initHelper() {
        // A helper left from an earlier course is shut down first, so a second initHelper call
        // does not leave the old store open.
        if (dataHelper != null) {
            dataHelper.onDestory();
        }
        if (CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
            dataHelper = new MemoryDataHelper();
        } else {
            dataHelper = new GreenDaoDataHelper();
        }
        dataHelper.initHelper();
    }

    public static synchronized CourseInfoDataHelper getDataHelper() {
        return dataHelper;
    }

    public static synchronized void onDestory() {
        if (dataHelper != null) {
            dataHelper.onDestory();
            dataHelper = null;
        }
    }
}
