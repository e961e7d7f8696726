/*
 * Models one playback line as a protobuf message with eight optional fields: six strings at tags
 * 1–6 (id, name, type and three play URLs) and two booleans at tags 7–8. Instances are immutable
 * and come from Builder, filled either by hand or by ProtoAdapter_StreamItem.decode, which sets
 * the builder tag by tag and keeps unrecognised tags as unknown bytes. encode writes the set
 * fields in ascending tag order and then those unknown bytes. encodedSize adds up exactly the same
 * pieces, so the two methods must change together. Each field is nullable: null means the tag was
 * absent, and the DEFAULT_ constants are never filled in here.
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
 * 直播线路
 */
public final class StreamItem extends Message<StreamItem, StreamItem.Builder> {
  /**
   * Passed to the Message superclass in the constructor, so base-class serialisation goes through
   * ProtoAdapter_StreamItem.
   */
  public static final ProtoAdapter<StreamItem> ADAPTER = new ProtoAdapter_StreamItem();

  private static final long serialVersionUID = 0L;

  /**
   * Declared only; an absent line_id decodes to null, not "". Callers that need the default must
   * apply it themselves.
   */
  public static final String DEFAULT_LINE_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_LINE_TYPE = "";

  public static final String DEFAULT_RTMP_PLAY_URL = "";

  public static final String DEFAULT_FLV_PLAY_URL = "";

  public static final String DEFAULT_HLS_PLAY_URL = "";

  /**
   * An absent flag stays null. Unboxing it directly throws NullPointerException, so use
   * Boolean.TRUE.equals(...) or check for null first.
   */
  public static final Boolean DEFAULT_IS_HTTP_DNS_ENABLED = false;

  public static final Boolean DEFAULT_IS_AUTO_SWITCH_ENABLED = false;

  /**
   * 线路标识
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String line_id;

  /**
   * Tag numbers are the wire contract. Renumbering any field makes this class misread bytes that
   * other code encoded with the old numbers.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String line_type;

  /**
   * The RTMP, FLV and HLS URLs are independent fields at tags 4–6. A line may carry any subset of
   * them, and each missing one is null.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String rtmp_play_url;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String flv_play_url;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hls_play_url;

  /**
   * 是否支持http dns
   */
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_http_dns_enabled;

  /**
   * 是否支持自动切换
   */
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_auto_switch_enabled;

  /**
   * Copies all eight builder values as they are, nulls included. Adding a field means extending
   * this constructor, newBuilder, equals, hashCode, toString, Builder, encodedSize, encode and
   * decode together.
   */
  public StreamItem(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.line_id = builder.line_id;
    this.name = builder.name;
    this.line_type = builder.line_type;
    this.rtmp_play_url = builder.rtmp_play_url;
    this.flv_play_url = builder.flv_play_url;
    this.hls_play_url = builder.hls_play_url;
    this.is_http_dns_enabled = builder.is_http_dns_enabled;
    this.is_auto_switch_enabled = builder.is_auto_switch_enabled;
  }

  /**
   * Copies every field plus the unknown bytes, so editing one URL and calling build() loses
   * nothing else.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.line_id = line_id;
    builder.name = name;
    builder.line_type = line_type;
    builder.rtmp_play_url = rtmp_play_url;
    builder.flv_play_url = flv_play_url;
    builder.hls_play_url = hls_play_url;
    builder.is_http_dns_enabled = is_http_dns_enabled;
    builder.is_auto_switch_enabled = is_auto_switch_enabled;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Compares the unknown bytes first, then each field in declaration order; Internal.equals treats
   * two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamItem)) return false;
    StreamItem o = (StreamItem) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(line_id, o.line_id)
        && Internal.equals(name, o.name)
        && Internal.equals(line_type, o.line_type)
        && Internal.equals(rtmp_play_url, o.rtmp_play_url)
        && Internal.equals(flv_play_url, o.flv_play_url)
        && Internal.equals(hls_play_url, o.hls_play_url)
        && Internal.equals(is_http_dns_enabled, o.is_http_dns_enabled)
        && Internal.equals(is_auto_switch_enabled, o.is_auto_switch_enabled);
  }

  @Override
  public int hashCode() {
    // Starts from the unknown-bytes hash, then applies result * 37 + field hash for each field in
    // declaration order, with null counting as 0. The value is cached in Message's hashCode field,
    // where 0 means not yet computed.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (line_id != null ? line_id.hashCode() : 0);
      result = result * 37 + (name != null ? name.hashCode() : 0);
      result = result * 37 + (line_type != null ? line_type.hashCode() : 0);
      result = result * 37 + (rtmp_play_url != null ? rtmp_play_url.hashCode() : 0);
      result = result * 37 + (flv_play_url != null ? flv_play_url.hashCode() : 0);
      result = result * 37 + (hls_play_url != null ? hls_play_url.hashCode() : 0);
      result = result * 37 + (is_http_dns_enabled != null ? is_http_dns_enabled.hashCode() : 0);
      result = result * 37 + (is_auto_switch_enabled != null ? is_auto_switch_enabled.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (line_id != null) builder.append(", line_id=").append(line_id);
    if (name != null) builder.append(", name=").append(name);
    if (line_type != null) builder.append(", line_type=").append(line_type);
    if (rtmp_play_url != null) builder.append(", rtmp_play_url=").append(rtmp_play_url);
    if (flv_play_url != null) builder.append(", flv_play_url=").append(flv_play_url);
    if (hls_play_url != null) builder.append(", hls_play_url=").append(hls_play_url);
    if (is_http_dns_enabled != null) builder.append(", is_http_dns_enabled=").append(is_http_dns_enabled);
    if (is_auto_switch_enabled != null) builder.append(", is_auto_switch_enabled=").append(is_auto_switch_enabled);
    // Only non-null fields appear. For example, line_id "a" and is_http_dns_enabled true gives
    // "StreamItem{line_id=a, is_http_dns_enabled=true}".
    return builder.replace(0, 2, "StreamItem{").append('}').toString();
  }

  /**
   * Mutable holder whose public fields can be set directly or through the chained setters below.
   * build() reads whatever values are set at that moment.
   */
  public static final class Builder extends Message.Builder<StreamItem, Builder> {
    public String line_id;

    public String name;

    public String line_type;

    public String rtmp_play_url;

    public String flv_play_url;

    public String hls_play_url;

    public Boolean is_http_dns_enabled;

    public Boolean is_auto_switch_enabled;

    public Builder() {
    }

    public Builder line_id(String line_id) {
      this.line_id = line_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder line_type(String line_type) {
      this.line_type = line_type;
      return this;
    }

    public Builder rtmp_play_url(String rtmp_play_url) {
      this.rtmp_play_url = rtmp_play_url;
      return this;
    }

    public Builder flv_play_url(String flv_play_url) {
      this.flv_play_url = flv_play_url;
      return this;
    }

    public Builder hls_play_url(String hls_play_url) {
      this.hls_play_url = hls_play_url;
      return this;
    }

    /**
     * Passing null clears the flag, so the built message omits tag 7 when encoded.
     */
    public Builder is_http_dns_enabled(Boolean is_http_dns_enabled) {
      this.is_http_dns_enabled = is_http_dns_enabled;
      return this;
    }

    public Builder is_auto_switch_enabled(Boolean is_auto_switch_enabled) {
      this.is_auto_switch_enabled = is_auto_switch_enabled;
      return this;
    }

    @Override
    public StreamItem build() {
      // buildUnknownFields supplies the unrecognised tags that decode recorded through
      // addUnknownField.
      return new StreamItem(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StreamItem extends ProtoAdapter<StreamItem> {
    ProtoAdapter_StreamItem() {
      // Declared LENGTH_DELIMITED because, when nested, the message travels as a length-prefixed
      // byte block.
      super(FieldEncoding.LENGTH_DELIMITED, StreamItem.class);
    }

    @Override
    public int encodedSize(StreamItem value) {
      // A string field costs one key byte, a length varint and its UTF-8 bytes, so line_id "ab"
      // costs 1 + 1 + 2 = 4. A boolean field costs 2 bytes: one key byte and one value byte.
      return (value.line_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.line_id) : 0)
          + (value.name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.name) : 0)
          + (value.line_type != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.line_type) : 0)
          + (value.rtmp_play_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.rtmp_play_url) : 0)
          + (value.flv_play_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.flv_play_url) : 0)
          + (value.hls_play_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.hls_play_url) : 0)
          + (value.is_http_dns_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_http_dns_enabled) : 0)
          + (value.is_auto_switch_enabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_auto_switch_enabled) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamItem value) throws IOException {
      // Writes tags 1 to 8 in ascending order, skipping nulls, and appends the unknown bytes last,
      // matching encodedSize.
      if (value.line_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.line_id);
      if (value.name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name);
      if (value.line_type != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.line_type);
      if (value.rtmp_play_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.rtmp_play_url);
      if (value.flv_play_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.flv_play_url);
      if (value.hls_play_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.hls_play_url);
      if (value.is_http_dns_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_http_dns_enabled);
      if (value.is_auto_switch_enabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_auto_switch_enabled);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamItem decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag repeats, the later value replaces the earlier one, because each setter overwrites
      // its field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.line_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.line_type(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.rtmp_play_url(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.flv_play_url(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.hls_play_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.is_http_dns_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.is_auto_switch_enabled(ProtoAdapter.BOOL.decode(reader)); break;
          // The wire type of the unknown tag decides how many bytes are consumed. The raw value is
          // kept so re-encoding preserves it.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message scope opened by beginMessage, using the token it returned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public StreamItem redact(StreamItem value) {
      // Removes only the unknown bytes. None of the eight fields is marked redacted, so the play
      // URLs remain in the result.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
