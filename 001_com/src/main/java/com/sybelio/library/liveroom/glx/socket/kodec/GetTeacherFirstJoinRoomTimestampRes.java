/*
 * GetTeacherFirstJoinRoomTimestampRes is a Wire protobuf message carrying one optional string,
 * teacher_first_join_room_timestamp, at tag 1. Builder collects the value, and build() creates the
 * message with any unknown fields it gathered. ProtoAdapter_GetTeacherFirstJoinRoomTimestampRes,
 * exposed as ADAPTER, turns the message into bytes and back. A null string counts as absent: it is
 * not written, and it stays null when tag 1 is missing from the input. Tags other than 1 are kept
 * as unknown fields and written back unchanged.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

public final class GetTeacherFirstJoinRoomTimestampRes extends Message<GetTeacherFirstJoinRoomTimestampRes, GetTeacherFirstJoinRoomTimestampRes.Builder> {
    public static final ProtoAdapter<GetTeacherFirstJoinRoomTimestampRes> ADAPTER = new ProtoAdapter_GetTeacherFirstJoinRoomTimestampRes();

    public static final String DEFAULT_TEACHER_FIRST_JOIN_ROOM_TIMESTAMP = "";

    private static final long serialVersionUID = 0L;

    /**
     * Carried as a protobuf string, UTF-8 on the wire, so no numeric format is checked when it is
     * read or written.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String teacher_first_join_room_timestamp;

    public GetTeacherFirstJoinRoomTimestampRes(GetTeacherFirstJoinRoomTimestampRes.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.teacher_first_join_room_timestamp = builder.teacher_first_join_room_timestamp;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof GetTeacherFirstJoinRoomTimestampRes)) {
            return false;
        } else {
            GetTeacherFirstJoinRoomTimestampRes o = (GetTeacherFirstJoinRoomTimestampRes) other;
            // Equal only when the unknown-field bytes and the string both match; two nulls count
            // as a match.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.teacher_first_join_room_timestamp, o.teacher_first_join_room_timestamp) ? false : true;
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed; a null string
        // contributes 0.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.teacher_first_join_room_timestamp != null ? this.teacher_first_join_room_timestamp.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.teacher_first_join_room_timestamp != null) {
            builder.append(", teacher_first_join_room_timestamp=").append(this.teacher_first_join_room_timestamp);
        }

        // The leading ", " is swapped for the prefix, so the value abc gives
        // "GetTeacherFirstJoinRoomTimestampRes{teacher_first_join_room_timestamp=abc}", and a null
        // value gives "GetTeacherFirstJoinRoomTimestampRes{}".
        return builder.replace(0, 2, "GetTeacherFirstJoinRoomTimestampRes{").append('}').toString();
    }

    public GetTeacherFirstJoinRoomTimestampRes.Builder newBuilder() {
        GetTeacherFirstJoinRoomTimestampRes.Builder builder = new GetTeacherFirstJoinRoomTimestampRes.Builder();
        builder.teacher_first_join_room_timestamp = this.teacher_first_join_room_timestamp;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_GetTeacherFirstJoinRoomTimestampRes extends ProtoAdapter<GetTeacherFirstJoinRoomTimestampRes> {
        ProtoAdapter_GetTeacherFirstJoinRoomTimestampRes() {
            super(FieldEncoding.LENGTH_DELIMITED, GetTeacherFirstJoinRoomTimestampRes.class);
        }

        public int encodedSize(GetTeacherFirstJoinRoomTimestampRes value) {
            // Must equal what encode writes. A 10-character ASCII value costs 12 bytes: a 1-byte
            // key, a 1-byte length and 10 data bytes. The unknown-field bytes come on top.
            return (value.teacher_first_join_room_timestamp != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.teacher_first_join_room_timestamp) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetTeacherFirstJoinRoomTimestampRes value) throws IOException {
            if(value.teacher_first_join_room_timestamp != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.teacher_first_join_room_timestamp);
            }

            // Unknown bytes are always written after the known field, whatever order they arrived
            // in.
            writer.writeBytes(value.unknownFields());
        }

        public GetTeacherFirstJoinRoomTimestampRes decode(ProtoReader reader) throws IOException {
            GetTeacherFirstJoinRoomTimestampRes.Builder builder = new GetTeacherFirstJoinRoomTimestampRes.Builder();
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If tag 1 appears twice, the later value overwrites the earlier one
                        // through the setter.
                        builder.teacher_first_join_room_timestamp(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Keeps the string and drops the unknown fields, since the field is not marked redacted.
         */
        public GetTeacherFirstJoinRoomTimestampRes redact(GetTeacherFirstJoinRoomTimestampRes value) {
            GetTeacherFirstJoinRoomTimestampRes.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * The setter returns this for chaining, and build() accepts a null string.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<GetTeacherFirstJoinRoomTimestampRes, GetTeacherFirstJoinRoomTimestampRes.Builder> {
        public String teacher_first_join_room_timestamp;

        public Builder() {
        }

        public GetTeacherFirstJoinRoomTimestampRes.Builder teacher_first_join_room_timestamp(String teacher_first_join_room_timestamp) {
            this.teacher_first_join_room_timestamp = teacher_first_join_room_timestamp;
            return this;
        }

        public GetTeacherFirstJoinRoomTimestampRes build() {
            return new GetTeacherFirstJoinRoomTimestampRes(this, super.buildUnknownFields());
        }
    }
}
