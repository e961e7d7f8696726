/*
 * Holds one homework item as Gson reads it from JSON, with @SerializedName binding each field to
 * its JSON key so the Java names are not part of the wire format. Gson fills the private fields by
 * reflection, not through methods. There are no setters and only eight fields have getters, so
 * after parsing, callers can read the item but not change it. A key missing from the JSON leaves
 * its field at the Java default: null for strings and objects, 0 for numbers, false for booleans.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.Vellavio.mobile.homework.library.bean.LoadUrlTimeOut;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * 中学作业bean
 */
@SuppressWarnings("all")
public class MiddleHomeworkItem implements Serializable{

    @SerializedName("_id")
    private String _id;

    @SerializedName("name")
    private String name;                            // 试卷名称

    @SerializedName("subject_id")
    private int subject_id;

    @SerializedName("html5_url")
    private String html5_url;

    @SerializedName("type")
    private int type;

    @SerializedName("voice_ratio")
    private float voice_ratio;

    @SerializedName("is_contain_similar")
    private int is_contain_similar;                 // 是否包含错题训练

    @SerializedName("wrong_question_count")
    private int wrong_question_count;               // 错题的个数

    @SerializedName("close_time")
    private long close_time;                        // 训练结束时间

    @SerializedName("need_background_score")
    private boolean need_background_score;          // 是否需要后台评分

    @SerializedName("do_status")
    private int do_status;                          //作业状态

    @SerializedName("img_domain")
    private String img_domain;                      // 图片路径

    @SerializedName("not_support_homework_link")
    private String not_support_homework_link;       // 不支持的作业的跳转链接

    /**
     * A raw Map, so Gson fills it with a LinkedTreeMap whose JSON numbers arrive as Double; an
     * integer 3 in the JSON reads back as 3.0.
     */
    @SerializedName("not_support_homework_link_param")
    private Map not_support_homework_link_param;    //不支持跳转时的参数

    @SerializedName("crt_status")
    private int crt_status;                         // 是否激活错题抽查功能

    /**
     * Kept as an int here, while HomeworksBean in MiddleHomeworkList declares its card support
     * flag as a boolean.
     */
    @SerializedName("hw_card_support_flag")
    private int hw_card_support_flag;

    @SerializedName("timeout_param")
    private LoadUrlTimeOut timeout_param;







    public String getHtml5_url() {
        return html5_url;
    }

    public boolean isNeed_background_score() {
        return need_background_score;
    }

    public int getHw_card_support_flag() {
        return hw_card_support_flag;
    }

    public LoadUrlTimeOut getTimeout_param() {
        return timeout_param;
    }

    public String getNot_support_homework_link() {
        return not_support_homework_link;
    }

    public String getImg_domain() {
        return img_domain;
    }

    public int getDo_status() {
        return do_status;
    }

    public float getVoice_ratio() {
        return voice_ratio;
    }
}
