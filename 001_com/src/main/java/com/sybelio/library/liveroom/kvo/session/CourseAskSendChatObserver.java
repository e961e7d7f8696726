/*
 * Implemented by a session subject; CourseCommonSessionObserver calls it for ASK_SEND_CHAT, with
 * no payload.
 */
package com.sybelio.library.liveroom.kvo.session;

/**
 * 2004 请求发送聊天文本
 */
public interface CourseAskSendChatObserver extends CourseSessionObserver {

    void onAskSendChat();
}
