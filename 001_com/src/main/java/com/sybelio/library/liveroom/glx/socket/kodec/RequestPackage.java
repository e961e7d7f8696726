/*
 * Holds one outbound packet as an immutable protobuf message with two optional fields: a nested
 * CommunicationFrame under tag 1 and an opaque byte payload under tag 2. Callers set fields on a
 * Builder and call build(). The static ADAPTER measures the message with encodedSize, writes it
 * with encode, and decode rebuilds an instance from a ProtoReader through the same Builder. Tags
 * other than 1 and 2 survive a decode as unknown fields and are written back after the known ones,
 * while redact drops them.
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
 * 客户端请求包: head frame and the encoded RequestMessage
 */
public final class RequestPackage extends Message<RequestPackage, RequestPackage.Builder> {
  public static final ProtoAdapter<RequestPackage> ADAPTER = new ProtoAdapter_RequestPackage();

  private static final long serialVersionUID = 0L;

  /**
   * Nothing in this class reads this constant. An absent logical_frame stays null in the builder,
   * in the constructor and after decode, so a caller that needs an empty payload must supply it
   * itself.
   */
  public static final ByteString DEFAULT_LOGICAL_FRAME = ByteString.EMPTY;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.CommunicationFrame#ADAPTER"
  )
  public final CommunicationFrame head_frame;

  /**
   * The payload is carried as raw bytes: encode, decode and redact never look inside it, so its
   * format is set entirely by whoever builds the package.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString logical_frame;

  public RequestPackage(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.head_frame = builder.head_frame;
    this.logical_frame = builder.logical_frame;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.head_frame = head_frame;
    builder.logical_frame = logical_frame;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestPackage)) return false;
    RequestPackage o = (RequestPackage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(head_frame, o.head_frame)
        && Internal.equals(logical_frame, o.logical_frame);
  }

  @Override
  public int hashCode() {
    // The mixed value is cached in the inherited hashCode field, with 0 meaning not yet computed.
    // A message whose mix comes out as exactly 0 is recomputed on every call, which still gives
    // the right answer because the fields are final.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (head_frame != null ? head_frame.hashCode() : 0);
      result = result * 37 + (logical_frame != null ? logical_frame.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (head_frame != null) builder.append(", head_frame=").append(head_frame);
    if (logical_frame != null) builder.append(", logical_frame=").append(logical_frame);
    // Each present field appends a leading ", " and replace(0, 2, ...) overwrites the first such
    // pair with the class name. When both fields are null the builder is empty, replace clamps its
    // end to 0, and the result is "RequestPackage{}".
    return builder.replace(0, 2, "RequestPackage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RequestPackage, Builder> {
    public CommunicationFrame head_frame;

    public ByteString logical_frame;

    public Builder() {
    }

    public Builder head_frame(CommunicationFrame head_frame) {
      this.head_frame = head_frame;
      return this;
    }

    public Builder logical_frame(ByteString logical_frame) {
      this.logical_frame = logical_frame;
      return this;
    }

    @Override
    public RequestPackage build() {
      return new RequestPackage(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RequestPackage extends ProtoAdapter<RequestPackage> {
    ProtoAdapter_RequestPackage() {
      super(FieldEncoding.LENGTH_DELIMITED, RequestPackage.class);
    }

    @Override
    public int encodedSize(RequestPackage value) {
      // This total must match the bytes encode writes, because an enclosing length-delimited field
      // writes it as the length prefix. Example: head_frame null and a 3-byte logical_frame give 1
      // key byte (0x12) + 1 length byte + 3 data bytes = 5, plus the unknown-field byte count.
      return (value.head_frame != null ? CommunicationFrame.ADAPTER.encodedSizeWithTag(1, value.head_frame) : 0)
          + (value.logical_frame != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.logical_frame) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RequestPackage value) throws IOException {
      if (value.head_frame != null) CommunicationFrame.ADAPTER.encodeWithTag(writer, 1, value.head_frame);
      if (value.logical_frame != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.logical_frame);
      // Unknown fields go out after the known tags, so a decoded package whose input had them
      // interleaved re-encodes with the same content but possibly a different byte order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RequestPackage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the reader reaches the end of this message's bytes. A tag seen
      // twice calls the setter again, so the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.head_frame(CommunicationFrame.ADAPTER.decode(reader)); break;
          case 2: builder.logical_frame(ProtoAdapter.BYTES.decode(reader)); break;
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
    public RequestPackage redact(RequestPackage value) {
      Builder builder = value.newBuilder();
      // Only the nested frame is passed to its own redactor. The logical_frame bytes are kept as
      // they are, and unknown fields are cleared.
      if (builder.head_frame != null) builder.head_frame = CommunicationFrame.ADAPTER.redact(builder.head_frame);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
