/*
 * Hosts the live room's top bar in the feature container and rebuilds it on layout refresh.
 * initialFeature binds a session observer and adds a new CourseNavView only when a container group
 * is given. onRefreshLayout swaps in a freshly initialised bar, but only for live courses when
 * hasPublishCourse is true.
 */
package com.sybelio.library.liveroom.glx.feature.nav;

import android.content.Context;
import android.view.ViewGroup;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;
import com.sybelio.library.liveroom.entity.meta.CourseVideoType;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.kvo.session.CourseCommonSessionObserver;
import com.sybelio.library.liveroom.kvo.session.CourseRefreshLayoutObserver;
import com.sybelio.library.liveroom.manager.feature.base.AbstractFeature;
import com.sybelio.library.liveroom.manager.feature.base.FeatureEnum;

public class NavBoardFeature extends AbstractFeature implements CourseRefreshLayoutObserver{

	/**
	 * Stays null until initialFeature gets a non-null group; onRefreshLayout may replace it.
	 */
	private CourseNavView courseNavView = null;

	public NavBoardFeature(Context context, FeatureEnum feature) {
		super(context, feature);

	}

	@Override
	public String feature() {
		return FeatureEnum.NAV_BOARD.name();
	}

	@Override
	public void initialFeature(ViewGroup group) {
		super.initialFeature(group);

		bingingObserverHandler(new CourseCommonSessionObserver(this));
		if(group != null) {
			courseNavView = new CourseNavView(group.getContext());
			addView(courseNavView);
		}
	}

	@Override
	public void onRefreshLayout(CourseActivityLayoutData data, boolean hasPublishCourse) {
		// The old bar is removed before the new one is created, so only one is attached. lazyInit
		// runs before addView, and onCourseLoadingSuccess then shows and titles the new bar.
		if(hasPublishCourse && CourseVideoType.OPEN_CLASS_LIVE.equals(LiveCourseGlxConfig.getCourseVideoType())) {
			if(courseNavView != null) removeView(courseNavView);
			courseNavView = new CourseNavView(parent.getContext());
			courseNavView.lazyInit();
			addView(courseNavView);
			courseNavView.onCourseLoadingSuccess(data);
		}
	}
}
