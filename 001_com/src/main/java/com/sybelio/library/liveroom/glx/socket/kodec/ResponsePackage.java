/*
 * Models a reply as three optional nested protobuf messages, a head frame (tag 1), a result frame
 * (tag 2) and a logical body (tag 3), plus any unrecognized fields. Immutable instances are made
 * through Builder, and ADAPTER converts them to and from the wire form by handing each present
 * field to that type's own adapter. Absent fields stay null, are skipped when encoding, and count
 * as zero in size, equality and hash. Unknown tags kept by decode are written back unchanged by
 * encode.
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
 * 服务端回包: head frame, result frame and the logical body
 */
public final class ResponsePackage extends Message<ResponsePackage, ResponsePackage.Builder> {
  /**
   * Shared codec for this type; the constructor hands it to the Message base class, and encoding,
   * decoding and redaction all run through it.
   */
  public static final ProtoAdapter<ResponsePackage> ADAPTER = new ProtoAdapter_ResponsePackage();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.CommunicationFrame#ADAPTER"
  )
  public final CommunicationFrame head_frame;

  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Result#ADAPTER"
  )
  public final Result result_frame;

  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage#ADAPTER"
  )
  public final ResponseMessage logical_frame;

  /**
   * Copies the builder's three references without null checks, so any field may be null;
   * unknownFields holds the bytes of tags that decode did not recognize.
   */
  public ResponsePackage(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.head_frame = builder.head_frame;
    this.result_frame = builder.result_frame;
    this.logical_frame = builder.logical_frame;
  }

  @Override
  public Builder newBuilder() {
    // Preloads the fields and unknown bytes, so building the returned builder unchanged gives an
    // equal message.
    Builder builder = new Builder();
    builder.head_frame = head_frame;
    builder.result_frame = result_frame;
    builder.logical_frame = logical_frame;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponsePackage)) return false;
    ResponsePackage o = (ResponsePackage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(head_frame, o.head_frame)
        && Internal.equals(result_frame, o.result_frame)
        && Internal.equals(logical_frame, o.logical_frame);
  }

  @Override
  public int hashCode() {
    // super.hashCode caches the value, with zero meaning not yet computed, so a hash that truly
    // comes out as 0 is recomputed on each call. Example: unknown-field hash 5 and all fields null
    // gives ((5*37)*37)*37 = 253265.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (head_frame != null ? head_frame.hashCode() : 0);
      result = result * 37 + (result_frame != null ? result_frame.hashCode() : 0);
      result = result * 37 + (logical_frame != null ? logical_frame.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (head_frame != null) builder.append(", head_frame=").append(head_frame);
    if (result_frame != null) builder.append(", result_frame=").append(result_frame);
    if (logical_frame != null) builder.append(", logical_frame=").append(logical_frame);
    // Each present field appends text with a leading ", ", and the first two characters are then
    // swapped for the type name; with nothing set the empty text becomes ResponsePackage{}.
    return builder.replace(0, 2, "ResponsePackage{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ResponsePackage, Builder> {
    public CommunicationFrame head_frame;

    public Result result_frame;

    public ResponseMessage logical_frame;

    public Builder() {
    }

    public Builder head_frame(CommunicationFrame head_frame) {
      this.head_frame = head_frame;
      return this;
    }

    public Builder result_frame(Result result_frame) {
      this.result_frame = result_frame;
      return this;
    }

    public Builder logical_frame(ResponseMessage logical_frame) {
      this.logical_frame = logical_frame;
      return this;
    }

    @Override
    public ResponsePackage build() {
      return new ResponsePackage(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ResponsePackage extends ProtoAdapter<ResponsePackage> {
    ProtoAdapter_ResponsePackage() {
      // Length-delimited because, when nested in another message, this one is written as a
      // length-prefixed block of bytes.
      super(FieldEncoding.LENGTH_DELIMITED, ResponsePackage.class);
    }

    @Override
    public int encodedSize(ResponsePackage value) {
      // Each present field adds its tag, length prefix and body; the unknown bytes add their raw
      // size, since encode writes them verbatim.
      return (value.head_frame != null ? CommunicationFrame.ADAPTER.encodedSizeWithTag(1, value.head_frame) : 0)
          + (value.result_frame != null ? Result.ADAPTER.encodedSizeWithTag(2, value.result_frame) : 0)
          + (value.logical_frame != null ? ResponseMessage.ADAPTER.encodedSizeWithTag(3, value.logical_frame) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResponsePackage value) throws IOException {
      if (value.head_frame != null) CommunicationFrame.ADAPTER.encodeWithTag(writer, 1, value.head_frame);
      if (value.result_frame != null) Result.ADAPTER.encodeWithTag(writer, 2, value.result_frame);
      if (value.logical_frame != null) ResponseMessage.ADAPTER.encodeWithTag(writer, 3, value.logical_frame);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResponsePackage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage; a tag seen twice
      // overwrites the earlier value through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.head_frame(CommunicationFrame.ADAPTER.decode(reader)); break;
          case 2: builder.result_frame(Result.ADAPTER.decode(reader)); break;
          case 3: builder.logical_frame(ResponseMessage.ADAPTER.decode(reader)); break;
          default: {
            // The value of an unrecognized tag is read by its wire type so the reader moves past
            // it, and is kept for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the bounds opened with this token; it must follow the loop before the message is
      // built.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ResponsePackage redact(ResponsePackage value) {
      // Redacts each present nested frame through its own adapter and then drops unknown fields,
      // whose contents cannot be checked.
      Builder builder = value.newBuilder();
      if (builder.head_frame != null) builder.head_frame = CommunicationFrame.ADAPTER.redact(builder.head_frame);
      if (builder.result_frame != null) builder.result_frame = Result.ADAPTER.redact(builder.result_frame);
      if (builder.logical_frame != null) builder.logical_frame = ResponseMessage.ADAPTER.redact(builder.logical_frame);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
