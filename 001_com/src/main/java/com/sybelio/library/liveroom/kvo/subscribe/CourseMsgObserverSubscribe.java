/*
 * Abstract base for subscribers whose message tags are arbitrary objects rather than event
 * numbers. Local sends wrap the what value and payload in a MessageData<Object> and pass it to the
 * base class. Sends, removals and finish calls aimed at a toServer target are posted as MsgType
 * QueueData to messageQueueSupport. Its constructor passes only a model tag, so each queued method
 * checks messageQueueSupport for null and does nothing, or returns an empty string, when it is
 * missing.
 */
package com.sybelio.library.liveroom.kvo.subscribe;

import com.sybelio.library.liveroom.kvo.message.BaseMessageObserverSubscribe;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserverSubscribe;
import com.sybelio.library.liveroom.kvo.queue.CourseMessageQueueSupport;
import com.sybelio.library.liveroom.kvo.queue.QueueData;
import com.sybelio.library.liveroom.kvo.queue.QueueDataType;

public abstract class CourseMsgObserverSubscribe extends BaseMessageObserverSubscribe<Object, Object> implements
		MessageObserverSubscribe<Object> {

	public CourseMsgObserverSubscribe(String modelTag) {
		super(modelTag);
	}

	@Override
	public Object getMessageTag(MessageData<Object> message) {
		// The tag is the what object itself with no conversion, unlike the event subscriber, which
		// works with event numbers.
		return message.what;
	}

	@Override
	public String sendMessageDelayed(Object what, Object data, int toServer, long delayed) {
		return "";
	}

	@Override
	public String sendMessage(Object what, Object data, int toServer) {
		if(messageQueueSupport != null){
			// Tagged MsgType rather than Event, the one difference from the event subscriber's
			// queued send; returns the queue's identifier.
			return messageQueueSupport.sendQueueMessage(toServer, new QueueData(QueueDataType.MsgType, what, data));
		}
		return "";
	}

	@Override
	public void removeMessages(Object what, int toServer) {
		if(messageQueueSupport != null){
			// The QueueData passed for removal has a null payload; only the type and what are
			// supplied.
			messageQueueSupport.removeQueueMessages(toServer, new QueueData(QueueDataType.MsgType, what, null));
		}
	}

	@Override
	public void removeMessages(Object what, int toServer, String messageId) {
		if(messageQueueSupport != null){
			messageQueueSupport.removeQueueMessages(toServer, new QueueData(QueueDataType.MsgType, what, null), messageId);
		}
	}

	@Override
	public String sendEmptyMessageDelayed(Object what, int toServer, long delayed) {
		return "";
	}

	@Override
	public String sendEmptyMessage(Object what, int toServer) {
		// Same as the queued sendMessage with a null payload, returning its identifier or an empty
		// string.
		return sendMessage(what, null, toServer);
	}

	@Override
	public void finishedMessage(int toServer) {
		if(messageQueueSupport != null){
			messageQueueSupport.finishedMessage(toServer);
		}
	}

	@Override
	public void finishedMessage(int toServer, String messageId) {
		if(messageQueueSupport != null){
			messageQueueSupport.finishedMessage(toServer,messageId);
		}
	}

	@Override
	public String sendAsyncMessage(Object what, Object data, String messageId) {
		// The messageId given here is stored in the MessageData for the base class's async send.
		return super.sendAsyncMessage(new MessageData<Object>(what,data,messageId));
	}

	@Override
	public String sendAsyncMessage(Object what, Object data) {
		return super.sendAsyncMessage(new MessageData<Object>(what,data));
	}

	@Override
	public String sendAsyncEmptyMessage(Object what) {
		return super.sendAsyncMessage(new MessageData<Object>(what));
	}

	@Override
	public String sendMessageDelayed(Object what, Object data, long delayed) {
		return super.sendMessageDelayed(new MessageData<Object>(what,data),delayed);
	}

	@Override
	public String sendMessage(Object what, Object data) {
		return super.sendMessage(new MessageData<Object>(what,data));
	}

	@Override
	public String sendEmptyMessageDelayed(Object what, long delayed) {
		return super.sendMessageDelayed(new MessageData<Object>(what),delayed);
	}

	@Override
	public void removeMessages(Object what) {
		super.removeMessages(new MessageData<Object>(what));
	}

	@Override
	public String sendEmptyMessage(Object what) {
		return super.sendMessage(new MessageData<Object>(what));
	}

}
