/*
 * A toast panel that inflates one layout holding two presentations, a single text bubble and a
 * title with an optional subtitle, and shows one of them as chosen by setNewStyleToast. Callers
 * set the style and text, then call updateViewLayout, which builds fresh layout params each time
 * from the current fullscreen, playback and chat state. onSwitchFullScreen repeats that placement
 * whenever fullscreen mode changes.
 */
package com.sybelio.library.liveroom.glx.feature.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.system.SystemUtil;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataHelper;
import com.sybelio.library.liveroom.database.datahelper.CourseInfoDataManager;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.kvo.session.CourseFullscreenObserver;
import com.sybelio.library.liveroom.support.image.ImageSupport;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

public class OpenClassToastView extends CourseRelativeLayout implements CourseFullscreenObserver {

	private TextView			toastView;
	private RelativeLayout		custimizeView;	//新的样式
	private boolean				isCustomize = false;
	private TextView			tvTitle;
	private TextView			tvSubContent;

	public OpenClassToastView(Context context) {
		super(context);
		initView();
	}

	/**
	 * Returns 0 when no data helper exists, which during playback makes updateViewLayout fall back
	 * to centering in the parent.
	 */
	private static long chatCount() {
		CourseInfoDataHelper helper = CourseInfoDataManager.getDataHelper();
		return helper != null ? helper.countChat() : 0;
	}

	@Override
	public void init(Context context) {
		super.init(context);
	}

	public void initView() {
		// The root is inflated against this view but not attached, then added as a child at the
		// end of this method.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.liveroom_glx_customize_toast, this, false);
		custimizeView = (RelativeLayout)view.findViewById(R.id.custimizeView);
		toastView = (TextView) view.findViewById(R.id.toastView);
		tvTitle = (TextView) view.findViewById(R.id.toasttitle);
		tvSubContent = (TextView) view.findViewById(R.id.tvSubContent);
		ImageSupport.setBackgroundResource(toastView, R.drawable.liveroom_glx_toast_bg);
		addView(view);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSwitchFullScreen(CourseActivityLayoutData activityLayoutData) {
		updateViewLayout();
	}

	public void setContent(final String content) {
		toastView.setText(content);
	}
	public void setNewContent(final String content){
		tvTitle.setText(content);
	}
	/**
	 * After either branch only one presentation is visible, so the plain bubble and the titled
	 * panel are not shown together.
	 */
	public void setNewStyleToast(final boolean isNewStyle){
		if(isNewStyle){
			custimizeView.setVisibility(View.VISIBLE);
			toastView.setVisibility(View.GONE);
		}else{
			custimizeView.setVisibility(View.GONE);
			toastView.setVisibility(View.VISIBLE);
		}

	}

	public void setSubContent(String sub) {
		// Null and empty strings both hide the subtitle, so passing an empty string is how the
		// plain style clears it.
		if (TextUtils.isEmpty(sub)) {
			tvSubContent.setVisibility(GONE);
			return;
		}
		tvSubContent.setVisibility(VISIBLE);
		tvSubContent.setText(sub);
	}

	public void updateViewLayout() {
		int secondWidth = LiveCourseGlxConfig.SESSION_CONFIG.COURSE_LAYOUT_DATA.getLandscapeSecondWidth();

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// The toast docks beside the second pane only when neither fullscreen flag is set and,
		// during playback, chat holds messages; otherwise it is centered in its parent.
		boolean condition1 = !LiveCourseGlxConfig.isFullScreen() && !LiveCourseGlxConfig.isMasterFullScreen();
		boolean condition2 = !LiveCourseGlxConfig.isPlayback() || chatCount() != 0;

		if (condition1 && condition2) {
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Measures with no size limit to get the natural width before it is used in the margin
			// below.
			measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Centers the toast in the screen width left after the second pane: screen 1920,
			// second width 480 and measured width 400 give (1920 - 480 - 400) / 2 = 520.
			layoutParams.leftMargin = (SystemUtil.getScreenWidth(getActivity()) - secondWidth - this.getMeasuredWidth()) / 2;
		} else {
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		setLayoutParams(layoutParams);
	}
}
