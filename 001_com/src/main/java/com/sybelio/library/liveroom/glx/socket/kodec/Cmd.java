/*
 * Protobuf message for socket control commands, read and written through the Wire runtime. tp
 * holds the command kind as a Type enum and d holds an opaque byte payload. The nested Ping and
 * Pong messages follow the same pattern with one field each. Every message is immutable: to change
 * one, call newBuilder, which copies the known fields and the unknown ones, then call build. Each
 * ADAPTER writes only non-null fields, followed by the retained unknown fields. Its decode keeps
 * tags it does not recognise, so a decode then encode round trip keeps fields this code does not
 * model.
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
 * 控制命令 (tag 1 frames)
 */
public final class Cmd extends Message<Cmd, Cmd.Builder> {
  /**
   * Single codec instance for Cmd, handed to Message in the constructor.
   */
  public static final ProtoAdapter<Cmd> ADAPTER = new ProtoAdapter_Cmd();

  private static final long serialVersionUID = 0L;

  /**
   * Proto default for d. Decode never fills it in: an absent field stays null, so readers must
   * fall back to this value themselves.
   */
  public static final ByteString DEFAULT_D = ByteString.EMPTY;

  /**
   * Field 1 as a varint. It is null when absent, and also when the number has no Type constant;
   * that number then sits in unknownFields instead.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Cmd$Type#ADAPTER"
  )
  public final Type tp;

  /**
   * Field 2 as length-delimited bytes. It is null when absent, while a present zero-length field
   * decodes to an empty ByteString.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BYTES"
  )
  public final ByteString d;

  /**
   * Takes the builder's values as they are now, so later builder changes do not reach this
   * message; nothing is checked, so any field may be null.
   */
  public Cmd(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tp = builder.tp;
    this.d = builder.d;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tp = tp;
    builder.d = d;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Equality includes unknownFields: two commands with the same tp and d but different retained
   * unknown tags are not equal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Cmd)) return false;
    Cmd o = (Cmd) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(tp, o.tp)
        && Internal.equals(d, o.d);
  }

  /**
   * Caches the hash in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really is 0 is recomputed on each call. Each field folds in as result * 37 + its hash,
   * with 0 for null.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (tp != null ? tp.hashCode() : 0);
      result = result * 37 + (d != null ? d.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (tp != null) builder.append(", tp=").append(tp);
    if (d != null) builder.append(", d=").append(d);
    // Every appended field starts with ", ", and replace(0, 2, ...) swaps the first one for the
    // header. For example, tp = PING with d = null gives ", tp=PING", then Cmd{tp=PING}. With both
    // fields null the builder is empty and the result is Cmd{}.
    return builder.replace(0, 2, "Cmd{").append('}').toString();
  }

  /**
   * Mutable builder whose setters return this for chaining. build() also takes the unknown fields
   * collected by addUnknownField during decode.
   */
  public static final class Builder extends Message.Builder<Cmd, Builder> {
    public Type tp;

    public ByteString d;

    public Builder() {
    }

    public Builder tp(Type tp) {
      this.tp = tp;
      return this;
    }

    public Builder d(ByteString d) {
      this.d = d;
      return this;
    }

    @Override
    public Cmd build() {
      return new Cmd(this, super.buildUnknownFields());
    }
  }

  /**
   * Type
   */
  public enum Type implements WireEnum {
    UNKNOWN(0),

    PING(1),

    PONG(2),

    KICK(3),

    UNAUTHORIZED(4),

    LEAVEROOM(5);

    /**
     * Encodes a constant as the varint of getValue. Decoding a number with no constant throws
     * EnumConstantNotFoundException, which ProtoAdapter_Cmd.decode catches.
     */
    public static final ProtoAdapter<Cmd.Type> ADAPTER = ProtoAdapter.newEnumAdapter(Cmd.Type.class);

    private final int value;

    Type(int value) {
      this.value = value;
    }

    /**
     * Returns null for a number no constant has.
     */
    public static Type fromValue(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return PING;
        case 2: return PONG;
        case 3: return KICK;
        case 4: return UNAUTHORIZED;
        case 5: return LEAVEROOM;
        default: return null;
      }
    }

    @Override
    public int getValue() {
      return value;
    }
  }

  /**
   * Ping
   */
  public static final class Ping extends Message<Ping, Ping.Builder> {
    public static final ProtoAdapter<Ping> ADAPTER = new ProtoAdapter_Ping();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_GROUPID = "";

    /**
     * Field 1 as a UTF-8 string. It is null when absent and an empty string when present with zero
     * length.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String groupId;

    public Ping(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.groupId = builder.groupId;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.groupId = groupId;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Ping)) return false;
      Ping o = (Ping) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(groupId, o.groupId);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (groupId != null ? groupId.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (groupId != null) builder.append(", groupId=").append(groupId);
      return builder.replace(0, 2, "Ping{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Ping, Builder> {
      public String groupId;

      public Builder() {
      }

      public Builder groupId(String groupId) {
        this.groupId = groupId;
        return this;
      }

      @Override
      public Ping build() {
        return new Ping(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Ping extends ProtoAdapter<Ping> {
      ProtoAdapter_Ping() {
        super(FieldEncoding.LENGTH_DELIMITED, Ping.class);
      }

      @Override
      public int encodedSize(Ping value) {
        // Size is key plus length prefix plus UTF-8 bytes: groupId "abc" takes 1 + 1 + 3 = 5
        // bytes, and a null groupId adds nothing.
        return (value.groupId != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.groupId) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Ping value) throws IOException {
        if (value.groupId != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.groupId);
        // Unknown fields go last, after the known ones, and encodedSize counts them the same way.
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Ping decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // nextTag returns -1 at the end of this message; beginMessage and endMessage bound the
        // read to the message's own length.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.groupId(ProtoAdapter.STRING.decode(reader)); break;
            // Any other tag is read in its own wire encoding and kept, so encoding the result
            // writes it back.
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
       * Drops only the unknown fields; groupId is kept because no field is marked as redacted.
       */
      @Override
      public Ping redact(Ping value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Pong
   */
  public static final class Pong extends Message<Pong, Pong.Builder> {
    public static final ProtoAdapter<Pong> ADAPTER = new ProtoAdapter_Pong();

    private static final long serialVersionUID = 0L;

    /**
     * Default for userSize. Decode leaves an absent userSize null.
     */
    public static final Long DEFAULT_USERSIZE = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long userSize;

    public Pong(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.userSize = builder.userSize;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.userSize = userSize;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof Pong)) return false;
      Pong o = (Pong) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(userSize, o.userSize);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (userSize != null ? userSize.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (userSize != null) builder.append(", userSize=").append(userSize);
      return builder.replace(0, 2, "Pong{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<Pong, Builder> {
      public Long userSize;

      public Builder() {
      }

      public Builder userSize(Long userSize) {
        this.userSize = userSize;
        return this;
      }

      @Override
      public Pong build() {
        return new Pong(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_Pong extends ProtoAdapter<Pong> {
      ProtoAdapter_Pong() {
        super(FieldEncoding.LENGTH_DELIMITED, Pong.class);
      }

      @Override
      public int encodedSize(Pong value) {
        // An INT64 value takes 1 to 10 varint bytes. userSize 300 needs 2 plus 1 key byte, 3 in
        // all, and any negative value needs the full 10.
        return (value.userSize != null ? ProtoAdapter.INT64.encodedSizeWithTag(1, value.userSize) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, Pong value) throws IOException {
        if (value.userSize != null) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.userSize);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public Pong decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.userSize(ProtoAdapter.INT64.decode(reader)); break;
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
      public Pong redact(Pong value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  private static final class ProtoAdapter_Cmd extends ProtoAdapter<Cmd> {
    ProtoAdapter_Cmd() {
      super(FieldEncoding.LENGTH_DELIMITED, Cmd.class);
    }

    @Override
    public int encodedSize(Cmd value) {
      // For example, tp = PING and a 3-byte d give 2 bytes for field 1 (key plus varint 1) and 5
      // for field 2 (key, length 3, data). That is 7 in all, plus any unknown fields.
      return (value.tp != null ? Type.ADAPTER.encodedSizeWithTag(1, value.tp) : 0)
          + (value.d != null ? ProtoAdapter.BYTES.encodedSizeWithTag(2, value.d) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Cmd value) throws IOException {
      // Each field is written only when non-null, so a tp explicitly set to UNKNOWN (0) still goes
      // out on the wire.
      if (value.tp != null) Type.ADAPTER.encodeWithTag(writer, 1, value.tp);
      if (value.d != null) ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.d);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Cmd decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.tp(Type.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number Type does not list is not lost: it is stored as an unknown varint under
              // tag 1, tp stays null, and the next encode writes the number back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // A repeated tag overwrites the earlier value, so the last occurrence wins.
          case 2: builder.d(ProtoAdapter.BYTES.decode(reader)); break;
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
     * Returns a copy without unknown fields; tp and d are kept.
     */
    @Override
    public Cmd redact(Cmd value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
