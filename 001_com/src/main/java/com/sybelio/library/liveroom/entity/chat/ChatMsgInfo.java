/*
 * Pairs a chat record id with its message text, both set once by the constructor.
 */
package com.sybelio.library.liveroom.entity.chat;

public class ChatMsgInfo {
    /**
     * 聊天记录id
     */
    public int chatId;
    /**
     * 对应消息文本内容
     */
    public String msg;

    public ChatMsgInfo(int chatId, String msg) {
        this.chatId = chatId;
        this.msg = msg;
    }
}
