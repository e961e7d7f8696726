/*
 * Serializable user block of PlayerMainInfo; avatar and name stay null when absent.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

import java.io.Serializable

class UserInfo : Serializable{
    @JSONField(name = "avatar")
    var avatar : String? = null

    @JSONField(name = "name")
    var name : String? = null
}
