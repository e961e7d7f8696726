/*
 * Holds the header of one client socket message as a protobuf message with eleven optional tagged
 * fields, and converts it to and from wire bytes through the Wire runtime. A Builder collects the
 * field values, and build() turns them into a frame whose extended_fields map is unmodifiable.
 * newBuilder() reverses this so an existing frame can be altered into a new one. The nested
 * adapter, reached through ADAPTER, writes each non-null field under its tag number and reads tags
 * back into a fresh Builder. It keeps any tag or enum number it does not recognise as an unknown
 * field, so that value survives a read-then-write round trip.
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
import java.util.Map;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

/**
 * 客户端通信信息头
 */
public final class CommunicationFrame extends Message<CommunicationFrame, CommunicationFrame.Builder> {
    /**
     * Shared adapter through which all encoding, decoding and size calculation for this type
     * passes; the constructor hands it to Message so a frame can serialize itself.
     */
    public static final ProtoAdapter<CommunicationFrame> ADAPTER = new ProtoAdapter_CommunicationFrame();

    private static final long serialVersionUID = 0L;

    /**
     * The DEFAULT_ constants record each field's protobuf default, but nothing in this class
     * substitutes them for a null field, so a field left unset stays null after build() and after
     * decode.
     */
    public static final MsgType DEFAULT_MSG_TYPE = MsgType.DEFAULT;

    public static final String DEFAULT_MSG_NO = "";

    public static final String DEFAULT_MSG_FROM_USER_ID = "";

    public static final String DEFAULT_MSG_TO_USER_ID = "";

    /**
     * 设备类型
     */
    public static final Integer DEFAULT_DEVICE_TYPE = 0;

    /**
     * 通信协议版本
     */
    public static final Integer DEFAULT_VERSION = 0;

    /**
     * 时间戳
     */
    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final JoinType DEFAULT_JOIN_TYPE = JoinType.NORMAL_JOIN;

    /**
     * ip地址
     */
    public static final Integer DEFAULT_IP = 0;

    /**
     * 消息类型
     */
    @Nullable
    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.MsgType#ADAPTER"
    )
    public MsgType msg_type;

    /**
     * 消息编号
     */
    @Nullable
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String msg_no;

    /**
     * 来自于什么人，user_id
     */
    @Nullable
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String msg_from_user_id;

    /**
     * 去至于什么人，user_id
     */
    @Nullable
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public String msg_to_user_id;

    /**
     * 设备类型
     */
    @Nullable
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public Integer device_type;

    /**
     * 通信协议版本
     */
    @Nullable
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public Integer version;

    /**
     * 时间戳
     */
    @Nullable
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT64"
    )
    public Long timestamp;

    /**
     * 加入类型
     */
    @Nullable
    @WireField(
            tag = 8,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.JoinType#ADAPTER"
    )
    public JoinType join_type;

    /**
     * ip地址
     */
    @Nullable
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public Integer ip;

    /**
     * Nested message under tag 10; it is the only field that redact() rewrites, by passing it
     * through ClientInfo's own redaction.
     */
    @Nullable
    @WireField(
            tag = 10,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ClientInfo#ADAPTER"
    )
    public ClientInfo client_info;

    /**
     * 扩展字段
     */
    @Nullable
    @WireField(
            tag = 11,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public Map<String, String> extended_fields;

    /**
     * Scalar and message fields are assigned by reference, but the map goes through
     * Internal.immutableCopyOf, so later puts on the same Builder do not change this frame.
     */
    public CommunicationFrame(Builder builder, ByteString unknownFields) {
        // Unknown fields collected during decode are stored on Message here, and encode writes
        // them back out.
        super(ADAPTER, unknownFields);
        this.msg_type = builder.msg_type;
        this.msg_no = builder.msg_no;
        this.msg_from_user_id = builder.msg_from_user_id;
        this.msg_to_user_id = builder.msg_to_user_id;
        this.device_type = builder.device_type;
        this.version = builder.version;
        this.timestamp = builder.timestamp;
        this.join_type = builder.join_type;
        this.ip = builder.ip;
        this.client_info = builder.client_info;
        this.extended_fields = Internal.immutableCopyOf("extended_fields", builder.extended_fields);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof CommunicationFrame)) return false;
        CommunicationFrame o = (CommunicationFrame) other;
        // Unknown fields are compared first, then each field with null-safe Internal.equals, so
        // two frames that differ only in unrecognised tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(msg_type, o.msg_type)
                && Internal.equals(msg_no, o.msg_no)
                && Internal.equals(msg_from_user_id, o.msg_from_user_id)
                && Internal.equals(msg_to_user_id, o.msg_to_user_id)
                && Internal.equals(device_type, o.device_type)
                && Internal.equals(version, o.version)
                && Internal.equals(timestamp, o.timestamp)
                && Internal.equals(join_type, o.join_type)
                && Internal.equals(ip, o.ip)
                && Internal.equals(client_info, o.client_info)
                && extended_fields.equals(o.extended_fields);
    }

    @Override
    public int hashCode() {
        // The hash is cached in Message's hashCode field, where 0 means not yet computed; a frame
        // whose real hash is 0 is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // Each step multiplies the running value by 37 and adds the next field's hash, using 0
            // for null: from an unknown-fields hash h, a null msg_type gives h*37, so field order
            // changes the result.
            result = result * 37 + (msg_type != null ? msg_type.hashCode() : 0);
            result = result * 37 + (msg_no != null ? msg_no.hashCode() : 0);
            result = result * 37 + (msg_from_user_id != null ? msg_from_user_id.hashCode() : 0);
            result = result * 37 + (msg_to_user_id != null ? msg_to_user_id.hashCode() : 0);
            result = result * 37 + (device_type != null ? device_type.hashCode() : 0);
            result = result * 37 + (version != null ? version.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (join_type != null ? join_type.hashCode() : 0);
            result = result * 37 + (ip != null ? ip.hashCode() : 0);
            result = result * 37 + (client_info != null ? client_info.hashCode() : 0);
            result = result * 37 + extended_fields.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Each present field is appended with a leading ", "; null fields and an empty map are
        // left out entirely.
        if (msg_type != null) builder.append(", msg_type=").append(msg_type);
        if (msg_no != null) builder.append(", msg_no=").append(msg_no);
        if (msg_from_user_id != null) builder.append(", msg_from_user_id=").append(msg_from_user_id);
        if (msg_to_user_id != null) builder.append(", msg_to_user_id=").append(msg_to_user_id);
        if (device_type != null) builder.append(", device_type=").append(device_type);
        if (version != null) builder.append(", version=").append(version);
        if (timestamp != null) builder.append(", timestamp=").append(timestamp);
        if (join_type != null) builder.append(", join_type=").append(join_type);
        if (ip != null) builder.append(", ip=").append(ip);
        if (client_info != null) builder.append(", client_info=").append(client_info);
        if (!extended_fields.isEmpty()) builder.append(", extended_fields=").append(extended_fields);
        // The first two characters, the leading ", ", become the type name and brace; with no
        // field set the buffer is empty, the end index is clamped to 0, and the result is just
        // CommunicationFrame{}.
        return builder.replace(0, 2, "CommunicationFrame{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
        // Copies every field into a new Builder so a changed frame can be built without touching
        // this one.
        Builder builder = new Builder();
        builder.msg_type = msg_type;
        builder.msg_no = msg_no;
        builder.msg_from_user_id = msg_from_user_id;
        builder.msg_to_user_id = msg_to_user_id;
        builder.device_type = device_type;
        builder.version = version;
        builder.timestamp = timestamp;
        builder.join_type = join_type;
        builder.ip = ip;
        builder.client_info = client_info;
        // The map is copied into a mutable one because the frame's own map is unmodifiable, while
        // decode and callers put into the builder's map.
        builder.extended_fields = Internal.copyOf("extended_fields", extended_fields);
        // Unknown fields carry over, so a rebuilt frame re-emits them unless clearUnknownFields()
        // is called, as redact() does.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable holder whose public fields can be set directly or through the chained setters;
     * build() reads them as they stand, with no required-field checks here.
     */
    public static final class Builder extends Message.Builder<CommunicationFrame, Builder> {
        @Nullable
        public MsgType msg_type;

        @Nullable
        public String msg_no;

        @Nullable
        public String msg_from_user_id;

        @Nullable
        public String msg_to_user_id;

        @Nullable
        public Integer device_type;

        @Nullable
        public Integer version;

        @Nullable
        public Long timestamp;

        @Nullable
        public JoinType join_type;

        @Nullable
        public Integer ip;

        @Nullable
        public ClientInfo client_info;

        @Nullable
        public Map<String, String> extended_fields;

        public Builder() {
            // Starts with an empty mutable map so decode can putAll into it without first creating
            // one.
            extended_fields = Internal.newMutableMap();
        }

        /**
         * 消息类型
         */
        public Builder msg_type(@Nullable MsgType msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        /**
         * 消息编号
         */
        public Builder msg_no(@Nullable String msg_no) {
            this.msg_no = msg_no;
            return this;
        }

        /**
         * 来自于什么人，user_id
         */
        public Builder msg_from_user_id(@Nullable String msg_from_user_id) {
            this.msg_from_user_id = msg_from_user_id;
            return this;
        }

        /**
         * 去至于什么人，user_id
         */
        public Builder msg_to_user_id(@Nullable String msg_to_user_id) {
            this.msg_to_user_id = msg_to_user_id;
            return this;
        }

        /**
         * 设备类型
         */
        public Builder device_type(@Nullable Integer device_type) {
            this.device_type = device_type;
            return this;
        }

        /**
         * 通信协议版本
         */
        public Builder version(@Nullable Integer version) {
            this.version = version;
            return this;
        }

        /**
         * 时间戳
         */
        public Builder timestamp(@Nullable Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * 加入类型
         */
        public Builder join_type(@Nullable JoinType join_type) {
            this.join_type = join_type;
            return this;
        }

        /**
         * ip地址
         */
        public Builder ip(@Nullable Integer ip) {
            this.ip = ip;
            return this;
        }

        public Builder client_info(@Nullable ClientInfo client_info) {
            this.client_info = client_info;
            return this;
        }

        /**
         * 扩展字段
         */
        public Builder extended_fields(Map<String, String> extended_fields) {
            // A map containing a null key or value is rejected before it is stored; the given map
            // replaces the current one by reference and is only copied later, by build().
            Internal.checkElementsNotNull(extended_fields);
            this.extended_fields = extended_fields;
            return this;
        }

        @Override
        public CommunicationFrame build() {
            // Gathers the unknown fields buffered by addUnknownField and passes them, with this
            // builder's values, to the constructor.
            return new CommunicationFrame(this, super.buildUnknownFields());
        }
    }

    /**
     * Reads and writes frames as length-delimited protobuf; encodedSize and encode cover the same
     * fields under the same conditions, so the size written ahead of a nested frame matches the
     * bytes that follow.
     */
    private static final class ProtoAdapter_CommunicationFrame extends ProtoAdapter<CommunicationFrame> {
        private final ProtoAdapter<Map<String, String>> extended_fields;

        ProtoAdapter_CommunicationFrame() {
            super(FieldEncoding.LENGTH_DELIMITED, CommunicationFrame.class);
            // A map travels as repeated tag-11 records, each a small key/value entry; this adapter
            // writes and reads those entries for string keys and values.
            this.extended_fields = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);
        }

        @Override
        public int encodedSize(CommunicationFrame value) {
            // Sums the tagged size of each non-null field plus the raw unknown-field bytes, and
            // the map adapter adds 0 for an empty map. Example: a frame with only version = 1
            // takes 2 bytes, one key byte (tag 6, varint) and one value byte.
            return (value.msg_type != null ? MsgType.ADAPTER.encodedSizeWithTag(1, value.msg_type) : 0)
                    + (value.msg_no != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg_no) : 0)
                    + (value.msg_from_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.msg_from_user_id) : 0)
                    + (value.msg_to_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.msg_to_user_id) : 0)
                    + (value.device_type != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.device_type) : 0)
                    + (value.version != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.version) : 0)
                    + (value.timestamp != null ? ProtoAdapter.UINT64.encodedSizeWithTag(7, value.timestamp) : 0)
                    + (value.join_type != null ? JoinType.ADAPTER.encodedSizeWithTag(8, value.join_type) : 0)
                    + (value.ip != null ? ProtoAdapter.UINT32.encodedSizeWithTag(9, value.ip) : 0)
                    + (value.client_info != null ? ClientInfo.ADAPTER.encodedSizeWithTag(10, value.client_info) : 0)
                    + extended_fields.encodedSizeWithTag(11, value.extended_fields)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CommunicationFrame value) throws IOException {
            // Fields are written in tag order and nulls are skipped, so an unset field is absent
            // on the wire rather than written as its default.
            if (value.msg_type != null) MsgType.ADAPTER.encodeWithTag(writer, 1, value.msg_type);
            if (value.msg_no != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg_no);
            if (value.msg_from_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.msg_from_user_id);
            if (value.msg_to_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.msg_to_user_id);
            if (value.device_type != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.device_type);
            if (value.version != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.version);
            if (value.timestamp != null) ProtoAdapter.UINT64.encodeWithTag(writer, 7, value.timestamp);
            if (value.join_type != null) JoinType.ADAPTER.encodeWithTag(writer, 8, value.join_type);
            if (value.ip != null) ProtoAdapter.UINT32.encodeWithTag(writer, 9, value.ip);
            if (value.client_info != null) ClientInfo.ADAPTER.encodeWithTag(writer, 10, value.client_info);
            // Writes one tag-11 record per map entry; an empty map writes nothing.
            extended_fields.encodeWithTag(writer, 11, value.extended_fields);
            // Unknown fields go out raw after all known fields, preserving tags this class did not
            // recognise when decoding.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CommunicationFrame decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // The token from beginMessage is handed back to endMessage to close this message;
            // nextTag yields -1 once this message's bytes are used up, which ends the loop.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        try {
                            // An enum number that MsgType does not define raises
                            // EnumConstantNotFoundException; instead of failing, the raw number is
                            // stored as an unknown varint under tag 1, so re-encoding still writes
                            // it.
                            builder.msg_type(MsgType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 2:
                        // For scalar and string tags a repeated occurrence overwrites the earlier
                        // one, so the last value wins.
                        builder.msg_no(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 3:
                        builder.msg_from_user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.msg_to_user_id(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        // UINT32 values above Integer.MAX_VALUE arrive as negative ints, and the
                        // same applies to tags 6 and 9; UINT64 under tag 7 behaves the same way
                        // for Long.
                        builder.device_type(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 6:
                        builder.version(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 7:
                        builder.timestamp(ProtoAdapter.UINT64.decode(reader));
                        break;
                    case 8:
                        try {
                            // An unrecognised JoinType number is handled as in tag 1 and kept as
                            // an unknown varint under tag 8.
                            builder.join_type(JoinType.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 9:
                        builder.ip(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 10:
                        builder.client_info(ClientInfo.ADAPTER.decode(reader));
                        break;
                    case 11:
                        // Each tag-11 record holds one entry, and putAll merges it into the
                        // builder's map so all entries build up; a key seen twice keeps the later
                        // value.
                        builder.extended_fields.putAll(extended_fields.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire encoding and
                        // kept as an unknown field instead of being skipped, so encode writes it
                        // back out.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                        break;
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public CommunicationFrame redact(CommunicationFrame value) {
            // Works on a copy of the frame: client_info is replaced by its redacted form and
            // unknown fields are dropped, while all other fields, including user ids and ip, are
            // kept as they are.
            Builder builder = value.newBuilder();
            if (builder.client_info != null) builder.client_info = ClientInfo.ADAPTER.redact(builder.client_info);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
