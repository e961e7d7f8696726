/*
 * Empty protobuf reply to disconnecting a student, built on the Wire runtime. It declares no
 * fields, so everything read from the wire is kept as unknown fields. The nested adapter's decode
 * gathers every tag into a Builder, and build() turns that into an immutable message. Encode
 * writes those same bytes back, so a decode-then-encode round trip keeps unrecognised data intact.
 * Redact goes through newBuilder and clears the unknown bytes, which yields an instance that
 * encodes to zero bytes.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

/**
 * 断开学生连接响应
 */
public final class PublicSchoolDisconnectStudentRes extends Message<PublicSchoolDisconnectStudentRes, PublicSchoolDisconnectStudentRes.Builder> {
  public static final ProtoAdapter<PublicSchoolDisconnectStudentRes> ADAPTER = new ProtoAdapter_PublicSchoolDisconnectStudentRes();

  private static final long serialVersionUID = 0L;

  /**
   * The builder has no fields of its own, so only the unknown-field bytes it collected reach the
   * message.
   */
  public PublicSchoolDisconnectStudentRes(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PublicSchoolDisconnectStudentRes;
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Nothing is appended first, so replace on the empty builder clamps its end to 0 and just
    // inserts the name, giving PublicSchoolDisconnectStudentRes{}.
    return builder.replace(0, 2, "PublicSchoolDisconnectStudentRes{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<PublicSchoolDisconnectStudentRes, Builder> {
    @Override
    public PublicSchoolDisconnectStudentRes build() {
      return new PublicSchoolDisconnectStudentRes(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolDisconnectStudentRes extends ProtoAdapter<PublicSchoolDisconnectStudentRes> {
    ProtoAdapter_PublicSchoolDisconnectStudentRes() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolDisconnectStudentRes.class);
    }

    @Override
    public PublicSchoolDisconnectStudentRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolDisconnectStudentRes value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PublicSchoolDisconnectStudentRes value) {
      // The encoded size is the unknown-field byte count alone, so an instance with none is zero
      // bytes long.
      return value.unknownFields().size();
    }

    @Override
    public PublicSchoolDisconnectStudentRes redact(PublicSchoolDisconnectStudentRes value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
