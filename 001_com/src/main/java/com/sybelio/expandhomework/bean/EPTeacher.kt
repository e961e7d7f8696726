/*
 * Holds one teacher's ID and name for Gson mapping, plus a local selection flag that starts false.
 */
package com.sybelio.expandhomework.bean

import com.google.gson.annotations.SerializedName

class EPTeacher {

    /* 老师ID */

    @SerializedName("teacherId")
    var teacherId: Int? = 0

    /* 老师名 */
    @SerializedName("teacherName")
    var teacherName: String? = ""

    var isSelect:Boolean= false

}
