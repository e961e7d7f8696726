/*
 * Carries one private chat message in public snake_case fields: sender, recipient, content, user
 * and message type, room index, avatar and creation time. It is Serializable, so it can be passed
 * whole. The no-argument constructor leaves every field at its Java default, while the
 * five-argument one fills the rest with zeros and empty strings.
 */
package com.sybelio.library.liveroom.entity.chat;

import java.io.Serializable;

public class PrivateData implements Serializable {

    public long chat_id;
    public String user_id;
    public String content;
    public String nickname;
    public String to_user_id;
    public int user_type;
    public long room_index;
    public int msg_type;
    public String avatar_url;
    public double created_at;


    public PrivateData() {

    }

    public PrivateData(String user_id, String content,
                       String to_user_id, int user_type, int msg_type) {
        // nickname and avatar_url become empty strings rather than null, and chat_id, room_index
        // and created_at start at 0, so a message built here has no id or timestamp until they are
        // set.
        this.chat_id = 0;
        this.content = content;
        this.to_user_id = to_user_id;
        this.user_id = user_id;
        this.nickname = "";
        this.user_type = user_type;
        this.avatar_url = "";
        this.created_at = 0;
        this.room_index = 0;
        this.msg_type = msg_type;
    }


    public String getContent() {
        return content;
    }

    public int getMsgType() {
        return msg_type;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserId() {
        return user_id;
    }

    public int getUserType() {
        return user_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgType(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUserId(String user_id) {
        this.user_id = user_id;
    }

    public void setUserType(int user_type) {
        this.user_type = user_type;
    }

    @Override
    public String toString() {
        // Leaves out avatar_url and created_at. String fields are wrapped in single quotes, so a
        // null content prints as 'null'.
        return "PrivateData{" +
                "chat_id=" + chat_id +
                ", content='" + content + '\'' +
                ", to_user_id='" + to_user_id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nickname='" + nickname + '\'' +
                ", user_type=" + user_type +
                ", room_index=" + room_index +
                ", msg_type=" + msg_type +
                '}';
    }
}
