/*
 * Restyles the library's network-check tool screen after the superclass has built it, swapping in
 * this app's header colour, back icon, title style, background and a 60 dp tool icon. It also
 * points the two navigation hooks at this app's web-view activity and network-check activity.
 */
package com.Vellavio.mobile.homework.middle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.checknetwork.CheckNetWorkToolActivity;

public class MiddleCheckNetWorkToolActivity extends CheckNetWorkToolActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called first because every line below restyles views or fields that must already exist.
		super.onCreate(savedInstanceState);
		((RelativeLayout) findViewById(R.id.network_check_common_header_title_layout))
				.setBackgroundColor(getResources().getColor(
						R.color.middle_common_green_color));
		headerLeftButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.middle_class_back_selector, 0, 0, 0);
		headerTitle.setTextColor(Color.WHITE);
		headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		((RelativeLayout) findViewById(R.id.network_check_network_tool_layout))
				.setBackgroundColor(getResources().getColor(
						R.color.middle_me_bg_color));
		// toolIcon may be null, in which case the icon is neither replaced nor resized.
		if (toolIcon != null) {
			toolIcon.setImageResource(R.drawable.middle_ic_logo);
			ViewGroup.LayoutParams params = toolIcon.getLayoutParams();
			// Converted from dp to pixels, so at density 2.0 both sides become 120 px, and at 3.0
			// they become 180 px.
			params.height = dpToPx(60);
			params.width = dpToPx(60);
			toolIcon.setLayoutParams(params);
		}
	}

	private int dpToPx(int dipValue) {
		// applyDimension returns a float and the cast truncates. For example, 60 dp at density 1.5
		// gives 90.0, which becomes 90, and 10 dp at 1.33 gives 13.3, which becomes 13.
		return (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
						getResources().getDisplayMetrics());
	}

	@Override
	public void goCheckNetWorkSpeed(String loadUrl) {
		Intent intent = new Intent(this, MiddleCommonWebViewActivity.class);
		// The speed-test URL travels under "load_url", the same key MiddleClassAddActivity uses
		// when it opens this activity.
		intent.putExtra("load_url", loadUrl);
		startActivity(intent);
	}

	@Override
	public void goCheckNetWork() {
		Intent intent = new Intent(this, MiddleCheckNetWorkActivity.class);
		startActivity(intent);
	}

}
