/*
 * Defines the app's shared numeric codes and one shared string. Negative values in the -1xx and
 * -2xx range mark client-side request failures: no network, timeout, server error, parse error and
 * auth. Further negative values cover login trouble, a connection timeout and no APK update.
 * Positive 30xxx values are grouped by feature: 301xx for image upload, 303xx for voice and 304xx
 * for today's homework.
 */
package com.Vellavio.mobile.homework.library.constant;

/**
 * Every field is a static final constant, so the compiler copies its value into the code that uses
 * it; after changing a value, rebuild everything that reads it.
 */
public class Constant {
    /**
     * 错误码：没有网络
     */
    public static final int ERROR_NO_NETWORK = -101;
    /**
     * 错误码：请求根据网络情况返回不同结果
     */
    public static final int ERROR_TIMEOUT = -103;
    /**
     * 错误码：服务端内部错误500
     */
    public static final int ERROR_SERVER = -104;
    /**
     * 错误码：解析JSON数据错误
     */
    public static final int ERROR_PARSE = -105;
    /**
     * 错误码：未登录或未授权，前端统一处理
     */
    public static final int ERROR_AUTH = -201;

    /**
     * 空字符串
     */
    public static final String EMPTY_STRING = "";

    /**
     * 今日作业为空
     */
    public static final int STATUS_CODE_30401 = 30401;
    /**
     * 今日作业未完成
     */
    public static final int STATUS_CODE_30402 = 30402;
    /**
     * 今日作业全部完成
     */
    public static final int STATUS_CODE_30403 = 30403;

    /**
     * 登录异常
     */
    public static final int ERROR_CODE_1001 = -1001;

    /**
     * 网络连接超时
     */
    public static final int ERROR_CODE_1003 = -1003;

    /**
     * 没有更新的APK
     */
    public static final int ERROR_CODE_3004 = -3004;

    /**
     * 图片处理 已获得图片可以上传
     */
    public static final int STATUS_CODE_30100 = 30100;

    /**
     * 图片处理 图片上传失败
     */
    public static final int STATUS_CODE_30101 = 30101;
    /**
     * 图片处理 图片未处理
     */
    public static final int STATUS_CODE_30102 = 30102;
    /**
     * 图片处理 图片缺失边框或信息
     */
    public static final int STATUS_CODE_30103 = 30103;
    /**
     * 图片处理 图片未被识别是作业本
     */
    public static final int STATUS_CODE_30104 = 30104;
    /**
     * 图片处理 图片重复问题
     */
    public static final int STATUS_CODE_30107 = 30107;

    /**
     * 语音 语音处理成功
     */
    public static final int STATUS_CODE_30301 = 30301;
    /**
     * 语音 语音处理失败
     */
    public static final int STATUS_CODE_30302 = 30302;
    /**
     * 语音 语音处理中
     */
    public static final int STATUS_CODE_30303 = 30303;
    /**
     * 数字变量:1
     */
    public static final int VALUE_ONE = 1;

    /**
     * 数字变量:2
     */
    public static final int VALUE_TWO = 2;
}
