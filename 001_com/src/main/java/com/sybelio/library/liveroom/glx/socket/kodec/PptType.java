/*
 * Enumerates three type codes numbered 0 to 2; getValue gives the wire number and fromValue maps
 * it back, returning null for out-of-range numbers such as -1 or 3.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PptType implements WireEnum {
  PPT_CLASSICAL(0),

  PPT_COURSEWARE(1),

  PPT_MIXEDCOURSEWARE(2);

  public static final ProtoAdapter<PptType> ADAPTER = ProtoAdapter.newEnumAdapter(PptType.class);

  private final int value;

  private PptType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static PptType fromValue(int value) {
    switch (value) {
      case 0: return PPT_CLASSICAL;
      case 1: return PPT_COURSEWARE;
      case 2: return PPT_MIXEDCOURSEWARE;
      default: return null;
    }
  }
}
