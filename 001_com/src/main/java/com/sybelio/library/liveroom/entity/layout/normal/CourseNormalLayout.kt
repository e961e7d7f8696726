/*
 * Computes a course-screen layout for the current device. initLayout feeds fixed design sizes into
 * a CheckLayoutData: a 1280x720 page and a 320x240 teacher view. Its compute() fits the page's
 * aspect ratio inside the device screen and derives a side column from that fit. The results go
 * into the overridden size fields of BaseCourseLayout, which split the fitted width into a course
 * video area and a teacher column, while the split-screen fields keep the unscaled design sizes.
 */
package com.sybelio.library.liveroom.entity.layout.normal

import android.graphics.Rect
import android.util.Log

import com.sybelio.library.liveroom.entity.layout.BaseCourseLayout

/**
 * 课程普通布局
 */
class CourseNormalLayout(screenWidth: Int, screenHeight: Int) : BaseCourseLayout(screenWidth, screenHeight) {

    /**
     * These fallback ratios are used when an input pair is not set: a 16:9 page, a 4:3 teacher
     * view, and a page four times the teacher width.
     */
    companion object {
        private const val LAYOUT_SIZE = 16.0f / 9.0f
        private const val LAYOUT_HEADER_SIZE = 4.0f / 3.0f
        private const val LAYOUT_TEACHER_SIZE = 4.0f
    }

    override var courseWidth: Int = 0
    override var courseHeight: Int = 0
    override var courseVideoWidth: Int = 0
    override var courseVideoHeight: Int = 0
    override var secondVideoWidth: Int = 0
    override var secondVideoHeight: Int = 0
    override var teacherVideoWidth: Int = 0
    override var teacherVideoHeight: Int = 0
    override var splitScreenWidth: Int = 0
    override var splitScreenHeight: Int = 0
    override var splitTeacherWidth: Int = 0
    override var splitTeacherHeight: Int = 0
    override var courseVideoMarin: Rect = Rect()
    override var secondVideoMarin: Rect = Rect()
    override var teacherVideoMarin: Rect? = Rect()



    /**
     * Holds the device size from construction plus design inputs, and compute() turns them into
     * the out* sizes; the out* values are only meaningful after compute() runs.
     */
    class CheckLayoutData(var inDeviceScreenWidth: Int, var inDeviceSreenHeight: Int) {
        // 输入的屏幕宽度
        var inScreenWidth: Int = 0
        // 输入的屏幕高度
        var inSreenHeight: Int = 0
        // 输入的teacher高度
        var inTeacherHeight: Int = 0
        // 输入的teacher宽度
        var inTeacherWidth: Int = 0

        /**
         * 计算出的屏幕宽度
         */
        var outScreenWidth: Int = 0
        /**
         * 计算出的屏幕高度
         */
        var outSreenHeight: Int = 0
        /**
         * 计算出的页面宽度
         */
        var outSecondWidth: Int = 0
        /**
         * 计算出的老师宽度
         */
        var outTeacherWidth: Int = 0
        /**
         * 计算出的老师高度
         */
        var outTeacherHeight: Int = 0
        //全屏大小
        /**
         * 手机横屏的比例大小
         */
        var screenSize: Float = LAYOUT_SIZE

        /**
         * 老师的竖屏比例大小
         */
        var teacherPortraitScreenSize: Float = LAYOUT_HEADER_SIZE

        // This is the ratio of page width to teacher width, and compute() divides the fitted page
        // width by it to get the side column width.
        var screenTeacherPortraitScreenSize: Float = LAYOUT_TEACHER_SIZE

        // Zeroes all inputs and outputs and resets the ratio fields, so the object can be filled
        // again before another compute().
        fun reset() {
            this.inScreenWidth = 0
            this.inSreenHeight = 0
            this.inTeacherWidth = 0
            this.inTeacherHeight = 0
            this.outScreenWidth = 0
            this.outSreenHeight = 0
            this.outSecondWidth = 0
            this.outTeacherWidth = 0
            this.screenSize = LAYOUT_SIZE
            this.teacherPortraitScreenSize = LAYOUT_SIZE
            this.screenTeacherPortraitScreenSize = LAYOUT_TEACHER_SIZE
            this.outTeacherHeight = 0
        }

        // The design ratio is compared with the device ratio, and the page is fitted to whichever
        // side runs out first. For example, on a 2400x1080 device (ratio 2.22), the 1280x720 ratio
        // of 1.78 is smaller, so the height stays 1080 and the width becomes 1920. The side column
        // is then 1920 / 4 = 480, and the teacher height is 480 / 1.33 = 360.
        fun compute() {
            //在这里重新铺展布局
            val deviceScreenSize = inDeviceScreenWidth * 1.0f / (inDeviceSreenHeight * 1.0f)
            // 默认16:9
            if (inScreenWidth > 1 && inSreenHeight > 1) {
                // Only values above 1 replace the ratio, so an input left at 0 keeps the current
                // value.
                screenSize = inScreenWidth * 1.0f / (inSreenHeight * 1.0f)
            }
            /**
             * 老师视频的宽高比  默认值是LAYOUT_HEADER_SIZE
             */
            if (inTeacherWidth > 1 && inTeacherHeight > 1) {
                teacherPortraitScreenSize = inTeacherWidth * 1.0f / (inTeacherHeight * 1.0f)
            }
            /**
             * screenTeacherPortraitScreenSize 默认值是LAYOUT_TEACHER_SIZE
             */
            if (inScreenWidth > 1 && inTeacherWidth > 1) {
                // With the design inputs this is 1280 / 320 = 4.
                screenTeacherPortraitScreenSize = inScreenWidth * 1.0f / (inTeacherWidth * 1.0f)
            }
            //计算实际显示课程视频大小
            if (screenSize > deviceScreenSize) {
                // 相对设备宽屏幕
                outScreenWidth = inDeviceScreenWidth
                // When the page is wider than the device, it fills the device width and the height
                // follows; toInt truncates any fraction.
                outSreenHeight = (outScreenWidth / screenSize).toInt()
            } else {
                // 相对设备较长的
                outSreenHeight = inDeviceSreenHeight
                // 相对长屏幕适配
                outScreenWidth = (outSreenHeight * screenSize).toInt()
            }
            //默认值  得出页面宽度
            outSecondWidth = (outScreenWidth / screenTeacherPortraitScreenSize).toInt()
            //按老师视频比例计算老师页面高度
            outTeacherHeight = (outSecondWidth / teacherPortraitScreenSize).toInt()
            //设置老师页面宽度 和  页面的宽度相同
            outTeacherWidth = outSecondWidth
        }
    }


    override fun initLayout() {
        Log.e("布局更新", "CourseNormalLayout")
        val checkLayoutData = CheckLayoutData(screenWidth, screenHeight)
        //我们设置的页面大小宽为:1280
        checkLayoutData.inScreenWidth = 1280
        //我们设置的页面大小高:720
        checkLayoutData.inSreenHeight = 720
        //我们设置学生教师大小宽度:320
        checkLayoutData.inTeacherWidth = 320
        //我们设置学生教师大小高度:240
        checkLayoutData.inTeacherHeight = 240
        // compute() must run after all four inputs are set, because it reads them together with
        // the device size passed to the constructor.
        checkLayoutData.compute()
        //课程页面的宽度
        courseWidth = checkLayoutData.outScreenWidth
        //课程页面的高度
        courseHeight = checkLayoutData.outSreenHeight


        //课程视频的高度
        courseVideoHeight = checkLayoutData.outSreenHeight
        //第二页面的高度
        secondVideoHeight = checkLayoutData.outSreenHeight
        //第二页面的宽度
        secondVideoWidth = checkLayoutData.outSecondWidth
        //老师页面的宽度
        teacherVideoWidth = checkLayoutData.outSecondWidth
        //老师页面的高度
        teacherVideoHeight = checkLayoutData.outTeacherHeight

        //分屏幕的宽度
        splitScreenWidth = checkLayoutData.inScreenWidth - checkLayoutData.inTeacherWidth
        //分屏幕的高度
        splitScreenHeight = checkLayoutData.inSreenHeight
        //分老师宽度
        splitTeacherWidth = checkLayoutData.inTeacherWidth
        //分老师高度
        splitTeacherHeight = checkLayoutData.inTeacherHeight

        // The course video gets the fitted width minus the teacher column, e.g. 1920 - 480 = 1440
        // in the example above.
        courseVideoWidth = courseWidth - teacherVideoWidth
        // The margin rects are logged as they currently stand, since this method does not assign
        // them.
        Log.e(
            "CourseNormalLayout", "courseVideoWidth:$courseVideoWidth" +
                    " courseVideoHeight:$courseVideoHeight secondVideoWidth:$secondVideoWidth" +
                    " secondVideoHeight:$secondVideoHeight" +
                    " courseWidth:$courseWidth courseHeight:$courseHeight" +
                    " secondVideoMarin:${secondVideoMarin.left} ${secondVideoMarin.top} ${secondVideoMarin.right} ${secondVideoMarin.bottom}" +
                    " courseVideoMarin:${courseVideoMarin.left} ${courseVideoMarin.top} ${courseVideoMarin.right} ${courseVideoMarin.bottom}" + ""
        )
    }
}
