/*
 * Holds the module's shared compile-time constants in a companion object, so callers read them as
 * EPCommonData.NAME without creating an instance. They are a log tag, six key strings, two mode
 * values, a recording folder path, request codes and a preferences file name.
 */
package com.sybelio.expandhomework

class EPCommonData {
    companion object {
        /**
         * 日志TAG
         */
        const val TAG = "EP_TAG"

        const val obscuredKeyOne = "m_UOvwh5zGxy"
        const val obscuredKeyTwo = "m_XXal3nRpZC"
        const val obscuredKeyThree = "o_Hr7HTgxmEk"
        const val obscuredKeyFour = "o_fwiR6QRtH9"
        const val obscuredKeyFive = "o_sPszpcdGGg"
        const val obscuredKeySix = "o_eOruvl6P6R"

        /**
         * These are plain Ints rather than an enum, so only 0 and 1 are named and any other Int
         * passes the type check.
         */
        const val MODE_NORMAL = 0
        const val MODE_ALTERNATE = 1

        /**
         * 录音文件路径
         */
        const val AUDIO_RECORDING_DIR = "audio/recording"

        /**
         * 相机权限申请请求码
         */
        const val REQUEST_CODE_CAMERA = 302008031

        /**
         * 录音权限申请请求码
         */
        const val REQUEST_CODE_RECORD_AUDIO = 302008032

        /**
         * 存储权限申请请求码
         */
        const val REQUEST_CODE_STORAGE = 302008033

        /**
         * 录制视频请求码
         */
        const val REQUEST_CODE_VIDEO = 202008034

        /**
         * 从相册选择
         */
        const val REQUEST_CODE_PICK = 202204001

        /**
         * 保存的数据
         */
        const val SAVE_DATA_PREFS_NAME = "expand_homework_save_data"
    }
}
