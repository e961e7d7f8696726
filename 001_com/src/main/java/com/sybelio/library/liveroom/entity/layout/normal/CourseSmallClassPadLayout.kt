/*
 * Stacks a course video above a second area, inside a box with a fixed width-to-height ratio that
 * is centred on the screen. initLayout creates a CheckLayoutData, calls compute, and copies its
 * out sizes and margin Rects into the inherited fields. compute has to run first, because the out
 * fields start at zero. The split and teacher fields are never set here.
 */
package com.sybelio.library.liveroom.entity.layout.normal

import android.graphics.Rect
import android.util.Log

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.entity.layout.BaseCourseLayout
import com.sybelio.utils.Utils

class CourseSmallClassPadLayout(screenWidth: Int, screenHeight: Int) :
    BaseCourseLayout(screenWidth, screenHeight) {

    companion object {
        const val SMALL_HEIGHT = 84f

        /**
         * Share of the fitted box height kept as the gap between the video and the second area.
         */
        private const val LAYOUT_SMALL_CLASS_BOARD_MARGIN_SIZE = 0.014492754f
        /**
         * Width-to-height ratio the fitted box keeps after fitting.
         */
        private const val ALL_LAYOUT_SIZE = 1.3913044f
        private const val VIDEO_LAYOUT_SIZE = 9.0f / 16.0f
    }

    override var courseWidth = 0
    override var courseHeight = 0
    override var splitScreenWidth = 0
    override var splitScreenHeight = 0
    override var courseVideoWidth = 0
    override var courseVideoHeight = 0
    override var secondVideoWidth = 0
    override var secondVideoHeight = 0
    override var teacherVideoWidth = 0
    override var teacherVideoHeight = 0
    override var splitTeacherWidth = 0
    override var splitTeacherHeight = 0
    override var secondVideoMarin = Rect()
    override var courseVideoMarin = Rect()
    override var teacherVideoMarin: Rect? = Rect()

    override fun initLayout() {
        Log.e("布局更新", "CourseSmallClassPadLayout")
        val layoutData = CheckLayoutData(screenWidth, screenHeight)
        layoutData.compute()
        courseVideoWidth = layoutData.outVideoWidth
        courseVideoHeight = layoutData.outVideoHeight
        secondVideoWidth = layoutData.outSecondWidth
        secondVideoHeight = layoutData.outSecondHeight
        secondVideoMarin = layoutData.outSecondMargin
        courseVideoMarin = layoutData.outVideoMargin

        // The course size stays the whole screen; the margins position the stacked areas within
        // it.
        courseWidth = screenWidth
        courseHeight = screenHeight

        Log.e(
            "SmallClassPadLayout", "courseVideoWidth:$courseVideoWidth " +
                    "courseVideoHeight:$courseVideoHeight " +
                    "secondVideoWidth:$secondVideoWidth " +
                    "secondVideoHeight:$secondVideoHeight " +
                    "courseWidth:$courseWidth " +
                    "courseHeight:$courseHeight " +
                    "secondVideoMarin:${secondVideoMarin.left} ${secondVideoMarin.top} ${secondVideoMarin.right} ${secondVideoMarin.bottom} " +
                    "courseVideoMarin:${courseVideoMarin.left} ${courseVideoMarin.top} ${courseVideoMarin.right} ${courseVideoMarin.bottom}"
        )
    }

    class CheckLayoutData(
        var inDeviceScreenWidth: Int,
        var inDeviceSreenHeight: Int
    ) {
        var outScreenWidth: Int = 0
        var outScreenHeight: Int = 0
        var outVideoWidth: Int = 0
        var outVideoHeight: Int = 0
        var outSecondWidth: Int = 0
        var outSecondHeight: Int = 0
        var outSecondMargin: Rect = Rect()
        var outVideoMargin: Rect = Rect()

        /**
         * Fits the box, centres it, then splits its height. The video spans the full box width
         * with a height of width * 9/16, and the second area takes what remains below the gap.
         */
        fun compute() {
            // marginSize is the Utils.dip2px result for 16f and is removed from each side before
            // fitting.
            val marginSize = Utils.dip2px(LiveRoomLibraryConfig.getActivity(), 16f)

            Log.e(
                "CourseSmallClassLayout",
                "inDeviceScreenWidth:$inDeviceScreenWidth " +
                        "inDeviceSreenHeight:$inDeviceSreenHeight"
            )
            val availableWidth = inDeviceScreenWidth - 2 * marginSize
            val availableHeight = inDeviceSreenHeight - 2 * marginSize

            val size = (1.0f * availableWidth) / (1.0f * availableHeight)
            Log.e("CourseSmallClassLayout", "width:$availableWidth height:$availableHeight")
            Log.e("CourseSmallClassLayout", "size:$size $ALL_LAYOUT_SIZE")
            // For a 1600x1000 screen with a 32 px margin, the area is 1536x936 and the ratio is
            // about 1.64, which is not below 1.3913044. The height therefore stays 936 and the
            // width becomes 936 * 1.3913044, truncated to 1302.
            if (size < ALL_LAYOUT_SIZE) {
                outScreenWidth = availableWidth
                outScreenHeight = (availableWidth / ALL_LAYOUT_SIZE).toInt()
            } else {
                outScreenHeight = availableHeight
                outScreenWidth = (availableHeight * ALL_LAYOUT_SIZE).toInt()
            }

            Log.e("CourseSmallClassLayout", "outScreenWidth:$outScreenWidth outScreenHeight:$outScreenHeight")

            // The example centres the box with (1600-1302)/2 = 149 and (1000-936)/2 = 32.
            val leftMargin = (inDeviceScreenWidth - outScreenWidth) / 2
            val topMargin = (inDeviceSreenHeight - outScreenHeight) / 2

            val tableHeight = (LAYOUT_SMALL_CLASS_BOARD_MARGIN_SIZE * (outScreenHeight)).toInt()

            // The video has a zero bottom margin so it meets the second area, whose top margin is
            // the gap tableHeight.
            outVideoMargin = Rect(leftMargin, topMargin, leftMargin, 0)
            outSecondMargin = Rect(leftMargin, tableHeight, leftMargin, topMargin)

            outVideoWidth = outScreenWidth
            // In the example the video is 1302 wide, and 1302 * 9/16 truncates to 732.
            outVideoHeight = (outVideoWidth * VIDEO_LAYOUT_SIZE).toInt()
            val courseVideoHeight = outVideoHeight

            Log.e("CourseSmallClassLayout", "outVideoWidth:$outVideoWidth outVideoHeight:$outVideoHeight")

            outSecondWidth = outScreenWidth
            // With tableHeight = 0.014492754 * 936 truncated to 13, the second area gets 936 - 732
            // - 13 = 191 in height.
            outSecondHeight = outScreenHeight - courseVideoHeight - tableHeight
        }

        /**
         * Clears only the box and second-area sizes; the video sizes and margin Rects keep their
         * last values.
         */
        fun reset() {
            outScreenWidth = 0
            outScreenHeight = 0
            outSecondWidth = 0
            outSecondHeight = 0
        }
    }
}
