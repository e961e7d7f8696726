/*
 * Callback through which a chat view receives its message list, message count and whether
 * pull-to-refresh stays enabled.
 */
package com.sybelio.library.liveroom.glx.feature.chat.callback;

import java.util.List;

public interface IChatRefreshList extends IBaseChat {

    /**
     * 更新聊天消息list
     */
    void updateListView(List chatList);

    /**
     * 聊天消息数量
     *
     * @param number
     */
    void updateChatNumber(int number);

    /**
     * 下拉是否可刷新
     */
    void setPullToRefreshEnable(boolean enable);
}
