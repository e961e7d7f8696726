/*
 * Hosts a two-page pager, knowledge points on page 0 and marks on page 1, with two tab labels
 * above it. The labels switch pages and colour the active one #FF9123 and the other #FFFFFF. init
 * inflates the layout, wires both labels to onClick, then builds the pages in initView. The first
 * page shown depends on which playback lists in LiveCourseGlxConfig.PAYBACK_INFO hold data. Label
 * colours follow both taps and swipes, because onPageSelected applies the same colours that
 * onClick does.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.marklist;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.live.R;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackKnowledgeListInfo;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackMarkListInfo;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.support.app.Fragment;
import com.sybelio.library.liveroom.support.app.FragmentActivity;
import com.sybelio.library.liveroom.support.view.ViewPager;
import com.sybelio.library.liveroom.support.widget.CourseRelativeLayout;

import java.util.ArrayList;

public class MarkListView extends CourseRelativeLayout implements View.OnClickListener {

    private TextView mTvKnowledge;
    private TextView mTvMark;
    private ArrayList<Fragment> list;
    private ViewPager myViewPager;
    private MyTabAdapter pageAdapter;

    public MarkListView(Context context) {
        super(context);
        showMarkListView();
    }

    /**
     * Needs myViewPager and both labels already found, which is why init calls this last.
     */
    private void initView() {
        list = new ArrayList<>();

        myViewPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 are handled, matching the two fragments added below. A
                // swipe therefore sets the same colours the matching label tap would.
                switch (position) {
                    case 0:
                        mTvMark.setTextColor(Color.parseColor("#FFFFFF"));
                        mTvKnowledge.setTextColor(Color.parseColor("#FF9123"));
                        myViewPager.setCurrentItem(0);
                        break;
                    case 1:
                        mTvKnowledge.setTextColor(Color.parseColor("#FFFFFF"));
                        mTvMark.setTextColor(Color.parseColor("#FF9123"));
                        myViewPager.setCurrentItem(1);
                        break;
                }
            }
        });

        // The order fixes the page indices: KnowledgePointFragment is page 0 and MarkListFragment
        // is page 1, as the switch above and onClick expect.
        list.add(new KnowledgePointFragment());
        list.add(new MarkListFragment());

        // getContext() must be a support-package FragmentActivity, or this cast throws
        // ClassCastException.
        pageAdapter = new MyTabAdapter(((FragmentActivity) getContext()).getSupportFragmentManager(), list);
        myViewPager.setAdapter(pageAdapter);

        PlaybackKnowledgeListInfo knowledgeListInfo = LiveCourseGlxConfig.PAYBACK_INFO.playbackKnowledgeListInfo;
        PlaybackMarkListInfo markListInfo = LiveCourseGlxConfig.PAYBACK_INFO.palybackMarkInfoList;
        // Opens on knowledge when that list has entries, otherwise on marks when the offsets list
        // exists, otherwise on knowledge. An existing but empty offsets list still counts, so no
        // knowledge data plus an empty offsets list opens page 1.
        if (knowledgeListInfo != null && knowledgeListInfo.data != null && knowledgeListInfo.data.size() != 0) {
            myViewPager.setCurrentItem(0);
        } else if (markListInfo != null && markListInfo.offsets != null) {
            myViewPager.setCurrentItem(1);
        } else {
            myViewPager.setCurrentItem(0);
        }
    }

    @Override
    public void init(Context context) {
        View view = View.inflate(context, R.layout.liveroom_glx_triple_screen_mark_list, this);
        myViewPager = (ViewPager) view.findViewById(R.id.myViewPager);
        mTvKnowledge = (TextView) view.findViewById(R.id.tv_knowledge);
        mTvMark = (TextView) view.findViewById(R.id.tv_mark);
        // Both labels share this view's onClick, which tells them apart by reference.
        mTvKnowledge.setOnClickListener(this);
        mTvMark.setOnClickListener(this);
        initView();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Colours are set here directly as well as by moving the pager. Any view other than the
        // two labels only reaches the tracking call.
        if (v == mTvKnowledge) {
            mTvMark.setTextColor(Color.parseColor("#FFFFFF"));
            mTvKnowledge.setTextColor(Color.parseColor("#FF9123"));
            myViewPager.setCurrentItem(0);
        } else if (v == mTvMark) {
            mTvKnowledge.setTextColor(Color.parseColor("#FFFFFF"));
            mTvMark.setTextColor(Color.parseColor("#FF9123"));
            myViewPager.setCurrentItem(1);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void showMarkListView() {

    }
}
