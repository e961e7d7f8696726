/*
 * Turns loader status messages into UI changes on the handler's thread. Start shows the spinner,
 * and failure or finish hides it. On finish, the first result creates the list adapter and later
 * results only refresh it.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sybelio.library.papercalculaterecognition.adapter.AlbumSelectAdapter;

class AlbumLoadHandler extends Handler {

	final MiddleAlbumSelectActivity activity;

	AlbumLoadHandler(MiddleAlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MiddleAlbumSelectActivity.LOAD_ALBUMS_START:
			activity.loadingView.setVisibility(View.VISIBLE);
			break;

		case MiddleAlbumSelectActivity.LOAD_ALBUMS_FAILED:
			activity.loadingView.setVisibility(View.GONE);
			break;

		case MiddleAlbumSelectActivity.LOAD_ALBUMS_FINISHED:
			activity.loadingView.setVisibility(View.GONE);
			if (null == activity.adapter) {
				activity.adapter = new AlbumSelectAdapter(activity, activity.albums);
				activity.albumListView.setAdapter(activity.adapter);
				break;
			}
			// The albums list was refilled in place before this message, so notifying the existing
			// adapter is enough.
			activity.adapter.notifyDataSetChanged();
			break;

		default:
			super.handleMessage(msg);
			break;
		}
	}

}
