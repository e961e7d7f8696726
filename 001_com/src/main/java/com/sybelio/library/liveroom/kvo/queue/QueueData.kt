/*
 * Holds one queued message with its unique token and progress flags.
 */
package com.sybelio.library.liveroom.kvo.queue

import java.util.UUID

class QueueData(var type: QueueDataType?, var key: Any?, var data: Any?) {

    var token: String = UUID.randomUUID().toString()
    var expire = false
    var execute = false
}
