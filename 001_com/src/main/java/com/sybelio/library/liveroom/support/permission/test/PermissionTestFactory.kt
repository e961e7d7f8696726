/*
 * Maps a permission to a probe that exercises it.
 */
package com.sybelio.library.liveroom.support.permission.test

import android.Manifest
import android.content.Context
import android.os.Build

/**
 * 权限测试器工厂,当系统权限授权成功时回调结果并不真实,需要进行二次初始化测试
 * 返回TRUE说明权限可用,FALSE则说明权限不可用
 */
object PermissionTestFactory {
    @JvmStatic
    fun check(context: Context, permission: String): Boolean {
        try {
            val test = when (permission) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> StorageReadTest()
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> StorageWriteTest()
                Manifest.permission.CAMERA -> CameraTest(context)
                Manifest.permission.RECORD_AUDIO -> RecordAudioTest(context)
                else -> null
            }
            // Permissions without a probe give false, as does any error thrown by a probe.
            return test?.test() ?: false
        } catch (e: Throwable) {
            return false
        }

    }

    /**
     * 仅在6.0及以下系统对录音权限进行检测
     */
    @JvmStatic
    fun willcheck(permission: String): Boolean {
        // True only for RECORD_AUDIO on API level 23 (M) or lower; on any higher level it is
        // always false.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) false else Manifest.permission.RECORD_AUDIO == permission
    }
}
