/*
 * Carries one protobuf message whose only known field is an optional unsigned 32-bit count under
 * tag 1, plus any fields the decoder did not recognise. Values are set on Builder and frozen into
 * a message by build. The nested adapter turns wire bytes into a Builder and writes a message
 * back, putting unknown fields after the known one so they survive a decode and re-encode.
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

public final class UserAndGroupInfo extends Message<UserAndGroupInfo, UserAndGroupInfo.Builder> {
  /**
   * Shared codec for this message. It is length-delimited because an embedded message is sent as a
   * length prefix followed by its bytes.
   */
  public static final ProtoAdapter<UserAndGroupInfo> ADAPTER = new ProtoAdapter_UserAndGroupInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither decode nor build uses this default. When tag 1 is absent, continue_right_num stays
   * null rather than becoming 0.
   */
  public static final Integer DEFAULT_CONTINUE_RIGHT_NUM = 0;

  /**
   * 连续答对次数
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 1
  )
  @Nullable
  public Integer continue_right_num;

  public UserAndGroupInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.continue_right_num = builder.continue_right_num;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserAndGroupInfo)) return false;
    UserAndGroupInfo o = (UserAndGroupInfo) other;
    // Two messages with the same count but different unrecognised fields compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(continue_right_num, o.continue_right_num);
  }

  @Override
  public int hashCode() {
    // Zero means the hash is not yet computed, so a message whose real hash is 0 recomputes it on
    // every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (continue_right_num != null ? continue_right_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (continue_right_num != null) builder.append(", continue_right_num=").append(continue_right_num);
    // Each field is appended with a leading comma and space. Replacing the first two characters
    // swaps that prefix for the class name; with no field set, the empty builder becomes
    // UserAndGroupInfo{}.
    return builder.replace(0, 2, "UserAndGroupInfo{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.continue_right_num = continue_right_num;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_UserAndGroupInfo extends ProtoAdapter<UserAndGroupInfo> {
    ProtoAdapter_UserAndGroupInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, UserAndGroupInfo.class);
    }

    @Override
    public UserAndGroupInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears twice, the later value overwrites the earlier one. Counts above
          // 2147483647 do not fit a signed Integer and arrive negative.
          case 1: builder.continue_right_num(ProtoAdapter.UINT32.decode(reader)); break;
          // Unrecognised tags are read with the adapter for their wire type and kept on the
          // builder, so encode can write them back unchanged.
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
    public void encode(ProtoWriter writer, UserAndGroupInfo value) throws IOException {
      if (value.continue_right_num != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.continue_right_num);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(UserAndGroupInfo value) {
      // Must match what encode writes. Example: a count of 5 costs 2 bytes (one key byte for tag 1
      // and one varint byte); a count of 300 needs a two-byte varint, so 3 bytes.
      return (value.continue_right_num != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.continue_right_num) : 0)
          + value.unknownFields().size();
    }

    @Override
    public UserAndGroupInfo redact(UserAndGroupInfo value) {
      // Only unknown fields are dropped. The count passes through because it is not marked for
      // redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<UserAndGroupInfo, Builder> {
    public Integer continue_right_num;

    public Builder() {
    }

    /**
     * 连续答对次数
     */
    public Builder continue_right_num(Integer continue_right_num) {
      this.continue_right_num = continue_right_num;
      return this;
    }

    @Override
    public UserAndGroupInfo build() {
      return new UserAndGroupInfo(this, super.buildUnknownFields());
    }
  }
}
