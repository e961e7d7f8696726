/*
 * Connects an OpenClassChatFragment to the course message bus: bindingObserver subscribes this
 * observer to the emoji-send chat event, and handleMessage hands that event to the fragment's
 * onSendEmojiChat, so binding must happen before any event can reach the fragment.
 */
package com.sybelio.library.liveroom.glx.feature.chat.fragment.observer;

import android.content.Context;

import com.sybelio.library.liveroom.glx.feature.chat.fragment.OpenClassChatFragment;
import com.sybelio.library.liveroom.glx.kvo.observer.AbstractCourseObserverAll;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class OpenClassChatFragmentObserver extends AbstractCourseObserverAll<OpenClassChatFragment> {

	public OpenClassChatFragmentObserver(OpenClassChatFragment target) {
		super(target);
	}

	@Override
	public void bindingObserver(Context context) {
		// 绑定消息（发送表情聊天）
		CourseMessageDispatch.withEvent().subscribe(this, CourseMessageEvent.CHAT_SEND_EMOJI);

	}

	@Override
	public void handleMessage(int what, OpenClassChatFragment thisObj, Object sender, MessageData<Integer> data) {
		switch (what) {
		case CourseMessageEvent.CHAT_SEND_EMOJI: // 发送消息
			thisObj.onSendEmojiChat();
			break;
		// Any event other than the subscribed emoji-send one lands here and is dropped.
		default:
			break;
		}
	}

}
