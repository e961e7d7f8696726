package com.sybelio.library.liveroom.entity.course.playback;

/**
 * Plain holder for one playback statistics record. The static constants are shared by all records.
 * Instance fields start at 0 or null until a caller fills them.
 */
public class PlaybackStatistic {

    public static final String MODULE = "statistics";
    public static final String CATEGORY = "video_playback";
    public static final String VIDEO_PROBE = "video_probe";
    public static final String CDN_PROBE = "cdn_probe";
    public static final int CLIENT_TYPE = 2;

    public long begin_time; //开始时间
    public long end_time;   //结束时间
    public long duration_lag;   //卡顿时长
    public String live_id;  //直播ID
    public String user_id;  //用户ID
    public long video_begin;    //视频起点
    public long video_end;      //视频终点
    public long duration_playback;  //播放时长
    public String client_ip;    //客户端IP
    public String cdn;  //加速节点
    public String speed;    //下载速度
    public String app_name; //APP名称
    public long client_time;     //客户端日志时间
    public long log_time;       //日志生成时间
    public String app_version;  //APP版本
    public String live_name;  //直播名字
    public int error_code;  //错误码，0为成功，非0为错误
    public int data_flag;  //失败点，0为m3u8，>0为TS文件序号
    public int stop_reason;  //暂停退出原因，0正常退出视频黑屏，1其它原因（按返回键返回/点击分享）
    public String session_id;  //session_id

    /**
     * Stays "debug" unless a caller sets one of the other listed levels.
     */
    public String level = "debug";  //日志等级，"info", "warning", "error", "trace", "debug"
}
