/*
 * Wraps a single optional unsigned integer, continue_right_num under tag 1, as a protobuf message
 * built the same way as CommunicationFrame. A Builder collects the value, and build() joins it
 * with any unknown fields into a message. ADAPTER writes the value only when it is set and reads
 * it back, keeping any tags it does not recognise.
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

public final class ContinueRightP2P extends Message<ContinueRightP2P, ContinueRightP2P.Builder> {
    /**
     * Shared adapter for sizing, encoding and decoding this message; the constructor passes it to
     * Message.
     */
    public static final ProtoAdapter<ContinueRightP2P> ADAPTER = new ProtoAdapter_ContinueRightP2P();

    private static final long serialVersionUID = 0L;

    /**
     * Never applied to a null field by this class, so an unset count stays null rather than
     * reading as 0.
     */
    public static final Integer DEFAULT_CONTINUE_RIGHT_NUM = 0;

    @Nullable
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public Integer continue_right_num;

    public ContinueRightP2P(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The field is copied from the builder, and the unknown fields go to Message through
        // super.
        this.continue_right_num = builder.continue_right_num;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ContinueRightP2P)) return false;
        ContinueRightP2P o = (ContinueRightP2P) other;
        // Unknown fields take part in equality, so two messages with the same count but different
        // unrecognised tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(continue_right_num, o.continue_right_num);
    }

    @Override
    public int hashCode() {
        // Cached in Message's hashCode field, where 0 means not yet computed; with unknown-fields
        // hash h and a count of 5 the result is h*37 + 5.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (continue_right_num != null ? continue_right_num.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (continue_right_num != null) builder.append(", continue_right_num=").append(continue_right_num);
        // With no count set the buffer is empty, the replace end index is clamped, and the output
        // is ContinueRightP2P{}.
        return builder.replace(0, 2, "ContinueRightP2P{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.continue_right_num = continue_right_num;
        // Unknown fields carry over so a rebuilt message re-emits them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ContinueRightP2P, Builder> {
        @Nullable
        public Integer continue_right_num;

        public Builder() {
        }

        public Builder continue_right_num(@Nullable Integer continue_right_num) {
            this.continue_right_num = continue_right_num;
            return this;
        }

        @Override
        public ContinueRightP2P build() {
            return new ContinueRightP2P(this, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ContinueRightP2P extends ProtoAdapter<ContinueRightP2P> {
        ProtoAdapter_ContinueRightP2P() {
            super(FieldEncoding.LENGTH_DELIMITED, ContinueRightP2P.class);
        }

        @Override
        public int encodedSize(ContinueRightP2P value) {
            // Sizes the tagged varint only when the count is set: a count of 300 takes one key
            // byte plus two varint bytes, 3 in all, before any unknown-field bytes are added.
            return (value.continue_right_num != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.continue_right_num) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ContinueRightP2P value) throws IOException {
            if (value.continue_right_num != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.continue_right_num);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ContinueRightP2P decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Reads tags until nextTag returns -1 at the end of this message's bytes.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A repeated tag 1 overwrites the earlier value, and values above
                        // Integer.MAX_VALUE come back negative.
                        builder.continue_right_num(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are kept raw as unknown fields, so encode writes them
                        // back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public ContinueRightP2P redact(ContinueRightP2P value) {
            // Only the unknown fields are dropped; the count is kept unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
