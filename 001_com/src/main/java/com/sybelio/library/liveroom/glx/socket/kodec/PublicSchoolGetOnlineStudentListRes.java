/*
 * Wire protobuf reply carrying the students currently online, each as a nested UserInfo message
 * with four optional string fields. Decoding reads the outer message tag by tag, hands every tag-1
 * payload to UserInfo's adapter and appends the result, so list order follows wire order.
 * Unrecognised tags in either message are kept as unknown fields and written back on encode. The
 * Builder collects a mutable list, and the constructor freezes it into an immutable copy.
 * encodedSize must return exactly the bytes encode writes, since that count is the length prefix
 * when the message is nested.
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
 * 获取在线学生列表响应
 */
public final class PublicSchoolGetOnlineStudentListRes extends Message<PublicSchoolGetOnlineStudentListRes, PublicSchoolGetOnlineStudentListRes.Builder> {
  public static final ProtoAdapter<PublicSchoolGetOnlineStudentListRes> ADAPTER = new ProtoAdapter_PublicSchoolGetOnlineStudentListRes();

  private static final long serialVersionUID = 0L;

  /**
   * Repeated tag-1 field: each UserInfo is its own tag-1 entry on the wire, and once constructed
   * the list is an immutable copy of the builder's list.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolGetOnlineStudentListRes$UserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public @Nullable List<UserInfo> online_student_list;

  public PublicSchoolGetOnlineStudentListRes(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Copying here freezes the list, so later changes to the builder's list cannot reach a message
    // that is already built.
    this.online_student_list = Internal.immutableCopyOf("online_student_list", builder.online_student_list);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PublicSchoolGetOnlineStudentListRes)) return false;
    PublicSchoolGetOnlineStudentListRes o = (PublicSchoolGetOnlineStudentListRes) other;
    // Lists compare element by element through UserInfo.equals, so two replies are equal only with
    // the same students in the same order and the same unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && online_student_list.equals(o.online_student_list);
  }

  @Override
  public int hashCode() {
    // hashCode is the cached field from Message, and 0 means not yet computed, so the hash is
    // built once and reused. Example: unknown-field hash h and list hash L give h*37 + L.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + online_student_list.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading comma and space, and the replace below swaps
    // those two characters for the class name. For example, ", online_student_list=[...]" becomes
    // "PublicSchoolGetOnlineStudentListRes{online_student_list=[...]}", while an empty list gives
    // only the braces.
    if (!online_student_list.isEmpty()) builder.append(", online_student_list=").append(online_student_list);
    return builder.replace(0, 2, "PublicSchoolGetOnlineStudentListRes{").append('}').toString();
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, because the message's list is immutable and add calls
    // on it would fail.
    builder.online_student_list = Internal.copyOf("online_student_list", online_student_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<PublicSchoolGetOnlineStudentListRes, Builder> {
    public List<UserInfo> online_student_list;

    public Builder() {
      // Starts with an empty mutable list so decode can append entries straight away with add.
      online_student_list = Internal.newMutableList();
    }

    public Builder online_student_list(List<UserInfo> online_student_list) {
      // Rejects a list that holds null elements. The list itself is stored as given, not copied,
      // until build() copies it.
      Internal.checkElementsNotNull(online_student_list);
      this.online_student_list = online_student_list;
      return this;
    }

    @Override
    public PublicSchoolGetOnlineStudentListRes build() {
      return new PublicSchoolGetOnlineStudentListRes(this, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PublicSchoolGetOnlineStudentListRes extends ProtoAdapter<PublicSchoolGetOnlineStudentListRes> {
    ProtoAdapter_PublicSchoolGetOnlineStudentListRes() {
      super(FieldEncoding.LENGTH_DELIMITED, PublicSchoolGetOnlineStudentListRes.class);
    }

    @Override
    public PublicSchoolGetOnlineStudentListRes decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence holds one length-delimited UserInfo, so repeated occurrences
          // append in wire order.
          case 1: builder.online_student_list.add(UserInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, PublicSchoolGetOnlineStudentListRes value) throws IOException {
      // The repeated adapter writes one tag-1 entry per element; an empty list writes nothing.
      UserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.online_student_list);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(PublicSchoolGetOnlineStudentListRes value) {
      // Must match encode byte for byte: the sizes of the repeated elements plus the retained
      // unknown bytes.
      return UserInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.online_student_list)
          + value.unknownFields().size();
    }

    @Override
    public PublicSchoolGetOnlineStudentListRes redact(PublicSchoolGetOnlineStudentListRes value) {
      Builder builder = value.newBuilder();
      // Each student entry is replaced by its redacted form, which here only strips that entry's
      // unknown fields; the id, avatar, nickname and class strings stay.
      Internal.redactElements(builder.online_student_list, UserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * 在线用户信息
   */
  public static final class UserInfo extends Message<UserInfo, UserInfo.Builder> {
    /**
     * Shared adapter used by the outer message's decode, encode, size and redact paths to handle
     * each list entry.
     */
    public static final ProtoAdapter<UserInfo> ADAPTER = new ProtoAdapter_UserInfo();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_STUDENT_CLASS = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public @Nullable String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public @Nullable String avatar_url;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public @Nullable String nickname;

    /**
     * 班级
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public @Nullable String student_class;

    public UserInfo(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // All four strings are taken as they are; any may be null, meaning the field was absent on
      // the wire or never set.
      this.user_id = builder.user_id;
      this.avatar_url = builder.avatar_url;
      this.nickname = builder.nickname;
      this.student_class = builder.student_class;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserInfo)) return false;
      UserInfo o = (UserInfo) other;
      // Internal.equals treats two nulls as equal, so an unset field matches only another unset
      // field and not an empty string.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(student_class, o.student_class);
    }

    @Override
    public int hashCode() {
      int result = hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // Each step multiplies the running value by 37 before adding the next field, and a null
        // adds 0. With unknown-field hash h and only user_id set to "a" (hash 97), the result is
        // (h*37 + 97)*37*37*37.
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (student_class != null ? student_class.hashCode() : 0);
        hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // Only non-null fields appear, so a UserInfo with just nickname "x" prints as
      // UserInfo{nickname=x}.
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (student_class != null) builder.append(", student_class=").append(student_class);
      return builder.replace(0, 2, "UserInfo{").append('}').toString();
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.avatar_url = avatar_url;
      builder.nickname = nickname;
      builder.student_class = student_class;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    public static final class Builder extends Message.Builder<UserInfo, Builder> {
      public String user_id;

      public String avatar_url;

      public String nickname;

      public String student_class;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder student_class(String student_class) {
        this.student_class = student_class;
        return this;
      }

      @Override
      public UserInfo build() {
        return new UserInfo(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_UserInfo extends ProtoAdapter<UserInfo> {
      ProtoAdapter_UserInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, UserInfo.class);
      }

      @Override
      public UserInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence of each field
            // wins.
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.student_class(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
            }
          }
        }
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public void encode(ProtoWriter writer, UserInfo value) throws IOException {
        // Only null is skipped: an empty string is still written as a tag with zero length.
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.avatar_url);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
        if (value.student_class != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.student_class);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public int encodedSize(UserInfo value) {
        // Uses the same null checks as encode, so the reported size matches the bytes actually
        // written.
        return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.avatar_url) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
            + (value.student_class != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.student_class) : 0)
            + value.unknownFields().size();
      }

      @Override
      public UserInfo redact(UserInfo value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }
}
