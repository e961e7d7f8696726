/*
 * Home-screen fragment that extends the base fragment's view setup with a camera layout and a
 * Lottie switch view, both sending clicks to this fragment.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.view.RelLottieSwitchView;

public class OrcHomeFragment extends BaseOcrHomeFragment {
	private RelLottieSwitchView animationView;
	private RelativeLayout cameraLayout;

	@Override
	protected void initViews(View view, Bundle savedInstanceState) {
		// Calls super first so that the base class's views are set up before these two are bound.
		super.initViews(view, savedInstanceState);
		cameraLayout = (RelativeLayout) view.findViewById(R.id.camera_layout);
		animationView = (RelLottieSwitchView) view.findViewById(R.id.animation_view_lottie);
		animationView.setOnClickListener(this);
		cameraLayout.setOnClickListener(this);
	}
}
