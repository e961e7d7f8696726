/*
 * A horizontal row of equal-width text buttons with one selected at a time, styled from a
 * ColorsModel. setButtons rebuilds the children, and each button gets a text colour list and a
 * background keyed on the selected state, so calling setSelected is enough to restyle it. Clicks,
 * reset and setIndexSelect move the selection within itemViews. Clicks and reset notify the
 * listener; setIndexSelect does not. Colours are read only while buttons are built, so
 * setColorsModel must come before setButtons for the buttons to pick them up.
 */
package com.galvevio.student.main.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.ui.helper.ResourcesManager;

import java.util.ArrayList;
import java.util.List;

public class SegmentSelectView extends LinearLayout {

	/**
	 * Corner radius of 4dp in pixels, used for the outline of the whole view and for the outer
	 * corners of the first and last buttons.
	 */
	private int cornerRadius = ResourcesManager.instance().dipToPx(4f);

	/**
	 * Same order as the child views, so indexOf gives a button's on-screen position.
	 */
	private List<ItemView> itemViews;

	/**
	 * The button currently shown as selected; setButtons clears it and then points it at the first
	 * new button.
	 */
	private View selectedView;

	/**
	 * initState fills this with defaults: black background and white text when normal, white
	 * background and black text when selected.
	 */
	private ColorsModel colorsModel;

	private OnSelectChangedListener listener;

	class ItemView extends TextView {
		public ItemView(Context context) {
			super(context);
		}
	}

	public interface OnSelectChangedListener {
		void onSelectChanged(int index, String text);
	}

	public static class ColorsModel {
		private int normalBgColor;
		private int selectedBgColor;
		private int normalTextColor;
		private int selectTextColor;

		public int getNormalBgColor() {
			return normalBgColor;
		}

		public int getNormalTextColor() {
			return normalTextColor;
		}

		public int getSelectTextColor() {
			return selectTextColor;
		}

		public int getSelectedBgColor() {
			return selectedBgColor;
		}

		public void setNormalBgColor(int normalBgColor) {
			this.normalBgColor = normalBgColor;
		}

		public void setNormalTextColor(int normalTextColor) {
			this.normalTextColor = normalTextColor;
		}

		public void setSelectTextColor(int selectTextColor) {
			this.selectTextColor = selectTextColor;
		}

		public void setSelectedBgColor(int selectedBgColor) {
			this.selectedBgColor = selectedBgColor;
		}
	}

	public SegmentSelectView(Context context) {
		super(context);
		initState();
	}

	/**
	 * Outline for the whole row: a 2px stroke in the selected background colour with no fill, so
	 * the buttons' own fills show through.
	 */
	private Drawable getBgDrawable() {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setStroke(2, colorsModel.getSelectedBgColor());
		gradientDrawable.setCornerRadius(cornerRadius);
		return gradientDrawable;
	}

	/**
	 * Moves the selection back to the first button and notifies the listener with index 0. With no
	 * buttons it only clears the old selection's state and leaves selectedView unchanged.
	 */
	public void reset() {

		if (selectedView != null) {
			selectedView.setSelected(false);
		}

		if (!itemViews.isEmpty()) {
			selectedView = itemViews.get(0);
			selectedView.setSelected(true);
			if (null != listener) {
				listener.onSelectChanged(itemViews.indexOf(selectedView), ((ItemView) selectedView).getText().toString());
			}
		}

	}

	public void setButtons(String... texts) {
		// Drop the old selection and children before rebuilding, so indexOf never looks at buttons
		// from an earlier call.
		this.selectedView = null;
		this.itemViews.clear();
		removeAllViews();
		for (int i = 0; i < texts.length; i++) {
			final String text = texts[i];
			final TextView selectedItem = new ItemView(getContext());
			// With MATCH_PARENT width and weight 1 on every button, the row is split into equal
			// shares.
			LinearLayout.LayoutParams selectedItemLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			selectedItemLayoutParams.weight = 1;
			selectedItem.setLayoutParams(selectedItemLayoutParams);
			selectedItem.setText(text);
			selectedItem.setGravity(Gravity.CENTER);

			// The state list matches the first entry that fits: selected gives the select text
			// colour, anything else gives the normal one.
			int[][] checkableStates = new int[][]{

					new int[]{android.R.attr.state_selected},
					new int[]{-android.R.attr.state_selected}
			};

			int[] colors = new int[]{
					colorsModel.getSelectTextColor(),
					colorsModel.getNormalTextColor()
			};
			ColorStateList colorStateList = new ColorStateList(checkableStates, colors);
			selectedItem.setTextColor(colorStateList);

			StateListDrawable bgDrawable = new StateListDrawable();
			GradientDrawable normalDrawable = new GradientDrawable();
			normalDrawable.setColor(colorsModel.getNormalBgColor());
			// The normal state is also stroked in the selected colour, so the border stays visible
			// around unselected segments.
			normalDrawable.setStroke(2, colorsModel.getSelectedBgColor());
			GradientDrawable selectedDrawable = new GradientDrawable();
			selectedDrawable.setColor(colorsModel.getSelectedBgColor());
			selectedDrawable.setStroke(2, colorsModel.getSelectedBgColor());


			// The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left.
			// The first button rounds 0,1 and 6,7, which are its left corners. The last button
			// rounds 2 to 5, which are its right corners. Middle buttons stay square. A single
			// button takes the i == 0 branch, so only its left corners are rounded.
			float[] cornerRadii = new float[8];
			if (i == 0) {
				cornerRadii[0] = cornerRadius;
				cornerRadii[1] = cornerRadius;

				cornerRadii[6] = cornerRadius;
				cornerRadii[7] = cornerRadius;
			} else if (i == texts.length - 1) {
				cornerRadii[2] = cornerRadius;
				cornerRadii[3] = cornerRadius;

				cornerRadii[4] = cornerRadius;
				cornerRadii[5] = cornerRadius;
			}
			normalDrawable.setCornerRadii(cornerRadii);
			selectedDrawable.setCornerRadii(cornerRadii);

			bgDrawable.addState(new int[]{-android.R.attr.state_selected}, normalDrawable);
			bgDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);

			selectedItem.setBackgroundDrawable(bgDrawable);

			selectedItem.setOnClickListener(new OnClickListener() {
				@Override
				@SensorsDataInstrumented
				public void onClick(View v) {
					// Clear the previous button first so only the clicked one is drawn as
					// selected. A click on the already selected button still notifies the
					// listener.
					if (selectedView != null) {
						selectedView.setSelected(false);
					}
					v.setSelected(true);
					selectedView = v;
					if (null != listener) {
						listener.onSelectChanged(itemViews.indexOf(selectedView), ((ItemView) v).getText().toString());
					}
					// Reports the click to the analytics SDK after the listener has run.
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// The first button starts out selected, but the listener is not called here.
			if (i == 0) {
				selectedItem.setSelected(true);
				selectedView = selectedItem;
			}

			addView(selectedItem);

			itemViews.add((ItemView) selectedItem);
		}
	}

	/**
	 * Also redraws the outer outline, but buttons that already exist keep the colours they were
	 * built with.
	 */
	public void setColorsModel(ColorsModel colorsModel) {
		this.colorsModel = colorsModel;
		setBackgroundDrawable(getBgDrawable());
	}

	/**
	 * Deselects every button and then selects the one at index, without calling the listener. An
	 * index outside 0..size-1 makes List.get throw.
	 */
	public void setIndexSelect(int index) {

		for (ItemView itemView : itemViews) {
			itemView.setSelected(false);
		}

		selectedView = itemViews.get(index);
		selectedView.setSelected(true);
	}

	public void setOnSelectChangedListener(OnSelectChangedListener listener) {
		this.listener = listener;
	}

	private void initState() {
		itemViews = new ArrayList<>();
		colorsModel = new ColorsModel();
		colorsModel.setNormalBgColor(0xFF000000);
		colorsModel.setSelectedBgColor(0xFFFFFFFF);
		colorsModel.setNormalTextColor(0xFFFFFFFF);
		colorsModel.setSelectTextColor(0xFF000000);
	}

}
