/*
 * Builds, in code, the header card of a paper report: a large rating character with an optional
 * "+" suffix, a help icon, the time spent, the submission time, and a tip row shown while some
 * answers are still unchecked. The constructor creates the views, sets colors and binds the tip
 * click, in that order, so every view field exists before update runs. update(bean) stores the
 * bean, fills the texts and toggles visibility. Taps on the help icon and the tip go to a
 * PaperReportScreen.ItemClickListener supplied through setItemClickListener, and the tip handler
 * reads whichever bean update last stored.
 */
package com.galvevio.student.main.screen.homework;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.service.net.bean.TimeInfoBean;
import com.galvevio.student.util.PaperTypeUtil;
import com.galvevio.student.util.TimeUtil;

public class ReportScoreItemView extends LinearLayout
{
	/**
	 * Receives help-icon and unchecked-tip taps; it stays null until setItemClickListener is
	 * called.
	 */
	private PaperReportScreen.ItemClickListener itemClickListener;
	private TextView scoreText;
	private TextView ratingSuffixText;
	private TextView uncheckTipText;
	private TextView spendText;
	private TextView submitTimeText;
	/**
	 * Last bean given to update; the tip's click handler reads it at tap time rather than
	 * capturing it.
	 */
	private GetPaperReportBean.PaperReportBean reportBean;
	private ImageView levelHelpIcon;

	/**
	 * applyTextColors and bindListeners dereference the views that createViews assigns, so this
	 * call order must be kept.
	 */
	public ReportScoreItemView(Context context)
	{
		super(context);
		createViews();
		applyTextColors();
		bindListeners();
	}

	private void applyTextColors()
	{
		setBackgroundColor(ResourcesManager.instance()
										   .getColor(R.color.colorPrimary));
		scoreText.setTextColor(Color.WHITE);
		spendText.setTextColor(Color.WHITE);
		uncheckTipText.setBackgroundColor(Color.parseColor("#FFF7D9"));
	}

	public void setItemClickListener(PaperReportScreen.ItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	/**
	 * true puts the overtime drawable at the end side of the submission time; false clears all
	 * four compound drawables.
	 */
	public void showSubmitOverTimeFlag(boolean boo){
		if(boo){
			submitTimeText.setCompoundDrawablesWithIntrinsicBounds(null,null, ResourcesManager.instance().getDrawable(R.mipmap.ic_submit_over_time),null);
		} else  {
			submitTimeText.setCompoundDrawablesWithIntrinsicBounds(null,null, null,null);
		}
	}

	/**
	 * The bean is stored before the null check, so when info or paper is null the method returns
	 * with the views still showing the previous call's content.
	 */
	public void update(GetPaperReportBean.PaperReportBean bean)
	{
		this.reportBean = bean;
		GetPaperReportBean.PaperReportBean.InfoBean info = bean.getInfo();
		GetPaperReportBean.PaperReportBean.PaperBean paper = reportBean.getPaper();

		if (info == null || paper == null) return;
		// The tip shows when unchecked open questions exist or when the fill-question check object
		// asks for its button; a null check object counts as false.
		boolean hasUnCheckAnswer = info.isHas_uncheck_open_question()
				|| (info.getCheckFillQuestion() != null && info.getCheckFillQuestion().isShowBtn());
		String submitTime = bean.getInfo().getSubmitTime();
		// TimeUtil reformats the raw submit time into month/day hour:minute; with no submit time
		// the whole row is hidden, not left blank.
		if(submitTime != null){
			String timeStrByFormat = TimeUtil.getTimeStrByFormat(submitTime, "MM/dd HH:mm");
			submitTimeText.setVisibility(VISIBLE);
			submitTimeText.setText("交卷时间："+ timeStrByFormat);
		} else {
			submitTimeText.setVisibility(GONE);
		}

		if (hasUnCheckAnswer)
		{
			uncheckTipText.setVisibility(VISIBLE);
		}
		else
		{
			uncheckTipText.setVisibility(GONE);
		}

		final SpannableStringBuilder builder = new SpannableStringBuilder();

		// Held in a final local so the listener created below passes this call's guide text; each
		// update installs a new listener that replaces the previous one.
		final String ratingGuide = bean.getRating_guide();

		levelHelpIcon.setVisibility(VISIBLE);

		if (levelHelpIcon != null)
		{
			levelHelpIcon.setOnClickListener(new OnClickListener()
			{
				@SensorsDataInstrumented
				@Override
				public void onClick(View v)
				{
					itemClickListener.onLevelDescClick(ratingGuide);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}

		// Only the first character is drawn large, and any longer rating adds the fixed "+" suffix
		// instead of its remaining characters. Example: "A+" shows "A" with the suffix, "B" shows
		// "B" alone, and null or empty hides both views.
		String rating = info.getRating();
		if (!TextUtils.isEmpty(rating))
		{
			if (rating.length() > 1)
			{
				scoreText.setText(rating.substring(0, 1));
				scoreText.setVisibility(VISIBLE);
				ratingSuffixText.setVisibility(VISIBLE);
			}
			else
			{
				scoreText.setText(rating);
				scoreText.setVisibility(VISIBLE);
				ratingSuffixText.setVisibility(GONE);
			}
		}
		else
		{
			scoreText.setVisibility(GONE);
			ratingSuffixText.setVisibility(GONE);
		}

		// With no spend value the label stays visible with nothing after it.
		if (!TextUtils.isEmpty(info.getSpend()))
			spendText.setText(String.format("作业耗时：%s", info.getSpend()));
		else
			spendText.setText("作业耗时：");

		// 模考卷超时交卷判断
		if(PaperTypeUtil.isMockExamType(paper.getType())){
			// Mock exam papers never get the overtime icon; other papers get it only when they
			// carry time info and that info reports the submit time as past expiry, so missing
			// time info also clears it.
			showSubmitOverTimeFlag(false);
		} else {
			TimeInfoBean timeInfoBean = paper.getTimeInfoBean();
			if(timeInfoBean != null){
				if(timeInfoBean.isOverExpiredTimeSubmit(info.getSubmitTime())){
					showSubmitOverTimeFlag(true);
				} else {
					showSubmitOverTimeFlag(false);
				}
			} else {
				showSubmitOverTimeFlag(false);
			}
		}

	}

	/**
	 * Stacks a 125dp-high RelativeLayout, holding the rating, suffix, help icon and a text column,
	 * above the full-width tip row.
	 */
	private void createViews()
	{
		setOrientation(VERTICAL);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		RelativeLayout scoreLayout = new RelativeLayout(getContext());
		scoreLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance()
																														   .dipToPx(125)));
		addView(scoreLayout);
		{
			scoreText = new TextView(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.leftMargin = ResourcesManager.instance().spToPx(51);
			scoreText.setMinHeight(ResourcesManager.instance().spToPx(45));
			scoreText.setLayoutParams(layoutParams);
			scoreText.setSingleLine();
			scoreText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 88);
			// The suffix, help icon and text column are all placed with RIGHT_OF against this id,
			// so it must be set before they are laid out.
			scoreText.setId(R.id.report_screen_item_score);
			scoreText.setTextColor(Color.WHITE);
			scoreLayout.addView(scoreText);
		}

		{
			ratingSuffixText = new TextView(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, scoreText.getId());
			layoutParams.bottomMargin = ResourcesManager.instance()
														.dipToPx(24);
			// The negative margin pulls the "+" 6dp back over the letter's edge, and bottom
			// alignment with a 24dp margin sits it lower than the vertically centered letter.
			layoutParams.leftMargin = -ResourcesManager.instance().dipToPx(6);
			ratingSuffixText.setLayoutParams(layoutParams);
			ratingSuffixText.setSingleLine();
			ratingSuffixText.setEllipsize(TextUtils.TruncateAt.MIDDLE);
			ratingSuffixText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
			ratingSuffixText.setText("+");
			ratingSuffixText.setTextColor(Color.WHITE);
			ratingSuffixText.setVisibility(GONE);
			scoreLayout.addView(ratingSuffixText);
		}

		{
			levelHelpIcon = new ImageView(getContext());
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The icon shares the column right of the rating with the suffix, placed near the top
			// while the suffix sits at the bottom.
			layoutParams.topMargin = ResourcesManager.instance()
													 .spToPx(28);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, scoreText.getId());
			int dp4 = ResourcesManager.instance().dipToPx(4);
			levelHelpIcon.setPadding(dp4, dp4, dp4, dp4);
			levelHelpIcon.setLayoutParams(layoutParams);
			levelHelpIcon.setImageResource(R.mipmap.ic_help_while);
			// Hidden here; update makes it visible.
			levelHelpIcon.setVisibility(GONE);
			scoreLayout.addView(levelHelpIcon);
		}

		{
			// Spend and submission time stack in this column, vertically centered and 52dp right
			// of the rating.
			LinearLayout linearLayout = new LinearLayout(getContext());
			linearLayout.setOrientation(VERTICAL);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.addRule(RelativeLayout.RIGHT_OF, scoreText.getId());
			layoutParams.leftMargin = ResourcesManager.instance()
													  .dipToPx(52);
			linearLayout.setLayoutParams(layoutParams);
			scoreLayout.addView(linearLayout);
			{
				spendText = new TextView(getContext());
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				spendText.setLayoutParams(layoutParams1);
				spendText.setSingleLine();
				spendText.setEllipsize(TextUtils.TruncateAt.END);
				spendText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				spendText.setTextColor(Color.WHITE);
				linearLayout.addView(spendText);
			}

			{
				submitTimeText = new TextView(getContext());
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams1.topMargin = ResourcesManager.instance().dipToPx(8);
				submitTimeText.setLayoutParams(layoutParams1);
				submitTimeText.setTextColor(Color.WHITE);
				submitTimeText.setSingleLine();
				submitTimeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				// Gap between the submission text and the overtime drawable that
				// showSubmitOverTimeFlag attaches.
				submitTimeText.setCompoundDrawablePadding(ResourcesManager.instance().dipToPx(7));
				linearLayout.addView(submitTimeText);
			}
		}


		{
			uncheckTipText = new TextView(getContext());
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			uncheckTipText.setLayoutParams(layoutParams1);
			uncheckTipText.setTextColor(Color.parseColor("#FFA754"));
			// spToPx already yields pixels, so the unit here is PX rather than the DIP used for
			// the sizes above.
			uncheckTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(14));
			int dp10 = ResourcesManager.instance().dipToPx(15);
			int dp11 = ResourcesManager.instance().dipToPx(11);
			// Gives 15dp horizontal and 11dp vertical padding.
			uncheckTipText.setPadding(dp10, dp11, dp10, dp11);
			uncheckTipText.setSingleLine();
			uncheckTipText.setEllipsize(TextUtils.TruncateAt.END);
			uncheckTipText.setText("还有部分题目老师未批改，批改后分数会更新");
			uncheckTipText.setVisibility(GONE);
			addView(uncheckTipText);
		}
	}

	/**
	 * Bound once in the constructor; the handler checks the listener, the stored bean and its info
	 * because a tap can come before setItemClickListener or update.
	 */
	private void bindListeners()
	{
		uncheckTipText.setOnClickListener(new OnClickListener()
		{
			@SensorsDataInstrumented
			@Override
			public void onClick(View v)
			{
				if (itemClickListener != null && reportBean != null && reportBean.getInfo() != null)
				{
					itemClickListener.onHasUnCheckAnswerQuesTipOnClick(reportBean.getInfo());
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Returns true only when the fill and select lists are null or empty and the open list has
	 * items; a null bean or question gives false. Example: fill empty, select null, open with two
	 * entries gives true.
	 */
	private boolean hasOnlyOpenQuestions(GetPaperReportBean.PaperReportBean bean)
	{
		if (bean != null)
		{
			GetPaperReportBean.PaperReportBean.QuestionBean question = bean.getQuestion();
			if (question == null)
			{
				return false;
			}
			if (question.getQuestion_fill() != null && !question.getQuestion_fill()
																	.isEmpty())
			{
				return false;
			}
			if (question.getQuestion_select() != null && !question.getQuestion_select()
																  .isEmpty())
			{
				return false;
			}
			if (question.getQuestion_open() != null && !question.getQuestion_open()
																.isEmpty())
			{
				return true;
			}
		}
		return false;
	}
}
