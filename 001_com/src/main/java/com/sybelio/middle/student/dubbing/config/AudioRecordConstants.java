package com.sybelio.middle.student.dubbing.config;

/**
 * 录音状态码和错误码
 */
public class AudioRecordConstants {
    /**
     * 录音网络错误
     */
    public static final int ERROR_CODE_NET_ERROR = -101;

    /**
     * 设备处于非可用状态
     */
    public static final int ERROR_CODE_DEVICE_ERROR_1003 = -1003;

    /**
     * 设备处于非可用状态
     */
    public static final int ERROR_CODE_DEVICE_ERROR_1001 = -1001;

    /**
     * 没有sd卡
     */
    public static final int ERROR_CODE_NO_SDCARD = -103;

    /**
     * 录音时间过短
     */
    public static final int ERROR_CODE_RECORD_TIME_LITTLE = -104;

    /**
     * others
     */
    public static final int ERROR_CODE_OTHER = -201;

    /**
     * 需要重试
     */
    public static final int ERROR_CODE_TRY_AGAIN = -105;

    /**
     * 口语文本为空
     */
    public static final int ERROR_CODE_ORAL_TEXT_IS_EMPTY = -3004;


    /**
     * 没有获取到定位权限信息
     */
    public static final int  ERROR_LOCATION_NO_PERMISSION = 1;

    /**
     * 定位失败
     */
    public static final int ERROR_LOCATION_FAILED = 2;

    /**
     * 开始录音失败
     */
    public static final int ERROR_CODE_SELF_RECORD = 30401;


    /**
     * 上传录音失败
     */
    public static final int ERROR_CODE_SELF_UPLOAD = 30402;


    /**
     * 没有录音权限
     */
    public static final int ERROR_CODE_SELF_NO_RECORD_PERMISSION  = 30403;


    /**
     * 下载空间不足
     */
    public static final int ERROR_DOWN_LOAD_NO_ENOUGH = 30100;


    /**
     * 文件不存在
     */
    public static final int ERROR_DOWN_LOAD_NO_FILE = 30101;

    /**
     * 下载IO错误
     */
    public static final int ERROR_DOWN_LOAD_IO_EXCEPTION = 30102;

    /**
     * 其他下载错误
     */
    public static final int ERROR_DOWN_LOAD_OTHER = 30103;

    /**
     * 缓存下载的文件失败
     */
    public static final int ERROR_DOWN_LOAD_SAVE = 30104;

    /**
     * 播放file文件失败
     */
    public static final int ERROR_PLAY_OTHER = 30301;


    /**
     * 播放文件不存在
     */
    public static final int ERROR_PLAY_NO_FILE = 30302;

    /**
     * 播放路径URL为空
     */
    public static final int ERROR_PLAY_URL_EMPTY = 30303;

    /**
     * 下载不能锁定文件
     */
    public static final int ERROR_DOWN_LOCK_FILE = 30107;

    /**
     * 播放录音异常
     */
    public static final int ERROR_PLAY_RECORD = 30900;


}
