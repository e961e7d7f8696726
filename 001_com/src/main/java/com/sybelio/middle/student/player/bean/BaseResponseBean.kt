/*
 * Adds error_code and success flags to the library's response base.
 */
package com.sybelio.middle.student.player.bean

import com.alibaba.fastjson.annotation.JSONField

/**
 * The parent is named in full because it shares this class's simple name.
 */
open class BaseResponseBean : com.sybelio.library.net.bean.BaseResponseBean() {

    @JSONField(name = "error_code")
    open var error_code = 0

    @JSONField(name = "success")
    var success = false
}
