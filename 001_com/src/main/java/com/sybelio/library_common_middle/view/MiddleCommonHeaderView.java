/*
 * A title bar widget that inflates its own layout into itself and keeps references to the title
 * container, left and right text buttons, centre title, subtitle and a right image that can load
 * from a URL. Clicks on the left button, right button, right image and centre title all go through
 * one onClick, which maps the clicked view's id to a CLICK_ code and passes it to the single
 * registered listener. Before reporting a left click it hides the soft keyboard. Every click is
 * also passed to the analytics helper, whether or not a listener is set. The setters act directly
 * on the child views, so they can be called as soon as either constructor returns.
 */
package com.sybelio.library_common_middle.view;

import android.content.Context;
import android.content.res.ColorStateList;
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

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.library_common_middle.R;
import com.sybelio.utils.Utils;

/**
 * 顶部标题栏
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
	 * 居中按钮事件
	 */
	public static final int CLICK_CENTER = 2;
	public static final int CLICK_EXTRA_3 = 3;
	public static final int CLICK_EXTRA_4 = 4;

	/**
	 * 点击通知接口
	 */
	public interface OnClickBackListener {
		/**
		 * 点击事件回调事件
		 * 
		 * @param type
		 *            事件类型
		 */
		public void onClickBackListener(int type);
	}

	/**
	 * Child views looked up once in initView; every setter below acts on these references
	 * directly.
	 */
	private RelativeLayout titleLayout;
	private TextView leftButton;
	private TextView rightButton;
	private TextView centerTitle;
	private TextView subTitle;
	private AutoDownloadImgView rightImage;
	/**
	 * Receiver of click codes; while it is null, onClick only reports the click to analytics.
	 */
	private OnClickBackListener clickBackListener;

	/**
	 * Passes null attributes so both constructors share the same inflation path.
	 */
	public MiddleCommonHeaderView(Context context) {
		this(context, null);
	}

	public MiddleCommonHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflation and listener wiring happen here, so the setters work as soon as construction
		// finishes.
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		// With this view given as root, the inflated children are attached to this LinearLayout
		// and the returned view is this view itself, so the lookups below search its new children.
		View layoutView = layoutInflater.inflate(R.layout.middle_common_header_layout, this);

		titleLayout = (RelativeLayout) layoutView.findViewById(R.id.middle_common_header_title_layout);
		leftButton = (TextView) layoutView.findViewById(R.id.middle_common_header_left_button);
		rightButton = (TextView) layoutView.findViewById(R.id.middle_common_header_right_button);
		centerTitle = (TextView) layoutView.findViewById(R.id.middle_common_header_center_title);
		subTitle = (TextView) layoutView.findViewById(R.id.middle_common_header_sub_title);
		rightImage = (AutoDownloadImgView) layoutView.findViewById(R.id.middle_common_header_right_image);

		// Only these four children are wired for clicks; the subtitle and the title container get
		// no click handling.
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		centerTitle.setOnClickListener(this);
		rightImage.setOnClickListener(this);

	}

	/**
	 * 获取中间标题
	 * 
	 * @return
	 */
	public String getCenterText() {
		return centerTitle.getText().toString();
	}

	/**
	 * 获取中间标题
	 * 
	 * @return
	 */
	public View getHeaderCenterView() {
		return centerTitle;
	}

	/**
	 * 获取标题栏布局
	 * 
	 * @return
	 */
	public View getHeaderLinlayoutView() {
		return titleLayout;
	}

	/**
	 * 获取右侧按钮
	 *
	 * @return
	 */
	public View getHeaderRightView() {
		return rightButton;
	}

	/**
	 * 获取右侧按钮文字
	 * 
	 * @return
	 */
	public String getRightText() {
		return rightButton.getText().toString();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (clickBackListener != null) {
			// Dispatch goes by view id, so the right text button and the right image both report
			// CLICK_RIGHT.
			int id = v.getId();
			if (id == R.id.middle_common_header_left_button) {
				try {
					// The keyboard is hidden before the callback runs; any exception here is
					// printed and the CLICK_LEFT callback still fires.
					InputMethodManager inputmanger = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputmanger.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
		// This call sits outside the listener check, so the click is reported to analytics even
		// when no listener is registered.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * 设置中间标题右边图片
	 * 
	 * @param resId
	 *            图片id
	 */
	public void setCenterImageResource(int resId) {
		// A resId of 0 clears the drawable instead of loading a resource.
		Drawable drawable = resId == 0 ? null : getResources().getDrawable(resId);
		centerTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

	/**
	 * 设置中间标题行数
	 * 
	 * @param size 行数
	 */
	public void setCenterSingleLines(int size) {
		// TextView.setLines fixes the height at exactly this many lines, so 1 gives a one-line
		// title.
		centerTitle.setLines(size);
	}

	/**
	 * 设置中间标题栏文字
	 * 
	 * @param text
	 *            文字
	 */
	public void setCenterText(String text) {
		centerTitle.setText(text);
	}

	/**
	 * 设置中间标题加粗
	 */
	public void setCenterTextBold() {
		centerTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
	}

	/**
	 * 设置中间标题栏文字颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setCenterTextColor(int color) {
		centerTitle.setTextColor(color);
	}

	/**
	 * 设置中间标题栏是否可见
	 * 
	 * @param visibility
	 *            可见性
	 */
	public void setCenterViewVisible(int visibility) {
		centerTitle.setVisibility(visibility);
	}

	/**
	 * 设置左右按钮是否可见
	 * 
	 * @param left
	 *            左侧按钮
	 * @param right
	 *            右侧按钮
	 */
	public void setImageVisible(int left, int right) {
		// Each argument takes a View visibility constant such as VISIBLE or GONE.
		leftButton.setVisibility(left);
		rightButton.setVisibility(right);
	}

	/**
	 * 清除左侧按钮内边距，参数未使用
	 */
	public void setIsCloud(boolean iscloud) {
		leftButton.setPadding(0, 0, 0, 0);

	}

	/**
	 * 设置左侧按钮背景
	 * 
	 */
	public void setLeftBackGroundResource(int resId, String showText, int textColor) {
		// Replaces the button's layout params: wrap content, pinned to the parent's left edge,
		// centred vertically, with a 12dp left margin converted to pixels by Utils.dip2px.
		RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		leftParams.leftMargin = Utils.dip2px(getContext(), 12);
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
		leftParams.alignWithParent = true;
		leftButton.setLayoutParams(leftParams);

		leftButton.setGravity(Gravity.CENTER);
		// Clears any compound drawable set earlier, for example by setLeftImageResource, so only
		// the background and text remain.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftButton.setBackgroundResource(resId);
		leftButton.setText(showText);
		leftButton.setTextColor(textColor);
		// setTextSize takes sp here, while the padding values are raw pixels.
		leftButton.setTextSize(17);
		leftButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * 设置左侧按钮上图片
	 */
	public void setLeftImageResource(int resId) {
		Drawable drawable = resId == 0 ? null : getResources().getDrawable(resId);
		// The drawable goes to the left of the text; a resId of 0 removes it.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * 设置左侧按钮文字
	 * 
	 * @param text
	 *            文字
	 */
	public void setLeftText(String text) {
		leftButton.setText(text);
	}

	/**
	 * 设置左侧按钮文字颜色
	 * 
	 * @param color
	 *            颜色
	 */
	public void setLeftTextColor(int color) {
		leftButton.setTextColor(color);
	}

	/**
	 * 设置左侧是否可以点击
	 * 
	 * @param flag
	 *            是否可以点击
	 */
	public void setLeftTextEnable(boolean flag) {
		leftButton.setEnabled(flag);
	}

	/**
	 * 设置返回事件处理
	 * 
	 * @param listener
	 *            处理事件
	 */
	public void setOnClickBackListener(OnClickBackListener listener) {
		// Only one listener is held, so a later call replaces the earlier one and null stops the
		// callbacks.
		clickBackListener = listener;
	}

	/**
	 * 设置右侧按钮背景、文字和文字颜色
	 * 右侧按钮是一个TextView（Image和Text同时存在），可以调用setCompoundDrawables自由设置。
	 */
	public void setRightBackGroundResource(int resId, String rightText, int textColor) {
		// Mirrors the left-button layout on the right edge, but also sets the text colour and uses
		// 20sp text.
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rightParams.rightMargin = Utils.dip2px(getContext(), 12);
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.alignWithParent = true;
		rightButton.setLayoutParams(rightParams);

		rightButton.setGravity(Gravity.CENTER);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setBackgroundResource(resId);
		rightButton.setText(rightText);
		rightButton.setTextColor(textColor);
		rightButton.setTextSize(20);
		rightButton.setPadding(20, 5, 20, 5);
	}

	/**
	 * 设置右侧按钮背景
	 * 
	 * @param resId
	 *            图片id
	 */
	public void setRightBackGroundResource(int resId, String showText) {
		RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// This margin is 15 raw pixels, not converted from dp, and unlike the three-argument
		// variant the text colour is left unchanged.
		rightParams.rightMargin = 15;
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.alignWithParent = true;
		rightButton.setLayoutParams(rightParams);

		rightButton.setGravity(Gravity.CENTER);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setBackgroundResource(resId);
		rightButton.setText(showText);
		rightButton.setTextSize(17);
		rightButton.setPadding(20, 5, 20, 5);
	}

	public void setRightImageResource(int resId) {
		Drawable drawable = resId == 0 ? null : getResources().getDrawable(resId);
		// Puts the drawable on the right text button, to the left of its text, not on rightImage;
		// a resId of 0 clears it.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
	}

	/**
	 * 设置右侧按钮图片
	 * 
	 * @param url
	 *            图片地址
	 */
	public void setRightImageUrl(String url) {
		// Loading is left to AutoDownloadImgView.setUrl, and the image view is made visible on
		// every call; taps on it report CLICK_RIGHT.
		if (null != rightImage) {
			rightImage.setUrl(url);
			rightImage.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 是否显示
	 * 
	 * @param visibility
	 */
	public void setRightImageVisible(int visibility) {
		// Changes only the right text button; rightImage keeps its own visibility.
		rightButton.setVisibility(visibility);
	}

	public void setRightText(String text) {
		rightButton.setText(text);
	}

	public void setRightTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setRightTextEnable(boolean flag) {
		rightButton.setEnabled(flag);
	}

	/**
	 * 设置标题栏下面文字
	 * 
	 * @param text
	 */
	public void setSubTitle(String text) {
		subTitle.setText(text);
		// Setting any text also makes the subtitle visible, so even an empty string shows the
		// view.
		subTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置标题栏背景颜色
	 * 
	 */
	public void setTitleBackgroundColorLayout(int color) {
		// The argument is a colour resource id resolved through getResources().getColor, not an
		// ARGB value.
		titleLayout.setBackgroundColor(getResources().getColor(color));
	}

	public void setTitleBackgroundResourceLayout(int resId) {
		titleLayout.setBackgroundResource(resId);
	}

	/**
	 * The CharSequence overload lets styled text keep its spans.
	 */
	public void setCenterText(CharSequence text) {
		centerTitle.setText(text);
	}

	/**
	 * With a ColorStateList the title colour can change with view state, such as when it is
	 * pressed.
	 */
	public void setCenterTextColor(ColorStateList color) {
		centerTitle.setTextColor(color);
	}
}
