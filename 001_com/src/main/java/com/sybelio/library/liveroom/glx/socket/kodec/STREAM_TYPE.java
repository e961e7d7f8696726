/*
 * Lists the stream-type numbers 0, 1 and 2 carried on the wire. ADAPTER converts between these
 * numbers and the constants through getValue and fromValue. Any other number gives null, so
 * callers must handle an unrecognised value.
 */
package com.sybelio.library.liveroom.glx.socket.kodec;

import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

/**
 * 上台推流类型
 */
public enum STREAM_TYPE implements WireEnum {
  DEFAULT_STREAM(0),

  VIDEO_AUDIO(1),

  AUDIO_ONLY(2);

  public static final ProtoAdapter<STREAM_TYPE> ADAPTER = ProtoAdapter.newEnumAdapter(STREAM_TYPE.class);

  private final int value;

  STREAM_TYPE(int value) {
    this.value = value;
  }

  /**
   * Returns null for a number no constant has.
   */
  public static STREAM_TYPE fromValue(int value) {
    switch (value) {
      case 0: return DEFAULT_STREAM;
      case 1: return VIDEO_AUDIO;
      case 2: return AUDIO_ONLY;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }
}
