/*
 * Holds seven optional text fields describing a client (operating system, client and browser
 * versions, brand and user agent) as a Wire protobuf message with tags 1 to 7. A Builder collects
 * the values and build() turns them, plus any buffered unknown fields, into a ClientInfo;
 * newBuilder() goes the other way, so a message can be copied and altered. The nested adapter
 * writes the non-null fields in ascending tag order and then the raw unknown bytes. Decoding reads
 * tags into a fresh Builder and keeps unrecognized tags as unknown fields, so they survive a
 * decode and re-encode round trip.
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

public final class ClientInfo extends Message<ClientInfo, ClientInfo.Builder> {
    /**
     * Shared adapter handed to the superclass by every constructor call; being static, it is
     * initialized before any instance can be built.
     */
    public static final ProtoAdapter<ClientInfo> ADAPTER = new ProtoAdapter_ClientInfo();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_OS_NAME = "";

    public static final String DEFAULT_OS_VERSION = "";

    public static final String DEFAULT_CLIENT_VERSION = "";

    public static final String DEFAULT_BROWSER_NAME = "";

    public static final String DEFAULT_BROWSER_VERSION = "";

    public static final String DEFAULT_BRAND_NAME = "";

    public static final String DEFAULT_BROWSER_UA = "";

    /**
     * 客户端操作系统名称
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    @Nullable
    public String os_name;

    /**
     * 客户端操作系统的版本号
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 2)
    @Nullable
    public String os_version;

    /**
     * 客户端版本号
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    @Nullable
    public String client_version;

    /**
     * 客户端的浏览器名称
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    @Nullable
    public String browser_name;

    /**
     * 浏览器的版本号
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 5)
    @Nullable
    public String browser_version;

    /**
     * 品牌名称
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 6)
    @Nullable
    public String brand_name;

    /**
     * 浏览器的user-agent字串
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 7)
    @Nullable
    public String browser_ua;

    /**
     * Copies the builder's references as they are, so a null in the builder stays null here and
     * means the field is absent on the wire.
     */
    public ClientInfo(ClientInfo.Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        os_name = builder.os_name;
        os_version = builder.os_version;
        client_version = builder.client_version;
        browser_name = builder.browser_name;
        browser_version = builder.browser_version;
        brand_name = builder.brand_name;
        browser_ua = builder.browser_ua;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientInfo)) return false;
        ClientInfo o = (ClientInfo) other;
        // Unknown fields are compared too, so two messages with the same seven strings but
        // different unrecognized tags are not equal; Internal.equals treats two nulls as equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(os_name, o.os_name)
                && Internal.equals(os_version, o.os_version)
                && Internal.equals(client_version, o.client_version)
                && Internal.equals(browser_name, o.browser_name)
                && Internal.equals(browser_version, o.browser_version)
                && Internal.equals(brand_name, o.brand_name)
                && Internal.equals(browser_ua, o.browser_ua);
    }

    @Override
    public int hashCode() {
        // The result is cached in the inherited hashCode field, with 0 meaning not yet computed,
        // so a hash that really comes out as 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step is previous * 37 + field hash, with 0 for a null field, so the field order
            // here fixes the final value.
            result = result * 37 + (os_name != null ? os_name.hashCode() : 0);
            result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
            result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
            result = result * 37 + (browser_name != null ? browser_name.hashCode() : 0);
            result = result * 37 + (browser_version != null ? browser_version.hashCode() : 0);
            result = result * 37 + (brand_name != null ? brand_name.hashCode() : 0);
            result = result * 37 + (browser_ua != null ? browser_ua.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (os_name != null) builder.append(", os_name=").append(os_name);
        if (os_version != null) builder.append(", os_version=").append(os_version);
        if (client_version != null) builder.append(", client_version=").append(client_version);
        if (browser_name != null) builder.append(", browser_name=").append(browser_name);
        if (browser_version != null) builder.append(", browser_version=").append(browser_version);
        if (brand_name != null) builder.append(", brand_name=").append(brand_name);
        if (browser_ua != null) builder.append(", browser_ua=").append(browser_ua);
        // Every present field is written with a leading ", ", and the first two characters are
        // then swapped for the class prefix, for example ", os_name=x" becomes
        // "ClientInfo{os_name=x}". With all fields null the buffer is empty; StringBuilder.replace
        // clamps the end index, so the result is "ClientInfo{}".
        return builder.replace(0, 2, "ClientInfo{").append('}').toString();
    }

    /**
     * The copy carries the same references and the unknown fields, so calling build() on it at
     * once gives a message equal to this one.
     */
    @Override public ClientInfo.Builder newBuilder() {
        ClientInfo.Builder builder = new ClientInfo.Builder();
        builder.os_name = os_name;
        builder.os_version = os_version;
        builder.client_version = client_version;
        builder.browser_name = browser_name;
        builder.browser_version = browser_version;
        builder.brand_name = brand_name;
        builder.browser_ua = browser_ua;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Fields are public and unvalidated, so any of them may be left null; each setter returns this
     * so calls can be chained before build().
     */
    public static final class Builder extends Message.Builder<ClientInfo, ClientInfo.Builder> {
        public String os_name;

        public String os_version;

        public String client_version;

        public String browser_name;

        public String browser_version;

        public String brand_name;

        public String browser_ua;

        public Builder() {
        }

        /**
         * 客户端操作系统名称
         */
        public ClientInfo.Builder os_name(String os_name) {
            this.os_name = os_name;
            return this;
        }

        /**
         * 客户端操作系统的版本号
         */
        public ClientInfo.Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        /**
         * 客户端版本号
         */
        public ClientInfo.Builder client_version(String client_version) {
            this.client_version = client_version;
            return this;
        }

        /**
         * 客户端的浏览器名称
         */
        public ClientInfo.Builder browser_name(String browser_name) {
            this.browser_name = browser_name;
            return this;
        }

        /**
         * 浏览器的版本号
         */
        public ClientInfo.Builder browser_version(String browser_version) {
            this.browser_version = browser_version;
            return this;
        }

        /**
         * 品牌名称
         */
        public ClientInfo.Builder brand_name(String brand_name) {
            this.brand_name = brand_name;
            return this;
        }

        /**
         * 浏览器的user-agent字串
         */
        public ClientInfo.Builder browser_ua(String browser_ua) {
            this.browser_ua = browser_ua;
            return this;
        }

        @Override
        public ClientInfo build() {
            // The unknown fields come from whatever addUnknownField stored in this builder, for
            // example during decode.
            return new ClientInfo(this, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ClientInfo extends ProtoAdapter<ClientInfo> {
        ProtoAdapter_ClientInfo() {
            // LENGTH_DELIMITED because a ClientInfo embedded in another message goes on the wire
            // as a length-prefixed byte block.
            super(FieldEncoding.LENGTH_DELIMITED, ClientInfo.class);
        }

        @Override
        public int encodedSize(ClientInfo value) {
            // Must add up exactly what encode writes, using the same null checks and tags. For
            // example, os_name "ab" alone takes 4 bytes: a 1-byte key (tag 1, wire type 2 gives
            // 10), a 1-byte length and 2 content bytes.
            return (value.os_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.os_name) : 0)
                    + (value.os_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.os_version) : 0)
                    + (value.client_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.client_version) : 0)
                    + (value.browser_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.browser_name) : 0)
                    + (value.browser_version != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.browser_version) : 0)
                    + (value.brand_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.brand_name) : 0)
                    + (value.browser_ua != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.browser_ua) : 0)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ClientInfo value) throws IOException {
            // Null fields are skipped entirely, so after decoding, a field that was never set and
            // one that was left out cannot be told apart; both come back null.
            if (value.os_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.os_name);
            if (value.os_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.os_version);
            if (value.client_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.client_version);
            if (value.browser_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.browser_name);
            if (value.browser_version != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.browser_version);
            if (value.brand_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.brand_name);
            if (value.browser_ua != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.browser_ua);
            // The unknown bytes go last and unchanged, which keeps fields this class does not know
            // about when a decoded message is re-encoded.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ClientInfo decode(ProtoReader reader) throws IOException {
            ClientInfo.Builder builder = new ClientInfo.Builder();
            // The token marks where this message's bytes end, and it must be passed to endMessage
            // once the loop is done.
            long token = reader.beginMessage();
            // nextTag returns -1 when the bytes of this message are used up, which ends the loop.
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each setter simply assigns, so if a tag repeats in the input, the last value
                    // read wins.
                    case 1: builder.os_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 2: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
                    case 3: builder.client_version(ProtoAdapter.STRING.decode(reader)); break;
                    case 4: builder.browser_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 5: builder.browser_version(ProtoAdapter.STRING.decode(reader)); break;
                    case 6: builder.brand_name(ProtoAdapter.STRING.decode(reader)); break;
                    case 7: builder.browser_ua(ProtoAdapter.STRING.decode(reader)); break;
                    default: {
                        // The value of an unknown tag still has to be read, so that the reader
                        // moves past its bytes and the next tag stays aligned; the raw value is
                        // kept for re-encoding.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Any of the seven fields missing from the input stays null in the built message.
            return builder.build();
        }

        @Override
        public ClientInfo redact(ClientInfo value) {
            // Only the unknown fields are dropped; the seven strings are copied through unchanged,
            // so the redacted copy still holds all of them.
            ClientInfo.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
