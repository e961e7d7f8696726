/*
 * Owns a single lazily created toast view and shows or hides it in response to session events. The
 * first show creates the view and adds it to this feature, and later shows reuse it, switching
 * style and text. Timed toasts queue a delayed HIDE_TOAST message rather than using a local timer.
 * Hiding only makes the view invisible, which keeps the instance for the next show.
 */
package com.sybelio.library.liveroom.glx.feature.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.ToastBean;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseHideToastObserver;
import com.sybelio.library.liveroom.kvo.session.CourseLoadingSuccessObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopHideObserver;
import com.sybelio.library.liveroom.kvo.session.CourseNetworkBadpopShowObserver;
import com.sybelio.library.liveroom.kvo.session.CourseShowToastObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch;

public class ToastFeature extends AbstractFeature implements CourseShowToastObserver,
		CourseNetworkBadpopShowObserver, CourseNetworkBadpopHideObserver, CourseLoadingSuccessObserver, CourseHideToastObserver {

	/**
	 * Delay in milliseconds before the HIDE_TOAST message is sent for auto-hiding toasts.
	 */
	private static final int	DEFAULT_DISPLAY_TIME			= 3000;				// 3s

	private OpenClassToastView	toastView;

	public ToastFeature(Context context, FeatureEnum featureEnum) {
		super(context, featureEnum);
	}

	public ToastFeature(ViewGroup parent, ViewGroup container) {
		super(parent, container);
	}

	/**
	 * Hides the toast before the base class dismisses the feature itself.
	 */
	public void dismissFeatureView(final boolean first) {
		dismissToastView();
		super.dismissFeatureView(first);
	}

	public void dismissToastView() {
		if (null != toastView) {
			// INVISIBLE rather than GONE, so the view stays attached and keeps its layout space
			// for reuse.
			toastView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public String feature() {
		return FeatureEnum.CUSTOM_TOAST_BOARD.name();
	}

	@Override
	public void initialFeature(ViewGroup dataBoard) {
		super.initialFeature(dataBoard);
		// Binds a session observer wrapping this feature so its observer callbacks can be
		// dispatched to it.
		bingingObserverHandler(new CourseCommonSessionObserver(this));
	}

	@Override
	public void onCourseLoadingSuccess(CourseActivityLayoutData activityLayoutData) {
		dismissToastView();
	}

	@Override
	public void onHideToast() {
		dismissToastView();
	}

	@Override
	public void onNetworkBadStatePopCancel() {
		// Dismisses only while the first load is unfinished; once it has finished, this callback
		// leaves any reconnect toast showing.
		if (LiveCourseGlxConfig.isFirstLoadingFinished()) {
			return;
		}
		dismissToastView();
	}

	@Override
	public void onNetworkBadStatePopShow() {
		// Shown only after the first load has finished, and with auto-hide off, so the message
		// stays until another callback hides it.
		if (!LiveCourseGlxConfig.isFirstLoadingFinished()) {
			return;
		}
		showToastView("断网重连中", false);
	}

	@Override
	public void onShowCustomizeToast(ToastBean toastBean) {
		showCustomizeToastView(toastBean, true);
	}

	@Override
	public void onShowToast(String content) {
		showToastView(content, true);
	}

	public void showCustomizeToastView(ToastBean toastBean, boolean autoHide) {
		// Hiding first resets any toast already on screen before the new style and content are
		// applied.
		dismissToastView();
		if (toastView == null) {
			toastView = new OpenClassToastView(parent.getContext());
			addView(toastView);
		}
		// Selects the titled presentation; a null or empty sub content hides the subtitle.
		toastView.setNewStyleToast(true);
		toastView.setVisibility(View.VISIBLE);
		toastView.setNewContent(toastBean.tvContent);
		toastView.setSubContent(toastBean.tvSubContent);
		// Placement is recomputed after the text is set, so the measured width reflects the new
		// content.
		toastView.updateViewLayout();
		if (autoHide) {
			// This only schedules the HIDE_TOAST message; the toast stays visible until that
			// message is handled.
			CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageEvent.HIDE_TOAST, DEFAULT_DISPLAY_TIME);
		}
	}

	public void showToastView(String content, boolean needDismiss) {
		dismissToastView();
		if (toastView == null) {
			toastView = new OpenClassToastView(parent.getContext());
			addView(toastView);
		}
		// Plain style uses the single text view, and the subtitle is cleared with an empty string.
		toastView.setNewStyleToast(false);
		toastView.setContent(content);
		toastView.setSubContent("");
		toastView.setVisibility(View.VISIBLE);
		toastView.updateViewLayout();
		// With needDismiss false the toast stays up until a later dismiss, which is how the
		// network callback uses it.
		if (needDismiss) {
			CourseMessageDispatch.withEvent().sendEmptyMessageDelayed(CourseMessageEvent.HIDE_TOAST, DEFAULT_DISPLAY_TIME);
		}
	}

}
