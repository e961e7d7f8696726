/*
 * Protobuf message carrying four optional unsigned 32-bit integers under tags 1 to 4. Instances
 * come from Builder.build or from ADAPTER.decode, which fills a Builder tag by tag and then builds
 * it. ADAPTER.encode writes each non-null field and then appends the unknown-field bytes kept from
 * decoding, so unrecognised tags survive a decode-encode round trip. A null field was absent: it
 * is not written, not sized, and in equality it matches only null.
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

public final class ChangeBoard extends Message<ChangeBoard, ChangeBoard.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * A single shared codec, which the constructor passes to Message so that the inherited
   * serialization helpers use the adapter defined below.
   */
  public static final ProtoAdapter<ChangeBoard> ADAPTER = new ProtoAdapter_ChangeBoard();

  /**
   * Neither decode nor the constructor substitutes these zeros, so an absent tag leaves the
   * matching field null.
   */
  public static final Integer DEFAULT_BOARD_ID = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_MAX_PENCIL_ID = 0;

  /**
   * 当前画板的ID
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer board_id;

  /**
   * 当前画板的高
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer height;

  /**
   * 当前画板的宽
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer width;

  /**
   * 画笔的最大ID
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer max_pencil_id;

  /**
   * Copies each builder value as it is, nulls included; unknownFields holds whatever tags decode
   * did not recognise.
   */
  public ChangeBoard(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.board_id = builder.board_id;
    this.height = builder.height;
    this.width = builder.width;
    this.max_pencil_id = builder.max_pencil_id;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ChangeBoard)) return false;
    ChangeBoard o = (ChangeBoard) other;
    // Unknown-field bytes take part in equality, so two messages with identical known fields but
    // different extra tags compare unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(board_id, o.board_id)
        && Internal.equals(height, o.height)
        && Internal.equals(width, o.width)
        && Internal.equals(max_pencil_id, o.max_pencil_id);
  }

  @Override
  public int hashCode() {
    // Zero means not yet computed, and the value is kept in the inherited hashCode field; a result
    // that happens to be zero is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the field's hash, with null counted as 0; with
      // board_id=1, everything else null and unknown-field hash h, the result is
      // (h*37+1)*37*37*37.
      result = result * 37 + (board_id != null ? board_id.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (max_pencil_id != null ? max_pencil_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (board_id != null) builder.append(", board_id=").append(board_id);
    if (height != null) builder.append(", height=").append(height);
    if (width != null) builder.append(", width=").append(width);
    if (max_pencil_id != null) builder.append(", max_pencil_id=").append(max_pencil_id);
    // Every present field was appended with a leading ", ", so replacing the first two characters
    // installs the prefix; board_id=5 and width=10 give ChangeBoard{board_id=5, width=10}, and
    // all-null fields give ChangeBoard{}.
    return builder.replace(0, 2, "ChangeBoard{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.board_id = board_id;
    builder.height = height;
    builder.width = width;
    builder.max_pencil_id = max_pencil_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ChangeBoard, Builder> {
    public Integer board_id;

    public Integer height;

    public Integer width;

    public Integer max_pencil_id;

    public Builder() {
    }

    /**
     * 当前画板的ID
     */
    public Builder board_id(Integer board_id) {
      this.board_id = board_id;
      return this;
    }

    /**
     * 当前画板的高
     */
    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    /**
     * 当前画板的宽
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * 画笔的最大ID
     */
    public Builder max_pencil_id(Integer max_pencil_id) {
      this.max_pencil_id = max_pencil_id;
      return this;
    }

    @Override
    public ChangeBoard build() {
      return new ChangeBoard(this, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ChangeBoard extends ProtoAdapter<ChangeBoard> {
    ProtoAdapter_ChangeBoard() {
      super(FieldEncoding.LENGTH_DELIMITED, ChangeBoard.class);
    }

    @Override
    public int encodedSize(ChangeBoard value) {
      // A present field costs one key byte for these tags plus its varint length, so height=300
      // takes 1+2=3 bytes; retained unknown bytes are added unchanged so the total matches what
      // encode writes.
      return (value.board_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.board_id) : 0)
          + (value.height != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.height) : 0)
          + (value.width != null ? ProtoAdapter.UINT32.encodedSizeWithTag(3, value.width) : 0)
          + (value.max_pencil_id != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.max_pencil_id) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ChangeBoard value) throws IOException {
      if (value.board_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.board_id);
      if (value.height != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.height);
      if (value.width != null) ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.width);
      if (value.max_pencil_id != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.max_pencil_id);
      // Unknown fields always follow the known ones, so a re-encoded message may order its tags
      // differently from its source bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ChangeBoard decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage; a repeated tag
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.board_id(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.height(ProtoAdapter.UINT32.decode(reader)); break;
          case 3: builder.width(ProtoAdapter.UINT32.decode(reader)); break;
          case 4: builder.max_pencil_id(ProtoAdapter.UINT32.decode(reader)); break;
          // Any other tag is read raw using its announced wire encoding and kept rather than
          // dropped.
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
    public ChangeBoard redact(ChangeBoard value) {
      // No field is marked for redaction, so all four values survive and only unknown fields are
      // removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
