/*
 * Holds two optional strings under tags 1 and 2 as a Wire protocol-buffer message. A Builder
 * collects the values, and build() copies them into a PptInfo. The private adapter exposed as
 * ADAPTER writes non-null fields by tag, reads them back, and keeps unrecognised tags as unknown
 * fields so re-encoding preserves them.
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

public final class PptInfo extends Message<PptInfo, PptInfo.Builder> {
  public static final ProtoAdapter<PptInfo> ADAPTER = new ProtoAdapter_PptInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PPT_ID = "";

  public static final String DEFAULT_ZIP_DOWNLOAD_URL = "";

  /**
   * = 1;
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String ppt_id;

  /**
   * = 2;
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String zip_download_url;

  /**
   * Takes both strings from the builder by reference; the unknown fields come from the builder's
   * buildUnknownFields.
   */
  public PptInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ppt_id = builder.ppt_id;
    this.zip_download_url = builder.zip_download_url;
  }

  @Override
  public Builder newBuilder() {
    // Copies both fields and the unknown fields, so newBuilder().build() yields an equal message.
    Builder builder = new Builder();
    builder.ppt_id = ppt_id;
    builder.zip_download_url = zip_download_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PptInfo)) return false;
    PptInfo o = (PptInfo) other;
    // Messages that differ only in unrecognised tags compare unequal; Internal.equals treats two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ppt_id, o.ppt_id)
        && Internal.equals(zip_download_url, o.zip_download_url);
  }

  @Override
  public int hashCode() {
    // A cached 0 means not yet computed, so the hash is built from unknown fields, then each
    // string, multiplying by 37 at each step with null adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ppt_id != null ? ppt_id.hashCode() : 0);
      result = result * 37 + (zip_download_url != null ? zip_download_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ppt_id != null) builder.append(", ppt_id=").append(ppt_id);
    if (zip_download_url != null) builder.append(", zip_download_url=").append(zip_download_url);
    // Strips the leading ", " left by the first present field; with both fields null the output is
    // "PptInfo{}".
    return builder.replace(0, 2, "PptInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_PptInfo extends ProtoAdapter<PptInfo> {
    ProtoAdapter_PptInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, PptInfo.class);
    }

    @Override
    public int encodedSize(PptInfo value) {
      // Must match encode field for field because the result becomes the length prefix when
      // nested. For example, a 10-character ASCII ppt_id costs 1 tag byte + 1 length byte + 10
      // bytes = 12.
      return (value.ppt_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ppt_id) : 0)
          + (value.zip_download_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.zip_download_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PptInfo value) throws IOException {
      if (value.ppt_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ppt_id);
      if (value.zip_download_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.zip_download_url);
      // Writing unknown fields last preserves tags this class cannot read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PptInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token ties beginMessage to endMessage, and nextTag returns -1 at the end of this
      // message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last one read wins.
          case 1: builder.ppt_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.zip_download_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Other tags are decoded by their wire type and kept as unknown fields rather than
            // discarded.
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
    public PptInfo redact(PptInfo value) {
      // Returns a copy with both strings kept and unknown fields removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<PptInfo, Builder> {
    public String ppt_id;

    public String zip_download_url;

    public Builder() {
    }

    /**
     * = 1;
     */
    public Builder ppt_id(String ppt_id) {
      this.ppt_id = ppt_id;
      return this;
    }

    /**
     * = 2;
     */
    public Builder zip_download_url(String zip_download_url) {
      this.zip_download_url = zip_download_url;
      return this;
    }

    @Override
    public PptInfo build() {
      // Unknown fields gathered by addUnknownField or newBuilder are attached here.
      return new PptInfo(this, super.buildUnknownFields());
    }
  }
}
