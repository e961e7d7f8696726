/*
 * Chooses whether fire dispatches an entry as a message or event.
 */
package com.sybelio.library.liveroom.kvo.queue

enum class QueueDataType {
    MsgType,
    Event
}
