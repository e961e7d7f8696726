/*
 * Models one message that Gson reads from JSON: an id, title, content, a numeric type matched
 * against the MESSAGE_TYPE constants, a read flag, the sender and an optional route for
 * navigation. createTime is kept as the raw UTC string. getDateString and getTimeString parse it
 * with TimeUtil on first use and cache the formatted text in two fields that carry no
 * SerializedName.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;
import com.galvevio.base.util.TimeUtil;

import java.util.Date;

public class MessageBean {

    public static final int MESSAGE_TYPE_1 = 1; //专家诊断书
    public static final int MESSAGE_TYPE_2 = 2; //人工批改或小老师批改
    public static final int MESSAGE_TYPE_3 = 3; //每日提升单更新或标准提升单更新
    public static final int MESSAGE_TYPE_4 = 4; //口算单或标准提升单更新
    public static final int MESSAGE_TYPE_5 = 5;
    public static final int MESSAGE_TYPE_6 = 6; //错题巩固

    public static final int MESSAGE_TYPE_12 = 12; //专家实时批改 自营取消未完成订单
    public static final int MESSAGE_TYPE_13 = 13; //专家实时诊断订单退款
    public static final int MESSAGE_TYPE_14 = 14; //专家实时诊断订单支付失败（进入)
    public static final int MESSAGE_TYPE_15 = 15; //专家实时诊断订单支付成功（进入）
    public static final int MESSAGE_TYPE_18 = 18;
    public static final int MESSAGE_TYPE_19 = 19; //专家实时诊断学生答案信息被修改

    public static final int MESSAGE_TYPE_26 = 26; //邀请专家作答评价
    public static final int MESSAGE_TYPE_27 = 27; //专家实时诊断气泡评论
    public static final int MESSAGE_TYPE_30 = 30; //送花消息
    public static final int MESSAGE_TYPE_32 = 32; //月考-老师组卷通知
    public static final int MESSAGE_TYPE_33 = 33; //月考-老师位置审题完成通知
    public static final int MESSAGE_TYPE_34 = 34; //月考-打印通知
    public static final int MESSAGE_TYPE_36 = 36; //专家实时诊断支付取消订单消息
    public static final int MESSAGE_TYPE_39 = 39; //小早课正式开课通知
    public static final int MESSAGE_TYPE_40 = 40; //pro变快版通知
    public static final int MESSAGE_TYPE_44 = 44; //获取奖章
    public static final int MESSAGE_TYPE_46 = 46; //勋章升级
    public static final int MESSAGE_TYPE_51 = 51; //初级 学员入班消息
    public static final int MESSAGE_TYPE_52 = 52;
    public static final int MESSAGE_TYPE_53 = 53; //中级/高级入班课表通知

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("type")
    private int type;
    @SerializedName("is_read")
    private int isRead;
    @SerializedName("create_time")
    private String createTime;
    @SerializedName("source_user")
    private SourceUser sourceUser;
    @SerializedName("route")
    private RouteJsonBean route;

    /**
     * Cache for getDateString; null means it is not computed yet or the last parse gave no date.
     */
    private String dateString;
    /**
     * Cache for getTimeString, filled apart from dateString.
     */
    private String timeString;

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Parses createTime only while the cache is null. If parsing gives null, the cache stays null,
     * so each later call parses again and returns null. Once set, the cached text is returned
     * unchanged, even if setCreateTime later changes createTime.
     */
    public String getDateString() {
        if (dateString == null) {
            Date date = TimeUtil.parseUtc(createTime);
            if (date != null) {
                dateString = TimeUtil.dateToDateString(date);
            }
        }
        return dateString;
    }

    public int getId() {
        return id;
    }

    public RouteJsonBean getRoute() {
        return route;
    }

    /**
     * Uses the same lazy scheme as getDateString but formats the time part with dateToTimeString;
     * the two caches fill independently.
     */
    public String getTimeString() {
        if (timeString == null) {
            Date date = TimeUtil.parseUtc(createTime);
            if (date != null) {
                timeString = TimeUtil.dateToTimeString(date);
            }
        }

        return timeString;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Sender details read from the source_user object.
     */
    public static class SourceUser {
        @SerializedName("id")
        private long id;
        @SerializedName("username")
        private String username;
        @SerializedName("role")
        private int role;
        @SerializedName("avatar")
        private String avatar;
    }
}
