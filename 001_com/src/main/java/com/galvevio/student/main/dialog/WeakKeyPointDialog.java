/*
 * Lists the key points a plan marks as weak: each row shows a mastery percentage and a practice
 * button, under a title, a count summary and a close icon. update copies the incoming points into
 * the single list the adapter reads, stores the plan ID, then refreshes the rows and the summary.
 * While binding, InnerAdapter writes each row position into its button's tag. A tap reads the tag
 * back and sends message 196 with that key point and the plan ID to the observer. The close icon
 * only dismisses.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.MiniCutoutButton;
import com.galvevio.student.service.net.bean.ImprovePlan;
import com.galvevio.student.util.DrawableUtil;

import java.util.ArrayList;
import java.util.List;

public class WeakKeyPointDialog extends Dialog implements SszViewContract
{

	private FrameLayout rootLayout;
	private ImageView closeIcon;
	private TextView titleView;

	private TextView summaryView;
	private RecyclerView keypointList;
	private InnerAdapter adapter;

	/**
	 * The adapter and every row read this one list, so it is refilled in place and never replaced.
	 */
	private List<ImprovePlan.Keypoint> keypoints = new ArrayList<>();
	/**
	 * Sent with every row tap. It stays null until update is called with a non-null list.
	 */
	private String planId;

	private Context context;
	private IObserver observer;

	public WeakKeyPointDialog(Context context, IObserver observer)
	{
		super(context);

		this.context = context;
		this.observer = observer;

		initComponent();
		initTheme();
		initListener();
	}

	@Override
	public void initComponent()
	{
		// Called before setContentView, as Android requires for window feature requests.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(true);

		rootLayout = new FrameLayout(context);
		rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		closeIcon = new ImageView(context);
		int closeIconSizePx = ResourcesManager.instance().dipToPx(23);
		FrameLayout.LayoutParams closeIconParams = new FrameLayout.LayoutParams(closeIconSizePx, closeIconSizePx);
		closeIconParams.gravity = Gravity.RIGHT;
		closeIconParams.topMargin = ResourcesManager.instance().dipToPx(15);
		closeIconParams.rightMargin = ResourcesManager.instance().dipToPx(15);
		closeIcon.setLayoutParams(closeIconParams);

		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams contentLayoutLpes = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The close icon and this column share the FrameLayout and overlap: the icon sits
		// top-right, and the column starts 32dp down.
		contentLayoutLpes.topMargin = ResourcesManager.instance().dipToPx(32);
		contentLayout.setLayoutParams(contentLayoutLpes);

		titleView = new TextView(context);
		LinearLayout.LayoutParams titleViewLpes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleViewLpes.gravity = Gravity.CENTER_HORIZONTAL;
		titleView.setLayoutParams(titleViewLpes);

		summaryView = new TextView(context);
		LinearLayout.LayoutParams summaryViewLpes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		summaryViewLpes.topMargin = ResourcesManager.instance().dipToPx(10);
		summaryViewLpes.leftMargin = ResourcesManager.instance().dipToPx(20);
		summaryViewLpes.gravity = Gravity.LEFT;
		summaryView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14));
		summaryView.setTextColor(Color.parseColor("#AAAAAA"));
		summaryView.setLayoutParams(summaryViewLpes);


		keypointList = new RecyclerView(context);
		// Each row, including the last, gets a 25dp gap below it from InnerItemDecoration.
		keypointList.addItemDecoration(new InnerItemDecoration());
		keypointList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
		LinearLayout.LayoutParams keypointListLlpes = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		keypointListLlpes.topMargin = ResourcesManager.instance().dipToPx(10);
		keypointList.setLayoutParams(keypointListLlpes);
		adapter = new InnerAdapter();
		keypointList.setAdapter(adapter);


		contentLayout.addView(titleView);
		contentLayout.addView(summaryView);
		contentLayout.addView(keypointList);

		rootLayout.addView(closeIcon);
		rootLayout.addView(contentLayout);

		setContentView(rootLayout);

		getWindow().setLayout(ResourcesManager.instance().dipToPx(311),	ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	public void initListener()
	{
		closeIcon.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void initTheme()
	{
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));
		titleView.setTextColor(Color.parseColor("#444444"));
		titleView.getPaint().setFakeBoldText(true);

		setCloseIcon(R.mipmap.ic_close_gray);
	}

	@Override
	public void initLanguage()
	{

	}

	public WeakKeyPointDialog setCloseIcon(int resID)
	{
		closeIcon.setImageResource(resID);
		return this;
	}

	public WeakKeyPointDialog setTitleText(String text)
	{
		titleView.setText(text);
		return this;
	}

	public void update(List<ImprovePlan.Keypoint> keypoints, String planId)
	{
		// A null list is ignored entirely, leaving the old rows and plan ID in place. An empty
		// list clears the rows and shows a count of 0.
		if (keypoints != null)
		{
			this.planId = planId;
			// Clearing and refilling the shared list keeps the adapter bound to it. The caller's
			// list is copied, so later changes to it do not reach the rows.
			this.keypoints.clear();
			this.keypoints.addAll(keypoints);
			adapter.notifyDataSetChanged();
			// The count comes from the copied list, e.g. three key points put 3 into the sentence.
			summaryView.setText(String.format("以下%d个知识点需要提高:", this.keypoints.size()));
		}
	}

	private class InnerItemDecoration extends RecyclerView.ItemDecoration
	{
		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
		{
			outRect.set(0, 0, 0, ResourcesManager.instance().dipToPx(25));
		}
	}

	private class InnerViewHolder extends RecyclerView.ViewHolder
	{
		InnerView innerView;

		public InnerViewHolder(InnerView itemView)
		{
			super(itemView);
			this.innerView = itemView;
		}
	}

	/**
	 * One row: on the left, a column with a coloured dot, the title and a score line; on the
	 * right, the action button, overlaid in the same FrameLayout.
	 */
	private class InnerView extends FrameLayout implements SszViewContract, View.OnClickListener
	{
		TextView nameView;
		TextView scoreView;
		MiniCutoutButton actionButton;

		public InnerView(Context context)
		{
			super(context);

			initComponent();
			initTheme();
			initListener();
		}

		@Override
		public void initComponent()
		{
			LinearLayout lineLayout = new LinearLayout(context);
			lineLayout.setOrientation(LinearLayout.VERTICAL);
			FrameLayout.LayoutParams keypointViewLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lineLayout.setLayoutParams(keypointViewLp);

			LinearLayout nameLineLayout = new LinearLayout(context);
			nameLineLayout.setOrientation(LinearLayout.HORIZONTAL);
			nameLineLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			ImageView indPoint = new ImageView(context);
			int indPointSize = ResourcesManager.instance().dipToPx(9);
			LinearLayout.LayoutParams indPointLp = new LinearLayout.LayoutParams(indPointSize, indPointSize);
			indPointLp.gravity = Gravity.CENTER_VERTICAL;
			indPointLp.leftMargin = ResourcesManager.instance().dipToPx(20);
			indPoint.setLayoutParams(indPointLp);
			indPoint.setBackgroundDrawable(DrawableUtil.getCircleCornerDrawable(ResourcesManager.instance().getColor(R.color.colorPrimary), ResourcesManager.instance().dipToPx(90)));

			nameView = new TextView(context);
			nameView.setGravity(Gravity.LEFT);
			nameView.setMaxEms(12);
			// The fixed 152.5dp title width fits the button. 20dp dot margin + 9dp dot + 7dp gap +
			// 152.5dp is 188.5dp, which is under the 211dp left of the 311dp window after the 80dp
			// button and its 20dp margin.
			LinearLayout.LayoutParams nameViewLlpes = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(152.5f), ViewGroup.LayoutParams.WRAP_CONTENT);
			nameViewLlpes.leftMargin = ResourcesManager.instance().dipToPx(7);
			nameView.setLayoutParams(nameViewLlpes);


			scoreView = new TextView(context);
			LinearLayout.LayoutParams scoreViewLlpes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			scoreViewLlpes.topMargin = ResourcesManager.instance().dipToPx(6);
			// 36dp is the 20dp dot margin plus the 9dp dot plus the 7dp title margin, so the score
			// line starts directly under the title text.
			scoreViewLlpes.leftMargin = ResourcesManager.instance().dipToPx(36);
			scoreViewLlpes.gravity = Gravity.LEFT;
			scoreView.setLayoutParams(scoreViewLlpes);

			actionButton = new MiniCutoutButton(context, 1);
			FrameLayout.LayoutParams actionButtonLp = new FrameLayout.LayoutParams(ResourcesManager.instance().dipToPx(80), ResourcesManager.instance().dipToPx(32));
			// Right-aligned and vertically centred, so the button sits beside both lines of the
			// row.
			actionButtonLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			actionButtonLp.rightMargin = ResourcesManager.instance().dipToPx(20);
			actionButton.setLayoutParams(actionButtonLp);

			nameLineLayout.addView(indPoint);
			nameLineLayout.addView(nameView);
			lineLayout.addView(nameLineLayout);
			lineLayout.addView(scoreView);

			addView(lineLayout);
			addView(actionButton);
		}

		@Override
		public void initTheme()
		{
			nameView.setTextColor(Color.parseColor("#444444"));
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14));

			scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(14));
		}

		@Override
		public void initLanguage()
		{

		}

		@Override
		public void initListener()
		{
			// The row is its own listener and handles taps in onClick below.
			actionButton.setOnClickListener(this);
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v)
		{
			// the button's tag holds the item position
			int pos = (int) v.getTag();

			// The key point goes under key 134 and the plan ID under 21. The cargo is released as
			// soon as handleMessage returns. The tag is rewritten on every bind, so a recycled row
			// reports its current position.
			Cargo cargo = Cargo.obtain();
			cargo.put(134, keypoints.get(pos));
			cargo.put(21, planId);
			observer.handleMessage(196, cargo, null);
			cargo.release();
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	private class InnerAdapter extends RecyclerView.Adapter<InnerViewHolder>
	{
		@Override
		public int getItemCount()
		{
			// The row count follows the shared list that update refills.
			return keypoints.size();
		}

		@Override
		public void onBindViewHolder(InnerViewHolder holder, int position)
		{
			ImprovePlan.Keypoint keypointInfo = keypoints.get(position);
			holder.innerView.nameView.setText(keypointInfo.getTitle());

			// Mastery is force divided by total force, rounded to a whole percent. For example,
			// force 2 of total 3 gives 66.67, shown as 67. A total of 0 makes the division NaN,
			// which Math.round turns into 0.
			float total = keypointInfo.getTotal_force();
			float answeredForce = keypointInfo.getForce();
			int percentage = Math.round(answeredForce / total * 100);

			holder.innerView.scoreView.setText(buildHighlightText(String.format("掌握度：%d%%", percentage)));
			holder.innerView.actionButton.setTag(position);
			// The button label uses the same rounded percentage as the score text.
			holder.innerView.actionButton.setText(getPracticeLabel(percentage));
		}

		private CharSequence buildHighlightText(String text)
		{
			SpannableStringBuilder ssb = new SpannableStringBuilder(text);
			int color = Color.parseColor("#AAAAAA");
			// Indices 0 to 3, the three label characters, turn grey, and the full-width colon at
			// index 3 keeps the default colour. From index 4 to the end, the number and percent
			// sign use the primary colour. For 67 the string has 7 characters, so indices 4 to 6
			// are highlighted.
			ssb.setSpan(new ForegroundColorSpan(color), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			int highlightColor = ResourcesManager.instance().getColor(R.color.colorPrimary);
			ssb.setSpan(new ForegroundColorSpan(highlightColor), 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			return ssb;
		}

		@Override
		public InnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Each holder gets a new full-width InnerView, so the button's right gravity lines up
			// with the list's right edge.
			InnerView view = new InnerView(parent.getContext());
			view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			InnerViewHolder viewHolder = new InnerViewHolder(view);
			return viewHolder;
		}

		// 100%：完成练习；80%~99%：巩固练习；其余：开始练习
		private String getPracticeLabel(int masteryDegree)
		{
			// Only exactly 100 gets the first label. Anything over 100 or under 80 gets the last,
			// e.g. force 11 of total 10 rounds to 110.
			if (masteryDegree == 100)
			{
				return "完成练习";
			} else if (masteryDegree >= 80 && masteryDegree < 100)
			{
				return "巩固练习";
			} else
			{
				return "开始练习";
			}
		}

	}
}
