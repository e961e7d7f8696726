/*
 * Shared constants for the take-picture flow: request and result codes, intent, bundle and
 * preference keys, paper and picture-source type values, and a few module and action names. Every
 * member is a static final value except MAX_IMAGE_COUNT, which is a plain static field that any
 * code can change at runtime, so every reader sees the latest assignment. Some defaults in
 * ImageImp come from here, so changing a value here changes new ImageImp instances as well.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture.constant;

public class Constants {
    /**
     * All of the 770xx request codes in this class are different from one another, so a result
     * handler can tell which request answered. Keep any new code distinct from the existing ones.
     */
    public static final int REQUEST_CODE_CROP = 77021;
    public static final int REQUEST_CODE_PREVIEW = 77034;
    public static final String LOAD_PARAMS_PICTURE_PATTERN_KEY = "load_params_picture_pattern";
    /**
     * The paper types are strings, not ints, so compare them with equals.
     */
    public static final String PAPER_TYPE_SINGLE = "1";// 单页纸张
    public static final String PAPER_TYPE_MULTI = "2";// 多页纸张
    public static final String ENCRYPT_TOKEN = "m_8o2ojuWph8";
    public static final String OCR_TOOL_ZOOM_KEY = "ocr_tool_zoom";
    // 最大的图片数量
    public static int MAX_IMAGE_COUNT = 3;
    public static final String TAKE_PHOTO_FIRST_KEY = "take_photo_first";
    public static final String TAKE_IMGLIST_PARAMS_KEY = "take_imglist_params";
    public static final String PAPER_ID_KEY = "paperId";
    public static final String PAPER_TYPE_KEY = "paperType";
    public static final String PAPER_USER_ID_KEY = "paper_userid";
    public static final String PHOTO_PREVIEW_URLS_KEY = "photo_preview_urls";
    public static final String PHOTO_PREVIEW_POS_KEY = "photo_preview_pos";
    public static final String INTENT_KEY_NUMBER = "intent_key_number";
    public static final String INTENT_KEY_IMAGES = "intent_key_images";
    public static final String INTENT_FROM_MATH_PAPER = "intent_from_math_paper";
    public static final String LOAD_URL = "load_url";
    public static final String LOAD_PARAMS = "load_params";
    public static final String WEBVIEW_MODULE = "webview";
    public static final String HOMEWORK_MODULE = "homework";
    public static final String OCR_SAVE_ACTION = "OCR_SAVE";
    public static final String OCR_REPORT_ACTION = "OCR_REPORT";
    // 图片来源类型
    public static final int PICTURE_TYPE_CAMERA = 1; // 相机
    public static final int PICTURE_TYPE_ALBUM = 2; // 相册
    public static final int PICTURE_TYPE_PREVIEW = 3; // 预览
    public static final int REQUEST_CODE_CAMERA = 77001;
    public static final int REQUEST_CODE_ALBUM = 77002;
    public static final int REQUEST_CODE_EDIT = 77003;
    public static final int REQUEST_CODE_CONFIRM = 77004;
    public static final int REQUEST_CODE_UPLOAD = 77010;
    public static final int REQUEST_CODE_RETRY = 77011;
    public static final int REQUEST_CODE_DELETE = 77012;
    // result_code
    public static final int RESULT_CODE_SAVE = 10001;
    public static final int RESULT_CODE_CANCEL = 10002;
    // 压缩用到的偏好设置参数
    public static final String MAX_WIDTH_FOR_COMPRESS_KEY = "shared_preferences_max_width_for_compress";
    public static final String FACTOR_FOR_COMPRESS_KEY = "shared_preferences_factor_for_compress";
    // 等待上传
    public static final String UPLOAD_WAITING_KEY = "upload_waiting";
    public static final int REQUEST_CODE_PERMISSION = 77019;
    public static final int REQUEST_CODE_SETTINGS = 77020;
}
