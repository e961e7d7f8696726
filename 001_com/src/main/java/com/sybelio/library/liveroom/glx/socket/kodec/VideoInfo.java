/*
 * Carries a protobuf message describing one video item: five optional strings under tags 1 to 5
 * and an optional unsigned 32-bit count under tag 6, plus any unrecognised fields. Data moves
 * through Builder: its setters or the adapter's decode fill it, build copies every field into a
 * new message, and newBuilder copies them back out for changes. The adapter's decode, encode and
 * encodedSize must agree on tag numbers. Unknown fields are written last so they survive a round
 * trip.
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

public final class VideoInfo extends Message<VideoInfo, VideoInfo.Builder> {
  /**
   * Codec handed to the Message base class and used for all reads and writes. It is
   * length-delimited because an embedded message goes on the wire as a length prefix followed by
   * its bytes.
   */
  public static final ProtoAdapter<VideoInfo> ADAPTER = new ProtoAdapter_VideoInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Neither decode nor build applies any of these DEFAULT constants. A field missing from the wire
   * stays null, so null and the empty string or zero remain distinct.
   */
  public static final String DEFAULT_VIDEO_ID = "";

  public static final String DEFAULT_VIDEO_NAME = "";

  public static final String DEFAULT_VIDEO_SRC_HIGH = "";

  public static final String DEFAULT_VIDEO_SRC_LOW = "";

  public static final String DEFAULT_IMG_RELATIVE_PATH = "";

  public static final Integer DEFAULT_THUMB_NUM = 0;

  /**
   * 资源ID
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  @Nullable
  public String video_id;

  /**
   * 资源名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  @Nullable
  public String video_name;

  /**
   * 高清视频链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
  )
  @Nullable
  public String video_src_high;

  /**
   * 标准视频链接
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 4
  )
  @Nullable
  public String video_src_low;

  /**
   * 视频截图地址
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 5
  )
  @Nullable
  public String img_relative_path;

  /**
   * 点赞数量
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#UINT32",
      tag = 6
  )
  @Nullable
  public Integer thumb_num;

  /**
   * Copies the builder's six fields and passes the unknown-field bytes to the base class. Later
   * setter calls on the builder change only the builder, not this message.
   */
  public VideoInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.video_id = builder.video_id;
    this.video_name = builder.video_name;
    this.video_src_high = builder.video_src_high;
    this.video_src_low = builder.video_src_low;
    this.img_relative_path = builder.img_relative_path;
    this.thumb_num = builder.thumb_num;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VideoInfo)) return false;
    VideoInfo o = (VideoInfo) other;
    // A difference in any of the six fields or in the unknown-field bytes makes the messages
    // unequal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(video_id, o.video_id)
        && Internal.equals(video_name, o.video_name)
        && Internal.equals(video_src_high, o.video_src_high)
        && Internal.equals(video_src_low, o.video_src_low)
        && Internal.equals(img_relative_path, o.img_relative_path)
        && Internal.equals(thumb_num, o.thumb_num);
  }

  @Override
  public int hashCode() {
    // The cached value lives in the base class. Zero doubles as "not computed", so a real hash of
    // 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, so order
      // matters: swapping the values of video_id and video_name changes the result.
      result = result * 37 + (video_id != null ? video_id.hashCode() : 0);
      result = result * 37 + (video_name != null ? video_name.hashCode() : 0);
      result = result * 37 + (video_src_high != null ? video_src_high.hashCode() : 0);
      result = result * 37 + (video_src_low != null ? video_src_low.hashCode() : 0);
      result = result * 37 + (img_relative_path != null ? img_relative_path.hashCode() : 0);
      result = result * 37 + (thumb_num != null ? thumb_num.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (video_id != null) builder.append(", video_id=").append(video_id);
    if (video_name != null) builder.append(", video_name=").append(video_name);
    if (video_src_high != null) builder.append(", video_src_high=").append(video_src_high);
    if (video_src_low != null) builder.append(", video_src_low=").append(video_src_low);
    if (img_relative_path != null) builder.append(", img_relative_path=").append(img_relative_path);
    if (thumb_num != null) builder.append(", thumb_num=").append(thumb_num);
    // Only non-null fields are listed, and the leading comma and space of the first entry is
    // overwritten by the class name. A message with only thumb_num 7 prints
    // VideoInfo{thumb_num=7}.
    return builder.replace(0, 2, "VideoInfo{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    // Returns a builder preloaded with every field and the unknown fields, so editing one field
    // and rebuilding keeps the others and any unrecognised data.
    Builder builder = new Builder();
    builder.video_id = video_id;
    builder.video_name = video_name;
    builder.video_src_high = video_src_high;
    builder.video_src_low = video_src_low;
    builder.img_relative_path = img_relative_path;
    builder.thumb_num = thumb_num;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_VideoInfo extends ProtoAdapter<VideoInfo> {
    ProtoAdapter_VideoInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, VideoInfo.class);
    }

    @Override
    public VideoInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes opened by beginMessage are used up. A tag seen twice is
      // decoded twice, and the later value replaces the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.video_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.video_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.video_src_high(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.video_src_low(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.img_relative_path(ProtoAdapter.STRING.decode(reader)); break;
          // UINT32 values above 2147483647 do not fit a signed Integer and come back negative.
          case 6: builder.thumb_num(ProtoAdapter.UINT32.decode(reader)); break;
          // Tags outside 1 to 6 are read with the adapter for their wire type and stored on the
          // builder, so encode can write them back unchanged.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with beginMessage through the same token before build runs, returning the reader to
      // the bounds of any enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, VideoInfo value) throws IOException {
      // Null fields are skipped entirely rather than written as empty values. Known fields go out
      // in tag order, ahead of the unknown-field bytes.
      if (value.video_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.video_id);
      if (value.video_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.video_name);
      if (value.video_src_high != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.video_src_high);
      if (value.video_src_low != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.video_src_low);
      if (value.img_relative_path != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.img_relative_path);
      if (value.thumb_num != null) ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.thumb_num);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(VideoInfo value) {
      // Must equal the byte count encode produces. Example: video_id "ab" alone costs 4 bytes (one
      // key byte for tag 1, one length byte and two UTF-8 bytes); thumb_num 300 adds one key byte
      // and a two-byte varint, making 7 in total.
      return (value.video_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.video_id) : 0)
          + (value.video_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.video_name) : 0)
          + (value.video_src_high != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.video_src_high) : 0)
          + (value.video_src_low != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.video_src_low) : 0)
          + (value.img_relative_path != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.img_relative_path) : 0)
          + (value.thumb_num != null ? ProtoAdapter.UINT32.encodedSizeWithTag(6, value.thumb_num) : 0)
          + value.unknownFields().size();
    }

    @Override
    public VideoInfo redact(VideoInfo value) {
      // Only unknown fields are dropped. The six known fields pass through unchanged because none
      // is marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder filled either by callers or by decode. Its fields are public, so they can be
   * set directly or through the chaining setters below, each of which returns this.
   */
  public static final class Builder extends Message.Builder<VideoInfo, Builder> {
    public String video_id;

    public String video_name;

    public String video_src_high;

    public String video_src_low;

    public String img_relative_path;

    public Integer thumb_num;

    public Builder() {
    }

    /**
     * 资源ID
     */
    public Builder video_id(String video_id) {
      this.video_id = video_id;
      return this;
    }

    /**
     * 资源名称
     */
    public Builder video_name(String video_name) {
      this.video_name = video_name;
      return this;
    }

    /**
     * 高清视频链接
     */
    public Builder video_src_high(String video_src_high) {
      this.video_src_high = video_src_high;
      return this;
    }

    /**
     * 标准视频链接
     */
    public Builder video_src_low(String video_src_low) {
      this.video_src_low = video_src_low;
      return this;
    }

    /**
     * 视频截图地址
     */
    public Builder img_relative_path(String img_relative_path) {
      this.img_relative_path = img_relative_path;
      return this;
    }

    /**
     * 点赞数量
     */
    public Builder thumb_num(Integer thumb_num) {
      this.thumb_num = thumb_num;
      return this;
    }

    @Override
    public VideoInfo build() {
      // buildUnknownFields returns the unrecognised data gathered so far through addUnknownField
      // or addUnknownFields.
      return new VideoInfo(this, super.buildUnknownFields());
    }
  }
}
