/*
 * Holds the take-video library's compile-time constants. These are grouped as Int type codes,
 * string keys, recording limits, video size, state values, String mode names and request codes.
 */
package com.sybelio.library.takevideo.constant

/**
 * The class has no members of its own, so every value is read as TakeVideoConstant.NAME without
 * creating an instance.
 */
class TakeVideoConstant {
    companion object {
        /**
         * TYPE_ values are Ints while MODE_ values further down are Strings, so a type code never
         * equals a mode name even when they describe the same choice.
         */
        const val TYPE_SELECT = 2
        const val TYPE_RECORD = 3

        const val KEY_TYPE = "type"
        const val KEY_MAX_TIME = "maxTime"
        const val KEY_MAX_SIZE = "maxSize"
        const val KEY_NEED_UPLOAD = "needUpload"
        const val KEY_BUCKET = "bucket"
        const val KEY_BUCKET_PATH = "bucketPath"
        const val KEY_VIDEO = "video"

        // 录制传入
        const val KEY_RECORD_VIDEO_PATH = "record_video_path"
        /**
         * Readers of any key must use the exact string value, which is what is matched, not the
         * constant name.
         */
        const val KEY_RECORD_VIDEO_DURATION = "record_video_duration"
        const val KEY_RECORD_VIDEO_CONVERT = "record_video_conver"
        const val KEY_RECORD_VIDEO_MAX_DURATION = "record_video_maxduration"
        const val KEY_RECORD_VIDEO_FROM = "record_video_from"
        const val KEY_RECORD_VIDEO_MAX_SIZE = "record_video_maxsize"
        const val KEY_RECORD_FR = "record_fr"
        const val KEY_VOICE_TEXT = "voice_text"
        const val KEY_RATE_ADJUST = "rate_adjust"
        const val KEY_VIDEO_OSS_BUCKET = "video_oss_bucket"
        const val KEY_VIDEO_OSS_PATH = "video_oss_path"
        const val KEY_PRE_RIGHT_TEXT = "pre_right_text"
        const val KEY_PRE_IS_LAST = "pre_is_last"
        const val KEY_PRE_FROM_TAKE_VIDEO = "pre_from_take_video"

        // 录制的最长时间
        const val MAX_RECORD_DURATION_MS = 300L
        // 最小的录制时间，单位秒
        const val MIN_RECORD_DURATION = 20
        // 录制视频的宽高
        const val VIDEO_WIDTH = 720
        /**
         * 720 by 480 is a 3:2 frame.
         */
        const val VIDEO_HEIGHT = 480
        // 最大上传文件大小
        const val MAX_UPLOAD_SIZE_MB = 50
        // 视频来自何处
        const val KEY_VIDEO_FROM_WHERE = "video_from_where"

        /**
         * Only two state values exist, 0 and 1.
         */
        const val STATE_IDLE = 0
        const val STATE_ACTIVE = 1

        // 最小视频的时长
        const val MIN_VIDEO_DURATION_MS = 150L

        const val MODE_RECORD = "RECORD"
        const val MODE_SELECT = "SELECT"


        /**
         * The two request codes differ, so a result handler can tell which flow returned by the
         * code alone.
         */
        const val REQUEST_CODE_RECORD_VIDEO = 3001
        const val REQUEST_CODE_SELECT_VIDEO = 3002
    }
}
