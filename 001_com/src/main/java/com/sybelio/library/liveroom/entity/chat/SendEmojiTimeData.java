/*
 * Holds emoji send timing and lock state in public fields; the Long fields start null and
 * lockStatu false.
 */
package com.sybelio.library.liveroom.entity.chat;

import java.io.Serializable;

public class SendEmojiTimeData implements Serializable {
    public int number;
    public Long theLastTime;
    public Long thePreThirdTime;
    public Long lastTime;  //最后一次主动发送的时间
    public Long lockTime;   //禁言时间
    public boolean lockStatu;   //禁言状态
}
