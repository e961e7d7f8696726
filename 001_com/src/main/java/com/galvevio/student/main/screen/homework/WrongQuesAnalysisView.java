/*
 * Shows the wrong-question reason section of a paper report: a title with the unmarked count, one
 * row per reason listing its question numbers, and a prompt row used when no wrong question has a
 * reason. update(bean) chooses between the list and the prompt by comparing the unmarked count
 * with the wrong count, and rebuilds the list in the list case. The inner TitleView,
 * NoFlagWrongQuesView and WrongReasonItemView are built in code, and prompt taps are forwarded to
 * the listener together with the last bean given to update.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.AlignTextView;
import com.galvevio.student.service.net.bean.GetPaperReportBean;

import java.util.Collections;
import java.util.Comparator;

public class WrongQuesAnalysisView extends LinearLayout
{
	private TitleView titleView;
	private LinearLayout listContainer;
	private NoFlagWrongQuesView noFlagView;
	private PaperReportScreen.ItemClickListener itemClickListener;
	private GetPaperReportBean.PaperReportBean.WrongQuestionBean wrongQuestionBean;
	/**
	 * Dot colors assigned by row position after sorting; the final entry is kept for the type -1
	 * row.
	 */
	private int[] reasonColors = new int[]{
			Color.parseColor("#FF716D"),
			Color.parseColor("#FF846A"),
			Color.parseColor("#FF9468"),
			Color.parseColor("#FFA869"),
			Color.parseColor("#FFBA67"),
			Color.parseColor("#FFD166"),
			Color.parseColor("#FFDC8C"),
			Color.parseColor("#E1E2E2"), // 没归到任何类别的颜色
	};


	/**
	 * initComponent must run first, since initTheme and bindNoFlagClick use the views it creates.
	 */
	public WrongQuesAnalysisView(Context context)
	{
		super(context);
		initComponent();
		initTheme();
		bindNoFlagClick();
	}

	/**
	 * Full-width 1px line under the title.
	 */
	private View getDivideLine()
	{
		View view = new View(getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1));
		view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
		return view;
	}

	/**
	 * 1px line inset 15dp on both sides, used between reason rows.
	 */
	private View getMarginDivideLine()
	{
		View view = new View(getContext());
		ViewGroup.LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				1);
		((LayoutParams) layoutParams).leftMargin = ResourcesManager.instance().dipToPx(15);
		((LayoutParams) layoutParams).rightMargin = ResourcesManager.instance().dipToPx(15);
		view.setLayoutParams(layoutParams);
		view.setBackgroundColor(ResourcesManager.instance().getColor(R.color.divide_line_color));
		return view;
	}

	/**
	 * Empty 12dp spacer above the title with no background of its own.
	 */
	private View getTopDivide(){
		View view = new View(getContext());
		ViewGroup.LayoutParams layoutParams = new LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ResourcesManager.instance().dipToPx(12));
		view.setLayoutParams(layoutParams);
		return view;
	}

	public void initComponent()
	{
		setOrientation(VERTICAL);
		titleView = new TitleView(getContext());
		listContainer = new LinearLayout(getContext());
		listContainer.setOrientation(VERTICAL);
		noFlagView = new NoFlagWrongQuesView(getContext());
		// Child order is spacer, title, line, list, prompt; update only toggles the list and the
		// prompt.
		addView(getTopDivide());
		addView(titleView);
		addView(getDivideLine());
		addView(listContainer);
		addView(noFlagView);
	}

	public void initTheme()
	{
		listContainer.setBackgroundColor(Color.WHITE);
		titleView.getTitleName()
				 .setText("错题原因分析");
	}

	public void setItemClickListener(PaperReportScreen.ItemClickListener l)
	{
		this.itemClickListener = l;
	}

	public void update(GetPaperReportBean.PaperReportBean.WrongQuestionBean wrongQuestionBean)
	{
		this.wrongQuestionBean = wrongQuestionBean;
		// Equal counts mean no wrong question has a reason, including when both are 0. Example: 4
		// wrong and 4 unmarked shows the prompt; 4 wrong and 1 unmarked shows the list.
		if (wrongQuestionBean.getNot_mark_count() == wrongQuestionBean.getWrong_question_count())
		{
			//全部都是未标记错误
			listContainer.setVisibility(GONE);
			noFlagView.setVisibility(VISIBLE);
		}
		else
		{
			noFlagView.setVisibility(GONE);
			listContainer.setVisibility(VISIBLE);
			renderWrongTypes(wrongQuestionBean);
		}
		// The unmarked count is shown in both branches.
		titleView.countText.setText("尚未标记：" + wrongQuestionBean.getNot_mark_count() + "题");
	}

	/**
	 * The handler reads the field at tap time, so it passes the bean from the latest update, or
	 * null before any update.
	 */
	private void bindNoFlagClick()
	{
		noFlagView.setOnClickListener(new OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				if (itemClickListener != null)
					itemClickListener.onNoFlagWrongQuesReasonClick(wrongQuestionBean);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	private void renderWrongTypes(GetPaperReportBean.PaperReportBean.WrongQuestionBean wrongQuestionBean)
	{
		// Clearing first keeps repeated updates from stacking duplicate rows.
		listContainer.removeAllViews();
		// Sorts the bean's own list in place by ascending count, so its order changes for the
		// caller too, and row colors follow this sorted order.
		Collections.sort(wrongQuestionBean.getWrong_types(), new Comparator<GetPaperReportBean.PaperReportBean.WrongQuestionBean.WrongTypesBean>()
		{
			@Override
			public int compare(GetPaperReportBean.PaperReportBean.WrongQuestionBean.WrongTypesBean o1, GetPaperReportBean.PaperReportBean.WrongQuestionBean.WrongTypesBean o2)
			{
				return o1.getCount() - o2.getCount();
			}
		});
		for (int i = 0, len1 = wrongQuestionBean.getWrong_types().size(); i < len1; ++i)
		{
			GetPaperReportBean.PaperReportBean.WrongQuestionBean.WrongTypesBean typesBean = wrongQuestionBean.getWrong_types()
																											  .get(i);

			StringBuilder quesNumStr = new StringBuilder();

			// Joins the numbers with "/" and wraps them in the 第…题 pattern. Example: [2, 5, 7]
			// gives "第2/5/7题", [3] gives "第3题", and an empty list leaves the text empty.
			for (int j = 0, length = typesBean.getQuestion_no()
											  .size(); j < length; ++j)
			{
				int questionNo = typesBean.getQuestion_no()
										  .get(j);
				if (j == 0)
				{
					if (j == length - 1)
						quesNumStr.append("第" + questionNo + "题");
					else
						quesNumStr.append("第" + questionNo + "/");
				}
				else
				{
					if (j == length - 1)
						quesNumStr.append(questionNo + "题");
					else
						quesNumStr.append(questionNo + "/");
				}
			}

			WrongReasonItemView wrongReasonItemView = new WrongReasonItemView(getContext());

			// Type -1 always takes the last color whatever its position; other types take the
			// color at their sorted index i.
			if (typesBean.getType() == -1)
			{
				wrongReasonItemView.setIconColor(reasonColors[reasonColors.length - 1]);
			}
			else
			{
				wrongReasonItemView.setIconColor(reasonColors[i]);
			}

			wrongReasonItemView.getReasonText()
							   .setText(typesBean.getType_name() + ": ");
			wrongReasonItemView.getQuesNum()
							   .setText(quesNumStr);
			listContainer.addView(wrongReasonItemView);
			// Separators go only between rows, never after the last one.
			if (i < len1 - 1)
				listContainer.addView(getMarginDivideLine());
		}
	}

	/**
	 * Title row that adds a right-side count text to what CommonTitle provides.
	 */
	class TitleView extends CommonTitle
	{
		/**
		 * Written directly by the outer update through this field.
		 */
		private TextView countText;


		public TitleView(Context context)
		{
			super(context);
			initView();
		}

		private void initView()
		{
			countText = new TextView(getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.rightMargin = ResourcesManager.instance()
													   .dipToPx(15);
			countText.setLayoutParams(layoutParams);
			countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance()
																			   .spToPx(14));
			countText.setTextColor(ResourcesManager.instance()
												   .getColor(R.color.text_color_sub));
			addView(countText);
		}
	}

	/**
	 * Fixed 50dp row with a weighted tip text and a right arrow; the outer class makes the whole
	 * row tappable.
	 */
	class NoFlagWrongQuesView extends LinearLayout
	{
		private TextView tipText;
		private ImageView arrowIcon;

		public NoFlagWrongQuesView(Context context)
		{
			super(context);
			createViews();
			bindContent();
		}

		private void createViews()
		{
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ResourcesManager.instance().dipToPx(50)));
			tipText = new TextView(getContext());
			LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Weight 1 makes the text take the free width, pushing the arrow to the right edge.
			layoutParams.weight = 1;
			layoutParams.gravity = Gravity.CENTER_VERTICAL;
			layoutParams.leftMargin = ResourcesManager.instance()
													  .dipToPx(15);
			layoutParams.rightMargin = ResourcesManager.instance()
													   .dipToPx(15);
			tipText.setLayoutParams(layoutParams);
			tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance()
																			.spToPx(14));
			tipText.setSingleLine();
			tipText.setEllipsize(TextUtils.TruncateAt.END);

			arrowIcon = new ImageView(getContext());
			LayoutParams layoutParams1 = new LayoutParams(ResourcesManager.instance()
																		  .dipToPx(7.5f),
					ResourcesManager.instance()
									.dipToPx(13));
			layoutParams1.gravity = Gravity.CENTER_VERTICAL;
			layoutParams1.rightMargin = ResourcesManager.instance()
														.dipToPx(15);
			arrowIcon.setLayoutParams(layoutParams1);
			// FIT_XY stretches the arrow image to its fixed 7.5dp by 13dp box.
			arrowIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			addView(tipText);
			addView(arrowIcon);
		}

		private void bindContent()
		{
			setBackgroundColor(Color.WHITE);
			tipText.setTextColor(ResourcesManager.instance()
												 .getColor(R.color.text_color_sub));
			tipText.setText("你还没有标记错题，点击前往标记错题");
			arrowIcon.setImageDrawable(ResourcesManager.instance()
													   .getDrawable(R.mipmap.ic_arrow_right));
		}
	}

	/**
	 * One reason row: the reason name with a colored dot at its start, followed by the question
	 * numbers.
	 */
	class WrongReasonItemView extends LinearLayout
	{
		private TextView reasonText;
		private AlignTextView quesNumText;

		public WrongReasonItemView(Context context)
		{
			super(context);
			createViews();
			applyTextColors();
		}

		private void createViews()
		{
			reasonText = new TextView(getContext());
			LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = layoutParams.bottomMargin = ResourcesManager.instance()
																				 .dipToPx(15);
			layoutParams.leftMargin = ResourcesManager.instance()
													  .dipToPx(15);
			reasonText.setLayoutParams(layoutParams);
			reasonText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance()
																			   .spToPx(16));
			reasonText.setGravity(Gravity.CENTER_VERTICAL);

			quesNumText = new AlignTextView(getContext());
			LayoutParams layoutParams1 = new LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams1.topMargin = layoutParams1.bottomMargin = ResourcesManager.instance()
																				   .dipToPx(15);
			layoutParams1.rightMargin = ResourcesManager.instance()
														.dipToPx(15);
			quesNumText.setLayoutParams(layoutParams1);
			quesNumText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance()
																				.spToPx(16));
			addView(reasonText);
			addView(quesNumText);
		}

		private void applyTextColors()
		{
			reasonText.setTextColor(ResourcesManager.instance()
													.getColor(R.color.text_color_main));
			quesNumText.setTextColor(ResourcesManager.instance()
													 .getColor(R.color.text_color_sub));
		}

		public TextView getQuesNum()
		{
			return quesNumText;
		}

		public TextView getReasonText()
		{
			return reasonText;
		}

		/**
		 * setCompoundDrawables draws with the drawable's own bounds, so they are set from the 7sp
		 * size first; each call builds a fresh oval and replaces the old one.
		 */
		public void setIconColor(int iconColor)
		{
			GradientDrawable shapeDrawable = new GradientDrawable();
			shapeDrawable.setColor(iconColor);
			shapeDrawable.setShape(GradientDrawable.OVAL);
			int size = ResourcesManager.instance()
									   .spToPx(7);
			shapeDrawable.setSize(size, size);
			shapeDrawable.setBounds(0, 0, shapeDrawable.getMinimumWidth(), shapeDrawable.getMinimumHeight());
			reasonText.setCompoundDrawables(shapeDrawable, null, null, null);
			reasonText.setCompoundDrawablePadding(ResourcesManager.instance()
																  .dipToPx(6));
		}
	}
}
