/*
 * Serializable holder that lets a params map travel in Intent extras.
 */
package com.ixvovik.yq_router.initFlutter

import java.io.Serializable

/**
 * @Description: flutter参数转map
 */
class FlutterUtil {
    class SerializableMap : Serializable {
        var map: Map<String, Any>? = null
    }
}
