/*
 * Carries a reward entry made of a ChannelName enum and an unsigned quantity, and moves it between
 * Java objects and the protobuf wire format using the same Builder, adapter and copy-back pattern
 * as its neighbours. Unlike a string field, the enum tag can hold a number that the local
 * ChannelName has no constant for. Decode then keeps the number as an unknown varint instead of
 * failing, and encode writes it back after the known fields. The number therefore survives a round
 * trip even though currency_channel_name reads null.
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

/**
 * <table>
 * <tr><td valign="top">{@code extends}
 * <td>{@code com.squareup.wire.Message<ExaminaitonRewardType, com.sybelio.library.liveroom.glx.socket.kodec.ExaminaitonRewardType.Builder>}
 * </table>
 * <p>
 * 测验奖励类型
 *
 * <h2>Fields</h2>
 * <ul>
 * <li>{@link #currency_channel_name}  <em>(tag=1)</em> - 货币渠道</li>
 * <li>{@link #quantity}  <em>(tag=2)</em> - 货币数量</li>
 * </ul>
 */
public final class ExaminaitonRewardType extends Message<ExaminaitonRewardType, ExaminaitonRewardType.Builder> {
  /**
   * Single adapter instance; the constructor hands it to the Message base, and all serialization
   * of this type goes through it.
   */
  public static final ProtoAdapter<ExaminaitonRewardType> ADAPTER = new ProtoAdapter_ExaminaitonRewardType();

  private static final long serialVersionUID = 0L;

  public static final ChannelName DEFAULT_CURRENCY_CHANNEL_NAME = ChannelName.DEFAULT_CHANNEL;

  public static final Integer DEFAULT_QUANTITY = 0;

  /**
   * 货币渠道
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ChannelName#ADAPTER"
  )
  @Nullable
  public ChannelName currency_channel_name;

  /**
   * 货币数量
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer quantity;

  /**
   * Takes the builder's values as they are; unknownFields may include an unrecognized channel
   * number stored under tag 1.
   */
  public ExaminaitonRewardType(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.currency_channel_name = builder.currency_channel_name;
    this.quantity = builder.quantity;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.currency_channel_name = currency_channel_name;
    builder.quantity = quantity;
    // Copying unknown fields keeps an unrecognized channel number attached to any message rebuilt
    // from this builder.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ExaminaitonRewardType)) return false;
    ExaminaitonRewardType o = (ExaminaitonRewardType) other;
    // Unknown fields are compared too, so two messages that both read null for the channel can
    // still differ if they kept different unrecognized numbers.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(currency_channel_name, o.currency_channel_name)
        && Internal.equals(quantity, o.quantity);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The cached value starts at 0 and is filled on first use; each later field is folded in by
      // multiplying by 37 and adding its hash, or 0 when absent.
      result = unknownFields().hashCode();
      result = result * 37 + (currency_channel_name != null ? currency_channel_name.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (currency_channel_name != null) builder.append(", currency_channel_name=").append(currency_channel_name);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    // The first two characters, the leading ", ", are replaced by the class name and brace; with
    // only quantity 5 set the result is ExaminaitonRewardType{quantity=5}.
    return builder.replace(0, 2, "ExaminaitonRewardType{").append('}').toString();
  }

  private static final class ProtoAdapter_ExaminaitonRewardType extends ProtoAdapter<ExaminaitonRewardType> {
    ProtoAdapter_ExaminaitonRewardType() {
      super(FieldEncoding.LENGTH_DELIMITED, ExaminaitonRewardType.class);
    }

    @Override
    public int encodedSize(ExaminaitonRewardType value) {
      // Must match what encode writes byte for byte. The enum is sized by ChannelName.ADAPTER, and
      // quantity 5 costs 1 key byte plus 1 varint byte, 2 in all.
      return (value.currency_channel_name != null ? ChannelName.ADAPTER.encodedSizeWithTag(1, value.currency_channel_name) : 0)
          + (value.quantity != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.quantity) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ExaminaitonRewardType value) throws IOException {
      // Known fields are written in tag order, then unknown bytes, which may hold a second tag 1
      // entry for an unrecognized channel.
      if (value.currency_channel_name != null) ChannelName.ADAPTER.encodeWithTag(writer, 1, value.currency_channel_name);
      if (value.quantity != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.quantity);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ExaminaitonRewardType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // ChannelName.ADAPTER throws EnumConstantNotFoundException for a number with no
            // constant; the catch stores that number under tag 1 as a VARINT widened to long,
            // leaving currency_channel_name unset.
            try {
              builder.currency_channel_name(ChannelName.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.quantity(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Other tags are decoded with the raw adapter for their wire type and kept for
            // re-encoding.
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
    public ExaminaitonRewardType redact(ExaminaitonRewardType value) {
      // Clearing unknown fields here also discards any unrecognized channel number kept under tag
      // 1.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder for the two values; setters return this for chaining, and null values are
   * omitted on encode.
   */
  public static final class Builder extends Message.Builder<ExaminaitonRewardType, Builder> {
    public ChannelName currency_channel_name;

    public Integer quantity;

    public Builder() {
    }

    /**
     * 货币渠道
     */
    public Builder currency_channel_name(ChannelName currency_channel_name) {
      this.currency_channel_name = currency_channel_name;
      return this;
    }

    /**
     * 货币数量
     */
    public Builder quantity(Integer quantity) {
      this.quantity = quantity;
      return this;
    }

    @Override
    public ExaminaitonRewardType build() {
      // buildUnknownFields packs the collected unknown entries, including any caught enum numbers,
      // into the ByteString the message keeps.
      return new ExaminaitonRewardType(this, super.buildUnknownFields());
    }
  }
}
