/*
 * Probes write access by creating or deleting a marker file under the root's Android directory.
 */
package com.sybelio.library.liveroom.support.permission.test

import android.os.Environment
import android.text.TextUtils

import java.io.File

class StorageWriteTest : PermissionTest {
    @Throws(Throwable::class)
    override fun test(): Boolean {
        val state = Environment.getExternalStorageState()
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, state)) {
            val root = Environment.getExternalStorageDirectory()
            if (root.exists()) {
                val file = File(root, "Android")
                if (file.exists()) {
                    // A plain file named Android is removed so a directory can take its place.
                    if (file.isFile && (!file.delete())) return false
                }
                if (!file.exists() && (!file.mkdirs())) return false
                val newFile = File(file, "ANDROID.PERMISSION.TEST")
                // Deletes the marker if it exists and creates it otherwise, so runs alternate and
                // either success shows writing works.
                if (newFile.exists()) {
                    return newFile.delete();
                } else {
                    return newFile.createNewFile()
                }
            }
        }
        // Unmounted storage or a missing root is treated as passing.
        return true
    }
}
