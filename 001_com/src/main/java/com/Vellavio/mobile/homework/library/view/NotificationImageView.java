/*
 * Swaps this image between an idle and an active picture depending on whether any subscribed
 * notification event is currently in the New status. addNotificationEventListener subscribes the
 * view to one event through EventNotificationManager and records that event as inactive. Each
 * incoming notification updates its event's flag in eventStates. The active image shows as soon as
 * one flag is true, and the idle image returns only once all flags are false. onDestory
 * unsubscribes every event recorded in eventStates.
 */
package com.Vellavio.mobile.homework.library.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ImageView;

import com.sybelio.manager.EventNotificationManager;

/**
 * 含有状态显示功能的ImageView
 */
public class NotificationImageView extends ImageView implements EventNotificationManager.OnHandleNotificationListener {

	/**
	 * Keyed by event id: a key is present only for subscribed events, and its value is whether
	 * that event's last notification had the New status.
	 */
	private final SparseArray<Boolean> eventStates = new SparseArray<Boolean>();
	private int idleImageRes = 0;
	private int activeImageRes = 0;
	/**
	 * Tracks which image is showing, so a second New event does not set the active image again.
	 */
	private boolean showingActive = false;
	private Drawable idleDrawable = null;
	private Drawable activeDrawable = null;

	public NotificationImageView(Context context, AttributeSet attrs) {

		super(context, attrs);
	}

	public NotificationImageView(Context context) {

		super(context);
	}

	public void addNotificationEventListener(int event) {

		// Adding an event that is already present resets its flag to false without changing the
		// image.
		eventStates.put(event, false);
		EventNotificationManager.addNotificationListener(event, NotificationImageView.this);
	}

	public void onDestory() {

		int size = eventStates.size();
		for (int i = 0; i < size; i++) {
			EventNotificationManager.deleteNotificationListener(eventStates.keyAt(i), NotificationImageView.this);
		}
	}

	@Override
	public void onHandleNotification(EventNotificationManager.EventNotification eventNotification) {

		// Null notifications and events never added through addNotificationEventListener are
		// ignored.
		if (eventNotification != null && eventStates.get(eventNotification.mEvent) != null) {
			boolean isActive = eventNotification.mStatus == EventNotificationManager.EventNotificationStatus.New;
			eventStates.put(eventNotification.mEvent, isActive);
			if (isActive && !showingActive) {
				showingActive = true;
				if (activeDrawable != null) {
					setImageDrawable(activeDrawable);
				} else if (activeImageRes != 0) {
					setImageResource(activeImageRes);
				}
			} else if (!isActive) {
				// Example: events 1 and 2 are both New, then event 1 turns non-New; the loop finds
				// event 2 still true and returns, so the active image stays.
				int size = eventStates.size();
				for (int i = 0; i < size; i++) {
					if (eventStates.valueAt(i)) {
						return;
					}
				}
				showingActive = false;
				// A drawable takes precedence over a resource id; if neither is set, the image is
				// left as it is but showingActive is still cleared.
				if (idleDrawable != null) {
					setImageDrawable(idleDrawable);
				} else if (idleImageRes != 0) {
					setImageResource(idleImageRes);
				}
			}
		}
	}

	public void setStatusId(int idleImageResId, int activeImageResId) {

		idleImageRes = idleImageResId;
		activeImageRes = activeImageResId;
	}

	public void setStatusDrawable(Drawable idleDrawable, Drawable activeDrawable) {

		this.idleDrawable = idleDrawable;
		this.activeDrawable = activeDrawable;
	}
}
