/*
 * Defines a protobuf message with two optional strings, user_id under tag 1 and stage_id under tag
 * 2, plus a Builder and a nested ProtoAdapter. The adapter decodes by feeding each tag into a
 * fresh Builder and calling build(), and encodes by writing the set fields followed by any
 * retained unknown bytes. Equality, hashing and toString all skip or tolerate null fields, since
 * either field may be absent on the wire.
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

public final class PublicSchoolRequestConnectStudentReq extends Message<PublicSchoolRequestConnectStudentReq, PublicSchoolRequestConnectStudentReq.Builder> {
  public static final ProtoAdapter<PublicSchoolRequestConnectStudentReq> ADAPTER = new ProtoAdapter_PublicSchoolRequestConnectStudentReq();

  private static final long serialVersionUID = 0L;

  /**
   * These constants are never applied by decode, so a missing tag leaves its field null.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_STAGE_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String user_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String stage_id;

  /**
   * Takes the builder's two strings and the unknown bytes collected by buildUnknownFields.
   */
  public PublicSchoolRequestConnectStudentReq(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = builder.user_id;
    this.stage_id = builder.stage_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolRequestConnectStudentReq)) return false;
    PublicSchoolRequestConnectStudentReq o = (PublicSchoolRequestConnectStudentReq) other;
    // Unknown bytes are compared first; a mismatch there makes the messages unequal even when both
    // strings match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(stage_id, o.stage_id);
  }

  @Override
  public int hashCode() {
    // Computed as ((unknown * 37 + hash of user_id) * 37 + hash of stage_id), with a null field
    // counting as 0. The result is cached in the inherited field unless it comes out as zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    // With only stage_id "s1" set, the buffer holds ", stage_id=s1", and dropping the first two
    // characters gives PublicSchoolRequestConnectStudentReq{stage_id=s1}.
    return builder.replace(0, 2, "PublicSchoolRequestConnectStudentReq{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.stage_id = stage_id;
    // Copying the unknown fields keeps them through a newBuilder and build cycle.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<PublicSchoolRequestConnectStudentReq, Builder> {
    public String user_id;

    public String stage_id;

    public Builder() {
    }

    /**
     * Setters return this for chaining; their order does not matter, and null unsets the field.
     */
    public Builder stage_id(String stage_id) {
      this.stage_id = stage_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    @Override
    public PublicSchoolRequestConnectStudentReq build() {
      return new PublicSchoolRequestConnectStudentReq(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolRequestConnectStudentReq extends ProtoAdapter<PublicSchoolRequestConnectStudentReq> {
    ProtoAdapter_PublicSchoolRequestConnectStudentReq() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolRequestConnectStudentReq.class);
    }

    @Override
    public int encodedSize(PublicSchoolRequestConnectStudentReq value) {
      // user_id "u7" alone costs one tag byte, one length byte and two data bytes, so 4. An absent
      // stage_id adds 0, and unknown bytes are added at their raw size.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stage_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolRequestConnectStudentReq value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stage_id);
      // Writes tag 1 before tag 2 and then the raw unknown bytes, matching the total from
      // encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PublicSchoolRequestConnectStudentReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag signals the end of this message with -1. A repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Any tag other than 1 or 2 is read according to its wire type and kept, so
            // re-encoding reproduces it.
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
    public PublicSchoolRequestConnectStudentReq redact(PublicSchoolRequestConnectStudentReq value) {
      // Clears unknown fields only. user_id and stage_id are returned as they were, since neither
      // is flagged for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
