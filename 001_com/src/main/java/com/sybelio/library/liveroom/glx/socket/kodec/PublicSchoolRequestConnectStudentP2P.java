/*
 * Defines a protobuf message with three optional strings under tags 1, 2 and 3, a Builder for
 * assembling values, and a nested ProtoAdapter that sizes, writes, reads and redacts them.
 * Decoding goes through the adapter, which fills a Builder tag by tag and then calls build().
 * newBuilder() goes the other way, so a message can be copied and changed. Tags not listed here
 * are kept as unknown fields and carried through equals, hashCode and re-encoding, so extra bytes
 * survive a decode-encode round trip.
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

public final class PublicSchoolRequestConnectStudentP2P extends Message<PublicSchoolRequestConnectStudentP2P, PublicSchoolRequestConnectStudentP2P.Builder> {
  public static final ProtoAdapter<PublicSchoolRequestConnectStudentP2P> ADAPTER = new ProtoAdapter_PublicSchoolRequestConnectStudentP2P();

  private static final long serialVersionUID = 0L;

  /**
   * Empty-string defaults for each field. The decoder here never fills them in, so an absent tag
   * leaves its field null.
   */
  public static final String DEFAULT_CHANNEL_ID = "";

  public static final String DEFAULT_STAGE_ID = "";

  public static final String DEFAULT_TEACHER_ID = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String channel_id;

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
  public String teacher_id;

  /**
   * Copies the builder's values at this moment, so changing the builder afterwards does not change
   * this message.
   */
  public PublicSchoolRequestConnectStudentP2P(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.channel_id = builder.channel_id;
    this.stage_id = builder.stage_id;
    this.teacher_id = builder.teacher_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolRequestConnectStudentP2P)) return false;
    PublicSchoolRequestConnectStudentP2P o = (PublicSchoolRequestConnectStudentP2P) other;
    // Unknown fields take part in equality, so two messages with the same three strings but
    // different leftover tag bytes are unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(channel_id, o.channel_id)
        && Internal.equals(stage_id, o.stage_id)
        && Internal.equals(teacher_id, o.teacher_id);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and zero means "not yet computed". A hash
    // that works out to exactly zero is therefore recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (channel_id != null ? channel_id.hashCode() : 0);
      result = result * 37 + (stage_id != null ? stage_id.hashCode() : 0);
      result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (channel_id != null) builder.append(", channel_id=").append(channel_id);
    if (stage_id != null) builder.append(", stage_id=").append(stage_id);
    if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
    // Each present field adds a leading ", ", and replace(0, 2, ...) swaps the first one for the
    // class name and brace. With only channel_id "a" set this gives
    // PublicSchoolRequestConnectStudentP2P{channel_id=a}; with nothing set, the empty buffer
    // becomes the name followed by {}.
    return builder.replace(0, 2, "PublicSchoolRequestConnectStudentP2P{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.channel_id = channel_id;
    builder.stage_id = stage_id;
    builder.teacher_id = teacher_id;
    // Carrying the unknown fields over means newBuilder().build() yields a message equal to this
    // one.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<PublicSchoolRequestConnectStudentP2P, Builder> {
    public String channel_id;

    public String stage_id;

    public String teacher_id;

    public Builder() {
    }

    /**
     * Each setter returns the same Builder so calls can be chained. Passing null clears the field,
     * which is then left out of encoding.
     */
    public Builder channel_id(String channel_id) {
      this.channel_id = channel_id;
      return this;
    }

    public Builder stage_id(String stage_id) {
      this.stage_id = stage_id;
      return this;
    }

    public Builder teacher_id(String teacher_id) {
      this.teacher_id = teacher_id;
      return this;
    }

    @Override
    public PublicSchoolRequestConnectStudentP2P build() {
      // buildUnknownFields collects whatever addUnknownField or addUnknownFields gathered on this
      // builder.
      return new PublicSchoolRequestConnectStudentP2P(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolRequestConnectStudentP2P extends ProtoAdapter<PublicSchoolRequestConnectStudentP2P> {
    ProtoAdapter_PublicSchoolRequestConnectStudentP2P() {
      // LENGTH_DELIMITED means that when this message is nested inside another, it is written as a
      // length prefix followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolRequestConnectStudentP2P.class);
    }

    @Override
    public int encodedSize(PublicSchoolRequestConnectStudentP2P value) {
      // Must agree byte for byte with encode. A set string under a tag from 1 to 15 costs one tag
      // byte, a varint length and its UTF-8 bytes, so channel_id "abc" adds 1 + 1 + 3 = 5.
      return (value.channel_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.channel_id) : 0)
          + (value.stage_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.stage_id) : 0)
          + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolRequestConnectStudentP2P value) throws IOException {
      if (value.channel_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.channel_id);
      if (value.stage_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.stage_id);
      if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
      // Known fields go out in tag order, and the retained unknown bytes are appended after them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PublicSchoolRequestConnectStudentP2P decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a tag appears twice, the later
      // value wins because the setter simply replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.channel_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.stage_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unrecognized tags are read with the raw adapter for their wire type and stored, so
            // encode writes them out again unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must run after the loop and before build, closing the scope that beginMessage opened,
      // identified by the saved token.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PublicSchoolRequestConnectStudentP2P redact(PublicSchoolRequestConnectStudentP2P value) {
      // Only unknown fields are stripped. The three strings stay because none of them is marked
      // for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
