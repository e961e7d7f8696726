/*
 * Routes a header back tap of type 0 to the activity's normal back handling; any other type is
 * ignored.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;

class BackClickListener implements PaperCommonHeaderView.OnClickBackListener {

	final MiddleAlbumSelectActivity activity;

	BackClickListener(MiddleAlbumSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickBackListener(int type) {
		if (type == 0) {
			activity.onBackPressed();
		}
	}

}
