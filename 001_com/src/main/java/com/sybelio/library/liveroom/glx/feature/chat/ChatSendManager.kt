/*
 * Issues increasing chat ids, skips ids already sent and throttles fast repeats of a few emoji
 * messages. isChatLock keeps per-emoji timing in emojiTimeMap and decides whether a send is
 * locked. sendChatMsg then sends through the live socket, or, when locked, shows a toast and
 * reports a local chat success for the id. DEFAULT is a lazily built shared instance.
 */
package com.sybelio.library.liveroom.glx.feature.chat

import android.text.TextUtils
import com.sybelio.library.liveroom.entity.chat.ChatMsgInfo
import com.sybelio.library.liveroom.entity.chat.SendEmojiTimeData
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.glx.socket.SocketSessionSupport
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import kotlin.LazyThreadSafetyMode

/**
 * Description: 直播间聊天发送管理
 **/
class ChatSendManager {
    // 聊天内容的 唯一标识 递增
    var chatIdIndex = 0
    /**
     * Keyed by emoji text; holds the send count, the last three send times and the lock state.
     */
    private val emojiTimeMap = HashMap<String, SendEmojiTimeData>()

    // 保存已经发送的 聊天内容的 唯一标识 每次发送前 判断是否已经发送过
    val chatIdSet: MutableSet<Int> = HashSet()

    /**
     * 获取 聊天消息的 唯一标识
     */
    fun nextChatIndex(): Int = chatIdIndex++

    fun onDestory() {
        // Only ids and the sent set are reset; emoji timing survives.
        chatIdSet.clear()
        chatIdIndex = 0
    }

    /**
     * 构建成发送的数据
     */
    fun buildMsg(msg: String): ChatMsgInfo = ChatMsgInfo(nextChatIndex(), msg)

    companion object {
        private const val TAG = "ChatIdManager"

        @JvmStatic
        val DEFAULT: ChatSendManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ChatSendManager() }
    }

    /**
     * 判断表情是否因刷屏被锁定
     *
     * @param data 需要发送的数据
     * @return 是否被锁定
     */
    fun isChatLock(data: String): Boolean {
        var hasLock = false
        if (TextUtils.isEmpty(data)) {
            return false
        }
        // Only these four emoji strings are throttled; other text is never locked.
        if (!("[1]" == data || "[2]" == data || "[OK]" == data || "[666]" == data)) {
            return false
        }
        // The first send starts at count 1 with every time set to now and no lock.
        if (!emojiTimeMap.containsKey(data)) {
            val sendEmoji = SendEmojiTimeData()
            sendEmoji.number = 1
            val now = System.currentTimeMillis()
            sendEmoji.lastTime = now
            sendEmoji.theLastTime = now
            sendEmoji.thePreThirdTime = now
            sendEmoji.lockTime = 0
            sendEmoji.lockStatu = false
            emojiTimeMap[data] = sendEmoji
        } else {
            val sendEmoji = emojiTimeMap[data]!!
            sendEmoji.number++

            val lastTime = sendEmoji.lastTime
            val theLastTime = sendEmoji.theLastTime

            // After this shift, the locals hold the previous send time (lastTime) and the one
            // before it (theLastTime).
            sendEmoji.thePreThirdTime = theLastTime
            sendEmoji.theLastTime = lastTime
            sendEmoji.lastTime = System.currentTimeMillis()

            // Example: sends at 0 s and 3 s lock on the second send, because the previous send was
            // 3 s ago and the count is 2. The count is never reset, so after four sends the 20 s
            // rule applies to the send two back.
            var now = System.currentTimeMillis()
            // 上一次和上上次的 时间间隔小于 4s 且 数量大于等于2
            // 上上次和上上上次的 时间间隔 小于20s 且 数量大于等于 4
            if (now - lastTime < 1000 * 4 && sendEmoji.number >= 2
                || (now - theLastTime < 1000 * 20 && sendEmoji.number >= 4)
            ) {
                // The statistics event fires only when the lock begins, not on each locked send.
                if (!sendEmoji.lockStatu) {
                    LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.SWIPE_SCREEN_FORBBIDEN)
                }
                sendEmoji.lockTime = System.currentTimeMillis()
                sendEmoji.lockStatu = true
            }
            // 锁定5分钟
            now = System.currentTimeMillis()
            // A lock clears 5 minutes after lockTime; each send that meets the rule refreshes
            // lockTime and so extends the lock.
            if (now - sendEmoji.lockTime!! >= 1000 * 60 * 5) {
                sendEmoji.lockStatu = false
            }
            hasLock = sendEmoji.lockStatu
        }
        return hasLock
    }

    /**
     * 群聊
     */
    fun sendChatMsg(chatId: Int, msg: String, emojiLock: Boolean, isMvp: Boolean) {
        // A repeated id is ignored, so resending with the same id does nothing.
        if (chatIdSet.contains(chatId)) return
        chatIdSet.add(chatId)
        if (chatIdSet.size > 20) {
            chatIdSet.remove(0)
        }
        if (!emojiLock) {
            LiveSocketManager.INSTANCE.chat(
                chatId,
                msg,
                null,
                LiveCourseGlxConfig.COURSE_DATA.userId,
                LiveCourseGlxConfig.COURSE_DATA.nickname,
                LiveCourseGlxConfig.COURSE_DATA.avatarUrl,
                1,
                LiveCourseGlxConfig.COURSE_DATA.adornmentUrl,
                 isMvp,
                LiveCourseGlxConfig.LIVE_INFO.continueRightNumber
            )
        } else {
            CourseMessageDispatch.withEvent().sendMessage(
                CourseMessageEvent.SHOW_TOAST,
                "认真听讲，少刷表情"
            )
            // A locked message is not sent; its id is reported as a local chat success instead.
            SocketSessionSupport.default.localChatSuccess(chatId)
        }
    }

    /**
     * 私聊
     */
    fun sendPrivateChatMsg(chatId: Int, msg: String, userId: String) {
        if (chatIdSet.contains(chatId)) return
        chatIdSet.add(chatId)
        if (chatIdSet.size > 20) {
            chatIdSet.remove(0)
        }
    }
}
