/*
 * Protocol-buffer message in the Wire library's form describing one audio item with three optional
 * strings: audio_id in field 1, audio_name in field 2 and audio_src in field 3. The static ADAPTER
 * encodes only the non-null fields and decodes fields in any order, keeping unrecognised tags as
 * unknown fields. Builder collects the values and build creates the immutable-by-convention
 * message. newBuilder copies everything back into a builder, which redact uses to drop unknown
 * fields.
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

public final class AudioInfo extends Message<AudioInfo, AudioInfo.Builder> {
  public static final ProtoAdapter<AudioInfo> ADAPTER = new ProtoAdapter_AudioInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_AUDIO_ID = "";

  public static final String DEFAULT_AUDIO_NAME = "";

  public static final String DEFAULT_AUDIO_SRC = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String audio_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String audio_name;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String audio_src;

  /**
   * Copies the three builder fields; the unknown fields go to the superclass together with
   * ADAPTER.
   */
  public AudioInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.audio_id = builder.audio_id;
    this.audio_name = builder.audio_name;
    this.audio_src = builder.audio_src;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof AudioInfo)) return false;
    AudioInfo o = (AudioInfo) other;
    // Equal only when the unknown fields and all three strings match, with Internal.equals
    // treating two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(audio_id, o.audio_id)
        && Internal.equals(audio_name, o.audio_name)
        && Internal.equals(audio_src, o.audio_src);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 counts as not yet computed, so the hash is rebuilt until it comes out
    // nonzero.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with factor 37 and null counts as 0: with only audio_id set (hash
      // h) and unknown-field hash u, the result is (u*37 + h)*37*37.
      result = result * 37 + (audio_id != null ? audio_id.hashCode() : 0);
      result = result * 37 + (audio_name != null ? audio_name.hashCode() : 0);
      result = result * 37 + (audio_src != null ? audio_src.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (audio_id != null) builder.append(", audio_id=").append(audio_id);
    if (audio_name != null) builder.append(", audio_name=").append(audio_name);
    if (audio_src != null) builder.append(", audio_src=").append(audio_src);
    // Only non-null fields appear, each behind ", ", and the first two characters give way to the
    // prefix: only audio_name "a" yields "AudioInfo{audio_name=a}".
    return builder.replace(0, 2, "AudioInfo{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.audio_id = audio_id;
    builder.audio_name = audio_name;
    builder.audio_src = audio_src;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_AudioInfo extends ProtoAdapter<AudioInfo> {
    ProtoAdapter_AudioInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, AudioInfo.class);
    }

    @Override
    public int encodedSize(AudioInfo value) {
      // Each non-null field adds its tagged size and null fields add nothing, matching exactly
      // what encode writes.
      return (value.audio_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.audio_id) : 0)
          + (value.audio_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.audio_name) : 0)
          + (value.audio_src != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.audio_src) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AudioInfo value) throws IOException {
      // Fields are written in tag order 1, 2, 3, followed by the preserved unknown fields.
      if (value.audio_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.audio_id);
      if (value.audio_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.audio_name);
      if (value.audio_src != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.audio_src);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AudioInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag seen twice overwrites the earlier value in the builder, so the last occurrence wins;
      // unknown tags are kept raw.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.audio_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.audio_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.audio_src(ProtoAdapter.STRING.decode(reader)); break;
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
    public AudioInfo redact(AudioInfo value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed; the three strings are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<AudioInfo, Builder> {
    public String audio_id;

    public String audio_name;

    public String audio_src;

    public Builder() {
    }

    /**
     * Each setter returns the builder for chaining and accepts null, which leaves that field out
     * of the encoding.
     */
    public Builder audio_id(String audio_id) {
      this.audio_id = audio_id;
      return this;
    }

    public Builder audio_name(String audio_name) {
      this.audio_name = audio_name;
      return this;
    }

    public Builder audio_src(String audio_src) {
      this.audio_src = audio_src;
      return this;
    }

    @Override
    public AudioInfo build() {
      // Combines the three builder values with the collected unknown fields into a new message.
      return new AudioInfo(this, super.buildUnknownFields());
    }
  }
}
