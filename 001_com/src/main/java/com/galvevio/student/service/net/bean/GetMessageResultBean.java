/*
 * Wraps a message list found under data.messages. getData is null when that key is missing, and
 * getMessageBeanList can be null too.
 */
package com.galvevio.student.service.net.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetMessageResultBean extends ResultBean {

    @SerializedName("data")
    private MessageData data;

    public MessageData getData() {
        return data;
    }

    public static class MessageData {

        @SerializedName("messages")
        private List<MessageBean> messages;

        public List<MessageBean> getMessageBeanList() {
            return messages;
        }

    }
}
