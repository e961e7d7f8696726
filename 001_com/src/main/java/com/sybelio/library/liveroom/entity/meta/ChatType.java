/*
 * Maps the two chat kinds to integer codes and back: group chat is 0 and private chat is 1.
 */
package com.sybelio.library.liveroom.entity.meta;

public enum ChatType {
    GROUP_CHAT(0),
    PRIVATE_CHAT(1);

    private final int value;

    ChatType(int value) {
        this.value = value;
    }

    /**
     * Any code other than 0 or 1 returns null, so callers must check the result.
     */
    public static ChatType fromValue(int value) {
        switch(value) {
            case 0: return ChatType.GROUP_CHAT;
            case 1: return ChatType.PRIVATE_CHAT;
            default: return null;
        }
    }

    public int getValue() {
        return value;
    }
}
