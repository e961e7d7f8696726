/*
 * Shared constants for the upload screens: Intent extra keys, permission request codes, result
 * codes and the default image limits used when a launching Intent leaves them out.
 */
package com.sybelio.upload.constant;

public class UpLoadConstant {
    //path
    public static final String UPLOAD_ACTIVITY_PATH = "/upload/custom_upload_activity";
    public static final String UPLOAD_FILE_PATH = "/upload/custom_upload_file";
    //key
    public static final String EXTRA_IMAGE_SIZE = "IMAGE_SIZE";
    /**
     * Request codes passed to the permission requests in GetImageWayChoseActivity and matched
     * again in its onRequestPermissionsResult, so the two must stay distinct.
     */
    public static final int PERMISSION_REQUEST_CAMERA = 1001;
    public static final int PERMISSION_REQUEST_STORAGE = 1002;
    public static final int RESULT_UPLOAD_ERROR = 25101;
    public static final int RESULT_UPLOAD_FILE_ERROR = 25102;
    public static final int RESULT_UPLOAD_CANCEL = 25103;
    public static final String EXTRA_OSS_ERROR_CODE = "OSS_UPLOAD_ERROR_CODE";
    public static final String EXTRA_OSS_UPLOAD_MSG = "OSS_UPLOAD_MSG";
    public static final String EXTRA_BUCKET_CONFIG_NAME = "bucketConfigName";
    public static final String EXTRA_DIRECTORY = "directory";
    /**
     * Read with getFloatExtra, so callers must put a float fraction such as 0.8f, which becomes
     * quality 80.
     */
    public static final String EXTRA_COMPRESS_RATIO = "compressRatio";
    public static final String EXTRA_SHOW_LOADING = "isShowLoading";
    public static final String EXTRA_UPLOAD_PARAMS = "upload_params";
    public static final String EXTRA_CROP_IMAGE = "cropImage";
    public static final String EXTRA_LONG_SITE_MAX = "longSiteMax";
    public static final String EXTRA_SHORT_SITE_MAX = "shortSiteMax";
    public static final String EXTRA_CROP_IMAGE_TYPE = "cropImageType";
    public static final String EXTRA_MAX_IMAGE_SIZE = "maxImageSize";
    //default value
    public static final int COMPRESS_QUALITY_DEFAULT = 100;//压缩质量
    /**
     * Fallback shortest-side and longest-side limits used when EXTRA_SHORT_SITE_MAX or
     * EXTRA_LONG_SITE_MAX is absent.
     */
    public static final int SHORT_SITE_DEFAULT = 1080;   //最短的边
    public static final int LONG_SITE_DEFAULT = 1920;    //最长的边
}
