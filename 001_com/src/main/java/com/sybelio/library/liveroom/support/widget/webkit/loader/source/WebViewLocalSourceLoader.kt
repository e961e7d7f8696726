/*
 * Builds a file path by appending the URI's path to each candidate cache directory in turn, and
 * returns a stream for the first regular file found. Returns null when no directory has the file
 * or an exception occurs. The directory check compares canonical paths, so a path like /../x that
 * resolves outside a directory is rejected for that directory.
 */
package com.sybelio.library.liveroom.support.widget.webkit.loader.source

import android.net.Uri

import com.sybelio.library.liveroom.common.utils.log.LiveLog

import java.io.File
import java.io.FileInputStream
import java.io.InputStream

/**
 * 获取一个本地 inputStream
 */
object WebViewLocalSourceLoader {
    @JvmStatic
    fun getInputStreamForLocal(uri: Uri?, vararg cacheDir: String): InputStream? {
        try {
            if (uri != null) {
                val path = uri.path
                cacheDir.forEach {
                    val filePath = it + path
                    val file = File(filePath)
                    LiveLog.d("CourseSourceLoader load", filePath)
                    if (file.exists() && file.isFile && isInsideDir(it, file)) {
                        LiveLog.d("CourseSourceLoader success", """
                                $filePath
                                $it
                            """.trimIndent())
                        return FileInputStream(file)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (uri != null) {
            LiveLog.d("CourseSourceLoader fail", uri.toString())
        } else {
            LiveLog.d("CourseSourceLoader fail")
        }
        return null
    }

    private fun isInsideDir(dir: String, file: File): Boolean {
        // With an empty dir, the built path is just the URI path, so no containment check is done.
        if (dir.isEmpty()) {
            return true
        }
        val base = File(dir).canonicalPath
        val target = file.canonicalPath
        // The trailing separator stops a sibling such as /data/cache2 from matching base
        // /data/cache.
        val prefix = if (base.endsWith(File.separator)) base else base + File.separator
        return target == base || target.startsWith(prefix)
    }
}
