/*
 * Models an online user as a protobuf message with three string fields (tags 1–3) and an int32
 * type (tag 4). User objects are immutable and are built through Builder. ProtoAdapter_User.decode
 * fills that builder from the wire and keeps unrecognised tags as unknown bytes. encode and
 * encodedSize walk the same fields in the same order, then add the unknown bytes. Absent fields
 * stay null, because the DEFAULT_ constants are declared but never applied.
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
import java.util.List;
import java.util.Map;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

/**
 * 在线用户
 */
public final class User extends Message<User, User.Builder> {
  /**
   * Handed to Message in the constructor, so serialisation through the base class uses
   * ProtoAdapter_User.
   */
  public static final ProtoAdapter<User> ADAPTER = new ProtoAdapter_User();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  /**
   * Not applied on decode: without tag 4, user_type is null, and unboxing it to int throws
   * NullPointerException.
   */
  public static final Integer DEFAULT_USER_TYPE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * INT32 is a plain varint, so a negative user_type is sign-extended and takes 10 bytes on the
   * wire.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer user_type;

  /**
   * Takes the builder's values as they are. unknownFields keeps bytes of tags outside 1–4.
   */
  public User(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = builder.user_id;
    this.nickname = builder.nickname;
    this.avatar_url = builder.avatar_url;
    this.user_type = builder.user_type;
  }

  /**
   * Copies the four fields and the unknown bytes, so changing the nickname and calling build()
   * keeps the rest intact.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.avatar_url = avatar_url;
    builder.user_type = user_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes count toward equality, so the same user decoded from payloads with different
   * extra tags does not compare equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof User)) return false;
    User o = (User) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(user_type, o.user_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, with 0 meaning not computed. It is built as
    // result * 37 + field hash for each field, with null counting as 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (user_type != null) builder.append(", user_type=").append(user_type);
    // Drops the leading ", " and adds the prefix. For example, user_id "u1" and user_type 2 gives
    // "User{user_id=u1, user_type=2}", and with all fields null it gives "User{}".
    return builder.replace(0, 2, "User{").append('}').toString();
  }

  /**
   * Public fields plus chained setters; each setter accepts null, which leaves that tag out of the
   * encoding.
   */
  public static final class Builder extends Message.Builder<User, Builder> {
    public String user_id;

    public String nickname;

    public String avatar_url;

    public Integer user_type;

    public Builder() {
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder user_type(Integer user_type) {
      this.user_type = user_type;
      return this;
    }

    @Override
    public User build() {
      return new User(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_User extends ProtoAdapter<User> {
    ProtoAdapter_User() {
      // LENGTH_DELIMITED, so when nested in another message this one is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, User.class);
    }

    @Override
    public int encodedSize(User value) {
      // user_type 1 costs 1 + 1 = 2 bytes, while -1 costs 1 + 10 = 11, because INT32 sign-extends
      // negatives. Every term must match encode.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
          + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.user_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, User value) throws IOException {
      // Writes the fields in tag order and then the unknown bytes, which is the same set
      // encodedSize counts.
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.user_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public User decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag returns -1 at the end of this message. A repeated tag keeps the last
      // value read.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
          // Reads an unknown tag raw according to its wire type and records it, so a newer
          // sender's extra fields are passed on unchanged when re-encoded.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Ends the scope opened by beginMessage; it needs the same token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public User redact(User value) {
      // Strips only the unknown bytes; user_id, nickname and avatar_url stay in the result because
      // none is marked redacted.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
