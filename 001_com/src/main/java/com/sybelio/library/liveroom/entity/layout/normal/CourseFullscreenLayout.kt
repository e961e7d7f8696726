/*
 * Fits a 1280x720 courseware area into the device screen for full-screen display while keeping its
 * aspect ratio. initLayout passes the screen size from BaseCourseLayout to a CheckLayoutData
 * helper, sets the wanted size, runs compute and copies the fitted size into courseVideoWidth and
 * courseVideoHeight. The other layout fields keep their zero or empty defaults. CheckLayoutData is
 * mutable, so its inputs must be set before compute, and reset restores the 16:9 default.
 */
package com.sybelio.library.liveroom.entity.layout.normal

import android.graphics.Rect
import android.util.Log
import com.sybelio.library.liveroom.entity.layout.BaseCourseLayout

class CourseFullscreenLayout(
    screenWidth: Int,
    screenHeight: Int
) : BaseCourseLayout(screenWidth,screenHeight) {

    override var teacherVideoMarin: Rect? = Rect()

    override var teacherVideoWidth = 0

    override var teacherVideoHeight = 0

    override var courseVideoMarin: Rect = Rect()

    override var courseVideoWidth = 0

    override var courseVideoHeight = 0

    override var secondVideoMarin: Rect = Rect()

    override var secondVideoWidth = 0

    override var secondVideoHeight = 0

    override var splitTeacherWidth = 0

    override var splitTeacherHeight = 0

    override var splitScreenWidth = 0

    override var splitScreenHeight = 0

    override var courseWidth = 0

    override var courseHeight = 0

    override fun initLayout() {
        Log.e("布局更新","CourseFullscreenLayout")
        CheckLayoutData(screenWidth,screenHeight).run {
            inScreenWidth = 1280
            inSreenHeight = 720
            compute()
            //课件实际显示尺寸
            courseVideoWidth = outScreenWidth
            courseVideoHeight = outSreenHeight
        }
    }


    /**
     * 需要检查的布局参数类
     * @property inScreenWidth 希望在屏幕上显示的宽度
     * @property inSreenHeight 希望在屏幕上显示的高度
     * @property outScreenWidth 实际在屏幕上显示的宽度
     * @property outSreenHeight 实际在屏幕上显示的高度
     */
    class CheckLayoutData(
        var inDeviceScreenWidth: Int,
        var inDeviceSreenHeight: Int) {
        var inScreenWidth = 0 //输入的宽度
        var inSreenHeight = 0 //输入高度
        var outScreenWidth = 0 //实际显示宽度
        var outSreenHeight = 0 //实际显示高度
        var screenSize = LAYOUT_SIZE   //区域尺寸，默认16~9屏幕比例

        /**
         *计算inScreenWidth ，inSreenHeight，在手机屏幕上实际显示的尺寸
         */
        fun compute(){
            // If the device height is 0, this ratio is infinite or NaN, the comparison below is
            // false, and both outputs come out as 0.
            val deviceSize = inDeviceScreenWidth*1f / inDeviceSreenHeight*1f
            // A width or height of 1 or less keeps the previous ratio, which is 16:9 unless an
            // earlier compute set another one.
            if (inScreenWidth > 1 && inSreenHeight > 1){
                screenSize = inScreenWidth*1f / inSreenHeight*1f
            }
            // A wider input fills the device width; otherwise it fills the height. For example,
            // 1280x720 on a 2340x1080 screen gives 1.78 < 2.17, so height 1080 and width 1920; on
            // 1024x768, 1.78 > 1.33, so width 1024 and height 576.
            if (screenSize > deviceSize){
                outScreenWidth = inDeviceScreenWidth
                outSreenHeight = (outScreenWidth / screenSize).toInt()
            }else{
                outSreenHeight = inDeviceSreenHeight
                outScreenWidth = (outSreenHeight * screenSize).toInt()
            }


        }

        /**
         * Returns the helper to its initial state so it can be reused for another compute.
         */
        fun reset(){
            inScreenWidth = 0 //输入的宽度
            inSreenHeight = 0 //输入高度
            outScreenWidth = 0 //实际显示宽度
            outSreenHeight = 0 //实际显示高度
            screenSize = LAYOUT_SIZE   //区域尺寸，默认16~9屏幕比例
        }
    }

    companion object {
        private const val LAYOUT_SIZE = 16/9f   //区域尺寸，默认16~9屏幕比例

    }

}
