/*
 * Shows action buttons in a horizontal row and reports each tap to a BottomBarListener as the
 * button's action id. The constructor adds the LinearLayout container before calling initExtra, so
 * a subclass overriding initExtra can use container. setActionButtons replaces the container's
 * children, gives each button an equal share of width and sets this bar as its click listener.
 * onClick then turns the tapped view into its action id for the listener.
 */
package com.galvevio.base.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.component.actionbar.BaseActionButton;
import com.galvevio.base.ui.listener.BottomBarListener;

import java.util.List;

public abstract class BaseBottomBar<T extends BaseActionButton>
		extends FrameLayout
		implements View.OnClickListener
{

	protected BottomBarListener listener = null;

	protected List<T> actionButtons = null;

	protected LinearLayout container = null;

	public BaseBottomBar(@NonNull Context context, BottomBarListener listener){
		super(context);

		this.listener = listener;

		addContainer();

		initExtra();
	}

	protected LinearLayout createContainer ()
	{
		final LinearLayout container = new LinearLayout(getContext());

		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));

		container.setOrientation(LinearLayout.HORIZONTAL);
		container.setGravity(Gravity.CENTER_VERTICAL);
		return container;
	}

	protected void addContainer(){

		container = createContainer();

		addView(container);
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		// Only BaseActionButton views carry an action id; any other clicked view is only tracked
		// for analytics.
		if(v instanceof BaseActionButton){
			final int action = ((BaseActionButton) v).getActionId();

			listener.onBottomActionButtonClick(action);
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	public void setActionButtons(List<T> buttons){
		this.actionButtons = buttons;

		container.removeAllViews();

		if (this.actionButtons != null && this.actionButtons.size() != 0) {
			for (T button : this.actionButtons) {
				// Width MATCH_PARENT with weight 1 makes the buttons share the row equally; for
				// example, four buttons each take a quarter.
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
				button.setLayoutParams(params);
				final BaseActionButton b = (BaseActionButton)button;

				b.setOnClickListener(this);

				container.addView(button);
			}
		}
	}

	protected void initExtra(){}
}
