/*
 * Holds the player's main payload as one Serializable object: user, book, audio and type lists,
 * listening totals, feedback texts, and praise and fee blocks. The nested UserInfo, PraiseInfo and
 * FeeInfo classes are Serializable too, which Java serialization of this object needs for every
 * non-null field it carries.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class PlayerMainInfo : Serializable{
    @JSONField(name = "user")
    var user: UserInfo? = null

    @JSONField(name = "book")
    var book : BookInfo? = null

    @JSONField(name = "audio_list")
    var audio_list : List<AudioList>? = null

    @JSONField(name = "type_list")
    var type_list : List<AudioType>? = null

    @JSONField(name = "total_listen_desc")
    var total_listen_desc: String? = null

    @JSONField(name = "total_listen_time")
    var total_listen_time : Int = 0

    @JSONField(name = "my_data_link")
    var my_data_link : String? = null

    @JSONField(name = "week_text")
    var week_text : String? = null

    @JSONField(name = "overall_text")
    var overall_text : String? = null

    @JSONField(name = "positive_feedback_prefix")
    var positive_feedback_prefix : String? = null

    @JSONField(name = "like")
    var like : PraiseInfo? = null

    @JSONField(name = "fee_info")
    var fee_info : FeeInfo? =null

    @JSONField(name = "positive_feedback_duration")
    var positive_feedback_duration: Int = 0

    @JSONField(name = "positive_feedback_text")
    var positive_feedback_text: String? = null

    @JSONField(name = "isFeeSelfStudy")
    var isFeeSelfStudy: Boolean = false

    /**
     * The default of 3*60*1000, that is 180000, applies only when the key is absent; because the
     * type is Int?, a JSON null clears it, so readers must handle null.
     */
    @JSONField(name = "report_interval")
    var report_interval: Int? = 3*60*1000

    /**
     * Fee block; valid and inExperiencing stay false unless the JSON sets them.
     */
    class FeeInfo : Serializable {

        @JSONField(name = "valid")
        var valid: Boolean = false

        @JSONField(name = "linkUrl")
        var linkUrl: String? = null

        @JSONField(name = "inExperiencing")
        var inExperiencing: Boolean = false
    }
}
