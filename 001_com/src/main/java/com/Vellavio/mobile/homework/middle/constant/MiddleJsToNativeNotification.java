package com.Vellavio.mobile.homework.middle.constant;

import android.annotation.SuppressLint;

import java.util.HashMap;
import java.util.Map;

/**
 * Notifications H5 pages send through the JS bridge (sendNotification(id)), mapped to the app
 * events they are forwarded as through EventCenterManager. An id with no entry is ignored.
 */
public class MiddleJsToNativeNotification {

	/** H5 通知：作业列表需要刷新（首页收到事件 3001 后重新加载作业和弹窗） */
	public static final int NOTIFICATION_REFRESH_HOMEWORK = 1;
	/** H5 通知：用户信息已修改（事件 3000） */
	public static final int NOTIFICATION_USER_INFO_CHANGED = 2;

	/** 事件：刷新作业列表 */
	public static final int EVENT_REFRESH_HOMEWORK = 3001;
	/** 事件：用户信息已修改 */
	public static final int EVENT_USER_INFO_CHANGED = 3000;

	/**
	 * 通知 id 到事件 id 的映射
	 */
	@SuppressLint("UseSparseArrays")
	public static final Map<Integer, Integer> notificationEventMap = new HashMap<Integer, Integer>();

	/**
	 * 同 notificationEventMap（旧网页容器使用此名称）
	 */
	public static final Map<Integer, Integer> NOTIFICATION_EVENTS = notificationEventMap;

	static {
		notificationEventMap.put(NOTIFICATION_REFRESH_HOMEWORK, EVENT_REFRESH_HOMEWORK);
		notificationEventMap.put(NOTIFICATION_USER_INFO_CHANGED, EVENT_USER_INFO_CHANGED);
	}
}
