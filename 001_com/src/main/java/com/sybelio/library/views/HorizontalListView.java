/*
 * A HorizontalScrollView with one horizontal LinearLayout child, which holds a view for every
 * adapter position obtained with no convertView. A data change, a setAdapter call or a re-attach
 * clears the row and asks the adapter for each view again, with no recycling. The observer is
 * registered at most once, removed on detach and restored on attach.
 */
package com.sybelio.library.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表: 按 adapter 的条目横向排开，可左右滑动。adapter 数据变化时重新排布。
 */
public class HorizontalListView extends HorizontalScrollView {

    private final LinearLayout container;
    private ListAdapter adapter;
    /**
     * Tracks registration so the observer is never added twice or removed when it was never added;
     * DataSetObservable throws in either case.
     */
    private boolean observerRegistered = false;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its width, so content can grow wider than the view and scroll, and
        // it fills the height.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter newAdapter) {
        // Unregisters from the old adapter before replacing it, so the old adapter's changes no
        // longer rebuild this view.
        unregisterObserver();
        adapter = newAdapter;
        registerObserver();
        fillViews();
    }

    public void bindAdapter(ListAdapter newAdapter) {
        setAdapter(newAdapter);
    }

    private void fillViews() {
        // Old child views are discarded on every rebuild; a null adapter leaves the row empty.
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // convertView is always null, so every rebuild asks for getCount new views.
            View child = adapter.getView(i, null, container);
            // Null views are skipped, so a child's index can differ from its adapter position.
            if (child != null) {
                container.addView(child);
            }
        }
    }

    private void registerObserver() {
        if (adapter != null && !observerRegistered) {
            adapter.registerDataSetObserver(observer);
            observerRegistered = true;
        }
    }

    private void unregisterObserver() {
        if (adapter != null && observerRegistered) {
            adapter.unregisterDataSetObserver(observer);
        }
        observerRegistered = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A detached view stops listening, so adapter changes no longer rebuild it while it is off
        // screen.
        unregisterObserver();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // On re-attach the row is rebuilt, because data may have changed while no observer was
        // registered.
        if (adapter != null && !observerRegistered) {
            registerObserver();
            fillViews();
        }
    }
}
