/*
 * Shows one page of the example guide pager: index 0 inflates the first layout, and any other
 * index inflates the second. Each page has a close area whose tap sends event 77027 through
 * EventCenterManager for the host to handle. The creator sets the index with setIndex, and
 * onCreate restores it from saved state before onCreateView reads it. The remaining overrides pass
 * lifecycle and visibility changes to the analytics helper.
 */
package com.sybelio.library.papercalculaterecognition.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.manager.EventCenterManager;

public class ExamplePagerFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle key under which pageIndex survives the fragment being recreated.
     */
    private static final String KEY_PAGE_INDEX = "page_index";
    private View pageView;
    private int pageIndex;
    private RelativeLayout closeLayout;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close area sends the event; taps on other views are just tracked.
        if (R.id.bottom_close == v.getId()) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77027));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Any index other than 0, negative ones included, gets the second layout.
        if(pageIndex == 0) {
            pageView = inflater.inflate(R.layout.example_viewpager_page1, container, false);

        } else {
            pageView = inflater.inflate(R.layout.example_viewpager_page2, container, false);
        }
        closeLayout = pageView.findViewById(R.id.bottom_close);
        ImageView closeImg = pageView.findViewById(R.id.iv_close);
        // SampleToolsManager chooses which of the two close drawables the icon shows.
        SampleToolsManager.getInstance().setBackGround(closeImg,R.drawable.bottom_close,R.drawable.bottom_close_yqx);
        closeLayout.setOnClickListener(this);
        return pageView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Must be called before the view is created. The index is held in a field and kept in the
     * saved state.
     */
    public void setIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keeps the current field value if the saved bundle lacks the key.
            pageIndex = savedInstanceState.getInt(KEY_PAGE_INDEX, pageIndex);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGE_INDEX, pageIndex);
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
