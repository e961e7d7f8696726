package com.Vellavio.mobile.homework.library.constant;

/**
 * 推送Notification 显示level
 */
public class NotificationLevel {
    /**
     * 前台显示通知 独立的notification
     */
    public static final int LEVEL_111 = 111;
    /**
     * 前台显示通知 notification跟相嵌的提示一起
     */
    public static final int LEVEL_222 = 222;
    /**
     * 后台显示通知
     */
    public static final int LEVEL_333 = 333;
}
