/*
 * Protobuf reward message handled through the Wire runtime. It holds the currency channel as a
 * ChannelName (field 1) and an int32 quantity (field 2). Instances are immutable and are made
 * through Builder. ProtoAdapter_CoursewareRewardType writes only the non-null fields, then the
 * retained unknown ones. Its decode keeps unrecognised tags and unlisted channel numbers as
 * unknown fields, so they survive a round trip.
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
 * 课件奖励
 */
public final class CoursewareRewardType extends Message<CoursewareRewardType, CoursewareRewardType.Builder> {
  public static final ProtoAdapter<CoursewareRewardType> ADAPTER = new ProtoAdapter_CoursewareRewardType();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for quantity. Decode leaves an absent quantity null rather than filling this in.
   */
  public static final Integer DEFAULT_QUANTITY = 0;

  /**
   * Null when absent or when the number has no ChannelName constant. Since only DEFAULT_CHANNEL
   * (0) exists, any other number ends up in unknownFields.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ChannelName#ADAPTER"
  )
  public final ChannelName currency_channel_name;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer quantity;

  public CoursewareRewardType(Builder builder, ByteString unknownFields) {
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
    if (!(other instanceof CoursewareRewardType)) return false;
    CoursewareRewardType o = (CoursewareRewardType) other;
    // Equality also compares unknownFields, so an unlisted channel number makes two otherwise
    // identical rewards unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(currency_channel_name, o.currency_channel_name)
        && Internal.equals(quantity, o.quantity);
  }

  @Override
  public int hashCode() {
    // Hash is cached in the inherited field, with 0 standing for not yet computed.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (currency_channel_name != null ? currency_channel_name.hashCode() : 0);
      result = result * 37 + (quantity != null ? quantity.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (currency_channel_name != null) builder.append(", currency_channel_name=").append(currency_channel_name);
    if (quantity != null) builder.append(", quantity=").append(quantity);
    // For example, quantity 5 with a null channel gives ", quantity=5", shown as
    // CoursewareRewardType{quantity=5}.
    return builder.replace(0, 2, "CoursewareRewardType{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CoursewareRewardType, Builder> {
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
    public CoursewareRewardType build() {
      return new CoursewareRewardType(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CoursewareRewardType extends ProtoAdapter<CoursewareRewardType> {
    ProtoAdapter_CoursewareRewardType() {
      super(FieldEncoding.LENGTH_DELIMITED, CoursewareRewardType.class);
    }

    @Override
    public int encodedSize(CoursewareRewardType value) {
      // For example, DEFAULT_CHANNEL and quantity 5 take 2 + 2 = 4 bytes. A negative quantity is
      // sign-extended to a 10-byte varint, so quantity -1 alone takes 11.
      return (value.currency_channel_name != null ? ChannelName.ADAPTER.encodedSizeWithTag(1, value.currency_channel_name) : 0)
          + (value.quantity != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.quantity) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CoursewareRewardType value) throws IOException {
      // A non-null value is written even when it equals the default, so DEFAULT_CHANNEL and
      // quantity 0 still take 4 bytes.
      if (value.currency_channel_name != null) ChannelName.ADAPTER.encodeWithTag(writer, 1, value.currency_channel_name);
      if (value.quantity != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.quantity);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CoursewareRewardType decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.currency_channel_name(ChannelName.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The unlisted channel number is kept as a varint under tag 1 and comes back out on
              // encode, while currency_channel_name stays null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag overwrites the earlier quantity, so the last one wins.
          case 2: builder.quantity(ProtoAdapter.INT32.decode(reader)); break;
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
    public CoursewareRewardType redact(CoursewareRewardType value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
