/*
 * Fans JPush events out to registered listeners. Each process method calls the matching listener
 * method on every listener, on the calling thread.
 */
package com.sybelio.library.jpush;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class JpushDispatchManager {

	public interface OnJpushDispatchLintener {

		public void onReceiveNotice(Context context, String jsonMessage);

		public void onReceiveMessage(Context context, Bundle bundle);

		public void onOpenNotice(Context context, String extras);

	}

	private JpushDispatchManager() {

	}

	/**
	 * Static, so one set serves the whole class and keeps listeners until clearAllLintener.
	 * Because it is a HashSet, adding the same listener twice keeps one copy, and call order is
	 * not defined.
	 */
	private static Set<OnJpushDispatchLintener> listeners = new HashSet<OnJpushDispatchLintener>();

	private static JpushDispatchManager instance = null;

	public static synchronized JpushDispatchManager getInstance() {
		if (instance == null) {
			instance = new JpushDispatchManager();
		}
		return instance;
	}

	public void addJpushDispatcLintener(OnJpushDispatchLintener lintener) {
		// Null listeners are ignored, so the loops never hit a null entry.
		if (lintener != null) {
			listeners.add(lintener);
		}
	}

	public void clearAllLintener() {
		listeners.clear();
	}

	public void processReceiveNotice(Context context, String jsonMessage) {
		if (listeners != null) {
			for (OnJpushDispatchLintener lintener : listeners) {
				lintener.onReceiveNotice(context, jsonMessage);
			}
		}
	}

	public void processReceiveMessage(Context context, Bundle bundle) {
		if (listeners != null) {
			for (OnJpushDispatchLintener lintener : listeners) {
				lintener.onReceiveMessage(context, bundle);
			}
		}
	}

	public void processClickNotices(Context context, String extras) {
		if (listeners != null) {
			for (OnJpushDispatchLintener lintener : listeners) {
				lintener.onOpenNotice(context, extras);
			}
		}

	}
}
