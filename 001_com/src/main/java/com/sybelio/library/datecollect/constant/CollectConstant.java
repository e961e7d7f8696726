/*
 * Gathers the string keys that name collection kinds, such as user data, installed and active
 * apps, location and network changes. It also holds keys for the last time location, active apps
 * and installed apps were collected. Each key is a compile-time constant, so it is inlined into
 * the code that uses it.
 */
package com.sybelio.library.datecollect.constant;

public class CollectConstant {

	public static final String info = "info";
	/**
	 * 默认规则
	 */
	public static final String collectRule = "collect_rule";

	/**
	 * 采集用户基本数据
	 */
	public static final String userInfo = "user_info";
	
	/**
	 * 全局变量
	 */
	public static final String global = "global";

	/**
	 * 采集应用信息
	 */
	public static final String appInfo = "app_info";

	/**
	 * 采集活跃应用信息
	 */
	public static final String activityAppInfo = "activityapp_info";

	/**
	 * 地理位置信息
	 */
	public static final String locationInfo = "location_info";

	/**
	 * 采集网络改变
	 */
	public static final String networkChange = "network_change";
	
	/**
	 * 上次采集LBS的时间
	 */
	public static final String lastTimeCollectLbs = "last_time_collect_lbs";
	
	/**
	 * 上次采集活跃app的时间
	 */
	public static final String lastTimeCollectActiveApp = "last_time_collect_active_app";
	
	/**
	 * 上次采集安装app的时间
	 */
	public static final String lastTimeCollectInstalledApp = "last_time_collect_installed_app";
}
