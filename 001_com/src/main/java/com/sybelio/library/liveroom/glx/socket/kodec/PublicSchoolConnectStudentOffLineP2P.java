/*
 * Carries up to three optional strings, stage_id, user_id and channel_id, as a Wire protobuf
 * message and converts it to and from protobuf bytes. Callers fill a Builder and call build(),
 * which passes the builder's values and any retained unknown fields to the constructor. The nested
 * adapter, exposed as ADAPTER, writes each non-null field under its tag and reads tags back into a
 * fresh Builder. newBuilder copies a message back into a Builder, so building from it yields an
 * equal message; redact uses that path to drop unknown fields.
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

public final class PublicSchoolConnectStudentOffLineP2P extends Message<PublicSchoolConnectStudentOffLineP2P, PublicSchoolConnectStudentOffLineP2P.Builder> {
  /**
   * One shared adapter instance, handed to the Message superclass in the constructor; Wire's
   * encode and decode calls for this type go through it.
   */
  public static final ProtoAdapter<PublicSchoolConnectStudentOffLineP2P> ADAPTER = new ProtoAdapter_PublicSchoolConnectStudentOffLineP2P();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STAGE_ID = "";

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_CHANNEL_ID = "";

  /**
   * Tag numbers fix each field's identity on the wire: stage_id is tag 1 here, while
   * PublicSchoolDisconnectStudentReq puts user_id at tag 1, so bytes of one type do not decode as
   * the other. A null field means absent and is never written.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String stage_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String user_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String channel_id;

  /**
   * Takes the builder's three references as they are; unknownFields holds bytes for tags this
   * class does not recognise, kept so that re-encoding reproduces them.
   */
  public PublicSchoolConnectStudentOffLineP2P(PublicSchoolConnectStudentOffLineP2P.Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stage_id = builder.stage_id;
    this.user_id = builder.user_id;
    this.channel_id = builder.channel_id;
  }

  /**
   * Unknown fields take part in equality, so two messages with identical strings but different
   * unrecognised bytes are unequal; Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolConnectStudentOffLineP2P)) return false;
    PublicSchoolConnectStudentOffLineP2P o = (PublicSchoolConnectStudentOffLineP2P) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stage_id, o.stage_id)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(channel_id, o.channel_id);
  }

  @Override
  public int hashCode() {
    // The result is cached in the superclass field hashCode, with 0 meaning not yet computed, so a
    // message whose real hash is 0 is recomputed on each call. Each field is folded in with
    // multiplier 37, and a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    // Every appended part starts with ", ", so swapping the first two characters for the class
    // name and brace turns stage_id "s" and channel_id "c" into
    // PublicSchoolConnectStudentOffLineP2P{stage_id=s, channel_id=c}. With all fields null the
    // buffer is empty, replace clamps its end to 0, and the result is
    // PublicSchoolConnectStudentOffLineP2P{}.
    return builder.replace(0, 2, "PublicSchoolConnectStudentOffLineP2P{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stage_id = stage_id;
    builder.user_id = user_id;
    builder.channel_id = channel_id;
    // Carrying the unknown fields over lets a rebuilt message re-encode them; redact clears them
    // afterwards.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Mutable holder whose setters return this for chaining; a setter given null leaves that field
   * out of the encoded bytes.
   */
  public static final class Builder extends Message.Builder<PublicSchoolConnectStudentOffLineP2P, Builder> {
    public String stage_id;

    public String user_id;

    public String channel_id;

    public Builder() {
    }

    public Builder stage_id(String stage_id) {
      this.stage_id = stage_id;
      return this;
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    @Override
    public PublicSchoolConnectStudentOffLineP2P build() {
      return new PublicSchoolConnectStudentOffLineP2P(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolConnectStudentOffLineP2P extends ProtoAdapter<PublicSchoolConnectStudentOffLineP2P> {
    ProtoAdapter_PublicSchoolConnectStudentOffLineP2P() {
      // LENGTH_DELIMITED means that, when nested inside another message, this one travels as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolConnectStudentOffLineP2P.class);
    }

    @Override
    public int encodedSize(PublicSchoolConnectStudentOffLineP2P value) {
      // Must agree byte for byte with encode. Each present string costs one key byte for these
      // small tags, a varint length and its UTF-8 bytes, so stage_id "abc" adds 1 + 1 + 3 = 5;
      // unknown-field bytes are added as stored.
      return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.channel_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.channel_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolConnectStudentOffLineP2P value) throws IOException {
      // Fields go out in tag order and the retained unknown bytes last.
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.channel_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.channel_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PublicSchoolConnectStudentOffLineP2P decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; a tag seen twice keeps the later
      // value, because each setter simply assigns.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read with the raw adapter for its wire type and stored on the
          // builder, so it survives a decode and re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Hands back the token from beginMessage so the reader restores the enclosing message's
      // limit.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PublicSchoolConnectStudentOffLineP2P redact(PublicSchoolConnectStudentOffLineP2P value) {
      // No field here is marked redacted, so the three strings pass through unchanged and only
      // unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
