/*
 * Defines a Wire protobuf message holding one optional string, stage_id, on tag 1, along with its
 * binary codec and its builder. Bytes reach the message through the nested adapter: decode fills a
 * Builder tag by tag, and Builder.build passes the stage_id and any collected unknown fields to
 * the constructor. encode and encodedSize read the finished message back out. newBuilder copies an
 * instance into a fresh builder, and redact uses that copy to drop unknown fields.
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

public final class PublicSchoolRequestStudentAuthorizationBroadcast extends Message<PublicSchoolRequestStudentAuthorizationBroadcast, PublicSchoolRequestStudentAuthorizationBroadcast.Builder> {
    /**
     * The constructor hands this adapter to Message, so the base class's serialization helpers use
     * the codec defined below.
     */
    public static final ProtoAdapter<PublicSchoolRequestStudentAuthorizationBroadcast> ADAPTER = new ProtoAdapter_PublicSchoolRequestStudentAuthorizationBroadcast();
    public static final String DEFAULT_STAGE_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Stays null when tag 1 is absent on the wire or was never set on the builder; encode and
     * encodedSize then skip it, and toString leaves it out.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    @Nullable
    public String stage_id;

    public PublicSchoolRequestStudentAuthorizationBroadcast(PublicSchoolRequestStudentAuthorizationBroadcast.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stage_id = builder.stage_id;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PublicSchoolRequestStudentAuthorizationBroadcast)) {
            return false;
        } else {
            PublicSchoolRequestStudentAuthorizationBroadcast o = (PublicSchoolRequestStudentAuthorizationBroadcast)other;
            // Unknown fields are compared first, so equal stage_id values do not make two messages
            // equal if their unparsed extra bytes differ; Internal.equals counts two nulls as
            // equal.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.stage_id, o.stage_id);
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so
        // a hash that really is 0 is recomputed on every call; the value is the unknown-fields
        // hash times 37 plus the stage_id hash, or plus 0 when stage_id is null.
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

        // Each field is written with a leading ", " and the first two characters are then swapped
        // for the class prefix, so stage_id "s1" gives
        // PublicSchoolRequestStudentAuthorizationBroadcast{stage_id=s1}; with no field set, the
        // replace on an empty builder only inserts the prefix before the '}'.
        return builder.replace(0, 2, "PublicSchoolRequestStudentAuthorizationBroadcast{").append('}').toString();
    }

    public PublicSchoolRequestStudentAuthorizationBroadcast.Builder newBuilder() {
        PublicSchoolRequestStudentAuthorizationBroadcast.Builder builder = new PublicSchoolRequestStudentAuthorizationBroadcast.Builder();
        builder.stage_id = this.stage_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PublicSchoolRequestStudentAuthorizationBroadcast extends ProtoAdapter<PublicSchoolRequestStudentAuthorizationBroadcast> {
        ProtoAdapter_PublicSchoolRequestStudentAuthorizationBroadcast() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolRequestStudentAuthorizationBroadcast.class);
        }

        public PublicSchoolRequestStudentAuthorizationBroadcast decode(ProtoReader reader) throws IOException {
            PublicSchoolRequestStudentAuthorizationBroadcast.Builder builder = new PublicSchoolRequestStudentAuthorizationBroadcast.Builder();
            // beginMessage reads the length prefix and returns a token, and endMessage(token) must
            // run after nextTag returns -1 so the reader goes back to the enclosing stream's
            // limits.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // If tag 1 appears twice, the later value overwrites the earlier one, so
                        // the last one wins.
                        builder.stage_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // kept on the builder, so it survives a decode followed by an encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, PublicSchoolRequestStudentAuthorizationBroadcast value) throws IOException {
            if (value.stage_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
            }

            // Preserved unknown bytes are written after the known field, exactly as they were
            // read.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(PublicSchoolRequestStudentAuthorizationBroadcast value) {
            // Must agree with encode byte for byte; for example, stage_id "abc" costs 1 key byte,
            // 1 length byte and 3 UTF-8 bytes, which is 5, plus the size of the unknown fields.
            return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0) + value.unknownFields().size();
        }

        public PublicSchoolRequestStudentAuthorizationBroadcast redact(PublicSchoolRequestStudentAuthorizationBroadcast value) {
            // Only unknown fields are removed, and stage_id is carried over unchanged.
            PublicSchoolRequestStudentAuthorizationBroadcast.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PublicSchoolRequestStudentAuthorizationBroadcast, PublicSchoolRequestStudentAuthorizationBroadcast.Builder> {
        public String stage_id;

        public Builder() {
        }

        public Builder stage_id(String stage_id) {
            this.stage_id = stage_id;
            return this;
        }

        public PublicSchoolRequestStudentAuthorizationBroadcast build() {
            // buildUnknownFields joins everything gathered by addUnknownField and addUnknownFields
            // into one ByteString for the new message.
            return new PublicSchoolRequestStudentAuthorizationBroadcast(this, super.buildUnknownFields());
        }
    }
}
