/*
 * Builds the chapter detail page in code: a SwipeRefreshLayout wraps a vertical RecyclerView
 * backed by ChapterDetailAdapter, laid over a 73dp image pinned to the bottom. setItems ends any
 * running refresh spinner and passes the list to the adapter. The adapter callback and the refresh
 * listener are passed through unchanged.
 */
package com.galvevio.student.learn.chapter.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.learn.base.IModel;

import java.util.ArrayList;
import java.util.List;

public class ChapterDetailContentView extends RelativeLayout {
    private RecyclerView recyclerView;
    private ChapterDetailAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    private ImageView bottomImage;

    /**
     * The only public constructor. It builds all child views, so the other methods can use adapter
     * and refreshLayout right away.
     */
    public ChapterDetailContentView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public void setItems(List<IModel> items) {
        // The spinner stops even when items is null. A null list becomes an empty one, so the
        // adapter clears all rows.
        refreshLayout.setRefreshing(false);
        if (items != null) {
            adapter.setItems(items);
        } else {
            adapter.setItems(new ArrayList<>());
        }
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public void setSwipeRefreshListener(@NonNull SwipeRefreshLayout.OnRefreshListener listener) {
        if (refreshLayout != null)
            refreshLayout.setOnRefreshListener(listener);
    }

    public void setAdapterCallback(ChapterDetailAdapter.Callback callback) {
        adapter.setCallback(callback);
    }

    private void initViews() {
        // The same MATCH_PARENT params object is given to this view, the refresh layout and the
        // list.
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        setLayoutParams(contentParams);

        refreshLayout = new SwipeRefreshLayout(getContext());
        refreshLayout.setLayoutParams(contentParams);

        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(contentParams);
        // Turns off the overscroll glow at the list's ends.
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ChapterDetailAdapter(getContext());
        recyclerView.setAdapter(adapter);

        bottomImage = new ImageView(getContext());
        bottomImage.setImageResource(R.mipmap.ic_bottom_pic);

        // The adapter gives the last row a 90dp bottom margin, which exceeds this 73dp height, so
        // the last row can be scrolled above the image.
        LayoutParams params2 = new LayoutParams(LayoutParams.MATCH_PARENT, ResourcesManager.instance().dipToPx(73f));
        params2.addRule(ALIGN_PARENT_BOTTOM);
        bottomImage.setLayoutParams(params2);

        refreshLayout.addView(recyclerView);

        // The image is added first, so the refresh layout and its list are drawn on top of it.
        addView(bottomImage);
        addView(refreshLayout);
    }
}
