/*
 * Handles a tap in the album list: it reuses the album screen's own starting intent, retargets it
 * at the image picker with the chosen album's name, and closes the album screen.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class AlbumItemClickListener implements AdapterView.OnItemClickListener {

	final MiddleAlbumSelectActivity activity;

	AlbumItemClickListener(MiddleAlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = activity.getIntent();
		intent.setClass(activity, MiddleImageSelectActivity.class);
		// Position indexes albums directly, because the adapter was built over that same list.
		intent.putExtra(MiddleAlbumSelectActivity.INTENT_KEY_ALBUM, activity.albums.get(position).getName());
		activity.startActivity(intent);
		activity.finish();
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}
}
