/*
 * Carries a response holding a repeated list of UserInfoAuthorization entries at tag 1. Each entry
 * is a nested message with six optional fields: user id, stream type, avatar url, nickname, class
 * and a count. Decoding the outer message reads each tag-1 occurrence as one entry through the
 * nested ADAPTER and appends it to the Builder's list, and build then freezes that list into an
 * immutable copy. Encoding runs the same path in reverse, writing each entry under tag 1 and then
 * the unknown-field bytes. At both levels unknown tags are kept as unknown fields, and a stream
 * type number that STREAM_TYPE does not recognize is kept as an unknown varint instead of failing
 * the decode.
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
import java.util.List;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

/**
 * 学生授权列表返回
 */
public final class PublicSchoolGetStudentAuthorizationListRes extends Message<PublicSchoolGetStudentAuthorizationListRes, PublicSchoolGetStudentAuthorizationListRes.Builder> {
    /**
     * Outer codec; it delegates each list element to UserInfoAuthorization.ADAPTER.
     */
    public static final ProtoAdapter<PublicSchoolGetStudentAuthorizationListRes> ADAPTER = new ProtoAdapter_PublicSchoolGetStudentAuthorizationListRes();

    private static final long serialVersionUID = 0L;

    /**
     * 参与上课的用户信息
     */
    @WireField(
            tag = 1,
            adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolGetStudentAuthorizationListRes$UserInfoAuthorization#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @Nullable
    public List<UserInfoAuthorization> authorization_list;

    public PublicSchoolGetStudentAuthorizationListRes(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The message keeps an immutable copy of the Builder's list, so later changes to the
        // Builder or its list do not reach the built message.
        this.authorization_list = Internal.immutableCopyOf("authorization_list", builder.authorization_list);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof PublicSchoolGetStudentAuthorizationListRes)) return false;
        PublicSchoolGetStudentAuthorizationListRes o = (PublicSchoolGetStudentAuthorizationListRes)other;
        // List equality compares entries pairwise in order, so the same entries in a different
        // order are not equal.
        return unknownFields().equals(o.unknownFields()) && authorization_list.equals(o.authorization_list);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = unknownFields().hashCode();
            // The list's hash depends on element order and on each entry's own cached hash.
            result = result * 37 + authorization_list.hashCode();
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // An empty list is left out, so an empty response prints as
        // "PublicSchoolGetStudentAuthorizationListRes{}".
        if (!authorization_list.isEmpty()) builder.append(", authorization_list=").append(authorization_list);
        return builder.replace(0, 2, "PublicSchoolGetStudentAuthorizationListRes{").append('}').toString();
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf gives the Builder a mutable copy, so adding to
        // builder.authorization_list does not touch this message's immutable list.
        builder.authorization_list = Internal.copyOf("authorization_list", authorization_list);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<PublicSchoolGetStudentAuthorizationListRes, Builder> {
        public List<UserInfoAuthorization> authorization_list;

        public Builder() {
            // Starting with an empty mutable list lets decode append each tag-1 entry directly,
            // and a response with no entries builds with an empty list.
            authorization_list = Internal.newMutableList();
        }

        /**
         * 参与上课的用户信息
         */
        public Builder authorization_list(List<UserInfoAuthorization> authorization_list) {
            // Null elements are rejected here; the list itself is stored by reference, so changes
            // the caller makes to it before build() are included in the copy that build takes.
            Internal.checkElementsNotNull(authorization_list);
            this.authorization_list = authorization_list;
            return this;
        }

        @Override
        public PublicSchoolGetStudentAuthorizationListRes build() {
            return new PublicSchoolGetStudentAuthorizationListRes(this, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_PublicSchoolGetStudentAuthorizationListRes extends ProtoAdapter<PublicSchoolGetStudentAuthorizationListRes> {
        ProtoAdapter_PublicSchoolGetStudentAuthorizationListRes() {
            super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolGetStudentAuthorizationListRes.class);
        }

        @Override
        public int encodedSize(PublicSchoolGetStudentAuthorizationListRes value) {
            // asRepeated sizes each element separately with its own tag and length prefix, and an
            // empty list adds 0. For example, two entries with 10-byte bodies each take 1 key byte
            // + 1 length byte + 10 = 12 bytes, giving 24 in total.
            return UserInfoAuthorization.ADAPTER.asRepeated().encodedSizeWithTag(1, value.authorization_list)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, PublicSchoolGetStudentAuthorizationListRes value) throws IOException {
            // Writes one tag-1 record per entry in list order; the same size calculation above
            // must match these bytes.
            UserInfoAuthorization.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.authorization_list);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public PublicSchoolGetStudentAuthorizationListRes decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each occurrence of tag 1 adds one entry, so entries keep the order in which
                    // they appear on the wire.
                    case 1: builder.authorization_list.add(UserInfoAuthorization.ADAPTER.decode(reader)); break;
                    default: {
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
        public PublicSchoolGetStudentAuthorizationListRes redact(PublicSchoolGetStudentAuthorizationListRes value) {
            Builder builder = value.newBuilder();
            // Replaces each entry with its redacted form, which only drops that entry's unknown
            // fields, and then drops the outer unknown fields.
            Internal.redactElements(builder.authorization_list, UserInfoAuthorization.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * 参与上课的用户信息
     */
    public static final class UserInfoAuthorization extends Message<UserInfoAuthorization, UserInfoAuthorization.Builder> {
        /**
         * Codec for one entry, used both on its own and element by element by the outer adapter.
         */
        public static final ProtoAdapter<UserInfoAuthorization> ADAPTER = new ProtoAdapter_UserInfoAuthorization();

        private static final long serialVersionUID = 0L;

        public static final String DEFAULT_USER_ID = "";

        public static final STREAM_TYPE DEFAULT_STREAM_TYPE = STREAM_TYPE.DEFAULT_STREAM;

        public static final String DEFAULT_AVATAR_URL = "";

        public static final String DEFAULT_NICKNAME = "";

        public static final String DEFAULT_STUDENT_CLASS = "";

        public static final Integer DEFAULT_TIMES = 0;

        /**
         * 用户id
         */
        @WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        @Nullable
        public String user_id;

        /**
         * 流类型
         */
        @WireField(
                tag = 2,
                adapter = "com.sybelio.library.liveroom.glx.socket.kodec.STREAM_TYPE#ADAPTER"
        )
        @Nullable
        public STREAM_TYPE stream_type;

        /**
         * 头像放图片
         */
        @WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        @Nullable
        public String avatar_url;

        /**
         * 昵称
         */
        @WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        @Nullable
        public String nickname;

        /**
         * 班级
         */
        @WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#STRING"
        )
        @Nullable
        public String student_class;

        /**
         * 次数
         */
        @WireField(
                tag = 6,
                adapter = "com.squareup.wire.ProtoAdapter#UINT32"
        )
        @Nullable
        public Integer times;

        /**
         * Copies all six fields from the Builder; any of them may be null, meaning that field was
         * not set or not present on the wire.
         */
        public UserInfoAuthorization(Builder builder, ByteString unknownFields) {
            super(ADAPTER, unknownFields);
            this.user_id = builder.user_id;
            this.stream_type = builder.stream_type;
            this.avatar_url = builder.avatar_url;
            this.nickname = builder.nickname;
            this.student_class = builder.student_class;
            this.times = builder.times;
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) return true;
            if (!(other instanceof UserInfoAuthorization)) return false;
            UserInfoAuthorization o = (UserInfoAuthorization)other;
            // Every field and the unknown-field bytes must match; a null field equals only another
            // null.
            return unknownFields().equals(o.unknownFields())
                    && Internal.equals(user_id, o.user_id)
                    && Internal.equals(stream_type, o.stream_type)
                    && Internal.equals(avatar_url, o.avatar_url)
                    && Internal.equals(nickname, o.nickname)
                    && Internal.equals(student_class, o.student_class)
                    && Internal.equals(times, o.times);
        }

        @Override
        public int hashCode() {
            int result = hashCode;
            if (result == 0) {
                // The hash starts from the unknown-field bytes and folds in each field in tag
                // order as result * 37 + fieldHash, with null fields adding 0. The result is
                // cached, and 0 means it has not been computed yet.
                result = unknownFields().hashCode();
                result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
                result = result * 37 + (stream_type != null ? stream_type.hashCode() : 0);
                result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
                result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
                result = result * 37 + (student_class != null ? student_class.hashCode() : 0);
                result = result * 37 + (times != null ? times.hashCode() : 0);
                hashCode = result;
            }
            return result;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder();
            if (user_id != null) builder.append(", user_id=").append(user_id);
            if (stream_type != null) builder.append(", stream_type=").append(stream_type);
            if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
            if (nickname != null) builder.append(", nickname=").append(nickname);
            if (student_class != null) builder.append(", student_class=").append(student_class);
            if (times != null) builder.append(", times=").append(times);
            // Only non-null fields appear; the leading ", " of the first one is replaced by
            // "UserInfoAuthorization{".
            return builder.replace(0, 2, "UserInfoAuthorization{").append('}').toString();
        }

        /**
         * Copies every field and the unknown fields into a new Builder, so editing a copy leaves
         * this entry as it was.
         */
        public Builder newBuilder() {
            Builder builder = new Builder();
            builder.user_id = user_id;
            builder.stream_type = stream_type;
            builder.avatar_url = avatar_url;
            builder.nickname = nickname;
            builder.student_class = student_class;
            builder.times = times;
            builder.addUnknownFields(unknownFields());
            return builder;
        }

        public static final class Builder extends Message.Builder<UserInfoAuthorization, Builder> {
            public String user_id;

            public STREAM_TYPE stream_type;

            public String avatar_url;

            public String nickname;

            public String student_class;

            public Integer times;

            /**
             * 用户id
             */
            public Builder user_id(String user_id) {
                this.user_id = user_id;
                return this;
            }

            /**
             * 流类型
             */
            public Builder stream_type(STREAM_TYPE stream_type) {
                this.stream_type = stream_type;
                return this;
            }

            /**
             * 头像放图片
             */
            public Builder avatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
                return this;
            }

            /**
             * 昵称
             */
            public Builder nickname(String nickname) {
                this.nickname = nickname;
                return this;
            }

            /**
             * 班级
             */
            public Builder student_class(String student_class) {
                this.student_class = student_class;
                return this;
            }

            /**
             * 次数
             */
            public Builder times(Integer times) {
                this.times = times;
                return this;
            }

            @Override
            public UserInfoAuthorization build() {
                return new UserInfoAuthorization(this, super.buildUnknownFields());
            }
        }

        private static final class ProtoAdapter_UserInfoAuthorization extends ProtoAdapter<UserInfoAuthorization> {
            ProtoAdapter_UserInfoAuthorization() {
                super(FieldEncoding.LENGTH_DELIMITED, UserInfoAuthorization.class);
            }

            @Override
            public int encodedSize(UserInfoAuthorization value) {
                // Sums only the non-null fields, matching exactly what encode writes. For example,
                // times = 300 costs 1 key byte + 2 varint bytes = 3, because 300 is at least 128
                // and so needs a second varint byte.
                return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
                        + (value.stream_type != null ? STREAM_TYPE.ADAPTER.encodedSizeWithTag(2, value.stream_type) : 0)
                        + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
                        + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname) : 0)
                        + (value.student_class != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.student_class) : 0)
                        + (value.times != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.times) : 0)
                        + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, UserInfoAuthorization value) throws IOException {
                if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
                // The enum is written under tag 2 through STREAM_TYPE's own adapter.
                if (value.stream_type != null) STREAM_TYPE.ADAPTER.encodeWithTag(writer, 2, value.stream_type);
                if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
                if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
                if (value.student_class != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.student_class);
                if (value.times != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.times);
                // Unknown fields go last, after all known tags, and this includes any stream type
                // value kept by decode.
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public UserInfoAuthorization decode(ProtoReader reader) throws IOException {
                Builder builder = new Builder();
                // Paired with endMessage below so that reading stops at the end of this entry's
                // length-delimited bytes inside the outer list.
                long token = reader.beginMessage();
                for (int tag; (tag = reader.nextTag()) != -1;) {
                    switch (tag) {
                        case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
                        case 2: {
                            try {
                                // If the wire number matches no STREAM_TYPE constant, the adapter
                                // throws instead of returning a value.
                                builder.stream_type(STREAM_TYPE.ADAPTER.decode(reader));
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // The raw number is kept as a varint unknown field under tag 2.
                                // stream_type stays null, but encode still writes the number back,
                                // so the value survives a decode and encode round trip.
                                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                            }
                            break;
                        }
                        case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
                        case 4: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
                        case 5: builder.student_class(ProtoAdapter.STRING.decode(reader)); break;
                        // UINT32 is read into a 32-bit int, so wire values above Integer.MAX_VALUE
                        // show up as negative Integers.
                        case 6: builder.times(ProtoAdapter.UINT32.decode(reader)); break;
                        default: {
                            // Any other tag is read by its wire encoding and kept, so fields this
                            // class does not know about are passed through on re-encode.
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
            public UserInfoAuthorization redact(UserInfoAuthorization value) {
                // No field is marked for redaction, so the redacted copy differs only in having no
                // unknown fields.
                Builder builder = value.newBuilder();
                builder.clearUnknownFields();
                return builder.build();
            }
        }
    }
}
