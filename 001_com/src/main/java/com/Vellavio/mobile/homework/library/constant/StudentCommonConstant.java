/*
 * Holds the string keys for extras and parameters passed between screens, and the int request
 * codes that tell apart results coming back to a caller. Readers match a key by its string value,
 * not by its constant name. Some values do not follow their names: IS_CROP is "isCrop", and
 * TAKE_PHOTO_IS_ACTIVE is spelled with "tack". Always refer to the constant rather than retyping
 * the text. LOAD_URL_KEY has the same value as IntentKey.LOAD_URL, so an extra put under either
 * one is read by the other.
 */
package com.Vellavio.mobile.homework.library.constant;

/**
 * The request codes 100-199 form one block for modules and basic features. Each callback tells
 * results apart only by this number, so two modules that share a value would receive each other's
 * results.
 */
public class StudentCommonConstant {
    //需要的打开相册标示，true 表示打开相册
    public static final String NEED_ALBUM = "need_album";
    //需要拍摄标示，true 表示拍摄
    public static final String NEED_CAMERA = "need_camera";

    //网络资源下载标志，相关下载
    public static final String RESOURCE_DOWN = "resource_down";
    //网络资源解压标志，相关文件标示
    public static final String RESOURCE_UNZIP = "resource_unzip";
    //网络资源解压失败标志
    public static final String RESOURCE_UNZIP_ERROR = "resource_unzip_error";


    /**
     * These keys have no comment of their own. Only their lower-case string values reach the
     * reader, so renaming a constant is harmless, but changing a value breaks any code that still
     * uses the old text.
     */
    public static final String GLOBAL = "global";
    public static final String CANCEL_BUTTON = "cancel_button";
    public static final String OK_BUTTON = "ok_button";
    public static final String MESSAGE = "message";

    public static final String OK_BUTTON_ACTION = "ok_button_action";
    /**
     * This is the text form of Constant.VALUE_ONE. Use it where a value is compared as a string
     * rather than as a number.
     */
    public static final String VALUE_ONE_STRING = "1";
    //各个模块，基础功能等的请求码：100-199  必须定义每个请求码对应的模块
    public static final int REQUEST_CODE_100 = 100;
    /**
     * Codes 101 and 102 are already taken within the 100-199 block, so a new module must pick an
     * unused value.
     */
    public static final int REQUEST_CODE_101 = 101;
    public static final int REQUEST_CODE_102 = 102;

    //资源下载请求码
    public static final int REQUEST_CODE_103 = 103;
    //资源解压
    public static final int REQUEST_CODE_104 = 104;
    //资源解压失败
    public static final int REQUEST_CODE_105 = 105;
    //任务接口请求码定义
    public static final int REQUEST_CODE_106 = 106;

    //数学体系化课程
    public static final int REQUEST_CODE_107 = 107;
    //语文体系化课程
    public static final int REQUEST_CODE_108 = 108;

    //word_paper接口请求码定义
    public static final int REQUEST_CODE_109 = 109;

    //物理体系化课程
    public static final int REQUEST_CODE_110 = 110;
    //化学体系化课程
    public static final int REQUEST_CODE_111 = 111;

    //推广帮助中心拍照、相机等相关权限申请
    public static final int REQUEST_CODE_112 = 112;
    //首页完成作业页面
    public static final int REQUEST_CODE_113 = 113;

    /**
     * 打开内置浏览器地址参数
     */
    public static final String LOAD_URL_KEY = "load_url";
    /**
     * 打开内置浏览器标题名称
     */
    public static final String LOAD_TITLE = "load_title";
    /**
     * 最大语音大小
     */
    public static final String AUDIO_SIZE_MAX = "audio_size_max";
    /**
     * 最小语音大小
     */
    public static final String AUDIO_SIZE_MIN = "audio_size_min";
    /**
     * 上传成功通知四方请求的URL
     */
    public static final String UPLOAD_REQUEST_URL = "upload_request_url";
    /**
     * 上传原有请求参数
     */
    public static final String UPLOAD_REQUEST_PARAMETER = "upload_request_parameter";

    /**
     * 跳转来源页统计字段
     */
    public static final String SKIP_FROM = "skip_from";

    /**
     * 跳转到我要单词的details_id
     */
    public static final String RECORD_ID = "record_id";

    /**
     * 帮助中心 webview 中填充地址
     */
    public static final String HELP_INTENT_URI = "help_intent_uri";
    /**
     * 帮助中心 进入的url
     */
    public static final String HELP_LOAD_URL = "help_load_url";
    /**
     * BigViewPagerActivity传递数据关键字段，图片地址(本地和网络地址)
     */
    public static final String IMAGE_URL_LIST = "image_url_list";
    /**
     * BigViewPagerActivity传递数据关键字段，图片大小
     */
    public static final String IMAGE_SIZE = "image_size";
    /**
     * BigViewPagerActivity传递数据关键字段，图片数量最大上限
     */
    public static final String IMAGE_MAX_COUNT = "image_max_count";
    /**
     * 函数接收参数--BigViewPagerActivity返回数据关键字段，图片ID
     */
    public static final String PHOTO_ID = "photo_id";
    /**
     * 函数接收参数--是否需要抠图，true 需要，默认不用
     */
    public static final String IS_CROP = "isCrop";
    /**
     * 检测网络异常页面传递数据
     */
    public static final String CHECK_NETWORK_ERROR_URL = "check_network_error_url";

    /**
     * 帮助中心，标识TakePhotoActivity是否展开的标识
     */
    public static final String TAKE_PHOTO_IS_ACTIVE = "tack_photo_is_active";
    /**
     * 学生三方应用下载包名
     */
    public static final String STUDENT_THIRD_PACKAGE_NAME = "student_third_package_name";
    /**
     * 学生三方应用下载地址
     */
    public static final String STUDENT_THIRD_DOWNLOAD_URL = "student_third_download_url";

    /**
     * 防止异常涵盖问题、自定义异常错误信息接口请求
     */
    public static final String REQUEST_URL = "requesturl";
    /**
     * These short keys are used alongside REQUEST_URL. Their values are plain field names, so the
     * usual rule applies: keep the value and the key keeps working.
     */
    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String RESULT = "result";
    public static final String URL = "url";
    public static final String IMG_DOMAIN = "imgDomain";

    //日志收集相关定义
    public static final String COLLECT_RULE = "collect_rule";
}
