/*
 * Carries a chat-ban record (an operation code, the user's id, name and avatar URL, a duration and
 * an expiry stamp) and moves it between Java objects and the protobuf wire format using the Wire
 * library. Values flow from Builder setters through build() into the constructor. On decode, the
 * nested adapter reads tags 1 to 6 into a fresh Builder; on encode, it writes the non-null fields
 * back in the same tag order, with unrecognized tags carried along as raw unknown fields.
 * newBuilder() reverses build() so a copy can be edited, and redact relies on it to return a copy
 * without unknown fields.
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
 * <td>{@code com.squareup.wire.Message<ForbidChat, com.sybelio.library.liveroom.glx.socket.kodec.ForbidChat.Builder>}
 * </table>
 * <p>
 * 禁言结构
 *
 * <h2>Fields</h2>
 * <ul>
 * <li>{@link #operation}  <em>(tag=1)</em> - 操作类型</li>
 * <li>{@link #user_id}  <em>(tag=2)</em> - 用户id</li>
 * <li>{@link #nickname}  <em>(tag=3)</em> - 用户名</li>
 * <li>{@link #avatar_url}  <em>(tag=4)</em> - 头像url</li>
 * <li>{@link #timeout}  <em>(tag=5)</em> - 禁言时长</li>
 * <li>{@link #expired}  <em>(tag=6)</em> - 禁言过期时间</li>
 * </ul>
 */
public final class ForbidChat extends Message<ForbidChat, ForbidChat.Builder> {
  /**
   * Single adapter instance, shared by the constructor and by anything that serializes or parses
   * this message.
   */
  public static final ProtoAdapter<ForbidChat> ADAPTER = new ProtoAdapter_ForbidChat();

  private static final long serialVersionUID = 0L;

  /**
   * These constants hold the zero value of each field's type; the shown constructor and decode
   * leave absent fields null rather than filling them in.
   */
  public static final Integer DEFAULT_OPERATION = 0;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final Integer DEFAULT_TIMEOUT = 0;

  /**
   * Long rather than Integer because expired travels as UINT64, which needs 64 bits.
   */
  public static final Long DEFAULT_EXPIRED = 0L;

  /**
   * 操作类型
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer operation;

  /**
   * 用户id
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String user_id;

  /**
   * 用户名
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String nickname;

  /**
   * 头像url
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String avatar_url;

  /**
   * 禁言时长
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer timeout;

  /**
   * 禁言过期时间
   */
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#UINT64"
  )
  @Nullable
  public Long expired;

  /**
   * Copies all six builder values unchanged, nulls included, alongside the raw bytes of
   * unrecognized tags.
   */
  public ForbidChat(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.operation = builder.operation;
    this.user_id = builder.user_id;
    this.nickname = builder.nickname;
    this.avatar_url = builder.avatar_url;
    this.timeout = builder.timeout;
    this.expired = builder.expired;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.operation = operation;
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.avatar_url = avatar_url;
    builder.timeout = timeout;
    builder.expired = expired;
    // Keeping unknown fields means a message edited through this builder still re-emits them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ForbidChat)) return false;
    ForbidChat o = (ForbidChat) other;
    // Equality covers the unknown bytes and all six fields, with Internal.equals counting two
    // nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(operation, o.operation)
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(avatar_url, o.avatar_url)
        && Internal.equals(timeout, o.timeout)
        && Internal.equals(expired, o.expired);
  }

  @Override
  public int hashCode() {
    // A cached value of 0 means not yet computed, so the fold runs once unless the result itself
    // is 0. Each field is added after multiplying by 37, with absent fields counting 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (operation != null ? operation.hashCode() : 0);
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
      result = result * 37 + (timeout != null ? timeout.hashCode() : 0);
      result = result * 37 + (expired != null ? expired.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (operation != null) builder.append(", operation=").append(operation);
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
    if (timeout != null) builder.append(", timeout=").append(timeout);
    if (expired != null) builder.append(", expired=").append(expired);
    // Only non-null fields appear, and replacing the first two characters turns the leading ", "
    // into ForbidChat{; with operation 1 and timeout 60 the result is ForbidChat{operation=1,
    // timeout=60}.
    return builder.replace(0, 2, "ForbidChat{").append('}').toString();
  }

  private static final class ProtoAdapter_ForbidChat extends ProtoAdapter<ForbidChat> {
    ProtoAdapter_ForbidChat() {
      super(FieldEncoding.LENGTH_DELIMITED, ForbidChat.class);
    }

    @Override
    public int encodedSize(ForbidChat value) {
      // Must match encode exactly, since a parent message uses it for the length prefix. For
      // example, timeout 60 costs 1 key byte and 1 varint byte; expired 1000000000000 needs 40
      // bits, so 6 varint bytes plus 1 key byte, 7 in all.
      return (value.operation != null ? ProtoAdapter.UINT32.encodedSizeWithTag(1, value.operation) : 0)
          + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
          + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url) : 0)
          + (value.timeout != null ? ProtoAdapter.UINT32.encodedSizeWithTag(5, value.timeout) : 0)
          + (value.expired != null ? ProtoAdapter.UINT64.encodedSizeWithTag(6, value.expired) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ForbidChat value) throws IOException {
      // Writes fields in tag order, skips nulls and appends unknown bytes last; UINT32 and UINT64
      // treat the Java value's bits as unsigned, so a negative expired takes 10 varint bytes.
      if (value.operation != null) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.operation);
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
      if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url);
      if (value.timeout != null) ProtoAdapter.UINT32.encodeWithTag(writer, 5, value.timeout);
      if (value.expired != null) ProtoAdapter.UINT64.encodeWithTag(writer, 6, value.expired);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ForbidChat decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop, and nextTag signals the end of this message
      // with -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A tag seen twice is overwritten by its setter, so the last occurrence is kept.
        switch (tag) {
          case 1: builder.operation(ProtoAdapter.UINT32.decode(reader)); break;
          case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.timeout(ProtoAdapter.UINT32.decode(reader)); break;
          case 6: builder.expired(ProtoAdapter.UINT64.decode(reader)); break;
          // Tags outside 1 to 6 are read with the raw adapter for their wire type and stored so
          // encode can write them back.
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
    public ForbidChat redact(ForbidChat value) {
      // All six known fields pass through newBuilder; only unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area for the six values; setters return this so calls can be chained before
   * build().
   */
  public static final class Builder extends Message.Builder<ForbidChat, Builder> {
    public Integer operation;

    public String user_id;

    public String nickname;

    public String avatar_url;

    public Integer timeout;

    public Long expired;

    public Builder() {
    }

    /**
     * 操作类型
     */
    public Builder operation(Integer operation) {
      this.operation = operation;
      return this;
    }

    /**
     * 用户id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 用户名
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 头像url
     */
    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    /**
     * 禁言时长
     */
    public Builder timeout(Integer timeout) {
      this.timeout = timeout;
      return this;
    }

    /**
     * 禁言过期时间
     */
    public Builder expired(Long expired) {
      this.expired = expired;
      return this;
    }

    @Override
    public ForbidChat build() {
      // buildUnknownFields converts the unknown entries gathered during decode or copied by
      // newBuilder into the ByteString the message keeps.
      return new ForbidChat(this, super.buildUnknownFields());
    }
  }
}
