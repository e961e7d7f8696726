/*
 * Free is a protobuf message on the Wire runtime with three optional fields: tp, a Type enum at
 * tag 1; ct, a 64-bit integer at tag 2; and d, a byte string at tag 3. Builder collects values,
 * and build() creates the message together with any unknown fields it gathered. ProtoAdapter_Free,
 * exposed as ADAPTER, turns the message into bytes and back. A null field counts as absent: it is
 * not written, and it stays null when its tag is missing. Unknown tags and enum numbers outside
 * Type are kept as unknown fields and written back unchanged.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireEnum;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

public final class Free extends Message<Free, Free.Builder> {
    public static final ProtoAdapter<Free> ADAPTER = new ProtoAdapter_Free();

    public static final Free.Type DEFAULT_TP = Type.UNKNOWN;

    public static final Long DEFAULT_CT = 0L;

    public static final ByteString DEFAULT_D = ByteString.EMPTY;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Free$Type#ADAPTER"
    )
    @Nullable
    public Free.Type tp;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @Nullable
    public Long ct;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BYTES"
    )
    @Nullable
    public ByteString d;

    public Free(Free.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.tp = builder.tp;
        this.ct = builder.ct;
        this.d = builder.d;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Free)) {
            return false;
        } else {
            Free o = (Free) other;
            // Two messages are equal only when the unknown-field bytes and all three fields match;
            // Internal.equals counts two nulls as a match.
            return !this.unknownFields().equals(o.unknownFields()) || !Internal.equals(this.tp, o.tp) || !Internal.equals(this.ct, o.ct) || !Internal.equals(this.d, o.d) ? false : true;
        }
    }

    public int hashCode() {
        // The result is cached in the inherited hashCode field, where 0 means not yet computed, so
        // a hash that really is 0 is recomputed on each call; a null field adds 0.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            result = result * 37 + (this.tp != null ? this.tp.hashCode() : 0);
            result = result * 37 + (this.ct != null ? this.ct.hashCode() : 0);
            result = result * 37 + (this.d != null ? this.d.hashCode() : 0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.tp != null) {
            builder.append(", tp=").append(this.tp);
        }

        if(this.ct != null) {
            builder.append(", ct=").append(this.ct);
        }

        if(this.d != null) {
            builder.append(", d=").append(this.d);
        }

        // Each part starts with ", ", and replace(0, 2, ...) swaps the first separator for the
        // prefix, so tp=LASERPEN and ct=5 give "Free{tp=LASERPEN, ct=5}". With every field null
        // the builder is empty, replace clamps to length 0, and the result is "Free{}".
        return builder.replace(0, 2, "Free{").append('}').toString();
    }

    /**
     * Copies the field references and the unknown-field bytes, so calling build() on the untouched
     * builder gives a message equal to this one.
     */
    public Free.Builder newBuilder() {
        Free.Builder builder = new Free.Builder();
        builder.tp = this.tp;
        builder.ct = this.ct;
        builder.d = this.d;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public enum Type implements WireEnum {
        UNKNOWN(0),
        LASERPEN(1);

        public static final ProtoAdapter<Free.Type> ADAPTER = ProtoAdapter.newEnumAdapter(Free.Type.class);
        private final int value;

        private Type(int value) {
            this.value = value;
        }

        /**
         * Any number other than 0 or 1 gives null, which the enum adapter reports as
         * EnumConstantNotFoundException; decode then stores that number as an unknown field.
         */
        public static Free.Type fromValue(int value) {
            switch(value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return LASERPEN;
                default:
                    return null;
            }
        }

        public int getValue() {
            return this.value;
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<Free, Free.Builder> {
        public Free.Type tp;
        public Long ct;
        public ByteString d;

        public Builder() {
        }

        public Free.Builder tp(Free.Type tp) {
            this.tp = tp;
            return this;
        }

        public Free.Builder ct(Long ct) {
            this.ct = ct;
            return this;
        }

        public Free.Builder d(ByteString d) {
            this.d = d;
            return this;
        }

        public Free build() {
            return new Free(this, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_Free extends ProtoAdapter<Free> {
        ProtoAdapter_Free() {
            super(FieldEncoding.LENGTH_DELIMITED, Free.class);
        }

        /**
         * Must equal the byte count encode writes. tp=LASERPEN costs 2 bytes (key plus varint) and
         * ct=5 costs 2. A 3-byte d costs 5 (key, length, data), so the three together total 9,
         * plus the unknown-field bytes. A negative ct such as -1 costs 11, because it takes a
         * 10-byte varint.
         */
        public int encodedSize(Free value) {
            return (value.tp != null ? Free.Type.ADAPTER.encodedSizeWithTag(1, value.tp) : 0) + (value.ct != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.ct) : 0) + (value.d != null ? ProtoAdapter.BYTES.encodedSizeWithTag(3, value.d) : 0) + value.unknownFields().size();
        }

        /**
         * Known fields go out in tag order and the preserved unknown bytes follow verbatim; a
         * change here needs the same change in encodedSize.
         */
        public void encode(ProtoWriter writer, Free value) throws IOException {
            if(value.tp != null) {
                Free.Type.ADAPTER.encodeWithTag(writer, 1, value.tp);
            }

            if(value.ct != null) {
                ProtoAdapter.INT64.encodeWithTag(writer, 2, value.ct);
            }

            if(value.d != null) {
                ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.d);
            }

            writer.writeBytes(value.unknownFields());
        }

        public Free decode(ProtoReader reader) throws IOException {
            Free.Builder builder = new Free.Builder();
            // nextTag returns -1 at the end of this message's bytes, and the token from
            // beginMessage must then be handed to endMessage.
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
                            builder.tp(Free.Type.ADAPTER.decode(reader));
                        } catch (EnumConstantNotFoundException e) {
                            // An unmapped number such as 7 is kept as a varint unknown field under
                            // tag 1, so tp stays null but the number survives a re-encode.
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long)e.value);
                        }
                        break;
                    case 2:
                        builder.ct(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 3:
                        builder.d(ProtoAdapter.BYTES.decode(reader));
                        break;
                    default:
                        // Any other tag is read raw according to its wire type and kept, so its
                        // bytes pass through unchanged.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Keeps tp, ct and d and drops only the unknown fields, since none of the three is marked
         * redacted.
         */
        public Free redact(Free value) {
            Free.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
