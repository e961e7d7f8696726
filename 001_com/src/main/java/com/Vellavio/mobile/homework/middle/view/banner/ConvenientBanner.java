/*
 * Carousel that stacks a ViewPager filling the layout and a row of indicator dots centred at its
 * bottom. setPages builds a fresh adapter over the data. With looping on and more than one page,
 * the adapter reports the data size times LOOP_MULTIPLE, maps each position back with a modulo and
 * starts in the middle, so swiping works both ways. Selected pages become real indexes for the
 * CBPageChangeListener that setPageIndicator creates with the dots. Auto turning is a Runnable
 * posted on this view that reposts itself while turning is set; detaching removes it and
 * reattaching posts it again.
 */
package com.Vellavio.mobile.homework.middle.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.middle.view.banner.holder.CBViewHolderCreator;
import com.Vellavio.mobile.homework.middle.view.banner.holder.Holder;
import com.Vellavio.mobile.homework.middle.view.banner.listener.CBPageChangeListener;
import com.Vellavio.mobile.homework.middle.view.banner.listener.OnItemClickListener;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播 banner：ViewPager 加底部圆点指示器，可循环、自动翻页。
 * <p>
 * Pages come from {@link #setPages}, each drawn by a {@link Holder} that the creator makes.
 * Positions given to {@link OnItemClickListener} and to the indicator are indexes into the data
 * list, also while looping.
 *
 * @param <T> the type of one page's data (the home page uses image urls)
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /** With looping on, the adapter repeats the data this many times. */
    private static final int LOOP_MULTIPLE = 300;

    private final ViewPager viewPager;
    private final LinearLayout pointLayout;
    private final ArrayList<ImageView> pointViews = new ArrayList<>();

    private CBViewHolderCreator holderCreator;
    private List<T> datas = new ArrayList<>();
    private int roundSize = -1;
    /**
     * Kept so that a later setPages rebuilds the dots for the new data.
     */
    private int[] pageIndicatorIds;
    private CBPageChangeListener pageChangeListener;
    private OnItemClickListener onItemClickListener;
    private BannerAdapter adapter;

    private boolean canLoop = true;
    private boolean turning = false;
    /**
     * Set by startTurning and not cleared anywhere here; onAttachedToWindow resumes turning only
     * when it is set.
     */
    private boolean canTurn = false;
    private long autoTurningTime = 3000;

    private final Runnable turningRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps one page and reposts itself; with one page or fewer, or after stopTurning, it
            // stops without reposting. Past the last adapter item it jumps back: with 3 pages and
            // looping, item 899 leads to 450, the loop start.
            if (turning && adapter != null && adapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                if (next >= adapter.getCount()) {
                    next = canLoop ? getLoopStartItem() : 0;
                }
                viewPager.setCurrentItem(next, true);
                postDelayed(turningRunnable, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // Clipping is off so that side pages shown through the pager's padding (setPagesMargin)
        // and pages scaled by a transformer are drawn beyond the pager's content area.
        viewPager.setClipChildren(false);
        viewPager.setClipToPadding(false);
        setClipChildren(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointLayout = new LinearLayout(context);
        pointLayout.setOrientation(LinearLayout.HORIZONTAL);
        pointLayout.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = Utils.dip2px(context, 6);
        addView(pointLayout, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The adapter position is reduced to a data index before it reaches the indicator
                // listener, which stays null until setPageIndicator runs.
                if (pageChangeListener != null && datas.size() > 0) {
                    pageChangeListener.onPageSelected(getRealPosition(position));
                }
            }
        });
    }

    /**
     * @param holderCreator makes one Holder per page
     * @param datas         one entry per page
     * @param roundSize     corner radius handed to each Holder; -1 for none
     */
    public ConvenientBanner<T> setPages(CBViewHolderCreator holderCreator, List<T> datas, int roundSize) {
        this.holderCreator = holderCreator;
        // Null becomes an empty list; otherwise the caller's list itself is kept, not copied.
        this.datas = datas != null ? datas : new ArrayList<T>();
        this.roundSize = roundSize;
        adapter = new BannerAdapter();
        viewPager.setAdapter(adapter);
        // For one page the loop start is 150 while the count is 1, and ViewPager clamps the item
        // to the last valid index, 0.
        viewPager.setCurrentItem(canLoop ? getLoopStartItem() : 0, false);
        // Indicator ids given before setPages are applied again so the dots match the new page
        // count.
        if (pageIndicatorIds != null) {
            setPageIndicator(pageIndicatorIds);
        }
        return this;
    }

    /**
     * @param pageIndicatorIds index 0 is the normal dot, index 1 the selected dot
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        this.pageIndicatorIds = pageIndicatorIds;
        pointLayout.removeAllViews();
        pointViews.clear();
        // The selected dot follows the page now shown, as a data index.
        int current = datas.size() > 0 ? getRealPosition(viewPager.getCurrentItem()) : 0;
        int margin = Utils.dip2px(getContext(), 3);
        for (int i = 0; i < datas.size(); i++) {
            ImageView point = new ImageView(getContext());
            point.setPadding(margin, 0, margin, 0);
            // The ids array must have at least two entries.
            point.setImageResource(i == current ? pageIndicatorIds[1] : pageIndicatorIds[0]);
            pointViews.add(point);
            pointLayout.addView(point);
        }
        // Each call replaces the old listener with one bound to the freshly built dot list.
        pageChangeListener = new CBPageChangeListener(pointViews, pageIndicatorIds);
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * @param pageMargin space between two pages, in px
     * @param sideMargin how much of the neighbouring pages shows at each side, in px
     */
    public ConvenientBanner<T> setPagesMargin(int pageMargin, int sideMargin) {
        viewPager.setPageMargin(pageMargin);
        viewPager.setPadding(sideMargin, 0, sideMargin, 0);
        return this;
    }

    public ConvenientBanner<T> setPageTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
        return this;
    }

    public ConvenientBanner<T> setPointViewVisible(boolean visible) {
        pointLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Turning looping on or off keeps the page that is shown.
     */
    public void setCanLoop(boolean canLoop) {
        if (this.canLoop == canLoop) {
            return;
        }
        // The real index is read under the old mapping before the flag changes. Example: with 3
        // pages shown at looped item 452, the real index is 2; turning looping off moves to item
        // 2, and turning it back on moves to 450 + 2.
        int real = datas.size() > 0 && adapter != null ? getRealPosition(viewPager.getCurrentItem()) : 0;
        this.canLoop = canLoop;
        if (adapter != null) {
            // Since getItemPosition answers POSITION_NONE, this makes the pager rebuild every page
            // for the new count.
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(canLoop ? getLoopStartItem() + real : real, false);
        }
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    /**
     * Turns to the next page every autoTurningTime ms until {@link #stopTurning()}.
     */
    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        if (turning) {
            // Stopping first removes the pending Runnable, so two chains never post at once.
            stopTurning();
        }
        canTurn = true;
        this.autoTurningTime = autoTurningTime;
        turning = true;
        postDelayed(turningRunnable, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turningRunnable);
    }

    public boolean isTurning() {
        return turning;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the pending turn is removed; turning stays set so onAttachedToWindow can resume.
        removeCallbacks(turningRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning && canTurn) {
            removeCallbacks(turningRunnable);
            postDelayed(turningRunnable, autoTurningTime);
        }
    }

    private int getLoopStartItem() {
        int size = datas.size();
        if (size == 0) {
            return 0;
        }
        // Middle of the looped range, always a multiple of the size so it maps to data index 0: 4
        // pages give 4 × 150 = 600.
        return size * (LOOP_MULTIPLE / 2);
    }

    private int getRealPosition(int position) {
        int size = datas.size();
        // Example: position 452 with 3 pages gives 2; an empty list gives 0.
        return size == 0 ? 0 : position % size;
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int size = datas.size();
            // A single page is not repeated, so it cannot be swiped in a loop.
            return canLoop && size > 1 ? size * LOOP_MULTIPLE : size;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            final int realPosition = getRealPosition(position);
            // Each instantiated page gets its own Holder and view; views are not reused between
            // positions.
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            holder.setImageRoundSize(getContext(), roundSize);
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, datas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // Reports the data index fixed when the page was built, not the adapter
                        // position.
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }
}
