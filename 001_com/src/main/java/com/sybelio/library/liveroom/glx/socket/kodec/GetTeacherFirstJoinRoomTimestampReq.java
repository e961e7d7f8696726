/*
 * GetTeacherFirstJoinRoomTimestampReq is a Wire protobuf message with no declared fields, so its
 * content is only ever unknown fields. Its adapter reads every incoming tag into those unknown
 * fields and writes the bytes back out as they are.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class GetTeacherFirstJoinRoomTimestampReq extends Message<GetTeacherFirstJoinRoomTimestampReq, GetTeacherFirstJoinRoomTimestampReq.Builder> {
  public static final ProtoAdapter<GetTeacherFirstJoinRoomTimestampReq> ADAPTER = new ProtoAdapter_GetTeacherFirstJoinRoomTimestampReq();

  private static final long serialVersionUID = 0L;

  public GetTeacherFirstJoinRoomTimestampReq(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof GetTeacherFirstJoinRoomTimestampReq;
  }

  @Override
  public int hashCode() {
    return unknownFields().hashCode();
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // No fields are appended, so the builder is empty; replace clamps its end to length 0, and the
    // result is always "GetTeacherFirstJoinRoomTimestampReq{}".
    return builder.replace(0, 2, "GetTeacherFirstJoinRoomTimestampReq{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<GetTeacherFirstJoinRoomTimestampReq, Builder> {
    @Override
    public GetTeacherFirstJoinRoomTimestampReq build() {
      return new GetTeacherFirstJoinRoomTimestampReq(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetTeacherFirstJoinRoomTimestampReq extends ProtoAdapter<GetTeacherFirstJoinRoomTimestampReq> {
    ProtoAdapter_GetTeacherFirstJoinRoomTimestampReq() {
      super(FieldEncoding.LENGTH_DELIMITED, GetTeacherFirstJoinRoomTimestampReq.class);
    }

    @Override
    public int encodedSize(GetTeacherFirstJoinRoomTimestampReq value) {
      // The size is just the unknown-field bytes, so a message with none encodes to zero bytes.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetTeacherFirstJoinRoomTimestampReq value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetTeacherFirstJoinRoomTimestampReq decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Every tag is read raw by its wire type and kept, since the message declares none of its
      // own. The loop stops when nextTag returns -1, and the token from beginMessage must then go
      // to endMessage.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GetTeacherFirstJoinRoomTimestampReq redact(GetTeacherFirstJoinRoomTimestampReq value) {
      // Clearing the unknown fields leaves nothing, so the redacted form is always an empty
      // message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
