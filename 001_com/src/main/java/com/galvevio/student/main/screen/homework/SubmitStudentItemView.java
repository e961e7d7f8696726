/*
 * Draws one row of a submitted-students list: an index on the left, a username filling the middle,
 * and a submission time on the right. The constructor builds the three text views and then colors
 * them. update(studentPaper, index) stores the paper and fills the texts.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.base.util.ScreenUtil;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetHomeWorkBean;

public class SubmitStudentItemView extends LinearLayout
{
	private TextView indexText;
	private TextView usernameText;
	private TextView submitTimeText;
	private GetHomeWorkBean.HomeWorkBean.RowsBean.StudentPapersBean studentPaper;

	public SubmitStudentItemView(Context context)
	{
		super(context);
		createViews();
		applyTextColors();
	}

	/**
	 * Sizes in dp or sp that ScreenUtil converts to pixels before use; createViews reads only some
	 * of them.
	 */
	private static final float VERTICAL_MARGIN_DP = 23;
	private static final float LABEL_TEXT_SIZE = 16;
	private static final float HORIZONTAL_MARGIN_DP = 15;
	private static final float ROW_MIN_HEIGHT = 40;
	private static final float ITEM_TEXT_SIZE = 16;
	private static final float SUB_TEXT_SIZE = 14;

	private void createViews()
	{
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		int dp15 = ScreenUtil.dp2px(getContext(),15);
		indexText = new TextView(getContext());
		LayoutParams LayoutParams1 = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams1.gravity = Gravity.CENTER_VERTICAL;
		LayoutParams1.leftMargin = dp15;
		indexText.setLayoutParams(LayoutParams1);
		// Without font padding, the margins alone set the vertical spacing of each text.
		indexText.setIncludeFontPadding(false);
		indexText.setTextSize(TypedValue.COMPLEX_UNIT_PX,ScreenUtil.sp2px(getContext(),ITEM_TEXT_SIZE));
		usernameText = new TextView(getContext());
		LayoutParams LayoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams2.gravity = Gravity.CENTER_VERTICAL;
		// Weight 1 lets the username take the space between index and time, so a long name
		// ellipsizes at its end and the time stays on screen.
		LayoutParams2.weight = 1;
		LayoutParams2.leftMargin = ResourcesManager.instance().dipToPx(22.5f);
		// The username's 23dp top and bottom margins set the row height, because the other two
		// views wrap content and are centered.
		LayoutParams2.topMargin = LayoutParams2.bottomMargin = ScreenUtil.dp2px(getContext(),VERTICAL_MARGIN_DP);
		usernameText.setLayoutParams(LayoutParams2);
		usernameText.setIncludeFontPadding(false);
		usernameText.setSingleLine();
		usernameText.setEllipsize(TextUtils.TruncateAt.END);
		usernameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), ITEM_TEXT_SIZE));
		submitTimeText = new TextView(getContext());
		LayoutParams LayoutParams3 = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams3.gravity = Gravity.CENTER_VERTICAL;
		LayoutParams3.rightMargin = dp15;
		submitTimeText.setLayoutParams(LayoutParams3);
		submitTimeText.setIncludeFontPadding(false);
		submitTimeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.sp2px(getContext(), SUB_TEXT_SIZE));
		addView(indexText);
		addView(usernameText);
		addView(submitTimeText);
	}

	private void applyTextColors()
	{
		setBackgroundColor(ResourcesManager.instance().getColor(R.color.colorWhite));
		indexText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
		usernameText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_main));
		submitTimeText.setTextColor(ResourcesManager.instance().getColor(R.color.text_color_sub));
	}

	public void update(GetHomeWorkBean.HomeWorkBean.RowsBean.StudentPapersBean studentPaper, int index)
	{
		this.studentPaper = studentPaper;
		// The index is shown exactly as passed, so 3 shows "3"; any numbering offset is the
		// caller's job.
		indexText.setText("" + index);
		usernameText.setText(studentPaper.getUser().getUsername());
		// A null display time clears the text, so a reused row never keeps a previous student's
		// time; otherwise the submit suffix is appended.
		submitTimeText.setText(studentPaper.getUpdate_time_disp() != null ? studentPaper.getUpdate_time_disp() + "提交" : "");
	}
}
