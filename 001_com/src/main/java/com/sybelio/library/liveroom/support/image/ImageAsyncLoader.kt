/*
 * Loads a bitmap from an address and reports it through a Callback, racing the load against a
 * timeout. loadBitmapFromURL starts the ImageSupport request and posts a delayed
 * LOAD_IMAGE_TIMEOUT message carrying the address. Whichever of the load result or the matching
 * timeout reaches loadFinished first is delivered, and the callback is then cleared so the later
 * one does nothing. onDestory drops the callback, address and activity and unsubscribes from the
 * dispatcher.
 */
package com.sybelio.library.liveroom.support.image

import android.app.Activity
import android.graphics.drawable.BitmapDrawable

import com.sybelio.library.liveroom.kvo.message.MessageData
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver
import com.sybelio.library.liveroom.manager.message.CourseMessageCommonEvent
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch

class ImageAsyncLoader(
        activity: Activity,
        var img_addr : String?) : CourseEventObserver{
    var callback: Callback? = null
    /**
     * Timeout in milliseconds, so a load that takes longer than 2 seconds is reported as a
     * failure.
     */
    val MSG_TIMEOUT_TIME: Long = 2000
    var activity: Activity? = activity

    init {
      //LOAD_IMAGE_TIMEOUT 为图片加载超时消息
      CourseMessageDispatch.withEvent(activity).subscribe(this,CourseMessageCommonEvent.LOAD_IMAGE_TIMEOUT);
    }
    fun loadBitmapFromURL (callback: Callback) {
        this.callback = callback
        ImageSupport.getBitmapFromURL(activity, img_addr, object : Callback {
            override fun onLoadFailed(e: Exception) {
                 loadFinished(e,null)
            }

            override fun onResourceReady(resource: Any) {
                // A resource that is not a BitmapDrawable becomes null and is reported as a
                // failure.
                var result : BitmapDrawable? = resource as? BitmapDrawable
                loadFinished(null,result)
            }
        })
        //启动超时机制
        CourseMessageDispatch.withEvent(activity).sendMessageDelayed(CourseMessageCommonEvent.LOAD_IMAGE_TIMEOUT,img_addr,MSG_TIMEOUT_TIME)
    }



    fun loadFinished (e : Exception?,resource: BitmapDrawable?) {
        // The lock, together with clearing the callback, lets only the first of the load or the
        // timeout reach the caller.
        synchronized (this) {
            try {
                if (resource == null) {
                    callback?.onLoadFailed(e ?: Exception("下载失败"))
                } else {
                    callback?.onResourceReady(resource)
                }
            } catch (ex : Throwable) {}
            callback = null
        }

    }

    fun onDestory () {
        callback = null
        img_addr = null
        CourseMessageDispatch.withEventIfNotNull().unsubscribe(this);
        activity = null
    }

    override fun handleMessage(what: Int, data: Any?, messageData: MessageData<Int>?) {
        if (what == CourseMessageCommonEvent.LOAD_IMAGE_TIMEOUT){
            val temp = data as? String
            // Only a timeout for the current address counts; once onDestory has set the address to
            // null, no timeout matches.
            if (null != temp && temp == img_addr) {
                //如果超时了,走失败
                loadFinished(null,null)
            }
        }
    }
}
