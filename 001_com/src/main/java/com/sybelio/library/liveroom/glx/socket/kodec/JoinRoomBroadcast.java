/*
 * JoinRoomBroadcast is a Wire protobuf message with two optional enum fields: video_source_type at
 * tag 1 and layout_type at tag 2. Their adapters come from VideoSourceType and LayoutType. Builder
 * gathers the values, and build() creates the message with any unknown fields it collected.
 * ProtoAdapter_JoinRoomBroadcast, exposed as ADAPTER, turns the message into bytes and back. A
 * null field is absent: it is not written, and it stays null when its tag is missing. Unknown tags
 * and enum numbers that either enum type cannot map are kept as unknown fields and written back
 * unchanged.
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

public final class JoinRoomBroadcast extends Message<JoinRoomBroadcast, JoinRoomBroadcast.Builder> {
    public static final ProtoAdapter<JoinRoomBroadcast> ADAPTER = new JoinRoomBroadcast.ProtoAdapter_JoinRoomBroadcast();

    public static final VideoSourceType DEFAULT_VIDEO_SOURCE_TYPE = VideoSourceType.VIDEO_SOURCE_OTHER;

    public static final LayoutType DEFAULT_LAYOUT_TYPE = LayoutType.LAYOUT_OTHER;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType#ADAPTER"
    )
    @Nullable
    public VideoSourceType video_source_type;

    @WireField(
            tag = 2,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LayoutType#ADAPTER"
    )
    @Nullable
    public LayoutType layout_type;

    public JoinRoomBroadcast(JoinRoomBroadcast.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.video_source_type = builder.video_source_type;
        this.layout_type = builder.layout_type;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof JoinRoomBroadcast)) {
            return false;
        } else {
            JoinRoomBroadcast o = (JoinRoomBroadcast) other;
            // Equal only when the unknown-field bytes and both enum fields match; Internal.equals
            // counts two nulls as a match.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.video_source_type, o.video_source_type) || !Internal.equals(this.layout_type, o.layout_type) ? false : true;
        }
    }

    public int hashCode() {
        // Cached in the inherited hashCode field, where 0 means not yet computed; each null field
        // adds 0 before the next multiplication by 37.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.video_source_type != null ? this.video_source_type.hashCode() : 0);
            result = result * 37 + (this.layout_type != null ? this.layout_type.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.video_source_type != null) {
            builder.append(", video_source_type=").append(this.video_source_type);
        }

        if(this.layout_type != null) {
            builder.append(", layout_type=").append(this.layout_type);
        }

        // The leading ", " is swapped for the prefix. With only video_source_type set to
        // VIDEO_SOURCE_OTHER the result is
        // "JoinRoomBroadcast{video_source_type=VIDEO_SOURCE_OTHER}", and with both fields null it
        // is "JoinRoomBroadcast{}".
        return builder.replace(0, 2, "JoinRoomBroadcast{").append('}').toString();
    }

    /**
     * Copies both enum references and the unknown-field bytes, so building the untouched builder
     * gives a message equal to this one.
     */
    public JoinRoomBroadcast.Builder newBuilder() {
        JoinRoomBroadcast.Builder builder = new JoinRoomBroadcast.Builder();
        builder.video_source_type = this.video_source_type;
        builder.layout_type = this.layout_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_JoinRoomBroadcast extends ProtoAdapter<JoinRoomBroadcast> {
        ProtoAdapter_JoinRoomBroadcast() {
            super(FieldEncoding.LENGTH_DELIMITED, JoinRoomBroadcast.class);
        }

        public int encodedSize(JoinRoomBroadcast value) {
            // Each set field costs a 1-byte key plus the varint length of its enum number, and the
            // unknown bytes are added on top. The total must equal what encode writes.
            return (value.video_source_type != null ? VideoSourceType.ADAPTER.encodedSizeWithTag(1, value.video_source_type) : 0) + (value.layout_type != null ? LayoutType.ADAPTER.encodedSizeWithTag(2, value.layout_type) : 0) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, JoinRoomBroadcast value) throws IOException {
            if(value.video_source_type != null) {
                VideoSourceType.ADAPTER.encodeWithTag(writer, 1, value.video_source_type);
            }

            if(value.layout_type != null) {
                LayoutType.ADAPTER.encodeWithTag(writer, 2, value.layout_type);
            }

            // Unknown bytes always go after the two known fields, whatever order they were read
            // in.
            writer.writeBytes(value.unknownFields());
        }

        public JoinRoomBroadcast decode(ProtoReader reader) throws IOException {
            JoinRoomBroadcast.Builder builder = new JoinRoomBroadcast.Builder();
            // nextTag returns -1 at the end of this message, and the token from beginMessage must
            // then be passed to endMessage.
            long token = reader.beginMessage();

            while (true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        try {
                            builder.video_source_type(VideoSourceType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // A number VideoSourceType cannot map is kept as a varint unknown
                            // field under tag 1, so video_source_type stays null but the number is
                            // re-encoded later.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 2:
                        try {
                            builder.layout_type(LayoutType.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // The same handling applies to tag 2: an unmapped layout number is
                            // kept under tag 2 and layout_type stays null.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    default:
                        // Any other tag is read raw by its wire type and kept, so its bytes pass
                        // through unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Keeps both enum fields and drops only the unknown fields, since neither field is marked
         * redacted.
         */
        public JoinRoomBroadcast redact(JoinRoomBroadcast value) {
            JoinRoomBroadcast.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Each setter returns this for chaining, and build() accepts either field left null.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<JoinRoomBroadcast, JoinRoomBroadcast.Builder> {
        public VideoSourceType video_source_type;

        public LayoutType layout_type;

        public Builder() {
        }

        public JoinRoomBroadcast.Builder video_source_type(VideoSourceType video_source_type) {
            this.video_source_type = video_source_type;
            return this;
        }

        public JoinRoomBroadcast.Builder layout_type(LayoutType layout_type) {
            this.layout_type = layout_type;
            return this;
        }

        public JoinRoomBroadcast build() {
            return new JoinRoomBroadcast(this, super.buildUnknownFields());
        }
    }
}
