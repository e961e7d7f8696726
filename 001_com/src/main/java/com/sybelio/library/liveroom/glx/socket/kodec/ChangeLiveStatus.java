/*
 * Protobuf message carrying two optional enum fields: a live status under tag 2 and a video source
 * type under tag 3. Decoding fills a Builder tag by tag and builds it, while encoding writes the
 * non-null fields followed by the retained unknown-field bytes. An enum number with no matching
 * constant is stored as an unknown varint field, so the typed field stays null but the number is
 * still re-emitted on encode.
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

public final class ChangeLiveStatus extends Message<ChangeLiveStatus, ChangeLiveStatus.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<ChangeLiveStatus> ADAPTER = new ProtoAdapter_ChangeLiveStatus();

  /**
   * Neither decode nor the constructor applies these defaults, so an absent or unrecognised value
   * leaves the field null.
   */
  public static final LiveStatus DEFAULT_STATUS = LiveStatus.LIVE_STATUS_NOT_START;

  public static final VideoSourceType DEFAULT_VIDEO_SOURCE_TYPE = VideoSourceType.VIDEO_SOURCE_OTHER;

  /**
   * 可发生变化的直播间状态
   */
  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus#ADAPTER"
  )
  @Nullable
  public LiveStatus status;

  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType#ADAPTER"
  )
  @Nullable
  public VideoSourceType video_source_type;

  public ChangeLiveStatus(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = builder.status;
    this.video_source_type = builder.video_source_type;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeLiveStatus)) return false;
    ChangeLiveStatus o = (ChangeLiveStatus) other;
    // Equality includes unknown-field bytes, so an unrecognised status number kept there makes two
    // messages differ even when both typed fields are null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(status, o.status)
        && Internal.equals(video_source_type, o.video_source_type);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Enum hashCode is identity-based, so this cached value is stable within one process but not
      // across runs.
      result = unknownFields().hashCode();
      result = result * 37 + (status != null ? status.hashCode() : 0);
      result = result * 37 + (video_source_type != null ? video_source_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (status != null) builder.append(", status=").append(status);
    if (video_source_type != null) builder.append(", video_source_type=").append(video_source_type);
    // The first present field's leading ", " is replaced by the prefix; with both fields null the
    // empty buffer becomes ChangeLiveStatus{}.
    return builder.replace(0, 2, "ChangeLiveStatus{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = status;
    builder.video_source_type = video_source_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ChangeLiveStatus, Builder> {
    public LiveStatus status;

    public VideoSourceType video_source_type;

    public Builder() {
    }

    /**
     * 可发生变化的直播间状态
     */
    public Builder status(LiveStatus status) {
      this.status = status;
      return this;
    }

    public Builder video_source_type(VideoSourceType video_source_type) {
      this.video_source_type = video_source_type;
      return this;
    }

    @Override
    public ChangeLiveStatus build() {
      return new ChangeLiveStatus(this, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeLiveStatus extends ProtoAdapter<ChangeLiveStatus> {
    ProtoAdapter_ChangeLiveStatus() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangeLiveStatus.class);
    }

    @Override
    public int encodedSize(ChangeLiveStatus value) {
      // Each enum adapter writes the constant's number as a varint after a one-byte key for tags 2
      // and 3.
      return (value.status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(2, value.status) : 0)
          + (value.video_source_type != null ? VideoSourceType.ADAPTER.encodedSizeWithTag(3, value.video_source_type) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChangeLiveStatus value) throws IOException {
      if (value.status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      if (value.video_source_type != null) VideoSourceType.ADAPTER.encodeWithTag(writer, 3, value.video_source_type);
      // Unknown fields, including captured enum numbers, are written after the typed fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangeLiveStatus decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tag 1 has no case here, so a tag-1 field in the input falls to the default branch and is
      // kept as unknown.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // An enum number this code does not know raises EnumConstantNotFoundException, and the
          // catch records it as a VARINT unknown field under the same tag. The typed field
          // therefore stays null, or keeps an earlier value, while encode writes the number back
          // out.
          case 2: {
            try {
              builder.status(LiveStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.video_source_type(VideoSourceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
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
    public ChangeLiveStatus redact(ChangeLiveStatus value) {
      // Both enums survive, but unknown fields are cleared, and that includes any unrecognised
      // enum numbers captured during decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
