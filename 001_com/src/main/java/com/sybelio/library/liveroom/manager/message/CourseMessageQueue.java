/*
 * Source-only int constant set that defines only the default queue id.
 */
package com.sybelio.library.liveroom.manager.message;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 课程系统其他队列无法存储的通知
 */
@Retention(RetentionPolicy.SOURCE)
public @interface CourseMessageQueue {
    int DEFAULT = 110; // 默认队列
}
