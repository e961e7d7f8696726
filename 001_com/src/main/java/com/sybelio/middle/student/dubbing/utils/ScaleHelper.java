/*
 * Gives a horizontal RecyclerView card snapping and rescales each visible card's height by its
 * distance from the list center. The rescaling runs after every scroll event and after a jump made
 * by setCurrentItemPos. Starting a drag clears the snap helper's mNoNeedToScroll flag.
 * attachToRecyclerView must run first; until then setCurrentItemPos does nothing.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向卡片列表: 滑动停止时吸附到最近的卡片，居中的卡片正常大小，两侧卡片按离中心的距离缩小
 */
public class ScaleHelper {

    private static final float MIN_SCALE = 0.9f;

    private RecyclerView recyclerView;
    private final CardLinearSnapHelper snapHelper = new CardLinearSnapHelper();

    public void attachToRecyclerView(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    snapHelper.mNoNeedToScroll = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                onScrolledChangedCallback();
            }
        });
        snapHelper.attachToRecyclerView(recyclerView);
    }

    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return snapHelper.findSnapView(layoutManager);
    }

    /**
     * 直接定位到第 pos 张卡片(居中)
     */
    public void setCurrentItemPos(final int pos) {
        if (recyclerView == null) {
            return;
        }
        // Runs from the view's message queue after the current pass, because the offset needs the
        // widths of the list and its first child.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    int offset = 0;
                    View child = lm.getChildAt(0);
                    if (child != null) {
                        // Offset that centers a card: a 1080-pixel list with an 800-pixel card
                        // gives (1080-800)/2 = 140 from the left edge. Every card is taken to be
                        // as wide as the first child.
                        offset = (recyclerView.getWidth() - child.getWidth()) / 2;
                    }
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(pos, offset);
                } else if (lm != null) {
                    lm.scrollToPosition(pos);
                }
                // Posted again so the scale pass sees children at their positions after the jump.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        onScrolledChangedCallback();
                    }
                });
            }
        });
    }

    private void onScrolledChangedCallback() {
        if (recyclerView == null) {
            return;
        }
        int center = recyclerView.getWidth() / 2;
        // A zero width means the list is not laid out yet, so no scale is applied.
        if (center <= 0) {
            return;
        }
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int childCenter = (child.getLeft() + child.getRight()) / 2;
            // The distance from the center is measured in card widths and capped at 1; max(1,
            // width) prevents division by zero. Example: an 800-pixel card whose center is 400
            // pixels off gets 0.5 and scale 1 - 0.1*0.5 = 0.95; a card 800 or more pixels off gets
            // 0.9.
            float fraction = Math.min(1f, Math.abs(childCenter - center) / (float) Math.max(1, child.getWidth()));
            float scale = 1f - (1f - MIN_SCALE) * fraction;
            child.setScaleY(scale);
        }
    }
}
