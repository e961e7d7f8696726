/*
 * Holds a record of six optional values (three strings and three unsigned 32-bit numbers) as a
 * Wire protocol-buffer message, and converts it to and from bytes. Values are set through the
 * nested Builder, and build() copies them, plus any unrecognised tags, into a new Ppt. The private
 * adapter shared as ADAPTER writes each non-null field under its tag and reads tags back into a
 * Builder. It keeps unknown tags so they survive a decode-then-encode round trip. Equality,
 * hashing and toString all treat a null field as absent.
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

public final class Ppt extends Message<Ppt, Ppt.Builder> {
  /**
   * Single shared codec; the constructor hands it to Message, so encoding and size lookups on any
   * Ppt go through ProtoAdapter_Ppt.
   */
  public static final ProtoAdapter<Ppt> ADAPTER = new ProtoAdapter_Ppt();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_PPT_ID = "";

  public static final String DEFAULT_PPT_NAME = "";

  public static final Integer DEFAULT_PAGE_NUM = 0;

  public static final Integer DEFAULT_ORIGINAL_HEIGHT = 0;

  public static final Integer DEFAULT_ORIGINAL_WIDTH = 0;

  public static final String DEFAULT_ZIP_URL = "";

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
  public String ppt_name;

  /**
   * = 3;
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer page_num;

  /**
   * = 4;
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer original_height;

  /**
   * = 5;
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer original_width;

  /**
   * = 6;
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String zip_url;

  /**
   * Copies each builder field by reference, so later changes to the builder do not alter this
   * message. unknownFields comes from buildUnknownFields, so tags the decoder did not recognise
   * stay attached.
   */
  public Ppt(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ppt_id = builder.ppt_id;
    this.ppt_name = builder.ppt_name;
    this.page_num = builder.page_num;
    this.original_height = builder.original_height;
    this.original_width = builder.original_width;
    this.zip_url = builder.zip_url;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field plus the unknown fields, so newBuilder().build() gives a message equal to
    // this one; redact relies on this and then drops only the unknown part.
    Builder builder = new Builder();
    builder.ppt_id = ppt_id;
    builder.ppt_name = ppt_name;
    builder.page_num = page_num;
    builder.original_height = original_height;
    builder.original_width = original_width;
    builder.zip_url = zip_url;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ppt)) return false;
    Ppt o = (Ppt) other;
    // Unknown fields are compared first, so two messages with identical known fields but different
    // unrecognised tags are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ppt_id, o.ppt_id)
        && Internal.equals(ppt_name, o.ppt_name)
        && Internal.equals(page_num, o.page_num)
        && Internal.equals(original_height, o.original_height)
        && Internal.equals(original_width, o.original_width)
        && Internal.equals(zip_url, o.zip_url);
  }

  @Override
  public int hashCode() {
    // hashCode is the cache field inherited from Message, where 0 means not yet computed; a hash
    // that really comes out as 0 is simply recomputed on every call with the same result.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 and adds the field's hash, with a null field
      // adding 0.
      result = result * 37 + (ppt_id != null ? ppt_id.hashCode() : 0);
      result = result * 37 + (ppt_name != null ? ppt_name.hashCode() : 0);
      result = result * 37 + (page_num != null ? page_num.hashCode() : 0);
      result = result * 37 + (original_height != null ? original_height.hashCode() : 0);
      result = result * 37 + (original_width != null ? original_width.hashCode() : 0);
      result = result * 37 + (zip_url != null ? zip_url.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ppt_id != null) builder.append(", ppt_id=").append(ppt_id);
    if (ppt_name != null) builder.append(", ppt_name=").append(ppt_name);
    if (page_num != null) builder.append(", page_num=").append(page_num);
    if (original_height != null) builder.append(", original_height=").append(original_height);
    if (original_width != null) builder.append(", original_width=").append(original_width);
    if (zip_url != null) builder.append(", zip_url=").append(zip_url);
    // Every present field adds a leading ", ", so replacing the first two characters swaps that
    // extra separator for "Ppt{". With all fields null the builder is empty, replace clamps its
    // end to length 0, and the result is "Ppt{}".
    return builder.replace(0, 2, "Ppt{").append('}').toString();
  }

  private static final class ProtoAdapter_Ppt extends ProtoAdapter<Ppt> {
    ProtoAdapter_Ppt() {
      // LENGTH_DELIMITED means a Ppt nested inside another message is written with a length prefix
      // taken from encodedSize.
      super(FieldEncoding.LENGTH_DELIMITED, Ppt.class);
    }

    @Override
    public int encodedSize(Ppt value) {
      // Must check the same null fields and tags as encode, since this count becomes the length
      // prefix. For example, ppt_id "abc" alone costs 1 tag byte + 1 length byte + 3 bytes = 5,
      // and page_num 3 adds 1 tag byte + 1 varint byte = 2.
      return (value.ppt_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.ppt_id) : 0)
          + (value.ppt_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.ppt_name) : 0)
          + (value.page_num != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.page_num) : 0)
          + (value.original_height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.original_height) : 0)
          + (value.original_width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.original_width) : 0)
          + (value.zip_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(6, value.zip_url) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ppt value) throws IOException {
      if (value.ppt_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ppt_id);
      if (value.ppt_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.ppt_name);
      // UINT32 values travel in a signed Integer, so numbers above 2147483647 appear negative in
      // Java; 4294967295 is held as -1.
      if (value.page_num != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.page_num);
      if (value.original_height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.original_height);
      if (value.original_width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.original_width);
      if (value.zip_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 6, value.zip_url);
      // Unknown fields are appended after the known ones as the raw bytes they were read as, so a
      // decode-then-encode round trip keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ppt decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage must be paired with the same token; nextTag returns -1 once
      // this message's bytes are used up, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag repeats in the input, each setter call overwrites the earlier value, so the
          // last occurrence wins.
          case 1: builder.ppt_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.ppt_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.page_num(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.original_height(ProtoAdapter.UINT32.decode(reader)); break;
          case 5: builder.original_width(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.zip_url(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is read with the raw adapter for its wire type and stored in the
            // builder, which build() turns into unknownFields.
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
    public Ppt redact(Ppt value) {
      // Keeps all six known fields, since none is marked redacted, drops only unknown fields, and
      // returns a new message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Setters return this for chaining; any field left unset stays null and is omitted on encode.
   */
  public static final class Builder extends Message.Builder<Ppt, Builder> {
    public String ppt_id;

    public String ppt_name;

    public Integer page_num;

    public Integer original_height;

    public Integer original_width;

    public String zip_url;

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
    public Builder ppt_name(String ppt_name) {
      this.ppt_name = ppt_name;
      return this;
    }

    /**
     * = 3;
     */
    public Builder page_num(Integer page_num) {
      this.page_num = page_num;
      return this;
    }

    /**
     * = 4;
     */
    public Builder original_height(Integer original_height) {
      this.original_height = original_height;
      return this;
    }

    /**
     * = 5;
     */
    public Builder original_width(Integer original_width) {
      this.original_width = original_width;
      return this;
    }

    /**
     * = 6;
     */
    public Builder zip_url(String zip_url) {
      this.zip_url = zip_url;
      return this;
    }

    @Override
    public Ppt build() {
      // buildUnknownFields supplies the tags added by the decoder through addUnknownField or
      // copied in by newBuilder.
      return new Ppt(this, super.buildUnknownFields());
    }
  }
}
