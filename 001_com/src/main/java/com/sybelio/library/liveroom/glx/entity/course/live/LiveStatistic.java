/*
 * Field set for one playback log report. The category, module, client type and user role constants
 * are shared by every report. level starts as debug, and every other field starts empty or zero.
 */
package com.sybelio.library.liveroom.glx.entity.course.live;

public class LiveStatistic {
	public static final String CATEGORY = "video_playback";
	public static final String MODULE = "newlivelog";
	public static final int CLIENT_TYPE = 2; //1为Iphone，2为Android；3为Ipad；4为Web；5为MacOS；6为Windows
	public static final int USER_ROLE = 1;
	
	public String app_name;
	public String live_name;
	public String app_version;
	public String client_ip;
	public String level = "debug"; // 上报等级 debug
	public String user_id;
	public String live_id;
	public int data_flag;
	public long session_id;
	public long client_time;
	public long log_time;
	public String line_id;
	public String line_type;
	public int report_reason;
	public long duration_live;
	public long duration_lag;
	public int video_type;
}
