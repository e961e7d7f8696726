/*
 * Shows a row of equally weighted text buttons inside a pill-shaped gray container, and after any
 * click only the clicked button carries the selected state. setButtons rebuilds all children from
 * a list of strings and marks the requested index selected. Each button's click handler clears the
 * selection on every button, selects itself, passes its index and text to the listener, and
 * reports the click to the analytics helper. Each RoundedButton switches text color and background
 * through state lists, so a selection change alters its look with no further code.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;

import java.util.ArrayList;
import java.util.List;

public class RoundedSegmentSelectView extends LinearLayout
{
	public interface OnSelectedListener
	{
		void onSelected(int index, String text);
	}

	private List<TextView> buttons;
	private OnSelectedListener listener;

	public RoundedSegmentSelectView(Context context)
	{
		super(context);
		buttons = new ArrayList<>();
		initBackground();
	}

	public void setButtons(List<String> texts, int selected)
	{
		buttons.clear();
		// Drops the previous buttons together with their click handlers before new ones are built.
		removeAllViews();
		for (int i = 0; i < texts.size(); i++)
		{
			final String text = texts.get(i);
			final RoundedButton button = new RoundedButton(getContext());
			button.setText(text);
			addView(button);
			buttons.add(button);
			// Captured per iteration so each handler reports its own index.
			final int position = i;

			button.setOnClickListener(new OnClickListener()
			{
				@Override
				@SensorsDataInstrumented
				public void onClick(View v)
				{
					// Clearing every button first keeps at most one selected after a click.
					for (final TextView tv : RoundedSegmentSelectView.this.buttons)
					{
						tv.setSelected(false);
					}
					button.setSelected(true);

					if (listener != null)
					{
						listener.onSelected(position, text);
					}

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// An index outside the list leaves no button selected.
			if (i == selected)
			{
				button.setSelected(true);
			}
		}
	}

	public void setOnSelectedListener(OnSelectedListener listener)
	{
		this.listener = listener;
	}

	private void initBackground()
	{
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(ResourcesManager.instance().getColor(R.color.gray_button_color));
		gd.setCornerRadius(ResourcesManager.instance().dipToPx(50));
		setBackgroundDrawable(gd);
	}

	class RoundedButton extends TextView
	{
		public RoundedButton(Context context)
		{
			super(context);
			styleButton();
		}

		private void styleButton()
		{
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 on every button shares the row's space equally among them.
			params.weight = 1;
			setLayoutParams(params);
			setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().spToPx(13));
			int p = ResourcesManager.instance().dipToPx(5);
			setPadding(0, p, 0, p);
			setGravity(Gravity.CENTER);
			setSingleLine();
			setEllipsize(TextUtils.TruncateAt.END);

			int[][] states = new int[][]{
				new int[]{android.R.attr.state_selected},
				new int[]{-android.R.attr.state_selected}
			};

			int[] colors = new int[]{
					ResourcesManager.instance().getColor(R.color.main_button_color),
					ResourcesManager.instance().getColor(R.color.text_color_sub)
			};

			ColorStateList colorStateList = new ColorStateList(states, colors);
			setTextColor(colorStateList);

			StateListDrawable drawable = new StateListDrawable();
			GradientDrawable gd = new GradientDrawable();
			gd.setCornerRadius(ResourcesManager.instance().dipToPx(50));
			gd.setColor(ResourcesManager.instance().getColor(R.color.gray_button_color));
			drawable.addState(new int[]{-android.R.attr.state_selected}, gd);
			gd = new GradientDrawable();
			gd.setColor(Color.WHITE);
			// The outline width is 2 raw pixels, not density-scaled like the corner radius.
			gd.setStroke(2, ResourcesManager.instance().getColor(R.color.main_button_color));
			gd.setCornerRadius(ResourcesManager.instance().dipToPx(50));
			drawable.addState(new int[]{android.R.attr.state_selected}, gd);
			setBackgroundDrawable(drawable);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				// Removes any state-change animation so selection changes only the colors.
				setStateListAnimator(null);
			}
		}
	}

}
