/*
 * Models the reply envelope as an immutable protobuf message with 37 optional fields, each holding
 * one reply or broadcast payload, together with nested payload types. Every type follows one
 * pattern: a Builder collects fields, build() freezes them with any unknown fields, and a private
 * ProtoAdapter implements encodedSize, encode, decode and redact by switching on tag numbers. The
 * envelope's ADAPTER hands each present field to the adapter of its payload type, so decoding
 * descends through the nested decoders. Several fields share a payload type and differ only by
 * tag, and nothing stops more than one field from being set.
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
 * 回包体: one field is set, named after the message type
 */
public final class ResponseMessage extends Message<ResponseMessage, ResponseMessage.Builder> {
  /**
   * Created during class initialization and passed to Message by every constructor call. It is the
   * entry point for measuring, writing, reading and redacting a whole envelope, and each case
   * inside it calls the ADAPTER of one payload type.
   */
  public static final ProtoAdapter<ResponseMessage> ADAPTER = new ProtoAdapter_ResponseMessage();

  private static final long serialVersionUID = 0L;

  /**
   * Tags 1 through 15 cost one key byte on the wire, because (tag << 3) | 2 stays below 128. For
   * this field, tag 1 gives the key 0x0A.
   */
  @WireField(
      tag = 1,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$JoinRoom#ADAPTER"
  )
  public final JoinRoom join_room;

  @WireField(
      tag = 2,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ReJoin#ADAPTER"
  )
  public final ReJoin re_join;

  /**
   * ChatRes also backs student_chat_res at tag 37. The two replies therefore share one shape and
   * differ only by which tag carried them, which is how a receiver must tell them apart.
   */
  @WireField(
      tag = 3,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ChatRes#ADAPTER"
  )
  public final ChatRes chat_res;

  @WireField(
      tag = 4,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$VoteSubmitRes#ADAPTER"
  )
  public final VoteSubmitRes vote_submit_res;

  @WireField(
      tag = 5,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$GetLiveInfo#ADAPTER"
  )
  public final GetLiveInfo get_live_info;

  @WireField(
      tag = 6,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$GetUserList#ADAPTER"
  )
  public final GetUserList get_user_list;

  @WireField(
      tag = 7,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.UserAndGroupInfo#ADAPTER"
  )
  public final UserAndGroupInfo user_data_group_info_p2p;

  @WireField(
      tag = 8,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ChangeLiveStatus#ADAPTER"
  )
  public final ChangeLiveStatus live_status_change;

  @WireField(
      tag = 9,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$UserListChangeBroadcast#ADAPTER"
  )
  public final UserListChangeBroadcast user_list_change;

  /**
   * ForbidChat appears here as a single payload and again as the element type of
   * GetForbidListWithInfoRes.forbid_list, which the envelope carries at tag 26.
   */
  @WireField(
      tag = 10,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ForbidChat#ADAPTER"
  )
  public final ForbidChat forbid_chat;

  @WireField(
      tag = 11,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Chat#ADAPTER"
  )
  public final Chat chat_broadcast;

  @WireField(
      tag = 12,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ChatRecord#ADAPTER"
  )
  public final ChatRecord get_chat_record_res;

  @WireField(
      tag = 13,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveConfig#ADAPTER"
  )
  public final LiveConfig get_live_config_res;

  @WireField(
      tag = 14,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.JoinRoomBroadcast#ADAPTER"
  )
  public final JoinRoomBroadcast join_room_broadcast;

  /**
   * notice_query_res and notice_publish_broadcast carry the same Notice type. A receiver can tell
   * a query reply from a published notice only by which of the two fields is non-null.
   */
  @WireField(
      tag = 15,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Notice#ADAPTER"
  )
  public final Notice notice_query_res;

  /**
   * From tag 16 onward the key needs two varint bytes: (16 << 3) | 2 = 130, which exceeds 127.
   * Each field from here to tag 37 therefore costs one byte more than an earlier field with the
   * same payload.
   */
  @WireField(
      tag = 16,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Notice#ADAPTER"
  )
  public final Notice notice_publish_broadcast;

  /**
   * The payload type is ReadSentenceStartBroadcast, the same type that
   * read_sentence_start_broadcast uses at tag 22. Only the tag number separates the two on the
   * wire.
   */
  @WireField(
      tag = 17,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ReadSentenceStartBroadcast#ADAPTER"
  )
  public final ReadSentenceStartBroadcast sentence_no_finish_p2p;

  /**
   * vote_no_finish_p2p and vote_start_broadcast at tag 19 share VoteStartBroadcast. Its type field
   * is a raw INT32, not the VoteType enum used by vote_start_new_broadcast.
   */
  @WireField(
      tag = 18,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$VoteStartBroadcast#ADAPTER"
  )
  public final VoteStartBroadcast vote_no_finish_p2p;

  @WireField(
      tag = 19,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$VoteStartBroadcast#ADAPTER"
  )
  public final VoteStartBroadcast vote_start_broadcast;

  /**
   * VoteStartNewBroadcast has the same five tags as VoteStartBroadcast but decodes tag 2 as
   * VoteType. Unknown enum numbers therefore fall into its unknown fields instead of reaching its
   * type field.
   */
  @WireField(
      tag = 20,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$VoteStartNewBroadcast#ADAPTER"
  )
  public final VoteStartNewBroadcast vote_start_new_broadcast;

  @WireField(
      tag = 21,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$VoteStopBroadcast#ADAPTER"
  )
  public final VoteStopBroadcast vote_stop_broadcast;

  @WireField(
      tag = 22,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ReadSentenceStartBroadcast#ADAPTER"
  )
  public final ReadSentenceStartBroadcast read_sentence_start_broadcast;

  @WireField(
      tag = 23,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ReadSentenceStop#ADAPTER"
  )
  public final ReadSentenceStop read_sentence_stop_broadcast;

  @WireField(
      tag = 24,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ReadSentenceSubmitRes#ADAPTER"
  )
  public final ReadSentenceSubmitRes read_sentence_submit_res;

  @WireField(
      tag = 25,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ChatControl#ADAPTER"
  )
  public final ChatControl chat_control_broadcast;

  @WireField(
      tag = 26,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$GetForbidListWithInfoRes#ADAPTER"
  )
  public final GetForbidListWithInfoRes get_forbid_list_with_info_res;

  @WireField(
      tag = 27,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$CreateTagRes#ADAPTER"
  )
  public final CreateTagRes create_tag_res;

  /**
   * VoteRank pairs a repeated UserRank list with one optional SelfScore, and both parts are
   * redacted when the envelope is redacted.
   */
  @WireField(
      tag = 28,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$VoteRank#ADAPTER"
  )
  public final VoteRank vote_rank_group_res;

  @WireField(
      tag = 29,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$GetTeacherOnlineList#ADAPTER"
  )
  public final GetTeacherOnlineList get_teacher_online_list_res;

  @WireField(
      tag = 30,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ContinueRightP2P#ADAPTER"
  )
  public final ContinueRightP2P continue_right_p2p;

  @WireField(
      tag = 31,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolRequestStudentAuthorizationBroadcast#ADAPTER"
  )
  public final PublicSchoolRequestStudentAuthorizationBroadcast public_school_request_student_authorization_broadcast;

  @WireField(
      tag = 32,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolRequestConnectStudentP2P#ADAPTER"
  )
  public final PublicSchoolRequestConnectStudentP2P public_school_request_connect_student_p2p;

  @WireField(
      tag = 33,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolDisconnectStudentP2P#ADAPTER"
  )
  public final PublicSchoolDisconnectStudentP2P public_school_disconnect_student_p2p;

  @WireField(
      tag = 34,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolStopConnectBroadcast#ADAPTER"
  )
  public final PublicSchoolStopConnectBroadcast public_school_stop_connect_broadcast;

  @WireField(
      tag = 35,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PublicSchoolRequestStudentAuthorizationRes#ADAPTER"
  )
  public final PublicSchoolRequestStudentAuthorizationRes public_school_student_give_authorization_res;

  @WireField(
      tag = 36,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.Ppt#ADAPTER"
  )
  public final Ppt change_ppt_page_broadcast;

  /**
   * This is the highest tag in the envelope: (37 << 3) | 2 = 298, which encodes as the two key
   * bytes 0xAA 0x02 ahead of the ChatRes length prefix.
   */
  @WireField(
      tag = 37,
      adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ChatRes#ADAPTER"
  )
  public final ChatRes student_chat_res;

  /**
   * Every field is taken from the builder by reference, with no check on how many are set. A
   * builder holding several payloads yields a message carrying all of them. Payload messages are
   * immutable, so the builder and the message can share them.
   */
  public ResponseMessage(Builder builder, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.join_room = builder.join_room;
    this.re_join = builder.re_join;
    this.chat_res = builder.chat_res;
    this.vote_submit_res = builder.vote_submit_res;
    this.get_live_info = builder.get_live_info;
    this.get_user_list = builder.get_user_list;
    this.user_data_group_info_p2p = builder.user_data_group_info_p2p;
    this.live_status_change = builder.live_status_change;
    this.user_list_change = builder.user_list_change;
    this.forbid_chat = builder.forbid_chat;
    this.chat_broadcast = builder.chat_broadcast;
    this.get_chat_record_res = builder.get_chat_record_res;
    this.get_live_config_res = builder.get_live_config_res;
    this.join_room_broadcast = builder.join_room_broadcast;
    this.notice_query_res = builder.notice_query_res;
    this.notice_publish_broadcast = builder.notice_publish_broadcast;
    this.sentence_no_finish_p2p = builder.sentence_no_finish_p2p;
    this.vote_no_finish_p2p = builder.vote_no_finish_p2p;
    this.vote_start_broadcast = builder.vote_start_broadcast;
    this.vote_start_new_broadcast = builder.vote_start_new_broadcast;
    this.vote_stop_broadcast = builder.vote_stop_broadcast;
    this.read_sentence_start_broadcast = builder.read_sentence_start_broadcast;
    this.read_sentence_stop_broadcast = builder.read_sentence_stop_broadcast;
    this.read_sentence_submit_res = builder.read_sentence_submit_res;
    this.chat_control_broadcast = builder.chat_control_broadcast;
    this.get_forbid_list_with_info_res = builder.get_forbid_list_with_info_res;
    this.create_tag_res = builder.create_tag_res;
    this.vote_rank_group_res = builder.vote_rank_group_res;
    this.get_teacher_online_list_res = builder.get_teacher_online_list_res;
    this.continue_right_p2p = builder.continue_right_p2p;
    this.public_school_request_student_authorization_broadcast = builder.public_school_request_student_authorization_broadcast;
    this.public_school_request_connect_student_p2p = builder.public_school_request_connect_student_p2p;
    this.public_school_disconnect_student_p2p = builder.public_school_disconnect_student_p2p;
    this.public_school_stop_connect_broadcast = builder.public_school_stop_connect_broadcast;
    this.public_school_student_give_authorization_res = builder.public_school_student_give_authorization_res;
    this.change_ppt_page_broadcast = builder.change_ppt_page_broadcast;
    this.student_chat_res = builder.student_chat_res;
  }

  /**
   * Copies each field reference and the unknown-field bytes into a fresh Builder. The redactor
   * below starts from this copy, and callers use it to derive a changed envelope without touching
   * this one.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.join_room = join_room;
    builder.re_join = re_join;
    builder.chat_res = chat_res;
    builder.vote_submit_res = vote_submit_res;
    builder.get_live_info = get_live_info;
    builder.get_user_list = get_user_list;
    builder.user_data_group_info_p2p = user_data_group_info_p2p;
    builder.live_status_change = live_status_change;
    builder.user_list_change = user_list_change;
    builder.forbid_chat = forbid_chat;
    builder.chat_broadcast = chat_broadcast;
    builder.get_chat_record_res = get_chat_record_res;
    builder.get_live_config_res = get_live_config_res;
    builder.join_room_broadcast = join_room_broadcast;
    builder.notice_query_res = notice_query_res;
    builder.notice_publish_broadcast = notice_publish_broadcast;
    builder.sentence_no_finish_p2p = sentence_no_finish_p2p;
    builder.vote_no_finish_p2p = vote_no_finish_p2p;
    builder.vote_start_broadcast = vote_start_broadcast;
    builder.vote_start_new_broadcast = vote_start_new_broadcast;
    builder.vote_stop_broadcast = vote_stop_broadcast;
    builder.read_sentence_start_broadcast = read_sentence_start_broadcast;
    builder.read_sentence_stop_broadcast = read_sentence_stop_broadcast;
    builder.read_sentence_submit_res = read_sentence_submit_res;
    builder.chat_control_broadcast = chat_control_broadcast;
    builder.get_forbid_list_with_info_res = get_forbid_list_with_info_res;
    builder.create_tag_res = create_tag_res;
    builder.vote_rank_group_res = vote_rank_group_res;
    builder.get_teacher_online_list_res = get_teacher_online_list_res;
    builder.continue_right_p2p = continue_right_p2p;
    builder.public_school_request_student_authorization_broadcast = public_school_request_student_authorization_broadcast;
    builder.public_school_request_connect_student_p2p = public_school_request_connect_student_p2p;
    builder.public_school_disconnect_student_p2p = public_school_disconnect_student_p2p;
    builder.public_school_stop_connect_broadcast = public_school_stop_connect_broadcast;
    builder.public_school_student_give_authorization_res = public_school_student_give_authorization_res;
    builder.change_ppt_page_broadcast = change_ppt_page_broadcast;
    builder.student_chat_res = student_chat_res;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Unknown-field bytes are compared first, and each && stops at the first mismatch.
   * Internal.equals treats two nulls as equal, so an unset field matches only another unset field,
   * never an empty payload.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof ResponseMessage)) return false;
    ResponseMessage o = (ResponseMessage) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(join_room, o.join_room)
        && Internal.equals(re_join, o.re_join)
        && Internal.equals(chat_res, o.chat_res)
        && Internal.equals(vote_submit_res, o.vote_submit_res)
        && Internal.equals(get_live_info, o.get_live_info)
        && Internal.equals(get_user_list, o.get_user_list)
        && Internal.equals(user_data_group_info_p2p, o.user_data_group_info_p2p)
        && Internal.equals(live_status_change, o.live_status_change)
        && Internal.equals(user_list_change, o.user_list_change)
        && Internal.equals(forbid_chat, o.forbid_chat)
        && Internal.equals(chat_broadcast, o.chat_broadcast)
        && Internal.equals(get_chat_record_res, o.get_chat_record_res)
        && Internal.equals(get_live_config_res, o.get_live_config_res)
        && Internal.equals(join_room_broadcast, o.join_room_broadcast)
        && Internal.equals(notice_query_res, o.notice_query_res)
        && Internal.equals(notice_publish_broadcast, o.notice_publish_broadcast)
        && Internal.equals(sentence_no_finish_p2p, o.sentence_no_finish_p2p)
        && Internal.equals(vote_no_finish_p2p, o.vote_no_finish_p2p)
        && Internal.equals(vote_start_broadcast, o.vote_start_broadcast)
        && Internal.equals(vote_start_new_broadcast, o.vote_start_new_broadcast)
        && Internal.equals(vote_stop_broadcast, o.vote_stop_broadcast)
        && Internal.equals(read_sentence_start_broadcast, o.read_sentence_start_broadcast)
        && Internal.equals(read_sentence_stop_broadcast, o.read_sentence_stop_broadcast)
        && Internal.equals(read_sentence_submit_res, o.read_sentence_submit_res)
        && Internal.equals(chat_control_broadcast, o.chat_control_broadcast)
        && Internal.equals(get_forbid_list_with_info_res, o.get_forbid_list_with_info_res)
        && Internal.equals(create_tag_res, o.create_tag_res)
        && Internal.equals(vote_rank_group_res, o.vote_rank_group_res)
        && Internal.equals(get_teacher_online_list_res, o.get_teacher_online_list_res)
        && Internal.equals(continue_right_p2p, o.continue_right_p2p)
        && Internal.equals(public_school_request_student_authorization_broadcast, o.public_school_request_student_authorization_broadcast)
        && Internal.equals(public_school_request_connect_student_p2p, o.public_school_request_connect_student_p2p)
        && Internal.equals(public_school_disconnect_student_p2p, o.public_school_disconnect_student_p2p)
        && Internal.equals(public_school_stop_connect_broadcast, o.public_school_stop_connect_broadcast)
        && Internal.equals(public_school_student_give_authorization_res, o.public_school_student_give_authorization_res)
        && Internal.equals(change_ppt_page_broadcast, o.change_ppt_page_broadcast)
        && Internal.equals(student_chat_res, o.student_chat_res);
  }

  @Override
  public int hashCode() {
    // Starts from the unknown fields' hash and folds in all 37 fields in tag order as result * 37
    // + fieldHash, with 0 for an unset field. Example: with only join_room set, hashing to j, the
    // result is unknownHash * 37^37 + j * 37^36, wrapped to int. Zero doubles as "not cached", so
    // a sum of exactly 0 is recomputed each time.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (join_room != null ? join_room.hashCode() : 0);
      result = result * 37 + (re_join != null ? re_join.hashCode() : 0);
      result = result * 37 + (chat_res != null ? chat_res.hashCode() : 0);
      result = result * 37 + (vote_submit_res != null ? vote_submit_res.hashCode() : 0);
      result = result * 37 + (get_live_info != null ? get_live_info.hashCode() : 0);
      result = result * 37 + (get_user_list != null ? get_user_list.hashCode() : 0);
      result = result * 37 + (user_data_group_info_p2p != null ? user_data_group_info_p2p.hashCode() : 0);
      result = result * 37 + (live_status_change != null ? live_status_change.hashCode() : 0);
      result = result * 37 + (user_list_change != null ? user_list_change.hashCode() : 0);
      result = result * 37 + (forbid_chat != null ? forbid_chat.hashCode() : 0);
      result = result * 37 + (chat_broadcast != null ? chat_broadcast.hashCode() : 0);
      result = result * 37 + (get_chat_record_res != null ? get_chat_record_res.hashCode() : 0);
      result = result * 37 + (get_live_config_res != null ? get_live_config_res.hashCode() : 0);
      result = result * 37 + (join_room_broadcast != null ? join_room_broadcast.hashCode() : 0);
      result = result * 37 + (notice_query_res != null ? notice_query_res.hashCode() : 0);
      result = result * 37 + (notice_publish_broadcast != null ? notice_publish_broadcast.hashCode() : 0);
      result = result * 37 + (sentence_no_finish_p2p != null ? sentence_no_finish_p2p.hashCode() : 0);
      result = result * 37 + (vote_no_finish_p2p != null ? vote_no_finish_p2p.hashCode() : 0);
      result = result * 37 + (vote_start_broadcast != null ? vote_start_broadcast.hashCode() : 0);
      result = result * 37 + (vote_start_new_broadcast != null ? vote_start_new_broadcast.hashCode() : 0);
      result = result * 37 + (vote_stop_broadcast != null ? vote_stop_broadcast.hashCode() : 0);
      result = result * 37 + (read_sentence_start_broadcast != null ? read_sentence_start_broadcast.hashCode() : 0);
      result = result * 37 + (read_sentence_stop_broadcast != null ? read_sentence_stop_broadcast.hashCode() : 0);
      result = result * 37 + (read_sentence_submit_res != null ? read_sentence_submit_res.hashCode() : 0);
      result = result * 37 + (chat_control_broadcast != null ? chat_control_broadcast.hashCode() : 0);
      result = result * 37 + (get_forbid_list_with_info_res != null ? get_forbid_list_with_info_res.hashCode() : 0);
      result = result * 37 + (create_tag_res != null ? create_tag_res.hashCode() : 0);
      result = result * 37 + (vote_rank_group_res != null ? vote_rank_group_res.hashCode() : 0);
      result = result * 37 + (get_teacher_online_list_res != null ? get_teacher_online_list_res.hashCode() : 0);
      result = result * 37 + (continue_right_p2p != null ? continue_right_p2p.hashCode() : 0);
      result = result * 37 + (public_school_request_student_authorization_broadcast != null ? public_school_request_student_authorization_broadcast.hashCode() : 0);
      result = result * 37 + (public_school_request_connect_student_p2p != null ? public_school_request_connect_student_p2p.hashCode() : 0);
      result = result * 37 + (public_school_disconnect_student_p2p != null ? public_school_disconnect_student_p2p.hashCode() : 0);
      result = result * 37 + (public_school_stop_connect_broadcast != null ? public_school_stop_connect_broadcast.hashCode() : 0);
      result = result * 37 + (public_school_student_give_authorization_res != null ? public_school_student_give_authorization_res.hashCode() : 0);
      result = result * 37 + (change_ppt_page_broadcast != null ? change_ppt_page_broadcast.hashCode() : 0);
      result = result * 37 + (student_chat_res != null ? student_chat_res.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Only non-null fields are printed, in tag order, each through its payload's own toString. A
    // chat reply prints as ResponseMessage{chat_res=ChatRes{chat_id=5}}, and an envelope with
    // nothing set prints ResponseMessage{}.
    StringBuilder builder = new StringBuilder();
    if (join_room != null) builder.append(", join_room=").append(join_room);
    if (re_join != null) builder.append(", re_join=").append(re_join);
    if (chat_res != null) builder.append(", chat_res=").append(chat_res);
    if (vote_submit_res != null) builder.append(", vote_submit_res=").append(vote_submit_res);
    if (get_live_info != null) builder.append(", get_live_info=").append(get_live_info);
    if (get_user_list != null) builder.append(", get_user_list=").append(get_user_list);
    if (user_data_group_info_p2p != null) builder.append(", user_data_group_info_p2p=").append(user_data_group_info_p2p);
    if (live_status_change != null) builder.append(", live_status_change=").append(live_status_change);
    if (user_list_change != null) builder.append(", user_list_change=").append(user_list_change);
    if (forbid_chat != null) builder.append(", forbid_chat=").append(forbid_chat);
    if (chat_broadcast != null) builder.append(", chat_broadcast=").append(chat_broadcast);
    if (get_chat_record_res != null) builder.append(", get_chat_record_res=").append(get_chat_record_res);
    if (get_live_config_res != null) builder.append(", get_live_config_res=").append(get_live_config_res);
    if (join_room_broadcast != null) builder.append(", join_room_broadcast=").append(join_room_broadcast);
    if (notice_query_res != null) builder.append(", notice_query_res=").append(notice_query_res);
    if (notice_publish_broadcast != null) builder.append(", notice_publish_broadcast=").append(notice_publish_broadcast);
    if (sentence_no_finish_p2p != null) builder.append(", sentence_no_finish_p2p=").append(sentence_no_finish_p2p);
    if (vote_no_finish_p2p != null) builder.append(", vote_no_finish_p2p=").append(vote_no_finish_p2p);
    if (vote_start_broadcast != null) builder.append(", vote_start_broadcast=").append(vote_start_broadcast);
    if (vote_start_new_broadcast != null) builder.append(", vote_start_new_broadcast=").append(vote_start_new_broadcast);
    if (vote_stop_broadcast != null) builder.append(", vote_stop_broadcast=").append(vote_stop_broadcast);
    if (read_sentence_start_broadcast != null) builder.append(", read_sentence_start_broadcast=").append(read_sentence_start_broadcast);
    if (read_sentence_stop_broadcast != null) builder.append(", read_sentence_stop_broadcast=").append(read_sentence_stop_broadcast);
    if (read_sentence_submit_res != null) builder.append(", read_sentence_submit_res=").append(read_sentence_submit_res);
    if (chat_control_broadcast != null) builder.append(", chat_control_broadcast=").append(chat_control_broadcast);
    if (get_forbid_list_with_info_res != null) builder.append(", get_forbid_list_with_info_res=").append(get_forbid_list_with_info_res);
    if (create_tag_res != null) builder.append(", create_tag_res=").append(create_tag_res);
    if (vote_rank_group_res != null) builder.append(", vote_rank_group_res=").append(vote_rank_group_res);
    if (get_teacher_online_list_res != null) builder.append(", get_teacher_online_list_res=").append(get_teacher_online_list_res);
    if (continue_right_p2p != null) builder.append(", continue_right_p2p=").append(continue_right_p2p);
    if (public_school_request_student_authorization_broadcast != null) builder.append(", public_school_request_student_authorization_broadcast=").append(public_school_request_student_authorization_broadcast);
    if (public_school_request_connect_student_p2p != null) builder.append(", public_school_request_connect_student_p2p=").append(public_school_request_connect_student_p2p);
    if (public_school_disconnect_student_p2p != null) builder.append(", public_school_disconnect_student_p2p=").append(public_school_disconnect_student_p2p);
    if (public_school_stop_connect_broadcast != null) builder.append(", public_school_stop_connect_broadcast=").append(public_school_stop_connect_broadcast);
    if (public_school_student_give_authorization_res != null) builder.append(", public_school_student_give_authorization_res=").append(public_school_student_give_authorization_res);
    if (change_ppt_page_broadcast != null) builder.append(", change_ppt_page_broadcast=").append(change_ppt_page_broadcast);
    if (student_chat_res != null) builder.append(", student_chat_res=").append(student_chat_res);
    return builder.replace(0, 2, "ResponseMessage{").append('}').toString();
  }

  /**
   * Setters only assign and return this, so new Builder().chat_res(r).build() works as one chain.
   * Nothing stops a second payload from being set alongside the first. The fields are public, so
   * decode and redact assign them directly.
   */
  public static final class Builder extends Message.Builder<ResponseMessage, Builder> {
    public JoinRoom join_room;

    public ReJoin re_join;

    public ChatRes chat_res;

    public VoteSubmitRes vote_submit_res;

    public GetLiveInfo get_live_info;

    public GetUserList get_user_list;

    public UserAndGroupInfo user_data_group_info_p2p;

    public ChangeLiveStatus live_status_change;

    public UserListChangeBroadcast user_list_change;

    public ForbidChat forbid_chat;

    public Chat chat_broadcast;

    public ChatRecord get_chat_record_res;

    public LiveConfig get_live_config_res;

    public JoinRoomBroadcast join_room_broadcast;

    public Notice notice_query_res;

    public Notice notice_publish_broadcast;

    public ReadSentenceStartBroadcast sentence_no_finish_p2p;

    public VoteStartBroadcast vote_no_finish_p2p;

    public VoteStartBroadcast vote_start_broadcast;

    public VoteStartNewBroadcast vote_start_new_broadcast;

    public VoteStopBroadcast vote_stop_broadcast;

    public ReadSentenceStartBroadcast read_sentence_start_broadcast;

    public ReadSentenceStop read_sentence_stop_broadcast;

    public ReadSentenceSubmitRes read_sentence_submit_res;

    public ChatControl chat_control_broadcast;

    public GetForbidListWithInfoRes get_forbid_list_with_info_res;

    public CreateTagRes create_tag_res;

    public VoteRank vote_rank_group_res;

    public GetTeacherOnlineList get_teacher_online_list_res;

    public ContinueRightP2P continue_right_p2p;

    public PublicSchoolRequestStudentAuthorizationBroadcast public_school_request_student_authorization_broadcast;

    public PublicSchoolRequestConnectStudentP2P public_school_request_connect_student_p2p;

    public PublicSchoolDisconnectStudentP2P public_school_disconnect_student_p2p;

    public PublicSchoolStopConnectBroadcast public_school_stop_connect_broadcast;

    public PublicSchoolRequestStudentAuthorizationRes public_school_student_give_authorization_res;

    public Ppt change_ppt_page_broadcast;

    public ChatRes student_chat_res;

    public Builder() {
    }

    public Builder join_room(JoinRoom join_room) {
      this.join_room = join_room;
      return this;
    }

    public Builder re_join(ReJoin re_join) {
      this.re_join = re_join;
      return this;
    }

    public Builder chat_res(ChatRes chat_res) {
      this.chat_res = chat_res;
      return this;
    }

    public Builder vote_submit_res(VoteSubmitRes vote_submit_res) {
      this.vote_submit_res = vote_submit_res;
      return this;
    }

    public Builder get_live_info(GetLiveInfo get_live_info) {
      this.get_live_info = get_live_info;
      return this;
    }

    public Builder get_user_list(GetUserList get_user_list) {
      this.get_user_list = get_user_list;
      return this;
    }

    public Builder user_data_group_info_p2p(UserAndGroupInfo user_data_group_info_p2p) {
      this.user_data_group_info_p2p = user_data_group_info_p2p;
      return this;
    }

    public Builder live_status_change(ChangeLiveStatus live_status_change) {
      this.live_status_change = live_status_change;
      return this;
    }

    public Builder user_list_change(UserListChangeBroadcast user_list_change) {
      this.user_list_change = user_list_change;
      return this;
    }

    public Builder forbid_chat(ForbidChat forbid_chat) {
      this.forbid_chat = forbid_chat;
      return this;
    }

    public Builder chat_broadcast(Chat chat_broadcast) {
      this.chat_broadcast = chat_broadcast;
      return this;
    }

    public Builder get_chat_record_res(ChatRecord get_chat_record_res) {
      this.get_chat_record_res = get_chat_record_res;
      return this;
    }

    public Builder get_live_config_res(LiveConfig get_live_config_res) {
      this.get_live_config_res = get_live_config_res;
      return this;
    }

    public Builder join_room_broadcast(JoinRoomBroadcast join_room_broadcast) {
      this.join_room_broadcast = join_room_broadcast;
      return this;
    }

    public Builder notice_query_res(Notice notice_query_res) {
      this.notice_query_res = notice_query_res;
      return this;
    }

    public Builder notice_publish_broadcast(Notice notice_publish_broadcast) {
      this.notice_publish_broadcast = notice_publish_broadcast;
      return this;
    }

    public Builder sentence_no_finish_p2p(ReadSentenceStartBroadcast sentence_no_finish_p2p) {
      this.sentence_no_finish_p2p = sentence_no_finish_p2p;
      return this;
    }

    public Builder vote_no_finish_p2p(VoteStartBroadcast vote_no_finish_p2p) {
      this.vote_no_finish_p2p = vote_no_finish_p2p;
      return this;
    }

    public Builder vote_start_broadcast(VoteStartBroadcast vote_start_broadcast) {
      this.vote_start_broadcast = vote_start_broadcast;
      return this;
    }

    public Builder vote_start_new_broadcast(VoteStartNewBroadcast vote_start_new_broadcast) {
      this.vote_start_new_broadcast = vote_start_new_broadcast;
      return this;
    }

    public Builder vote_stop_broadcast(VoteStopBroadcast vote_stop_broadcast) {
      this.vote_stop_broadcast = vote_stop_broadcast;
      return this;
    }

    public Builder read_sentence_start_broadcast(ReadSentenceStartBroadcast read_sentence_start_broadcast) {
      this.read_sentence_start_broadcast = read_sentence_start_broadcast;
      return this;
    }

    public Builder read_sentence_stop_broadcast(ReadSentenceStop read_sentence_stop_broadcast) {
      this.read_sentence_stop_broadcast = read_sentence_stop_broadcast;
      return this;
    }

    public Builder read_sentence_submit_res(ReadSentenceSubmitRes read_sentence_submit_res) {
      this.read_sentence_submit_res = read_sentence_submit_res;
      return this;
    }

    public Builder chat_control_broadcast(ChatControl chat_control_broadcast) {
      this.chat_control_broadcast = chat_control_broadcast;
      return this;
    }

    public Builder get_forbid_list_with_info_res(GetForbidListWithInfoRes get_forbid_list_with_info_res) {
      this.get_forbid_list_with_info_res = get_forbid_list_with_info_res;
      return this;
    }

    public Builder create_tag_res(CreateTagRes create_tag_res) {
      this.create_tag_res = create_tag_res;
      return this;
    }

    public Builder vote_rank_group_res(VoteRank vote_rank_group_res) {
      this.vote_rank_group_res = vote_rank_group_res;
      return this;
    }

    public Builder get_teacher_online_list_res(GetTeacherOnlineList get_teacher_online_list_res) {
      this.get_teacher_online_list_res = get_teacher_online_list_res;
      return this;
    }

    public Builder continue_right_p2p(ContinueRightP2P continue_right_p2p) {
      this.continue_right_p2p = continue_right_p2p;
      return this;
    }

    public Builder public_school_request_student_authorization_broadcast(PublicSchoolRequestStudentAuthorizationBroadcast public_school_request_student_authorization_broadcast) {
      this.public_school_request_student_authorization_broadcast = public_school_request_student_authorization_broadcast;
      return this;
    }

    public Builder public_school_request_connect_student_p2p(PublicSchoolRequestConnectStudentP2P public_school_request_connect_student_p2p) {
      this.public_school_request_connect_student_p2p = public_school_request_connect_student_p2p;
      return this;
    }

    public Builder public_school_disconnect_student_p2p(PublicSchoolDisconnectStudentP2P public_school_disconnect_student_p2p) {
      this.public_school_disconnect_student_p2p = public_school_disconnect_student_p2p;
      return this;
    }

    public Builder public_school_stop_connect_broadcast(PublicSchoolStopConnectBroadcast public_school_stop_connect_broadcast) {
      this.public_school_stop_connect_broadcast = public_school_stop_connect_broadcast;
      return this;
    }

    public Builder public_school_student_give_authorization_res(PublicSchoolRequestStudentAuthorizationRes public_school_student_give_authorization_res) {
      this.public_school_student_give_authorization_res = public_school_student_give_authorization_res;
      return this;
    }

    public Builder change_ppt_page_broadcast(Ppt change_ppt_page_broadcast) {
      this.change_ppt_page_broadcast = change_ppt_page_broadcast;
      return this;
    }

    public Builder student_chat_res(ChatRes student_chat_res) {
      this.student_chat_res = student_chat_res;
      return this;
    }

    /**
     * buildUnknownFields turns any unknown fields added during decode into one ByteString. The
     * constructor hands it to Message, and the encoder later writes it back after the known tags.
     */
    @Override
    public ResponseMessage build() {
      return new ResponseMessage(this, super.buildUnknownFields());
    }
  }

  /**
   * CountDownStatus
   */
  public static final class CountDownStatus extends Message<CountDownStatus, CountDownStatus.Builder> {
    /**
     * CountDownStatus holds an INT32 wait_time and an INT64 start_time. JoinRoom carries it at tag
     * 12 and ReJoin at tag 9, and both of their redactors pass it through this adapter. The code
     * gives neither number a unit.
     */
    public static final ProtoAdapter<CountDownStatus> ADAPTER = new ProtoAdapter_CountDownStatus();

    private static final long serialVersionUID = 0L;

    /**
     * The builder, constructor and decoder here do not use these defaults. An absent wait_time or
     * start_time stays null, so callers must check for null before unboxing.
     */
    public static final Integer DEFAULT_WAIT_TIME = 0;

    public static final Long DEFAULT_START_TIME = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer wait_time;

    /**
     * INT64 is a plain varint, so a non-negative value needs one byte per 7 bits: 300 takes 2
     * bytes, and a negative value takes 10.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long start_time;

    public CountDownStatus(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.wait_time = builder.wait_time;
      this.start_time = builder.start_time;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.wait_time = wait_time;
      builder.start_time = start_time;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CountDownStatus)) return false;
      CountDownStatus o = (CountDownStatus) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(wait_time, o.wait_time)
          && Internal.equals(start_time, o.start_time);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      // Uses the same caching scheme as the envelope, with 0 meaning not computed yet. wait_time
      // is folded in before start_time, so swapping the two values changes the hash.
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (wait_time != null ? wait_time.hashCode() : 0);
        result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (wait_time != null) builder.append(", wait_time=").append(wait_time);
      if (start_time != null) builder.append(", start_time=").append(start_time);
      // With neither field set this yields "CountDownStatus{}". With only wait_time 30 set it
      // yields "CountDownStatus{wait_time=30}".
      return builder.replace(0, 2, "CountDownStatus{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CountDownStatus, Builder> {
      public Integer wait_time;

      public Long start_time;

      public Builder() {
      }

      public Builder wait_time(Integer wait_time) {
        this.wait_time = wait_time;
        return this;
      }

      public Builder start_time(Long start_time) {
        this.start_time = start_time;
        return this;
      }

      @Override
      public CountDownStatus build() {
        return new CountDownStatus(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_CountDownStatus extends ProtoAdapter<CountDownStatus> {
      ProtoAdapter_CountDownStatus() {
        super(FieldEncoding.LENGTH_DELIMITED, CountDownStatus.class);
      }

      @Override
      public int encodedSize(CountDownStatus value) {
        // Only null fields are skipped, so zero is still sent. wait_time 300 costs key 0x08 plus 2
        // varint bytes, 3 in all. start_time 0 costs key 0x10 plus 1 byte. Together they give 5
        // bytes before unknown fields.
        return (value.wait_time != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.wait_time) : 0)
            + (value.start_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(2, value.start_time) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CountDownStatus value) throws IOException {
        // Fields are written in tag order, then the saved unknown bytes. The writes must cover
        // exactly what encodedSize counted, or the enclosing length prefix will be wrong.
        if (value.wait_time != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.wait_time);
        if (value.start_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.start_time);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CountDownStatus decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        // The loop accepts fields in whatever order they arrive. A repeated tag 1 or tag 2
        // overwrites the value set by the earlier occurrence.
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.wait_time(ProtoAdapter.INT32.decode(reader)); break;
            case 2: builder.start_time(ProtoAdapter.INT64.decode(reader)); break;
            default: {
              // Any other tag is read as its raw wire value (a Long for varints, a ByteString for
              // length-delimited data) and stored, so re-encoding keeps it.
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
      public CountDownStatus redact(CountDownStatus value) {
        // Neither field is a nested message, so redaction here only strips unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * JoinRoom
   */
  public static final class JoinRoom extends Message<JoinRoom, JoinRoom.Builder> {
    /**
     * JoinRoom is the largest nested reply. Its twelve optional fields mix strings, booleans,
     * INT32 and INT64 numbers, the nested LiveInfo and CountDownStatus messages, and four fields
     * read through adapters whose decode can throw EnumConstantNotFoundException.
     */
    public static final ProtoAdapter<JoinRoom> ADAPTER = new ProtoAdapter_JoinRoom();

    private static final long serialVersionUID = 0L;

    /**
     * These zero-value constants are not applied anywhere in this class. An absent token, flag,
     * count, URL or date decodes to null, so a null check must come before unboxing a Boolean or
     * Long.
     */
    public static final String DEFAULT_TOKEN = "";

    public static final Boolean DEFAULT_IS_FORBIDDEN = false;

    public static final Boolean DEFAULT_CHAT_DISABLED = false;

    public static final Integer DEFAULT_STATE_COLLECTION = 0;

    public static final String DEFAULT_ADORNMENT_URL = "";

    public static final Long DEFAULT_DATE = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    /**
     * live_info is one of the two nested message fields here. It is written as its own
     * length-delimited slice, and redact hands it to LiveInfo's redactor.
     */
    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveInfo#ADAPTER"
    )
    public final LiveInfo live_info;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_forbidden;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean chat_disabled;

    /**
     * The four fields from here to ppt_board_status go through adapters that reject numbers they
     * do not know. decode catches that rejection and keeps the raw number as an unknown field
     * instead of failing.
     */
    @WireField(
        tag = 5,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus#ADAPTER"
    )
    public final LiveStatus live_status;

    @WireField(
        tag = 6,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType#ADAPTER"
    )
    public final VideoSourceType video_source_type;

    @WireField(
        tag = 7,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LayoutType#ADAPTER"
    )
    public final LayoutType layout_type;

    @WireField(
        tag = 8,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.PptBoardStatus#ADAPTER"
    )
    public final PptBoardStatus ppt_board_status;

    /**
     * state_collection is a raw INT32 with no enum behind it, so any 32-bit value decodes into it
     * unchanged.
     */
    @WireField(
        tag = 9,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer state_collection;

    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adornment_url;

    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long date;

    @WireField(
        tag = 12,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.CountDownStatus#ADAPTER"
    )
    public final CountDownStatus count_down;

    /**
     * Copies every field reference from the builder. There is no check that token, live_info or
     * any other field is present, so a JoinRoom with every field null is valid.
     */
    public JoinRoom(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.token = builder.token;
      this.live_info = builder.live_info;
      this.is_forbidden = builder.is_forbidden;
      this.chat_disabled = builder.chat_disabled;
      this.live_status = builder.live_status;
      this.video_source_type = builder.video_source_type;
      this.layout_type = builder.layout_type;
      this.ppt_board_status = builder.ppt_board_status;
      this.state_collection = builder.state_collection;
      this.adornment_url = builder.adornment_url;
      this.date = builder.date;
      this.count_down = builder.count_down;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.token = token;
      builder.live_info = live_info;
      builder.is_forbidden = is_forbidden;
      builder.chat_disabled = chat_disabled;
      builder.live_status = live_status;
      builder.video_source_type = video_source_type;
      builder.layout_type = layout_type;
      builder.ppt_board_status = ppt_board_status;
      builder.state_collection = state_collection;
      builder.adornment_url = adornment_url;
      builder.date = date;
      builder.count_down = count_down;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof JoinRoom)) return false;
      JoinRoom o = (JoinRoom) other;
      // Two JoinRoom values are equal only if all twelve fields and the unknown bytes match.
      // live_info and count_down are compared through their own equals.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(token, o.token)
          && Internal.equals(live_info, o.live_info)
          && Internal.equals(is_forbidden, o.is_forbidden)
          && Internal.equals(chat_disabled, o.chat_disabled)
          && Internal.equals(live_status, o.live_status)
          && Internal.equals(video_source_type, o.video_source_type)
          && Internal.equals(layout_type, o.layout_type)
          && Internal.equals(ppt_board_status, o.ppt_board_status)
          && Internal.equals(state_collection, o.state_collection)
          && Internal.equals(adornment_url, o.adornment_url)
          && Internal.equals(date, o.date)
          && Internal.equals(count_down, o.count_down);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        // The twelve fields fold in tag order with multiplier 37. Two messages that swap their
        // is_forbidden and chat_disabled values therefore hash differently, even though each holds
        // one true and one false.
        result = unknownFields().hashCode();
        result = result * 37 + (token != null ? token.hashCode() : 0);
        result = result * 37 + (live_info != null ? live_info.hashCode() : 0);
        result = result * 37 + (is_forbidden != null ? is_forbidden.hashCode() : 0);
        result = result * 37 + (chat_disabled != null ? chat_disabled.hashCode() : 0);
        result = result * 37 + (live_status != null ? live_status.hashCode() : 0);
        result = result * 37 + (video_source_type != null ? video_source_type.hashCode() : 0);
        result = result * 37 + (layout_type != null ? layout_type.hashCode() : 0);
        result = result * 37 + (ppt_board_status != null ? ppt_board_status.hashCode() : 0);
        result = result * 37 + (state_collection != null ? state_collection.hashCode() : 0);
        result = result * 37 + (adornment_url != null ? adornment_url.hashCode() : 0);
        result = result * 37 + (date != null ? date.hashCode() : 0);
        result = result * 37 + (count_down != null ? count_down.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (token != null) builder.append(", token=").append(token);
      if (live_info != null) builder.append(", live_info=").append(live_info);
      if (is_forbidden != null) builder.append(", is_forbidden=").append(is_forbidden);
      if (chat_disabled != null) builder.append(", chat_disabled=").append(chat_disabled);
      if (live_status != null) builder.append(", live_status=").append(live_status);
      if (video_source_type != null) builder.append(", video_source_type=").append(video_source_type);
      if (layout_type != null) builder.append(", layout_type=").append(layout_type);
      if (ppt_board_status != null) builder.append(", ppt_board_status=").append(ppt_board_status);
      if (state_collection != null) builder.append(", state_collection=").append(state_collection);
      if (adornment_url != null) builder.append(", adornment_url=").append(adornment_url);
      if (date != null) builder.append(", date=").append(date);
      if (count_down != null) builder.append(", count_down=").append(count_down);
      // Every non-null field, token included, is printed in plain text. Example: only token "t1"
      // and is_forbidden false print JoinRoom{token=t1, is_forbidden=false}.
      return builder.replace(0, 2, "JoinRoom{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<JoinRoom, Builder> {
      public String token;

      public LiveInfo live_info;

      public Boolean is_forbidden;

      public Boolean chat_disabled;

      public LiveStatus live_status;

      public VideoSourceType video_source_type;

      public LayoutType layout_type;

      public PptBoardStatus ppt_board_status;

      public Integer state_collection;

      public String adornment_url;

      public Long date;

      public CountDownStatus count_down;

      public Builder() {
      }

      public Builder token(String token) {
        this.token = token;
        return this;
      }

      public Builder live_info(LiveInfo live_info) {
        this.live_info = live_info;
        return this;
      }

      public Builder is_forbidden(Boolean is_forbidden) {
        this.is_forbidden = is_forbidden;
        return this;
      }

      public Builder chat_disabled(Boolean chat_disabled) {
        this.chat_disabled = chat_disabled;
        return this;
      }

      public Builder live_status(LiveStatus live_status) {
        this.live_status = live_status;
        return this;
      }

      public Builder video_source_type(VideoSourceType video_source_type) {
        this.video_source_type = video_source_type;
        return this;
      }

      public Builder layout_type(LayoutType layout_type) {
        this.layout_type = layout_type;
        return this;
      }

      public Builder ppt_board_status(PptBoardStatus ppt_board_status) {
        this.ppt_board_status = ppt_board_status;
        return this;
      }

      public Builder state_collection(Integer state_collection) {
        this.state_collection = state_collection;
        return this;
      }

      public Builder adornment_url(String adornment_url) {
        this.adornment_url = adornment_url;
        return this;
      }

      public Builder date(Long date) {
        this.date = date;
        return this;
      }

      public Builder count_down(CountDownStatus count_down) {
        this.count_down = count_down;
        return this;
      }

      @Override
      public JoinRoom build() {
        return new JoinRoom(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_JoinRoom extends ProtoAdapter<JoinRoom> {
      ProtoAdapter_JoinRoom() {
        super(FieldEncoding.LENGTH_DELIMITED, JoinRoom.class);
      }

      @Override
      public int encodedSize(JoinRoom value) {
        // Worked size with only token "abc" and is_forbidden false: tag 1 costs 1 key + 1 length +
        // 3 bytes = 5, and tag 3 costs 1 key + 1 byte = 2, for a total of 7 plus unknown bytes. A
        // false boolean still counts because only null is skipped.
        return (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
            + (value.live_info != null ? LiveInfo.ADAPTER.encodedSizeWithTag(2, value.live_info) : 0)
            + (value.is_forbidden != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.is_forbidden) : 0)
            + (value.chat_disabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(4, value.chat_disabled) : 0)
            + (value.live_status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(5, value.live_status) : 0)
            + (value.video_source_type != null ? VideoSourceType.ADAPTER.encodedSizeWithTag(6, value.video_source_type) : 0)
            + (value.layout_type != null ? LayoutType.ADAPTER.encodedSizeWithTag(7, value.layout_type) : 0)
            + (value.ppt_board_status != null ? PptBoardStatus.ADAPTER.encodedSizeWithTag(8, value.ppt_board_status) : 0)
            + (value.state_collection != null ? ProtoAdapter.INT32.encodedSizeWithTag(9, value.state_collection) : 0)
            + (value.adornment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(10, value.adornment_url) : 0)
            + (value.date != null ? ProtoAdapter.INT64.encodedSizeWithTag(11, value.date) : 0)
            + (value.count_down != null ? CountDownStatus.ADAPTER.encodedSizeWithTag(12, value.count_down) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, JoinRoom value) throws IOException {
        // Writes the present fields from tag 1 to 12 and then the unknown bytes, matching
        // encodedSize term for term.
        if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
        if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(writer, 2, value.live_info);
        if (value.is_forbidden != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.is_forbidden);
        if (value.chat_disabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.chat_disabled);
        if (value.live_status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 5, value.live_status);
        if (value.video_source_type != null) VideoSourceType.ADAPTER.encodeWithTag(writer, 6, value.video_source_type);
        if (value.layout_type != null) LayoutType.ADAPTER.encodeWithTag(writer, 7, value.layout_type);
        if (value.ppt_board_status != null) PptBoardStatus.ADAPTER.encodeWithTag(writer, 8, value.ppt_board_status);
        if (value.state_collection != null) ProtoAdapter.INT32.encodeWithTag(writer, 9, value.state_collection);
        if (value.adornment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 10, value.adornment_url);
        if (value.date != null) ProtoAdapter.INT64.encodeWithTag(writer, 11, value.date);
        if (value.count_down != null) CountDownStatus.ADAPTER.encodeWithTag(writer, 12, value.count_down);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public JoinRoom decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // The long returned here marks where this nested message ends and is unrelated to the
        // token string field at tag 1. endMessage needs it back to restore the enclosing limit.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.live_info(LiveInfo.ADAPTER.decode(reader)); break;
            case 3: builder.is_forbidden(ProtoAdapter.BOOL.decode(reader)); break;
            case 4: builder.chat_disabled(ProtoAdapter.BOOL.decode(reader)); break;
            // Suppose the sender uses a live_status number, say 9, that this enum lacks. The
            // adapter throws, and the catch records tag 5 as a VARINT unknown field with value 9.
            // live_status keeps any earlier value or stays null, and re-encoding still emits 9
            // after the known fields.
            case 5: {
              try {
                builder.live_status(LiveStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Tag 6 uses the same fallback: an unknown video_source_type number is kept under tag
            // 6 in unknownFields instead of failing the whole decode.
            case 6: {
              try {
                builder.video_source_type(VideoSourceType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Tag 7 follows the same pattern. Without the catch, the exception from one
            // unrecognised layout number would propagate and abort decoding of this JoinRoom and
            // of the envelope around it.
            case 7: {
              try {
                builder.layout_type(LayoutType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Tag 8 mirrors the previous three. Tags 5 to 8 are the only known tags in JoinRoom
            // whose values can end up in unknownFields.
            case 8: {
              try {
                builder.ppt_board_status(PptBoardStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 9: builder.state_collection(ProtoAdapter.INT32.decode(reader)); break;
            case 10: builder.adornment_url(ProtoAdapter.STRING.decode(reader)); break;
            case 11: builder.date(ProtoAdapter.INT64.decode(reader)); break;
            // count_down is decoded by the nested CountDownStatus adapter, which reads only its
            // own length-delimited slice before control returns here.
            case 12: builder.count_down(CountDownStatus.ADAPTER.decode(reader)); break;
            // Tags above 12 are kept raw, so extra fields from a sender with a larger schema pass
            // through a decode and encode with their content unchanged.
            default: {
              FieldEncoding fieldEncoding = reader.peekFieldEncoding();
              Object value = fieldEncoding.rawProtoAdapter().decode(reader);
              builder.addUnknownField(tag, fieldEncoding, value);
            }
          }
        }
        // Hands back the marker from beginMessage, so the reader's limit returns to that of the
        // enclosing message and the outer loop continues after this JoinRoom.
        reader.endMessage(token);
        return builder.build();
      }

      @Override
      public JoinRoom redact(JoinRoom value) {
        Builder builder = value.newBuilder();
        // Only the two nested messages are redacted. Scalars such as token stay, because no field
        // here is marked redacted, and unknown fields are dropped afterwards.
        if (builder.live_info != null) builder.live_info = LiveInfo.ADAPTER.redact(builder.live_info);
        if (builder.count_down != null) builder.count_down = CountDownStatus.ADAPTER.redact(builder.count_down);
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
     * ReJoin carries most of JoinRoom's fields under different tags. It lacks live_info,
     * ppt_board_status and adornment_url, so is_forbidden is tag 2 here but tag 3 in JoinRoom.
     * Decoding one type's bytes as the other puts values under the wrong names.
     */
    public static final ProtoAdapter<ReJoin> ADAPTER = new ProtoAdapter_ReJoin();

    private static final long serialVersionUID = 0L;

    /**
     * As in JoinRoom, these constants are not consulted by the builder, constructor or decoder, so
     * absent fields stay null.
     */
    public static final String DEFAULT_TOKEN = "";

    public static final Boolean DEFAULT_IS_FORBIDDEN = false;

    public static final Boolean DEFAULT_CHAT_DISABLED = false;

    public static final Integer DEFAULT_STATE_COLLECTION = 0;

    public static final Long DEFAULT_DATE = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String token;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean is_forbidden;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL"
    )
    public final Boolean chat_disabled;

    @WireField(
        tag = 4,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveStatus#ADAPTER"
    )
    public final LiveStatus live_status;

    @WireField(
        tag = 5,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VideoSourceType#ADAPTER"
    )
    public final VideoSourceType video_source_type;

    @WireField(
        tag = 6,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LayoutType#ADAPTER"
    )
    public final LayoutType layout_type;

    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer state_collection;

    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long date;

    /**
     * count_down sits at tag 9 here, versus tag 12 in JoinRoom, and is encoded by the same
     * CountDownStatus adapter.
     */
    @WireField(
        tag = 9,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.CountDownStatus#ADAPTER"
    )
    public final CountDownStatus count_down;

    public ReJoin(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.token = builder.token;
      this.is_forbidden = builder.is_forbidden;
      this.chat_disabled = builder.chat_disabled;
      this.live_status = builder.live_status;
      this.video_source_type = builder.video_source_type;
      this.layout_type = builder.layout_type;
      this.state_collection = builder.state_collection;
      this.date = builder.date;
      this.count_down = builder.count_down;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.token = token;
      builder.is_forbidden = is_forbidden;
      builder.chat_disabled = chat_disabled;
      builder.live_status = live_status;
      builder.video_source_type = video_source_type;
      builder.layout_type = layout_type;
      builder.state_collection = state_collection;
      builder.date = date;
      builder.count_down = count_down;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReJoin)) return false;
      ReJoin o = (ReJoin) other;
      // All nine fields plus the unknown bytes must match for equality. Enum-typed fields compare
      // by constant identity through Internal.equals.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(token, o.token)
          && Internal.equals(is_forbidden, o.is_forbidden)
          && Internal.equals(chat_disabled, o.chat_disabled)
          && Internal.equals(live_status, o.live_status)
          && Internal.equals(video_source_type, o.video_source_type)
          && Internal.equals(layout_type, o.layout_type)
          && Internal.equals(state_collection, o.state_collection)
          && Internal.equals(date, o.date)
          && Internal.equals(count_down, o.count_down);
    }

    @Override
    public int hashCode() {
      // Caches like the other types. The nine field hashes fold in tag order, so if only token is
      // set, with hash t, the result is unknownHash * 37^9 + t * 37^8, with int overflow wrapping.
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (token != null ? token.hashCode() : 0);
        result = result * 37 + (is_forbidden != null ? is_forbidden.hashCode() : 0);
        result = result * 37 + (chat_disabled != null ? chat_disabled.hashCode() : 0);
        result = result * 37 + (live_status != null ? live_status.hashCode() : 0);
        result = result * 37 + (video_source_type != null ? video_source_type.hashCode() : 0);
        result = result * 37 + (layout_type != null ? layout_type.hashCode() : 0);
        result = result * 37 + (state_collection != null ? state_collection.hashCode() : 0);
        result = result * 37 + (date != null ? date.hashCode() : 0);
        result = result * 37 + (count_down != null ? count_down.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (token != null) builder.append(", token=").append(token);
      if (is_forbidden != null) builder.append(", is_forbidden=").append(is_forbidden);
      if (chat_disabled != null) builder.append(", chat_disabled=").append(chat_disabled);
      if (live_status != null) builder.append(", live_status=").append(live_status);
      if (video_source_type != null) builder.append(", video_source_type=").append(video_source_type);
      if (layout_type != null) builder.append(", layout_type=").append(layout_type);
      if (state_collection != null) builder.append(", state_collection=").append(state_collection);
      if (date != null) builder.append(", date=").append(date);
      if (count_down != null) builder.append(", count_down=").append(count_down);
      return builder.replace(0, 2, "ReJoin{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReJoin, Builder> {
      public String token;

      public Boolean is_forbidden;

      public Boolean chat_disabled;

      public LiveStatus live_status;

      public VideoSourceType video_source_type;

      public LayoutType layout_type;

      public Integer state_collection;

      public Long date;

      public CountDownStatus count_down;

      public Builder() {
      }

      public Builder token(String token) {
        this.token = token;
        return this;
      }

      public Builder is_forbidden(Boolean is_forbidden) {
        this.is_forbidden = is_forbidden;
        return this;
      }

      public Builder chat_disabled(Boolean chat_disabled) {
        this.chat_disabled = chat_disabled;
        return this;
      }

      public Builder live_status(LiveStatus live_status) {
        this.live_status = live_status;
        return this;
      }

      public Builder video_source_type(VideoSourceType video_source_type) {
        this.video_source_type = video_source_type;
        return this;
      }

      public Builder layout_type(LayoutType layout_type) {
        this.layout_type = layout_type;
        return this;
      }

      public Builder state_collection(Integer state_collection) {
        this.state_collection = state_collection;
        return this;
      }

      public Builder date(Long date) {
        this.date = date;
        return this;
      }

      public Builder count_down(CountDownStatus count_down) {
        this.count_down = count_down;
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

      @Override
      public int encodedSize(ReJoin value) {
        // Nine optional terms plus the unknown bytes. An enum constant such as a layout_type costs
        // 1 key byte plus the varint of its number, so 2 bytes for numbers 0 to 127.
        return (value.token != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.token) : 0)
            + (value.is_forbidden != null ? ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_forbidden) : 0)
            + (value.chat_disabled != null ? ProtoAdapter.BOOL.encodedSizeWithTag(3, value.chat_disabled) : 0)
            + (value.live_status != null ? LiveStatus.ADAPTER.encodedSizeWithTag(4, value.live_status) : 0)
            + (value.video_source_type != null ? VideoSourceType.ADAPTER.encodedSizeWithTag(5, value.video_source_type) : 0)
            + (value.layout_type != null ? LayoutType.ADAPTER.encodedSizeWithTag(6, value.layout_type) : 0)
            + (value.state_collection != null ? ProtoAdapter.INT32.encodedSizeWithTag(7, value.state_collection) : 0)
            + (value.date != null ? ProtoAdapter.INT64.encodedSizeWithTag(8, value.date) : 0)
            + (value.count_down != null ? CountDownStatus.ADAPTER.encodedSizeWithTag(9, value.count_down) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReJoin value) throws IOException {
        if (value.token != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.token);
        if (value.is_forbidden != null) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_forbidden);
        if (value.chat_disabled != null) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.chat_disabled);
        if (value.live_status != null) LiveStatus.ADAPTER.encodeWithTag(writer, 4, value.live_status);
        if (value.video_source_type != null) VideoSourceType.ADAPTER.encodeWithTag(writer, 5, value.video_source_type);
        if (value.layout_type != null) LayoutType.ADAPTER.encodeWithTag(writer, 6, value.layout_type);
        if (value.state_collection != null) ProtoAdapter.INT32.encodeWithTag(writer, 7, value.state_collection);
        if (value.date != null) ProtoAdapter.INT64.encodeWithTag(writer, 8, value.date);
        if (value.count_down != null) CountDownStatus.ADAPTER.encodeWithTag(writer, 9, value.count_down);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReJoin decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        // As in JoinRoom, this long is the reader's nesting marker, not the token string decoded
        // under case 1.
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.token(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.is_forbidden(ProtoAdapter.BOOL.decode(reader)); break;
            case 3: builder.chat_disabled(ProtoAdapter.BOOL.decode(reader)); break;
            // Unknown live_status numbers are stored as VARINT unknown fields under tag 4. e.value
            // is widened to long because the raw varint is held as a Long, the same form the
            // default branch produces.
            case 4: {
              try {
                builder.live_status(LiveStatus.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Tags 5 and 6 repeat that fallback for video_source_type and layout_type. Each
            // unknown number is kept under its own tag, so it re-encodes under the tag it arrived
            // with.
            case 5: {
              try {
                builder.video_source_type(VideoSourceType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 6: {
              try {
                builder.layout_type(LayoutType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 7: builder.state_collection(ProtoAdapter.INT32.decode(reader)); break;
            case 8: builder.date(ProtoAdapter.INT64.decode(reader)); break;
            // count_down is decoded as a nested message from its own length-delimited slice. A
            // second tag 9 would replace the first.
            case 9: builder.count_down(CountDownStatus.ADAPTER.decode(reader)); break;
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
      public ReJoin redact(ReJoin value) {
        Builder builder = value.newBuilder();
        // count_down is the only nested message field in ReJoin, so it is the only one redacted
        // before unknown fields are cleared.
        if (builder.count_down != null) builder.count_down = CountDownStatus.ADAPTER.redact(builder.count_down);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ChatRes
   */
  public static final class ChatRes extends Message<ChatRes, ChatRes.Builder> {
    /**
     * ChatRes wraps a single INT32 chat_id. The envelope uses it for both chat_res at tag 3 and
     * student_chat_res at tag 37.
     */
    public static final ProtoAdapter<ChatRes> ADAPTER = new ProtoAdapter_ChatRes();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_CHAT_ID = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer chat_id;

    public ChatRes(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.chat_id = builder.chat_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.chat_id = chat_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ChatRes)) return false;
      ChatRes o = (ChatRes) other;
      // Equal when chat_id matches, with null equal to null, and the unknown bytes match. A
      // ChatRes with chat_id 0 is not equal to one with chat_id unset.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(chat_id, o.chat_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        // With only chat_id 5 set, the result is unknownHash * 37 + 5, because Integer.hashCode
        // returns the value itself.
        result = unknownFields().hashCode();
        result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (chat_id != null) builder.append(", chat_id=").append(chat_id);
      // chat_id 5 prints as ChatRes{chat_id=5}, and an empty ChatRes prints as ChatRes{}.
      return builder.replace(0, 2, "ChatRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatRes, Builder> {
      public Integer chat_id;

      public Builder() {
      }

      public Builder chat_id(Integer chat_id) {
        this.chat_id = chat_id;
        return this;
      }

      @Override
      public ChatRes build() {
        return new ChatRes(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ChatRes extends ProtoAdapter<ChatRes> {
      ProtoAdapter_ChatRes() {
        super(FieldEncoding.LENGTH_DELIMITED, ChatRes.class);
      }

      @Override
      public int encodedSize(ChatRes value) {
        // INT32 sizes depend on sign. chat_id 5 costs key 0x08 plus 1 byte, 2 in all. chat_id -1
        // is sign-extended to a 10-byte varint, 11 in all.
        return (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.chat_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ChatRes value) throws IOException {
        if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.chat_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ChatRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // A repeated tag 1 keeps the last chat_id read, and other tags go to unknownFields.
            case 1: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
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
      public ChatRes redact(ChatRes value) {
        // chat_id is a scalar, so redaction keeps it and only clears unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteSubmitRes
   */
  public static final class VoteSubmitRes extends Message<VoteSubmitRes, VoteSubmitRes.Builder> {
    /**
     * VoteSubmitRes reports a question_id string, a VoteType enum and two INT32 counts. Only type
     * uses the enum fallback in decode.
     */
    public static final ProtoAdapter<VoteSubmitRes> ADAPTER = new ProtoAdapter_VoteSubmitRes();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    public static final Integer DEFAULT_REWARD_COUNT = 0;

    public static final Integer DEFAULT_PET_REWARD_COUNT = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    /**
     * reward_count and pet_reward_count are independent INT32 fields, and nothing here relates one
     * to the other.
     */
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer reward_count;

    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer pet_reward_count;

    public VoteSubmitRes(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.type = builder.type;
      this.reward_count = builder.reward_count;
      this.pet_reward_count = builder.pet_reward_count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.reward_count = reward_count;
      builder.pet_reward_count = pet_reward_count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteSubmitRes)) return false;
      VoteSubmitRes o = (VoteSubmitRes) other;
      // The four fields and the unknown bytes decide equality, with type compared as an enum
      // constant.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && Internal.equals(reward_count, o.reward_count)
          && Internal.equals(pet_reward_count, o.pet_reward_count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (reward_count != null ? reward_count.hashCode() : 0);
        result = result * 37 + (pet_reward_count != null ? pet_reward_count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (reward_count != null) builder.append(", reward_count=").append(reward_count);
      if (pet_reward_count != null) builder.append(", pet_reward_count=").append(pet_reward_count);
      return builder.replace(0, 2, "VoteSubmitRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteSubmitRes, Builder> {
      public String question_id;

      public VoteType type;

      public Integer reward_count;

      public Integer pet_reward_count;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder reward_count(Integer reward_count) {
        this.reward_count = reward_count;
        return this;
      }

      public Builder pet_reward_count(Integer pet_reward_count) {
        this.pet_reward_count = pet_reward_count;
        return this;
      }

      @Override
      public VoteSubmitRes build() {
        return new VoteSubmitRes(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteSubmitRes extends ProtoAdapter<VoteSubmitRes> {
      ProtoAdapter_VoteSubmitRes() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteSubmitRes.class);
      }

      @Override
      public int encodedSize(VoteSubmitRes value) {
        // Example with type unset: question_id "q1" (1+1+2 = 4), reward_count 10 (1+1 = 2) and
        // pet_reward_count 0 (2) total 8 bytes. Zero counts still take space.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + (value.reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.reward_count) : 0)
            + (value.pet_reward_count != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.pet_reward_count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteSubmitRes value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        if (value.reward_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.reward_count);
        if (value.pet_reward_count != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.pet_reward_count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteSubmitRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            // An unknown vote type number is moved into unknownFields under tag 2 as a VARINT and
            // type is left unset. Callers must handle a null type even when tag 2 was on the wire.
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: builder.reward_count(ProtoAdapter.INT32.decode(reader)); break;
            case 4: builder.pet_reward_count(ProtoAdapter.INT32.decode(reader)); break;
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
      public VoteSubmitRes redact(VoteSubmitRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetLiveInfo
   */
  public static final class GetLiveInfo extends Message<GetLiveInfo, GetLiveInfo.Builder> {
    /**
     * GetLiveInfo pairs a nested LiveInfo message with a course_name string. JoinRoom embeds the
     * same LiveInfo type at its own tag 2.
     */
    public static final ProtoAdapter<GetLiveInfo> ADAPTER = new ProtoAdapter_GetLiveInfo();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_COURSE_NAME = "";

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.LiveInfo#ADAPTER"
    )
    public final LiveInfo live_info;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String course_name;

    public GetLiveInfo(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.live_info = builder.live_info;
      this.course_name = builder.course_name;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.live_info = live_info;
      builder.course_name = course_name;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetLiveInfo)) return false;
      GetLiveInfo o = (GetLiveInfo) other;
      // The nested field is compared with LiveInfo.equals, so how deep the comparison goes depends
      // on that type.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(live_info, o.live_info)
          && Internal.equals(course_name, o.course_name);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (live_info != null ? live_info.hashCode() : 0);
        result = result * 37 + (course_name != null ? course_name.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (live_info != null) builder.append(", live_info=").append(live_info);
      if (course_name != null) builder.append(", course_name=").append(course_name);
      return builder.replace(0, 2, "GetLiveInfo{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetLiveInfo, Builder> {
      public LiveInfo live_info;

      public String course_name;

      public Builder() {
      }

      public Builder live_info(LiveInfo live_info) {
        this.live_info = live_info;
        return this;
      }

      public Builder course_name(String course_name) {
        this.course_name = course_name;
        return this;
      }

      @Override
      public GetLiveInfo build() {
        return new GetLiveInfo(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetLiveInfo extends ProtoAdapter<GetLiveInfo> {
      ProtoAdapter_GetLiveInfo() {
        super(FieldEncoding.LENGTH_DELIMITED, GetLiveInfo.class);
      }

      @Override
      public int encodedSize(GetLiveInfo value) {
        // live_info's term is 1 key byte, plus the varint of LiveInfo's own encodedSize, plus that
        // size. A 200-byte body needs a 2-byte length prefix, giving 203.
        return (value.live_info != null ? LiveInfo.ADAPTER.encodedSizeWithTag(1, value.live_info) : 0)
            + (value.course_name != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.course_name) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetLiveInfo value) throws IOException {
        if (value.live_info != null) LiveInfo.ADAPTER.encodeWithTag(writer, 1, value.live_info);
        if (value.course_name != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.course_name);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetLiveInfo decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // LiveInfo.ADAPTER.decode reads only the slice its length prefix covers, then control
            // returns to this loop for tag 2 or anything after it.
            case 1: builder.live_info(LiveInfo.ADAPTER.decode(reader)); break;
            case 2: builder.course_name(ProtoAdapter.STRING.decode(reader)); break;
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
      public GetLiveInfo redact(GetLiveInfo value) {
        Builder builder = value.newBuilder();
        // live_info is redacted through its own adapter, while course_name, a plain string, is
        // kept.
        if (builder.live_info != null) builder.live_info = LiveInfo.ADAPTER.redact(builder.live_info);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetUserList
   */
  public static final class GetUserList extends Message<GetUserList, GetUserList.Builder> {
    /**
     * GetUserList holds one repeated User field. Every User is written as its own tag-1 entry, and
     * a built message never holds a null list.
     */
    public static final ProtoAdapter<GetUserList> ADAPTER = new ProtoAdapter_GetUserList();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.User#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<User> user_list;

    public GetUserList(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // immutableCopyOf copies the builder's list into an unmodifiable one and throws if the list
      // is null. Later edits to the builder's list therefore do not reach this message.
      this.user_list = Internal.immutableCopyOf("user_list", builder.user_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      // copyOf hands the builder a mutable copy, so adding to builder.user_list does not change
      // this message.
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetUserList)) return false;
      GetUserList o = (GetUserList) other;
      // The lists are compared with List.equals, so order matters: the same users in another order
      // make two replies unequal.
      return unknownFields().equals(o.unknownFields())
          && user_list.equals(o.user_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // An empty list is left out of the string, so a reply with no users prints GetUserList{}.
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      return builder.replace(0, 2, "GetUserList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetUserList, Builder> {
      public List<User> user_list;

      public Builder() {
        // Starting with an empty mutable list lets decode call add directly, without a null check.
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<User> user_list) {
        // Rejects a list that contains null before storing it. The list itself is kept by
        // reference until build copies it, so the caller's edits made in between are included.
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      @Override
      public GetUserList build() {
        return new GetUserList(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetUserList extends ProtoAdapter<GetUserList> {
      ProtoAdapter_GetUserList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetUserList.class);
      }

      @Override
      public int encodedSize(GetUserList value) {
        // Each element costs key + length prefix + body. Three users with 10-byte bodies give 3 ×
        // (1 + 1 + 10) = 36 bytes, and an empty list contributes 0.
        return User.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetUserList value) throws IOException {
        User.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetUserList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Each tag-1 occurrence appends one decoded User in arrival order. Unknown tags
            // interleaved between them do not break the list.
            case 1: builder.user_list.add(User.ADAPTER.decode(reader)); break;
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
      public GetUserList redact(GetUserList value) {
        Builder builder = value.newBuilder();
        // redactElements replaces each User in the copied list with its redacted form before
        // unknown fields are cleared.
        Internal.redactElements(builder.user_list, User.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * UserListChangeBroadcast
   */
  public static final class UserListChangeBroadcast extends Message<UserListChangeBroadcast, UserListChangeBroadcast.Builder> {
    /**
     * UserListChangeBroadcast carries a repeated User list, an INT32 user_type and a ChangeType
     * enum declared inside it. The envelope uses it at tag 9.
     */
    public static final ProtoAdapter<UserListChangeBroadcast> ADAPTER = new ProtoAdapter_UserListChangeBroadcast();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_USER_TYPE = 0;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.User#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<User> user_list;

    /**
     * user_type is a plain INT32 with no enum behind it, unlike change_type next to it, so any
     * number is accepted.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer user_type;

    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$UserListChangeBroadcast$ChangeType#ADAPTER"
    )
    public final ChangeType change_type;

    public UserListChangeBroadcast(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_list = Internal.immutableCopyOf("user_list", builder.user_list);
      this.user_type = builder.user_type;
      this.change_type = builder.change_type;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.user_type = user_type;
      builder.change_type = change_type;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserListChangeBroadcast)) return false;
      UserListChangeBroadcast o = (UserListChangeBroadcast) other;
      // The order-sensitive list comparison comes right after the unknown bytes, followed by
      // user_type and change_type.
      return unknownFields().equals(o.unknownFields())
          && user_list.equals(o.user_list)
          && Internal.equals(user_type, o.user_type)
          && Internal.equals(change_type, o.change_type);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        result = result * 37 + (user_type != null ? user_type.hashCode() : 0);
        result = result * 37 + (change_type != null ? change_type.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      if (user_type != null) builder.append(", user_type=").append(user_type);
      if (change_type != null) builder.append(", change_type=").append(change_type);
      return builder.replace(0, 2, "UserListChangeBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserListChangeBroadcast, Builder> {
      public List<User> user_list;

      public Integer user_type;

      public ChangeType change_type;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<User> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      public Builder user_type(Integer user_type) {
        this.user_type = user_type;
        return this;
      }

      public Builder change_type(ChangeType change_type) {
        this.change_type = change_type;
        return this;
      }

      @Override
      public UserListChangeBroadcast build() {
        return new UserListChangeBroadcast(this, super.buildUnknownFields());
      }
    }

    /**
     * ChangeType
     */
    public enum ChangeType implements WireEnum {
      /**
       * ENTER_ROOM is number 0. Because only null fields are skipped, ENTER_ROOM is still written,
       * as key 0x18 plus one zero byte.
       */
      ENTER_ROOM(0),

      LEAVE_ROOM(1);

      /**
       * newEnumAdapter builds the adapter from the enum class. It writes getValue() as a varint,
       * and on reading it reports a number with no constant as EnumConstantNotFoundException,
       * which the decode below catches.
       */
      public static final ProtoAdapter<ResponseMessage.UserListChangeBroadcast.ChangeType> ADAPTER = ProtoAdapter.newEnumAdapter(ResponseMessage.UserListChangeBroadcast.ChangeType.class);

      /**
       * The wire number of the constant, set once in the constructor and returned by getValue.
       */
      private final int value;

      ChangeType(int value) {
        this.value = value;
      }

      /**
       * Returns null for a number no constant has.
       */
      public static ChangeType fromValue(int value) {
        // Keep this switch in step with the constant list. A constant added above but not here
        // could be written through getValue yet not read back.
        switch (value) {
          case 0: return ENTER_ROOM;
          case 1: return LEAVE_ROOM;
          default: return null;
        }
      }

      @Override
      public int getValue() {
        return value;
      }
    }

    private static final class ProtoAdapter_UserListChangeBroadcast extends ProtoAdapter<UserListChangeBroadcast> {
      ProtoAdapter_UserListChangeBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, UserListChangeBroadcast.class);
      }

      @Override
      public int encodedSize(UserListChangeBroadcast value) {
        // change_type LEAVE_ROOM costs key 0x18 plus 1 byte = 2. With two 20-byte users and
        // user_type 1, the total is 2 × 22 + 2 + 2 = 48 plus unknown bytes.
        return User.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_list)
            + (value.user_type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.user_type) : 0)
            + (value.change_type != null ? ChangeType.ADAPTER.encodedSizeWithTag(3, value.change_type) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UserListChangeBroadcast value) throws IOException {
        User.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_list);
        if (value.user_type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.user_type);
        if (value.change_type != null) ChangeType.ADAPTER.encodeWithTag(writer, 3, value.change_type);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public UserListChangeBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_list.add(User.ADAPTER.decode(reader)); break;
            case 2: builder.user_type(ProtoAdapter.INT32.decode(reader)); break;
            // A change number other than 0 or 1 is stored under tag 3 as an unknown VARINT and
            // change_type stays null. A null change_type is therefore possible even when tag 3 was
            // sent.
            case 3: {
              try {
                builder.change_type(ChangeType.ADAPTER.decode(reader));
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

      @Override
      public UserListChangeBroadcast redact(UserListChangeBroadcast value) {
        Builder builder = value.newBuilder();
        // Each User is redacted. user_type and change_type are scalars and are kept.
        Internal.redactElements(builder.user_list, User.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ChatRecord
   */
  public static final class ChatRecord extends Message<ChatRecord, ChatRecord.Builder> {
    /**
     * ChatRecord returns a repeated list of Record entries plus an INT32 total_num. The two are
     * set independently, and nothing ties total_num to records.size().
     */
    public static final ProtoAdapter<ChatRecord> ADAPTER = new ProtoAdapter_ChatRecord();

    private static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_TOTAL_NUM = 0;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ResponseMessage$ChatRecord$Record#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<Record> records;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer total_num;

    public ChatRecord(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.records = Internal.immutableCopyOf("records", builder.records);
      this.total_num = builder.total_num;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.records = Internal.copyOf("records", records);
      builder.total_num = total_num;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ChatRecord)) return false;
      ChatRecord o = (ChatRecord) other;
      return unknownFields().equals(o.unknownFields())
          && records.equals(o.records)
          && Internal.equals(total_num, o.total_num);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // The records list is hashed through List.hashCode, which combines every Record's hash in
        // order.
        result = result * 37 + records.hashCode();
        result = result * 37 + (total_num != null ? total_num.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!records.isEmpty()) builder.append(", records=").append(records);
      if (total_num != null) builder.append(", total_num=").append(total_num);
      return builder.replace(0, 2, "ChatRecord{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ChatRecord, Builder> {
      public List<Record> records;

      public Integer total_num;

      public Builder() {
        records = Internal.newMutableList();
      }

      public Builder records(List<Record> records) {
        // Null Record elements are rejected here. The list object itself is shared with the caller
        // until build copies it.
        Internal.checkElementsNotNull(records);
        this.records = records;
        return this;
      }

      public Builder total_num(Integer total_num) {
        this.total_num = total_num;
        return this;
      }

      @Override
      public ChatRecord build() {
        return new ChatRecord(this, super.buildUnknownFields());
      }
    }

    /**
     * Record
     */
    public static final class Record extends Message<Record, Record.Builder> {
      /**
       * Record describes one entry with an INT32 chat_id and four strings. It is nested in
       * ChatRecord and reaches the wire here through the records list.
       */
      public static final ProtoAdapter<Record> ADAPTER = new ProtoAdapter_Record();

      private static final long serialVersionUID = 0L;

      /**
       * These defaults are not applied, so an absent field in a Record is null, not 0 or "".
       */
      public static final Integer DEFAULT_CHAT_ID = 0;

      public static final String DEFAULT_USER_ID = "";

      public static final String DEFAULT_NICKNAME = "";

      public static final String DEFAULT_AVATAR_URL = "";

      public static final String DEFAULT_CONTENT = "";

      @WireField(
          tag = 1,
          adapter = "com.squareup.wire.ProtoAdapter#INT32"
      )
      public final Integer chat_id;

      @WireField(
          tag = 2,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String user_id;

      @WireField(
          tag = 3,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String nickname;

      @WireField(
          tag = 4,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String avatar_url;

      @WireField(
          tag = 5,
          adapter = "com.squareup.wire.ProtoAdapter#STRING"
      )
      public final String content;

      public Record(Builder builder, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.chat_id = builder.chat_id;
        this.user_id = builder.user_id;
        this.nickname = builder.nickname;
        this.avatar_url = builder.avatar_url;
        this.content = builder.content;
      }

      @Override
      public Builder newBuilder() {
        Builder builder = new Builder();
        builder.chat_id = chat_id;
        builder.user_id = user_id;
        builder.nickname = nickname;
        builder.avatar_url = avatar_url;
        builder.content = content;
        builder.addUnknownFields(unknownFields());
        return builder;
      }

      @Override
      public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof Record)) return false;
        Record o = (Record) other;
        // All five fields plus the unknown bytes must match. Two records with the same chat_id but
        // different content are unequal.
        return unknownFields().equals(o.unknownFields())
            && Internal.equals(chat_id, o.chat_id)
            && Internal.equals(user_id, o.user_id)
            && Internal.equals(nickname, o.nickname)
            && Internal.equals(avatar_url, o.avatar_url)
            && Internal.equals(content, o.content);
      }

      @Override
      public int hashCode() {
        int result = super.hashCode;
        if (result == 0) {
          // Folds chat_id, user_id, nickname, avatar_url and content in that order, starting from
          // the unknown bytes' hash.
          result = unknownFields().hashCode();
          result = result * 37 + (chat_id != null ? chat_id.hashCode() : 0);
          result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
          result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
          result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
          result = result * 37 + (content != null ? content.hashCode() : 0);
          super.hashCode = result;
        }
        return result;
      }

      @Override
      public String toString() {
        StringBuilder builder = new StringBuilder();
        if (chat_id != null) builder.append(", chat_id=").append(chat_id);
        if (user_id != null) builder.append(", user_id=").append(user_id);
        if (nickname != null) builder.append(", nickname=").append(nickname);
        if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
        if (content != null) builder.append(", content=").append(content);
        // A record with chat_id 3 and content "hi" prints as Record{chat_id=3, content=hi}.
        // Strings are printed unquoted.
        return builder.replace(0, 2, "Record{").append('}').toString();
      }

      public static final class Builder extends Message.Builder<Record, Builder> {
        public Integer chat_id;

        public String user_id;

        public String nickname;

        public String avatar_url;

        public String content;

        public Builder() {
        }

        public Builder chat_id(Integer chat_id) {
          this.chat_id = chat_id;
          return this;
        }

        public Builder user_id(String user_id) {
          this.user_id = user_id;
          return this;
        }

        public Builder nickname(String nickname) {
          this.nickname = nickname;
          return this;
        }

        public Builder avatar_url(String avatar_url) {
          this.avatar_url = avatar_url;
          return this;
        }

        public Builder content(String content) {
          this.content = content;
          return this;
        }

        @Override
        public Record build() {
          return new Record(this, super.buildUnknownFields());
        }
      }

      private static final class ProtoAdapter_Record extends ProtoAdapter<Record> {
        ProtoAdapter_Record() {
          super(FieldEncoding.LENGTH_DELIMITED, Record.class);
        }

        @Override
        public int encodedSize(Record value) {
          // Strings count UTF-8 bytes, not characters. Content of two CJK characters is 6 bytes,
          // so its term is 1 key + 1 length + 6 = 8.
          return (value.chat_id != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.chat_id) : 0)
              + (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_id) : 0)
              + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.nickname) : 0)
              + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.avatar_url) : 0)
              + (value.content != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.content) : 0)
              + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, Record value) throws IOException {
          if (value.chat_id != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.chat_id);
          if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_id);
          if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.nickname);
          if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.avatar_url);
          if (value.content != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.content);
          writer.writeBytes(value.unknownFields());
        }

        @Override
        public Record decode(ProtoReader reader) throws IOException {
          Builder builder = new Builder();
          long token = reader.beginMessage();
          for (int tag; (tag = reader.nextTag()) != -1;) {
            switch (tag) {
              case 1: builder.chat_id(ProtoAdapter.INT32.decode(reader)); break;
              case 2: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
              case 3: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
              case 4: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
              case 5: builder.content(ProtoAdapter.STRING.decode(reader)); break;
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
        public Record redact(Record value) {
          // All five fields are scalars, so only unknown fields are removed.
          Builder builder = value.newBuilder();
          builder.clearUnknownFields();
          return builder.build();
        }
      }
    }

    /**
     * ChatRecord's adapter delegates each Record to Record.ADAPTER, which writes one
     * length-delimited entry per record.
     */
    private static final class ProtoAdapter_ChatRecord extends ProtoAdapter<ChatRecord> {
      ProtoAdapter_ChatRecord() {
        super(FieldEncoding.LENGTH_DELIMITED, ChatRecord.class);
      }

      @Override
      public int encodedSize(ChatRecord value) {
        // Repeated message fields are not packed, so each of ten records costs its own key and
        // length prefix in addition to its body.
        return Record.ADAPTER.asRepeated().encodedSizeWithTag(1, value.records)
            + (value.total_num != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.total_num) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ChatRecord value) throws IOException {
        Record.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.records);
        // total_num is written after all records, because encode emits tags in ascending order.
        if (value.total_num != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.total_num);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ChatRecord decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Records are appended in the order received, and a total_num arriving before or
            // between them does not affect that order.
            case 1: builder.records.add(Record.ADAPTER.decode(reader)); break;
            case 2: builder.total_num(ProtoAdapter.INT32.decode(reader)); break;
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
      public ChatRecord redact(ChatRecord value) {
        Builder builder = value.newBuilder();
        // Every Record passes through Record.ADAPTER.redact, which strips its unknown fields, and
        // then this level's unknown fields are removed too.
        Internal.redactElements(builder.records, Record.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetForbidListWithInfoRes
   */
  public static final class GetForbidListWithInfoRes extends Message<GetForbidListWithInfoRes, GetForbidListWithInfoRes.Builder> {
    /**
     * GetForbidListWithInfoRes holds a repeated ForbidChat list. The envelope also sends the same
     * ForbidChat type alone as forbid_chat at tag 10.
     */
    public static final ProtoAdapter<GetForbidListWithInfoRes> ADAPTER = new ProtoAdapter_GetForbidListWithInfoRes();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.ForbidChat#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<ForbidChat> forbid_list;

    public GetForbidListWithInfoRes(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Stores a null-checked, unmodifiable copy of the builder's list.
      this.forbid_list = Internal.immutableCopyOf("forbid_list", builder.forbid_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.forbid_list = Internal.copyOf("forbid_list", forbid_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetForbidListWithInfoRes)) return false;
      GetForbidListWithInfoRes o = (GetForbidListWithInfoRes) other;
      // The comparison is order-sensitive: the same entries in another order make two replies
      // unequal.
      return unknownFields().equals(o.unknownFields())
          && forbid_list.equals(o.forbid_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + forbid_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // An empty forbid_list prints as GetForbidListWithInfoRes{}.
      if (!forbid_list.isEmpty()) builder.append(", forbid_list=").append(forbid_list);
      return builder.replace(0, 2, "GetForbidListWithInfoRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetForbidListWithInfoRes, Builder> {
      public List<ForbidChat> forbid_list;

      public Builder() {
        forbid_list = Internal.newMutableList();
      }

      public Builder forbid_list(List<ForbidChat> forbid_list) {
        // Throws on any null element before storing the caller's list.
        Internal.checkElementsNotNull(forbid_list);
        this.forbid_list = forbid_list;
        return this;
      }

      @Override
      public GetForbidListWithInfoRes build() {
        return new GetForbidListWithInfoRes(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetForbidListWithInfoRes extends ProtoAdapter<GetForbidListWithInfoRes> {
      ProtoAdapter_GetForbidListWithInfoRes() {
        super(FieldEncoding.LENGTH_DELIMITED, GetForbidListWithInfoRes.class);
      }

      @Override
      public int encodedSize(GetForbidListWithInfoRes value) {
        // The size is the sum of each entry's key, length prefix and body. Zero entries leave only
        // the unknown-field byte count.
        return ForbidChat.ADAPTER.asRepeated().encodedSizeWithTag(1, value.forbid_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetForbidListWithInfoRes value) throws IOException {
        ForbidChat.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.forbid_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetForbidListWithInfoRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Each tag-1 field appends one ForbidChat in arrival order.
            case 1: builder.forbid_list.add(ForbidChat.ADAPTER.decode(reader)); break;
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
      public GetForbidListWithInfoRes redact(GetForbidListWithInfoRes value) {
        Builder builder = value.newBuilder();
        // Redacts every ForbidChat through its adapter before clearing unknown fields.
        Internal.redactElements(builder.forbid_list, ForbidChat.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * GetTeacherOnlineList
   */
  public static final class GetTeacherOnlineList extends Message<GetTeacherOnlineList, GetTeacherOnlineList.Builder> {
    /**
     * GetTeacherOnlineList carries a repeated User list named users. Its wire layout matches
     * GetUserList's user_list at the same tag 1, so bytes of either type decode cleanly as the
     * other.
     */
    public static final ProtoAdapter<GetTeacherOnlineList> ADAPTER = new ProtoAdapter_GetTeacherOnlineList();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.User#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<User> users;

    public GetTeacherOnlineList(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // Copied into an unmodifiable list, and a null list throws here.
      this.users = Internal.immutableCopyOf("users", builder.users);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.users = Internal.copyOf("users", users);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof GetTeacherOnlineList)) return false;
      GetTeacherOnlineList o = (GetTeacherOnlineList) other;
      return unknownFields().equals(o.unknownFields())
          && users.equals(o.users);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        // users.hashCode depends on element order as well as content.
        result = result * 37 + users.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!users.isEmpty()) builder.append(", users=").append(users);
      return builder.replace(0, 2, "GetTeacherOnlineList{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<GetTeacherOnlineList, Builder> {
      public List<User> users;

      public Builder() {
        users = Internal.newMutableList();
      }

      /**
       * Null elements are rejected before the caller's list is stored.
       */
      public Builder users(List<User> users) {
        Internal.checkElementsNotNull(users);
        this.users = users;
        return this;
      }

      @Override
      public GetTeacherOnlineList build() {
        return new GetTeacherOnlineList(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_GetTeacherOnlineList extends ProtoAdapter<GetTeacherOnlineList> {
      ProtoAdapter_GetTeacherOnlineList() {
        super(FieldEncoding.LENGTH_DELIMITED, GetTeacherOnlineList.class);
      }

      @Override
      public int encodedSize(GetTeacherOnlineList value) {
        // With an empty users list this returns just the unknown-field byte count.
        return User.ADAPTER.asRepeated().encodedSizeWithTag(1, value.users)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, GetTeacherOnlineList value) throws IOException {
        User.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.users);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public GetTeacherOnlineList decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Appends one User per tag-1 occurrence.
            case 1: builder.users.add(User.ADAPTER.decode(reader)); break;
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
      public GetTeacherOnlineList redact(GetTeacherOnlineList value) {
        Builder builder = value.newBuilder();
        // Each User is replaced by its redacted copy.
        Internal.redactElements(builder.users, User.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteStartBroadcast
   */
  public static final class VoteStartBroadcast extends Message<VoteStartBroadcast, VoteStartBroadcast.Builder> {
    /**
     * VoteStartBroadcast carries question_id, an INT32 type, teacher_id, a repeated VoteOption
     * list and a description. The envelope uses it at tags 18 and 19.
     */
    public static final ProtoAdapter<VoteStartBroadcast> ADAPTER = new ProtoAdapter_VoteStartBroadcast();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    /**
     * DEFAULT_TYPE is an Integer because type is a raw INT32 rather than an enum. Like the other
     * defaults, decode does not apply it.
     */
    public static final Integer DEFAULT_TYPE = 0;

    public static final String DEFAULT_TEACHER_ID = "";

    public static final String DEFAULT_VOTE_DESCRIPTION = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    /**
     * Any 32-bit number decodes into type here, without the enum fallback that
     * VoteStartNewBroadcast applies to the same tag.
     */
    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer type;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * Options are a repeated message list, and decode keeps them in the order the sender wrote
     * them.
     */
    @WireField(
        tag = 4,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteOption> options_array;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vote_description;

    public VoteStartBroadcast(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.type = builder.type;
      this.teacher_id = builder.teacher_id;
      this.options_array = Internal.immutableCopyOf("options_array", builder.options_array);
      this.vote_description = builder.vote_description;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.teacher_id = teacher_id;
      builder.options_array = Internal.copyOf("options_array", options_array);
      builder.vote_description = vote_description;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteStartBroadcast)) return false;
      VoteStartBroadcast o = (VoteStartBroadcast) other;
      // options_array is compared as a list after the scalar fields, so option order affects
      // equality.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && Internal.equals(teacher_id, o.teacher_id)
          && options_array.equals(o.options_array)
          && Internal.equals(vote_description, o.vote_description);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        // The list hash is folded in between the scalars, in the same field order that equals
        // uses.
        result = result * 37 + options_array.hashCode();
        result = result * 37 + (vote_description != null ? vote_description.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      // An empty options_array is left out of the string.
      if (!options_array.isEmpty()) builder.append(", options_array=").append(options_array);
      if (vote_description != null) builder.append(", vote_description=").append(vote_description);
      return builder.replace(0, 2, "VoteStartBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteStartBroadcast, Builder> {
      public String question_id;

      public Integer type;

      public String teacher_id;

      public List<VoteOption> options_array;

      public String vote_description;

      public Builder() {
        options_array = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(Integer type) {
        this.type = type;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder options_array(List<VoteOption> options_array) {
        // Null options are rejected before the list is stored.
        Internal.checkElementsNotNull(options_array);
        this.options_array = options_array;
        return this;
      }

      public Builder vote_description(String vote_description) {
        this.vote_description = vote_description;
        return this;
      }

      @Override
      public VoteStartBroadcast build() {
        return new VoteStartBroadcast(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteStartBroadcast extends ProtoAdapter<VoteStartBroadcast> {
      ProtoAdapter_VoteStartBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteStartBroadcast.class);
      }

      @Override
      public int encodedSize(VoteStartBroadcast value) {
        // Example with teacher_id and description unset: question_id "q" (3 bytes), type 2 (2
        // bytes) and two options with 5-byte bodies (2 × 7 = 14) give 19 bytes plus unknown bytes.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.type) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
            + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(4, value.options_array)
            + (value.vote_description != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.vote_description) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteStartBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.type);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
        VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.options_array);
        if (value.vote_description != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.vote_description);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteStartBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            // type is read as a plain INT32, so no tag-2 value here can land in unknownFields.
            case 2: builder.type(ProtoAdapter.INT32.decode(reader)); break;
            case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            // Each tag-4 occurrence adds one VoteOption.
            case 4: builder.options_array.add(VoteOption.ADAPTER.decode(reader)); break;
            case 5: builder.vote_description(ProtoAdapter.STRING.decode(reader)); break;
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
      public VoteStartBroadcast redact(VoteStartBroadcast value) {
        Builder builder = value.newBuilder();
        // Options are redacted one by one, while question_id, teacher_id and the description are
        // kept.
        Internal.redactElements(builder.options_array, VoteOption.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteStartNewBroadcast
   */
  public static final class VoteStartNewBroadcast extends Message<VoteStartNewBroadcast, VoteStartNewBroadcast.Builder> {
    /**
     * VoteStartNewBroadcast uses the same five tags and wire types as VoteStartBroadcast, but
     * reads type through VoteType.ADAPTER. Both encode tag 2 as a varint, so bytes of either type
     * decode under the other, except that unknown enum numbers take the fallback.
     */
    public static final ProtoAdapter<VoteStartNewBroadcast> ADAPTER = new ProtoAdapter_VoteStartNewBroadcast();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    public static final String DEFAULT_TEACHER_ID = "";

    public static final String DEFAULT_VOTE_DESCRIPTION = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    /**
     * A VoteType constant is written as the varint of its number, which VoteStartBroadcast's INT32
     * type reads back directly.
     */
    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    @WireField(
        tag = 4,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteOption#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteOption> options_array;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String vote_description;

    public VoteStartNewBroadcast(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.type = builder.type;
      this.teacher_id = builder.teacher_id;
      this.options_array = Internal.immutableCopyOf("options_array", builder.options_array);
      this.vote_description = builder.vote_description;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.teacher_id = teacher_id;
      builder.options_array = Internal.copyOf("options_array", options_array);
      builder.vote_description = vote_description;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteStartNewBroadcast)) return false;
      VoteStartNewBroadcast o = (VoteStartNewBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && Internal.equals(teacher_id, o.teacher_id)
          && options_array.equals(o.options_array)
          && Internal.equals(vote_description, o.vote_description);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + options_array.hashCode();
        result = result * 37 + (vote_description != null ? vote_description.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (!options_array.isEmpty()) builder.append(", options_array=").append(options_array);
      if (vote_description != null) builder.append(", vote_description=").append(vote_description);
      return builder.replace(0, 2, "VoteStartNewBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteStartNewBroadcast, Builder> {
      public String question_id;

      public VoteType type;

      public String teacher_id;

      public List<VoteOption> options_array;

      public String vote_description;

      public Builder() {
        options_array = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder options_array(List<VoteOption> options_array) {
        Internal.checkElementsNotNull(options_array);
        this.options_array = options_array;
        return this;
      }

      public Builder vote_description(String vote_description) {
        this.vote_description = vote_description;
        return this;
      }

      @Override
      public VoteStartNewBroadcast build() {
        return new VoteStartNewBroadcast(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteStartNewBroadcast extends ProtoAdapter<VoteStartNewBroadcast> {
      ProtoAdapter_VoteStartNewBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteStartNewBroadcast.class);
      }

      @Override
      public int encodedSize(VoteStartNewBroadcast value) {
        // Same arithmetic as VoteStartBroadcast, except that type's size comes from
        // VoteType.ADAPTER for the constant's number.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
            + VoteOption.ADAPTER.asRepeated().encodedSizeWithTag(4, value.options_array)
            + (value.vote_description != null ? ProtoAdapter.STRING.encodedSizeWithTag(5, value.vote_description) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteStartNewBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
        VoteOption.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.options_array);
        if (value.vote_description != null) ProtoAdapter.STRING.encodeWithTag(writer, 5, value.vote_description);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteStartNewBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            // A vote type number that VoteType lacks leaves type null and goes into unknownFields
            // under tag 2, so encode sends it again unchanged.
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.options_array.add(VoteOption.ADAPTER.decode(reader)); break;
            case 5: builder.vote_description(ProtoAdapter.STRING.decode(reader)); break;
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
      public VoteStartNewBroadcast redact(VoteStartNewBroadcast value) {
        Builder builder = value.newBuilder();
        // Redacts each VoteOption and drops unknown fields. The enum and the strings are
        // untouched.
        Internal.redactElements(builder.options_array, VoteOption.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteUserRank
   */
  public static final class VoteUserRank extends Message<VoteUserRank, VoteUserRank.Builder> {
    /**
     * VoteUserRank is one entry of VoteStopBroadcast.rank_list, holding three strings and an INT32
     * rank.
     */
    public static final ProtoAdapter<VoteUserRank> ADAPTER = new ProtoAdapter_VoteUserRank();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final Integer DEFAULT_RANK = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    /**
     * rank is an INT32 taken from the sender. Nothing here checks that the ranks in a list are
     * unique or ordered.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer rank;

    public VoteUserRank(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = builder.user_id;
      this.nickname = builder.nickname;
      this.avatar_url = builder.avatar_url;
      this.rank = builder.rank;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.rank = rank;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteUserRank)) return false;
      VoteUserRank o = (VoteUserRank) other;
      // All four fields and the unknown bytes decide equality.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(rank, o.rank);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (rank != null ? rank.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (rank != null) builder.append(", rank=").append(rank);
      return builder.replace(0, 2, "VoteUserRank{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteUserRank, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public Integer rank;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder rank(Integer rank) {
        this.rank = rank;
        return this;
      }

      @Override
      public VoteUserRank build() {
        return new VoteUserRank(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteUserRank extends ProtoAdapter<VoteUserRank> {
      ProtoAdapter_VoteUserRank() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteUserRank.class);
      }

      @Override
      public int encodedSize(VoteUserRank value) {
        // A user_id of 8 ASCII characters costs 1 + 1 + 8 = 10 bytes, and rank 1 costs 2.
        return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.rank != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.rank) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteUserRank value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.rank != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rank);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteUserRank decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.rank(ProtoAdapter.INT32.decode(reader)); break;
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
      public VoteUserRank redact(VoteUserRank value) {
        // Only unknown fields are cleared, because there are no nested messages to redact.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteStopBroadcast
   */
  public static final class VoteStopBroadcast extends Message<VoteStopBroadcast, VoteStopBroadcast.Builder> {
    /**
     * VoteStopBroadcast ends a vote with question_id, a VoteType and a repeated VoteUserRank list.
     */
    public static final ProtoAdapter<VoteStopBroadcast> ADAPTER = new ProtoAdapter_VoteStopBroadcast();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteType#ADAPTER"
    )
    public final VoteType type;

    /**
     * rank_list keeps the sender's order; the code does not sort it by rank.
     */
    @WireField(
        tag = 3,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.VoteUserRank#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<VoteUserRank> rank_list;

    public VoteStopBroadcast(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.type = builder.type;
      this.rank_list = Internal.immutableCopyOf("rank_list", builder.rank_list);
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.type = type;
      builder.rank_list = Internal.copyOf("rank_list", rank_list);
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteStopBroadcast)) return false;
      VoteStopBroadcast o = (VoteStopBroadcast) other;
      // Equality requires the same rank_list in the same order.
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(type, o.type)
          && rank_list.equals(o.rank_list);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (type != null ? type.hashCode() : 0);
        result = result * 37 + rank_list.hashCode();
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (type != null) builder.append(", type=").append(type);
      if (!rank_list.isEmpty()) builder.append(", rank_list=").append(rank_list);
      return builder.replace(0, 2, "VoteStopBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteStopBroadcast, Builder> {
      public String question_id;

      public VoteType type;

      public List<VoteUserRank> rank_list;

      public Builder() {
        rank_list = Internal.newMutableList();
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder type(VoteType type) {
        this.type = type;
        return this;
      }

      public Builder rank_list(List<VoteUserRank> rank_list) {
        // Rejects null entries before storing the caller's list.
        Internal.checkElementsNotNull(rank_list);
        this.rank_list = rank_list;
        return this;
      }

      @Override
      public VoteStopBroadcast build() {
        return new VoteStopBroadcast(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteStopBroadcast extends ProtoAdapter<VoteStopBroadcast> {
      ProtoAdapter_VoteStopBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteStopBroadcast.class);
      }

      @Override
      public int encodedSize(VoteStopBroadcast value) {
        // The repeated rank_list term is 0 bytes when the list is empty. A stop message with only
        // question_id "q1" is therefore 4 bytes plus unknown bytes.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.type != null ? VoteType.ADAPTER.encodedSizeWithTag(2, value.type) : 0)
            + VoteUserRank.ADAPTER.asRepeated().encodedSizeWithTag(3, value.rank_list)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteStopBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.type != null) VoteType.ADAPTER.encodeWithTag(writer, 2, value.type);
        VoteUserRank.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.rank_list);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteStopBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            // Unknown VoteType numbers fall back to a tag-2 unknown VARINT, leaving type null.
            case 2: {
              try {
                builder.type(VoteType.ADAPTER.decode(reader));
              } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
              }
              break;
            }
            // Each tag-3 occurrence appends one VoteUserRank in arrival order.
            case 3: builder.rank_list.add(VoteUserRank.ADAPTER.decode(reader)); break;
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
      public VoteStopBroadcast redact(VoteStopBroadcast value) {
        Builder builder = value.newBuilder();
        // Every VoteUserRank is redacted, which clears its unknown fields.
        Internal.redactElements(builder.rank_list, VoteUserRank.ADAPTER);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ReadSentenceStartBroadcast
   */
  public static final class ReadSentenceStartBroadcast extends Message<ReadSentenceStartBroadcast, ReadSentenceStartBroadcast.Builder> {
    /**
     * ReadSentenceStartBroadcast carries question_id, text, teacher_id and an INT64
     * max_record_time. The envelope uses it at both tag 17 and tag 22.
     */
    public static final ProtoAdapter<ReadSentenceStartBroadcast> ADAPTER = new ProtoAdapter_ReadSentenceStartBroadcast();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    public static final String DEFAULT_TEXT = "";

    public static final String DEFAULT_TEACHER_ID = "";

    /**
     * Not applied: an absent max_record_time decodes to null rather than 0, so readers must check
     * for null before unboxing.
     */
    public static final Long DEFAULT_MAX_RECORD_TIME = 0L;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String text;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String teacher_id;

    /**
     * INT64 varint: values up to 127 take 1 byte and values up to 16383 take 2. The code attaches
     * no unit.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long max_record_time;

    public ReadSentenceStartBroadcast(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
      this.text = builder.text;
      this.teacher_id = builder.teacher_id;
      this.max_record_time = builder.max_record_time;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.text = text;
      builder.teacher_id = teacher_id;
      builder.max_record_time = max_record_time;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReadSentenceStartBroadcast)) return false;
      ReadSentenceStartBroadcast o = (ReadSentenceStartBroadcast) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id)
          && Internal.equals(text, o.text)
          && Internal.equals(teacher_id, o.teacher_id)
          && Internal.equals(max_record_time, o.max_record_time);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        result = result * 37 + (text != null ? text.hashCode() : 0);
        result = result * 37 + (teacher_id != null ? teacher_id.hashCode() : 0);
        result = result * 37 + (max_record_time != null ? max_record_time.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (question_id != null) builder.append(", question_id=").append(question_id);
      if (text != null) builder.append(", text=").append(text);
      if (teacher_id != null) builder.append(", teacher_id=").append(teacher_id);
      if (max_record_time != null) builder.append(", max_record_time=").append(max_record_time);
      return builder.replace(0, 2, "ReadSentenceStartBroadcast{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReadSentenceStartBroadcast, Builder> {
      public String question_id;

      public String text;

      public String teacher_id;

      public Long max_record_time;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      public Builder text(String text) {
        this.text = text;
        return this;
      }

      public Builder teacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
        return this;
      }

      public Builder max_record_time(Long max_record_time) {
        this.max_record_time = max_record_time;
        return this;
      }

      @Override
      public ReadSentenceStartBroadcast build() {
        return new ReadSentenceStartBroadcast(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReadSentenceStartBroadcast extends ProtoAdapter<ReadSentenceStartBroadcast> {
      ProtoAdapter_ReadSentenceStartBroadcast() {
        super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceStartBroadcast.class);
      }

      @Override
      public int encodedSize(ReadSentenceStartBroadcast value) {
        // text "hello" costs 1 key + 1 length + 5 = 7, and max_record_time 60 costs 2, so those
        // two fields alone total 9 plus unknown bytes.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + (value.text != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.text) : 0)
            + (value.teacher_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.teacher_id) : 0)
            + (value.max_record_time != null ? ProtoAdapter.INT64.encodedSizeWithTag(4, value.max_record_time) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReadSentenceStartBroadcast value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        if (value.text != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text);
        if (value.teacher_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.teacher_id);
        if (value.max_record_time != null) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.max_record_time);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReadSentenceStartBroadcast decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.text(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.teacher_id(ProtoAdapter.STRING.decode(reader)); break;
            // max_record_time is read as a signed 64-bit varint.
            case 4: builder.max_record_time(ProtoAdapter.INT64.decode(reader)); break;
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
      public ReadSentenceStartBroadcast redact(ReadSentenceStartBroadcast value) {
        // All four fields are scalars, so redaction only drops unknown fields.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * ReadSentenceSubmitRes
   */
  public static final class ReadSentenceSubmitRes extends Message<ReadSentenceSubmitRes, ReadSentenceSubmitRes.Builder> {
    /**
     * ReadSentenceSubmitRes holds one question_id string at tag 1.
     */
    public static final ProtoAdapter<ReadSentenceSubmitRes> ADAPTER = new ProtoAdapter_ReadSentenceSubmitRes();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_QUESTION_ID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String question_id;

    public ReadSentenceSubmitRes(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.question_id = builder.question_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.question_id = question_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof ReadSentenceSubmitRes)) return false;
      ReadSentenceSubmitRes o = (ReadSentenceSubmitRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(question_id, o.question_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      // question_id "q7" prints as ReadSentenceSubmitRes{question_id=q7}.
      if (question_id != null) builder.append(", question_id=").append(question_id);
      return builder.replace(0, 2, "ReadSentenceSubmitRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<ReadSentenceSubmitRes, Builder> {
      public String question_id;

      public Builder() {
      }

      public Builder question_id(String question_id) {
        this.question_id = question_id;
        return this;
      }

      @Override
      public ReadSentenceSubmitRes build() {
        return new ReadSentenceSubmitRes(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_ReadSentenceSubmitRes extends ProtoAdapter<ReadSentenceSubmitRes> {
      ProtoAdapter_ReadSentenceSubmitRes() {
        super(FieldEncoding.LENGTH_DELIMITED, ReadSentenceSubmitRes.class);
      }

      @Override
      public int encodedSize(ReadSentenceSubmitRes value) {
        // An empty string is still written, as key plus zero length (2 bytes), because only null
        // is skipped.
        return (value.question_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, ReadSentenceSubmitRes value) throws IOException {
        if (value.question_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public ReadSentenceSubmitRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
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
      public ReadSentenceSubmitRes redact(ReadSentenceSubmitRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * CreateTagRes
   */
  public static final class CreateTagRes extends Message<CreateTagRes, CreateTagRes.Builder> {
    /**
     * CreateTagRes carries one tag_id string at tag 1. The field name tag_id has nothing to do
     * with the protobuf tag numbers.
     */
    public static final ProtoAdapter<CreateTagRes> ADAPTER = new ProtoAdapter_CreateTagRes();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_TAG_ID = "";

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String tag_id;

    public CreateTagRes(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.tag_id = builder.tag_id;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.tag_id = tag_id;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof CreateTagRes)) return false;
      CreateTagRes o = (CreateTagRes) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(tag_id, o.tag_id);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (tag_id != null ? tag_id.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (tag_id != null) builder.append(", tag_id=").append(tag_id);
      return builder.replace(0, 2, "CreateTagRes{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<CreateTagRes, Builder> {
      public String tag_id;

      public Builder() {
      }

      public Builder tag_id(String tag_id) {
        this.tag_id = tag_id;
        return this;
      }

      @Override
      public CreateTagRes build() {
        return new CreateTagRes(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_CreateTagRes extends ProtoAdapter<CreateTagRes> {
      ProtoAdapter_CreateTagRes() {
        super(FieldEncoding.LENGTH_DELIMITED, CreateTagRes.class);
      }

      @Override
      public int encodedSize(CreateTagRes value) {
        // A 10-character ASCII tag_id costs 12 bytes: key, length and data.
        return (value.tag_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.tag_id) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, CreateTagRes value) throws IOException {
        if (value.tag_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tag_id);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public CreateTagRes decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Tag 1 is the only known tag, and every other field is kept raw in unknownFields.
            case 1: builder.tag_id(ProtoAdapter.STRING.decode(reader)); break;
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
      public CreateTagRes redact(CreateTagRes value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * SelfScore
   */
  public static final class SelfScore extends Message<SelfScore, SelfScore.Builder> {
    /**
     * SelfScore holds three strings and an INT32 count. VoteRank carries one at tag 2.
     */
    public static final ProtoAdapter<SelfScore> ADAPTER = new ProtoAdapter_SelfScore();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final Integer DEFAULT_COUNT = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    /**
     * count is an INT32, so a negative count costs 10 varint bytes.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    public SelfScore(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = builder.user_id;
      this.nickname = builder.nickname;
      this.avatar_url = builder.avatar_url;
      this.count = builder.count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.count = count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof SelfScore)) return false;
      SelfScore o = (SelfScore) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(count, o.count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (count != null) builder.append(", count=").append(count);
      return builder.replace(0, 2, "SelfScore{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<SelfScore, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public Integer count;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      @Override
      public SelfScore build() {
        return new SelfScore(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_SelfScore extends ProtoAdapter<SelfScore> {
      ProtoAdapter_SelfScore() {
        super(FieldEncoding.LENGTH_DELIMITED, SelfScore.class);
      }

      @Override
      public int encodedSize(SelfScore value) {
        // A SelfScore with only count 12 set is 2 bytes: key 0x20 and one varint byte.
        return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, SelfScore value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public SelfScore decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.count(ProtoAdapter.INT32.decode(reader)); break;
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
      public SelfScore redact(SelfScore value) {
        // There are no nested messages, so this only strips unknown fields. VoteRank's redactor
        // calls it for self_score.
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * UserRank
   */
  public static final class UserRank extends Message<UserRank, UserRank.Builder> {
    /**
     * UserRank is the element type of VoteRank.user_list. It has SelfScore's fields plus
     * adornment_url, which moves count from tag 4 to tag 5, so the two types do not share a wire
     * layout.
     */
    public static final ProtoAdapter<UserRank> ADAPTER = new ProtoAdapter_UserRank();

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_USER_ID = "";

    public static final String DEFAULT_NICKNAME = "";

    public static final String DEFAULT_AVATAR_URL = "";

    public static final String DEFAULT_ADORNMENT_URL = "";

    public static final Integer DEFAULT_COUNT = 0;

    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    @WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String nickname;

    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String avatar_url;

    /**
     * adornment_url is a plain string and is not parsed or validated here.
     */
    @WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String adornment_url;

    @WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer count;

    public UserRank(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = builder.user_id;
      this.nickname = builder.nickname;
      this.avatar_url = builder.avatar_url;
      this.adornment_url = builder.adornment_url;
      this.count = builder.count;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_id = user_id;
      builder.nickname = nickname;
      builder.avatar_url = avatar_url;
      builder.adornment_url = adornment_url;
      builder.count = count;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof UserRank)) return false;
      UserRank o = (UserRank) other;
      return unknownFields().equals(o.unknownFields())
          && Internal.equals(user_id, o.user_id)
          && Internal.equals(nickname, o.nickname)
          && Internal.equals(avatar_url, o.avatar_url)
          && Internal.equals(adornment_url, o.adornment_url)
          && Internal.equals(count, o.count);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
        result = result * 37 + (nickname != null ? nickname.hashCode() : 0);
        result = result * 37 + (avatar_url != null ? avatar_url.hashCode() : 0);
        result = result * 37 + (adornment_url != null ? adornment_url.hashCode() : 0);
        result = result * 37 + (count != null ? count.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (user_id != null) builder.append(", user_id=").append(user_id);
      if (nickname != null) builder.append(", nickname=").append(nickname);
      if (avatar_url != null) builder.append(", avatar_url=").append(avatar_url);
      if (adornment_url != null) builder.append(", adornment_url=").append(adornment_url);
      if (count != null) builder.append(", count=").append(count);
      return builder.replace(0, 2, "UserRank{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<UserRank, Builder> {
      public String user_id;

      public String nickname;

      public String avatar_url;

      public String adornment_url;

      public Integer count;

      public Builder() {
      }

      public Builder user_id(String user_id) {
        this.user_id = user_id;
        return this;
      }

      public Builder nickname(String nickname) {
        this.nickname = nickname;
        return this;
      }

      public Builder avatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
        return this;
      }

      public Builder adornment_url(String adornment_url) {
        this.adornment_url = adornment_url;
        return this;
      }

      public Builder count(Integer count) {
        this.count = count;
        return this;
      }

      @Override
      public UserRank build() {
        return new UserRank(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_UserRank extends ProtoAdapter<UserRank> {
      ProtoAdapter_UserRank() {
        super(FieldEncoding.LENGTH_DELIMITED, UserRank.class);
      }

      @Override
      public int encodedSize(UserRank value) {
        // count 12 at tag 5 costs key 0x28 plus one byte, and an unset count costs nothing.
        return (value.user_id != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.user_id) : 0)
            + (value.nickname != null ? ProtoAdapter.STRING.encodedSizeWithTag(2, value.nickname) : 0)
            + (value.avatar_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, value.avatar_url) : 0)
            + (value.adornment_url != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, value.adornment_url) : 0)
            + (value.count != null ? ProtoAdapter.INT32.encodedSizeWithTag(5, value.count) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, UserRank value) throws IOException {
        if (value.user_id != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.user_id);
        if (value.nickname != null) ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nickname);
        if (value.avatar_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 3, value.avatar_url);
        if (value.adornment_url != null) ProtoAdapter.STRING.encodeWithTag(writer, 4, value.adornment_url);
        if (value.count != null) ProtoAdapter.INT32.encodeWithTag(writer, 5, value.count);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public UserRank decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            case 1: builder.user_id(ProtoAdapter.STRING.decode(reader)); break;
            case 2: builder.nickname(ProtoAdapter.STRING.decode(reader)); break;
            case 3: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
            case 4: builder.adornment_url(ProtoAdapter.STRING.decode(reader)); break;
            // count is read from tag 5 here, whereas SelfScore reads its count from tag 4.
            case 5: builder.count(ProtoAdapter.INT32.decode(reader)); break;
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
      public UserRank redact(UserRank value) {
        Builder builder = value.newBuilder();
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * VoteRank
   */
  public static final class VoteRank extends Message<VoteRank, VoteRank.Builder> {
    /**
     * VoteRank combines a repeated UserRank list with one optional SelfScore. The envelope carries
     * it as vote_rank_group_res at tag 28.
     */
    public static final ProtoAdapter<VoteRank> ADAPTER = new ProtoAdapter_VoteRank();

    private static final long serialVersionUID = 0L;

    @WireField(
        tag = 1,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.UserRank#ADAPTER",
        label = WireField.Label.REPEATED
    )
    public final List<UserRank> user_list;

    /**
     * self_score is separate from user_list, and nothing here requires the same user to appear in
     * both or in neither.
     */
    @WireField(
        tag = 2,
        adapter = "com.sybelio.library.liveroom.glx.socket.kodec.SelfScore#ADAPTER"
    )
    public final SelfScore self_score;

    public VoteRank(Builder builder, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_list = Internal.immutableCopyOf("user_list", builder.user_list);
      this.self_score = builder.self_score;
    }

    @Override
    public Builder newBuilder() {
      Builder builder = new Builder();
      builder.user_list = Internal.copyOf("user_list", user_list);
      builder.self_score = self_score;
      builder.addUnknownFields(unknownFields());
      return builder;
    }

    @Override
    public boolean equals(Object other) {
      if (other == this) return true;
      if (!(other instanceof VoteRank)) return false;
      VoteRank o = (VoteRank) other;
      // Equal only if user_list matches in order and self_score matches or both are null.
      return unknownFields().equals(o.unknownFields())
          && user_list.equals(o.user_list)
          && Internal.equals(self_score, o.self_score);
    }

    @Override
    public int hashCode() {
      int result = super.hashCode;
      if (result == 0) {
        result = unknownFields().hashCode();
        result = result * 37 + user_list.hashCode();
        result = result * 37 + (self_score != null ? self_score.hashCode() : 0);
        super.hashCode = result;
      }
      return result;
    }

    @Override
    public String toString() {
      StringBuilder builder = new StringBuilder();
      if (!user_list.isEmpty()) builder.append(", user_list=").append(user_list);
      if (self_score != null) builder.append(", self_score=").append(self_score);
      return builder.replace(0, 2, "VoteRank{").append('}').toString();
    }

    public static final class Builder extends Message.Builder<VoteRank, Builder> {
      public List<UserRank> user_list;

      public SelfScore self_score;

      public Builder() {
        user_list = Internal.newMutableList();
      }

      public Builder user_list(List<UserRank> user_list) {
        Internal.checkElementsNotNull(user_list);
        this.user_list = user_list;
        return this;
      }

      public Builder self_score(SelfScore self_score) {
        this.self_score = self_score;
        return this;
      }

      @Override
      public VoteRank build() {
        return new VoteRank(this, super.buildUnknownFields());
      }
    }

    private static final class ProtoAdapter_VoteRank extends ProtoAdapter<VoteRank> {
      ProtoAdapter_VoteRank() {
        super(FieldEncoding.LENGTH_DELIMITED, VoteRank.class);
      }

      @Override
      public int encodedSize(VoteRank value) {
        // Three UserRank entries with 15-byte bodies and a 10-byte self_score give 3 × 17 + 12 =
        // 63 bytes plus unknown bytes.
        return UserRank.ADAPTER.asRepeated().encodedSizeWithTag(1, value.user_list)
            + (value.self_score != null ? SelfScore.ADAPTER.encodedSizeWithTag(2, value.self_score) : 0)
            + value.unknownFields().size();
      }

      @Override
      public void encode(ProtoWriter writer, VoteRank value) throws IOException {
        UserRank.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.user_list);
        if (value.self_score != null) SelfScore.ADAPTER.encodeWithTag(writer, 2, value.self_score);
        writer.writeBytes(value.unknownFields());
      }

      @Override
      public VoteRank decode(ProtoReader reader) throws IOException {
        Builder builder = new Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1;) {
          switch (tag) {
            // Appends each UserRank in arrival order. A second tag 2 replaces the earlier
            // self_score.
            case 1: builder.user_list.add(UserRank.ADAPTER.decode(reader)); break;
            case 2: builder.self_score(SelfScore.ADAPTER.decode(reader)); break;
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
      public VoteRank redact(VoteRank value) {
        Builder builder = value.newBuilder();
        // Redacts each UserRank, then self_score when present, then this level's unknown fields.
        Internal.redactElements(builder.user_list, UserRank.ADAPTER);
        if (builder.self_score != null) builder.self_score = SelfScore.ADAPTER.redact(builder.self_score);
        builder.clearUnknownFields();
        return builder.build();
      }
    }
  }

  /**
   * The envelope's adapter handles the 37 payload fields. Each case calls the adapter of that
   * payload's type, so the encoded form nests one length-delimited message per present field.
   */
  private static final class ProtoAdapter_ResponseMessage extends ProtoAdapter<ResponseMessage> {
    ProtoAdapter_ResponseMessage() {
      // LENGTH_DELIMITED tells an enclosing message to write this envelope with a length prefix,
      // as it does for every nested type here.
      super(FieldEncoding.LENGTH_DELIMITED, ResponseMessage.class);
    }

    @Override
    public int encodedSize(ResponseMessage value) {
      // Example: only chat_res set, with chat_id 5, gives 1 key + 1 length + 2 body = 4. The same
      // payload in student_chat_res at tag 37 gives 2 + 1 + 2 = 5. An empty ChatRes still costs 2
      // at tag 3, so its presence survives the round trip.
      return (value.join_room != null ? JoinRoom.ADAPTER.encodedSizeWithTag(1, value.join_room) : 0)
          + (value.re_join != null ? ReJoin.ADAPTER.encodedSizeWithTag(2, value.re_join) : 0)
          + (value.chat_res != null ? ChatRes.ADAPTER.encodedSizeWithTag(3, value.chat_res) : 0)
          + (value.vote_submit_res != null ? VoteSubmitRes.ADAPTER.encodedSizeWithTag(4, value.vote_submit_res) : 0)
          + (value.get_live_info != null ? GetLiveInfo.ADAPTER.encodedSizeWithTag(5, value.get_live_info) : 0)
          + (value.get_user_list != null ? GetUserList.ADAPTER.encodedSizeWithTag(6, value.get_user_list) : 0)
          + (value.user_data_group_info_p2p != null ? UserAndGroupInfo.ADAPTER.encodedSizeWithTag(7, value.user_data_group_info_p2p) : 0)
          + (value.live_status_change != null ? ChangeLiveStatus.ADAPTER.encodedSizeWithTag(8, value.live_status_change) : 0)
          + (value.user_list_change != null ? UserListChangeBroadcast.ADAPTER.encodedSizeWithTag(9, value.user_list_change) : 0)
          + (value.forbid_chat != null ? ForbidChat.ADAPTER.encodedSizeWithTag(10, value.forbid_chat) : 0)
          + (value.chat_broadcast != null ? Chat.ADAPTER.encodedSizeWithTag(11, value.chat_broadcast) : 0)
          + (value.get_chat_record_res != null ? ChatRecord.ADAPTER.encodedSizeWithTag(12, value.get_chat_record_res) : 0)
          + (value.get_live_config_res != null ? LiveConfig.ADAPTER.encodedSizeWithTag(13, value.get_live_config_res) : 0)
          + (value.join_room_broadcast != null ? JoinRoomBroadcast.ADAPTER.encodedSizeWithTag(14, value.join_room_broadcast) : 0)
          + (value.notice_query_res != null ? Notice.ADAPTER.encodedSizeWithTag(15, value.notice_query_res) : 0)
          + (value.notice_publish_broadcast != null ? Notice.ADAPTER.encodedSizeWithTag(16, value.notice_publish_broadcast) : 0)
          + (value.sentence_no_finish_p2p != null ? ReadSentenceStartBroadcast.ADAPTER.encodedSizeWithTag(17, value.sentence_no_finish_p2p) : 0)
          + (value.vote_no_finish_p2p != null ? VoteStartBroadcast.ADAPTER.encodedSizeWithTag(18, value.vote_no_finish_p2p) : 0)
          + (value.vote_start_broadcast != null ? VoteStartBroadcast.ADAPTER.encodedSizeWithTag(19, value.vote_start_broadcast) : 0)
          + (value.vote_start_new_broadcast != null ? VoteStartNewBroadcast.ADAPTER.encodedSizeWithTag(20, value.vote_start_new_broadcast) : 0)
          + (value.vote_stop_broadcast != null ? VoteStopBroadcast.ADAPTER.encodedSizeWithTag(21, value.vote_stop_broadcast) : 0)
          + (value.read_sentence_start_broadcast != null ? ReadSentenceStartBroadcast.ADAPTER.encodedSizeWithTag(22, value.read_sentence_start_broadcast) : 0)
          + (value.read_sentence_stop_broadcast != null ? ReadSentenceStop.ADAPTER.encodedSizeWithTag(23, value.read_sentence_stop_broadcast) : 0)
          + (value.read_sentence_submit_res != null ? ReadSentenceSubmitRes.ADAPTER.encodedSizeWithTag(24, value.read_sentence_submit_res) : 0)
          + (value.chat_control_broadcast != null ? ChatControl.ADAPTER.encodedSizeWithTag(25, value.chat_control_broadcast) : 0)
          + (value.get_forbid_list_with_info_res != null ? GetForbidListWithInfoRes.ADAPTER.encodedSizeWithTag(26, value.get_forbid_list_with_info_res) : 0)
          + (value.create_tag_res != null ? CreateTagRes.ADAPTER.encodedSizeWithTag(27, value.create_tag_res) : 0)
          + (value.vote_rank_group_res != null ? VoteRank.ADAPTER.encodedSizeWithTag(28, value.vote_rank_group_res) : 0)
          + (value.get_teacher_online_list_res != null ? GetTeacherOnlineList.ADAPTER.encodedSizeWithTag(29, value.get_teacher_online_list_res) : 0)
          + (value.continue_right_p2p != null ? ContinueRightP2P.ADAPTER.encodedSizeWithTag(30, value.continue_right_p2p) : 0)
          + (value.public_school_request_student_authorization_broadcast != null ? PublicSchoolRequestStudentAuthorizationBroadcast.ADAPTER.encodedSizeWithTag(31, value.public_school_request_student_authorization_broadcast) : 0)
          + (value.public_school_request_connect_student_p2p != null ? PublicSchoolRequestConnectStudentP2P.ADAPTER.encodedSizeWithTag(32, value.public_school_request_connect_student_p2p) : 0)
          + (value.public_school_disconnect_student_p2p != null ? PublicSchoolDisconnectStudentP2P.ADAPTER.encodedSizeWithTag(33, value.public_school_disconnect_student_p2p) : 0)
          + (value.public_school_stop_connect_broadcast != null ? PublicSchoolStopConnectBroadcast.ADAPTER.encodedSizeWithTag(34, value.public_school_stop_connect_broadcast) : 0)
          + (value.public_school_student_give_authorization_res != null ? PublicSchoolRequestStudentAuthorizationRes.ADAPTER.encodedSizeWithTag(35, value.public_school_student_give_authorization_res) : 0)
          + (value.change_ppt_page_broadcast != null ? Ppt.ADAPTER.encodedSizeWithTag(36, value.change_ppt_page_broadcast) : 0)
          + (value.student_chat_res != null ? ChatRes.ADAPTER.encodedSizeWithTag(37, value.student_chat_res) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ResponseMessage value) throws IOException {
      // Present fields go out in ascending tag order, 1 to 37, followed by the unknown bytes.
      // decode does not depend on this order, but it keeps the output stable.
      if (value.join_room != null) JoinRoom.ADAPTER.encodeWithTag(writer, 1, value.join_room);
      if (value.re_join != null) ReJoin.ADAPTER.encodeWithTag(writer, 2, value.re_join);
      if (value.chat_res != null) ChatRes.ADAPTER.encodeWithTag(writer, 3, value.chat_res);
      if (value.vote_submit_res != null) VoteSubmitRes.ADAPTER.encodeWithTag(writer, 4, value.vote_submit_res);
      if (value.get_live_info != null) GetLiveInfo.ADAPTER.encodeWithTag(writer, 5, value.get_live_info);
      if (value.get_user_list != null) GetUserList.ADAPTER.encodeWithTag(writer, 6, value.get_user_list);
      if (value.user_data_group_info_p2p != null) UserAndGroupInfo.ADAPTER.encodeWithTag(writer, 7, value.user_data_group_info_p2p);
      if (value.live_status_change != null) ChangeLiveStatus.ADAPTER.encodeWithTag(writer, 8, value.live_status_change);
      if (value.user_list_change != null) UserListChangeBroadcast.ADAPTER.encodeWithTag(writer, 9, value.user_list_change);
      if (value.forbid_chat != null) ForbidChat.ADAPTER.encodeWithTag(writer, 10, value.forbid_chat);
      if (value.chat_broadcast != null) Chat.ADAPTER.encodeWithTag(writer, 11, value.chat_broadcast);
      if (value.get_chat_record_res != null) ChatRecord.ADAPTER.encodeWithTag(writer, 12, value.get_chat_record_res);
      if (value.get_live_config_res != null) LiveConfig.ADAPTER.encodeWithTag(writer, 13, value.get_live_config_res);
      if (value.join_room_broadcast != null) JoinRoomBroadcast.ADAPTER.encodeWithTag(writer, 14, value.join_room_broadcast);
      if (value.notice_query_res != null) Notice.ADAPTER.encodeWithTag(writer, 15, value.notice_query_res);
      if (value.notice_publish_broadcast != null) Notice.ADAPTER.encodeWithTag(writer, 16, value.notice_publish_broadcast);
      if (value.sentence_no_finish_p2p != null) ReadSentenceStartBroadcast.ADAPTER.encodeWithTag(writer, 17, value.sentence_no_finish_p2p);
      if (value.vote_no_finish_p2p != null) VoteStartBroadcast.ADAPTER.encodeWithTag(writer, 18, value.vote_no_finish_p2p);
      if (value.vote_start_broadcast != null) VoteStartBroadcast.ADAPTER.encodeWithTag(writer, 19, value.vote_start_broadcast);
      if (value.vote_start_new_broadcast != null) VoteStartNewBroadcast.ADAPTER.encodeWithTag(writer, 20, value.vote_start_new_broadcast);
      if (value.vote_stop_broadcast != null) VoteStopBroadcast.ADAPTER.encodeWithTag(writer, 21, value.vote_stop_broadcast);
      if (value.read_sentence_start_broadcast != null) ReadSentenceStartBroadcast.ADAPTER.encodeWithTag(writer, 22, value.read_sentence_start_broadcast);
      if (value.read_sentence_stop_broadcast != null) ReadSentenceStop.ADAPTER.encodeWithTag(writer, 23, value.read_sentence_stop_broadcast);
      if (value.read_sentence_submit_res != null) ReadSentenceSubmitRes.ADAPTER.encodeWithTag(writer, 24, value.read_sentence_submit_res);
      if (value.chat_control_broadcast != null) ChatControl.ADAPTER.encodeWithTag(writer, 25, value.chat_control_broadcast);
      if (value.get_forbid_list_with_info_res != null) GetForbidListWithInfoRes.ADAPTER.encodeWithTag(writer, 26, value.get_forbid_list_with_info_res);
      if (value.create_tag_res != null) CreateTagRes.ADAPTER.encodeWithTag(writer, 27, value.create_tag_res);
      if (value.vote_rank_group_res != null) VoteRank.ADAPTER.encodeWithTag(writer, 28, value.vote_rank_group_res);
      if (value.get_teacher_online_list_res != null) GetTeacherOnlineList.ADAPTER.encodeWithTag(writer, 29, value.get_teacher_online_list_res);
      if (value.continue_right_p2p != null) ContinueRightP2P.ADAPTER.encodeWithTag(writer, 30, value.continue_right_p2p);
      if (value.public_school_request_student_authorization_broadcast != null) PublicSchoolRequestStudentAuthorizationBroadcast.ADAPTER.encodeWithTag(writer, 31, value.public_school_request_student_authorization_broadcast);
      if (value.public_school_request_connect_student_p2p != null) PublicSchoolRequestConnectStudentP2P.ADAPTER.encodeWithTag(writer, 32, value.public_school_request_connect_student_p2p);
      if (value.public_school_disconnect_student_p2p != null) PublicSchoolDisconnectStudentP2P.ADAPTER.encodeWithTag(writer, 33, value.public_school_disconnect_student_p2p);
      if (value.public_school_stop_connect_broadcast != null) PublicSchoolStopConnectBroadcast.ADAPTER.encodeWithTag(writer, 34, value.public_school_stop_connect_broadcast);
      if (value.public_school_student_give_authorization_res != null) PublicSchoolRequestStudentAuthorizationRes.ADAPTER.encodeWithTag(writer, 35, value.public_school_student_give_authorization_res);
      if (value.change_ppt_page_broadcast != null) Ppt.ADAPTER.encodeWithTag(writer, 36, value.change_ppt_page_broadcast);
      if (value.student_chat_res != null) ChatRes.ADAPTER.encodeWithTag(writer, 37, value.student_chat_res);
      // Unknown fields kept from an earlier decode are appended unchanged, so a decode followed by
      // an encode preserves tags above 37.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ResponseMessage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage bounds the reader to this envelope. Each nested decode below calls it again
      // for its own slice, and its endMessage restores the enclosing bound.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tags may arrive in any order. Each case decodes its payload and sets one builder
          // field, and a tag seen twice keeps only the later payload.
          case 1: builder.join_room(JoinRoom.ADAPTER.decode(reader)); break;
          case 2: builder.re_join(ReJoin.ADAPTER.decode(reader)); break;
          case 3: builder.chat_res(ChatRes.ADAPTER.decode(reader)); break;
          case 4: builder.vote_submit_res(VoteSubmitRes.ADAPTER.decode(reader)); break;
          case 5: builder.get_live_info(GetLiveInfo.ADAPTER.decode(reader)); break;
          case 6: builder.get_user_list(GetUserList.ADAPTER.decode(reader)); break;
          case 7: builder.user_data_group_info_p2p(UserAndGroupInfo.ADAPTER.decode(reader)); break;
          case 8: builder.live_status_change(ChangeLiveStatus.ADAPTER.decode(reader)); break;
          case 9: builder.user_list_change(UserListChangeBroadcast.ADAPTER.decode(reader)); break;
          case 10: builder.forbid_chat(ForbidChat.ADAPTER.decode(reader)); break;
          case 11: builder.chat_broadcast(Chat.ADAPTER.decode(reader)); break;
          case 12: builder.get_chat_record_res(ChatRecord.ADAPTER.decode(reader)); break;
          case 13: builder.get_live_config_res(LiveConfig.ADAPTER.decode(reader)); break;
          case 14: builder.join_room_broadcast(JoinRoomBroadcast.ADAPTER.decode(reader)); break;
          case 15: builder.notice_query_res(Notice.ADAPTER.decode(reader)); break;
          // Tags 15 and 16 decode with the same Notice adapter, so the tag number alone decides
          // which field receives the result.
          case 16: builder.notice_publish_broadcast(Notice.ADAPTER.decode(reader)); break;
          case 17: builder.sentence_no_finish_p2p(ReadSentenceStartBroadcast.ADAPTER.decode(reader)); break;
          // Tags 18 and 19 both decode VoteStartBroadcast but land in different fields. In the
          // same way, tags 17 and 22 share ReadSentenceStartBroadcast.
          case 18: builder.vote_no_finish_p2p(VoteStartBroadcast.ADAPTER.decode(reader)); break;
          case 19: builder.vote_start_broadcast(VoteStartBroadcast.ADAPTER.decode(reader)); break;
          case 20: builder.vote_start_new_broadcast(VoteStartNewBroadcast.ADAPTER.decode(reader)); break;
          case 21: builder.vote_stop_broadcast(VoteStopBroadcast.ADAPTER.decode(reader)); break;
          case 22: builder.read_sentence_start_broadcast(ReadSentenceStartBroadcast.ADAPTER.decode(reader)); break;
          case 23: builder.read_sentence_stop_broadcast(ReadSentenceStop.ADAPTER.decode(reader)); break;
          case 24: builder.read_sentence_submit_res(ReadSentenceSubmitRes.ADAPTER.decode(reader)); break;
          case 25: builder.chat_control_broadcast(ChatControl.ADAPTER.decode(reader)); break;
          case 26: builder.get_forbid_list_with_info_res(GetForbidListWithInfoRes.ADAPTER.decode(reader)); break;
          case 27: builder.create_tag_res(CreateTagRes.ADAPTER.decode(reader)); break;
          case 28: builder.vote_rank_group_res(VoteRank.ADAPTER.decode(reader)); break;
          case 29: builder.get_teacher_online_list_res(GetTeacherOnlineList.ADAPTER.decode(reader)); break;
          case 30: builder.continue_right_p2p(ContinueRightP2P.ADAPTER.decode(reader)); break;
          case 31: builder.public_school_request_student_authorization_broadcast(PublicSchoolRequestStudentAuthorizationBroadcast.ADAPTER.decode(reader)); break;
          case 32: builder.public_school_request_connect_student_p2p(PublicSchoolRequestConnectStudentP2P.ADAPTER.decode(reader)); break;
          case 33: builder.public_school_disconnect_student_p2p(PublicSchoolDisconnectStudentP2P.ADAPTER.decode(reader)); break;
          case 34: builder.public_school_stop_connect_broadcast(PublicSchoolStopConnectBroadcast.ADAPTER.decode(reader)); break;
          case 35: builder.public_school_student_give_authorization_res(PublicSchoolRequestStudentAuthorizationRes.ADAPTER.decode(reader)); break;
          case 36: builder.change_ppt_page_broadcast(Ppt.ADAPTER.decode(reader)); break;
          // Tag 37 reuses ChatRes, the same payload type as tag 3.
          case 37: builder.student_chat_res(ChatRes.ADAPTER.decode(reader)); break;
          // A tag above 37 is kept raw rather than failing the decode, so the known payloads in
          // the same envelope still come through.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Hands the marker back so the reader resumes after this envelope. The nested endMessage
      // calls have already restored their own limits.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ResponseMessage redact(ResponseMessage value) {
      // Starts from a shallow builder copy, so the message passed in is not changed.
      Builder builder = value.newBuilder();
      // Every payload field is a message, so each present one is replaced by its type's redacted
      // form, and null fields are skipped.
      if (builder.join_room != null) builder.join_room = JoinRoom.ADAPTER.redact(builder.join_room);
      if (builder.re_join != null) builder.re_join = ReJoin.ADAPTER.redact(builder.re_join);
      if (builder.chat_res != null) builder.chat_res = ChatRes.ADAPTER.redact(builder.chat_res);
      if (builder.vote_submit_res != null) builder.vote_submit_res = VoteSubmitRes.ADAPTER.redact(builder.vote_submit_res);
      if (builder.get_live_info != null) builder.get_live_info = GetLiveInfo.ADAPTER.redact(builder.get_live_info);
      if (builder.get_user_list != null) builder.get_user_list = GetUserList.ADAPTER.redact(builder.get_user_list);
      if (builder.user_data_group_info_p2p != null) builder.user_data_group_info_p2p = UserAndGroupInfo.ADAPTER.redact(builder.user_data_group_info_p2p);
      if (builder.live_status_change != null) builder.live_status_change = ChangeLiveStatus.ADAPTER.redact(builder.live_status_change);
      if (builder.user_list_change != null) builder.user_list_change = UserListChangeBroadcast.ADAPTER.redact(builder.user_list_change);
      if (builder.forbid_chat != null) builder.forbid_chat = ForbidChat.ADAPTER.redact(builder.forbid_chat);
      if (builder.chat_broadcast != null) builder.chat_broadcast = Chat.ADAPTER.redact(builder.chat_broadcast);
      if (builder.get_chat_record_res != null) builder.get_chat_record_res = ChatRecord.ADAPTER.redact(builder.get_chat_record_res);
      if (builder.get_live_config_res != null) builder.get_live_config_res = LiveConfig.ADAPTER.redact(builder.get_live_config_res);
      if (builder.join_room_broadcast != null) builder.join_room_broadcast = JoinRoomBroadcast.ADAPTER.redact(builder.join_room_broadcast);
      if (builder.notice_query_res != null) builder.notice_query_res = Notice.ADAPTER.redact(builder.notice_query_res);
      if (builder.notice_publish_broadcast != null) builder.notice_publish_broadcast = Notice.ADAPTER.redact(builder.notice_publish_broadcast);
      if (builder.sentence_no_finish_p2p != null) builder.sentence_no_finish_p2p = ReadSentenceStartBroadcast.ADAPTER.redact(builder.sentence_no_finish_p2p);
      if (builder.vote_no_finish_p2p != null) builder.vote_no_finish_p2p = VoteStartBroadcast.ADAPTER.redact(builder.vote_no_finish_p2p);
      if (builder.vote_start_broadcast != null) builder.vote_start_broadcast = VoteStartBroadcast.ADAPTER.redact(builder.vote_start_broadcast);
      if (builder.vote_start_new_broadcast != null) builder.vote_start_new_broadcast = VoteStartNewBroadcast.ADAPTER.redact(builder.vote_start_new_broadcast);
      if (builder.vote_stop_broadcast != null) builder.vote_stop_broadcast = VoteStopBroadcast.ADAPTER.redact(builder.vote_stop_broadcast);
      if (builder.read_sentence_start_broadcast != null) builder.read_sentence_start_broadcast = ReadSentenceStartBroadcast.ADAPTER.redact(builder.read_sentence_start_broadcast);
      if (builder.read_sentence_stop_broadcast != null) builder.read_sentence_stop_broadcast = ReadSentenceStop.ADAPTER.redact(builder.read_sentence_stop_broadcast);
      if (builder.read_sentence_submit_res != null) builder.read_sentence_submit_res = ReadSentenceSubmitRes.ADAPTER.redact(builder.read_sentence_submit_res);
      if (builder.chat_control_broadcast != null) builder.chat_control_broadcast = ChatControl.ADAPTER.redact(builder.chat_control_broadcast);
      if (builder.get_forbid_list_with_info_res != null) builder.get_forbid_list_with_info_res = GetForbidListWithInfoRes.ADAPTER.redact(builder.get_forbid_list_with_info_res);
      if (builder.create_tag_res != null) builder.create_tag_res = CreateTagRes.ADAPTER.redact(builder.create_tag_res);
      if (builder.vote_rank_group_res != null) builder.vote_rank_group_res = VoteRank.ADAPTER.redact(builder.vote_rank_group_res);
      if (builder.get_teacher_online_list_res != null) builder.get_teacher_online_list_res = GetTeacherOnlineList.ADAPTER.redact(builder.get_teacher_online_list_res);
      if (builder.continue_right_p2p != null) builder.continue_right_p2p = ContinueRightP2P.ADAPTER.redact(builder.continue_right_p2p);
      if (builder.public_school_request_student_authorization_broadcast != null) builder.public_school_request_student_authorization_broadcast = PublicSchoolRequestStudentAuthorizationBroadcast.ADAPTER.redact(builder.public_school_request_student_authorization_broadcast);
      if (builder.public_school_request_connect_student_p2p != null) builder.public_school_request_connect_student_p2p = PublicSchoolRequestConnectStudentP2P.ADAPTER.redact(builder.public_school_request_connect_student_p2p);
      if (builder.public_school_disconnect_student_p2p != null) builder.public_school_disconnect_student_p2p = PublicSchoolDisconnectStudentP2P.ADAPTER.redact(builder.public_school_disconnect_student_p2p);
      if (builder.public_school_stop_connect_broadcast != null) builder.public_school_stop_connect_broadcast = PublicSchoolStopConnectBroadcast.ADAPTER.redact(builder.public_school_stop_connect_broadcast);
      if (builder.public_school_student_give_authorization_res != null) builder.public_school_student_give_authorization_res = PublicSchoolRequestStudentAuthorizationRes.ADAPTER.redact(builder.public_school_student_give_authorization_res);
      if (builder.change_ppt_page_broadcast != null) builder.change_ppt_page_broadcast = Ppt.ADAPTER.redact(builder.change_ppt_page_broadcast);
      if (builder.student_chat_res != null) builder.student_chat_res = ChatRes.ADAPTER.redact(builder.student_chat_res);
      // Unknown fields are dropped last, after all nested redaction.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
