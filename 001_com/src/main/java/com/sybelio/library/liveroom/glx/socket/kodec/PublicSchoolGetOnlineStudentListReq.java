/*
 * Empty protobuf request for the list of online students, using the Wire runtime; it carries no
 * fields, so what it asks for lies in its type alone. Decoding walks every tag between
 * beginMessage and endMessage and stores each one as an unknown field. Encoding writes those bytes
 * back unchanged, which keeps it in step with encodedSize. newBuilder copies the unknown bytes
 * into a fresh Builder, and both build() and redact rely on that.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class PublicSchoolGetOnlineStudentListReq extends Message<PublicSchoolGetOnlineStudentListReq, PublicSchoolGetOnlineStudentListReq.Builder> {
  public static final ProtoAdapter<PublicSchoolGetOnlineStudentListReq> ADAPTER = new ProtoAdapter_PublicSchoolGetOnlineStudentListReq();

  private static final long serialVersionUID = 0L;

  public PublicSchoolGetOnlineStudentListReq(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PublicSchoolGetOnlineStudentListReq;
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    return builder.replace(0, 2, "PublicSchoolGetOnlineStudentListReq{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<PublicSchoolGetOnlineStudentListReq, Builder> {
    @Override
    public PublicSchoolGetOnlineStudentListReq build() {
      return new PublicSchoolGetOnlineStudentListReq(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolGetOnlineStudentListReq extends ProtoAdapter<PublicSchoolGetOnlineStudentListReq> {
    ProtoAdapter_PublicSchoolGetOnlineStudentListReq() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolGetOnlineStudentListReq.class);
    }

    @Override
    public PublicSchoolGetOnlineStudentListReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed to endMessage after the loop, so the reader can
      // close this message's length-delimited span before returning.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // peekFieldEncoding picks the raw adapter for the field's wire type (varint, fixed32,
        // fixed64 or length-delimited), so an unrecognised field is read whole and kept rather
        // than dropped.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolGetOnlineStudentListReq value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PublicSchoolGetOnlineStudentListReq value) {
      return value.unknownFields().size();
    }

    @Override
    public PublicSchoolGetOnlineStudentListReq redact(PublicSchoolGetOnlineStudentListReq value) {
      Builder builder = value.newBuilder();
      // Dropping the unknown fields leaves nothing, so the redacted request encodes to zero bytes.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
