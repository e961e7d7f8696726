/*
 * A protobuf message for a private chat entry, built on the Wire runtime. It has twelve optional
 * fields, and a null field means the field is absent. Decoding reads tags from a ProtoReader into
 * a Builder, and build() passes the Builder's values to the constructor. Encoding writes each
 * non-null field in tag order and then the preserved unknown bytes. newBuilder() copies a message
 * back into a Builder. equals and hashCode cover the unknown fields as well as every declared
 * field.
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

public final class PrivateChat extends Message<PrivateChat, PrivateChat.Builder> {
    /**
     * The constructor hands this shared adapter to Message, so every instance encodes and decodes
     * through the nested ProtoAdapter_PrivateChat.
     */
    public static final ProtoAdapter<PrivateChat> ADAPTER = new ProtoAdapter_PrivateChat();

    private static final long serialVersionUID = 0L;

    /**
     * Zero values for each field. Neither the constructor nor decode applies them, so a field
     * missing from the input stays null and does not take this value.
     */
    public static final Integer DEFAULT_CHAT_ID = Integer.valueOf(0);

    public static final String DEFAULT_CONTENT = "";

    public static final String DEFAULT_TO_USER_ID = "";

    public static final Integer DEFAULT_IP = Integer.valueOf(0);

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final Integer DEFAULT_USER_TYPE = Integer.valueOf(0);

    public static final Integer DEFAULT_DEVICE_TYPE = Integer.valueOf(0);

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_ADORNMENT_URL = "";

    public static final Long DEFAULT_CREATED_AT = Long.valueOf(0L);

    public static final Integer DEFAULT_ROOM_INDEX = Integer.valueOf(0);

    /**
     * A UINT32 held in a Java Integer: wire values above 2147483647 read as negative numbers. For
     * example, 4294967295 decodes to -1, and -1 encodes back to that same unsigned value.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 1
    )
    @Nullable
    public Integer chat_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 2
    )
    @Nullable
    public String content;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 3
    )
    @Nullable
    public String to_user_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 4
    )
    @Nullable
    public Integer ip;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 5
    )
    @Nullable
    public String user_id;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 6
    )
    @Nullable
    public String nickname;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 7
    )
    @Nullable
    public Integer user_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 8
    )
    @Nullable
    public Integer device_type;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 9
    )
    @Nullable
    public String avatar_url;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            tag = 10
    )
    @Nullable
    public String adornment_url;

    /**
     * UINT64 in a Long has the same wrap-around: values at or above 2^63 appear negative here.
     */
    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT64",
            tag = 11
    )
    @Nullable
    public Long created_at;

    @WireField(
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            tag = 12
    )
    @Nullable
    public Integer room_index;

    /**
     * Copies references only. Integer, Long and String are immutable, so later changes to the
     * Builder's fields don't reach this instance.
     */
    public PrivateChat(PrivateChat.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chat_id = builder.chat_id;
        this.content = builder.content;
        this.to_user_id = builder.to_user_id;
        this.ip = builder.ip;
        this.user_id = builder.user_id;
        this.nickname = builder.nickname;
        this.user_type = builder.user_type;
        this.device_type = builder.device_type;
        this.avatar_url = builder.avatar_url;
        this.adornment_url = builder.adornment_url;
        this.created_at = builder.created_at;
        this.room_index = builder.room_index;
    }

    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof PrivateChat)) {
            return false;
        } else {
            PrivateChat o = (PrivateChat)other;
            // Compares the unknown fields first, then each declared field in tag order, and
            // returns false at the first mismatch. Internal.equals lets two nulls match, so absent
            // equals absent but not a set zero value.
            return !this.unknownFields().equals(o.unknownFields())?false:(!Internal.equals(this.chat_id, o.chat_id)?false:(!Internal.equals(this.content, o.content)?false:(!Internal.equals(this.to_user_id, o.to_user_id)?false:(!Internal.equals(this.ip, o.ip)?false:(!Internal.equals(this.user_id, o.user_id)?false:(!Internal.equals(this.nickname, o.nickname)?false:(!Internal.equals(this.user_type, o.user_type)?false:(!Internal.equals(this.device_type, o.device_type)?false:(!Internal.equals(this.avatar_url, o.avatar_url)?false:(!Internal.equals(this.adornment_url, o.adornment_url)?false:(!Internal.equals(this.created_at, o.created_at)?false:Internal.equals(this.room_index, o.room_index))))))))))));
        }
    }

    public int hashCode() {
        // The hash is cached in the inherited hashCode field and is computed only while that cache
        // holds 0. A message whose hash really is 0 is recomputed on each call.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the field's hash, with null
            // counting as 0. For example, a running value of 5 and chat_id 2 give 5*37+2 = 187.
            // Overflow wraps silently under int arithmetic.
            result = result * 37 + (this.chat_id != null?this.chat_id.hashCode():0);
            result = result * 37 + (this.content != null?this.content.hashCode():0);
            result = result * 37 + (this.to_user_id != null?this.to_user_id.hashCode():0);
            result = result * 37 + (this.ip != null?this.ip.hashCode():0);
            result = result * 37 + (this.user_id != null?this.user_id.hashCode():0);
            result = result * 37 + (this.nickname != null?this.nickname.hashCode():0);
            result = result * 37 + (this.user_type != null?this.user_type.hashCode():0);
            result = result * 37 + (this.device_type != null?this.device_type.hashCode():0);
            result = result * 37 + (this.avatar_url != null?this.avatar_url.hashCode():0);
            result = result * 37 + (this.adornment_url != null?this.adornment_url.hashCode():0);
            result = result * 37 + (this.created_at != null?this.created_at.hashCode():0);
            result = result * 37 + (this.room_index != null?this.room_index.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    public String toString() {
        // Each non-null field adds ", name=value", and the final replace turns the leading ", "
        // into the class name. Null fields are left out entirely.
        StringBuilder builder = new StringBuilder();
        if(this.chat_id != null) {
            builder.append(", chat_id=").append(this.chat_id);
        }

        if(this.content != null) {
            builder.append(", content=").append(this.content);
        }

        if(this.to_user_id != null) {
            builder.append(", to_user_id=").append(this.to_user_id);
        }

        if(this.ip != null) {
            builder.append(", ip=").append(this.ip);
        }

        if(this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }

        if(this.nickname != null) {
            builder.append(", nickname=").append(this.nickname);
        }

        if(this.user_type != null) {
            builder.append(", user_type=").append(this.user_type);
        }

        if(this.device_type != null) {
            builder.append(", device_type=").append(this.device_type);
        }

        if(this.avatar_url != null) {
            builder.append(", avatar_url=").append(this.avatar_url);
        }

        if(this.adornment_url != null) {
            builder.append(", adornment_url=").append(this.adornment_url);
        }

        if(this.created_at != null) {
            builder.append(", created_at=").append(this.created_at);
        }

        if(this.room_index != null) {
            builder.append(", room_index=").append(this.room_index);
        }

        // replace clamps its end to the current length. So an all-null message gives
        // "PrivateChat{}", and one with only chat_id 7 becomes ", chat_id=7" and then
        // "PrivateChat{chat_id=7}".
        return builder.replace(0, 2, "PrivateChat{").append('}').toString();
    }

    /**
     * The reverse of build(): every field and the unknown bytes are copied into a fresh Builder.
     * Editing that Builder and building again gives a new message and leaves this one as it was.
     */
    public PrivateChat.Builder newBuilder() {
        PrivateChat.Builder builder = new PrivateChat.Builder();
        builder.chat_id = this.chat_id;
        builder.content = this.content;
        builder.to_user_id = this.to_user_id;
        builder.ip = this.ip;
        builder.user_id = this.user_id;
        builder.nickname = this.nickname;
        builder.user_type = this.user_type;
        builder.device_type = this.device_type;
        builder.avatar_url = this.avatar_url;
        builder.adornment_url = this.adornment_url;
        builder.created_at = this.created_at;
        builder.room_index = this.room_index;
        // Carrying the unknown fields over keeps tags this class doesn't declare through a decode,
        // modify and encode cycle.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_PrivateChat extends ProtoAdapter<PrivateChat> {
        ProtoAdapter_PrivateChat() {
            // LENGTH_DELIMITED is the encoding used when this message is nested in another, since
            // Wire length-prefixes the embedded message using encodedSize.
            super(FieldEncoding.LENGTH_DELIMITED, PrivateChat.class);
        }

        /**
         * Sums the tag-plus-value size of each non-null field and adds the raw unknown bytes. It
         * must match encode exactly, or a length prefix written by an enclosing message would be
         * wrong. For example, chat_id 1 alone takes 2 bytes (one tag byte, one varint byte), and
         * content "hi" takes 4 (tag, length, two chars).
         */
        public int encodedSize(PrivateChat value) {
            return (value.chat_id != null?ProtoAdapter.UINT32.encodedSizeWithTag(1, value.chat_id):0) + (value.content != null?ProtoAdapter.STRING.encodedSizeWithTag(2, value.content):0) + (value.to_user_id != null?ProtoAdapter.STRING.encodedSizeWithTag(3, value.to_user_id):0) + (value.ip != null?ProtoAdapter.UINT32.encodedSizeWithTag(4, value.ip):0) + (value.user_id != null?ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_id):0) + (value.nickname != null?ProtoAdapter.STRING.encodedSizeWithTag(6, value.nickname):0) + (value.user_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(7, value.user_type):0) + (value.device_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(8, value.device_type):0) + (value.avatar_url != null?ProtoAdapter.STRING.encodedSizeWithTag(9, value.avatar_url):0) + (value.adornment_url != null?ProtoAdapter.STRING.encodedSizeWithTag(10, value.adornment_url):0) + (value.created_at != null?ProtoAdapter.UINT64.encodedSizeWithTag(11, value.created_at):0) + (value.room_index != null?ProtoAdapter.UINT32.encodedSizeWithTag(12, value.room_index):0) + value.unknownFields().size();
        }

        /**
         * Writes fields in ascending tag order and skips only nulls. A field set to 0 or "" is
         * still written, unlike an absent one.
         */
        public void encode(ProtoWriter writer, PrivateChat value) throws IOException {
            if(value.chat_id != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.chat_id);
            }

            if(value.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, value.content);
            }

            if(value.to_user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 3, value.to_user_id);
            }

            if(value.ip != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.ip);
            }

            if(value.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_id);
            }

            if(value.nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, value.nickname);
            }

            if(value.user_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.user_type);
            }

            if(value.device_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.device_type);
            }

            if(value.avatar_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 9, value.avatar_url);
            }

            if(value.adornment_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, value.adornment_url);
            }

            if(value.created_at != null) {
                ProtoAdapter.UINT64.encodeWithTag(writer, 11, value.created_at);
            }

            if(value.room_index != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 12, value.room_index);
            }

            // Unknown fields go last, as the raw bytes kept by decode, so their tags may appear
            // after the declared ones.
            writer.writeBytes(value.unknownFields());
        }

        public PrivateChat decode(ProtoReader reader) throws IOException {
            PrivateChat.Builder builder = new PrivateChat.Builder();
            // The token from beginMessage must be passed back to endMessage once the tags run out.
            // This pairing is what bounds the read for a nested, length-prefixed message.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 at the end of this message's bytes, and only then is the
                // Builder turned into a message.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // When a tag appears more than once, each decode overwrites the Builder field, so
                // the last value read wins.
                switch(tag) {
                    case 1:
                        builder.chat_id = ProtoAdapter.UINT32.decode(reader);
                        break;
                    case 2:
                        builder.content = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 3:
                        builder.to_user_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 4:
                        builder.ip = ProtoAdapter.UINT32.decode(reader);
                        break;
                    case 5:
                        builder.user_id = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 6:
                        builder.nickname = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 7:
                        builder.user_type = ProtoAdapter.UINT32.decode(reader);
                        break;
                    case 8:
                        builder.device_type = ProtoAdapter.UINT32.decode(reader);
                        break;
                    case 9:
                        builder.avatar_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 10:
                        builder.adornment_url = ProtoAdapter.STRING.decode(reader);
                        break;
                    case 11:
                        builder.created_at = ProtoAdapter.UINT64.decode(reader);
                        break;
                    case 12:
                        builder.room_index = ProtoAdapter.UINT32.decode(reader);
                        break;
                    default:
                        // An unrecognised tag is read with the raw adapter for its wire type and
                        // stored as an unknown field, so encode can write it back instead of
                        // losing it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Only the unknown fields are removed. None of the twelve declared fields is cleared, so
         * content and the user details survive redaction unchanged.
         */
        public PrivateChat redact(PrivateChat value) {
            PrivateChat.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Collects field values before build(). Fields are public and every setter returns this for
     * chaining. Nothing is validated, and null is allowed and means the field is absent.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<PrivateChat, PrivateChat.Builder> {
        public Integer chat_id;
        public String content;
        public String to_user_id;
        public Integer ip;
        public String user_id;
        public String nickname;
        public Integer user_type;
        public Integer device_type;
        public String avatar_url;
        public String adornment_url;
        public Long created_at;
        public Integer room_index;

        public Builder() {
        }

        public PrivateChat.Builder chat_id(Integer chat_id) {
            this.chat_id = chat_id;
            return this;
        }

        public PrivateChat.Builder content(String content) {
            this.content = content;
            return this;
        }

        public PrivateChat.Builder to_user_id(String to_user_id) {
            this.to_user_id = to_user_id;
            return this;
        }

        public PrivateChat.Builder ip(Integer ip) {
            this.ip = ip;
            return this;
        }

        public PrivateChat.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public PrivateChat.Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public PrivateChat.Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        public PrivateChat.Builder device_type(Integer device_type) {
            this.device_type = device_type;
            return this;
        }

        public PrivateChat.Builder avatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
            return this;
        }

        public PrivateChat.Builder adornment_url(String adornment_url) {
            this.adornment_url = adornment_url;
            return this;
        }

        public PrivateChat.Builder created_at(Long created_at) {
            this.created_at = created_at;
            return this;
        }

        public PrivateChat.Builder room_index(Integer room_index) {
            this.room_index = room_index;
            return this;
        }

        /**
         * buildUnknownFields gathers the bytes added through addUnknownField or addUnknownFields.
         * A Builder that received none gives a message with no unknown fields.
         */
        public PrivateChat build() {
            return new PrivateChat(this, super.buildUnknownFields());
        }
    }
}
