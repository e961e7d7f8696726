/*
 * Holds the reward for answering a vote as a Wire protobuf message: a currency channel enum at tag
 * 1 and an unsigned count at tag 2. The Builder collects values, build passes them to the
 * constructor, and the nested adapter sizes, writes and reads the bytes. Unset fields stay null
 * and are not written, and unrecognised data, including enum numbers ChannelName does not know, is
 * kept as unknown fields and written back on encode.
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
 * 回答投票题得到的奖励
 */
public final class VoteRewardType extends Message<VoteRewardType, VoteRewardType.Builder> {
  public static final ProtoAdapter<VoteRewardType> ADAPTER = new ProtoAdapter_VoteRewardType();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied anywhere in this class; an unset field remains null.
   */
  public static final ChannelName DEFAULT_CURRENCY_CHANNEL_NAME = ChannelName.DEFAULT_CHANNEL;

  public static final Integer DEFAULT_QUANTITY = 0;

  /**
   * 货币频道
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ChannelName#ADAPTER"
  )
  @Nullable
  public ChannelName currency_channel_name;

  /**
   * 数量
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer quantity;

  public VoteRewardType(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.currency_channel_name = builder.currency_channel_name;
    this.quantity = builder.quantity;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.currency_channel_name = currency_channel_name;
    builder.quantity = quantity;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteRewardType)) return false;
    VoteRewardType o = (VoteRewardType) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(currency_channel_name, o.currency_channel_name)
        && Internal.equals(quantity, o.quantity);
  }

  /**
   * The result is cached in the inherited hashCode field, folding in each field with a factor of
   * 37 and counting null as 0.
   */
  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (currency_channel_name != null ? currency_channel_name.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  /**
   * Same pattern as the other messages: quantity 5 alone gives VoteRewardType{quantity=5}.
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (currency_channel_name != null) builder.append(", currency_channel_name=").append(currency_channel_name);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    return builder.replace(0, 2, "VoteRewardType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoteRewardType, Builder> {
    public ChannelName currency_channel_name;

    public Integer quantity;

    public Builder() {
    }

    public Builder currency_channel_name(ChannelName currency_channel_name) {
      this.currency_channel_name = currency_channel_name;
      return this;
    }

    public Builder quantity(Integer quantity) {
      this.quantity = quantity;
      return this;
    }

    @Override
    public VoteRewardType build() {
      return new VoteRewardType(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VoteRewardType extends ProtoAdapter<VoteRewardType> {
    ProtoAdapter_VoteRewardType() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteRewardType.class);
    }

    @Override
    public int encodedSize(VoteRewardType value) {
      // The null checks and tags mirror encode, so the size reported here matches the bytes encode
      // writes.
      return (value.currency_channel_name != null ? ChannelName.ADAPTER.encodedSizeWithTag(1, value.currency_channel_name) : 0)
          + (value.quantity != null ? ProtoAdapter.UINT32.encodedSizeWithTag(2, value.quantity) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteRewardType value) throws IOException {
      if (value.currency_channel_name != null) ChannelName.ADAPTER.encodeWithTag(writer, 1, value.currency_channel_name);
      if (value.quantity != null) ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.quantity);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteRewardType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // An enum number ChannelName has no constant for raises EnumConstantNotFoundException;
            // its raw value is then stored as an unknown varint under tag 1 and
            // currency_channel_name stays null, so encode writes the number back out.
            try {
              builder.currency_channel_name(ChannelName.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // UINT32 is read into a Java Integer that holds the same 32 bits, so counts above
          // 2147483647 show up as negative numbers.
          case 2: builder.quantity(ProtoAdapter.UINT32.decode(reader)); break;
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
    public VoteRewardType redact(VoteRewardType value) {
      // Only unknown fields are removed; the channel and quantity are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
