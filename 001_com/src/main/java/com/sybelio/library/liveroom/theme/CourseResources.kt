/*
 * A singleton that reads colors, dimensions, drawables and strings through the activity returned
 * by LiveRoomLibraryConfig, so each lookup uses that activity's resources at call time.
 */
package com.sybelio.library.liveroom.theme

import android.graphics.drawable.Drawable

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.support.image.CourseImageLoader

class CourseResources private constructor() {

    companion object {
        /**
         * Created on first access, with the initializer guarded by a lock so concurrent first
         * calls share one instance.
         */
        @JvmStatic
        val default by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CourseResources() }
    }

    fun load() {
    }

    fun getColor(resId: Int): Int {
        // Every getter needs an activity to be set; a null from getActivity throws
        // NullPointerException here.
        val activity = LiveRoomLibraryConfig.getActivity()!!
        return activity.resources.getColor(resId)
    }

    fun getDimension(resId: Int): Float {
        val activity = LiveRoomLibraryConfig.getActivity()!!
        return activity.resources.getDimension(resId)
    }

    fun getDrawable(resId: Int): Drawable {
        val activity = LiveRoomLibraryConfig.getActivity()!!
        return CourseImageLoader.getDrawableCompat(activity, resId)
    }

    fun getString(resId: Int): String {
        val activity = LiveRoomLibraryConfig.getActivity()!!
        return activity.getString(resId)
    }

    fun getString(resId: Int, vararg formatArgs: Any): String {
        val activity = LiveRoomLibraryConfig.getActivity()!!
        // formatArgs are spread into getString, so they fill the string resource's format
        // placeholders in order.
        return activity.getString(resId, *formatArgs)
    }
}
