/*
 * An add card with a fixed title and tips whose click hands this bean to the OpenAdapter, where
 * its type identifies the action.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.list.OpenAdapter;

public class AddImprovePlanBean extends AddBean
{
	public AddImprovePlanBean()
	{
		super();
		this.title = "提分计划";
		this.tips = "加入提分计划";
	}

	@Override
	protected View.OnClickListener createClickListener( OpenAdapter openAdapter )
	{
		return new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick( View v )
			{
				// The receiver tells which card was tapped from the bean passed in.
				openAdapter.receiveItemMessage( AddImprovePlanBean.this );
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		};
	}
}
