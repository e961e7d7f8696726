/*
 * Defines string constants whose values name stored settings: the last homework, timer data, daily
 * usage time, prompt flags, eye-protection and parent settings, Wi-Fi notices, recording prompts,
 * the last tab list and the learn-page header.
 */
package com.Vellavio.mobile.homework.middle;

import com.Vellavio.mobile.homework.library.StudentConfig;

/**
 * Extending StudentConfig lets callers reach inherited constants through this class as well, as
 * MiddleClassAddActivity does with Config.BASE_URL.
 */
public final class Config extends StudentConfig {

    // 上次作业信息
    public static final String lastHomeworkInfo = "middle_last_homework_info";
    // 计时数据
    public static final String timerData = "shared_preferences_timer_data";
    // 当天累计使用时长
    public static final String totalUseTimeDay = "shared_preferences_total_use_time_day";
    // 是否弹出10分钟提示
    public static final String show10MinTip = "shared_preferences_show_10_min_tip";
    // 夜间模式是否已展示
    public static final String nightModeShow = "shared_preferences_night_mode_show";
    // 家长设置时间
    public static final String parentSettingTime = "shared_preferences_parent_setting_time";
    // 记录护眼模式开关
    public static final String eyeProtectSwitch = "shared_preferences_eye_protect_switch";
    // 是否展示过家长设置
    public static final String showParentSetting = "shared_preferences_show_parent_setting";

    // wifi提示开关
    public static final String wifiTipEnable = "middle_wifi_tip_enable";
    // 是否第一次wifi提示
    public static final String firstWifiNotice = "middle_is_first_wifi_notice";
    // 是否弹出录音权限提示
    public static final String recordPermissionTip = "record_permission_tip";
    // 该用户是否点过录音键
    public static final String homeworkRecordClick = "middle_homework_record_click";
    // 主页上次的tab列表
    public static final String mainTabLastTabListNew = "middle_main_tab_last_tab_list_new";
    // 记录学习页头部
    public static final String learnPageHead = "share_prefrences_learn_page_head";
}
