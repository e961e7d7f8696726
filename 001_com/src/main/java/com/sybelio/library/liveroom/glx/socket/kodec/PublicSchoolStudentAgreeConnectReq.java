/*
 * Carries one request as an immutable protobuf message made of six optional string fields at tags
 * 1 to 6, plus unknown fields kept from decoding. Callers fill a Builder and call build(), which
 * passes the builder's values and accumulated unknown bytes to the constructor; newBuilder()
 * copies a message back into a builder for edits. The private adapter does the byte conversion. It
 * writes the non-null fields in tag order followed by the unknown bytes, and on decode stores
 * unrecognised tags rather than dropping them. RequestMessage nests this type at its tag 15, so
 * these rules hold there too.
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
 * 学生同意小灶连麦
 */
public final class PublicSchoolStudentAgreeConnectReq extends Message<PublicSchoolStudentAgreeConnectReq, PublicSchoolStudentAgreeConnectReq.Builder> {
  /**
   * Codec handed to the Message base by the constructor. RequestMessage also uses it to size,
   * write, read and redact this message when it is nested there.
   */
  public static final ProtoAdapter<PublicSchoolStudentAgreeConnectReq> ADAPTER = new ProtoAdapter_PublicSchoolStudentAgreeConnectReq();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied during decoding: an absent field stays null. Code that wants an
   * empty string for a missing value has to substitute these constants itself.
   */
  public static final String DEFAULT_CHANNEL_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_STAGE_ID = "";

  public static final String DEFAULT_TEACHER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_id;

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

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stage_id;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String teacher_id;

  /**
   * Copies the six references from the builder. Later builder changes do not reach this instance,
   * because the fields are final Strings.
   */
  public PublicSchoolStudentAgreeConnectReq(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = builder.channel_id;
    this.user_id = builder.user_id;
    this.avatar_url = builder.avatar_url;
    this.nickname = builder.nickname;
    this.stage_id = builder.stage_id;
    this.teacher_id = builder.teacher_id;
  }

  /**
   * Builds a copy-ready builder holding the same six values and the same unknown bytes. Building
   * it unchanged yields an equal message, which makes it the way to derive a modified request.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    builder.user_id = user_id;
    builder.avatar_url = avatar_url;
    builder.nickname = nickname;
    builder.stage_id = stage_id;
    builder.teacher_id = teacher_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares unknown fields first and then each string with null-aware Internal.equals. A message
   * decoded with an extra unknown tag is not equal to one built without it, even if all six
   * strings match.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolStudentAgreeConnectReq)) return false;
    PublicSchoolStudentAgreeConnectReq o = (PublicSchoolStudentAgreeConnectReq) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(stage_id, o.stage_id)
        && Internal.equals(teacher_id, o.teacher_id);
  }

  /**
   * Computed once and cached in the base class's hashCode slot; 0 marks "not computed", so a real
   * result of 0 is recomputed on each call. For two messages that differ only in teacher_id, the
   * last step adds a different string hash, so the hashes usually differ.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Builds ", name=value" pairs only for non-null fields, then replaces the leading ", " with the
   * class name and brace. For example, channel_id "c1" and nickname "Ann" give
   * "PublicSchoolStudentAgreeConnectReq{channel_id=c1, nickname=Ann}"; with no fields set the
   * clamped replace gives an empty pair of braces after the name.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    return builder.replace(0, 2, "PublicSchoolStudentAgreeConnectReq{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields can be set directly or through the chaining setters. A
   * field left null is omitted from the encoded bytes.
   */
  public static final class Builder extends Message.Builder<PublicSchoolStudentAgreeConnectReq, Builder> {
    public String channel_id;

    public String user_id;

    public String avatar_url;

    public String nickname;

    public String stage_id;

    public String teacher_id;

    public Builder() {
    }

    /**
     * Each setter stores its argument as given, including null, and returns this builder so calls
     * can be chained before build().
     */
    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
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

    public Builder stage_id(String stage_id) {
      this.stage_id = stage_id;
      return this;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    /**
     * Passes the collected unknown fields along with the builder. A builder obtained from
     * newBuilder() therefore still carries the unknown bytes of the message it came from.
     */
    @Override
    public PublicSchoolStudentAgreeConnectReq build() {
      return new PublicSchoolStudentAgreeConnectReq(this, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED encoding means that, when nested at tag 15 of RequestMessage, this message is
   * preceded by its byte length computed by encodedSize.
   */
  private static final class ProtoAdapter_PublicSchoolStudentAgreeConnectReq extends ProtoAdapter<PublicSchoolStudentAgreeConnectReq> {
    ProtoAdapter_PublicSchoolStudentAgreeConnectReq() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolStudentAgreeConnectReq.class);
    }

    /**
     * Adds each non-null string's tagged size, which is 1 tag byte for tags 1 to 6, a length
     * varint and the UTF-8 bytes, plus the unknown bytes. Example: user_id "42" and stage_id "s"
     * give (1+1+2)+(1+1+1)=7 bytes.
     */
    @Override
    public int encodedSize(PublicSchoolStudentAgreeConnectReq value) {
      return (value.channel_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.nickname) : 0)
          + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.stage_id) : 0)
          + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.teacher_id) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes the six strings in tag order and skips nulls, then appends the unknown bytes
     * unchanged. This output must match encodedSize, or an enclosing length prefix would be wrong.
     */
    @Override
    public void encode(ProtoWriter writer, PublicSchoolStudentAgreeConnectReq value) throws IOException {
      if (value.channel_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname);
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.stage_id);
      if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.teacher_id);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Loops until nextTag returns -1. Known tags go through the builder setters, so a repeated tag
     * keeps the last value seen; the reader token from beginMessage must be handed back to
     * endMessage.
     */
    @Override
    public PublicSchoolStudentAgreeConnectReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are decoded raw by their wire encoding and kept as unknown fields,
          // so a sender using newer tags does not lose data when this message is re-encoded.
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
     * Keeps all six strings and drops only the unknown fields.
     */
    @Override
    public PublicSchoolStudentAgreeConnectReq redact(PublicSchoolStudentAgreeConnectReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
