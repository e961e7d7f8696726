/*
 * Builds a list row for one paper, showing its title, question count, a date, the teacher's name
 * and a start button. The setters fill the fields, and onBind looks up the views, stores them in
 * fields, and draws each part from the data. Pressing the button passes this bean to the adapter
 * through receiveItemMessage in every case. The receiver can call isShouldScan to choose between
 * scanning and starting.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.common.component.CustomButton;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;

public class NormalPaperItemBean extends BasePaperItemBean
{
    private String title;
	private String teacherName;
	private String endDate;
	private String orderDate;
	private int questionNumber;
	private boolean summerType;
	private boolean shouldScan;

	/**
	 * These fields hold the views found on the most recent bind, and each bind overwrites them.
	 */
	TextView titleView;
	TextView questionNumberView;
	TextView dateView;
	TextView teacherNameView;
	CustomButton startButton;
	View rootView;

	@Override
	public int getLayoutId()
    {
		return R.layout.index_item_normal_paper;
	}

	public boolean isShouldScan()
    {
		return shouldScan;
	}

	public boolean isSummerType()
    {
		return summerType;
	}

	@Override
    public void onBind(@NonNull OpenAdapter adapter, int index, final @NonNull View rootView)
    {
		this.rootView = rootView;
		titleView = rootView.findViewById(R.id.text_title);
		questionNumberView = rootView.findViewById(R.id.text_question_number);
		dateView = rootView.findViewById(R.id.text_date);
		teacherNameView = rootView.findViewById(R.id.text_teacher_name);
		startButton = rootView.findViewById(R.id.button_start);

		if (shouldScan)
        {
			// The size unit is pixels, so the sp value is converted to pixels first. The scan
			// label uses 12sp and the start label 14sp.
			startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(12));
			startButton.setText("扫一扫交卷");
		}
		else
        {
			startButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
			startButton.setText("开始");
		}

		// A null title leaves whatever text the view already has.
		if (title != null)
        {
			titleView.setText(title);
		}

		// The unit depends on summerType. For example, questionNumber 5 shows "5套" when it is true
		// and "5题" when it is false.
		if (summerType)
        {
			questionNumberView.setText(questionNumber + "套");
		}
		else
        {
			questionNumberView.setText(questionNumber + "题");
		}

		// endDate wins over orderDate and uses the primary color, while orderDate is grey. With
		// neither set, the view is GONE and gives up its space.
		if (endDate != null)
        {
			dateView.setVisibility(View.VISIBLE);
			dateView.setTextColor(ResourcesManager.instance().getColor(R.color.colorPrimary));
			dateView.setText(endDate);
		}
		else if (orderDate != null)
        {
			dateView.setVisibility(View.VISIBLE);
			dateView.setTextColor(Color.parseColor("#AAAAAA"));
			dateView.setText(orderDate);
		}
		else
            dateView.setVisibility(View.GONE);

		// With no teacher name, the view is INVISIBLE, so it still holds its space in the layout.
		if (teacherName != null)
        {
			teacherNameView.setVisibility(View.VISIBLE);
			teacherNameView.setText(teacherName);
		}
		else
            teacherNameView.setVisibility(View.INVISIBLE);

	    // The same message is sent whether the button reads scan or start.
	    startButton.setOnClickListener(new View.OnClickListener()
        {
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
                adapter.receiveItemMessage(NormalPaperItemBean.this);
			    SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
        });
    }

	public void setSummerType(boolean summerType)
    {
		this.summerType = summerType;
	}

	public void setEndDate(String endDate)
    {
		this.endDate = endDate;
	}

	public void setOrderDate(String orderDate)
    {
		this.orderDate = orderDate;
	}

	public void setQuestionNumber(int questionNumber)
    {
		this.questionNumber = questionNumber;
	}

	public void setShouldScan(boolean shouldScan)
    {
		this.shouldScan = shouldScan;
	}

	public void setTeacherName(String teacherName)
    {
		this.teacherName = teacherName;
	}

	public void setTitle(String title)
    {
		this.title = title;
	}
}
