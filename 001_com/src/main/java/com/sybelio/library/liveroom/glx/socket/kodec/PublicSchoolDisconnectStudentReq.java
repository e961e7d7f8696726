/*
 * Carries three optional strings, user_id, stage_id and channel_id, as a Wire protobuf message,
 * with conversion to and from protobuf bytes. Values reach the message through a Builder, whose
 * build() passes them and any retained unknown fields to the constructor. ADAPTER holds the
 * private adapter that writes present fields under tags 1 to 3 and reads them back through a new
 * Builder. newBuilder copies a message into a Builder; redact builds from that copy after clearing
 * its unknown fields.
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

public final class PublicSchoolDisconnectStudentReq extends Message<PublicSchoolDisconnectStudentReq, PublicSchoolDisconnectStudentReq.Builder> {
  /**
   * Single adapter shared by every instance and given to the superclass, used whenever Wire
   * encodes or decodes this type.
   */
  public static final ProtoAdapter<PublicSchoolDisconnectStudentReq> ADAPTER = new ProtoAdapter_PublicSchoolDisconnectStudentReq();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_STAGE_ID = "";

  public static final String DEFAULT_CHANNEL_ID = "";

  /**
   * user_id is tag 1 here, whereas PublicSchoolConnectStudentOffLineP2P gives tag 1 to stage_id;
   * the same bytes therefore land in different fields depending on which type decodes them.
   */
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

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String channel_id;

  /**
   * Copies the three builder references without checks; unknownFields holds bytes of tags this
   * class does not know, so they are re-emitted on encode.
   */
  public PublicSchoolDisconnectStudentReq(PublicSchoolDisconnectStudentReq.Builder builder,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = builder.user_id;
    this.stage_id = builder.stage_id;
    this.channel_id = builder.channel_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolDisconnectStudentReq)) return false;
    PublicSchoolDisconnectStudentReq o = (PublicSchoolDisconnectStudentReq) other;
    // Unknown fields count toward equality, so messages with the same three strings but different
    // extra bytes are unequal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(stage_id, o.stage_id)
        && Internal.equals(channel_id, o.channel_id);
  }

  @Override
  public int hashCode() {
    // Cached in the superclass field, where 0 means not yet computed; unknown fields seed the
    // value and each string adds its hash after a multiply by 37, null adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    // Each present field appends ", name=value", so dropping the first ", " in favour of the class
    // name and brace turns user_id "u" and stage_id "s" into
    // PublicSchoolDisconnectStudentReq{user_id=u, stage_id=s}. With all fields null the result is
    // PublicSchoolDisconnectStudentReq{}.
    return builder.replace(0, 2, "PublicSchoolDisconnectStudentReq{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.stage_id = stage_id;
    builder.channel_id = channel_id;
    // Keeping unknown fields lets a message rebuilt from this builder match the original in equals
    // and in its bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable, chainable holder; every field starts null, which encode treats as absent.
   */
  public static final class Builder extends Message.Builder<PublicSchoolDisconnectStudentReq, Builder> {
    public String user_id;

    public String stage_id;

    public String channel_id;

    public Builder() {
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder stage_id(String stage_id) {
      this.stage_id = stage_id;
      return this;
    }

    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    @Override
    public PublicSchoolDisconnectStudentReq build() {
      return new PublicSchoolDisconnectStudentReq(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolDisconnectStudentReq extends ProtoAdapter<PublicSchoolDisconnectStudentReq> {
    ProtoAdapter_PublicSchoolDisconnectStudentReq() {
      // LENGTH_DELIMITED makes a nesting message write this one behind a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolDisconnectStudentReq.class);
    }

    @Override
    public int encodedSize(PublicSchoolDisconnectStudentReq value) {
      // Must equal what encode writes: user_id "abcd" takes one key byte, one length byte and four
      // data bytes, 6 in all; null fields add nothing and unknown bytes are counted as stored.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stage_id) : 0)
          + (value.channel_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolDisconnectStudentReq value) throws IOException {
      // Writes fields in tag order, then the unknown bytes last.
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stage_id);
      if (value.channel_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PublicSchoolDisconnectStudentReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a tag seen twice keeps the last
      // value, since setters only assign.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and stored on the
          // builder, so it is kept on re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Passes back the token from beginMessage so the reader restores the enclosing message's
      // limit.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PublicSchoolDisconnectStudentReq redact(PublicSchoolDisconnectStudentReq value) {
      // No field is marked redacted, so the three strings stay and only unknown fields are
      // dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
