/*
 * Builds a panel that inflates the anthology layout, fills a vertical list with MarkListItem rows
 * through AnthologyAdapter, and makes the switch-line container visible. init looks up the
 * container and the list view. The constructor then calls showMarkListView, which uses both views,
 * so they must already be assigned when it runs.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.anthology;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.glx.feature.triplescreen.bean.MarkListItem;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;
import com.sybelio.library.liveroom.support.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AnthologyView extends CourseRelativeLayout implements View.OnClickListener {

    private RelativeLayout mRlwitchline;
    private RecyclerView mRecycleView;
    private List<MarkListItem> markList = new ArrayList<>();
    private AnthologyAdapter mAdapter;

    public AnthologyView(Context context) {
        super(context);
        // showMarkListView dereferences mRecycleView and mRlwitchline, so init must have assigned
        // them before this call or it throws.
        showMarkListView();
    }

    @Override
    public void init(Context context) {
        View view = View.inflate(context, R.layout.liveroom_glx_triple_screen_anthology_view, this);
        mRlwitchline = (RelativeLayout) view.findViewById(R.id.rl_switchline);
        mRecycleView = (RecyclerView) view.findViewById(R.id.listview);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click is only reported to the analytics helper, and no view state changes.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showMarkListView() {
        mAdapter = new AnthologyAdapter(getActivity());
        // Each call appends five more items to the same markList, so a second call leaves ten
        // rows. Every item gets time 00:12:00 and an empty url.
        for (int i = 0; i < 5; i++) {
            MarkListItem item = new MarkListItem();
            item.time = "00:12:00";
            item.url = "";
            markList.add(item);
        }
        // The list is handed over before setAdapter, so the first layout pass already sees all
        // items without a notify.
        mAdapter.setList(markList);

        mAdapter.setCheckListener(new AnthologyAdapter.ClickListener<MarkListItem>() {
            @Override
            public void onClickItem(int position, MarkListItem data) {
            }
        });
        // The support-package manager is assigned to the androidx type, so it must subclass it for
        // setOrientation and setLayoutManager to accept it.
        LinearLayoutManager mLayoutManager2 = new com.sybelio.library.liveroom.support.widget.LinearLayoutManager(getActivity());
        mLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mLayoutManager2);
        mRecycleView.setAdapter(mAdapter);
        mRlwitchline.setVisibility(VISIBLE);

    }
}
