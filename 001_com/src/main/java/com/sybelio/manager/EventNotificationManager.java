/*
 * A static event bus keyed by int event id. sMap holds the listeners for each id, and
 * sNotificationMap holds the latest notification for each id, optionally persisted through
 * NotificationInterface. initEventNotificationManager must run first, on the main thread: it
 * creates the main-thread Handler and loads persisted notifications. asynSendNotification posts to
 * that handler, which calls synSendNotification. synSendNotification stores the notification,
 * persists or deletes it by status, then notifies a copy of the listener set, skipping the
 * excepted listener. addNotificationListener can replay the stored notification to the new
 * listener alone through a single-send message.
 */
package com.sybelio.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.sybelio.logger.YrLogger;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventNotificationManager {

	/**
	 * Message for a full delivery: obj carries the EventNotification passed to
	 * synSendNotification.
	 */
	private static final int HANDLER_MESSAGE_ID_SEND_ALL = 0;
	/**
	 * Message for a replay to one listener: arg1 is the event id and obj is the listener.
	 */
	private static final int HANDLER_MESSAGE_ID_SEND_SINGLE = 1;
	/**
	 * Listeners per event id; a HashSet ignores a listener added twice for the same id.
	 */
	private static SparseArray<Set<OnHandleNotificationListener>> sMap = new SparseArray<Set<OnHandleNotificationListener>>();
	/**
	 * Latest notification per event id, including ones with Null status, which replays skip.
	 */
	private static SparseArray<EventNotification> sNotificationMap = new SparseArray<EventNotification>();
	/**
	 * Stays null until initEventNotificationManager; sending before then throws.
	 */
	private static Handler sHandler = null;
	private static NotificationInterface sDataInterfacer = null;

	public static class EventNotification {

		public int mEvent;

		public EventNotificationStatus mStatus;

		/**
		 * Listener left out of delivery for this notification, compared by reference.
		 */
		public OnHandleNotificationListener mExceptListenter;

		public Object mObject;

		public EventNotification(int event, EventNotificationStatus status) {
			this(event, status, null);
		}

		public EventNotification(int event, EventNotificationStatus status,
				Object object) {
			this(event, status, object, null);
		}

		public EventNotification(int event, EventNotificationStatus status,
				OnHandleNotificationListener exceptListenter) {

			this(event, status, null, exceptListenter);
		}

		public EventNotification(int event, EventNotificationStatus status,
				Object object, OnHandleNotificationListener exceptListenter) {
			mEvent = event;
			mStatus = status;
			mExceptListenter = exceptListenter;
			mObject = object;
		}
	}

	public enum EventNotificationStatus {
		Null("Null"), // 事件删除
		New("New"); // 事件刚刚到达
		private String mStatus;

		private EventNotificationStatus(String status) {
			setStatus(status);
		}

		public String getStatus() {
			return mStatus;
		}

		public void setStatus(String status) {
			mStatus = status;
		}

		/**
		 * Case-insensitive lookup of the status label; for example "new" gives New, and any
		 * unknown text gives Null.
		 */
		public static EventNotificationStatus getStatus(String status) {
			EventNotificationStatus[] datas = values();
			for (EventNotificationStatus data : datas) {
				if (data.getStatus().equalsIgnoreCase(status)) {
					return data;
				}
			}
			return EventNotificationStatus.Null;
		}
	}

	public interface NotificationInterface {
		/**
		 * 存储通知信息
		 * 
		 * @param event
		 * @param status
		 */
		public long insertNotification(int event, String status);

		/**
		 * 删除通知信息
		 * 
		 * @param event
		 */
		public boolean delNotification(int event);

		/**
		 * 删除所有通知信息
		 */
		public void clearNotification();

		public List<EventNotification> getNotificationList();
	}

	public interface OnHandleNotificationListener {
		public void onHandleNotification(EventNotification eventNotification);
	}

	/**
	 * The data interface is replaced on every call, but the handler is created and persisted
	 * notifications are loaded only on the first call.
	 */
	public static void initEventNotificationManager(
			NotificationInterface notificationInterface)
			throws RuntimeException {
		sDataInterfacer = notificationInterface;
		if (null == sHandler) {
			// 判断当前线程
			if (Looper.myLooper() != Looper.getMainLooper()) {
				throw new RuntimeException(
						"please init in main ui thread !");
			}

			sHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					if (null == msg) {
						return;
					}
					switch (msg.what) {
					case HANDLER_MESSAGE_ID_SEND_ALL:
						EventNotification eventNotification = (EventNotification) msg.obj;
						synSendNotification(eventNotification);
						break;
					case HANDLER_MESSAGE_ID_SEND_SINGLE:
						// The notification is read when the message is handled, not when it was
						// posted, so the listener gets the latest one for that id.
						synchronized (sMap) {
							EventNotification eventNotificationS = sNotificationMap
									.get(msg.arg1);
							if (null != eventNotificationS
									&& msg.obj instanceof OnHandleNotificationListener) {
								((OnHandleNotificationListener) msg.obj)
										.onHandleNotification(eventNotificationS);
								if (null != eventNotificationS) {
									YrLogger.d(
											"EventNotificationManager",
											"add event send = "
													+ eventNotificationS.mEvent);
								}
							}
						}
						break;
					default:
						break;

					}
				}
			};

			List<EventNotification> notificationList = null;
			if (null != sDataInterfacer) {
				notificationList = sDataInterfacer.getNotificationList();
			}

			if (null != notificationList) {
				for (int i = 0; i < notificationList.size(); i++) {
					EventNotification event = notificationList.get(i);
					// Persisted entries are keyed by event id, so a later entry with the same id
					// replaces an earlier one.
					sNotificationMap.put(event.mEvent, event);
				}
			}
		}
	}

	/**
	 * A null event is ignored; without initialization this throws instead of posting.
	 */
	public static void asynSendNotification(EventNotification event)
			throws RuntimeException {
		if (null == event) {
			return;
		}

		if (null == sHandler) {
			throw new RuntimeException(
					"please init first (initEventCenterManager()) !");
		}

		Message msg = sHandler.obtainMessage(HANDLER_MESSAGE_ID_SEND_ALL,
				event);

		sHandler.sendMessage(msg);
	}

	/**
	 * Listeners run on the calling thread, which is the main thread when reached through
	 * asynSendNotification.
	 */
	public static void synSendNotification(EventNotification event) {
		if (null == event) {
			return;
		}

		// 首先创建新的事件并存储
		synchronized (sNotificationMap) {
			// Stored before persisting, so a Null-status notification stays in memory while its
			// persisted copy is deleted.
			sNotificationMap.put(event.mEvent, event);

			if (null != event.mStatus) {
				if (event.mStatus == EventNotificationStatus.New) {
					// 可直接插入新事件
					if (null != sDataInterfacer) {
						sDataInterfacer.insertNotification(event.mEvent,
								event.mStatus.getStatus());
					}
				} else if (event.mStatus == EventNotificationStatus.Null) {
					// 删除事件
					if (null != sDataInterfacer) {
						sDataInterfacer.delNotification(event.mEvent);
					}
				}
			}
		}

		// 查找所有接收到这个事件的监听器并通知
		Set<OnHandleNotificationListener> set = null;
		synchronized (sMap) {
			HashSet<OnHandleNotificationListener> hashSet = (HashSet<OnHandleNotificationListener>) sMap
					.get(event.mEvent);
			if (null != hashSet) {
				// Listeners are notified from a copy taken under the lock, so they can add or
				// remove listeners during delivery.
				set = (Set<OnHandleNotificationListener>) hashSet.clone();
			}
		}
		if (null != set) {
			for (OnHandleNotificationListener handleNotificationListener : set) {
				// 被排除的监听器不通知
				if (event.mExceptListenter != handleNotificationListener) {
					handleNotificationListener
							.onHandleNotification(event);
				}
			}
		}

	}

	/**
	 * With handleIfExist, a stored notification whose status is not Null is replayed to this
	 * listener only, later on the handler thread rather than inside this call.
	 */
	public static void addNotificationListener(int event,
			OnHandleNotificationListener onHandleNotificationListener, boolean handleIfExist) {

		if (null == onHandleNotificationListener) {
			return;
		}
		// 保存事件监听器
		synchronized (sMap) {
			Set<OnHandleNotificationListener> listeners = sMap.get(event);
			if (null == listeners) {
				listeners = new HashSet<OnHandleNotificationListener>();
				sMap.put(event, listeners);
			}
			listeners.add(onHandleNotificationListener);

		}

		// 发送事件
		if (handleIfExist) {
			synchronized (sMap) {
				EventNotification eventNotification = sNotificationMap
						.get(event);

				if (null != eventNotification
						&& eventNotification.mStatus != EventNotificationStatus.Null) {

					// 发送事件
					sHandler.sendMessage(sHandler.obtainMessage(
							HANDLER_MESSAGE_ID_SEND_SINGLE, event, 0,
							onHandleNotificationListener));
				}
			}

		}
	}
	
	public static void addNotificationListener(int event,
			OnHandleNotificationListener onHandleNotificationListener) {
		addNotificationListener(event, onHandleNotificationListener, true);
	}

	public static void deleteNotificationListener(int event,
			OnHandleNotificationListener onHandleNotificationListener) {

		if (null == onHandleNotificationListener) {
			return;
		}

		// 删除事件监听器
		synchronized (sMap) {
			Set<OnHandleNotificationListener> listeners = sMap.get(event);
			if (null != listeners) {
				listeners.remove(onHandleNotificationListener);
			}

		}
	}

	/**
	 * Removes listeners only; stored notifications stay and can still be replayed to listeners
	 * added later.
	 */
	public static void deleteAllEventListener() {
		synchronized (sMap) {
			sMap.clear();
		}
	}

	/**
	 * Clears stored notifications in memory and in persistence, but registered listeners remain.
	 */
	public static void deleteAllEvent() {
		synchronized (sMap) {
			sNotificationMap.clear();
			if (null != sDataInterfacer) {
				sDataInterfacer.clearNotification();
			}
		}
	}
}
