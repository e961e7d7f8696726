/*
 * Pairs each teacher layout with its wire number for ADAPTER; getValue gives the number, and
 * fromValue turns 0, 1 or 2 back into a constant and returns null for anything else.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 教师端布局
 */
public enum LayoutType implements WireEnum {
  LAYOUT_OTHER(0),

  LAYOUT_NORMAL(1),

  /**
   * 三分屏
   */
  LAYOUT_THREE_SCREEN(2);

  public static final ProtoAdapter<LayoutType> ADAPTER = ProtoAdapter.newEnumAdapter(LayoutType.class);

  private final int value;

  LayoutType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static LayoutType fromValue(int value) {
    // A new constant also needs a case here, or fromValue returns null for its number.
    switch (value) {
      case 0: return LAYOUT_OTHER;
      case 1: return LAYOUT_NORMAL;
      case 2: return LAYOUT_THREE_SCREEN;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
