/*
 * Splits the screen into a course video and a second area placed side by side, inside a box with a
 * fixed width-to-height ratio that is centred on the screen. initLayout builds a CheckLayoutData
 * from the screen size and calls compute. It then copies the out sizes and margin Rects into the
 * inherited fields. compute must run before those out fields are read, or they keep their zero
 * defaults. The split and teacher fields are never set here.
 */
package com.sybelio.library.liveroom.entity.layout.normal

import android.graphics.Rect
import android.util.Log

import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig
import com.sybelio.library.liveroom.entity.layout.BaseCourseLayout
import com.sybelio.utils.Utils

class CourseSmallClassLayout(screenWidth: Int, screenHeight: Int) : BaseCourseLayout(screenWidth, screenHeight) {

    companion object {
        const val SMALL_WIDTH = 80f
        /**
         * Share of the fitted box width kept as the gap between the video and the second area.
         */
        private const val LAYOUT_SMALL_CLASS_BOARD_MARGIN_SIZE = 0.009287925f

        /**
         * Width-to-height ratio the fitted box keeps. compute shrinks one side of the available
         * area to hold it.
         */
        private const val ALL_LAYOUT_SIZE = 2.0507936f
        private const val VIDEO_LAYOUT_SIZE = 16.0f / 9.0f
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
        Log.e("布局更新", "CourseSmallClassLayout")
        val layoutData = CheckLayoutData(screenWidth, screenHeight)
        layoutData.compute()
        courseVideoWidth = layoutData.outVideoWidth
        courseVideoHeight = layoutData.outVideoHeight
        secondVideoWidth = layoutData.outSecondWidth
        secondVideoHeight = layoutData.outSecondHeight
        secondVideoMarin = layoutData.outSecondMargin
        courseVideoMarin = layoutData.outVideoMargin

        // The course size is the whole screen, not the fitted box; the margins place both areas
        // inside it.
        courseWidth = screenWidth
        courseHeight = screenHeight

        Log.e(
            "CourseSmallClassLayout", "courseVideoWidth:$courseVideoWidth " +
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
         * Fits the box, centres it, then splits its width. The video gets height times 16/9, and
         * the second area gets what is left after the gap.
         */
        fun compute() {
            val marginSize = Utils.dip2px(LiveRoomLibraryConfig.getActivity(), 8f)

            val availableWidth = inDeviceScreenWidth - 2 * marginSize
            val availableHeight = inDeviceSreenHeight - 2 * marginSize

            val size = (1.0f * availableWidth) / (1.0f * availableHeight)
            Log.e("CourseSmallClassLayout", "width:$availableWidth height:$availableHeight")
            Log.e("CourseSmallClassLayout", "size:$size $ALL_LAYOUT_SIZE")
            // A wider area is limited by its height, a narrower one by its width. For a 2000x1000
            // screen with a 16 px margin, the area is 1968x968 and the ratio is about 2.033, so
            // the width stays 1968 and the height becomes 959.
            if (size < ALL_LAYOUT_SIZE) {
                outScreenWidth = availableWidth
                outScreenHeight = (availableWidth / ALL_LAYOUT_SIZE).toInt()
            } else {
                outScreenHeight = availableHeight
                outScreenWidth = (availableHeight * ALL_LAYOUT_SIZE).toInt()
            }

            val tableWidth = (LAYOUT_SMALL_CLASS_BOARD_MARGIN_SIZE * outScreenWidth).toInt()

            // Margins are measured against the full device size, so they include marginSize; the
            // example gives (2000-1968)/2 = 16 and (1000-959)/2 = 20.
            val leftMargin = (inDeviceScreenWidth - outScreenWidth) / 2
            val topMargin = (inDeviceSreenHeight - outScreenHeight) / 2

            // These Rects hold margins, not coordinates. The video has a zero right margin so it
            // meets the second area, which keeps the gap on its left.
            outVideoMargin = Rect(leftMargin, topMargin, 0, topMargin)
            outSecondMargin = Rect(tableWidth, topMargin, leftMargin, topMargin)


            outVideoHeight = outScreenHeight
            outVideoWidth = (outVideoHeight * VIDEO_LAYOUT_SIZE).toInt()
            val courseVideoHeight = outVideoWidth

            outSecondHeight = outScreenHeight
            // Continuing the example: 959 * 16/9 truncates to 1704, and tableWidth truncates to
            // 18, so the second area is 1968 - 1704 - 18 = 246 wide.
            outSecondWidth = outScreenWidth - courseVideoHeight - tableWidth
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
