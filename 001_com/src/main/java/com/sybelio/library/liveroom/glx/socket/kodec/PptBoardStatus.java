/*
 * Enumerates three board states, each tied by getValue to the integer written on the wire;
 * fromValue maps a number back and returns null for any other number, such as 3, so callers must
 * check.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PptBoardStatus implements WireEnum {
  PPT_BOARD_STATUS_OTHER(0),

  PPT_BOARD_STATUS_PPT(1),

  PPT_BOARD_STATUS_BOARD(2);

  public static final ProtoAdapter<PptBoardStatus> ADAPTER = ProtoAdapter.newEnumAdapter(PptBoardStatus.class);

  private final int value;

  private PptBoardStatus(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static PptBoardStatus fromValue(int value) {
    switch (value) {
      case 0: return PPT_BOARD_STATUS_OTHER;
      case 1: return PPT_BOARD_STATUS_PPT;
      case 2: return PPT_BOARD_STATUS_BOARD;
      default: return null;
    }
  }
}
