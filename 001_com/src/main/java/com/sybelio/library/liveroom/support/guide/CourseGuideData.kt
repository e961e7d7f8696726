/*
 * Holds one guide step's view class plus its start and end animation values.
 */
package com.sybelio.library.liveroom.support.guide

class CourseGuideData (var guideViewClazz: Class<out CourseGuideView>?){
    var startAnimation = 0
    var endAnimation = 0
}
