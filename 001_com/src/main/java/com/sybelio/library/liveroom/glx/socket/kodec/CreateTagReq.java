/*
 * Protobuf request carrying one int64 timestamp (field 1), encoded and decoded through the Wire
 * runtime. The message is immutable and is built with Builder. Its ADAPTER writes the timestamp
 * only when non-null, followed by any unknown fields kept from decoding. Decode keeps tags it does
 * not recognise, so they are written back on the next encode.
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
 * 三分屏打点请求
 */
public final class CreateTagReq extends Message<CreateTagReq, CreateTagReq.Builder> {
  public static final ProtoAdapter<CreateTagReq> ADAPTER = new ProtoAdapter_CreateTagReq();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for timestamp. Decode leaves an absent timestamp null rather than filling this
   * in.
   */
  public static final Long DEFAULT_TIMESTAMP = 0L;

  /**
   * Field 1 as an INT64 varint; null when absent.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  public CreateTagReq(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.timestamp = builder.timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof CreateTagReq)) return false;
    CreateTagReq o = (CreateTagReq) other;
    // Unknown fields take part in equality, so two requests with the same timestamp can still be
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    // Cached in the inherited field, where 0 means not yet computed; a null timestamp adds 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    // timestamp 42 gives ", timestamp=42" and then CreateTagReq{timestamp=42}; a null timestamp
    // gives CreateTagReq{}.
    return builder.replace(0, 2, "CreateTagReq{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CreateTagReq, Builder> {
    public Long timestamp;

    public Builder() {
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public CreateTagReq build() {
      return new CreateTagReq(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateTagReq extends ProtoAdapter<CreateTagReq> {
    ProtoAdapter_CreateTagReq() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateTagReq.class);
    }

    @Override
    public int encodedSize(CreateTagReq value) {
      // timestamp 1000 needs a 2-byte varint plus 1 key byte, 3 in all; any negative timestamp
      // takes 11.
      return (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.timestamp) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateTagReq value) throws IOException {
      if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateTagReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1; a repeated tag 1 overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are kept with their wire encoding so encode writes them back.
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
    public CreateTagReq redact(CreateTagReq value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
