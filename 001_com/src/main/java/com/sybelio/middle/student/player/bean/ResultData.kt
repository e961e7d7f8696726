/*
 * Adds a generic payload, read from the data key, to BaseResponseBean.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

open class ResultData<T> : BaseResponseBean(){

    @JSONField(name = "data")
    var data: T? = null
}
