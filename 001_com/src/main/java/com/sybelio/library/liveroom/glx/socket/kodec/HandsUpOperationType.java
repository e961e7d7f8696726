/*
 * Wire enum for a hand-raise action. fromValue maps 0 and 1 to the two constants and returns null
 * for any other number, which the enum ADAPTER reports as EnumConstantNotFoundException while
 * decoding.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/** 0-取消，1-举手*/
public enum HandsUpOperationType implements WireEnum {
    HANDS_DOWN(0),
    HANDS_UP(1);

    public static final ProtoAdapter<HandsUpOperationType> ADAPTER = ProtoAdapter.newEnumAdapter(HandsUpOperationType.class);

    private final int value;

    private HandsUpOperationType(int value) {
        this.value = value;
    }

    public static HandsUpOperationType fromValue(int value) {
        switch(value) {
            case 0:
                return HANDS_DOWN;
            case 1:
                return HANDS_UP;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.value;
    }
}
