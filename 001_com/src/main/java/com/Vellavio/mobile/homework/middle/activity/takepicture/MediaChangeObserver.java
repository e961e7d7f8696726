/*
 * Starts a fresh album scan whenever the watched image store reports a change, with callbacks
 * delivered through the given handler.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

class MediaChangeObserver extends ContentObserver {

	final MiddleAlbumSelectActivity activity;

	MediaChangeObserver(MiddleAlbumSelectActivity activity, Handler handler) {
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange, Uri uri) {
		activity.reloadAlbums();
	}

}
