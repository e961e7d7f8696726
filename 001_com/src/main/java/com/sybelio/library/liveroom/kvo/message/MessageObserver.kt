package com.sybelio.library.liveroom.kvo.message

/**
 * 消息观察者标记接口
 */
interface MessageObserver {
}
