/*
 * An add card titled "我的课程" whose tips are either a fixed default or supplied by the caller; a
 * click hands this bean to the OpenAdapter.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.list.OpenAdapter;

public class AddLearnLessonBean extends AddBean
{
	public AddLearnLessonBean()
	{
		super();
		this.title = "我的课程";
		this.tips = "期中特训课程包，冲刺提分";
	}

	/**
	 * A null tips value makes AddBean.onBind leave the tips text as it is.
	 */
	public AddLearnLessonBean( String tips )
	{
		super();
		this.title = "我的课程";
		this.tips = tips;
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
				openAdapter.receiveItemMessage( AddLearnLessonBean.this );
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		};
	}
}
