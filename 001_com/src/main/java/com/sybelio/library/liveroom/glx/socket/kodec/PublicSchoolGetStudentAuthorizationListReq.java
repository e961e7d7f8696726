/*
 * Holds a request whose only field is an optional string, stage_id, at tag 1, and turns it into
 * protobuf bytes and back through the shared ADAPTER. Instances are built through Builder, which
 * passes stage_id and any collected unknown-field bytes into the message. Decoding reads tags
 * until the message ends and keeps any tag other than 1 as an unknown field, so encoding writes it
 * back unchanged. A null stage_id means the field is absent: it is not encoded, counts as 0 in
 * hashCode and is left out of toString.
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

/**
 * 学生授权列表请求
 */
public final class PublicSchoolGetStudentAuthorizationListReq extends Message<PublicSchoolGetStudentAuthorizationListReq, PublicSchoolGetStudentAuthorizationListReq.Builder> {
    /**
     * The single codec instance; the constructor hands it to Message, and encode, decode and
     * redact all go through it.
     */
    public static final ProtoAdapter<PublicSchoolGetStudentAuthorizationListReq> ADAPTER = new ProtoAdapter_PublicSchoolGetStudentAuthorizationListReq();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_STAGE_ID = "";

    /**
     * 步骤id
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String stage_id;

    /**
     * unknownFields holds the raw bytes of every tag this class does not recognize, so re-encoding
     * a decoded message keeps them.
     */
    public PublicSchoolGetStudentAuthorizationListReq(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.stage_id = builder.stage_id;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PublicSchoolGetStudentAuthorizationListReq)) return false;
        PublicSchoolGetStudentAuthorizationListReq o = (PublicSchoolGetStudentAuthorizationListReq)other;
        // Both the unknown-field bytes and stage_id must match; Internal.equals treats two null
        // values as equal.
        return unknownFields().equals(o.unknownFields()) && Internal.equals(stage_id, o.stage_id);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, where 0 means "not yet computed"; a
        // message whose real hash is 0 just recomputes the same value on each call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is prefixed with ", ", and replace(0, 2, ...) swaps that first
        // separator for the class name; with a null stage_id the buffer is empty and the result is
        // "PublicSchoolGetStudentAuthorizationListReq{}".
        if (stage_id != null) builder.append(", stage_id=").append(stage_id);
        return builder.replace(0, 2, "PublicSchoolGetStudentAuthorizationListReq{").append('}').toString();
    }

    /**
     * Copies the field and the unknown fields into a fresh Builder, so changes made through it
     * produce a new message and leave this one as it was.
     */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.stage_id = stage_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<PublicSchoolGetStudentAuthorizationListReq, Builder> {
        public String stage_id;

        /**
         * 步骤id
         */
        public Builder stage_id(String stage_id) {
            this.stage_id = stage_id;
            return this;
        }

        @Override
        public PublicSchoolGetStudentAuthorizationListReq build() {
            return new PublicSchoolGetStudentAuthorizationListReq(this, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PublicSchoolGetStudentAuthorizationListReq extends ProtoAdapter<PublicSchoolGetStudentAuthorizationListReq> {
        ProtoAdapter_PublicSchoolGetStudentAuthorizationListReq() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolGetStudentAuthorizationListReq.class);
        }

        @Override
        public int encodedSize(PublicSchoolGetStudentAuthorizationListReq value) {
            // Must agree with encode: a null stage_id costs 0 bytes and is not written, so a null
            // value and an absent field look the same on the wire.
            return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PublicSchoolGetStudentAuthorizationListReq value) throws IOException {
            if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PublicSchoolGetStudentAuthorizationListReq decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage must be passed to endMessage, which ends reading at this
            // message's boundary when it is nested inside another.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // If tag 1 appears more than once, each later value replaces the earlier one.
                    case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // Reads an unrecognized field according to its wire encoding so the reader
                        // moves past it correctly, and keeps the value for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public PublicSchoolGetStudentAuthorizationListReq redact(PublicSchoolGetStudentAuthorizationListReq value) {
            // No field is marked for redaction, so only the unknown fields are dropped and
            // stage_id is kept.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
