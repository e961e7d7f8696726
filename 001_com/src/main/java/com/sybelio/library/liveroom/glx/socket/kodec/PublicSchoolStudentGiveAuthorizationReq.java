/*
 * Carries one request as an immutable protobuf message with three optional strings and one
 * STREAM_TYPE enum at tags 1 to 4, plus any unknown fields from the wire. A Builder collects
 * values and build() freezes them, while newBuilder() copies a message back for editing. The
 * private adapter converts to and from bytes. An enum number that STREAM_TYPE does not recognise
 * is kept as an unknown varint instead of failing the decode. RequestMessage nests this message at
 * its tag 14.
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
 * 学生授权小灶上台
 */
public final class PublicSchoolStudentGiveAuthorizationReq extends Message<PublicSchoolStudentGiveAuthorizationReq, PublicSchoolStudentGiveAuthorizationReq.Builder> {
  public static final ProtoAdapter<PublicSchoolStudentGiveAuthorizationReq> ADAPTER = new ProtoAdapter_PublicSchoolStudentGiveAuthorizationReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STAGE_ID = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_NICKNAME = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stage_id;

  /**
   * Encoded as a varint through STREAM_TYPE's own adapter. If decoding reads a number with no
   * matching constant, this field stays null and the raw number is kept among the unknown fields.
   */
  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.STREAM_TYPE#ADAPTER"
  )
  public final STREAM_TYPE stream_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nickname;

  /**
   * Takes the builder's four references as they are. Strings and enum constants are immutable, so
   * later builder changes cannot alter this message.
   */
  public PublicSchoolStudentGiveAuthorizationReq(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stage_id = builder.stage_id;
    this.stream_type = builder.stream_type;
    this.avatar_url = builder.avatar_url;
    this.nickname = builder.nickname;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stage_id = stage_id;
    builder.stream_type = stream_type;
    builder.avatar_url = avatar_url;
    builder.nickname = nickname;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields are compared first. A message that kept an unrecognised stream type number is
   * therefore not equal to one without it, even when the four named fields match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolStudentGiveAuthorizationReq)) return false;
    PublicSchoolStudentGiveAuthorizationReq o = (PublicSchoolStudentGiveAuthorizationReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stage_id, o.stage_id)
        && Internal.equals(stream_type, o.stream_type)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(nickname, o.nickname);
  }

  /**
   * Folds the unknown-field hash and the four field hashes with multiplier 37, using 0 for nulls,
   * and caches the result in the base class. A computed value of 0 is not cached and gets
   * recomputed each time.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      result = result * 37 + (stream_type != null ? stream_type.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Lists only non-null fields. For example, stage_id "9" with a stream type prints as
   * "PublicSchoolStudentGiveAuthorizationReq{stage_id=9, stream_type=" followed by the constant's
   * own string form and a closing brace.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    if (stream_type != null) builder.append(", stream_type=").append(stream_type);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    return builder.replace(0, 2, "PublicSchoolStudentGiveAuthorizationReq{").append('}').toString();
  }

  /**
   * Setters store arguments as given, null included, and return the builder for chaining. A null
   * field is left out of the encoding.
   */
  public static final class Builder extends Message.Builder<PublicSchoolStudentGiveAuthorizationReq, Builder> {
    public String stage_id;

    public STREAM_TYPE stream_type;

    public String avatar_url;

    public String nickname;

    public Builder() {
    }

    public Builder stage_id(String stage_id) {
      this.stage_id = stage_id;
      return this;
    }

    public Builder stream_type(STREAM_TYPE stream_type) {
      this.stream_type = stream_type;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * Hands the accumulated unknown bytes to the constructor. This is how an unrecognised
     * stream_type number collected during decode ends up on the built message.
     */
    @Override
    public PublicSchoolStudentGiveAuthorizationReq build() {
      return new PublicSchoolStudentGiveAuthorizationReq(this, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED, so when nested at tag 14 of RequestMessage the message is preceded by the
   * byte count that encodedSize returns.
   */
  private static final class ProtoAdapter_PublicSchoolStudentGiveAuthorizationReq extends ProtoAdapter<PublicSchoolStudentGiveAuthorizationReq> {
    ProtoAdapter_PublicSchoolStudentGiveAuthorizationReq() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolStudentGiveAuthorizationReq.class);
    }

    /**
     * The enum contributes its tag byte plus the varint of its number. For example, an enum number
     * of 1 adds 2 bytes, and stage_id "ab" adds 1+1+2=4 bytes, for 6 bytes before unknown fields.
     */
    @Override
    public int encodedSize(PublicSchoolStudentGiveAuthorizationReq value) {
      return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
          + (value.stream_type != null ? STREAM_TYPE.ADAPTER.encodedSizeWithTag(2, value.stream_type) : 0)
          + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname) : 0)
          + value.unknownFields().size();
    }

    /**
     * Fields are written in tag order 1 to 4 with nulls skipped, and the unknown bytes come last.
     * A preserved unknown enum number is therefore written again with its original tag 2.
     */
    @Override
    public void encode(ProtoWriter writer, PublicSchoolStudentGiveAuthorizationReq value) throws IOException {
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
      if (value.stream_type != null) STREAM_TYPE.ADAPTER.encodeWithTag(writer, 2, value.stream_type);
      if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until -1 marks the end of this message. A later occurrence of a tag overwrites
     * the earlier value through the setter.
     */
    @Override
    public PublicSchoolStudentGiveAuthorizationReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: {
            // STREAM_TYPE.ADAPTER throws when the number matches no constant. The number then goes
            // into the unknown fields under tag 2 as a VARINT, so re-encoding restores it even
            // though stream_type itself is null.
            try {
              builder.stream_type(STREAM_TYPE.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          // Other tags are read according to the encoding found on the wire and kept as unknown
          // fields, not discarded.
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

    /**
     * Drops the unknown fields, which includes any preserved unrecognised stream_type number; the
     * four named fields are kept.
     */
    @Override
    public PublicSchoolStudentGiveAuthorizationReq redact(PublicSchoolStudentGiveAuthorizationReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
