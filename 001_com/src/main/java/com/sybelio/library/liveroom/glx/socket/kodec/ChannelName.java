/*
 * Wire enum for a reward currency channel. DEFAULT_CHANNEL (0) is the only constant, so every
 * other number on the wire has no match here.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 奖励货币渠道
 */
public enum ChannelName implements WireEnum {
  DEFAULT_CHANNEL(0);

  /**
   * Converts a constant to its number with getValue and back again.
   */
  public static final ProtoAdapter<ChannelName> ADAPTER = ProtoAdapter.newEnumAdapter(ChannelName.class);

  private final int value;

  ChannelName(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static ChannelName fromValue(int value) {
    switch (value) {
      case 0: return DEFAULT_CHANNEL;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
