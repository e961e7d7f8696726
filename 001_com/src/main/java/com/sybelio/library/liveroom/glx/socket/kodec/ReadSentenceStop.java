/*
 * Holds a single optional question_id string at tag 1, plus unknown fields kept from decoding. A
 * Builder sets the value and build() freezes it; the private adapter converts the message to and
 * from protobuf bytes. Unrecognised tags survive a decode-then-encode round trip.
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
 * 停止跟读
 */
public final class ReadSentenceStop extends Message<ReadSentenceStop, ReadSentenceStop.Builder> {
  public static final ProtoAdapter<ReadSentenceStop> ADAPTER = new ProtoAdapter_ReadSentenceStop();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding does not apply this default: a message without tag 1 has a null question_id.
   */
  public static final String DEFAULT_QUESTION_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  public ReadSentenceStop(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = builder.question_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ReadSentenceStop)) return false;
    ReadSentenceStop o = (ReadSentenceStop) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(question_id, o.question_id);
  }

  /**
   * Cached after the first computation. With unknown-field hash h and question_id "a" (hash 97),
   * the result is h*37+97.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Prints "ReadSentenceStop{question_id=q}" when question_id is "q". When it is null, nothing is
   * appended, the clamped replace still works on the empty buffer, and the output is
   * "ReadSentenceStop{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    return builder.replace(0, 2, "ReadSentenceStop{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<ReadSentenceStop, Builder> {
    public String question_id;

    public Builder() {
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    @Override
    public ReadSentenceStop build() {
      return new ReadSentenceStop(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReadSentenceStop extends ProtoAdapter<ReadSentenceStop> {
    ProtoAdapter_ReadSentenceStop() {
      super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceStop.class);
    }

    /**
     * For question_id "abc" the size is 1 tag byte + 1 length byte + 3 = 5, plus the unknown
     * bytes. An unset question_id contributes 0.
     */
    @Override
    public int encodedSize(ReadSentenceStop value) {
      return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReadSentenceStop value) throws IOException {
      if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until -1. If tag 1 appears more than once, the last string read is kept.
     */
    @Override
    public ReadSentenceStop decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          // Any tag other than 1 is kept raw as an unknown field, so it is written back by encode.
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

    /**
     * Keeps question_id and removes only the unknown fields.
     */
    @Override
    public ReadSentenceStop redact(ReadSentenceStop value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
