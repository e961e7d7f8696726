/*
 * Shows a tip about a wrong question: a bold title, centred content text and one wide button, with
 * a close icon at the top right. update only stores the question info. A button tap sends it to
 * the observer as message 195 under key 135, while the close icon just dismisses. The constructor
 * runs initComponent, then initTheme, then initListener, and the last two use views that the first
 * creates. Texts are set through setters that return the dialog so calls can be chained.
 */
package com.galvevio.student.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.button.MiniSoldButton;
import com.galvevio.student.service.net.bean.ImprovePlan;

public class WrongQuestionTipsDialog extends Dialog implements SszViewContract
{
	private FrameLayout rootLayout;
	private ImageView closeIcon;
	private TextView titleView;

	private TextView contentView;
	private MiniSoldButton centerButton;

	/**
	 * Holds the last non-null value given to update. It stays null until then, and a tap before
	 * any update sends null.
	 */
	private ImprovePlan.WrongQuestionInfo questionInfo;

	/**
	 * Used for both the title and the content text in initTheme.
	 */
	private int textColor = Color.parseColor("#444444");
	private int accentColor = Color.parseColor("#6DC898");

	private Context context;
	private IObserver observer;

	public WrongQuestionTipsDialog(Context context, IObserver observer)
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

		contentView = new TextView(context);
		// Centre gravity on the text view centres each wrapped line, not only the view inside its
		// parent.
		contentView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams contentViewLlpes = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentViewLlpes.topMargin = ResourcesManager.instance().dipToPx(28);
		contentViewLlpes.leftMargin = contentViewLlpes.rightMargin = ResourcesManager.instance().dipToPx(28);
		contentViewLlpes.gravity = Gravity.CENTER_HORIZONTAL;

		contentView.setLayoutParams(contentViewLlpes);


		centerButton = new MiniSoldButton(context, 1);
		// The 250dp button plus 30dp margins on each side comes to 310dp, just inside the 311dp
		// window set below.
		LinearLayout.LayoutParams centerButtonLp = new LinearLayout.LayoutParams(ResourcesManager.instance().dipToPx(250), ResourcesManager.instance().dipToPx(44));
		centerButtonLp.gravity = Gravity.CENTER_HORIZONTAL;
		centerButtonLp.bottomMargin = centerButtonLp.topMargin = ResourcesManager.instance().dipToPx(28);
		centerButtonLp.rightMargin = centerButtonLp.leftMargin = ResourcesManager.instance().dipToPx(30);
		centerButton.setLayoutParams(centerButtonLp);


		contentLayout.addView(titleView);
		contentLayout.addView(contentView);
		contentLayout.addView(centerButton);

		rootLayout.addView(closeIcon);
		rootLayout.addView(contentLayout);

		setContentView(rootLayout);

		getWindow().setLayout(ResourcesManager.instance().dipToPx(311), ViewGroup.LayoutParams.WRAP_CONTENT);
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
				// Closing sends nothing to the observer.
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		centerButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			@SensorsDataInstrumented
			public void onClick(View v)
			{
				// The question info goes under key 135, and the cargo is released as soon as
				// handleMessage returns.
				Cargo cargo = Cargo.obtain();
				cargo.put(135, questionInfo);
				observer.handleMessage(195, cargo, null);
				cargo.release();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public void initTheme()
	{
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));
		titleView.setTextColor(textColor);
		titleView.getPaint().setFakeBoldText(true);

		// The content uses the same 16 size and colour as the title, but without fake bold.
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourcesManager.instance().dipToPx(16));
		contentView.setTextColor(textColor);

		setCloseIcon(R.mipmap.ic_close_gray);
	}

	@Override
	public void initLanguage()
	{

	}

	public WrongQuestionTipsDialog setCenterButtonText(String text)
	{
		if (centerButton != null)
		{
			centerButton.setText(text);
		}
		return this;
	}

	public WrongQuestionTipsDialog setCloseIcon(int resID)
	{
		closeIcon.setImageResource(resID);
		return this;
	}

	/**
	 * Takes a CharSequence, so styled text with spans is passed through as-is.
	 */
	public WrongQuestionTipsDialog setContentText(CharSequence text)
	{
		contentView.setText(text);
		return this;
	}

	public WrongQuestionTipsDialog setTitleText(String text)
	{
		titleView.setText(text);
		return this;
	}

	public void update(ImprovePlan.WrongQuestionInfo wrongQuestionInfo)
	{
		// A null argument leaves the stored info unchanged. No view is refreshed here; the value
		// is only read when the button is tapped.
		if (wrongQuestionInfo != null)
		{
			this.questionInfo = wrongQuestionInfo;
		}
	}
}
