package com.Vellavio.mobile.homework.middle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.library.checknetwork.CheckNetWorkActivity;

public class MiddleCheckNetWorkActivity extends CheckNetWorkActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initCheckItems and startCheck, because initLayout looks up ids
		// that exist only in this layout.
		setContentView(R.layout.middle_check_network_activity);
		initCheckItems();
		startCheck();
	}

	@Override
	public void initLayout() {
		listView = (ListView) findViewById(R.id.middle_check_list);
		findViewById(R.id.middle_common_header_left_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						MiddleCheckNetWorkActivity.this.finish();
					}
				});
		((TextView) findViewById(R.id.middle_common_header_center_title))
				.setText("网络检测");
	}
}
