/*
 * A touch listener that consumes every event on its view, while holding the view's earlier
 * listener so that CourseTouchSupport.switchModel can put it back.
 */
package com.sybelio.library.liveroom.support.touch;

import android.view.MotionEvent;
import android.view.View;

public class CourseTouchListener implements View.OnTouchListener{

	private View.OnTouchListener delegateLietener;

	public View.OnTouchListener getDelegateLietener() {
		return delegateLietener;
	}

	public void setDelegateLietener(View.OnTouchListener delegateLietener) {
		this.delegateLietener = delegateLietener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}
}
