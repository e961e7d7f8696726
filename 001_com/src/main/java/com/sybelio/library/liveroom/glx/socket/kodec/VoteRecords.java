/*
 * Holds one participant's vote as an immutable protobuf message for the Wire library, with a
 * Builder that assembles it and a nested ProtoAdapter that turns it into bytes and back. Values
 * come in through the Builder setters or through the adapter's decode, which fills a Builder tag
 * by tag and then calls build. newBuilder goes the other way, so a message can be copied, edited
 * and rebuilt. Fields never set stay null and are left off the wire, while unrecognised tags are
 * kept as unknown fields and written back out.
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
import java.util.List;

import okio.ByteString;

import org.jetbrains.annotations.Nullable;

/**
 * 投票记录，包含了选择的答案
 */
public final class VoteRecords extends Message<VoteRecords, VoteRecords.Builder> {
  public static final ProtoAdapter<VoteRecords> ADAPTER = new ProtoAdapter_VoteRecords();

  private static final long serialVersionUID = 0L;

  /**
   * Neither the constructor nor decode applies these defaults; an unset field stays null and is
   * skipped by encode and toString.
   */
  public static final String DEFAULT_USER_ID = "";

  public static final String DEFAULT_NICKNAME = "";

  public static final Boolean DEFAULT_IS_RIGHT = false;

  public static final String DEFAULT_STUDENT_CLASS = "";

  /**
   * 用户id
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String user_id;

  /**
   * 昵称
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String nickname;

  /**
   * 选择是否正确
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @Nullable
  public Boolean is_right;

  /**
   * 选择的选项
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  @Nullable
  public List<String> vote_options;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  @Nullable
  public String student_class;

  public VoteRecords(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = builder.user_id;
    this.nickname = builder.nickname;
    this.is_right = builder.is_right;
    // The repeated field is the only one passed through Internal.immutableCopyOf, since it is the
    // only mutable value the Builder holds.
    this.vote_options = Internal.immutableCopyOf("vote_options", builder.vote_options);
    this.student_class = builder.student_class;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.nickname = nickname;
    builder.is_right = is_right;
    // Reverse of the constructor: the list goes through Internal.copyOf before reaching a Builder
    // that may append to it, and unknown fields are carried over so build gives back an equal
    // message.
    builder.vote_options = Internal.copyOf("vote_options", vote_options);
    builder.student_class = student_class;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof VoteRecords)) return false;
    VoteRecords o = (VoteRecords) other;
    // Unknown fields take part in equality, so two votes with identical known values but different
    // unrecognised tags are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(user_id, o.user_id)
        && Internal.equals(nickname, o.nickname)
        && Internal.equals(is_right, o.is_right)
        && vote_options.equals(o.vote_options)
        && Internal.equals(student_class, o.student_class);
  }

  @Override
  public int hashCode() {
    // hashCode is a cached field inherited from Message, and 0 means not yet computed, so a
    // message whose hash really is 0 recomputes it on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
      result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
      result = result * 37 + (is_right != null ? is_right.hashCode() : 0);
      result = result * 37 + vote_options.hashCode();
      result = result * 37 + (student_class != null ? student_class.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field appends with a leading comma, and replace(0, 2, ...) swaps the first ", "
    // for the prefix: user_id u1 and is_right true give VoteRecords{user_id=u1, is_right=true},
    // while with nothing set replace clamps to the empty buffer and yields VoteRecords{}.
    StringBuilder builder = new StringBuilder();
    if (user_id != null) builder.append(", user_id=").append(user_id);
    if (nickname != null) builder.append(", nickname=").append(nickname);
    if (is_right != null) builder.append(", is_right=").append(is_right);
    if (!vote_options.isEmpty()) builder.append(", vote_options=").append(vote_options);
    if (student_class != null) builder.append(", student_class=").append(student_class);
    return builder.replace(0, 2, "VoteRecords{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<VoteRecords, Builder> {
    public String user_id;

    public String nickname;

    public Boolean is_right;

    public List<String> vote_options;

    public String student_class;

    public Builder() {
      // A fresh Builder starts with an empty mutable list, so decode can append tag 4 values
      // straight into it.
      vote_options = Internal.newMutableList();
    }

    public Builder user_id(String user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder nickname(String nickname) {
      this.nickname = nickname;
      return this;
    }

    public Builder is_right(Boolean is_right) {
      this.is_right = is_right;
      return this;
    }

    public Builder vote_options(List<String> vote_options) {
      // The given list is kept by reference until build hands it to the constructor.
      Internal.checkElementsNotNull(vote_options);
      this.vote_options = vote_options;
      return this;
    }

    public Builder student_class(String student_class) {
      this.student_class = student_class;
      return this;
    }

    @Override
    public VoteRecords build() {
      return new VoteRecords(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_VoteRecords extends ProtoAdapter<VoteRecords> {
    ProtoAdapter_VoteRecords() {
      super(FieldEncoding.LENGTH_DELIMITED, VoteRecords.class);
    }

    @Override
    public int encodedSize(VoteRecords value) {
      // Must agree with encode: the same null checks and tags, plus the raw unknown-field bytes.
      // The repeated field counts one tagged entry per element, so an empty list adds 0.
      return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
          + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
          + (value.is_right != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_right) : 0)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.vote_options)
          + (value.student_class != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.student_class) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, VoteRecords value) throws IOException {
      if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
      if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
      if (value.is_right != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_right);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.vote_options);
      if (value.student_class != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.student_class);
      // Unknown fields kept from decoding are written after the known ones, so unrecognised tags
      // survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public VoteRecords decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the loop, and nextTag returns -1 once this message's
      // bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A scalar tag that appears twice just overwrites through its setter, so the last value
          // wins.
          case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.is_right(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag 4 entry appends one option, so entries A then C decode to [A, C].
          case 4: builder.vote_options.add(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.student_class(ProtoAdapter.STRING.decode(reader)); break;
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
    public VoteRecords redact(VoteRecords value) {
      // Redaction only strips unknown fields; every known value is kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
