/*
 * Subject with its teachers; isSelect holds selection state alongside the serialized fields.
 */
package com.sybelio.expandhomework.bean

import com.google.gson.annotations.SerializedName

class EPSubject {
    @SerializedName("subject")
    var subject: String? = ""

    @SerializedName("subjectName")
    var subjectName: String? = ""
    var teacherList: MutableList<EPTeacher>? = null

    var isSelect = false
}
