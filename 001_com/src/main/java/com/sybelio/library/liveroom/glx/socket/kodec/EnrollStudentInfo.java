/*
 * Carries one enrollment record (three strings and an unsigned room number) and converts it to and
 * from the protobuf wire format through the Wire library. A Builder collects the values, and
 * build() hands them to the constructor together with any unrecognized bytes it has gathered. The
 * nested adapter walks the same four tags in encodedSize, encode and decode, so a message that is
 * read and written back keeps both known and unknown fields. newBuilder() copies a message back
 * into a Builder, and redact uses that copy to drop unknown fields. A null field means the tag was
 * absent, and encode leaves it out.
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
 * <td>{@code com.squareup.wire.Message<EnrollStudentInfo, com.sybelio.library.liveroom.glx.socket.kodec.EnrollStudentInfo.Builder>}
 * </table>
 * <p>
 * 报名数据
 *
 * <h2>Fields</h2>
 * <ul>
 * <li>{@link #user_id}  <em>(tag=1)</em> - 学生id</li>
 * <li>{@link #nickname}  <em>(tag=2)</em> - 小名</li>
 * <li>{@link #group_name}  <em>(tag=3)</em> - 小组名</li>
 * <li>{@link #room_index}  <em>(tag=4)</em> - 房间号</li>
 * </ul>
 */
public final class EnrollStudentInfo extends Message<EnrollStudentInfo, EnrollStudentInfo.Builder> {
  /**
   * Single adapter instance for this type; the constructor passes it to the Message base, and
   * every encode or decode of this message goes through it.
   */
  public static final ProtoAdapter<EnrollStudentInfo> ADAPTER = new ProtoAdapter_EnrollStudentInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final String DEFAULT_GROUP_NAME = "";

  public static final Integer DEFAULT_ROOM_INDEX = 0;

  /**
   * 学生id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String user_id;

  /**
   * 小名
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String nickname;

  /**
   * 小组名
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String group_name;

  /**
   * 房间号
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  @Nullable
  public Integer room_index;

  /**
   * Copies the builder's values as they are, nulls included; unknownFields holds the raw bytes of
   * tags the adapter did not recognise.
   */
  public EnrollStudentInfo(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = builder.user_id;
    this.nickname = builder.nickname;
    this.group_name = builder.group_name;
    this.room_index = builder.room_index;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.group_name = group_name;
    builder.room_index = room_index;
    // Carrying the unknown fields over means a message rebuilt from this builder still writes
    // them, so a decode, edit and encode round trip does not lose them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EnrollStudentInfo)) return false;
    EnrollStudentInfo o = (EnrollStudentInfo) other;
    // Unknown fields take part in equality, so two messages with the same four values differ if
    // one kept extra bytes from the wire; Internal.equals counts two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(group_name, o.group_name)
        && Internal.equals(room_index, o.room_index);
  }

  @Override
  public int hashCode() {
    // The hashCode field inherited from Message caches the result, with 0 meaning not yet
    // computed; a message whose hash works out to 0 is recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies the running value by 37 before adding the next field's hash, and
      // absent fields add 0, so field order affects the result.
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (group_name != null ? group_name.hashCode() : 0);
      result = result * 37 + (room_index != null ? room_index.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (group_name != null) builder.append(", group_name=").append(group_name);
    if (room_index != null) builder.append(", room_index=").append(room_index);
    // Each present field adds a ", name=value" piece, and replacing the first two characters swaps
    // the leading ", " for the class name and brace. With user_id "u1" and room_index 3 this gives
    // EnrollStudentInfo{user_id=u1, room_index=3}; with nothing set, the empty builder becomes
    // EnrollStudentInfo{}.
    return builder.replace(0, 2, "EnrollStudentInfo{").append('}').toString();
  }

  private static final class ProtoAdapter_EnrollStudentInfo extends ProtoAdapter<EnrollStudentInfo> {
    ProtoAdapter_EnrollStudentInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, EnrollStudentInfo.class);
    }

    @Override
    public int encodedSize(EnrollStudentInfo value) {
      // Must equal exactly the bytes encode writes, since a length-delimited parent uses it for
      // the length prefix. For example, user_id "abc" costs 1 key byte, 1 length byte and 3 data
      // bytes, 5 in all; room_index 300 costs 1 key byte and 2 varint bytes, 3 in all.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.group_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.group_name) : 0)
          + (value.room_index != null ? ProtoAdapter.UINT32.encodedSizeWithTag(4, value.room_index) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EnrollStudentInfo value) throws IOException {
      // Fields are written in tag order and null ones are skipped; unknown bytes go last, copied
      // raw.
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.group_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.group_name);
      if (value.room_index != null) ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.room_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EnrollStudentInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the reads, and nextTag returns -1 once this message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // A tag that appears twice overwrites the earlier value through the setter, so the last
        // occurrence wins.
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.group_name(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.room_index(ProtoAdapter.UINT32.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and kept, so encode can
            // write it back unchanged.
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
    public EnrollStudentInfo redact(EnrollStudentInfo value) {
      // Only unknown fields are removed; all four known fields come through newBuilder unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging area whose setters return this for chaining; fields left null stay null in the
   * built message.
   */
  public static final class Builder extends Message.Builder<EnrollStudentInfo, Builder> {
    public String user_id;

    public String nickname;

    public String group_name;

    public Integer room_index;

    public Builder() {
    }

    /**
     * 学生id
     */
    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    /**
     * 小名
     */
    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    /**
     * 小组名
     */
    public Builder group_name(String group_name) {
      this.group_name = group_name;
      return this;
    }

    /**
     * 房间号
     */
    public Builder room_index(Integer room_index) {
      this.room_index = room_index;
      return this;
    }

    @Override
    public EnrollStudentInfo build() {
      // buildUnknownFields turns the bytes gathered through addUnknownField and addUnknownFields
      // into the ByteString the message keeps.
      return new EnrollStudentInfo(this, super.buildUnknownFields());
    }
  }
}
