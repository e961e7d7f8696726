/*
 * Assigns wire numbers to message kinds: joining and room state, chat, notices, votes, sentence
 * reading, tags, slides and pencil strokes, and connect and authorization steps. Each range mostly
 * starts at a multiple of ten, and the ranges leave gaps such as 16 to 19 that no constant owns.
 * Each constant stores its number, getValue returns it, and fromValue maps a received number back
 * to its constant.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 消息类型 (wire numbers of this client)
 */
public enum MsgType implements WireEnum {
  /**
   * fromValue(0) gives DEFAULT rather than null.
   */
  DEFAULT(0),

  JOIN_ROOM_REQ(1),

  JOIN_ROOM_RES(2),

  JOIN_ROOM_BROADCAST(3),

  RE_JOIN_REQ(4),

  RE_JOIN_RES(5),

  GET_LIVE_INFO_RES(6),

  GET_USER_LIST_RES(7),

  USER_LIST_CHANGE_BROADCAST(8),

  LIVE_STATUS_CHANGE_BROADCAST(9),

  GET_LIVE_CONFIG_REQ(10),

  GET_LIVE_CONFIG_RES(11),

  GET_TEACHER_ONLINE_LIST_REQ(12),

  GET_TEACHER_ONLINE_LIST_RES(13),

  STUDENT_REPORT_LEAVE_LIVE_REQ(14),

  STUDENT_REPORT_BACK_LIVE_REQ(15),

  /**
   * Numbering jumps from 15 to 20 here; 16 to 19 have no constant, and fromValue returns null for
   * them.
   */
  CHAT_RES(20),

  CHAT_BROADCAST(21),

  STUDENT_CHAT_REQ(22),

  STUDENT_CHAT_RES(23),

  STUDENT_CHAT_BROADCAST(24),

  CHAT_CONTROL_BROADCAST(25),

  FORBID_CHAT_BROADCAST(26),

  GET_CHAT_RECORD_REQ(27),

  GET_CHAT_RECORD_RES(28),

  GET_FORBID_LIST_WITH_INFO_REQ(29),

  GET_FORBID_LIST_WITH_INFO_RES(30),

  REPORT_LAST_READ_CHAT_ID_REQ(31),

  NOTICE_QUERY_REQ(40),

  NOTICE_QUERY_RES(41),

  NOTICE_PUBLISH_BROADCAST(42),

  NOTICE_DELETE_BROADCAST(43),

  VOTE_START_BROADCAST(50),

  VOTE_START_NEW_BROADCAST(51),

  VOTE_STOP_BROADCAST(52),

  VOTE_NO_FINISH_P2P(53),

  SUBMIT_VOTE_REQ(54),

  SUBMIT_VOTE_RES(55),

  VOTE_RANK_GROUP_REQ(56),

  VOTE_RANK_GROUP_RES(57),

  READ_SENTENCE_START_BROADCAST(60),

  READ_SENTENCE_STOP_BROADCAST(61),

  READ_SENTENCE_SUBMIT_REQ(62),

  READ_SENTENCE_SUBMIT_RES(63),

  SENTENCE_NO_FINISH_P2P(64),

  CREATE_TAG_REQ(70),

  CREATE_TAG_RES(71),

  CONTINUE_RIGHT_P2P(72),

  PUSH_USER_AND_GROUP_INFO_P2P(73),

  CHANGE_PPT_PAGE_BROADCAST(80),

  PENCIL_BROADCAST(81),

  ADD_BOARD_PENCIL_BORADCAST(82),

  PUBLIC_SCHOOL_REQUEST_STUDENT_AUTHORIZATION_BROADCAST(90),

  PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_REQ(91),

  PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_RES(92),

  PUBLIC_SCHOOL_REQUEST_CONNECT_STUDENT_P2P(93),

  PUBLIC_SCHOOL_STUDENT_AGREE_CONNECT_REQ(94),

  PUBLIC_SCHOOL_DISCONNECT_STUDENT_P2P(95),

  PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST(96);

  /**
   * Adapter built by the library from this enum class.
   */
  public static final ProtoAdapter<MsgType> ADAPTER = ProtoAdapter.newEnumAdapter(MsgType.class);

  /**
   * Wire number of the constant, fixed at construction; the same number must appear as this
   * constant's case in fromValue.
   */
  private final int value;

  MsgType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static MsgType fromValue(int value) {
    // Maps a number to its constant through one explicit case per number rather than by scanning
    // values(), so every constant needs a matching case here. For example 20 gives CHAT_RES, while
    // 16 or 97 gives null. Callers must check for null before switching on the result, since a
    // switch on a null enum throws NullPointerException.
    switch (value) {
      case 0: return DEFAULT;
      case 1: return JOIN_ROOM_REQ;
      case 2: return JOIN_ROOM_RES;
      case 3: return JOIN_ROOM_BROADCAST;
      case 4: return RE_JOIN_REQ;
      case 5: return RE_JOIN_RES;
      case 6: return GET_LIVE_INFO_RES;
      case 7: return GET_USER_LIST_RES;
      case 8: return USER_LIST_CHANGE_BROADCAST;
      case 9: return LIVE_STATUS_CHANGE_BROADCAST;
      case 10: return GET_LIVE_CONFIG_REQ;
      case 11: return GET_LIVE_CONFIG_RES;
      case 12: return GET_TEACHER_ONLINE_LIST_REQ;
      case 13: return GET_TEACHER_ONLINE_LIST_RES;
      case 14: return STUDENT_REPORT_LEAVE_LIVE_REQ;
      case 15: return STUDENT_REPORT_BACK_LIVE_REQ;
      case 20: return CHAT_RES;
      case 21: return CHAT_BROADCAST;
      case 22: return STUDENT_CHAT_REQ;
      case 23: return STUDENT_CHAT_RES;
      case 24: return STUDENT_CHAT_BROADCAST;
      case 25: return CHAT_CONTROL_BROADCAST;
      case 26: return FORBID_CHAT_BROADCAST;
      case 27: return GET_CHAT_RECORD_REQ;
      case 28: return GET_CHAT_RECORD_RES;
      case 29: return GET_FORBID_LIST_WITH_INFO_REQ;
      case 30: return GET_FORBID_LIST_WITH_INFO_RES;
      case 31: return REPORT_LAST_READ_CHAT_ID_REQ;
      case 40: return NOTICE_QUERY_REQ;
      case 41: return NOTICE_QUERY_RES;
      case 42: return NOTICE_PUBLISH_BROADCAST;
      case 43: return NOTICE_DELETE_BROADCAST;
      case 50: return VOTE_START_BROADCAST;
      case 51: return VOTE_START_NEW_BROADCAST;
      case 52: return VOTE_STOP_BROADCAST;
      case 53: return VOTE_NO_FINISH_P2P;
      case 54: return SUBMIT_VOTE_REQ;
      case 55: return SUBMIT_VOTE_RES;
      case 56: return VOTE_RANK_GROUP_REQ;
      case 57: return VOTE_RANK_GROUP_RES;
      case 60: return READ_SENTENCE_START_BROADCAST;
      case 61: return READ_SENTENCE_STOP_BROADCAST;
      case 62: return READ_SENTENCE_SUBMIT_REQ;
      case 63: return READ_SENTENCE_SUBMIT_RES;
      case 64: return SENTENCE_NO_FINISH_P2P;
      case 70: return CREATE_TAG_REQ;
      case 71: return CREATE_TAG_RES;
      case 72: return CONTINUE_RIGHT_P2P;
      case 73: return PUSH_USER_AND_GROUP_INFO_P2P;
      case 80: return CHANGE_PPT_PAGE_BROADCAST;
      case 81: return PENCIL_BROADCAST;
      case 82: return ADD_BOARD_PENCIL_BORADCAST;
      case 90: return PUBLIC_SCHOOL_REQUEST_STUDENT_AUTHORIZATION_BROADCAST;
      case 91: return PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_REQ;
      case 92: return PUBLIC_SCHOOL_STUDENT_GIVE_AUTHORIZATION_RES;
      case 93: return PUBLIC_SCHOOL_REQUEST_CONNECT_STUDENT_P2P;
      case 94: return PUBLIC_SCHOOL_STUDENT_AGREE_CONNECT_REQ;
      case 95: return PUBLIC_SCHOOL_DISCONNECT_STUDENT_P2P;
      case 96: return PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST;
      default: return null;
    }
  }

  /**
   * Returns the number stored at construction, e.g. 96 for PUBLIC_SCHOOL_STOP_CONNECT_BROADCAST.
   */
  @Override
  public int getValue() {
    return value;
  }
}
