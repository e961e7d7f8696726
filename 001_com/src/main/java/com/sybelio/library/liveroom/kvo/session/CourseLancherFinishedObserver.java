/*
 * A callback with no arguments, fired once the pre-class waiting page has finished showing.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 308 课前等待页显示完成
 */
public interface CourseLancherFinishedObserver extends CourseSessionObserver {

    void onActivityFinishedLancher();
}
