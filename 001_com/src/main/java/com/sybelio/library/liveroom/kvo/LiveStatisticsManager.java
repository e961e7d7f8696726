/*
 * Builds the parameter map for live-room log events and passes it, with the event name and title,
 * to LogHandlerManager.onEvent. The constants supply the event codes and the label texts for
 * screen orientation and tabs that callers pass as title or value. There are two paths to the
 * logger. onEvent sends a caller-built extension string as it is. onEventInfo packs up to five
 * values into a JSON object under the keys s0..s4 and sends its string form. Both paths add the
 * same log level under "_lv".
 */
package com.sybelio.library.liveroom.kvo;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveStatisticsManager {

    //系统事件流水号
    public static final String live = "m_tPaX5lQp";

    /**
     * Level sent under "_lv" with every event from both onEvent and onEventInfo.
     */
    private static final int INFO_LEVEL = 6;

    //扩展字段
    private static final String ETC = "etc";
    //日志等级
    private static final String LEVEL = "_lv";
    /**
     * Fixes the slot each varargs value of onEventInfo lands in, and its length of five caps how
     * many values are kept.
     */
    public static final String[] ETC_S = {"s0", "s1", "s2", "s3", "s4"};

    //横竖屏
    public static final String SCREEN_LANDSCAPE = "横屏";
    public static final String SCREEN_PORTRAIT = "竖屏";

    //页签名
    public static final String TAB_CHAT_NAME = "聊天区";
    public static final String TAB_RANK_NAME = "排行榜";
    public static final String TAB_ANSWER_NAME = "答题榜";
    public static final String TAB_STAR_NAME = "海星榜";

    /**
     * 页面开始加载
     */
    public static final String LIVE_OP_LOADED = "o_xkNBitCC";

    /**
     * 横竖屏切换
     */
    public static final String LIVE_OP_SCREEN_ORIOINTION_SWITCH = "o_5RIaH6Ir";

    /**
     * 页签点击
     */
    public static final String LIVE_OP_TAB_CLICKED = "o_60AAw8o5";

    /**
     * 直播中查看全部奖杯
     */
    public static final String LIVE_OP_ALL_AWARD_SHOW = "o_y73OM7S8";

    /**
     * 直播中查看全部奖杯:点击
     */
    public static final String LIVE_OP_ALL_AWARD_CLICKED = "o_J1Qoy6Ye";

    /**
     * 直播中弹出个别奖杯
     */
    public static final String LIVE_OP_SPECIFY_AWARD_SHOW = "o_o6ievPk3";

    /**
     * 直播中弹出投票
     */
    public static final String LIVE_OP_VOTE_SHOW = "o_ATJgJ2SH";

    /**
     * 直播中进行投票
     */
    public static final String LIVE_OP_VOTE_CLICKED = "o_Jcixk9wC";

    /**
     * 直播中弹出问券调查
     */
    public static final String LIVE_OP_WQM_A_SHOW = "o_R1K9da3T";

    /**
     * 直播中进行问券调查
     */
    public static final String LIVE_OP_WQM_A_CLICKED = "o_ZIo2hsJo";

    /**
     * 直播中发送聊天
     */
    public static final String LIVE_OP_CHAT_SEND_CLICKED = "o_vPD4xdEO";

    /**
     * 课上答题统计出现
     */
    public static final String LIVE_OP_ANSWER_RESULT_SHOW = "o_V1lP6mSx";

    /**
     * 只看老师
     */
    public static final String LIVE_OP_ONLY_SEE_TEACHER_CLICKED = "o_lySdJFL1";

    /**
     * 发送日志 直播（扩展字段为空）
     */
    public static void onEvent(String eventName, String title) {
        // Delegates with an empty extension string, so the "etc" entry is "" rather than missing.
        onEvent(eventName, title, "");
    }

    /**
     * 发送日志 直播，扩展参数依次写入 s0..s4，不足的补空
     */
    public static void onEventInfo(String eventName, String title, String... value) {
        JSONObject object = new JSONObject();
        try {
            // With three values maxSize is 3, so s0..s2 get them and the next loop fills s3 and s4
            // with "". With seven values only the first five are used.
            int maxSize = Math.min(value.length, ETC_S.length);
            for (int i = 0; i < maxSize; i++) {
                // Values that Utils.isStringEmpty reports as empty are written as "", so every
                // slot holds a string.
                object.put(ETC_S[i], Utils.isStringEmpty(value[i]) ? "" : value[i]);
            }

            // Pads the remaining slots, so the JSON always has all five keys whatever the number
            // of values.
            for (int i = maxSize; i < ETC_S.length; i++) {
                object.put(ETC_S[i], "");
            }

            Map<String, Object> callDetailIntent = new HashMap<String, Object>();
            // Stores the JSON as text, the same type the three-argument onEvent puts under "etc".
            callDetailIntent.put(ETC, object.toString());
            callDetailIntent.put(LEVEL, INFO_LEVEL);
            LogHandlerManager.onEvent(eventName, title, callDetailIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送日志 直播
     */
    public static void onEvent(String eventName, String title, String value) {
        // The value goes into the map unchanged, whether it is empty, plain text or JSON text.
        Map<String, Object> callDetailIntent = new HashMap<String, Object>();
        callDetailIntent.put(ETC, value);
        callDetailIntent.put(LEVEL, INFO_LEVEL);
        LogHandlerManager.onEvent(eventName, title, callDetailIntent);
    }


}
