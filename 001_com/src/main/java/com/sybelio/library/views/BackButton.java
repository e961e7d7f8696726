/*
 * A button that goes back when clicked. It calls the hosting Activity's onBackPressed, or, when
 * the context is not an Activity, injects a BACK key press.
 */
package com.sybelio.library.views;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 
 * 通用返回键
 *
 */
public class BackButton extends Button implements View.OnClickListener {

	public BackButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	/**
	 * Instrumentation's synchronous key injection cannot run on the main thread, so it runs on a
	 * new thread; failures are only printed.
	 */
	public void actionKey(final int keyCode) {
		new Thread() {
			@Override
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(keyCode);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Views created with a wrapped context, for example a ContextThemeWrapper, take the
		// key-injection path.
		if (v.getContext() instanceof Activity) {
			((Activity) v.getContext()).onBackPressed();
		} else {
			actionKey(KeyEvent.KEYCODE_BACK);
		}
		// Records the click with the analytics SDK after the back action.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
