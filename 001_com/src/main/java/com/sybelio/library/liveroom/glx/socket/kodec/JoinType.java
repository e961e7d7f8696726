/*
 * Maps the join mode used on the wire to a Java constant and back; NORMAL_JOIN is the only
 * constant, so fromValue yields null for any number other than 0.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 加入房间方式
 */
public enum JoinType implements WireEnum {
  NORMAL_JOIN(0);

  public static final ProtoAdapter<JoinType> ADAPTER = ProtoAdapter.newEnumAdapter(JoinType.class);

  private final int value;

  JoinType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static JoinType fromValue(int value) {
    switch (value) {
      case 0: return NORMAL_JOIN;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
