/*
 * Runs a sequence of guide views one after another inside a target ViewGroup. The view classes are
 * queued with the constructor and next(), the container is set with into(), and exec() then shows
 * step 0. Each call to guideFinished() on the loader adds the next step's view. When the steps run
 * out, the target is missing or a view cannot be built, the loader leaves the static registry and
 * calls courseGuideCallback.
 */
package com.sybelio.library.liveroom.support.guide

import android.content.Context
import android.view.ViewGroup

import java.lang.reflect.Constructor

/**
 * 教学样式引导管理器
 */
class CourserGuideLoader constructor(guideViewClazz: Class<out CourseGuideView>?) : CourseGuideCallback {
    var data :ArrayList<CourseGuideData> = ArrayList()
    var target: ViewGroup? = null
    var step = 0
    var courseGuideCallback: CourseGuideCallback? = null

    init {
        next (guideViewClazz)
    }

    companion object {
        /**
         * Keeps each running loader referenced from exec() until finished() removes it.
         */
        private val loader = ArrayList<CourserGuideLoader>()
        fun start (guideViewClazz : Class<out CourseGuideView>?) : CourserGuideLoader {
            return CourserGuideLoader(guideViewClazz)
        }
    }

    private fun finished () {
        loader.remove(this)
        courseGuideCallback?.guideFinished()
    }

    private fun localExec (step: Int) {
        // With two queued classes, step 2 falls through to finished(); without an into() call,
        // exec() finishes at once.
        if (step < this.data.size && target != null) {
            try {
                // A null class throws here and is caught below, which ends the guide.
                val guideViewClazz = data[step].guideViewClazz!!
                //初始化构造函数
                val constructor: Constructor<out CourseGuideView> = guideViewClazz.getDeclaredConstructor(Context::class.java)
                constructor.isAccessible = true
                val instance: CourseGuideView = constructor.newInstance(target!!.context)
                target?.addView(instance)
            } catch (e: Exception) {
                e.printStackTrace()
                finished()
            }
        } else {
            finished()
        }
    }

    fun exec() {
        loader.add(this)
        this.step = 0
        localExec(this.step)
    }

    override fun guideFinished() {
        step++
        localExec(step)
    }

    fun next(guideViewClazz: Class<out CourseGuideView>?) {
        data.add(CourseGuideData(guideViewClazz))
    }

    fun into(target: ViewGroup) {
        this.target = target
    }
}
