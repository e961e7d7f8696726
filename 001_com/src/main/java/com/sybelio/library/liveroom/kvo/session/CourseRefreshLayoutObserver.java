package com.sybelio.library.liveroom.kvo.session;

import com.sybelio.library.liveroom.entity.CourseActivityLayoutData;

/**
 * 201 刷新布局 (payload: whether the real layout changed)
 */
public interface CourseRefreshLayoutObserver extends CourseSessionObserver {

    void onRefreshLayout(CourseActivityLayoutData data, boolean refresh);
}
