/*
 * Carries one protobuf message for a vote option: two optional strings under tags 1 and 2 and an
 * optional boolean under tag 3, plus any unrecognised fields. A Builder collects values from its
 * setters or from the adapter's decode loop, and build copies them into a new message; newBuilder
 * reverses that for edits. The adapter's decode, encode and encodedSize share the same tag numbers
 * and write unknown fields after the known ones so they survive a round trip.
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
 * 投票选项
 */
public final class VoteOption extends Message<VoteOption, VoteOption.Builder> {
  /**
   * Length-delimited codec shared by every instance, which lets an option be nested inside another
   * message.
   */
  public static final ProtoAdapter<VoteOption> ADAPTER = new ProtoAdapter_VoteOption();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OPTION_NAME = "";

  public static final String DEFAULT_DESCRIPTION = "";

  /**
   * Neither decode nor build applies this default. When tag 3 is absent, is_right stays null,
   * which is distinct from an explicit false.
   */
  public static final Boolean DEFAULT_IS_RIGHT = false;

  /**
   * 选项名称
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 1
  )
  @Nullable
  public String option_name;

  /**
   * 选项描述
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
  )
  @Nullable
  public String description;

  /**
   * 是否正确选项，true：是正确选项，false：错误选项
   */
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      tag = 3
  )
  @Nullable
  public Boolean is_right;

  public VoteOption(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.option_name = builder.option_name;
    this.description = builder.description;
    this.is_right = builder.is_right;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteOption)) return false;
    VoteOption o = (VoteOption) other;
    // Also compares the unrecognised field bytes, so two options that print the same in toString
    // can still be unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(option_name, o.option_name)
        && Internal.equals(description, o.description)
        && Internal.equals(is_right, o.is_right);
  }

  @Override
  public int hashCode() {
    // Zero marks the cache as empty. The hash folds in unknownFields, option_name, description and
    // is_right in that order, multiplying by 37 at each step.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (option_name != null ? option_name.hashCode() : 0);
      result = result * 37 + (description != null ? description.hashCode() : 0);
      result = result * 37 + (is_right != null ? is_right.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (option_name != null) builder.append(", option_name=").append(option_name);
    if (description != null) builder.append(", description=").append(description);
    if (is_right != null) builder.append(", is_right=").append(is_right);
    // An option with only is_right set to false prints VoteOption{is_right=false}, and one with no
    // field set prints VoteOption{}.
    return builder.replace(0, 2, "VoteOption{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.option_name = option_name;
    builder.description = description;
    builder.is_right = is_right;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_VoteOption extends ProtoAdapter<VoteOption> {
    ProtoAdapter_VoteOption() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteOption.class);
    }

    @Override
    public VoteOption decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.option_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          // If tag 3 appears more than once, each occurrence overwrites the previous value, so the
          // last one wins.
          case 3: builder.is_right(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags other than 1 to 3 are decoded by their wire type and kept on the builder, so
          // re-encoding writes them back.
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
    public void encode(ProtoWriter writer, VoteOption value) throws IOException {
      if (value.option_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.option_name);
      if (value.description != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.description);
      // An explicit false is still written, because only null is skipped. This keeps false and
      // absent distinct on the wire.
      if (value.is_right != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_right);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(VoteOption value) {
      // Must match what encode writes. Example: option_name "A" with is_right true costs 5 bytes:
      // key, length and one UTF-8 byte for tag 1 (3 bytes), then a key byte and one value byte for
      // tag 3 (2 bytes).
      return (value.option_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.option_name) : 0)
          + (value.description != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.description) : 0)
          + (value.is_right != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_right) : 0)
          + value.unknownFields().size();
    }

    @Override
    public VoteOption redact(VoteOption value) {
      // Strips only the unrecognised fields; name, description and is_right are kept because none
      // is marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable holder filled by callers or by decode. Its public fields can be assigned directly or
   * through the chaining setters, each of which returns this.
   */
  public static final class Builder extends Message.Builder<VoteOption, Builder> {
    public String option_name;

    public String description;

    public Boolean is_right;

    public Builder() {
    }

    /**
     * 选项名称
     */
    public Builder option_name(String option_name) {
      this.option_name = option_name;
      return this;
    }

    /**
     * 选项描述
     */
    public Builder description(String description) {
      this.description = description;
      return this;
    }

    /**
     * 是否正确选项，true：是正确选项，false：错误选项
     */
    public Builder is_right(Boolean is_right) {
      this.is_right = is_right;
      return this;
    }

    @Override
    public VoteOption build() {
      // Passes along whatever unknown fields were collected through addUnknownField during decode
      // or addUnknownFields in newBuilder.
      return new VoteOption(this, super.buildUnknownFields());
    }
  }
}
