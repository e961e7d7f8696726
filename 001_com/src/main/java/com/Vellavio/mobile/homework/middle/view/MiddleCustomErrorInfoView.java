/*
 * A container view that switches between hidden, loading and error displays. It must be inflated
 * from XML, because only onFinishInflate looks up the child views. applyState is the single place
 * that sets visibility for each state. The wrapper setters call it first and then override the
 * title or icon. Retry is a click listener on the whole view, and LOADING disables the view so
 * clicks do nothing while it loads.
 */
package com.Vellavio.mobile.homework.middle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager;
import com.Vellavio.mobile.homework.middle.R;
import com.sybelio.utils.Utils;

/**
 * 自定义的一个异常处理控件，包含成功、错误、加载中以及隐藏几种状态。
 *
 */
public class MiddleCustomErrorInfoView extends LinearLayout {
	// ***** 组件 *****//
	/**
	 * 显示的Title
	 */
	private TextView titleView;
	/**
	 * 显示的详细内容
	 */
	private TextView infoView;
	/**
	 * 显示在Loading下方的文字
	 */
	private TextView loadingInfoView;
	/**
	 * Loading背景
	 */
	private View loadingLayout;
	/**
	 * Loading view
	 */
	private ImageView loadingAnimView;
	/**
	 * 放置动画的layout
	 */
	private FrameLayout loadingAnimLayout;
	/**
	 * 显示图标
	 */
	private ImageView loadingBackgroundView;
	/**
	 * 动画对象
	 */
	private Animation rotateAnimation;
	private Context context;

	// ***** 其他参数 *****//
	/**
	 * 控件状态，是否允许点击重试
	 */
	private boolean retryEnabled = true;
	
	/**
	 * Null until the first applyState call.
	 */
	private ErrorViewState viewState = null;
	/**
	 * 错误的类型
	 */
	public enum ErrorType {
		NET_ERROE, EMPTY_ERROR
	};

	/**
	 * 控件的几种状态
	 * <pre>
	 * SUCCESS 显示成功
	 * ERROR 显示错误
	 * LOADING 显示正在加载中
	 * HIDE 隐藏控件
	 * </pre>
	 * 
	 */
	public enum ErrorViewState {
		SUCCESS, ERROR, LOADING, HIDE
	};

	public MiddleCustomErrorInfoView(Context context) {
		super(context);
		this.context = context;
	}

	public MiddleCustomErrorInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * initViews runs only here, so a view created only through a constructor keeps null children,
	 * and every setter below would throw.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		// The animation container starts visible, so the spinner area shows before any state is
		// set.
		loadingAnimLayout = (FrameLayout) findViewById(R.id.middle_custom_error_info_loading_anim);
		loadingAnimLayout.setVisibility(View.VISIBLE);
		loadingBackgroundView = (ImageView) findViewById(R.id.middle_custom_error_info_icon);
		titleView = (TextView) findViewById(R.id.middle_custom_error_info_title);
		infoView = (TextView) findViewById(R.id.middle_custom_error_info_info);
		loadingInfoView = (TextView) findViewById(R.id.middle_custom_loading_info_info);
		loadingLayout = findViewById(R.id.middle_custom_error_loading_layout);
		loadingAnimView = (ImageView) findViewById(R.id.middle_loading_anim);
		initAnimation();
	}
	
	/**
	 * 设置加载框的背景
	 * @param resId
	 */
	public void setLoadingBackground(int resId) {
		loadingLayout.setBackgroundResource(resId);
	}
	
	/**
	 * 设置Loading状态时的详细信息的文字颜色
	 * @param color
	 */
	public void setLoadingInfoColor(int color) {
		loadingInfoView.setTextColor(color);
	}
	
	/**
	 * 设置Loading状态时的详细信息的文字
	 * @param loadingInfo
	 */
	public void setLoadingInfo(String loadingInfo) {
		// An empty or null string hides the loading caption instead of showing blank text.
		if (!Utils.isStringEmpty(loadingInfo)) {
			loadingInfoView.setText(loadingInfo);
			loadingInfoView.setVisibility(View.VISIBLE);
		} else {
			loadingInfoView.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置控件状态<br>
	 * SUCCESS 显示成功<br>
	 * ERROR 显示错误<br>
	 * LOADING 显示正在加载中<br>
	 * HIDE 隐藏控件<br>
	 * 
	 * @param viewState
	 */
	public void setState(ErrorViewState viewState) {
		// Passes null info, so the ERROR state keeps the info text already shown.
		applyState(viewState, null);
	}
	
	/**
	 * 设置背景颜色
	 * @param colorId 背景颜色的resId
	 */
	public void setBackgroundColorRes(int colorId) {
		setBackgroundColor(getResources().getColor(colorId));
	}

	/**
	 * 设置view状态，带自定义信息的
	 * @param viewState 状态
	 * @param titleString 标题
	 * @param infoString 详细信息
	 */
	public void setStateWithTitle(ErrorViewState viewState, String titleString, String infoString) {
		// applyState runs first, so the title set here wins. An empty title hides both the title
		// and the icon, even in ERROR, where applyState had just shown them.
		applyState(viewState, infoString);
		if (Utils.isStringEmpty(titleString)) {
			loadingBackgroundView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(titleString);
		}
	}
	
	/**
	 * 设置view状态，带自定义信息和图标的
	 * @param viewState 状态
	 * @param showSecondTitle 是否显示标题
	 * @param infoString 详细信息
	 * @param resId 图标的id
	 */
	public void setStateWithIcon(ErrorViewState viewState, boolean showSecondTitle, String infoString, int resId) {
		// In ERROR this replaces the error-network icon set by applyState with resId, and
		// showSecondTitle replaces the title visibility.
		applyState(viewState, infoString);
		if (showSecondTitle) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}
		
		setIconResource(resId);
	}
	
	/**
	 * 设置中心图标
	 * @param resId 图标的id
	 */
	public void setIconResource(int resId) {
		loadingBackgroundView.setImageResource(resId);
	}
	
	/**
	 * 设置点击控件的listener。
	 * @param onClickListener
	 */
	public void setRetryListener(View.OnClickListener onClickListener) {
		// The whole view is the retry target. Because LOADING calls setEnabled(false), clicks
		// during loading do not reach this listener.
		setOnClickListener(onClickListener);
	}

	/**
	 * 设置显示标题的背景资源ID
	 * @param resId
	 */
	public void setTitleBackground(int resId) {
		titleView.setBackgroundResource(resId);
	}

	/**
	 * 设置显示标题字体颜色
	 * @param color
	 */
	public void setTitleColor(int color) {
		titleView.setTextColor(color);
	}
	
	/**
	 * 设置详细信息的字体颜色
	 * @param color
	 */
	public void setInfoColor(int color) {
		infoView.setTextColor(color);
	}
	
	/**
	 * 设置info（详细）信息
	 * @param infoString
	 */
	public void setInfoText(String infoString) {
		infoView.setText(infoString);
	}

	/**
	 * 根据不同的状态状态设置控件
	 * @param viewState 状态
	 * @param infoString 详细信息
	 */
	public void applyState(ErrorViewState viewState, String infoString) {
		this.viewState = viewState;
		switch (viewState) {
		// HIDE has no break and falls through to SUCCESS, so both hide the whole view the same
		// way.
		case HIDE:
			// 隐藏
		case SUCCESS:
			setEnabled(true);
			setVisibility(View.GONE);
			loadingInfoView.setVisibility(View.GONE);
			break;
		case LOADING:
			// 加载
			setEnabled(false);
			// LOADING resets retryEnabled to true and sets a title text, but the title itself is
			// hidden a few lines below.
			retryEnabled = true;
			titleView.setText("点击重新加载");
			setVisibility(View.VISIBLE);
			startLoadingAnimation();
			loadingAnimLayout.setVisibility(View.VISIBLE);
			infoView.setVisibility(View.GONE);
			loadingBackgroundView.setVisibility(View.GONE);
			titleView.setVisibility(View.GONE);
			break;
		case ERROR:
			// 网络错误
			setEnabled(true);
			setVisibility(View.VISIBLE);
			loadingAnimLayout.setVisibility(View.GONE);
			loadingBackgroundView.setVisibility(View.VISIBLE);
			loadingBackgroundView.setImageResource(R.drawable.middle_error_net);
			infoView.setVisibility(View.VISIBLE);
			titleView.setVisibility(View.VISIBLE);
			loadingInfoView.setVisibility(View.GONE);
			// A null infoString keeps the previous info text rather than clearing it.
			if (infoString != null) {
				infoView.setText(infoString);
			}
			CommonServerResponseManager.getInstance().setViewEnable(this, titleView, titleView);
			break;
		}
	}

    public void setTitleText(String titleString){
        titleView.setText(titleString);
    }
	
	/**
	 * 重置控件状态
	 * @param retryable 是否允许重试
	 * @param infoString Info信息
	 */
	public void setRetryable(boolean retryable, String infoString) {
		// retryEnabled is only stored for isRetryEnabled. Passing true leaves the title as it is,
		// while passing false replaces the title with infoString or hides it when that string is
		// empty.
		this.retryEnabled = retryable;
		if (!retryable) {
			if (Utils.isStringEmpty(infoString)) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(infoString);
				titleView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 是否允许重试
	 */
	public boolean isRetryEnabled() {
		return retryEnabled;
	}

	/**
	 * 获取当前的ViewState
	 */
	public ErrorViewState getViewState() {
		return viewState;
	}

	/**
	 * 初始化动画
	 */
	private void initAnimation() {
		// One full turn around the view's center every 1000 ms at constant speed, repeating
		// without end.
		rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		rotateAnimation.setInterpolator(lin);
		rotateAnimation.setDuration(1000);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	private void startLoadingAnimation() {
		loadingAnimView.startAnimation(rotateAnimation);
	}
}
