/*
 * Defines the request envelope as a protobuf message: a string token at tag 1 and sixteen optional
 * sub-request messages at tags 2 to 17, each written only when non-null. Several sub-requests are
 * declared as nested classes here and follow the same pattern as the envelope: a public ADAPTER, a
 * Builder with chaining setters, and a private adapter that sizes, encodes, decodes and redacts.
 * The envelope's adapter delegates each field to the sub-message type's ADAPTER, so nested
 * messages are written length-prefixed inside the envelope's bytes. Unknown tags are preserved at
 * each level, and redact clears them at the envelope level and in each present sub-message.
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
 * 请求体
 */
public final class RequestMessage extends Message<RequestMessage, RequestMessage.Builder> {
  /**
   * Codec for the whole envelope, passed to the Message base by the constructor. Its encodedSize,
   * encode, decode and redact call into the sub-message adapters.
   */
  public static final ProtoAdapter<RequestMessage> ADAPTER = new ProtoAdapter_RequestMessage();

  private static final long serialVersionUID = 0L;

  /**
   * A decoded envelope without tag 1 has a null token rather than this empty default.
   */
  public static final String DEFAULT_TOKEN = "";

  /**
   * The only plain string field of the envelope. Every other field is a nested message.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  /**
   * Nested message at tag 2, written as a tag, a length varint and the JoinRoom bytes. A null
   * value writes nothing.
   */
  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$JoinRoom#ADAPTER"
  )
  public final JoinRoom join_room;

  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$ReJoin#ADAPTER"
  )
  public final ReJoin re_join;

  /**
   * Chat and CreateTagReq are messages declared outside this class. Their ADAPTER constants are
   * reached the same way as those of the nested classes.
   */
  @WireField(
      tag = 4,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Chat#ADAPTER"
  )
  public final Chat chat;

  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$VoteSubmit#ADAPTER"
  )
  public final VoteSubmit submit_vote;

  @WireField(
      tag = 6,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$GetLiveConfig#ADAPTER"
  )
  public final GetLiveConfig get_live_config;

  @WireField(
      tag = 7,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$ReadSentenceSubmit#ADAPTER"
  )
  public final ReadSentenceSubmit read_sentence_submit;

  @WireField(
      tag = 8,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$NoticeQuery#ADAPTER"
  )
  public final NoticeQuery notice_query;

  @WireField(
      tag = 9,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$GetChatRecord#ADAPTER"
  )
  public final GetChatRecord get_chat_record;

  /**
   * The field name is used exactly as spelled here, in the builder, in toString and in the
   * adapter. Renaming it changes the public field and the printed key, but not the wire bytes,
   * which depend only on tag 10.
   */
  @WireField(
      tag = 10,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$ReportLastReadChatId#ADAPTER"
  )
  public final ReportLastReadChatId reoport_last_read_chat_id_req;

  @WireField(
      tag = 11,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$GetForbidList#ADAPTER"
  )
  public final GetForbidList get_forbid_list;

  @WireField(
      tag = 12,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$VoteRankReq#ADAPTER"
  )
  public final VoteRankReq vote_rank_req;

  @WireField(
      tag = 13,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.CreateTagReq#ADAPTER"
  )
  public final CreateTagReq create_tag_req;

  /**
   * Both this field and the one at tag 15 use top-level message classes from this package, via
   * their ADAPTER constants.
   */
  @WireField(
      tag = 14,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolStudentGiveAuthorizationReq#ADAPTER"
  )
  public final PublicSchoolStudentGiveAuthorizationReq public_school_student_give_authorization_req;

  @WireField(
      tag = 15,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolStudentAgreeConnectReq#ADAPTER"
  )
  public final PublicSchoolStudentAgreeConnectReq public_school_student_agree_connect_req;

  /**
   * Sub-requests at tags 16 and 17 carry no fields of their own. They are encoded even when empty,
   * so presence alone is what a receiver sees.
   */
  @WireField(
      tag = 16,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$StudentReportLeaveLiveReq#ADAPTER"
  )
  public final StudentReportLeaveLiveReq student_report_leave_live_req;

  @WireField(
      tag = 17,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.RequestMessage$StudentReportBackLiveReq#ADAPTER"
  )
  public final StudentReportBackLiveReq student_report_back_live_req;

  /**
   * Copies all seventeen references from the builder. The nested messages are themselves
   * immutable, so sharing them between the builder and the built envelope is harmless.
   */
  public RequestMessage(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.token = builder.token;
    this.join_room = builder.join_room;
    this.re_join = builder.re_join;
    this.chat = builder.chat;
    this.submit_vote = builder.submit_vote;
    this.get_live_config = builder.get_live_config;
    this.read_sentence_submit = builder.read_sentence_submit;
    this.notice_query = builder.notice_query;
    this.get_chat_record = builder.get_chat_record;
    this.reoport_last_read_chat_id_req = builder.reoport_last_read_chat_id_req;
    this.get_forbid_list = builder.get_forbid_list;
    this.vote_rank_req = builder.vote_rank_req;
    this.create_tag_req = builder.create_tag_req;
    this.public_school_student_give_authorization_req = builder.public_school_student_give_authorization_req;
    this.public_school_student_agree_connect_req = builder.public_school_student_agree_connect_req;
    this.student_report_leave_live_req = builder.student_report_leave_live_req;
    this.student_report_back_live_req = builder.student_report_back_live_req;
  }

  /**
   * Returns a builder holding the same token, the same sub-message instances and the unknown
   * bytes. Changing one sub-request means building a new sub-message and setting it here.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.token = token;
    builder.join_room = join_room;
    builder.re_join = re_join;
    builder.chat = chat;
    builder.submit_vote = submit_vote;
    builder.get_live_config = get_live_config;
    builder.read_sentence_submit = read_sentence_submit;
    builder.notice_query = notice_query;
    builder.get_chat_record = get_chat_record;
    builder.reoport_last_read_chat_id_req = reoport_last_read_chat_id_req;
    builder.get_forbid_list = get_forbid_list;
    builder.vote_rank_req = vote_rank_req;
    builder.create_tag_req = create_tag_req;
    builder.public_school_student_give_authorization_req = public_school_student_give_authorization_req;
    builder.public_school_student_agree_connect_req = public_school_student_agree_connect_req;
    builder.student_report_leave_live_req = student_report_leave_live_req;
    builder.student_report_back_live_req = student_report_back_live_req;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Sub-messages are compared with their own equals, which also compares their unknown fields.
   * Envelopes whose join_room payloads differ only by an unknown tag are therefore unequal.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RequestMessage)) return false;
    RequestMessage o = (RequestMessage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(token, o.token)
        && Internal.equals(join_room, o.join_room)
        && Internal.equals(re_join, o.re_join)
        && Internal.equals(chat, o.chat)
        && Internal.equals(submit_vote, o.submit_vote)
        && Internal.equals(get_live_config, o.get_live_config)
        && Internal.equals(read_sentence_submit, o.read_sentence_submit)
        && Internal.equals(notice_query, o.notice_query)
        && Internal.equals(get_chat_record, o.get_chat_record)
        && Internal.equals(reoport_last_read_chat_id_req, o.reoport_last_read_chat_id_req)
        && Internal.equals(get_forbid_list, o.get_forbid_list)
        && Internal.equals(vote_rank_req, o.vote_rank_req)
        && Internal.equals(create_tag_req, o.create_tag_req)
        && Internal.equals(public_school_student_give_authorization_req, o.public_school_student_give_authorization_req)
        && Internal.equals(public_school_student_agree_connect_req, o.public_school_student_agree_connect_req)
        && Internal.equals(student_report_leave_live_req, o.student_report_leave_live_req)
        && Internal.equals(student_report_back_live_req, o.student_report_back_live_req);
  }

  /**
   * Calls each present sub-message's hashCode, which is cached in that sub-message, then combines
   * the values with multiplier 37. An envelope with only token set costs one string hash plus
   * sixteen multiply steps with 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (token != null ? token.hashCode() : 0);
      result = result * 37 + (join_room != null ? join_room.hashCode() : 0);
      result = result * 37 + (re_join != null ? re_join.hashCode() : 0);
      result = result * 37 + (chat != null ? chat.hashCode() : 0);
      result = result * 37 + (submit_vote != null ? submit_vote.hashCode() : 0);
      result = result * 37 + (get_live_config != null ? get_live_config.hashCode() : 0);
      result = result * 37 + (read_sentence_submit != null ? read_sentence_submit.hashCode() : 0);
      result = result * 37 + (notice_query != null ? notice_query.hashCode() : 0);
      result = result * 37 + (get_chat_record != null ? get_chat_record.hashCode() : 0);
      result = result * 37 + (reoport_last_read_chat_id_req != null ? reoport_last_read_chat_id_req.hashCode() : 0);
      result = result * 37 + (get_forbid_list != null ? get_forbid_list.hashCode() : 0);
      result = result * 37 + (vote_rank_req != null ? vote_rank_req.hashCode() : 0);
      result = result * 37 + (create_tag_req != null ? create_tag_req.hashCode() : 0);
      result = result * 37 + (public_school_student_give_authorization_req != null ? public_school_student_give_authorization_req.hashCode() : 0);
      result = result * 37 + (public_school_student_agree_connect_req != null ? public_school_student_agree_connect_req.hashCode() : 0);
      result = result * 37 + (student_report_leave_live_req != null ? student_report_leave_live_req.hashCode() : 0);
      result = result * 37 + (student_report_back_live_req != null ? student_report_back_live_req.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  /**
   * Nested messages print through their own toString. For example, token "t" and a JoinRoom with
   * nickname "Tom" print as "RequestMessage{token=t, join_room=JoinRoom{nickname=Tom}}".
   */
  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (token != null) builder.append(", token=").append(token);
    if (join_room != null) builder.append(", join_room=").append(join_room);
    if (re_join != null) builder.append(", re_join=").append(re_join);
    if (chat != null) builder.append(", chat=").append(chat);
    if (submit_vote != null) builder.append(", submit_vote=").append(submit_vote);
    if (get_live_config != null) builder.append(", get_live_config=").append(get_live_config);
    if (read_sentence_submit != null) builder.append(", read_sentence_submit=").append(read_sentence_submit);
    if (notice_query != null) builder.append(", notice_query=").append(notice_query);
    if (get_chat_record != null) builder.append(", get_chat_record=").append(get_chat_record);
    if (reoport_last_read_chat_id_req != null) builder.append(", reoport_last_read_chat_id_req=").append(reoport_last_read_chat_id_req);
    if (get_forbid_list != null) builder.append(", get_forbid_list=").append(get_forbid_list);
    if (vote_rank_req != null) builder.append(", vote_rank_req=").append(vote_rank_req);
    if (create_tag_req != null) builder.append(", create_tag_req=").append(create_tag_req);
    if (public_school_student_give_authorization_req != null) builder.append(", public_school_student_give_authorization_req=").append(public_school_student_give_authorization_req);
    if (public_school_student_agree_connect_req != null) builder.append(", public_school_student_agree_connect_req=").append(public_school_student_agree_connect_req);
    if (student_report_leave_live_req != null) builder.append(", student_report_leave_live_req=").append(student_report_leave_live_req);
    if (student_report_back_live_req != null) builder.append(", student_report_back_live_req=").append(student_report_back_live_req);
    return builder.replace(0, 2, "RequestMessage{").append('}').toString();
  }

  /**
   * Mutable assembly point for an envelope. Nothing here limits how many sub-requests are set, and
   * the adapter encodes every non-null one.
   */
  public static final class Builder extends Message.Builder<RequestMessage, Builder> {
    public String token;

    public JoinRoom join_room;

    public ReJoin re_join;

    public Chat chat;

    public VoteSubmit submit_vote;

    public GetLiveConfig get_live_config;

    public ReadSentenceSubmit read_sentence_submit;

    public NoticeQuery notice_query;

    public GetChatRecord get_chat_record;

    public ReportLastReadChatId reoport_last_read_chat_id_req;

    public GetForbidList get_forbid_list;

    public VoteRankReq vote_rank_req;

    public CreateTagReq create_tag_req;

    public PublicSchoolStudentGiveAuthorizationReq public_school_student_give_authorization_req;

    public PublicSchoolStudentAgreeConnectReq public_school_student_agree_connect_req;

    public StudentReportLeaveLiveReq student_report_leave_live_req;

    public StudentReportBackLiveReq student_report_back_live_req;

    public Builder() {
    }

    /**
     * Accepts null, which removes the token from the encoded bytes.
     */
    public Builder token(String token) {
      this.token = token;
      return this;
    }

    /**
     * Stores the already built JoinRoom. Later setter calls for other tags leave this one in
     * place.
     */
    public Builder join_room(JoinRoom join_room) {
      this.join_room = join_room;
      return this;
    }

    public Builder re_join(ReJoin re_join) {
      this.re_join = re_join;
      return this;
    }

    public Builder chat(Chat chat) {
      this.chat = chat;
      return this;
    }

    public Builder submit_vote(VoteSubmit submit_vote) {
      this.submit_vote = submit_vote;
      return this;
    }

    public Builder get_live_config(GetLiveConfig get_live_config) {
      this.get_live_config = get_live_config;
      return this;
    }

    public Builder read_sentence_submit(ReadSentenceSubmit read_sentence_submit) {
      this.read_sentence_submit = read_sentence_submit;
      return this;
    }

    public Builder notice_query(NoticeQuery notice_query) {
      this.notice_query = notice_query;
      return this;
    }

    public Builder get_chat_record(GetChatRecord get_chat_record) {
      this.get_chat_record = get_chat_record;
      return this;
    }

    public Builder reoport_last_read_chat_id_req(ReportLastReadChatId reoport_last_read_chat_id_req) {
      this.reoport_last_read_chat_id_req = reoport_last_read_chat_id_req;
      return this;
    }

    public Builder get_forbid_list(GetForbidList get_forbid_list) {
      this.get_forbid_list = get_forbid_list;
      return this;
    }

    public Builder vote_rank_req(VoteRankReq vote_rank_req) {
      this.vote_rank_req = vote_rank_req;
      return this;
    }

    public Builder create_tag_req(CreateTagReq create_tag_req) {
      this.create_tag_req = create_tag_req;
      return this;
    }

    public Builder public_school_student_give_authorization_req(PublicSchoolStudentGiveAuthorizationReq public_school_student_give_authorization_req) {
      this.public_school_student_give_authorization_req = public_school_student_give_authorization_req;
      return this;
    }

    public Builder public_school_student_agree_connect_req(PublicSchoolStudentAgreeConnectReq public_school_student_agree_connect_req) {
      this.public_school_student_agree_connect_req = public_school_student_agree_connect_req;
      return this;
    }

    public Builder student_report_leave_live_req(StudentReportLeaveLiveReq student_report_leave_live_req) {
      this.student_report_leave_live_req = student_report_leave_live_req;
      return this;
    }

    public Builder student_report_back_live_req(StudentReportBackLiveReq student_report_back_live_req) {
      this.student_report_back_live_req = student_report_back_live_req;
      return this;
    }

    /**
     * Attaches the builder's unknown bytes, including those copied in by newBuilder(), to the new
     * envelope.
     */
    @Override
    public RequestMessage build() {
      return new RequestMessage(this, super.buildUnknownFields());
    }
  }

  /**
   * JoinRoom
   */
  public static final class JoinRoom extends Message<JoinRoom, JoinRoom.Builder> {
    /**
     * JoinRoom holds the ten optional values at tags 1 to 10: strings for identity and signing,
     * INT32 for the three type and index numbers, and INT64 for timestamp. It follows the same
     * builder and adapter pattern as the envelope.
     */
    public static final ProtoAdapter<JoinRoom> ADAPTER = new ProtoAdapter_JoinRoom();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_LIVE_ID = "";

    /**
     * This and the other defaults in JoinRoom are not applied on decode; absent numeric fields
     * remain null, not 0.
     */
    public static final Integer DEFAULT_USER_TYPE = 0;

    public static final Integer DEFAULT_ROOM_INDEX = 0;

    public static final Long DEFAULT_TIMESTAMP = 0L;

    public static final String DEFAULT_APP_ID = "";

    public static final String DEFAULT_SIGN = "";

    public static final Integer DEFAULT_LIVE_TYPE = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String live_id;

    /**
     * INT32 encoding is a plain varint. Negative numbers are sign-extended and take 10 bytes,
     * while 0 to 127 take 1 byte.
     */
    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer room_index;

    /**
     * INT64 varint: a value of 300 takes 2 bytes after the tag, while larger epoch-style numbers
     * take more.
     */
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long timestamp;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String app_id;

    /**
     * Carried as an opaque string. Nothing here computes or checks it; the adapter only copies it
     * to and from tag 9.
     */
    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sign;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer live_type;

    /**
     * Copies the ten builder values by reference into final fields; the String, Integer and Long
     * values are immutable.
     */
    public JoinRoom(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.nickname = builder.nickname;
      this.user_id = builder.user_id;
      this.avatar_url = builder.avatar_url;
      this.live_id = builder.live_id;
      this.user_type = builder.user_type;
      this.room_index = builder.room_index;
      this.timestamp = builder.timestamp;
      this.app_id = builder.app_id;
      this.sign = builder.sign;
      this.live_type = builder.live_type;
    }

    /**
     * Preloads a builder with all ten values and the unknown bytes, so build() without changes
     * gives an equal JoinRoom.
     */
    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.nickname = nickname;
      builder.user_id = user_id;
      builder.avatar_url = avatar_url;
      builder.live_id = live_id;
      builder.user_type = user_type;
      builder.room_index = room_index;
      builder.timestamp = timestamp;
      builder.app_id = app_id;
      builder.sign = sign;
      builder.live_type = live_type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    /**
     * Unknown fields are compared first, then all ten fields with null-aware comparison.
     */
    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRoom)) return false;
      JoinRoom o = (JoinRoom) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(live_id, o.live_id)
          && Internal.equals(user_type, o.user_type)
          && Internal.equals(room_index, o.room_index)
          && Internal.equals(timestamp, o.timestamp)
          && Internal.equals(app_id, o.app_id)
          && Internal.equals(sign, o.sign)
          && Internal.equals(live_type, o.live_type);
    }

    /**
     * Ten multiply-by-37 steps over the field hashes, cached in the base slot. Integer and Long
     * hash to their own value for small numbers, so room_index 5 contributes 5.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        result = result * 37 + (room_index != null ? room_index.hashCode() : 0);
        result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
        result = result * 37 + (app_id != null ? app_id.hashCode() : 0);
        result = result * 37 + (sign != null ? sign.hashCode() : 0);
        result = result * 37 + (live_type != null ? live_type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Prints the present fields in tag order, including sign and app_id as stored. For nickname
     * "Tom" and room_index 2 the output is "JoinRoom{nickname=Tom, room_index=2}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (live_id != null) builder.append(", live_id=").append(live_id);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      if (room_index != null) builder.append(", room_index=").append(room_index);
      if (timestamp != null) builder.append(", timestamp=").append(timestamp);
      if (app_id != null) builder.append(", app_id=").append(app_id);
      if (sign != null) builder.append(", sign=").append(sign);
      if (live_type != null) builder.append(", live_type=").append(live_type);
      return builder.replace(0, 2, "JoinRoom{").append('}').toString();
    }

    /**
     * Builder fields can be set directly or by setters. An unset field stays null and is left out
     * of the encoded JoinRoom.
     */
    public static final class Builder extends Message.Builder<JoinRoom, Builder> {
      public String nickname;

      public String user_id;

      public String avatar_url;

      public String live_id;

      public Integer user_type;

      public Integer room_index;

      public Long timestamp;

      public String app_id;

      public String sign;

      public Integer live_type;

      public Builder() {
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder live_id(String live_id) {
        this.live_id = live_id;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      public Builder room_index(Integer room_index) {
        this.room_index = room_index;
        return this;
      }

      public Builder timestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
      }

      public Builder app_id(String app_id) {
        this.app_id = app_id;
        return this;
      }

      public Builder sign(String sign) {
        this.sign = sign;
        return this;
      }

      public Builder live_type(Integer live_type) {
        this.live_type = live_type;
        return this;
      }

      /**
       * Combines the builder's values with its accumulated unknown bytes into an immutable
       * JoinRoom.
       */
      @Override
      public JoinRoom build() {
        return new JoinRoom(this, super.buildUnknownFields());
      }
    }

    /**
     * LENGTH_DELIMITED, so inside the envelope this message is written after tag 2 and a byte
     * length computed by encodedSize.
     */
    private static final class ProtoAdapter_JoinRoom extends ProtoAdapter<JoinRoom> {
      ProtoAdapter_JoinRoom() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRoom.class);
      }

      /**
       * Example: nickname "Tom" costs 1+1+3=5 bytes and user_type 1 costs 2, but user_type -1
       * would cost 1 tag byte plus 10 varint bytes. Tag 10 still fits in one tag byte, because
       * tags up to 15 do.
       */
      @Override
      public int encodedSize(JoinRoom value) {
        return (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.nickname) : 0)
            + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.live_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.live_id) : 0)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.user_type) : 0)
            + (value.room_index != null ? ProtoAdapter.INT32.encodedSizeWithTag(6, value.room_index) : 0)
            + (value.timestamp != null ? ProtoAdapter.INT64.encodedSizeWithTag(7, value.timestamp) : 0)
            + (value.app_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(8, value.app_id) : 0)
            + (value.sign != null ? ProtoAdapter.STRING.encodedSizeWithTag(9, value.sign) : 0)
            + (value.live_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(10, value.live_type) : 0)
            + value.unknownFields().size();
      }

      /**
       * Writes fields in tag order 1 to 10 and skips nulls, then appends the unknown bytes. The
       * total must equal encodedSize, because the envelope writes that size first.
       */
      @Override
      public void encode(ProtoWriter writer, JoinRoom value) throws IOException {
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.nickname);
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.live_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.live_id);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.user_type);
        if (value.room_index != null) ProtoAdapter.INT32.encodeWithTag(writer, 6, value.room_index);
        if (value.timestamp != null) ProtoAdapter.INT64.encodeWithTag(writer, 7, value.timestamp);
        if (value.app_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 8, value.app_id);
        if (value.sign != null) ProtoAdapter.STRING.encodeWithTag(writer, 9, value.sign);
        if (value.live_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.live_type);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until nextTag returns -1 at the end of this nested message. A duplicate tag keeps
       * the last value read.
       */
      @Override
      public JoinRoom decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            case 6: builder.room_index(ProtoAdapter.INT32.decode(reader)); break;
            case 7: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
            case 8: builder.app_id(ProtoAdapter.STRING.decode(reader)); break;
            case 9: builder.sign(ProtoAdapter.STRING.decode(reader)); break;
            case 10: builder.live_type(ProtoAdapter.INT32.decode(reader)); break;
            // Tags beyond 1 to 10 are preserved raw as unknown fields inside the JoinRoom,
            // separate from the envelope's own unknown fields.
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
       * Keeps all ten fields, including sign, and drops only the unknown bytes.
       */
      @Override
      public JoinRoom redact(JoinRoom value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ReJoin
   */
  public static final class ReJoin extends Message<ReJoin, ReJoin.Builder> {
    /**
     * ReJoin carries a single optional live_id string at tag 1 and follows the same builder and
     * adapter pattern.
     */
    public static final ProtoAdapter<ReJoin> ADAPTER = new ProtoAdapter_ReJoin();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LIVE_ID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String live_id;

    /**
     * Copies the one string reference from the builder.
     */
    public ReJoin(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.live_id = builder.live_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.live_id = live_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReJoin)) return false;
      ReJoin o = (ReJoin) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(live_id, o.live_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (live_id != null ? live_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Gives "ReJoin{live_id=L1}" for live_id "L1", and "ReJoin{}" when live_id is null, because
     * the clamped replace works on an empty buffer.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (live_id != null) builder.append(", live_id=").append(live_id);
      return builder.replace(0, 2, "ReJoin{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReJoin, Builder> {
      public String live_id;

      public Builder() {
      }

      public Builder live_id(String live_id) {
        this.live_id = live_id;
        return this;
      }

      @Override
      public ReJoin build() {
        return new ReJoin(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReJoin extends ProtoAdapter<ReJoin> {
      ProtoAdapter_ReJoin() {
        super(FieldEncoding.LENGTH_DELIMITED, ReJoin.class);
      }

      /**
       * live_id "L1" costs 1+1+2=4 bytes. Nested in the envelope at tag 3, the ReJoin then costs 1
       * tag byte + 1 length byte + 4 = 6.
       */
      @Override
      public int encodedSize(ReJoin value) {
        return (value.live_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.live_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReJoin value) throws IOException {
        if (value.live_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.live_id);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until -1. A repeated tag 1 keeps the last string, and other tags become unknown
       * fields.
       */
      @Override
      public ReJoin decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.live_id(ProtoAdapter.STRING.decode(reader)); break;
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
       * Keeps live_id and removes only the unknown bytes.
       */
      @Override
      public ReJoin redact(ReJoin value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteSubmit
   */
  public static final class VoteSubmit extends Message<VoteSubmit, VoteSubmit.Builder> {
    /**
     * VoteSubmit combines a question id, a repeated list of option names, a correctness flag, a
     * teacher id and a VoteType enum. It is the one nested type here with a list field.
     */
    public static final ProtoAdapter<VoteSubmit> ADAPTER = new ProtoAdapter_VoteSubmit();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    /**
     * Decoding leaves is_right null when tag 3 is absent rather than setting false.
     */
    public static final Boolean DEFAULT_IS_RIGHT = false;

    public static final String DEFAULT_TEACHER_ID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    /**
     * A repeated string: each element is written as its own tag-2 field, and decoding appends one
     * element per occurrence in wire order. Unlike the other fields, it is not nullable in a built
     * message.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    public final List<String> option_names;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_right;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * Encoded as a varint through VoteType's adapter. An unrecognised number leaves type null and
     * goes into unknown fields.
     */
    @WireField(
        tag = 5,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    public VoteSubmit(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      // The builder's list is passed through Internal.immutableCopyOf under the name
      // "option_names", which is what equals, hashCode and the adapter then rely on being present.
      this.option_names = Internal.immutableCopyOf("option_names", builder.option_names);
      this.is_right = builder.is_right;
      this.teacher_id = builder.teacher_id;
      this.type = builder.type;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      // Hands the builder a copy made by Internal.copyOf, so edits through the builder go to the
      // builder's list rather than to this message's list.
      builder.option_names = Internal.copyOf("option_names", option_names);
      builder.is_right = is_right;
      builder.teacher_id = teacher_id;
      builder.type = type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteSubmit)) return false;
      VoteSubmit o = (VoteSubmit) other;
      // option_names is compared with List.equals without a null check, so element order and count
      // both matter: ["A","B"] does not equal ["B","A"].
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && option_names.equals(o.option_names)
          && Internal.equals(is_right, o.is_right)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(type, o.type);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        // The list hash is added directly; List.hashCode depends on element order, so reordering
        // options changes the hash.
        result = result * 37 + option_names.hashCode();
        result = result * 37 + (is_right != null ? is_right.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      // An empty list is left out of the string. Two options print as "option_names=[A, B]".
      if (!option_names.isEmpty()) builder.append(", option_names=").append(option_names);
      if (is_right != null) builder.append(", is_right=").append(is_right);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (type != null) builder.append(", type=").append(type);
      return builder.replace(0, 2, "VoteSubmit{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteSubmit, Builder> {
      public String question_id;

      public List<String> option_names;

      public Boolean is_right;

      public String teacher_id;

      public VoteType type;

      public Builder() {
        // Starts with an empty mutable list, so decode can append elements with add() and build()
        // has a list to copy.
        option_names = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder option_names(List<String> option_names) {
        // Checks that the given list has no null elements, then stores that same list object.
        // Later changes to it before build() are seen by build().
        Internal.checkElementsNotNull(option_names);
        this.option_names = option_names;
        return this;
      }

      public Builder is_right(Boolean is_right) {
        this.is_right = is_right;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      @Override
      public VoteSubmit build() {
        return new VoteSubmit(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteSubmit extends ProtoAdapter<VoteSubmit> {
      ProtoAdapter_VoteSubmit() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteSubmit.class);
      }

      @Override
      public int encodedSize(VoteSubmit value) {
        // The repeated adapter sums one tagged entry per element. ["A","B"] costs (1+1+1)*2 = 6
        // bytes, and an empty list costs 0.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.option_names)
            + (value.is_right != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_right) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.teacher_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(5, value.type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteSubmit value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        // Called without a null or empty check: for an empty list the repeated adapter writes
        // nothing.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.option_names);
        if (value.is_right != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_right);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.teacher_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 5, value.type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteSubmit decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            // Appends directly to the builder's list, so n tag-2 fields produce n elements in
            // arrival order.
            case 2: builder.option_names.add(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.is_right(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 5: {
              // An enum number VoteType does not know is caught and stored as an unknown VARINT
              // under tag 5. Re-encoding therefore writes it back even though type is null.
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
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
       * Keeps all known fields, including the option list. Only the unknown bytes, and with them
       * any preserved unrecognised type number, are removed.
       */
      @Override
      public VoteSubmit redact(VoteSubmit value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetLiveConfig
   */
  public static final class GetLiveConfig extends Message<GetLiveConfig, GetLiveConfig.Builder> {
    /**
     * GetLiveConfig has no declared fields. Its content is only whatever unknown fields it
     * carries, and its presence in the envelope at tag 6 is itself the request.
     */
    public static final ProtoAdapter<GetLiveConfig> ADAPTER = new ProtoAdapter_GetLiveConfig();

    private static final long serialVersionUID = 0L;

    public GetLiveConfig(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetLiveConfig)) return false;
      GetLiveConfig o = (GetLiveConfig) other;
      // With no declared fields, equality reduces to comparing unknown bytes. Two freshly built
      // instances are equal.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Nothing is ever appended, so the clamped replace on the empty buffer always yields
     * "GetLiveConfig{}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "GetLiveConfig{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetLiveConfig, Builder> {
      public Builder() {
      }

      @Override
      public GetLiveConfig build() {
        return new GetLiveConfig(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetLiveConfig extends ProtoAdapter<GetLiveConfig> {
      ProtoAdapter_GetLiveConfig() {
        super(FieldEncoding.LENGTH_DELIMITED, GetLiveConfig.class);
      }

      @Override
      public int encodedSize(GetLiveConfig value) {
        // Size is just the unknown bytes, usually 0. Nested in the envelope, an empty instance
        // still costs 2 bytes: tag 6 plus a length of 0.
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetLiveConfig value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      /**
       * The switch has only a default branch, so every tag read here is kept as an unknown field.
       */
      @Override
      public GetLiveConfig decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
       * Returns an instance with no unknown fields, which is equal to a freshly built
       * GetLiveConfig.
       */
      @Override
      public GetLiveConfig redact(GetLiveConfig value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ReadSentenceSubmit
   */
  public static final class ReadSentenceSubmit extends Message<ReadSentenceSubmit, ReadSentenceSubmit.Builder> {
    /**
     * ReadSentenceSubmit carries seven optional values: ids, an INT32 error code, an error
     * message, text, an INT64 record time and an audio URL string, at tags 1 to 7.
     */
    public static final ProtoAdapter<ReadSentenceSubmit> ADAPTER = new ProtoAdapter_ReadSentenceSubmit();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    public static final String DEFAULT_TEACHER_ID = "";

    /**
     * err_code is not filled with 0 on decode. A message without tag 3 reports null, which callers
     * must tell apart from 0 themselves.
     */
    public static final Integer DEFAULT_ERR_CODE = 0;

    public static final String DEFAULT_ERR_MSG = "";

    public static final String DEFAULT_TEXT = "";

    public static final Long DEFAULT_RECORD_TIME = 0L;

    public static final String DEFAULT_AUDIO_URL = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * INT32 varint: err_code 0 costs 2 bytes with its tag, but a negative code costs 11 because
     * negatives are sign-extended to 10 bytes.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer err_code;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String err_msg;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    /**
     * INT64 varint: the byte count grows with the value, for example 1 byte for 100 and 2 bytes
     * for 300.
     */
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long record_time;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String audio_url;

    /**
     * Copies the seven references into final fields.
     */
    public ReadSentenceSubmit(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.teacher_id = builder.teacher_id;
      this.err_code = builder.err_code;
      this.err_msg = builder.err_msg;
      this.text = builder.text;
      this.record_time = builder.record_time;
      this.audio_url = builder.audio_url;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.teacher_id = teacher_id;
      builder.err_code = err_code;
      builder.err_msg = err_msg;
      builder.text = text;
      builder.record_time = record_time;
      builder.audio_url = audio_url;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReadSentenceSubmit)) return false;
      ReadSentenceSubmit o = (ReadSentenceSubmit) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(err_code, o.err_code)
          && Internal.equals(err_msg, o.err_msg)
          && Internal.equals(text, o.text)
          && Internal.equals(record_time, o.record_time)
          && Internal.equals(audio_url, o.audio_url);
    }

    /**
     * Seven multiply-by-37 steps over the field hashes, cached in the base slot. For example,
     * err_code 3 contributes 3, because Integer hashes to its value.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
        result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
        result = result * 37 + (text != null ? text.hashCode() : 0);
        result = result * 37 + (record_time != null ? record_time.hashCode() : 0);
        result = result * 37 + (audio_url != null ? audio_url.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Prints present fields in tag order, for example "ReadSentenceSubmit{question_id=q,
     * err_code=0}" when only those two are set.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (err_code != null) builder.append(", err_code=").append(err_code);
      if (err_msg != null) builder.append(", err_msg=").append(err_msg);
      if (text != null) builder.append(", text=").append(text);
      if (record_time != null) builder.append(", record_time=").append(record_time);
      if (audio_url != null) builder.append(", audio_url=").append(audio_url);
      return builder.replace(0, 2, "ReadSentenceSubmit{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReadSentenceSubmit, Builder> {
      public String question_id;

      public String teacher_id;

      public Integer err_code;

      public String err_msg;

      public String text;

      public Long record_time;

      public String audio_url;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder err_code(Integer err_code) {
        this.err_code = err_code;
        return this;
      }

      public Builder err_msg(String err_msg) {
        this.err_msg = err_msg;
        return this;
      }

      public Builder text(String text) {
        this.text = text;
        return this;
      }

      public Builder record_time(Long record_time) {
        this.record_time = record_time;
        return this;
      }

      public Builder audio_url(String audio_url) {
        this.audio_url = audio_url;
        return this;
      }

      @Override
      public ReadSentenceSubmit build() {
        return new ReadSentenceSubmit(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReadSentenceSubmit extends ProtoAdapter<ReadSentenceSubmit> {
      ProtoAdapter_ReadSentenceSubmit() {
        super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceSubmit.class);
      }

      @Override
      public int encodedSize(ReadSentenceSubmit value) {
        // Example: question_id "q" (1+1+1=3) plus err_code 0 (1+1=2) gives 5 bytes, plus any
        // unknown bytes.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.teacher_id) : 0)
            + (value.err_code != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.err_code) : 0)
            + (value.err_msg != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.err_msg) : 0)
            + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.text) : 0)
            + (value.record_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(6, value.record_time) : 0)
            + (value.audio_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(7, value.audio_url) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReadSentenceSubmit value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.teacher_id);
        if (value.err_code != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.err_code);
        if (value.err_msg != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.err_msg);
        if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.text);
        if (value.record_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 6, value.record_time);
        if (value.audio_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 7, value.audio_url);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until -1. Each known tag goes through its setter, so the last occurrence wins;
       * unrecognised tags become unknown fields.
       */
      @Override
      public ReadSentenceSubmit decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.err_code(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.err_msg(ProtoAdapter.STRING.decode(reader)); break;
            case 5: builder.text(ProtoAdapter.STRING.decode(reader)); break;
            case 6: builder.record_time(ProtoAdapter.INT64.decode(reader)); break;
            case 7: builder.audio_url(ProtoAdapter.STRING.decode(reader)); break;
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
       * Keeps all seven fields, including audio_url and text, and removes only the unknown bytes.
       */
      @Override
      public ReadSentenceSubmit redact(ReadSentenceSubmit value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * NoticeQuery
   */
  public static final class NoticeQuery extends Message<NoticeQuery, NoticeQuery.Builder> {
    /**
     * NoticeQuery declares no fields. Setting it at envelope tag 8 is the request, and its only
     * content is any unknown bytes.
     */
    public static final ProtoAdapter<NoticeQuery> ADAPTER = new ProtoAdapter_NoticeQuery();

    private static final long serialVersionUID = 0L;

    public NoticeQuery(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof NoticeQuery)) return false;
      NoticeQuery o = (NoticeQuery) other;
      // Equality depends only on unknown bytes, so any two instances without unknown fields are
      // equal.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "NoticeQuery{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<NoticeQuery, Builder> {
      public Builder() {
      }

      @Override
      public NoticeQuery build() {
        return new NoticeQuery(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_NoticeQuery extends ProtoAdapter<NoticeQuery> {
      ProtoAdapter_NoticeQuery() {
        super(FieldEncoding.LENGTH_DELIMITED, NoticeQuery.class);
      }

      /**
       * Returns just the unknown-byte count. An empty instance nested at tag 8 costs 2 bytes in
       * the envelope.
       */
      @Override
      public int encodedSize(NoticeQuery value) {
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, NoticeQuery value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      /**
       * With no named cases, every incoming tag lands in the unknown fields.
       */
      @Override
      public NoticeQuery decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public NoticeQuery redact(NoticeQuery value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetChatRecord
   */
  public static final class GetChatRecord extends Message<GetChatRecord, GetChatRecord.Builder> {
    /**
     * GetChatRecord holds two optional INT32 values, begin_id at tag 1 and page_size at tag 2.
     */
    public static final ProtoAdapter<GetChatRecord> ADAPTER = new ProtoAdapter_GetChatRecord();

    private static final long serialVersionUID = 0L;

    /**
     * Neither default is applied on decode: a missing begin_id or page_size stays null.
     */
    public static final Integer DEFAULT_BEGIN_ID = 0;

    public static final Integer DEFAULT_PAGE_SIZE = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer begin_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer page_size;

    /**
     * Copies the two Integer references from the builder.
     */
    public GetChatRecord(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.begin_id = builder.begin_id;
      this.page_size = builder.page_size;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.begin_id = begin_id;
      builder.page_size = page_size;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetChatRecord)) return false;
      GetChatRecord o = (GetChatRecord) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(begin_id, o.begin_id)
          && Internal.equals(page_size, o.page_size);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (begin_id != null ? begin_id.hashCode() : 0);
        result = result * 37 + (page_size != null ? page_size.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * With begin_id 0 and page_size 20, the pairs ", begin_id=0, page_size=20" become
     * "GetChatRecord{begin_id=0, page_size=20}" after the first two characters are replaced.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (begin_id != null) builder.append(", begin_id=").append(begin_id);
      if (page_size != null) builder.append(", page_size=").append(page_size);
      return builder.replace(0, 2, "GetChatRecord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetChatRecord, Builder> {
      public Integer begin_id;

      public Integer page_size;

      public Builder() {
      }

      public Builder begin_id(Integer begin_id) {
        this.begin_id = begin_id;
        return this;
      }

      public Builder page_size(Integer page_size) {
        this.page_size = page_size;
        return this;
      }

      @Override
      public GetChatRecord build() {
        return new GetChatRecord(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetChatRecord extends ProtoAdapter<GetChatRecord> {
      ProtoAdapter_GetChatRecord() {
        super(FieldEncoding.LENGTH_DELIMITED, GetChatRecord.class);
      }

      @Override
      public int encodedSize(GetChatRecord value) {
        // begin_id 0 costs 2 bytes and page_size 20 costs 2, giving 4 bytes. A negative begin_id
        // would cost 11 bytes because of INT32 sign extension.
        return (value.begin_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.begin_id) : 0)
            + (value.page_size != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.page_size) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetChatRecord value) throws IOException {
        if (value.begin_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.begin_id);
        if (value.page_size != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.page_size);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until -1. A repeated tag keeps the last integer, and other tags are preserved as
       * unknown.
       */
      @Override
      public GetChatRecord decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.begin_id(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.page_size(ProtoAdapter.INT32.decode(reader)); break;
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
      public GetChatRecord redact(GetChatRecord value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ReportLastReadChatId
   */
  public static final class ReportLastReadChatId extends Message<ReportLastReadChatId, ReportLastReadChatId.Builder> {
    /**
     * ReportLastReadChatId pairs an INT32 chat_id at tag 1 with a to_user_id string at tag 2. The
     * envelope carries it at tag 10.
     */
    public static final ProtoAdapter<ReportLastReadChatId> ADAPTER = new ProtoAdapter_ReportLastReadChatId();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CHAT_ID = 0;

    public static final String DEFAULT_TO_USER_ID = "";

    /**
     * INT32 varint: chat_id 127 fits in 1 byte after the tag, while 128 needs 2.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer chat_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String to_user_id;

    public ReportLastReadChatId(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.chat_id = builder.chat_id;
      this.to_user_id = builder.to_user_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.chat_id = chat_id;
      builder.to_user_id = to_user_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReportLastReadChatId)) return false;
      ReportLastReadChatId o = (ReportLastReadChatId) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(chat_id, o.chat_id)
          && Internal.equals(to_user_id, o.to_user_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
        result = result * 37 + (to_user_id != null ? to_user_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Prints "ReportLastReadChatId{chat_id=5, to_user_id=u}" when both fields are set, and omits
     * whichever field is null.
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (chat_id != null) builder.append(", chat_id=").append(chat_id);
      if (to_user_id != null) builder.append(", to_user_id=").append(to_user_id);
      return builder.replace(0, 2, "ReportLastReadChatId{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReportLastReadChatId, Builder> {
      public Integer chat_id;

      public String to_user_id;

      public Builder() {
      }

      public Builder chat_id(Integer chat_id) {
        this.chat_id = chat_id;
        return this;
      }

      public Builder to_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
        return this;
      }

      @Override
      public ReportLastReadChatId build() {
        return new ReportLastReadChatId(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReportLastReadChatId extends ProtoAdapter<ReportLastReadChatId> {
      ProtoAdapter_ReportLastReadChatId() {
        super(FieldEncoding.LENGTH_DELIMITED, ReportLastReadChatId.class);
      }

      @Override
      public int encodedSize(ReportLastReadChatId value) {
        // chat_id 5 costs 2 bytes and to_user_id "u" costs 1+1+1=3, giving 5 bytes before unknown
        // fields.
        return (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.chat_id) : 0)
            + (value.to_user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.to_user_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReportLastReadChatId value) throws IOException {
        if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.chat_id);
        if (value.to_user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.to_user_id);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until -1, overwriting on repeated tags and keeping unrecognised tags as unknown.
       */
      @Override
      public ReportLastReadChatId decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.to_user_id(ProtoAdapter.STRING.decode(reader)); break;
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
      public ReportLastReadChatId redact(ReportLastReadChatId value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetForbidList
   */
  public static final class GetForbidList extends Message<GetForbidList, GetForbidList.Builder> {
    /**
     * GetForbidList has no declared fields; setting it at envelope tag 11 is the request.
     */
    public static final ProtoAdapter<GetForbidList> ADAPTER = new ProtoAdapter_GetForbidList();

    private static final long serialVersionUID = 0L;

    public GetForbidList(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetForbidList)) return false;
      GetForbidList o = (GetForbidList) other;
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "GetForbidList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetForbidList, Builder> {
      public Builder() {
      }

      @Override
      public GetForbidList build() {
        return new GetForbidList(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetForbidList extends ProtoAdapter<GetForbidList> {
      ProtoAdapter_GetForbidList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetForbidList.class);
      }

      @Override
      public int encodedSize(GetForbidList value) {
        // Only unknown bytes are counted; inside the envelope an empty instance costs 1 tag byte
        // plus a zero length byte.
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetForbidList value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetForbidList decode(ProtoReader reader) throws IOException {
        // Every tag read goes to the unknown fields, because the switch has no named cases.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public GetForbidList redact(GetForbidList value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteRankReq
   */
  public static final class VoteRankReq extends Message<VoteRankReq, VoteRankReq.Builder> {
    /**
     * VoteRankReq carries one optional INT32 query_range at tag 1.
     */
    public static final ProtoAdapter<VoteRankReq> ADAPTER = new ProtoAdapter_VoteRankReq();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_QUERY_RANGE = 0;

    /**
     * Decoded as a plain varint into an Integer; an absent tag leaves null rather than the 0
     * default.
     */
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer query_range;

    public VoteRankReq(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.query_range = builder.query_range;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.query_range = query_range;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteRankReq)) return false;
      VoteRankReq o = (VoteRankReq) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(query_range, o.query_range);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (query_range != null ? query_range.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (query_range != null) builder.append(", query_range=").append(query_range);
      return builder.replace(0, 2, "VoteRankReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteRankReq, Builder> {
      public Integer query_range;

      public Builder() {
      }

      public Builder query_range(Integer query_range) {
        this.query_range = query_range;
        return this;
      }

      @Override
      public VoteRankReq build() {
        return new VoteRankReq(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteRankReq extends ProtoAdapter<VoteRankReq> {
      ProtoAdapter_VoteRankReq() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteRankReq.class);
      }

      @Override
      public int encodedSize(VoteRankReq value) {
        // query_range 3 costs 1 tag byte + 1 varint byte = 2; a negative value would cost 11.
        return (value.query_range != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.query_range) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteRankReq value) throws IOException {
        if (value.query_range != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.query_range);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until -1; a repeated tag 1 keeps the last value.
       */
      @Override
      public VoteRankReq decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.query_range(ProtoAdapter.INT32.decode(reader)); break;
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
      public VoteRankReq redact(VoteRankReq value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * StudentReportLeaveLiveReq
   */
  public static final class StudentReportLeaveLiveReq extends Message<StudentReportLeaveLiveReq, StudentReportLeaveLiveReq.Builder> {
    /**
     * StudentReportLeaveLiveReq has no declared fields. Its presence at envelope tag 16 is the
     * whole request.
     */
    public static final ProtoAdapter<StudentReportLeaveLiveReq> ADAPTER = new ProtoAdapter_StudentReportLeaveLiveReq();

    private static final long serialVersionUID = 0L;

    public StudentReportLeaveLiveReq(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof StudentReportLeaveLiveReq)) return false;
      StudentReportLeaveLiveReq o = (StudentReportLeaveLiveReq) other;
      // Equality reduces to the unknown bytes, so two fresh instances are equal.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "StudentReportLeaveLiveReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StudentReportLeaveLiveReq, Builder> {
      public Builder() {
      }

      @Override
      public StudentReportLeaveLiveReq build() {
        return new StudentReportLeaveLiveReq(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_StudentReportLeaveLiveReq extends ProtoAdapter<StudentReportLeaveLiveReq> {
      ProtoAdapter_StudentReportLeaveLiveReq() {
        super(FieldEncoding.LENGTH_DELIMITED, StudentReportLeaveLiveReq.class);
      }

      @Override
      public int encodedSize(StudentReportLeaveLiveReq value) {
        // An empty instance has size 0. At envelope tag 16 its field key is 16<<3|2 = 130, which
        // needs a 2-byte varint, so the nested field costs 3 bytes rather than 2.
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, StudentReportLeaveLiveReq value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public StudentReportLeaveLiveReq decode(ProtoReader reader) throws IOException {
        // All tags become unknown fields here.
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public StudentReportLeaveLiveReq redact(StudentReportLeaveLiveReq value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * StudentReportBackLiveReq
   */
  public static final class StudentReportBackLiveReq extends Message<StudentReportBackLiveReq, StudentReportBackLiveReq.Builder> {
    /**
     * StudentReportBackLiveReq is also field-free; setting it at envelope tag 17 is the signal.
     */
    public static final ProtoAdapter<StudentReportBackLiveReq> ADAPTER = new ProtoAdapter_StudentReportBackLiveReq();

    private static final long serialVersionUID = 0L;

    public StudentReportBackLiveReq(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof StudentReportBackLiveReq)) return false;
      StudentReportBackLiveReq o = (StudentReportBackLiveReq) other;
      // Equality compares unknown bytes only.
      return unknownFields().equals(o.unknownFields());
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      return builder.replace(0, 2, "StudentReportBackLiveReq{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<StudentReportBackLiveReq, Builder> {
      public Builder() {
      }

      @Override
      public StudentReportBackLiveReq build() {
        return new StudentReportBackLiveReq(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_StudentReportBackLiveReq extends ProtoAdapter<StudentReportBackLiveReq> {
      ProtoAdapter_StudentReportBackLiveReq() {
        super(FieldEncoding.LENGTH_DELIMITED, StudentReportBackLiveReq.class);
      }

      @Override
      public int encodedSize(StudentReportBackLiveReq value) {
        // At envelope tag 17 the key 17<<3|2 = 138 needs 2 bytes, so an empty instance costs 3
        // bytes there.
        return value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, StudentReportBackLiveReq value) throws IOException {
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public StudentReportBackLiveReq decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // Every tag read is stored as unknown, because no named case exists.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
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
      public StudentReportBackLiveReq redact(StudentReportBackLiveReq value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * 问卷答案
   */
  public static final class QuestionnaireAnswer extends Message<QuestionnaireAnswer, QuestionnaireAnswer.Builder> {
    /**
     * QuestionnaireAnswer carries a question id, an answer string, an INT32 question type and a
     * BOOL correctness flag at tags 1 to 4. The envelope's fields do not include it; it is used
     * directly by whatever code holds its ADAPTER.
     */
    public static final ProtoAdapter<QuestionnaireAnswer> ADAPTER = new ProtoAdapter_QuestionnaireAnswer();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    public static final String DEFAULT_QUESTION_ANSWER = "";

    public static final Integer DEFAULT_QUESTION_TYPE = 0;

    /**
     * is_right stays null on decode when tag 4 is absent, rather than becoming false.
     */
    public static final Boolean DEFAULT_IS_RIGHT = false;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_answer;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer question_type;

    /**
     * BOOL is written as a one-byte varint of 0 or 1, so the field costs 2 bytes with its tag.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_right;

    /**
     * Copies the four references from the builder.
     */
    public QuestionnaireAnswer(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.question_answer = builder.question_answer;
      this.question_type = builder.question_type;
      this.is_right = builder.is_right;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.question_answer = question_answer;
      builder.question_type = question_type;
      builder.is_right = is_right;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof QuestionnaireAnswer)) return false;
      QuestionnaireAnswer o = (QuestionnaireAnswer) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(question_answer, o.question_answer)
          && Internal.equals(question_type, o.question_type)
          && Internal.equals(is_right, o.is_right);
    }

    /**
     * Boolean.TRUE hashes to 1231 and FALSE to 1237, so flipping is_right changes the last step's
     * addend by 6.
     */
    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (question_answer != null ? question_answer.hashCode() : 0);
        result = result * 37 + (question_type != null ? question_type.hashCode() : 0);
        result = result * 37 + (is_right != null ? is_right.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    /**
     * Prints present fields, for example "QuestionnaireAnswer{question_id=q, is_right=true}".
     */
    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (question_answer != null) builder.append(", question_answer=").append(question_answer);
      if (question_type != null) builder.append(", question_type=").append(question_type);
      if (is_right != null) builder.append(", is_right=").append(is_right);
      return builder.replace(0, 2, "QuestionnaireAnswer{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<QuestionnaireAnswer, Builder> {
      public String question_id;

      public String question_answer;

      public Integer question_type;

      public Boolean is_right;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder question_answer(String question_answer) {
        this.question_answer = question_answer;
        return this;
      }

      public Builder question_type(Integer question_type) {
        this.question_type = question_type;
        return this;
      }

      public Builder is_right(Boolean is_right) {
        this.is_right = is_right;
        return this;
      }

      @Override
      public QuestionnaireAnswer build() {
        return new QuestionnaireAnswer(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_QuestionnaireAnswer extends ProtoAdapter<QuestionnaireAnswer> {
      ProtoAdapter_QuestionnaireAnswer() {
        super(FieldEncoding.LENGTH_DELIMITED, QuestionnaireAnswer.class);
      }

      @Override
      public int encodedSize(QuestionnaireAnswer value) {
        // Example: question_id "q" (3 bytes), question_type 2 (2 bytes) and is_right true (2
        // bytes) give 7 bytes before unknown fields.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.question_answer != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.question_answer) : 0)
            + (value.question_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.question_type) : 0)
            + (value.is_right != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_right) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, QuestionnaireAnswer value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.question_answer != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question_answer);
        if (value.question_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.question_type);
        if (value.is_right != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_right);
        writer.writeBytes(value.unknownFields());
      }

      /**
       * Reads until -1, keeps the last value of a repeated tag, and preserves unrecognised tags as
       * unknown.
       */
      @Override
      public QuestionnaireAnswer decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.question_answer(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.question_type(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.is_right(ProtoAdapter.BOOL.decode(reader)); break;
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
       * Keeps the four fields and removes only unknown bytes.
       */
      @Override
      public QuestionnaireAnswer redact(QuestionnaireAnswer value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * Envelope codec. Each sub-request is sized, written, read and redacted by that sub-message's
   * own ADAPTER, with the tag numbers below.
   */
  private static final class ProtoAdapter_RequestMessage extends ProtoAdapter<RequestMessage> {
    ProtoAdapter_RequestMessage() {
      super(FieldEncoding.LENGTH_DELIMITED, RequestMessage.class);
    }

    @Override
    public int encodedSize(RequestMessage value) {
      // Each present sub-message adds its tag key, a length varint and its own encodedSize.
      // Example: a JoinRoom of 5 bytes at tag 2 adds 1+1+5 = 7, while an empty message at tag 16
      // or 17 adds 3 because those keys need 2 bytes.
      return (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
          + (value.join_room != null ? JoinRoom.ADAPTER.encodedSizeWithTag(2, value.join_room) : 0)
          + (value.re_join != null ? ReJoin.ADAPTER.encodedSizeWithTag(3, value.re_join) : 0)
          + (value.chat != null ? Chat.ADAPTER.encodedSizeWithTag(4, value.chat) : 0)
          + (value.submit_vote != null ? VoteSubmit.ADAPTER.encodedSizeWithTag(5, value.submit_vote) : 0)
          + (value.get_live_config != null ? GetLiveConfig.ADAPTER.encodedSizeWithTag(6, value.get_live_config) : 0)
          + (value.read_sentence_submit != null ? ReadSentenceSubmit.ADAPTER.encodedSizeWithTag(7, value.read_sentence_submit) : 0)
          + (value.notice_query != null ? NoticeQuery.ADAPTER.encodedSizeWithTag(8, value.notice_query) : 0)
          + (value.get_chat_record != null ? GetChatRecord.ADAPTER.encodedSizeWithTag(9, value.get_chat_record) : 0)
          + (value.reoport_last_read_chat_id_req != null ? ReportLastReadChatId.ADAPTER.encodedSizeWithTag(10, value.reoport_last_read_chat_id_req) : 0)
          + (value.get_forbid_list != null ? GetForbidList.ADAPTER.encodedSizeWithTag(11, value.get_forbid_list) : 0)
          + (value.vote_rank_req != null ? VoteRankReq.ADAPTER.encodedSizeWithTag(12, value.vote_rank_req) : 0)
          + (value.create_tag_req != null ? CreateTagReq.ADAPTER.encodedSizeWithTag(13, value.create_tag_req) : 0)
          + (value.public_school_student_give_authorization_req != null ? PublicSchoolStudentGiveAuthorizationReq.ADAPTER.encodedSizeWithTag(14, value.public_school_student_give_authorization_req) : 0)
          + (value.public_school_student_agree_connect_req != null ? PublicSchoolStudentAgreeConnectReq.ADAPTER.encodedSizeWithTag(15, value.public_school_student_agree_connect_req) : 0)
          + (value.student_report_leave_live_req != null ? StudentReportLeaveLiveReq.ADAPTER.encodedSizeWithTag(16, value.student_report_leave_live_req) : 0)
          + (value.student_report_back_live_req != null ? StudentReportBackLiveReq.ADAPTER.encodedSizeWithTag(17, value.student_report_back_live_req) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RequestMessage value) throws IOException {
      // Writes the token and then the sub-messages in tag order, skipping nulls, and appends the
      // envelope's unknown bytes last. Several sub-requests set at once are all written.
      if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
      if (value.join_room != null) JoinRoom.ADAPTER.encodeWithTag(writer, 2, value.join_room);
      if (value.re_join != null) ReJoin.ADAPTER.encodeWithTag(writer, 3, value.re_join);
      if (value.chat != null) Chat.ADAPTER.encodeWithTag(writer, 4, value.chat);
      if (value.submit_vote != null) VoteSubmit.ADAPTER.encodeWithTag(writer, 5, value.submit_vote);
      if (value.get_live_config != null) GetLiveConfig.ADAPTER.encodeWithTag(writer, 6, value.get_live_config);
      if (value.read_sentence_submit != null) ReadSentenceSubmit.ADAPTER.encodeWithTag(writer, 7, value.read_sentence_submit);
      if (value.notice_query != null) NoticeQuery.ADAPTER.encodeWithTag(writer, 8, value.notice_query);
      if (value.get_chat_record != null) GetChatRecord.ADAPTER.encodeWithTag(writer, 9, value.get_chat_record);
      if (value.reoport_last_read_chat_id_req != null) ReportLastReadChatId.ADAPTER.encodeWithTag(writer, 10, value.reoport_last_read_chat_id_req);
      if (value.get_forbid_list != null) GetForbidList.ADAPTER.encodeWithTag(writer, 11, value.get_forbid_list);
      if (value.vote_rank_req != null) VoteRankReq.ADAPTER.encodeWithTag(writer, 12, value.vote_rank_req);
      if (value.create_tag_req != null) CreateTagReq.ADAPTER.encodeWithTag(writer, 13, value.create_tag_req);
      if (value.public_school_student_give_authorization_req != null) PublicSchoolStudentGiveAuthorizationReq.ADAPTER.encodeWithTag(writer, 14, value.public_school_student_give_authorization_req);
      if (value.public_school_student_agree_connect_req != null) PublicSchoolStudentAgreeConnectReq.ADAPTER.encodeWithTag(writer, 15, value.public_school_student_agree_connect_req);
      if (value.student_report_leave_live_req != null) StudentReportLeaveLiveReq.ADAPTER.encodeWithTag(writer, 16, value.student_report_leave_live_req);
      if (value.student_report_back_live_req != null) StudentReportBackLiveReq.ADAPTER.encodeWithTag(writer, 17, value.student_report_back_live_req);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RequestMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // This local token is the reader's nesting marker from beginMessage, unrelated to the
      // request's token string decoded in case 1. It must be passed to endMessage.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          // Each nested decode reads one length-delimited sub-message. If the same tag appears
          // twice, the setter keeps only the later sub-message rather than combining the two.
          case 2: builder.join_room(JoinRoom.ADAPTER.decode(reader)); break;
          case 3: builder.re_join(ReJoin.ADAPTER.decode(reader)); break;
          case 4: builder.chat(Chat.ADAPTER.decode(reader)); break;
          case 5: builder.submit_vote(VoteSubmit.ADAPTER.decode(reader)); break;
          case 6: builder.get_live_config(GetLiveConfig.ADAPTER.decode(reader)); break;
          case 7: builder.read_sentence_submit(ReadSentenceSubmit.ADAPTER.decode(reader)); break;
          case 8: builder.notice_query(NoticeQuery.ADAPTER.decode(reader)); break;
          case 9: builder.get_chat_record(GetChatRecord.ADAPTER.decode(reader)); break;
          case 10: builder.reoport_last_read_chat_id_req(ReportLastReadChatId.ADAPTER.decode(reader)); break;
          case 11: builder.get_forbid_list(GetForbidList.ADAPTER.decode(reader)); break;
          case 12: builder.vote_rank_req(VoteRankReq.ADAPTER.decode(reader)); break;
          // Decoding of this tag and of tag 4 is delegated to the adapters of the types declared
          // outside this class.
          case 13: builder.create_tag_req(CreateTagReq.ADAPTER.decode(reader)); break;
          case 14: builder.public_school_student_give_authorization_req(PublicSchoolStudentGiveAuthorizationReq.ADAPTER.decode(reader)); break;
          case 15: builder.public_school_student_agree_connect_req(PublicSchoolStudentAgreeConnectReq.ADAPTER.decode(reader)); break;
          case 16: builder.student_report_leave_live_req(StudentReportLeaveLiveReq.ADAPTER.decode(reader)); break;
          case 17: builder.student_report_back_live_req(StudentReportBackLiveReq.ADAPTER.decode(reader)); break;
          // Tags outside 1 to 17 are kept raw as the envelope's unknown fields; unknown tags
          // inside a sub-message stay with that sub-message.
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
    public RequestMessage redact(RequestMessage value) {
      // Redacts each present sub-message through its own adapter, replacing it in the builder. The
      // token string is kept unchanged.
      Builder builder = value.newBuilder();
      if (builder.join_room != null) builder.join_room = JoinRoom.ADAPTER.redact(builder.join_room);
      if (builder.re_join != null) builder.re_join = ReJoin.ADAPTER.redact(builder.re_join);
      if (builder.chat != null) builder.chat = Chat.ADAPTER.redact(builder.chat);
      if (builder.submit_vote != null) builder.submit_vote = VoteSubmit.ADAPTER.redact(builder.submit_vote);
      if (builder.get_live_config != null) builder.get_live_config = GetLiveConfig.ADAPTER.redact(builder.get_live_config);
      if (builder.read_sentence_submit != null) builder.read_sentence_submit = ReadSentenceSubmit.ADAPTER.redact(builder.read_sentence_submit);
      if (builder.notice_query != null) builder.notice_query = NoticeQuery.ADAPTER.redact(builder.notice_query);
      if (builder.get_chat_record != null) builder.get_chat_record = GetChatRecord.ADAPTER.redact(builder.get_chat_record);
      if (builder.reoport_last_read_chat_id_req != null) builder.reoport_last_read_chat_id_req = ReportLastReadChatId.ADAPTER.redact(builder.reoport_last_read_chat_id_req);
      if (builder.get_forbid_list != null) builder.get_forbid_list = GetForbidList.ADAPTER.redact(builder.get_forbid_list);
      if (builder.vote_rank_req != null) builder.vote_rank_req = VoteRankReq.ADAPTER.redact(builder.vote_rank_req);
      if (builder.create_tag_req != null) builder.create_tag_req = CreateTagReq.ADAPTER.redact(builder.create_tag_req);
      if (builder.public_school_student_give_authorization_req != null) builder.public_school_student_give_authorization_req = PublicSchoolStudentGiveAuthorizationReq.ADAPTER.redact(builder.public_school_student_give_authorization_req);
      if (builder.public_school_student_agree_connect_req != null) builder.public_school_student_agree_connect_req = PublicSchoolStudentAgreeConnectReq.ADAPTER.redact(builder.public_school_student_agree_connect_req);
      if (builder.student_report_leave_live_req != null) builder.student_report_leave_live_req = StudentReportLeaveLiveReq.ADAPTER.redact(builder.student_report_leave_live_req);
      if (builder.student_report_back_live_req != null) builder.student_report_back_live_req = StudentReportBackLiveReq.ADAPTER.redact(builder.student_report_back_live_req);
      // Unknown fields are cleared at the envelope level only after the sub-messages have been
      // redacted, so the result carries no unknown bytes at this level.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
