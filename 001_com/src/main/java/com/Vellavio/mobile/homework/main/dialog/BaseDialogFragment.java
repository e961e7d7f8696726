/*
 * Gives dialog fragments a base that keeps the host Activity, shows itself without failing the
 * caller, and reports lifecycle and visibility changes to SensorsDataAutoTrackHelper after each
 * super call. The FragmentManager overload wraps the standard show in a catch-all, while the
 * FragmentActivity overload checks the activity first and adds the fragment with a commit that
 * tolerates saved state.
 */
package com.Vellavio.mobile.homework.main.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseDialogFragment extends DialogFragment {

	protected Activity activity;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The cast throws ClassCastException if the fragment is attached to a context that is not
		// an Activity.
		activity = (Activity) context;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		try {
			super.show(manager, tag);
		} catch (Exception e) {
			// Any failure from the standard show, such as an IllegalStateException after state is
			// saved, is printed and not rethrown.
			e.printStackTrace();
		}
	}

	/**
	 * 显示对话框
	 * @param activity 活动
	 * @param tag 标签
	 */
	public void show(FragmentActivity activity, String tag) {
		if (null == activity || ActivityHelper.activityIsDead(activity)) {
			return;
		}

		FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
		// commitAllowingStateLoss lets the add go ahead after the activity has saved its state,
		// where a plain commit would throw.
		ft.add(this, tag).commitAllowingStateLoss();
	}

	@SensorsDataInstrumented
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}


	@SensorsDataInstrumented
	@Override
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, bundle);
	}


	@SensorsDataInstrumented
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
