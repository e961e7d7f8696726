/*
 * Passes the uri, type and values unchanged to StatisticUtils.onEventInfo.
 */
package com.sybelio.library.papercalculaterecognition.util;

import com.sybelio.library.share.StatisticUtils;

/**
 * 拍照识别模块的埋点。上报格式与 {@link StatisticUtils} 相同(s0..s4 五个值)，直接交给它上报。
 */
public class StatisticUtil {

    public static void onEventInfo(String uri, String type, String... values) {
        StatisticUtils.onEventInfo(uri, type, values);
    }
}
