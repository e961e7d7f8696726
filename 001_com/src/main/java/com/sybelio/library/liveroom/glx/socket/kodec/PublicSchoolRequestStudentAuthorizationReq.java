/*
 * Defines a Wire protobuf message with no declared fields, so any content it carries is kept only
 * as unknown-field bytes. The adapter's decode moves every tag it reads into a Builder, and build
 * passes the collected bytes to the constructor. encode and encodedSize deal only in those
 * preserved bytes. newBuilder copies the bytes into a builder, and redact clears them, which
 * leaves an empty message.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class PublicSchoolRequestStudentAuthorizationReq extends Message<PublicSchoolRequestStudentAuthorizationReq, PublicSchoolRequestStudentAuthorizationReq.Builder> {
    public static final ProtoAdapter<PublicSchoolRequestStudentAuthorizationReq> ADAPTER = new ProtoAdapter_PublicSchoolRequestStudentAuthorizationReq();
    private static final long serialVersionUID = 0;

    public PublicSchoolRequestStudentAuthorizationReq(PublicSchoolRequestStudentAuthorizationReq.Builder builder, ByteString unknownFields) {
        // The builder has no declared fields, so the unknown-field bytes are the only state
        // stored.
        super(ADAPTER, unknownFields);
    }

    public boolean equals(Object other) {
        return other instanceof PublicSchoolRequestStudentAuthorizationReq;
    }

    public int hashCode() {
        // The hash depends only on the unknown-field bytes and is computed again on each call.
        return this.unknownFields().hashCode();
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The builder starts empty, so replace(0, 2, ...) just inserts the prefix, and the result
        // is always PublicSchoolRequestStudentAuthorizationReq{}.
        return builder.replace(0, 2, "PublicSchoolRequestStudentAuthorizationReq{").append('}').toString();
    }

    public PublicSchoolRequestStudentAuthorizationReq.Builder newBuilder() {
        PublicSchoolRequestStudentAuthorizationReq.Builder builder = new PublicSchoolRequestStudentAuthorizationReq.Builder();
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PublicSchoolRequestStudentAuthorizationReq extends ProtoAdapter<PublicSchoolRequestStudentAuthorizationReq> {
        ProtoAdapter_PublicSchoolRequestStudentAuthorizationReq() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolRequestStudentAuthorizationReq.class);
        }

        public PublicSchoolRequestStudentAuthorizationReq decode(ProtoReader reader) throws IOException {
            PublicSchoolRequestStudentAuthorizationReq.Builder builder = new PublicSchoolRequestStudentAuthorizationReq.Builder();
            // The token from beginMessage must be returned through endMessage once nextTag reports
            // -1, which restores the reader's limit for the enclosing stream.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // No tag is known here, so every field, whatever its tag, is decoded with the raw
                // adapter for its wire type and kept as an unknown field.
                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                builder.addUnknownField(tag, fieldEncoding, value);
            }
        }

        public void encode(ProtoWriter writer, PublicSchoolRequestStudentAuthorizationReq value) throws IOException {
            // Only the preserved unknown bytes are written, so a message built without any encodes
            // to zero bytes.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(PublicSchoolRequestStudentAuthorizationReq value) {
            // Agrees with encode: the size is exactly the unknown-field byte count, which is 0 for
            // a message that has none.
            return value.unknownFields().size();
        }

        public PublicSchoolRequestStudentAuthorizationReq redact(PublicSchoolRequestStudentAuthorizationReq value) {
            PublicSchoolRequestStudentAuthorizationReq.Builder builder = value.newBuilder();
            // With unknown fields cleared nothing remains, so redact always returns an empty
            // message.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PublicSchoolRequestStudentAuthorizationReq, PublicSchoolRequestStudentAuthorizationReq.Builder> {
        public Builder() {
        }

        public PublicSchoolRequestStudentAuthorizationReq build() {
            return new PublicSchoolRequestStudentAuthorizationReq(this, super.buildUnknownFields());
        }
    }
}
