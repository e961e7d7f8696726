/*
 * Protocol-buffer message in the Wire library's form that carries one optional string, id, in
 * field 1. Instances come from Builder or are decoded by the static ADAPTER. Fields with other
 * tags are kept as unknown fields, written back on encode and included in equality. newBuilder
 * copies id and the unknown fields, and redact uses it to drop the unknown fields.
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

public final class Ack extends Message<Ack, Ack.Builder> {
  /**
   * Reads and writes the message in protobuf wire format; a null id is left out of the output.
   */
  public static final ProtoAdapter<Ack> ADAPTER = new ProtoAdapter_Ack();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String id;

  public Ack(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.id = builder.id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ack)) return false;
    Ack o = (Ack) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(id, o.id);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // result that is genuinely 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (id != null ? id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (id != null) builder.append(", id=").append(id);
    // Each field is written with a leading ", " and the first two characters are then replaced by
    // the prefix: id "x" gives "Ack{id=x}", and with no id the empty builder becomes "Ack{}".
    return builder.replace(0, 2, "Ack{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.id = id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_Ack extends ProtoAdapter<Ack> {
    ProtoAdapter_Ack() {
      super(FieldEncoding.LENGTH_DELIMITED, Ack.class);
    }

    @Override
    public int encodedSize(Ack value) {
      return (value.id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ack value) throws IOException {
      if (value.id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ack decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the message. Unrecognised tags are decoded raw by their
      // wire encoding and kept, so re-encoding preserves them.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.id(ProtoAdapter.STRING.decode(reader)); break;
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
    public Ack redact(Ack value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed; id is kept unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<Ack, Builder> {
    public String id;

    public Builder() {
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    @Override
    public Ack build() {
      // Attaches the unknown fields added through addUnknownField or addUnknownFields to the new
      // message.
      return new Ack(this, super.buildUnknownFields());
    }
  }
}
