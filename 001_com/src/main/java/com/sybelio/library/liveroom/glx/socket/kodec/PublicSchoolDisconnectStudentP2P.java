/*
 * Carries two optional strings, stage_id and channel_id, as a Wire protobuf message with
 * conversion to and from protobuf bytes. Values are set on a Builder, whose build() passes them
 * with any retained unknown fields to the constructor. The private adapter behind ADAPTER encodes
 * present fields under tags 1 and 2 and decodes tags back through a new Builder. newBuilder
 * reverses construction, and redact builds from it after clearing unknown fields.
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

public final class PublicSchoolDisconnectStudentP2P extends Message<PublicSchoolDisconnectStudentP2P, PublicSchoolDisconnectStudentP2P.Builder> {
  /**
   * Shared adapter given to the Message superclass, through which Wire serialises this type.
   */
  public static final ProtoAdapter<PublicSchoolDisconnectStudentP2P> ADAPTER = new ProtoAdapter_PublicSchoolDisconnectStudentP2P();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_STAGE_ID = "";

  public static final String DEFAULT_CHANNEL_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String stage_id;

  /**
   * channel_id is tag 2 here but tag 3 in the other messages of this package, so changing a tag
   * number breaks decoding of bytes already sent.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String channel_id;

  /**
   * Stores the builder's references directly; unknownFields keeps bytes of unrecognised tags for
   * later re-encoding.
   */
  public PublicSchoolDisconnectStudentP2P(PublicSchoolDisconnectStudentP2P.Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.stage_id = builder.stage_id;
    this.channel_id = builder.channel_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolDisconnectStudentP2P)) return false;
    PublicSchoolDisconnectStudentP2P o = (PublicSchoolDisconnectStudentP2P) other;
    // Equal only when unknown fields match as well as both strings; a null string equals only
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(stage_id, o.stage_id)
        && Internal.equals(channel_id, o.channel_id);
  }

  @Override
  public int hashCode() {
    // A stored 0 means uncomputed, so the hash is rebuilt from unknown fields and both strings
    // with multiplier 37, then cached in the superclass field.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    // With only channel_id "c" set, the buffer holds ", channel_id=c", and replacing its leading
    // ", " gives PublicSchoolDisconnectStudentP2P{channel_id=c}; an empty buffer gives
    // PublicSchoolDisconnectStudentP2P{}.
    return builder.replace(0, 2, "PublicSchoolDisconnectStudentP2P{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.stage_id = stage_id;
    builder.channel_id = channel_id;
    // Copying unknown fields means a message rebuilt from this builder encodes to the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Fluent setters assign without checks; null marks a field absent.
   */
  public static final class Builder extends Message.Builder<PublicSchoolDisconnectStudentP2P, Builder> {
    public String stage_id;

    public String channel_id;

    public Builder() {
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
    public PublicSchoolDisconnectStudentP2P build() {
      return new PublicSchoolDisconnectStudentP2P(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolDisconnectStudentP2P extends ProtoAdapter<PublicSchoolDisconnectStudentP2P> {
    ProtoAdapter_PublicSchoolDisconnectStudentP2P() {
      // Declares the message length-delimited, so a nesting message prefixes it with its byte
      // length.
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolDisconnectStudentP2P.class);
    }

    @Override
    public int encodedSize(PublicSchoolDisconnectStudentP2P value) {
      // Mirrors encode exactly: channel_id "xy" costs one key byte, one length byte and two data
      // bytes, 4 in all, and a null field costs 0.
      return (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.stage_id) : 0)
          + (value.channel_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.channel_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolDisconnectStudentP2P value) throws IOException {
      // Tag order first, then unknown bytes appended unchanged.
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.stage_id);
      if (value.channel_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.channel_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PublicSchoolDisconnectStudentP2P decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the end of this message; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          // Unknown tags are decoded by wire type and kept on the builder rather than discarded.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the nesting opened by beginMessage using its token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PublicSchoolDisconnectStudentP2P redact(PublicSchoolDisconnectStudentP2P value) {
      // Both strings are kept; only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
