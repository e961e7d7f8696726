package com.sybelio.library.liveroom.glx.feature.chat.callback;

/**
 * Chat callback that receives a mute flag together with its message text.
 */
public interface IChatDisableMsg extends IBaseChat {

    /**
     * 禁言
     *
     * @param disable
     * @param disableMsg
     */
    void disabledMsg(boolean disable, String disableMsg);
}
