/*
 * Lists the room's live states with wire numbers 0 to 3; getValue gives a constant's number for
 * ADAPTER, and fromValue maps a number back.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 直播间状态
 */
public enum LiveStatus implements WireEnum {
  /**
   * 未开始
   */
  LIVE_STATUS_NOT_START(0),

  /**
   * 直播中
   */
  LIVE_STATUS_START(1),

  /**
   * 暂停
   */
  LIVE_STATUS_PAUSED(2),

  /**
   * 已结束
   */
  LIVE_STATUS_STOP(3);

  public static final ProtoAdapter<LiveStatus> ADAPTER = ProtoAdapter.newEnumAdapter(LiveStatus.class);

  private final int value;

  LiveStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static LiveStatus fromValue(int value) {
    // Each case must match the number passed to that constant's constructor, so that
    // fromValue(s.getValue()) returns s; 4 or -1 gives null.
    switch (value) {
      case 0: return LIVE_STATUS_NOT_START;
      case 1: return LIVE_STATUS_START;
      case 2: return LIVE_STATUS_PAUSED;
      case 3: return LIVE_STATUS_STOP;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
