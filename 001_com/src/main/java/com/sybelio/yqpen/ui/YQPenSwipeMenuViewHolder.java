package com.sybelio.yqpen.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row with a menu behind it: the front view lies over the back view (the menu, at the
 * row's right end) and, when swiping is enabled, can be dragged left to uncover it. The
 * RecyclerView gets the wrapping holder from getDragViewHolder; getHolder finds this holder
 * again from it. Subclasses look up their views in initView.
 */
public abstract class YQPenSwipeMenuViewHolder {

    protected final Context context;
    protected final View backView;
    protected final View frontView;
    private final boolean swipeEnable;
    private final RecyclerView.ViewHolder dragViewHolder;

    /**
     * @param menuCount how many menu items the back view holds (each 72dp wide)
     */
    public YQPenSwipeMenuViewHolder(Context context, View backView, View frontView, int menuCount, boolean swipeEnable) {
        this.context = context;
        this.backView = backView;
        this.frontView = frontView;
        this.swipeEnable = swipeEnable;

        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final int menuWidth = (int) (72 * menuCount * context.getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(menuWidth,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);
        container.addView(backView, backParams);
        container.addView(frontView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        backView.setVisibility(swipeEnable ? View.VISIBLE : View.GONE);
        container.setTag(this);

        if (swipeEnable) {
            frontView.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float startTranslation;
                private boolean dragging;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX();
                            startTranslation = v.getTranslationX();
                            dragging = false;
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            float dx = event.getRawX() - downX;
                            if (!dragging && Math.abs(dx) > 10) {
                                dragging = true;
                            }
                            if (dragging) {
                                float t = Math.max(-menuWidth, Math.min(0, startTranslation + dx));
                                v.setTranslationX(t);
                                return true;
                            }
                            return false;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (dragging) {
                                v.setTranslationX(v.getTranslationX() < -menuWidth / 2f ? -menuWidth : 0);
                                dragging = false;
                                return true;
                            }
                            return false;
                        default:
                            return false;
                    }
                }
            });
        }

        initView(frontView);
        dragViewHolder = new RecyclerView.ViewHolder(container) {
        };
    }

    public abstract void initView(View frontView);

    public RecyclerView.ViewHolder getDragViewHolder() {
        return dragViewHolder;
    }

    /**
     * Closes the menu of this row.
     */
    public void close() {
        frontView.setTranslationX(0);
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    /**
     * The swipe holder behind a holder made by getDragViewHolder.
     */
    public static YQPenSwipeMenuViewHolder getHolder(RecyclerView.ViewHolder holder) {
        if (holder == null) {
            return null;
        }
        Object tag = holder.itemView.getTag();
        return tag instanceof YQPenSwipeMenuViewHolder ? (YQPenSwipeMenuViewHolder) tag : null;
    }
}
