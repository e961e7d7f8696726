/*
 * Lays out the two preview video views for the current course layout and takes screenshots of the
 * preview player. The layout method sizes masterView and teacherView from the session's
 * COURSE_LAYOUT_DATA and the layout mode in LiveCourseGlxConfig. The screenshot method works on
 * CourseThreadPool and posts only its success message back to the activity's UI thread.
 */
package com.sybelio.library.liveroom.glx.feature.preview

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.sybelio.library.liveroom.common.utils.system.CourseThreadPool
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData
import com.sybelio.library.liveroom.entity.ToastBean
import com.sybelio.library.liveroom.entity.meta.CourseLayout
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.feature.preview.widget.CourseVideoView
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch

/**
 * 旁观 Support
 */
class CoursePreviewSupport(var masterView: CourseVideoView?, var teacherView: CourseVideoView?) {

    /**
     * 刷新 旁观画面布局
     */
    private fun updatePreivewLayout(fullscreen: Boolean) {
        val data: CourseActivityLayoutData = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA
        // masterView must be non-null and hold RelativeLayout.LayoutParams here, or the cast
        // throws; the same holds for teacherView below in three-screen mode.
        val masterParams: RelativeLayout.LayoutParams = masterView?.layoutParams as RelativeLayout.LayoutParams

        masterParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        // Three-screen normal and full screen give the master view the whole width. Other layouts
        // give it landscapeFirstWidth and a right margin of landscapeSecondWidth, so values of
        // 1280 and 640 leave a 640-pixel strip on its right.
        if (CourseLayout.THREE_SCREEN_NORMAL == LiveCourseGlxConfig.currentLayout
            || CourseLayout.FULL_SCREEN == LiveCourseGlxConfig.currentLayout) {
            masterParams.setMargins(0, 0, 0, 0)
            masterParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            masterParams.setMargins(0, 0, data.landscapeSecondWidth, 0)
            masterParams.width = data.landscapeFirstWidth
        }
        // Assigning the params back makes the view request a new layout, so the size changes take
        // effect.
        masterView?.layoutParams = masterParams
        masterView?.refreshPlaceholder(data, fullscreen)

        // INVISIBLE keeps the teacher view's space in the parent, unlike GONE. Its video texture
        // is shown only in the real three-screen layout.
        if (LiveCourseGlxConfig.isThreeScreen) {
            teacherView?.visibility = View.VISIBLE
            val teacherParams: RelativeLayout.LayoutParams = teacherView?.layoutParams as RelativeLayout.LayoutParams
            teacherParams.height = data.landscapeTeacherHeight
            teacherParams.width = data.landscapeSecondWidth
            teacherView?.layoutParams = teacherParams
            if (CourseLayout.THREE_SCREEN_REAL == LiveCourseGlxConfig.currentLayout) {
                teacherView?.showTexture()
            } else {
                teacherView?.hideTexture()
            }
        } else {
            teacherView?.visibility = View.INVISIBLE
        }
    }

    /**
     * 截屏
     */
    fun startVideoScreenShot(courseVideoPlayer: CoursePreiewPlayer?) {
        // Runs off the UI thread. A null player, or one with no texture views, ends the task
        // without any message.
        CourseThreadPool.instance!!.execute(Runnable {
            // 检查视频是否有渲染画面
            if (courseVideoPlayer == null || !courseVideoPlayer.hasTextureViews())
                return@Runnable

            try {
                courseVideoPlayer.saveVideoScreenShot() // 视频截屏
                val activcity = LiveCourseGlxConfig.getActivcity()
                // The success message goes through the UI thread. With no activity the shot is
                // still saved, but nothing is shown.
                activcity?.runOnUiThread(Runnable {
                    // 操作UI 显示截屏成功
                    CourseMessageDispatch
                        .withEvent()
                        .sendMessage(CourseMessageEvent.SHOW_CUSTOMIZE_TOAST,
                            ToastBean("截屏成功", " (己保存至手机相册)"))
                })

            } catch (err: Throwable) {
                // Any failure is only printed, so no message appears to the user.
                err.printStackTrace()
            }
        })
    }
}
