/*
 * Probes read access by checking the external storage root's modified time and listing its
 * entries.
 */
package com.sybelio.library.liveroom.support.permission.test

import android.os.Environment
import android.text.TextUtils

class StorageReadTest : PermissionTest {
    @Throws(Throwable::class)
    override fun test(): Boolean {
        // Starts true, so unmounted storage or a missing root counts as readable; only an
        // unreadable root gives false.
        var test = true
        val state = Environment.getExternalStorageState()
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, state)) {
            val file = Environment.getExternalStorageDirectory()
            if (file.exists()) {
                val modifies = file.lastModified()
                val list = file.list()
                test = modifies > 0 && list != null
            }
        }
        return test
    }
}
