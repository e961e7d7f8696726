/*
 * Defines a small Wire protobuf message with four optional fields, two UINT32 and two strings,
 * together with its binary adapter and builder. Decoding fills a ChatControl.Builder from the
 * reader tag by tag and builds once the message ends, while encoding writes each non-null field in
 * tag order and then the unrecognised bytes kept from decoding. newBuilder, equals, hashCode and
 * toString all cover the same four fields plus those kept bytes.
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
 * Null in any field means the field was absent from the wire, which stays distinct from a decoded
 * zero or empty string.
 */
public final class ChatControl extends Message<ChatControl, ChatControl.Builder> {
    /**
     * The single shared adapter that the superclass receives in the constructor and that encodes
     * and decodes every instance.
     */
    public static final ProtoAdapter<ChatControl> ADAPTER = new ProtoAdapter_ChatControl();

    /**
     * Nothing in this class reads these defaults; decode leaves absent fields null instead of
     * filling in these values.
     */
    public static final Integer DEFAULT_OPERATION = 0;
    public static final Integer DEFAULT_USER_TYPE = 0;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_NICKNAME = "";
    private static final long serialVersionUID = 0L;
    /**
     * Held as a signed Integer although the wire type is UINT32, so wire values above 2147483647
     * appear negative.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer operation;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer user_type;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String user_id;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String nickname;

    /**
     * Field values are copied from the builder at this moment; unknown bytes come from the
     * builder's buildUnknownFields.
     */
    public ChatControl(ChatControl.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.operation = builder.operation;
        this.user_type = builder.user_type;
        this.user_id = builder.user_id;
        this.nickname = builder.nickname;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof ChatControl)) {
            return false;
        } else {
            ChatControl control = (ChatControl)other;
            // The OR chain forms the ternary's condition, so one mismatch in unknown bytes or in
            // any of the four fields makes the result false.
            return !this.unknownFields().equals(control.unknownFields()) || !Internal.equals(this.operation, control.operation) || !Internal.equals(this.user_type, control.user_type) || !Internal.equals(this.user_id, control.user_id) || !Internal.equals(this.nickname, control.nickname)?false:true;
        }
    }

    /**
     * Caches the hash in the inherited field on first use; a hash that works out to 0 is
     * indistinguishable from not yet computed and is recomputed each call.
     */
    public int hashCode() {
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            int operationHash = this.operation != null?this.operation.hashCode():0;
            int userTypeHash = this.user_type != null?this.user_type.hashCode():0;
            int userIdHash = this.user_id != null?this.user_id.hashCode():0;
            int nicknameHash = this.nickname != null?this.nickname.hashCode():0;
            // Folds the four field hashes in tag order with multiplier 37, starting from the
            // unknown-field hash; int overflow wraps silently.
            this.hashCode = (((result * 37 + operationHash) * 37 + userTypeHash) * 37 + userIdHash) * 37 + nicknameHash;
            result = this.hashCode;
        }

        return result;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.operation != null) {
            builder.append(", operation=").append(this.operation);
        }

        if(this.user_type != null) {
            builder.append(", user_type=").append(this.user_type);
        }

        if(this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }

        if(this.nickname != null) {
            builder.append(", nickname=").append(this.nickname);
        }

        // The first two characters, the leading comma and space, become the class name; with
        // nothing set the output is ChatControl{}.
        return builder.replace(0, 2, "ChatControl{").append('}').toString();
    }

    /**
     * Carries the unknown bytes across as well, so an unchanged rebuild equals the original.
     */
    public ChatControl.Builder newBuilder() {
        ChatControl.Builder builder = new ChatControl.Builder();
        builder.operation = this.operation;
        builder.user_type = this.user_type;
        builder.user_id = this.user_id;
        builder.nickname = this.nickname;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_ChatControl extends ProtoAdapter<ChatControl> {
        ProtoAdapter_ChatControl() {
            super(FieldEncoding.LENGTH_DELIMITED, ChatControl.class);
        }

        /**
         * Must equal the byte count encode produces, since Wire uses it as the length prefix when
         * the message is nested; for example, operation 1 plus user_id "ab" is two bytes plus four
         * bytes, six in all.
         */
        public int encodedSize(ChatControl control) {
            return (control.operation != null?ProtoAdapter.UINT32.encodedSizeWithTag(1, control.operation):0) + (control.user_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(2, control.user_type):0) + (control.user_id != null?ProtoAdapter.STRING.encodedSizeWithTag(3, control.user_id):0) + (control.nickname != null?ProtoAdapter.STRING.encodedSizeWithTag(4, control.nickname):0) + control.unknownFields().size();
        }

        /**
         * Fields are written only when non-null, in ascending tag order, so absent fields take no
         * bytes.
         */
        public void encode(ProtoWriter writer, ChatControl control) throws IOException {
            if(control.operation != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, control.operation);
            }

            if(control.user_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 2, control.user_type);
            }

            if(control.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, control.user_id);
            }

            if(control.nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, control.nickname);
            }

            // Appending the saved unknown bytes lets a decode and re-encode keep fields this class
            // does not define.
            writer.writeBytes(control.unknownFields());
        }

        public ChatControl decode(ProtoReader reader) throws IOException {
            ChatControl.Builder builder = new ChatControl.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // -1 from nextTag marks the end of this message's bytes; endMessage needs the
                // token from beginMessage to restore the reader's position.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.operation(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.user_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    // Tags other than 1 to 4 are read with their declared wire encoding and kept
                    // as unknown fields, so the reader skips them without failing; a repeated
                    // known tag simply overwrites the earlier value.
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * Only the unknown fields are cleared; all four known values are kept, since none is
         * marked redacted.
         */
        public ChatControl redact(ChatControl control) {
            ChatControl.Builder builder = control.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable, chainable holder for a ChatControl's fields; whatever is null at build time is
     * absent on the wire.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<ChatControl, ChatControl.Builder> {
        public Integer operation;
        public Integer user_type;
        public String user_id;
        public String nickname;

        public Builder() {
        }

        public ChatControl.Builder operation(Integer operation) {
            this.operation = operation;
            return this;
        }

        public ChatControl.Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        public ChatControl.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public ChatControl.Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        /**
         * A new message is made on each call, so the builder can be changed and built again
         * without affecting earlier results.
         */
        public ChatControl build() {
            return new ChatControl(this, super.buildUnknownFields());
        }
    }
}
