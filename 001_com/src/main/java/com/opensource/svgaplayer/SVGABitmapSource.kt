/*
 * Routes bitmap creation, decoding and recycling through an optional pool that is held in one
 * shared field. With no loader set, calls fall back to plain Bitmap.createBitmap and
 * Bitmap.recycle. With a loader set, each decoded bitmap is either handed to its put or copied
 * into a bitmap from its get. Set the loader through init or cacheSourceLoader before decoding,
 * because every call reads the field at the moment it runs.
 */
package com.opensource.svgaplayer

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import java.io.InputStream

object SVGABitmapSource {


    interface CacheSourceLoader {

        /**
         * Clone Bitmap和生成Bitmap的缓存池，只负责放入以及申请Bitmap
         */
        fun get(width: Int, height: Int, config: Bitmap.Config?): Bitmap?

        /**
         * 解码得到的可变Bitmap会通过此方法放入缓存池
         * 不可变的Bitmap会复制到get申请的Bitmap中，原Bitmap被Recycle
         */
        fun put(bitmap: Bitmap?)

        /**
         * 回收时调用此方法将Bitmap返回
         */
        fun recycle(bitmap: Bitmap?)

    }

    private var sourceLoader:CacheSourceLoader? = null

    var cacheSourceLoader:CacheSourceLoader?
        get() = sourceLoader
        set(value) {
            sourceLoader = value
        }

    @JvmStatic
    fun init(sourceLoader: CacheSourceLoader?){
        this.sourceLoader = sourceLoader
    }

    /**
     * With a loader set, the result is whatever get returns, which may be null.
     */
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config?):Bitmap? {
        return if(sourceLoader == null){
            Bitmap.createBitmap(width, height, config)
        }else{
            sourceLoader?.get(width, height, config)
        }
    }

    /**
     * Null input, or no loader, returns the input unchanged. A mutable decode is passed to put and
     * is still returned to the caller.
     */
    private fun copyIntoCache(bitmap: Bitmap?):Bitmap?{
        var result = bitmap
        if(result != null && sourceLoader != null){
            if(result.isMutable == false){
                // Asks the pool for a bitmap with the same width, height and config as the
                // immutable decode.
                val mutableBitmap =  sourceLoader?.get(result.width, result.height, result.config)
                // If get returns null, the immutable original is returned as it is and is not
                // recycled.
                if(mutableBitmap != null){
                    // Draws the decode at the origin onto the pool bitmap, then recycles it, so
                    // only the pool copy stays alive.
                    Canvas(mutableBitmap).drawBitmap(result, 0f,0f, null)
                    result.recycle()
                    result = mutableBitmap
                }
            }else{
                sourceLoader?.put(result)
            }
        }
        return result
    }

    fun decodeByteArray(data: ByteArray?, offset: Int, length: Int, opts: BitmapFactory.Options?):Bitmap?{
        return copyIntoCache(BitmapFactory.decodeByteArray(data, offset, length, opts))
    }

    fun decodeFile(pathName: String?, opts: BitmapFactory.Options?):Bitmap?{
        return copyIntoCache(BitmapFactory.decodeFile(pathName, opts))
    }

    fun decodeStream(data: InputStream?):Bitmap?{
        return copyIntoCache(BitmapFactory.decodeStream(data))
    }

    /**
     * With a loader set, the bitmap always goes back to it, even when null or already recycled.
     * Without one, only a non-null bitmap that has not been recycled is recycled, so a second call
     * does nothing.
     */
    fun recycle(bitmap: Bitmap?){
        if(sourceLoader != null){
            sourceLoader?.recycle(bitmap)
        }else{
            if(bitmap != null && bitmap.isRecycled == false){
                bitmap.recycle()
            }
        }
    }
}
