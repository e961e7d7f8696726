/*
 * Defines a Wire protobuf message with one optional string, stage_id, on tag 1, along with its
 * codec and builder. The nested adapter decodes bytes into a Builder, and build hands the
 * builder's stage_id and unknown fields to the constructor. encode writes a non-null stage_id and
 * then the preserved unknown bytes, and encodedSize mirrors that. newBuilder makes a copy in
 * builder form, and redact uses it to discard unknown fields.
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

public final class PublicSchoolStopConnectBroadcast extends Message<PublicSchoolStopConnectBroadcast, PublicSchoolStopConnectBroadcast.Builder> {
    /**
     * Given to the Message superclass by the constructor, so inherited serialization runs through
     * this adapter.
     */
    public static final ProtoAdapter<PublicSchoolStopConnectBroadcast> ADAPTER = new ProtoAdapter_PublicSchoolStopConnectBroadcast();
    public static final String DEFAULT_STAGE_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Left null when tag 1 does not appear in the input or the builder never set it; a null
     * stage_id is skipped by encode, encodedSize and toString.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    @Nullable
    public String stage_id;

    public PublicSchoolStopConnectBroadcast(PublicSchoolStopConnectBroadcast.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stage_id = builder.stage_id;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PublicSchoolStopConnectBroadcast)) {
            return false;
        } else {
            PublicSchoolStopConnectBroadcast o = (PublicSchoolStopConnectBroadcast)other;
            // Two instances are equal only when their unknown-field bytes and their stage_id
            // values both match; Internal.equals treats null and null as equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.stage_id, o.stage_id);
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 marks it as not yet
        // computed, so a hash that really is 0 is rebuilt on every call; the value is the
        // unknown-fields hash times 37 plus the stage_id hash, or plus 0 for null.
        int result = this.hashCode;
        if (result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.stage_id != null ? this.stage_id.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (this.stage_id != null) {
            builder.append(", stage_id=");
            builder.append(this.stage_id);
        }

        // The first two characters, the ", " before the first field, are replaced by the class
        // prefix, so stage_id "q" yields PublicSchoolStopConnectBroadcast{stage_id=q}; with
        // stage_id null the output is just the prefix and '}'.
        return builder.replace(0, 2, "PublicSchoolStopConnectBroadcast{").append('}').toString();
    }

    public PublicSchoolStopConnectBroadcast.Builder newBuilder() {
        PublicSchoolStopConnectBroadcast.Builder builder = new PublicSchoolStopConnectBroadcast.Builder();
        builder.stage_id = this.stage_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PublicSchoolStopConnectBroadcast extends ProtoAdapter<PublicSchoolStopConnectBroadcast> {
        ProtoAdapter_PublicSchoolStopConnectBroadcast() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolStopConnectBroadcast.class);
        }

        public PublicSchoolStopConnectBroadcast decode(ProtoReader reader) throws IOException {
            PublicSchoolStopConnectBroadcast.Builder builder = new PublicSchoolStopConnectBroadcast.Builder();
            // The token from beginMessage must be passed to endMessage once nextTag reports -1, so
            // the reader returns to the enclosing message's limit.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, so the last occurrence
                        // wins.
                        builder.stage_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any tag other than 1 is read with the raw adapter for its wire type and
                        // stored as an unknown field, so it is written back out on encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, PublicSchoolStopConnectBroadcast value) throws IOException {
            if (value.stage_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
            }

            // Preserved unknown bytes are written last, unchanged.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(PublicSchoolStopConnectBroadcast value) {
            // Has to match encode exactly; for example, stage_id "xyz" needs 1 key byte, 1 length
            // byte and 3 UTF-8 bytes, which is 5, plus the unknown-field size.
            return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0) + value.unknownFields().size();
        }

        public PublicSchoolStopConnectBroadcast redact(PublicSchoolStopConnectBroadcast value) {
            // Unknown fields are dropped, and stage_id stays as it was.
            PublicSchoolStopConnectBroadcast.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PublicSchoolStopConnectBroadcast, PublicSchoolStopConnectBroadcast.Builder> {
        public String stage_id;

        public Builder() {
        }

        public PublicSchoolStopConnectBroadcast.Builder stage_id(String stage_id) {
            this.stage_id = stage_id;
            return this;
        }

        public PublicSchoolStopConnectBroadcast build() {
            // buildUnknownFields collects the bytes added through addUnknownField and
            // addUnknownFields into the single ByteString stored on the message.
            return new PublicSchoolStopConnectBroadcast(this, super.buildUnknownFields());
        }
    }
}
