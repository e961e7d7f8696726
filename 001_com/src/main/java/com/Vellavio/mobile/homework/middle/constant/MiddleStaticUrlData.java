/*
 * Holds the reward page's relative path, including its query string.
 */
package com.Vellavio.mobile.homework.middle.constant;

public class MiddleStaticUrlData {

    // 奖励页面路径
    public static final String REWARD_PAGE_URL_PATH = "view/mobile/common/reward?from=junior";

}
