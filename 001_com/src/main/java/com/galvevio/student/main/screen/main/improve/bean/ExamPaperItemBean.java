/*
 * A list item for one exam entry whose onBind switches between a start button and a not-started
 * layout according to begun, and within the begun case picks the button label according to doing.
 * Both controls hand this bean to the OpenAdapter when clicked. The tips line shows the remaining
 * time as colored HTML once begun, or the exam time before that, and is hidden when time is empty.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class ExamPaperItemBean extends BasePaperItemBean
{
	private String title;
	private String time;
	private boolean doing;
	private boolean begun;

	@Override
	public int getLayoutId()
	{
		return R.layout.index_item_exam_paper;
	}

	public String getTime()
	{
		return time;
	}

	public String getTitle()
	{
		return title;
	}

	public boolean isBegin()
	{
		return begun;
	}

	public boolean isDoing()
	{
		return doing;
	}

	@Override
	public void onBind( @NonNull OpenAdapter openAdapter, int position, @NonNull View itemView )
	{
		TextView textTitle = itemView.findViewById( R.id.text_title );
		TextView textTips = itemView.findViewById( R.id.text_tips );
		CustomButton btnStart = itemView.findViewById( R.id.button_start );
		LinearLayout btnUnStart = itemView.findViewById( R.id.button_un_start );
		// Null or empty titles fall back to a default title.
		if ( TextUtils.isEmpty( title ) )
		{
			textTitle.setText( "一起中学模拟考试" );
		}
		else
		{
			textTitle.setText( title );
		}
		// When begun is false, doing is ignored and only the not-started layout is shown.
		if ( begun )
		{
			if ( doing )
			{
				btnStart.setText( "继续答题" );
			}
			else
			{
				btnStart.setText( "开始" );
			}
			btnStart.setVisibility( View.VISIBLE );
			// INVISIBLE rather than GONE keeps the hidden control's space, so the row layout does
			// not shift between states.
			btnUnStart.setVisibility( View.INVISIBLE );

			btnStart.setOnClickListener( new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick( View v )
				{
					openAdapter.receiveItemMessage( ExamPaperItemBean.this );
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			} );

			if ( TextUtils.isEmpty( time ) )
			{
				textTips.setVisibility( View.INVISIBLE );
			}
			else
			{
				textTips.setVisibility( View.VISIBLE );
				// The remaining time is wrapped in a second font tag so it renders in a different
				// color from the gray label.
				textTips.setText( Html.fromHtml( "<html><font color='#9F9F9F'>".concat( "离考试结束还剩 " ).concat( "<font color='#6DC898'>".concat( time ) ) ) );
			}
		}
		else
		{
			btnStart.setVisibility( View.INVISIBLE );
			btnUnStart.setVisibility( View.VISIBLE );

			btnUnStart.setOnClickListener( new View.OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick( View v )
				{
					openAdapter.receiveItemMessage( ExamPaperItemBean.this );
					SensorsDataAutoTrackHelper.trackViewOnClick(v);

				}
			} );

			if ( TextUtils.isEmpty( time ) )
			{
				textTips.setVisibility( View.INVISIBLE );
			}
			else
			{
				textTips.setVisibility( View.VISIBLE );
				// Not started shows a plain-text label, two spaces, and then the exam time.
				textTips.setText( "考试时间".concat( "  " ).concat( time ) );
			}
		}
	}

	public void setBegin( boolean begin )
	{
		this.begun = begin;
	}

	public void setDoing( boolean doing )
	{
		this.doing = doing;
	}

	public void setTime( String time )
	{
		this.time = time;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}
}
