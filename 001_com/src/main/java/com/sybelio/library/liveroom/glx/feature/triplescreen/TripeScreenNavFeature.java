/*
 * Manages the slide-in side panels of the room (settings, user ranking, speed, live line, playback
 * line, marked moments and episode list), and tracks one of them at a time in currentView. Each
 * show method builds its panel on first use, detaches it from any parent, inserts it at child
 * index 1, records it as current and plays a slide-in. dismissAllView closes panels by detaching
 * them without destroying them, so they can be reused; the ranking panel is the exception and is
 * only made invisible. Back presses, a return to the foreground and a layout refresh all close
 * panels through that method, while leaving immersive mode plays a slide-out before a delayed
 * dismiss message.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.common.utils.config.IOnKeyBack;
import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.LiveLogReportType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.feature.info.live.OpenClassLiveInfoView;
import com.sybelio.library.liveroom.glx.feature.nav.SettingView;
import com.sybelio.library.liveroom.glx.feature.triplescreen.anthology.AnthologyView;
import com.sybelio.library.liveroom.glx.feature.triplescreen.marklist.MarkListView;
import com.sybelio.library.liveroom.glx.feature.triplescreen.observer.TripleCourseNavViewObserver;
import com.sybelio.library.liveroom.glx.feature.triplescreen.palybackline.PlayBackSwitchLineView;
import com.sybelio.library.liveroom.glx.feature.triplescreen.speedswitch.SwitchSpeedView;
import com.sybelio.library.liveroom.glx.feature.triplescreen.switchline.SwitchLineView;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterFrontandObserver;
import com.sybelio.library.liveroom.kvo.session.CourseActivityEnterbackgroundObserver;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseImmersiveObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.log.LiveRoomSdkStatisticsManager;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport;

/**
 * 设置导航相关的FeatureView
 * */
public class TripeScreenNavFeature extends AbstractFeature implements CourseImmersiveObserver, CourseActivityEnterFrontandObserver,
		CourseActivityEnterbackgroundObserver, CourseRefreshLayoutObserver, IOnKeyBack {
	private SettingView				settingView;
	// 当前正在展示的视图
	private RelativeLayout			currentView;
	private OpenClassLiveInfoView	userRankView;
	private SwitchSpeedView			switchSpeedView;
	private SwitchLineView			switchLineView;
	private PlayBackSwitchLineView	palybackSwitchLineView;
	private MarkListView			markListView;
	private AnthologyView			anthologyView;
	/**
	 * Kept so the slide animations can be loaded on each show and dismiss.
	 */
	private Context					context;
	private Animation				myStartAnim;
	private Animation				myDismissAnim;

	public TripeScreenNavFeature(Context context, FeatureEnum featureEnum) {
		super(context, featureEnum);
		this.context = context;
	}

	/**
	 * Two paths: if the ranking panel is current and visible, only it is hidden and currentView is
	 * cleared, leaving any other attached panel in place; otherwise the ranking panel is hidden,
	 * every other attached panel is detached, and currentView keeps its last value.
	 */
	public void dismissAllView() {
		if (currentView != null && currentView == userRankView && userRankView.getVisibility() == View.VISIBLE) {
			userRankView.setVisibility(View.INVISIBLE);
			userRankView.clearAnimation();
			currentView.clearAnimation();
			currentView = null;
			return;
		}
		if (userRankView != null) {
			userRankView.setVisibility(View.INVISIBLE);
			userRankView.clearAnimation();
		}
		if (currentView != null) {
			currentView.clearAnimation();
		}
		if (switchLineView != null && switchLineView.getParent() != null) {
			// removeViewNotDestroy keeps the instance alive, so the matching show method can
			// re-add it without rebuilding.
			removeViewNotDestroy(switchLineView);
		}
		if (switchSpeedView != null && switchSpeedView.getParent() != null) {
			removeViewNotDestroy(switchSpeedView);
		}
		if (markListView != null && markListView.getParent() != null) {
			removeViewNotDestroy(markListView);
		}
		if (settingView != null && settingView.getParent() != null) {
			removeViewNotDestroy(settingView);
		}
		if (anthologyView != null && anthologyView.getParent() != null) {
			removeViewNotDestroy(anthologyView);
		}
		if (palybackSwitchLineView != null && palybackSwitchLineView.getParent() != null) {
			removeViewNotDestroy(palybackSwitchLineView);
		}
	}

	@Override
	public void dismissFeatureView(boolean first) {
		// When first is true only the panels are closed; otherwise the base class dismissal runs.
		if (first) {
			dismissAllView();
		} else {
			super.dismissFeatureView(first);
		}
	}

	public void dissmissAnima() {
		// Loaded fresh on every call; the slide-out is skipped when the current panel is the
		// ranking panel and that panel is already invisible.
		myDismissAnim = AnimationUtils.loadAnimation(context, R.anim.liveroom_glx_slide_out_right);
		if (currentView != null) {
			currentView.clearAnimation();
			if (!(currentView == userRankView && userRankView.getVisibility() == View.INVISIBLE)) {
				currentView.startAnimation(myDismissAnim);
			}

		}
	}

	@Override
	public String feature() {
		return FeatureEnum.STAR_ANSWER_LINE_BOARD.name();
	}

	@Override
	public void initialFeature(ViewGroup dataBoard) {
		super.initialFeature(dataBoard);
		// 注册监听事件
		bingingObserverHandler(new CourseCommonSessionObserver(this));
		bingingObserverHandler(new TripleCourseNavViewObserver(this));

		// The contains check keeps repeated initialisation from registering this back-key handler
		// twice.
		if (!LiveCourseGlxConfig.SESSION_CONFIG.ON_BACKPRESS_LIST.contains(this)) {
			LiveCourseGlxConfig.SESSION_CONFIG.ON_BACKPRESS_LIST.add(this);
		}

		// Pre-creates the line panel that matches the room mode, the live one while living and the
		// playback one otherwise; neither is attached here.
		if (LiveCourseGlxConfig.isLiving()) {
			if (switchLineView == null) {
				switchLineView = new SwitchLineView(dataBoard.getContext());
			}
		} else {
			if (palybackSwitchLineView == null) {
				palybackSwitchLineView = new PlayBackSwitchLineView(dataBoard.getContext());
			}
		}
		exclusiveFeature(FeatureEnum.COURSE_WARE);
	}

	@Override
	public boolean interceptOnKeyBackEvent() {
		// Closes any open panel on a back press; the result is false whether or not a panel was
		// open.
		dismissAllView();
		return false;
	}

	@Override
	public void onActivityEnterBackground(CourseActivityLayoutData landscapeAliveLayoutData) {
		// Only the ranking panel reacts to backgrounding, and only by hiding; other panels stay
		// attached until the return to the foreground runs dismissAllView.
		if (userRankView != null && userRankView.getParent() != null && userRankView.getVisibility() == View.VISIBLE) {
			userRankView.setVisibility(View.INVISIBLE);
		}
	}

	// 当activity从后台切换到前台是，清除tripview
	@Override
	public void onActivityEnterFrontand(CourseActivityLayoutData landscapeAliveLayoutData) {
		dismissAllView();
	}

	@Override
	public void onRefreshLayout(CourseActivityLayoutData activityLayoutData, boolean isStopped) {
		// When playback has stopped, the old settings panel is replaced by a new instance that is
		// made current; dismissAllView below then detaches it again, so the net result is a fresh,
		// detached SettingView ready for the next showSettingView.
		if (isStopped && settingView != null) {
			if (settingView.getParent() != null) {
				((ViewGroup) settingView.getParent()).removeView(settingView);
			}
			settingView = new SettingView(parent.getContext());
			addView(settingView, 1);
			currentView = settingView;
		}
		dismissAllView();
	}

	@Override
	public void onSwitchImmersive(CourseActivityLayoutData landscapeAliveLayoutData) {
		// Acts only when immersive mode is switched off: the current panel slides out at once and
		// the dismiss-all message follows 500 ms later.
		if (!landscapeAliveLayoutData.isImmersive()) {
			dissmissAnima();
			CourseMessageDispatch.withEventIfNotNull().sendEmptyMessageDelayed(CourseMessageEvent.DISMISS_ALL_TRIPLE_FEATURE, 500);
		}
	}

	/** 显示选集列表 **/
	public void showAnthologyView() {
		// Unlike most show methods, this one does not call dismissAllView first, so another
		// attached panel may remain while this one is added.
		if (anthologyView == null) {
			anthologyView = new AnthologyView(parent.getContext());
		}
		if (anthologyView.getParent() != null) {
			((ViewGroup) anthologyView.getParent()).removeView(anthologyView);
		}
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		// Index 1 places the panel above the first child; any later children still draw over it.
		addView(anthologyView, 1);
		currentView = anthologyView;
		startAnima();
	}

	/** 显示星标时刻列表 **/
	public void showMarkListView() {
		dismissAllView();
		if (markListView == null) {
			markListView = new MarkListView(parent.getContext());
		}
		if (markListView.getParent() != null) {
			((ViewGroup) markListView.getParent()).removeView(markListView);
		}
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		addView(markListView, 1);
		currentView = markListView;
		startAnima();
	}

	/** 显示回放线路切换列表 **/
	public void showPlayBackSwitchLineView() {
		if (palybackSwitchLineView == null) {
			palybackSwitchLineView = new PlayBackSwitchLineView(parent.getContext());
		}
		if (palybackSwitchLineView.getParent() != null) {
			((ViewGroup) palybackSwitchLineView.getParent()).removeView(palybackSwitchLineView);
		}
		// Refreshes the panel's content before it is attached and animated; as with the episode
		// list, other panels are not closed first.
		palybackSwitchLineView.showSwitchLineView();
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		currentView = palybackSwitchLineView;
		addView(palybackSwitchLineView, 1);
		startAnima();
	}

	/** 显示用户排行列表 **/
	public void showRankView() {
		// Closes the other panels before the ranking panel is re-added.
		dismissAllView();
		if (userRankView == null) {
			userRankView = new OpenClassLiveInfoView(parent.getContext());
		}
		if (userRankView.getParent() != null) {
			((ViewGroup) userRankView.getParent()).removeView(userRankView);
		}
		addView(userRankView, 1);
		// Refreshed after attaching; visibility is set explicitly below because dismissal leaves
		// this panel invisible rather than detached.
		userRankView.onRefresh();
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		currentView = userRankView;
		currentView.setVisibility(View.VISIBLE);
		startAnima();
	}

	/** 显示设置列表 **/
	public void showSettingView() {
		dismissAllView();
		if (settingView == null) {
			settingView = new SettingView(parent.getContext());
		}
		if (settingView.getParent() != null) {
			((ViewGroup) settingView.getParent()).removeView(settingView);
		}
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		addView(settingView, 1);
		currentView = settingView;
		startAnima();
		// 统计
		LiveRoomSdkStatisticsManager.onEventInfo(LiveLogReportType.REPLAY_SETUP_CLICK);
	}

	/** 显示速度切换列表 **/
	public void showSpeedSwitchView() {
		dismissAllView();
		if (switchSpeedView == null) {
			switchSpeedView = new SwitchSpeedView(parent.getContext());
		}
		if (switchSpeedView.getParent() != null) {
			((ViewGroup) switchSpeedView.getParent()).removeView(switchSpeedView);
		}
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		addView(switchSpeedView, 1);
		currentView = switchSpeedView;
		startAnima();
	}

	/** 显示直播线路切换列表 **/
	public void showSwitchLineView() {
		// Returns without opening anything unless isSmallStoveInvalid() is true.
		if (!LiveCourseGlxConfig.LIVE_INFO.isSmallStoveInvalid()) {
			return;
		}
		dismissAllView();
		if (switchLineView == null) {
			switchLineView = new SwitchLineView(parent.getContext());
		}
		if (switchLineView.getParent() != null) {
			((ViewGroup) switchLineView.getParent()).removeView(switchLineView);
		}
		addView(switchLineView, 1);
		CourseTouchSupport.scheduleSwitchTouch(getActivity());
		currentView = switchLineView;
		// Line info is updated after the panel is attached and made current, before the slide-in
		// starts.
		switchLineView.updateLineInfo();
		startAnima();
	}

	public void startAnima() {
		// The slide-in is reloaded on each show and replaces any animation still running on the
		// current panel.
		myStartAnim = AnimationUtils.loadAnimation(context, R.anim.liveroom_glx_slide_in_from_right);
		if (currentView != null) {
			currentView.clearAnimation();
			currentView.startAnimation(myStartAnim);
		}
	}
}
