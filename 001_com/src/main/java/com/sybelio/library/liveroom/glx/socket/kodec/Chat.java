/*
 * Defines a protobuf message, built on the Wire library, that carries twelve optional scalar
 * fields, together with its binary adapter and its builder. An instance is made either by filling
 * a Chat.Builder and calling build, or by passing bytes to ADAPTER.decode, which fills a builder
 * tag by tag. ADAPTER.encode writes the same fields in tag order and then appends any unrecognised
 * fields kept from decoding. newBuilder copies an instance back into a builder so a changed copy
 * can be built, and equals, hashCode and toString all cover the same twelve fields plus the kept
 * unknown bytes.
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
 * Each field is a nullable box, and null means the field was absent on the wire, so absence and a
 * zero value stay distinct: a decoded chat_id of 0 is kept as 0, not null.
 */
public final class Chat extends Message<Chat, Chat.Builder> {
    /**
     * This shared adapter is the only link between the class and its wire format; the Message
     * superclass is handed it in the constructor, and nested or top-level encoding goes through
     * it.
     */
    public static final ProtoAdapter<Chat> ADAPTER = new ProtoAdapter_Chat();

    /**
     * These defaults are not read anywhere in this class: decode leaves a missing field null
     * instead of filling in these values, so callers that want zero or empty text must apply them
     * themselves.
     */
    public static final Integer DEFAULT_CHAT_ID = 0;
    public static final String DEFAULT_CONTENT = "";
    public static final Integer DEFAULT_TO = 0;
    public static final String DEFAULT_USER_ID = "";
    public static final String DEFAULT_NICKNAME = "";
    public static final String DEFAULT_AVATAR_URL = "";
    public static final Integer DEFAULT_USER_TYPE = 0;
    public static final Integer DEFAULT_DEVICE_TYPE = 0;
    public static final Integer DEFAULT_IP = 0;
    public static final String DEFAULT_ADORNMENT_URL = "";
    public static final Boolean DEFAULT_IS_MVP = false;
    public static final Integer DEFAULT_CONTINUE_RIGHT_NUM = 0;
    private static final long serialVersionUID = 0L;
    /**
     * UINT32 fields are held in a signed Integer, so a wire value above 2147483647 comes back
     * negative; for example, 4294967295 decodes as -1.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer chat_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String content;
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer to;
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String user_id;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String nickname;
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String avatar_url;
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer user_type;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer device_type;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer ip;
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    @Nullable
    public String adornment_url;
    /**
     * BOOL is written as a one-byte varint after its tag, so a non-null is_mvp adds two bytes to
     * the encoded size, whether it is true or false.
     */
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    @Nullable
    public Boolean is_mvp;
    @WireField(
            tag = 12,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    @Nullable
    public Integer continue_right_num;

    /**
     * Copies the builder's field values one by one; the unknown bytes come from the builder's
     * buildUnknownFields, so fields a caller sets on the builder after build do not reach this
     * instance.
     */
    public Chat(Chat.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chat_id = builder.chat_id;
        this.content = builder.content;
        this.to = builder.to;
        this.user_id = builder.user_id;
        this.nickname = builder.nickname;
        this.avatar_url = builder.avatar_url;
        this.user_type = builder.user_type;
        this.device_type = builder.device_type;
        this.ip = builder.ip;
        this.adornment_url = builder.adornment_url;
        this.is_mvp = builder.is_mvp;
        this.continue_right_num = builder.continue_right_num;
    }

    /**
     * Two messages are equal only when their kept unknown bytes and all twelve fields match, with
     * null equal only to null through Internal.equals.
     */
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof Chat)) {
            return false;
        } else {
            Chat chat = (Chat)other;
            // The whole OR chain is the ternary's condition: any one mismatch makes the result
            // false, and only when every comparison matches does it return true.
            return !this.unknownFields().equals(chat.unknownFields()) || !Internal.equals(this.chat_id, chat.chat_id) || !Internal.equals(this.content, chat.content) || !Internal.equals(this.to, chat.to) || !Internal.equals(this.user_id, chat.user_id) || !Internal.equals(this.nickname, chat.nickname) || !Internal.equals(this.avatar_url, chat.avatar_url) || !Internal.equals(this.user_type, chat.user_type) || !Internal.equals(this.device_type, chat.device_type) || !Internal.equals(this.ip, chat.ip) || !Internal.equals(this.adornment_url, chat.adornment_url) || !Internal.equals(this.is_mvp, chat.is_mvp) || !Internal.equals(this.continue_right_num, chat.continue_right_num)?false:true;
        }
    }

    /**
     * The result is cached in the inherited hashCode field, so the fields are hashed only on the
     * first call; later calls return the stored value.
     */
    public int hashCode() {
        int result = this.hashCode;
        // Zero doubles as the not-yet-computed marker, so a message whose hash really works out to
        // 0 is rehashed on every call, with the same result each time.
        if(result == 0) {
            result = this.unknownFields().hashCode();
            int chatIdHash = this.chat_id != null?this.chat_id.hashCode():0;
            int contentHash = this.content != null?this.content.hashCode():0;
            int toHash = this.to != null?this.to.hashCode():0;
            int userIdHash = this.user_id != null?this.user_id.hashCode():0;
            int nicknameHash = this.nickname != null?this.nickname.hashCode():0;
            int avatarUrlHash = this.avatar_url != null?this.avatar_url.hashCode():0;
            int userTypeHash = this.user_type != null?this.user_type.hashCode():0;
            int deviceTypeHash = this.device_type != null?this.device_type.hashCode():0;
            int ipHash = this.ip != null?this.ip.hashCode():0;
            int adornmentUrlHash = this.adornment_url != null?this.adornment_url.hashCode():0;
            int isMvpHash = this.is_mvp != null?this.is_mvp.hashCode():0;
            int continueRightNumHash = this.continue_right_num != null?this.continue_right_num.hashCode():0;
            // The hashes are folded in tag order with multiplier 37, starting from the
            // unknown-field hash; with no unknown bytes and only chat_id = 1 set, the sum is 1
            // multiplied by 37 raised to the eleventh power, and int overflow wraps silently.
            this.hashCode = (((((((((((result * 37 + chatIdHash) * 37 + contentHash) * 37 + toHash) * 37 + userIdHash) * 37 + nicknameHash) * 37 + avatarUrlHash) * 37 + userTypeHash) * 37 + deviceTypeHash) * 37 + ipHash) * 37 + adornmentUrlHash) * 37 + isMvpHash) * 37 + continueRightNumHash;
            result = this.hashCode;
        }

        return result;
    }

    /**
     * Only non-null fields are listed, each prefixed with a comma and space, in tag order.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if(this.chat_id != null) {
            builder.append(", chat_id=").append(this.chat_id);
        }

        if(this.content != null) {
            builder.append(", content=").append(this.content);
        }

        if(this.to != null) {
            builder.append(", to=").append(this.to);
        }

        if(this.user_id != null) {
            builder.append(", user_id=").append(this.user_id);
        }

        if(this.nickname != null) {
            builder.append(", nickname=").append(this.nickname);
        }

        if(this.avatar_url != null) {
            builder.append(", avatar_url=").append(this.avatar_url);
        }

        if(this.user_type != null) {
            builder.append(", user_type=").append(this.user_type);
        }

        if(this.device_type != null) {
            builder.append(", device_type=").append(this.device_type);
        }

        if(this.ip != null) {
            builder.append(", ip=").append(this.ip);
        }

        if(this.adornment_url != null) {
            builder.append(", adornment_url=").append(this.adornment_url);
        }

        if(this.is_mvp != null) {
            builder.append(", is_mvp=").append(this.is_mvp);
        }

        if(this.continue_right_num != null) {
            builder.append(", continue_right_num=").append(this.continue_right_num);
        }

        // Replacing the first two characters turns the leading comma and space into the class
        // name; with no fields set the builder is empty, replace clamps its end to the length, and
        // the result is Chat{}.
        return builder.replace(0, 2, "Chat{").append('}').toString();
    }

    /**
     * The returned builder starts with the same values and unknown bytes, so building it unchanged
     * gives a message equal to this one.
     */
    public Chat.Builder newBuilder() {
        Chat.Builder builder = new Chat.Builder();
        builder.chat_id = this.chat_id;
        builder.content = this.content;
        builder.to = this.to;
        builder.user_id = this.user_id;
        builder.nickname = this.nickname;
        builder.avatar_url = this.avatar_url;
        builder.user_type = this.user_type;
        builder.device_type = this.device_type;
        builder.ip = this.ip;
        builder.adornment_url = this.adornment_url;
        builder.is_mvp = this.is_mvp;
        builder.continue_right_num = this.continue_right_num;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    /**
     * Must stay in step with the field list above: a field added to the class but not to
     * encodedSize, encode and decode is silently dropped when the message is written or read.
     */
    private static final class ProtoAdapter_Chat extends ProtoAdapter<Chat> {
        ProtoAdapter_Chat() {
            super(FieldEncoding.LENGTH_DELIMITED, Chat.class);
        }

        /**
         * The size must match exactly what encode writes, because Wire uses it for the length
         * prefix when this message is nested; for example, chat_id 1 costs a one-byte tag plus a
         * one-byte varint, and content "hi" costs a tag, a length byte and two bytes, six bytes in
         * all.
         */
        public int encodedSize(Chat chat) {
            return (chat.chat_id != null?ProtoAdapter.UINT32.encodedSizeWithTag(1, chat.chat_id):0) + (chat.content != null?ProtoAdapter.STRING.encodedSizeWithTag(2, chat.content):0) + (chat.to != null?ProtoAdapter.UINT32.encodedSizeWithTag(3, chat.to):0) + (chat.user_id != null?ProtoAdapter.STRING.encodedSizeWithTag(4, chat.user_id):0) + (chat.nickname != null?ProtoAdapter.STRING.encodedSizeWithTag(5, chat.nickname):0) + (chat.avatar_url != null?ProtoAdapter.STRING.encodedSizeWithTag(6, chat.avatar_url):0) + (chat.user_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(7, chat.user_type):0) + (chat.device_type != null?ProtoAdapter.UINT32.encodedSizeWithTag(8, chat.device_type):0) + (chat.ip != null?ProtoAdapter.UINT32.encodedSizeWithTag(9, chat.ip):0) + (chat.adornment_url != null?ProtoAdapter.STRING.encodedSizeWithTag(10, chat.adornment_url):0) + (chat.is_mvp != null?ProtoAdapter.BOOL.encodedSizeWithTag(11, chat.is_mvp):0) + (chat.continue_right_num != null?ProtoAdapter.UINT32.encodedSizeWithTag(12, chat.continue_right_num):0) + chat.unknownFields().size();
        }

        /**
         * Null fields are skipped entirely, so only fields that were set appear on the wire, in
         * ascending tag order.
         */
        public void encode(ProtoWriter writer, Chat chat) throws IOException {
            if(chat.chat_id != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 1, chat.chat_id);
            }

            if(chat.content != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 2, chat.content);
            }

            if(chat.to != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 3, chat.to);
            }

            if(chat.user_id != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 4, chat.user_id);
            }

            if(chat.nickname != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 5, chat.nickname);
            }

            if(chat.avatar_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 6, chat.avatar_url);
            }

            if(chat.user_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 7, chat.user_type);
            }

            if(chat.device_type != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 8, chat.device_type);
            }

            if(chat.ip != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 9, chat.ip);
            }

            if(chat.adornment_url != null) {
                ProtoAdapter.STRING.encodeWithTag(writer, 10, chat.adornment_url);
            }

            if(chat.is_mvp != null) {
                ProtoAdapter.BOOL.encodeWithTag(writer, 11, chat.is_mvp);
            }

            if(chat.continue_right_num != null) {
                ProtoAdapter.UINT32.encodeWithTag(writer, 12, chat.continue_right_num);
            }

            // Unknown fields saved during decoding are written back at the end, so a message read
            // from a newer sender and re-encoded keeps the fields this class does not know.
            writer.writeBytes(chat.unknownFields());
        }

        /**
         * Every value read goes into a fresh builder, and the message is built only after the
         * whole field list has been consumed.
         */
        public Chat decode(ProtoReader reader) throws IOException {
            Chat.Builder builder = new Chat.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag gives -1 when the message's bytes run out, and endMessage must be paired
                // with the token from beginMessage before the reader can go on to the next
                // message.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // If a tag repeats, the later value replaces the earlier one, because each setter
                // just assigns; two tag 2 entries "a" then "b" leave content as "b".
                switch(tag) {
                    case 1:
                        builder.chat_id(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.content(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.to(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 4:
                        builder.user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.nickname(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.avatar_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.user_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 8:
                        builder.device_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.ip(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        builder.adornment_url(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 11:
                        builder.is_mvp(ProtoAdapter.BOOL.decode(reader));
                        break;
                    case 12:
                        builder.continue_right_num(ProtoAdapter.UINT32.decode(reader));
                        break;
                    // A tag outside 1 to 12 is not an error: its raw value is read using the
                    // encoding the wire declares and kept as an unknown field, so the reader still
                    // moves past it.
                    default:
                        FieldEncoding encoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, encoding, encoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        /**
         * No field here is marked redacted, so only the unknown fields are dropped and all twelve
         * known values survive into the returned copy.
         */
        public Chat redact(Chat chat) {
            Chat.Builder builder = chat.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable staging area for a Chat; its fields are public and any left null stay null in the
     * built message.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<Chat, Chat.Builder> {
        public Integer chat_id;
        public String content;
        public Integer to;
        public String user_id;
        public String nickname;
        public String avatar_url;
        public Integer user_type;
        public Integer device_type;
        public Integer ip;
        public String adornment_url;
        public Boolean is_mvp;
        public Integer continue_right_num;

        public Builder() {
        }

        /**
         * Each setter stores its argument, null included, and returns this so calls can be chained
         * before build.
         */
        public Chat.Builder chat_id(Integer chat_id) {
            this.chat_id = chat_id;
            return this;
        }

        public Chat.Builder content(String content) {
            this.content = content;
            return this;
        }

        public Chat.Builder to(Integer to) {
            this.to = to;
            return this;
        }

        public Chat.Builder user_id(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public Chat.Builder nickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Chat.Builder avatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
            return this;
        }

        public Chat.Builder user_type(Integer user_type) {
            this.user_type = user_type;
            return this;
        }

        public Chat.Builder device_type(Integer device_type) {
            this.device_type = device_type;
            return this;
        }

        public Chat.Builder ip(Integer ip) {
            this.ip = ip;
            return this;
        }

        public Chat.Builder adornment_url(String adornment_url) {
            this.adornment_url = adornment_url;
            return this;
        }

        public Chat.Builder is_mvp(Boolean is_mvp) {
            this.is_mvp = is_mvp;
            return this;
        }

        public Chat.Builder continue_right_num(Integer continue_right_num) {
            this.continue_right_num = continue_right_num;
            return this;
        }

        /**
         * Each call makes a new Chat from the builder's current values, so one builder can produce
         * several messages that differ in the fields changed between calls.
         */
        public Chat build() {
            return new Chat(this, super.buildUnknownFields());
        }
    }
}
