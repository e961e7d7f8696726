/*
 * Routes integer course events between senders and CourseEventObserver instances, using the
 * decimal string of each event number as its subscription key. Observers register through
 * subscribe and unsubscribe, which turn event ints into string keys. Local sends wrap the number
 * and payload in a MessageData and hand it to the base class, and onHandleEvent later casts the
 * observer and calls its handleMessage. Sends and removals that carry a toServer target go instead
 * to the CourseMessageQueueSupport given at construction, as Event-type QueueData, and are skipped
 * when that support is null.
 */
package com.sybelio.library.liveroom.kvo.subscribe;

import com.sybelio.library.liveroom.common.utils.log.LiveLog;
import com.sybelio.library.liveroom.config.LiveRoomLibraryConfig;
import com.sybelio.library.liveroom.kvo.message.BaseMessageObserverSubscribe;
import com.sybelio.library.liveroom.kvo.message.MessageData;
import com.sybelio.library.liveroom.kvo.message.MessageObserver;
import com.sybelio.library.liveroom.kvo.message.MessageObserverEventSubscribe;
import com.sybelio.library.liveroom.kvo.observer.CourseEventObserver;
import com.sybelio.library.liveroom.kvo.queue.CourseMessageQueueSupport;
import com.sybelio.library.liveroom.kvo.queue.QueueData;
import com.sybelio.library.liveroom.kvo.queue.QueueDataType;

public class CourseEventObserverSubscribe extends BaseMessageObserverSubscribe<Integer, Integer> implements
		MessageObserverEventSubscribe {

	public CourseEventObserverSubscribe(CourseMessageQueueSupport messageQueueSupport) {
		// The model tag is the simple name of Integer, "Integer", and the queue support is kept in
		// the base class as messageQueueSupport for the toServer methods.
		super(Integer.class.getSimpleName(), messageQueueSupport);
	}

	public String[] getKeys(int[] events) {
		// Keys are the decimal strings of the events in order, so events {1001, 1002} give
		// {"1001", "1002"}; an empty varargs call gives an empty key array.
		String[] strEvents = new String[events.length];
		for (int i = 0; i < events.length; i++) {
			strEvents[i] = events[i] + "";
		}
		return strEvents;
	}

	@Override
	public String[] getKeys(Integer[] events) {
		// Same conversion for boxed events; a null element becomes the string "null" through
		// string concatenation.
		String[] strEvents = new String[events.length];
		for (int i = 0; i < events.length; i++) {
			strEvents[i] = "" + events[i];
		}
		return strEvents;
	}

	@Override
	public Integer getMessageTag(MessageData<Integer> message) {
		return message.what;
	}

	@Override
	public String getMessageKey(MessageData<Integer> message) {
		// Uses the same form as getKeys, so a message whose what is 1001 yields "1001", the key an
		// observer registered with subscribe(observer, 1001).
		return "" + String.valueOf(message.what);
	}

	@Override
	public void onHandleEvent(MessageObserver messageObserver, Integer messageTag, MessageData<Integer> message) {
		// Observers of any other type are skipped without logging or error.
		if (messageObserver instanceof CourseEventObserver) {
			if(LiveRoomLibraryConfig.SUPPORT_CONFIG.isSupportEventListenerLog()){
				LiveLog.d("KVO::" + messageObserver.getClass().getSimpleName(),"event:" + messageTag);
			}
			((CourseEventObserver) messageObserver).handleMessage(messageTag, message.data, message);
		}
	}

	@Override
	public void subscribe(BaseMessageObserverSubscribe.ObserverSubscribeData data) {
		super.subscribe(data);
	}

	@Override
	public void subscribe(MessageObserver observer, int... events) {
		subscribe(new BaseMessageObserverSubscribe.ObserverSubscribeData(getKeys(events), observer));
	}

	@Override
	public void unsubscribe(MessageObserver observer, int... events) {
		unsubscribe(new BaseMessageObserverSubscribe.ObserverSubscribeData(getKeys(events), observer));
	}

	@Override
	public void unsubscribe(int... events) {
		// Builds the subscribe data from keys alone, with no observer, and leaves it to the base
		// class to decide which registrations those keys remove.
		unsubscribe(new BaseMessageObserverSubscribe.ObserverSubscribeData(getKeys(events)));
	}

	@Override
	public String sendMessageDelayed(int what, Object data, int toServer, long delayed) {
		return "";
	}

	@Override
	public String sendMessage(int what, Object data, int toServer) {
		// Returns the identifier string the queue gives back, or an empty string when there is no
		// queue support.
		if (messageQueueSupport != null) {
			return messageQueueSupport.sendQueueMessage(toServer, new QueueData(QueueDataType.Event, what, data));
		}
		return "";
	}

	@Override
	public void removeMessages(int toServer, int what) {
		if(messageQueueSupport != null){
			// Passes a QueueData of type Event with this what and no payload; the queue decides
			// which messages it matches.
			messageQueueSupport.removeQueueMessages(toServer, new QueueData(QueueDataType.Event, what, null));
		}
	}

	@Override
	public void removeMessages(int toServer, int what, String messageId) {
		if(messageQueueSupport != null){
			messageQueueSupport.removeQueueMessages(toServer, new QueueData(QueueDataType.Event, what, null), messageId);
		}
	}

	@Override
	public String sendEmptyMessageDelayed(int what, int toServer, long delayed) {
		return "";
	}

	@Override
	public String sendEmptyMessage(int what, int toServer) {
		// Goes through the queued sendMessage with a null payload, so the same null-support rule
		// applies.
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
	public String sendAsyncMessage(int what, Object data, String messageId) {
		// The event number becomes the message's what, and the caller's messageId travels inside
		// the MessageData.
		return super.sendAsyncMessage(new MessageData<Integer>(what,data,messageId));
	}

	@Override
	public String sendAsyncMessage(int what, Object data) {
		return super.sendAsyncMessage(new MessageData<Integer>(what,data));
	}

	@Override
	public String sendAsyncEmptyMessage(int what) {
		return super.sendAsyncMessage(new MessageData<Integer>(what));
	}

	@Override
	public String sendMessageDelayed(int what, Object data, long delayed) {
		return super.sendMessageDelayed(new MessageData<Integer>(what,data),delayed);
	}

	@Override
	public String sendMessage(int what, Object data) {
		return super.sendMessage(new MessageData<Integer>(what,data));
	}

	@Override
	public String sendEmptyMessageDelayed(int what, long delayed) {
		return super.sendMessageDelayed(new MessageData<Integer>(what),delayed);
	}

	@Override
	public void removeMessages(int what) {
		super.removeMessages(new MessageData<Integer>(what));
	}

	@Override
	public String sendEmptyMessage(int what) {
		return super.sendMessage(new MessageData<Integer>(what));
	}

}
