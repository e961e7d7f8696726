/*
 * Builds a full-screen section detail screen in code: a pull-to-refresh list of models drawn by
 * SectionDetailAdapter, with a guide banner laid over its top that shows only while tips text is
 * set. Callers attach the refresh and adapter listeners, then push data through setItems, which
 * also ends the refresh spinner.
 */
package com.galvevio.student.learn.section.ui;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;

import java.util.ArrayList;
import java.util.List;

public class SectionDetailContentView extends RelativeLayout {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private SectionDetailAdapter adapter;
    private BackGuideView backGuideView;

    public SectionDetailContentView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        // One params object is shared by this view, the refresh layout and the recycler view, so
        // all three fill their parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(lp);

        //back view
        backGuideView = (BackGuideView) LayoutInflater.from(getContext()).inflate(R.layout.section_back_guide_view, null);
        // The banner is 114dp tall with 22dp side margins and is pinned to the top of this
        // RelativeLayout; it starts hidden until setTips gets text.
        RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(114.0F));
        backLayoutParams.addRule(ALIGN_PARENT_TOP);
        backLayoutParams.leftMargin = backLayoutParams.rightMargin = ResourcesManager.instance().dipToPx(22.0F);
        backGuideView.setLayoutParams(backLayoutParams);
        backGuideView.setVisibility(GONE);
        // swallow clicks so they don't reach the list below
        backGuideView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        //swipe refresh layout
        refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.setLayoutParams(lp);

        //recyclerview
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(lp);
        // Turns off the overscroll edge glow so pulling past the top goes only to the refresh
        // gesture.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SectionDetailAdapter(getContext());
        recyclerView.setAdapter(adapter);

        // The banner is added after the refresh layout, so it is drawn above the list rather than
        // under it.
        refreshLayout.addView(recyclerView);
        this.addView(refreshLayout);
        this.addView(backGuideView);
    }

    /**
     * Null or empty tips hide the banner; any other text shows it and replaces its text.
     */
    public void setTips(String tips) {
        if (TextUtils.isEmpty(tips)) {
            backGuideView.setVisibility(GONE);
        } else {
            backGuideView.setVisibility(VISIBLE);
            backGuideView.setTips(tips);
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        refreshLayout.setOnRefreshListener(onRefreshListener);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * The spinner is stopped before the data check, so even a null result ends a refresh; null is
     * swapped for an empty list so the adapter clears its rows instead of keeping the old ones.
     */
    public void setItems(List<IModel> models) {
        refreshLayout.setRefreshing(false);
        if (models != null) {
            adapter.setModels(models);
        } else {
            adapter.setModels(new ArrayList<IModel>());
        }
    }

    /**
     * The adapter is assigned during construction, so the listener reaches it whenever this is
     * called after the constructor.
     */
    public void setSectionListener(SectionDetailAdapter.SectionDetailListener listener) {
        if (adapter != null) {
            adapter.setListener(listener);
        }
    }
}
