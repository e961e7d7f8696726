/*
 * Platform-fragment base that owns the course observers bound to it. Each observer passed to the
 * binding method is bound to this fragment and kept in a list, and onDestroy unbinds them all and
 * empties the list, so observers stay attached no longer than the fragment. It builds on the
 * platform's own fragment class, not the AndroidX one, and still reports hidden, resume,
 * view-created and visibility-hint events to the Sensors Data tracker after the framework handles
 * them.
 */
package com.sybelio.library.liveroom.support.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.liveroom.kvo.observer.AbstractCourseObserver;

import java.util.ArrayList;
import java.util.List;

public class AbstractFragment extends Fragment {

    /**
     * Holds every observer bound here, in binding order; only onDestroy drains it.
     */
    protected final List<AbstractCourseObserver> observerMessageArrayList = new ArrayList<AbstractCourseObserver>();

    public AbstractFragment() {
    }

    /**
     * Null observers are skipped. Binding runs before the add, so an observer whose binding call
     * throws is never listed. The same observer passed twice is bound twice and listed twice.
     */
    public final void bingingObserverHandler(AbstractCourseObserver observer) {
        if (observer != null) {
            observer.binding(this);
            observerMessageArrayList.add(observer);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds in the order the observers were bound, then clears the list, so a second
        // onDestroy finds nothing to unbind.
        for (AbstractCourseObserver observer : observerMessageArrayList) {
            observer.unbinding();
        }
        observerMessageArrayList.clear();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
