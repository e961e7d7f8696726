/*
 * Carries the listening feedback shown to the student: whether to show it, total seconds listened,
 * how long the positive message lasts, and its prefix and text, all mapped by fastjson.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class FeedbackData : Serializable {

    /**
     * isShow : true
     * totalListenSeconds : 20
     * positiveFeedbackDuration : 3
     * positiveFeedbackText : 你已经学习了20
     */
    @JSONField(name = "isShow")
    var isShow = false

    @JSONField(name = "totalListenSeconds")
    var totalListenSeconds = 0

    @JSONField(name = "positiveFeedbackDuration")
    var positiveFeedbackDuration = 0

    /**
     * Starts as an empty string, so a missing key leaves no null here; the type still admits null.
     */
    @JSONField(name = "positiveFeedbackPrefix")
    var positiveFeedbackPrefix: String? = ""

    @JSONField(name = "positiveFeedbackText")
    var positiveFeedbackText: String? = ""

    /**
     * Renders all five fields by name.
     */
    override fun toString(): String {
        return "FeedbackData(isShow=$isShow, totalListenSeconds=$totalListenSeconds, positiveFeedbackDuration=$positiveFeedbackDuration, positiveFeedbackPrefix=$positiveFeedbackPrefix, positiveFeedbackText=$positiveFeedbackText)"
    }

}
