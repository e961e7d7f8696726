/*
 * Keeps a lock-guarded registry of active SvgaBuilder instances and manages the caches that SVGA
 * playback relies on. initCache starts the file cache and routes SVGA bitmap reuse into Glide's
 * bitmap pool for the current activity. releaseCache undoes both, stops pending loads and destroys
 * every registered builder.
 */
package com.sybelio.library.liveroom.support.svga

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.bumptech.glide.Glide
import com.opensource.svgaplayer.SVGABitmapSource
import com.sybelio.library.liveroom.common.utils.system.SystemUtil
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.support.file.FileCacheLoader

object SvgaCacheLoader {

    private var builders = mutableListOf<SvgaBuilder>()

    private var lock = Any()

    @JvmStatic
    fun addBuilder(builder: SvgaBuilder) {
        synchronized(lock) {
            if (builders.contains(builder).not()) {
                builders.add(builder)
            }
        }
    }

    @JvmStatic
    fun removeBuilder(builder: SvgaBuilder) {
        synchronized(lock) {
            builders.remove(builder)
        }
    }

    @JvmStatic
    fun initCache() {
        FileCacheLoader.getDefault().init()
        //使用Glide的BitmapPool作为svga的位图缓存
        SVGABitmapSource.init(object : SVGABitmapSource.CacheSourceLoader {
            override fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap? {
                var bitmap: Bitmap? = null
                val activity = LiveRoomLibraryConfig.getActivity()
                if (SystemUtil.isActivityInviladate(activity)) {
                    bitmap = null
                } else {
                    val bitmapPool = Glide.get(activity!!).bitmapPool
                    bitmap = bitmapPool.get(width, height, config)
                }
                return bitmap
            }

            override fun put(bitmap: Bitmap?) {
                if (bitmap != null) {
                    val activity = LiveRoomLibraryConfig.getActivity()
                    if (SystemUtil.isActivityInviladate(activity)) {
                        return
                    }
                    val bitmapPool = Glide.get(activity!!).bitmapPool
                    bitmapPool.put(bitmap)
                }
            }

            override fun recycle(bitmap: Bitmap?) {
            }
        })
    }

    @JvmStatic
    fun releaseCache() {
        FileCacheLoader.getDefault().onDestory()
        SVGABitmapSource.init(null)
        stopAllAsyncLoad()
        synchronized(lock) {
            if (builders.size < 1) return
            // Iterates from the last index down because each onDestroy calls removeBuilder, which
            // re-enters the same lock on this thread and shrinks the list. With three builders,
            // indices 2, 1 and 0 are each still valid when reached.
            for (index in builders.size - 1 downTo 0) {
                builders[index].onDestroy()
            }
        }
    }

    /**
     * Only decodes a file whose path FileCacheLoader already reports; a null URL or a missing path
     * gives null.
     */
    fun getBitmapFromUrl(url: String?): Bitmap? {
        url ?: return null
        FileCacheLoader.getFilePath(url)?.let {
            return BitmapFactory.decodeFile(it)
        }
        return null
    }

    fun stopAllAsyncLoad() {
        FileCacheLoader.stopAllLoad()
    }
}
