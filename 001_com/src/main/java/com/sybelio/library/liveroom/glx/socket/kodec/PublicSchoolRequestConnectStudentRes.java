/*
 * Defines a protobuf message with a single optional string, channel_id under tag 1, together with
 * its Builder and a nested ProtoAdapter. Reading goes through the adapter into a Builder and then
 * build(), while newBuilder() copies a message back into a Builder for changes. Tags other than 1
 * are preserved as unknown fields, so they affect equality and hashing and are written back out on
 * encode.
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

public final class PublicSchoolRequestConnectStudentRes extends Message<PublicSchoolRequestConnectStudentRes, PublicSchoolRequestConnectStudentRes.Builder> {
  public static final ProtoAdapter<PublicSchoolRequestConnectStudentRes> ADAPTER = new ProtoAdapter_PublicSchoolRequestConnectStudentRes();

  private static final long serialVersionUID = 0L;

  /**
   * Not used by decode; when tag 1 is missing, channel_id stays null.
   */
  public static final String DEFAULT_CHANNEL_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String channel_id;

  public PublicSchoolRequestConnectStudentRes(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = builder.channel_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolRequestConnectStudentRes)) return false;
    PublicSchoolRequestConnectStudentRes o = (PublicSchoolRequestConnectStudentRes) other;
    // Equal only when both the unknown bytes and channel_id match, with two nulls counting as a
    // match.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id);
  }

  @Override
  public int hashCode() {
    // Combines the unknown-field hash with channel_id's hash as unknown * 37 + hash, using 0 for
    // null. The inherited cache is reused on later calls unless the result is zero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    // With channel_id unset the buffer is empty, and replace(0, 2, ...) still works because the
    // end index is clamped to the length, yielding PublicSchoolRequestConnectStudentRes{}.
    return builder.replace(0, 2, "PublicSchoolRequestConnectStudentRes{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    // Includes unknown fields so a rebuilt message equals the original.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<PublicSchoolRequestConnectStudentRes, Builder> {
    public String channel_id;

    public Builder() {
    }

    /**
     * Returns the builder for chaining; null makes the field absent from the encoding.
     */
    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    @Override
    public PublicSchoolRequestConnectStudentRes build() {
      return new PublicSchoolRequestConnectStudentRes(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolRequestConnectStudentRes extends ProtoAdapter<PublicSchoolRequestConnectStudentRes> {
    ProtoAdapter_PublicSchoolRequestConnectStudentRes() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolRequestConnectStudentRes.class);
    }

    @Override
    public int encodedSize(PublicSchoolRequestConnectStudentRes value) {
      // channel_id "ch1" gives 1 tag byte + 1 length byte + 3 data bytes = 5, plus the size of any
      // retained unknown bytes. This must match what encode writes.
      return (value.channel_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolRequestConnectStudentRes value) throws IOException {
      if (value.channel_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id);
      // Unknown bytes always follow the known field in the output.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PublicSchoolRequestConnectStudentRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A second tag 1 in the input replaces the first, so the last value read is kept.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognized tags are decoded by wire type and stored for re-emission.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PublicSchoolRequestConnectStudentRes redact(PublicSchoolRequestConnectStudentRes value) {
      // Removes unknown fields and keeps channel_id, which carries no redaction mark.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
