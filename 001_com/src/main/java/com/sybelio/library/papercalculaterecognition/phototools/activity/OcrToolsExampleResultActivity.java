/*
 * Shows a sample result image sized from a 1006x1396 design, with two tappable regions marked by
 * bobbing bubble icons. Tapping a region hides the bubbles and slides up a panel whose two-page
 * ViewPager opens on the page for that region. Layout sizes, bubble margins and hit rectangles are
 * computed once in a post() callback, after contentLayout has its width, and are kept in fields
 * for onTouchEvent. The panel is dismissed through the transparent overlay or event 77027, which
 * share one reset sequence. The complete and back buttons log a statistic and leave for
 * TakePictureActivity.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.TakePictureActivity;
import com.sybelio.library.papercalculaterecognition.fragment.ExamplePagerFragment;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.ScrollLayout;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

public class OcrToolsExampleResultActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

	private ImageView backIcon;
	private ImageView imageView;
	private ImageView bubbleIcon1;
	private ImageView bubbleIcon2;
	private RelativeLayout contentLayout;
	private RelativeLayout.LayoutParams bubbleIcon1Params;
	private RelativeLayout.LayoutParams bubbleIcon2Params;
	private RelativeLayout.LayoutParams bottomParams;
	/**
	 * Design-space size that every hard-coded coordinate below is measured in; the scale factors
	 * are itemWidth/designWidth horizontally and itemHeight/designHeight vertically.
	 */
	private int designWidth = 1006;
	private int designHeight = 1396;
	private boolean pendingFlag = false;
	/**
	 * Hit rectangle of the first tappable region, in screen pixels, filled in by the post()
	 * callback in onCreate; until then all four are 0, so no touch can fall inside.
	 */
	private int firstAreaLeft;
	private int firstAreaTop;
	private int firstAreaRight;
	private int firstAreaBottom;
	private int secondAreaLeft;
	private int secondAreaTop;
	private int secondAreaRight;
	private int secondAreaBottom;
	private TranslateAnimation bubbleAnimation;
	private TextView moreText;
	private RelativeLayout exampleLayout;
	private View transparentView;
	private ScrollLayout scrollLayout;
	private LinearLayout moreLayout;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private TextView indexText;
	/**
	 * Full display height in pixels, used to decide whether the scaled image would run past the
	 * bottom of the screen.
	 */
	private int screenHeight;
	private H5viewPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Page count shown in the indicator and checked by the arrows; the adapter's getCount returns
	 * its own literal 2.
	 */
	private int pageCount = 2;
	/**
	 * Time of the last accepted arrow click, shared by both arrows, so a left then right click
	 * within one second drops the second.
	 */
	private long lastClickTime = 0;
	private RelativeLayout bottomPageLayout;
	private boolean isParentApp;
	private boolean isMoreExpanded = false;
	/**
	 * One-based page number (ViewPager position + 1); it starts at Integer.MAX_VALUE, so before
	 * any page is chosen neither arrow's boundary check (== 1 or == pageCount) blocks a click.
	 */
	private int currentPage = Integer.MAX_VALUE;
	private boolean isManualSwitch = false; // 点击按钮触发的切换

	/**
	 * Both the complete and back buttons route here, so leaving always starts TakePictureActivity
	 * and finishes this screen.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this, TakePictureActivity.class));
		finish();
	}

	/**
	 * Each call to getItem builds a fresh ExamplePagerFragment told its position;
	 * FragmentStatePagerAdapter may drop and later ask again for a fragment, so the index must be
	 * set on every build.
	 */
	public class H5viewPagerAdapter extends FragmentStatePagerAdapter {
		public H5viewPagerAdapter(FragmentManager mgr) {
			super(mgr);
		}

		@Override
		public int getCount() {
			return 2;
		}

		@Override
		public Fragment getItem(int position) {
			ExamplePagerFragment exampleWebPagerFragment = new ExamplePagerFragment();
			exampleWebPagerFragment.setIndex(position);
			return exampleWebPagerFragment;
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orc_tool_example_resule_layout);
		isParentApp=Utils.isStringEquals("17Parent", BaseAppInfoConfig.getAppKey());
		registerEventListener();

		imageView = (ImageView) findViewById(R.id.iv_image);
		backIcon = (ImageView) findViewById(R.id.iv_back);
		contentLayout = (RelativeLayout) findViewById(R.id.rel_content);
		bubbleIcon1 = (ImageView) findViewById(R.id.iv_bubble_icon1);
		bubbleIcon2 = (ImageView) findViewById(R.id.iv_bubble_icon2);
		ImageView completeBtn = (ImageView) findViewById(R.id.iv_complete);
		SampleToolsManager.getInstance().setImageResource(completeBtn, R.drawable.selector_tools_complete_bg, R.drawable.selector_tools_complete_bg_yqx);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// A limit of 2 keeps both pages alive, so switching between them never recreates a
		// fragment.
		viewPager.setOffscreenPageLimit(2);
		viewPager.addOnPageChangeListener(pageChangeListener);
		if (pagerAdapter == null) {
			pagerAdapter = new H5viewPagerAdapter(getSupportFragmentManager());
			viewPager.setAdapter(pagerAdapter);
		}
		bottomPageLayout = (RelativeLayout) findViewById(R.id.rel_bottom_page);
		transparentView = findViewById(R.id.view_transparent);
		scrollLayout = (ScrollLayout) findViewById(R.id.scroll_layout);
		scrollLayout.setOnScrollChangedListener(scrollListener);
		exampleLayout = (RelativeLayout) findViewById(R.id.rel_layout);
		moreText = (TextView) findViewById(R.id.tv_more);
		moreLayout = (LinearLayout) findViewById(R.id.ll_more);
		leftIcon = (ImageView) findViewById(R.id.left_icon);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		indexText = (TextView) findViewById(R.id.tv_index);
		SampleToolsManager.getInstance().setTextViewColor(moreText);
		moreLayout.setOnClickListener(this);
		rightIcon.setOnClickListener(this);
		leftIcon.setOnClickListener(this);
		transparentView.setOnClickListener(this);
		WindowManager manager = getWindowManager();
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		screenHeight = metrics.heightPixels;
		completeBtn.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		// Deferred with post() because contentLayout has no width until the first layout pass; all
		// sizing and hit rectangles depend on that width.
		contentLayout.post(new Runnable() {
			@Override
			public void run() {
				RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
				bubbleIcon1Params = (RelativeLayout.LayoutParams) bubbleIcon1.getLayoutParams();
				bubbleIcon2Params = (RelativeLayout.LayoutParams) bubbleIcon2.getLayoutParams();
				int[] location = new int[2];
				contentLayout.getLocationOnScreen(location);
				int locationTop = location[1];
				float itemWidth = contentLayout.getWidth();
				float proportion = 1.0f * designHeight / designWidth;
				// The height follows the design aspect ratio, e.g. a width of 503 gives 503 * 1396
				// / 1006 = 698.
				int itemHeight = (int) (itemWidth * proportion);
				// 超出屏幕时压缩高度，为底部留出 300dp
				if(screenHeight<(locationTop+itemHeight)){
					// Example: screenHeight 1920, locationTop 200 and itemHeight 1800 overflow
					// (2000 > 1920); if dip2px(300) is 900 the height becomes 1920 - 900 - 200 =
					// 820. The width is not shrunk, so afterwards the vertical and horizontal
					// scale factors differ.
					itemHeight= (screenHeight-Utils.dip2px(300))-locationTop;
					contentParams.height =itemHeight;
				}else {
					contentParams.height =itemHeight;
				}
				contentLayout.setLayoutParams(contentParams);

				// Each size and margin takes its axis's own scale, e.g. with width 503 the first
				// bubble is (int)(475.5 * 503 / 1006) = 237 wide.
				bubbleIcon1Params.height = (int) (137.1f * itemHeight / designHeight);
				bubbleIcon1Params.width = (int) (475.5f * itemWidth / designWidth);
				int marginLeft1 = (int) (168.5f * itemWidth / designWidth);
				int marginTop1 = (int) (138.6f * itemHeight / designHeight);
				// The first bubble is placed by left/top margins, the second by right/bottom ones;
				// the extra 10 and -10 pixels are added outside the scaling.
				bubbleIcon1Params.setMargins(marginLeft1, marginTop1 + 10, 0, 0);
				bubbleIcon1.setLayoutParams(bubbleIcon1Params);

				bubbleIcon2Params.height = (int) (137.1f * itemHeight / designHeight);
				bubbleIcon2Params.width = (int) (426.0f * itemWidth / designWidth);
				int marginRight2 = (int) (76.5f * itemWidth / designWidth);
				int marginBottom2 = (int) (314.4f * itemHeight / designHeight);
				bubbleIcon2Params.setMargins(0, 0, marginRight2, marginBottom2 - 10);
				bubbleIcon2.setLayoutParams(bubbleIcon2Params);

				bubbleIcon1.invalidate();
				bubbleIcon2.invalidate();

				int[] contentLocation = new int[2];
				// Read again after setLayoutParams so the region offsets are added to the current
				// screen position of contentLayout.
				contentLayout.getLocationOnScreen(contentLocation);
				// 左上角坐标
				int left1 = (int) (487.5f * itemWidth / designWidth);
				int top1 = (int) (290.8f * itemHeight / designHeight);
				firstAreaLeft = left1 + contentLocation[0];
				firstAreaTop = top1 + contentLocation[1];
				// 右下角坐标
				int right1 = (int) (653.5f * itemWidth / designWidth);
				int bottom1 = (int) (333.8f * itemHeight / designHeight);
				firstAreaRight = right1 + contentLocation[0];
				firstAreaBottom = bottom1 + contentLocation[1];

				// 第二个左上角坐标
				int left2 = (int) (38.5f * itemWidth / designWidth);
				int top2 = (int) (1110.8f * itemHeight / designHeight);
				secondAreaLeft = left2 + contentLocation[0];
				secondAreaTop = top2 + contentLocation[1];

				// 第二个右下角坐标
				int right2 = (int) (952.5f * itemWidth / designWidth);
				int bottom2 = (int) (1302.8f * itemHeight / designHeight);
				secondAreaRight = right2 + contentLocation[0];
				secondAreaBottom = bottom2 + contentLocation[1];
				// The bubbles only start moving once they have their final sizes and positions.
				startBubbleAnimation();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventListener();
	}

	@Override
	public void onHandleEvent(EventCenterManager.EventMessage event) {
		// 77027 is the same id registered in registerEventListener; its handling repeats the
		// transparent-overlay reset in onClick.
		switch (event.mEvent) {
		case 77027:
			exampleLayout.setVisibility(View.GONE);
			transparentView.setVisibility(View.GONE);
			scrollLayout.scrollToExit();
			bubbleIcon2.setVisibility(View.VISIBLE);
			bubbleIcon1.setVisibility(View.VISIBLE);
			startBubbleAnimation();
			moreText.setText("\u67e5\u770b\u66f4\u591a");
			isMoreExpanded=false;
			break;
		}
	}

	/**
	 * An Activity only receives touches that no view consumed, so this sees taps that fall through
	 * to the background.
	 */
	@Override
	public boolean onTouchEvent(@NonNull MotionEvent event) {
		int eventAction = event.getActionMasked();
		if (eventAction == MotionEvent.ACTION_DOWN) {
			int action_left = (int) event.getX();
			int action_top = (int) event.getY();
			// Strict comparisons mean a touch exactly on a rectangle edge counts as outside; the
			// first region is tested before the second, so it wins where they overlap.
			if (firstAreaLeft < action_left && firstAreaRight > action_left && firstAreaTop < action_top && firstAreaBottom > action_top) {
				// While the panel is shown or still scrolling, the tap is consumed and nothing
				// changes, so a second tap cannot restart the opening mid-scroll.
				if(transparentView.getVisibility()==View.VISIBLE || !scrollLayout.getScrollFinished()){
					return true;
				}
				currentPage = 1;
				updatePageIndicator(currentPage);
				// ViewPager positions are zero-based; if the item changes, onPageSelected also
				// runs and sets the same currentPage.
				viewPager.setCurrentItem(currentPage - 1);
				scrollLayout.scrollToOpen();
				exampleLayout.setVisibility(View.VISIBLE);
				transparentView.setVisibility(View.VISIBLE);
				// The shared animation is cancelled and detached from both icons before hiding
				// them; startBubbleAnimation builds a new one when the panel is closed.
				bubbleAnimation.cancel();
				bubbleIcon2.setAnimation(null);
				bubbleIcon1.setAnimation(null);
				bubbleIcon2.setVisibility(View.GONE);
				bubbleIcon1.setVisibility(View.GONE);
				return super.onTouchEvent(event);
			} else if (secondAreaLeft < action_left && secondAreaRight > action_left && secondAreaTop < action_top && secondAreaBottom > action_top) {
				if(transparentView.getVisibility()==View.VISIBLE || !scrollLayout.getScrollFinished()){
					return true;
				}
				currentPage = 2;
				updatePageIndicator(currentPage);
				viewPager.setCurrentItem(currentPage - 1);
				scrollLayout.scrollToOpen();
				exampleLayout.setVisibility(View.VISIBLE);
				transparentView.setVisibility(View.VISIBLE);
				bubbleAnimation.cancel();
				bubbleIcon2.setAnimation(null);
				bubbleIcon1.setAnimation(null);
				bubbleIcon2.setVisibility(View.GONE);
				bubbleIcon1.setVisibility(View.GONE);
				return super.onTouchEvent(event);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * One TranslateAnimation is shared by both icons, so they move together 20 pixels down and
	 * back, 500 ms each way, without end.
	 */
	private void startBubbleAnimation() {
		bubbleAnimation = new TranslateAnimation(0, 0, 0, 20);
		bubbleAnimation.setRepeatMode(Animation.REVERSE);
		bubbleAnimation.setDuration(500);
		bubbleAnimation.setRepeatCount(Animation.INFINITE);
		bubbleIcon2.setAnimation(bubbleAnimation);
		bubbleIcon1.setAnimation(bubbleAnimation);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (R.id.iv_complete == id || R.id.iv_back == id) {
			StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_guidepage_done_click");
			onBackPressed();
		} else if (R.id.ll_more == id) {
			// 切换展开状态
			setMoreState(isMoreExpanded);
			isMoreExpanded = !isMoreExpanded;

		}else if(R.id.view_transparent == id){
			// Closing resets every piece the region tap changed: the panel and overlay are hidden,
			// the layout scrolls to exit, the bubbles come back with a fresh animation, and the
			// toggle label and flag go back to their initial state.
			exampleLayout.setVisibility(View.GONE);
			transparentView.setVisibility(View.GONE);
			scrollLayout.scrollToExit();
			bubbleIcon2.setVisibility(View.VISIBLE);
			bubbleIcon1.setVisibility(View.VISIBLE);
			startBubbleAnimation();
			moreText.setText("\u67e5\u770b\u66f4\u591a");
			isMoreExpanded=false;
		}else if (R.id.left_icon == id) {
			// Clicks within one second of the previous accepted arrow click are ignored; the time
			// is stored before the first-page check, so a blocked click still restarts the
			// one-second window.
			if (System.currentTimeMillis() - lastClickTime < 1000) {
				return;
			}
			lastClickTime = System.currentTimeMillis();

			// 点击左箭头触发的切换，起始页时禁用
			if (currentPage == 1) {
				return;
			}
			isManualSwitch = true; // 标记为点击触发的切换

			// Switching without smooth scroll; currentPage itself is updated only through
			// onPageSelected, while updatePageIndicator here refreshes the indicator directly.
			viewPager.setCurrentItem(0, false);
			updatePageIndicator(1);
		} else if (R.id.right_icon == id) {
			if (System.currentTimeMillis() - lastClickTime < 1000) {
				return;
			}
			lastClickTime = System.currentTimeMillis();

			// 点击右箭头触发的切换，末页时禁用
			if (currentPage == pageCount) {
				return;
			}
			isManualSwitch = true; // 标记为点击触发的切换

			viewPager.setCurrentItem(1, false);
			updatePageIndicator(2);
		}
	}

	private void setMoreState(boolean isMoreExpanded) {
		if (isMoreExpanded) {
			scrollLayout.scrollToOpen();
			moreText.setText("\u67e5\u770b\u66f4\u591a");
		} else {
			scrollLayout.scrollToClose();
			moreText.setText("\u6536\u8d77");
		}
	}

	/**
	 * 按页号更新底部页码，并切换左右箭头图标的状态。
	 *
	 * @param index 当前页码
	 */
	private void updatePageIndicator(int index) {
		// Example: index 2 with pageCount 2 gives "2/2"; the grey span starts at
		// String.valueOf(2).length() = 1, so "/2" is grey and the page number keeps the default
		// color.
		String indicatorText = index + "/" + pageCount;
		SpannableString spannableString = new SpannableString(indicatorText);
		// 设置灰色：从 "/" 开始到结尾
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF9C9C9C"));
		spannableString.setSpan(colorSpan, String.valueOf(index).length(), indicatorText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		indexText.setText(spannableString);

		// 第1页：左箭头不可用，右箭头可用（仅一页时也不可用）
		// 最后1页：右箭头不可用，左箭头可用
		// 其他页：左右都可用
		if(index==1){
			SampleToolsManager.getInstance().setBackGround(leftIcon,R.drawable.orc_switch_left_no_icon,R.drawable.orc_switch_left_no_icon_yqx);
			if(pageCount==1){
				SampleToolsManager.getInstance().setBackGround(rightIcon,R.drawable.orc_switch_right_no_icon,R.drawable.orc_switch_right_no_icon_yqx);
			}else {
				SampleToolsManager.getInstance().setBackGround(rightIcon,R.drawable.orc_switch_right_icon,R.drawable.orc_switch_right_icon_yqx);
			}
		} else if (index==pageCount) {
			SampleToolsManager.getInstance().setBackGround(rightIcon,R.drawable.orc_switch_right_no_icon,R.drawable.orc_switch_right_no_icon_yqx);
			SampleToolsManager.getInstance().setBackGround(leftIcon,R.drawable.orc_switch_left_icon,R.drawable.orc_switch_left_icon_yqx);
		} else {
			SampleToolsManager.getInstance().setBackGround(leftIcon,R.drawable.orc_switch_left_icon,R.drawable.orc_switch_left_icon_yqx);
			SampleToolsManager.getInstance().setBackGround(rightIcon,R.drawable.orc_switch_right_icon,R.drawable.orc_switch_right_icon_yqx);
		}
	}

	private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener() {

		@Override
		public void onScrollProgressChanged(float progress) {

		}

		@Override
		public void onScrollFinished(ScrollLayout.Status newStatus) {
			// Keeps the toggle label matched to where the scroll actually ended, including scrolls
			// not started by the toggle button.
			if (newStatus.equals(ScrollLayout.Status.CLOSED)) {
				moreText.setText("\u6536\u8d77");
			} else if(newStatus.equals(ScrollLayout.Status.OPENED)){
				moreText.setText("\u67e5\u770b\u66f4\u591a");
			}else if(newStatus.equals(ScrollLayout.Status.EXIT)){
			}
		}

        @Override
        public void onChildScroll(int top) {

        }
    };

	ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Converts the zero-based ViewPager position into the one-based page number used by
			// the arrows and the indicator, for swipes as well as programmatic switches.
			currentPage = position + 1;
			updatePageIndicator(currentPage);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * 注册事件监听器
	 */
	private void registerEventListener() {
		// Registered in onCreate and removed with the same id in onDestroy, so the listener lives
		// exactly as long as the activity.
		EventCenterManager.addEventListener(77027, this);
	}

	/**
	 * 取消注册事件监听器
	 */
	private void unregisterEventListener() {
		EventCenterManager.deleteEventListener(77027, this);
	}
}
