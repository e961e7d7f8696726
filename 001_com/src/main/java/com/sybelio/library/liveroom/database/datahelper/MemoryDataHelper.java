package com.sybelio.library.liveroom.database.datahelper;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.database.table.ChatInfo;
import com.sybelio.library.liveroom.database.table.InterInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemoryDataHelper extends CourseInfoDataHelper {

    /**
     * Last id handed out; ids start at 1 because `save` pre-increments, and `initHelper` sets it
     * back to 0.
     */
    public long index = 0;

    public Map<Long, ChatInfo> chatInfoMap = new HashMap<>();

    /**
     * Ids in save order, oldest first, so `remove(0)` always evicts the oldest chat.
     */
    public List<Long> chatIds = new ArrayList<>();

    @Override
    public long countChat() {
        return 0;
    }

    @Override
    public List<InterInfo> findAllInterInfo(String orderId) {
        return new ArrayList<>();
    }

    @Override
    public List<InterInfo> findAllOperationInterInfo() {
        return new ArrayList<>();
    }

    @Override
    public ChatInfo findChatById(Long chatId) {
        return chatInfoMap.get(chatId);
    }

    @Override
    public List<ChatInfo> findChatInfo(long maxSize, long limitSize) {
        return new ArrayList<>();
    }

    @Override
    public InterInfo findInterInfoById(Long id) {
        return null;
    }

    @Override
    public List<InterInfo> findOffsetInterInfo(long offset, long limit) {
        return new ArrayList<>();
    }

    @Override
    public List<InterInfo> findOperationInterInfo(long maxSize, long limitSize) {
        return new ArrayList<>();
    }

    @Override
    public void initHelper() {
        LiveLog.d("===MemoryDataHelper initHelper===");
        index = 0;
    }

    @Override
    public void onDestory() {
        chatInfoMap.clear();
    }

    @Override
    public Long save(ChatInfo chatInfo) {
        // Example: the 501st save gets id 501, so the list size of 501 exceeds 500. Id 1 is then
        // removed from both the list and the map, and `findChatById(1)` afterwards returns null.
        chatInfo.setId(++index);
        chatIds.add(index);
        chatInfoMap.put(index, chatInfo);
        // keep only the most recent 500 chat messages in memory
        if (chatIds.size() > 500) {
            Long id = chatIds.remove(0);
            chatInfoMap.remove(id);
        }
        return index;
    }

    @Override
    public Long save(InterInfo interInfo) {
        return null;
    }
}
