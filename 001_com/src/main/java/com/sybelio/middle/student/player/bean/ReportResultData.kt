/*
 * Listening totals and feedback texts of a report result; the type argument makes the inherited
 * data field another ReportResultData, so these fields can appear at the top level or nested under
 * data.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

class ReportResultData : ResultData<ReportResultData>() {

    @JSONField(name = "total_listen_seconds")
    var total_listen_seconds: Int = 0

    @JSONField(name = "positive_feedback_duration")
    var positive_feedback_duration: Int = 0

    @JSONField(name = "positive_feedback_text")
    var positive_feedback_text: String? = null

    @JSONField(name =  "positive_feedback_prefix")
    var positive_feedback_prefix: String? = null

}
