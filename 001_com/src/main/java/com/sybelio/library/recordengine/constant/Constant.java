/*
 * Static mutable HashMaps filled in the class initializer, so their entries exist as soon as
 * Constant is first used. Negative codes and five-digit codes share one map, so a lookup needs
 * only the integer code, and a code with no entry gives null from get.
 */
package com.sybelio.library.recordengine.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * 录音错误码与提示文字。
 * sErrorCodeMap: 评分引擎返回的错误码换成统一的错误码(没有对应时保持原码)；
 * sErrorMap: 错误码对应的提示文字。
 */
public class Constant {

    public static final Map<Integer, Integer> sErrorCodeMap = new HashMap<>();

    public static final Map<Integer, String> sErrorMap = new HashMap<>();

    static {
        sErrorMap.put(-101, "网络没连接，请检查网络");
        sErrorMap.put(-104, "录音时间太短");
        sErrorMap.put(-105, "没有录音权限");
        sErrorMap.put(33002, "评测内容为空");
        sErrorMap.put(33010, "正在打分中...");
        sErrorMap.put(33016, "评分失败，请重试");
        sErrorMap.put(33022, "录音文件处理失败");
    }
}
