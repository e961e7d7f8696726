/*
 * Defines a Wire protobuf message with a single optional string field, stage_id, on tag 1,
 * together with its adapter and builder. Decoding goes from ProtoReader into a Builder, one tag at
 * a time, and build creates the message from the builder's stage_id and its gathered unknown
 * fields. Encoding writes stage_id only when it is non-null, then the unknown bytes, and
 * encodedSize follows the same rule. newBuilder copies a message back into a builder, which is how
 * redact strips the unknown fields.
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

public final class PublicSchoolRequestStudentAuthorizationRes extends Message<PublicSchoolRequestStudentAuthorizationRes, PublicSchoolRequestStudentAuthorizationRes.Builder> {
    /**
     * The constructor passes this adapter to the Message superclass, so the inherited encode
     * helpers go through the codec below.
     */
    public static final ProtoAdapter<PublicSchoolRequestStudentAuthorizationRes> ADAPTER = new ProtoAdapter_PublicSchoolRequestStudentAuthorizationRes();
    public static final String DEFAULT_STAGE_ID = "";
    private static final long serialVersionUID = 0;
    /**
     * Null whenever tag 1 was missing from the input or not set on the builder; a null value is
     * left out when encoding, sizing and printing.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 1
    )
    @Nullable
    public String stage_id;

    public PublicSchoolRequestStudentAuthorizationRes(PublicSchoolRequestStudentAuthorizationRes.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stage_id = builder.stage_id;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PublicSchoolRequestStudentAuthorizationRes)) {
            return false;
        } else {
            PublicSchoolRequestStudentAuthorizationRes o = (PublicSchoolRequestStudentAuthorizationRes)other;
            // Messages are equal only when their unknown-field bytes match and their stage_id
            // values match, with two nulls counted as a match.
            return !this.unknownFields().equals(o.unknownFields()) ? false : Internal.equals(this.stage_id, o.stage_id);
        }
    }

    public int hashCode() {
        // The inherited hashCode field caches the result, and 0 means it has not been computed, so
        // a real hash of 0 is worked out again each time; the formula is the unknown-fields hash
        // times 37 plus the stage_id hash, or 0 for a null stage_id.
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

        // The leading ", " of the first field is overwritten by the class prefix, so stage_id "x"
        // prints as PublicSchoolRequestStudentAuthorizationRes{stage_id=x}; an unset stage_id
        // prints the prefix followed directly by '}'.
        return builder.replace(0, 2, "PublicSchoolRequestStudentAuthorizationRes{").append('}').toString();
    }

    public PublicSchoolRequestStudentAuthorizationRes.Builder newBuilder() {
        PublicSchoolRequestStudentAuthorizationRes.Builder builder = new PublicSchoolRequestStudentAuthorizationRes.Builder();
        builder.stage_id = this.stage_id;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PublicSchoolRequestStudentAuthorizationRes extends ProtoAdapter<PublicSchoolRequestStudentAuthorizationRes> {
        ProtoAdapter_PublicSchoolRequestStudentAuthorizationRes() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolRequestStudentAuthorizationRes.class);
        }

        public PublicSchoolRequestStudentAuthorizationRes decode(ProtoReader reader) throws IOException {
            PublicSchoolRequestStudentAuthorizationRes.Builder builder = new PublicSchoolRequestStudentAuthorizationRes.Builder();
            // beginMessage and endMessage surround the length-delimited body; endMessage must come
            // after nextTag returns -1, or the reader's limit for the outer stream is not
            // restored.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        // A second tag 1 replaces the first value, so the last occurrence wins.
                        builder.stage_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags other than 1 are decoded with the raw adapter for their wire type
                        // and saved as unknown fields, which keeps them for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        public void encode(ProtoWriter writer, PublicSchoolRequestStudentAuthorizationRes value) throws IOException {
            if (value.stage_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
            }

            // The unknown bytes follow the known field and are copied as they were read.
            writer.writeBytes(value.unknownFields());
        }

        public int encodedSize(PublicSchoolRequestStudentAuthorizationRes value) {
            // Must give the same byte count that encode writes; for example, stage_id "ab" takes 1
            // key byte, 1 length byte and 2 UTF-8 bytes, which is 4, plus the unknown-field bytes.
            return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0) + value.unknownFields().size();
        }

        public PublicSchoolRequestStudentAuthorizationRes redact(PublicSchoolRequestStudentAuthorizationRes value) {
            // Only the unknown fields go; stage_id is kept.
            PublicSchoolRequestStudentAuthorizationRes.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<PublicSchoolRequestStudentAuthorizationRes, PublicSchoolRequestStudentAuthorizationRes.Builder> {
        public String stage_id;

        public Builder() {
        }

        public PublicSchoolRequestStudentAuthorizationRes.Builder stage_id(String stage_id) {
            this.stage_id = stage_id;
            return this;
        }

        public PublicSchoolRequestStudentAuthorizationRes build() {
            // buildUnknownFields combines everything collected by addUnknownField and
            // addUnknownFields into the ByteString the constructor stores.
            return new PublicSchoolRequestStudentAuthorizationRes(this, super.buildUnknownFields());
        }
    }
}
