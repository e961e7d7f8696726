/*
 * Stores the device screen size for layouts that implement ICourseLayout.
 */
package com.sybelio.library.liveroom.entity.layout

abstract class BaseCourseLayout(
    var screenWidth:Int,
    var screenHeight:Int
): ICourseLayout {
}
