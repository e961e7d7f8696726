/*
 * Inflates middle_common_header_layout into itself and keeps references to the title bar's left
 * and right buttons, centre title, subtitle and optional right image. One onClick handles every
 * clickable part, maps the view id to CLICK_LEFT, CLICK_RIGHT or CLICK_CENTER, and reports it to
 * the single registered listener. The right button and the right image both map to CLICK_RIGHT.
 * The other public methods change the text, colour, typeface, visibility or drawables of these
 * views, and many older-named methods just forward to one of them.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.middle.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.utils.Utils;

/**
 * 顶部标题栏（中学端）
 * <p>
 * Left button (back), centre title and right button. Clicks are reported through
 * {@link OnClickBackListener} with {@link #CLICK_LEFT}, {@link #CLICK_RIGHT} or {@link #CLICK_CENTER}.
 * It uses the same header layout as the common middle library header.
 */
public class MiddleCommonHeaderView extends LinearLayout implements View.OnClickListener {
	/**
	 * 左侧按钮点击事件
	 */
	public static final int CLICK_LEFT = 0;
	/**
	 * 右侧按钮点击事件
	 */
	public static final int CLICK_RIGHT = 1;
	/**
	 * 居中标题点击事件
	 */
	public static final int CLICK_CENTER = 2;

	/**
	 * 点击通知接口
	 */
	public interface OnClickBackListener {
		/**
		 * @param type 事件类型：0 左侧，1 右侧，2 中间
		 */
		public void onClickBackListener(int type);
	}

	private RelativeLayout titleLayout;
	private TextView leftButton;
	private TextView rightButton;
	private TextView centerTitle;
	private TextView subTitle;
	/**
	 * The layout may not contain this view, so every use of it is guarded by a null check.
	 */
	private AutoDownloadImgView rightImage;
	/**
	 * Holds only one listener: setting a new one replaces the old, and null stops click reports.
	 */
	private OnClickBackListener clickBackListener;

	public MiddleCommonHeaderView(Context context) {
		this(context, null);
	}

	/**
	 * The one-argument constructor passes null attrs here. Views are looked up in the constructor
	 * because every setter uses them.
	 */
	public MiddleCommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// Passing this as the root attaches the inflated views to this LinearLayout and returns
		// it, so the lookups below search this header.
		View layoutView = LayoutInflater.from(context).inflate(R.layout.middle_common_header_layout, this);

		titleLayout = (RelativeLayout) layoutView.findViewById(R.id.middle_common_header_title_layout);
		leftButton = (TextView) layoutView.findViewById(R.id.middle_common_header_left_button);
		rightButton = (TextView) layoutView.findViewById(R.id.middle_common_header_right_button);
		centerTitle = (TextView) layoutView.findViewById(R.id.middle_common_header_center_title);
		subTitle = (TextView) layoutView.findViewById(R.id.middle_common_header_sub_title);
		rightImage = (AutoDownloadImgView) layoutView.findViewById(R.id.middle_common_header_right_image);

		// This view is the click listener for every part, and onClick tells the parts apart by id.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerTitle.setOnClickListener(this);
		if (rightImage != null) {
			rightImage.setOnClickListener(this);
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (clickBackListener != null) {
			int id = v.getId();
			if (id == R.id.middle_common_header_left_button) {
				// 返回前先收起软键盘
				try {
					// Any exception from the keyboard service is caught and printed, so the back
					// click is still reported.
					InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} catch (Exception e) {
					e.printStackTrace();
				}
				clickBackListener.onClickBackListener(CLICK_LEFT);
			} else if (id == R.id.middle_common_header_right_button || id == R.id.middle_common_header_right_image) {
				clickBackListener.onClickBackListener(CLICK_RIGHT);
			} else if (id == R.id.middle_common_header_center_title) {
				clickBackListener.onClickBackListener(CLICK_CENTER);
			}
		}
		// Runs after the listener for every click, whether or not a listener is set.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * 设置返回事件处理
	 */
	public void setOnClickBackListener(OnClickBackListener listener) {
		clickBackListener = listener;
	}

	/**
	 * 获取中间标题
	 */
	public String getCenterText() {
		return centerTitle.getText().toString();
	}

	/**
	 * 设置中间标题栏文字
	 */
	public void setCenterText(String text) {
		centerTitle.setText(text);
	}

	/**
	 * 设置中间标题（旧接口）
	 */
	public void setTitle(String text) {
		setCenterText(text);
	}

	/**
	 * 设置中间标题加粗
	 */
	public void setCenterTextBold() {
		centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	/**
	 * 套用中学端标题栏样式：标题加粗（旧接口）
	 */
	public void applyStyle() {
		setCenterTextBold();
	}

	/**
	 * 恢复默认样式：标题常规字体（旧接口）
	 */
	public void applyDefaultStyle() {
		centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
	}

	/**
	 * 恢复初始显示：隐藏副标题和右侧图片（旧接口）
	 */
	public void initView() {
		// A public no-argument overload, separate from the private initView(Context); it only
		// hides the subtitle and right image and does not re-inflate anything.
		subTitle.setVisibility(View.GONE);
		if (null != rightImage) {
			rightImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置中间标题栏文字颜色
	 */
	public void setCenterTextColor(int color) {
		centerTitle.setTextColor(color);
	}

	/**
	 * 设置左右按钮是否可见
	 */
	public void setImageVisible(int left, int right) {
		// Both arguments are View visibility constants such as VISIBLE, INVISIBLE or GONE, applied
		// to the left and right buttons only.
		leftButton.setVisibility(left);
		rightButton.setVisibility(right);
	}

	/**
	 * 设置左右按钮是否可见（旧接口）
	 */
	public void setViewVisibility(int left, int right) {
		setImageVisible(left, right);
	}

	/**
	 * 设置左右按钮是否可见（旧接口）
	 */
	public void setButtonVisibility(int left, int right) {
		setImageVisible(left, right);
	}

	/**
	 * 设置左右按钮是否可见（旧接口）
	 */
	public void setLeftRightVisibility(int left, int right) {
		setImageVisible(left, right);
	}

	/**
	 * 设置右侧按钮是否可见
	 */
	public void setRightVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	/**
	 * 设置左侧按钮上图片
	 */
	public void setLeftImageResource(int resId) {
		// A resId of 0 clears the left drawable; any other id draws that image at its intrinsic
		// size to the left of the button text.
		Drawable drawable = resId == 0 ? null : getResources().getDrawable(resId);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * 设置左侧按钮上图片（旧接口）
	 */
	public void setLeftImage(int resId) {
		setLeftImageResource(resId);
	}

	/**
	 * 设置返回按钮图片（旧接口）
	 */
	public void setBackImageResource(int resId) {
		setLeftImageResource(resId);
	}

	/**
	 * 设置右侧按钮文字
	 */
	public void setRightText(String text) {
		rightButton.setText(text);
	}

	/**
	 * 设置右侧按钮文字颜色
	 */
	public void setRightTextColor(int color) {
		rightButton.setTextColor(color);
	}

	/**
	 * 设置右侧按钮图片地址，图片显示在右侧
	 */
	public void setRightImage(String url) {
		// Does nothing when the layout has no right image view. Otherwise it loads the URL and
		// makes the image visible.
		if (null != rightImage) {
			rightImage.setUrl(url);
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置右侧按钮背景、文字和文字颜色
	 */
	public void setRightBackGroundResource(int resId, String rightText, int textColor) {
		// Replaces the right button's layout params: wrap content, 12dp from the parent's right
		// edge, and vertically centred.
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightParams.rightMargin = Utils.dip2px(getContext(), 12);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.alignWithParent = true;
		rightButton.setLayoutParams(rightParams);

		rightButton.setGravity(Gravity.CENTER);
		// Clears any compound drawable so that only the text and background show.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		// A resId of 0 keeps the current background.
		if (resId != 0) {
			rightButton.setBackgroundResource(resId);
		}
		rightButton.setText(rightText);
		rightButton.setTextColor(textColor);
		rightButton.setTextSize(17);
		// These paddings are raw pixels (20, 5, 20, 5), unlike the 12dp margin above, which is
		// converted first.
		rightButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * 设置右侧按钮背景、文字和文字颜色（旧接口）
	 */
	public void setRightButton(int resId, String rightText, int textColor) {
		setRightBackGroundResource(resId, rightText, textColor);
	}

	/**
	 * 设置标题栏背景
	 */
	public void setTitleBackgroundResourceLayout(int resId) {
		titleLayout.setBackgroundResource(resId);
	}

	/**
	 * 设置标题栏下面文字
	 */
	public void setSubTitle(String text) {
		// Setting the text also makes the subtitle visible; initView() hides it again.
		subTitle.setText(text);
		subTitle.setVisibility(View.VISIBLE);
	}
}
