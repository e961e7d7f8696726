/*
 * Holds one notice as an immutable protobuf message: three optional strings and a 64-bit integer
 * at tags 1 to 4, plus any unknown fields read from the wire. Values are set on the mutable
 * Builder, and build() freezes them by passing the builder and its collected unknown bytes to the
 * constructor. newBuilder() goes the other way so a message can be edited. ProtoAdapter_Notice
 * converts between instances and protobuf bytes. It writes only non-null fields and keeps
 * unrecognised tags, so decoding and then re-encoding does not lose them.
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
 * 公告
 */
public final class Notice extends Message<Notice, Notice.Builder> {
  /**
   * Shared codec for this type. The constructor passes it to the Message base, so encoding a
   * Notice through the base class goes through this adapter.
   */
  public static final ProtoAdapter<Notice> ADAPTER = new ProtoAdapter_Notice();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_NOTICE_ID = "";

  public static final String DEFAULT_NOTICE_CONTENT = "";

  public static final String DEFAULT_NOTICE_LINK = "";

  /**
   * Decoding leaves a missing publish_time as null rather than setting this value. Callers that
   * need 0 for an absent time must apply this constant themselves; the same holds for the string
   * defaults above.
   */
  public static final Long DEFAULT_PUBLISH_TIME = 0L;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice_content;

  /**
   * 公告链接
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice_link;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long publish_time;

  /**
   * Copies each builder field by reference. The builder can be changed or reused afterwards
   * without affecting this instance, because these fields are final and String and Long are
   * immutable.
   */
  public Notice(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.notice_id = builder.notice_id;
    this.notice_content = builder.notice_content;
    this.notice_link = builder.notice_link;
    this.publish_time = builder.publish_time;
  }

  /**
   * Returns a builder preloaded with this message's values and unknown fields, so calling build()
   * on it unchanged gives a message equal to this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.notice_id = notice_id;
    builder.notice_content = notice_content;
    builder.notice_link = notice_link;
    builder.publish_time = publish_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown fields count toward equality: two notices with the same four fields but different
   * unrecognised bytes are not equal. Internal.equals treats two nulls as equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Notice)) return false;
    Notice o = (Notice) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(notice_id, o.notice_id)
        && Internal.equals(notice_content, o.notice_content)
        && Internal.equals(notice_link, o.notice_link)
        && Internal.equals(publish_time, o.publish_time);
  }

  /**
   * The hash is cached in the base class's hashCode slot, where 0 means not yet computed. Each
   * step multiplies by 37 and adds the next field's hash, or 0 for null. Example: with
   * unknown-field hash h and only notice_id "a" (hash 97), the result is (h*37+97)*37*37*37.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (notice_id != null ? notice_id.hashCode() : 0);
      result = result * 37 + (notice_content != null ? notice_content.hashCode() : 0);
      result = result * 37 + (notice_link != null ? notice_link.hashCode() : 0);
      result = result * 37 + (publish_time != null ? publish_time.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Each present field is prefixed with ", ", then the first two characters are replaced with
   * "Notice{". With only notice_id "a" set, the result is "Notice{notice_id=a}". With no fields
   * set, replace clamps the end index to the empty length and gives "Notice{}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (notice_id != null) builder.append(", notice_id=").append(notice_id);
    if (notice_content != null) builder.append(", notice_content=").append(notice_content);
    if (notice_link != null) builder.append(", notice_link=").append(notice_link);
    if (publish_time != null) builder.append(", publish_time=").append(publish_time);
    return builder.replace(0, 2, "Notice{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Notice, Builder> {
    public String notice_id;

    public String notice_content;

    public String notice_link;

    public Long publish_time;

    public Builder() {
    }

    public Builder notice_id(String notice_id) {
      this.notice_id = notice_id;
      return this;
    }

    public Builder notice_content(String notice_content) {
      this.notice_content = notice_content;
      return this;
    }

    public Builder notice_link(String notice_link) {
      this.notice_link = notice_link;
      return this;
    }

    public Builder publish_time(Long publish_time) {
      this.publish_time = publish_time;
      return this;
    }

    @Override
    public Notice build() {
      return new Notice(this, super.buildUnknownFields());
    }
  }

  /**
   * The adapter is declared LENGTH_DELIMITED, so a Notice nested in another message is written as
   * a tag, a byte length and then the fields below.
   */
  private static final class ProtoAdapter_Notice extends ProtoAdapter<Notice> {
    ProtoAdapter_Notice() {
      super(FieldEncoding.LENGTH_DELIMITED, Notice.class);
    }

    /**
     * Sums the tagged size of each non-null field plus the raw unknown bytes; this must match what
     * encode writes. Example: notice_id "ab" costs 1 tag byte + 1 length byte + 2 = 4, and
     * publish_time 300 costs 1 tag byte + 2 varint bytes = 3, giving 7 bytes before unknown
     * fields.
     */
    @Override
    public int encodedSize(Notice value) {
      return (value.notice_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.notice_id) : 0)
          + (value.notice_content != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.notice_content) : 0)
          + (value.notice_link != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.notice_link) : 0)
          + (value.publish_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.publish_time) : 0)
          + value.unknownFields().size();
    }

    /**
     * Writes fields in tag order and skips nulls, then appends the unknown bytes verbatim. Unknown
     * tags that were interleaved in the input therefore come back at the end.
     */
    @Override
    public void encode(ProtoWriter writer, Notice value) throws IOException {
      if (value.notice_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.notice_id);
      if (value.notice_content != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.notice_content);
      if (value.notice_link != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.notice_link);
      if (value.publish_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.publish_time);
      writer.writeBytes(value.unknownFields());
    }

    /**
     * Reads tags until nextTag returns -1 at the end of this message; beginMessage and endMessage
     * bracket the read so the reader can track nesting. If a tag appears twice, the later value
     * overwrites the earlier one, because each case just calls the setter.
     */
    @Override
    public Notice decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.notice_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.notice_content(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.notice_link(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.publish_time(ProtoAdapter.INT64.decode(reader)); break;
          // A tag other than 1 to 4 is read raw according to its wire encoding and stored as an
          // unknown field instead of being skipped, so it survives a later encode.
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
     * Removes only the unknown fields and keeps all four known fields as they are.
     */
    @Override
    public Notice redact(Notice value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
