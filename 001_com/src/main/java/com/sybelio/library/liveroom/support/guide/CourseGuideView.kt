/*
 * Base class for one step view in a course guide, layered on CourseRelativeLayout with the usual
 * view constructors.
 */
package com.sybelio.library.liveroom.support.guide

import android.content.Context
import android.util.AttributeSet

import com.sybelio.library.liveroom.kvo.message.MessageData
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout

open class CourseGuideView : CourseRelativeLayout {

    constructor(context: Context?,
                messageData: MessageData<*>?) : super(context, messageData)

    /**
     * CourserGuideLoader creates steps by reflection through a constructor taking only a Context,
     * so each subclass needs this form.
     */
    constructor(context: Context?) : super(context)

    constructor(context: Context?,
                attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(context: Context?,
                attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    /**
     * The default does nothing; subclasses override it to fill themselves from the previous and
     * current step data.
     */
    open fun loadData(preGuideData: CourseGuideData, guideData: CourseGuideData){}
}
