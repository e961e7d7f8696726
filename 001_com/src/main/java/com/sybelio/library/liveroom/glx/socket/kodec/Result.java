/*
 * Holds a protobuf message with an int32 `code` at tag 1 and a string `msg` at tag 2. Instances
 * are immutable and are made through Builder, either by hand or by the nested adapter while it
 * decodes. Decoding sends tags 1 and 2 into the builder and keeps any other tag as unknown bytes.
 * Encoding writes those unknown bytes back after the known fields, so unrecognised data survives a
 * decode/encode round trip. An absent field stays null, because nothing here fills in DEFAULT_CODE
 * or DEFAULT_MSG.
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
 * 请求结果, code 0 (or absent) is success
 */
public final class Result extends Message<Result, Result.Builder> {
  /**
   * One shared adapter instance. The constructor hands it to Message, so serialising through the
   * base class runs ProtoAdapter_Result.
   */
  public static final ProtoAdapter<Result> ADAPTER = new ProtoAdapter_Result();

  private static final long serialVersionUID = 0L;

  /**
   * Declared only: neither the builder nor decode applies it, so a message without tag 1 has code
   * == null, not 0.
   */
  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MSG = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  /**
   * Copies the builder's values as they are, nulls included. unknownFields holds the raw bytes of
   * tags this class does not model.
   */
  public Result(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.code = builder.code;
    this.msg = builder.msg;
  }

  /**
   * Copies the known fields and the unknown bytes, so changing one field and calling build() keeps
   * everything else the message carried.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.code = code;
    builder.msg = msg;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown bytes take part in equality, so two messages with the same code and msg but different
   * extra tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Result)) return false;
    Result o = (Result) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(code, o.code)
        && Internal.equals(msg, o.msg);
  }

  @Override
  public int hashCode() {
    // The hash is cached in Message's hashCode field, with 0 meaning "not yet computed". A hash
    // that truly works out to 0 is simply recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (code != null ? code.hashCode() : 0);
      result = result * 37 + (msg != null ? msg.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (code != null) builder.append(", code=").append(code);
    if (msg != null) builder.append(", msg=").append(msg);
    // replace(0, 2, ...) swaps the leading ", " for the prefix. For example, code=3 and msg="x"
    // gives "Result{code=3, msg=x}". With both fields null the buffer is empty and the result is
    // "Result{}".
    return builder.replace(0, 2, "Result{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Result, Builder> {
    public Integer code;

    public String msg;

    public Builder() {
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public Result build() {
      // buildUnknownFields gathers the tags that decode passed to addUnknownField.
      return new Result(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Result extends ProtoAdapter<Result> {
    ProtoAdapter_Result() {
      // LENGTH_DELIMITED because a message nested inside another is written as length-prefixed
      // bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Result.class);
    }

    @Override
    public int encodedSize(Result value) {
      // Must agree byte for byte with encode: a null field adds 0, and the unknown bytes are
      // counted last.
      return (value.code != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.code) : 0)
          + (value.msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.msg) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Result value) throws IOException {
      if (value.code != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.code);
      if (value.msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.msg);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Result decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the reader reaches the end of the bounds opened by beginMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          // An unrecognised tag is read raw according to its wire type and stored, so re-encoding
          // reproduces it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened above; it needs the token that beginMessage returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Result redact(Result value) {
      // Only the unknown fields are dropped. No field is marked redacted, so code and msg stay
      // visible.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
