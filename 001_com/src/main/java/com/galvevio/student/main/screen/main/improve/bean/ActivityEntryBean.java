/*
 * A list item that shows banners as a multi-page view pager with a page indicator. onBind hides
 * the item when there are no banners; otherwise it builds one BannerImageView per banner, and it
 * turns on the indicator and auto-scrolling only when there is more than one page. Clicking a page
 * stores that banner as clickedBanner and passes this bean to the OpenAdapter, so the receiver can
 * read getClickedBanner. Each page that becomes selected reports a statistic with its banner id
 * and position.
 */
package com.galvevio.student.main.screen.main.improve.bean;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.controler.IObserver;
import com.galvevio.common.component.viewpager.BaseMultiPagerItem;
import com.galvevio.common.component.viewpager.BaseMultiViewPager;
import com.galvevio.common.component.viewpager.BaseMultiViewPagerAdapter;
import com.galvevio.common.component.viewpager.BasePagerIndicator;
import com.galvevio.common.list.IOpenBean;
import com.galvevio.common.list.OpenAdapter;
import com.galvevio.student.R;
import com.galvevio.student.service.net.bean.Banner;
import com.galvevio.student.service.statistics.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityEntryBean implements IOpenBean {

    private final IObserver observer;

    private BaseMultiViewPager viewPager;
    private BasePagerIndicator pagerIndicator;
    private BaseMultiViewPagerAdapter pagerAdapter;
    private List<Banner> banners;
    private Banner clickedBanner;
    /**
     * Passed to startAutoScroller when there are two or more banners.
     */
    private int autoScrollInterval = 6000;

    public ActivityEntryBean(IObserver observer) {
        this.observer = observer;
    }

    public Banner getClickedBanner() {
        return clickedBanner;
    }

    @Override
    public int getLayoutId() {
        return R.layout.index_item_activity_entry;
    }

    @Override
    public void onBind(@NonNull OpenAdapter openAdapter, int position, @NonNull View itemView) {
        // The layout's root view must itself be a BaseMultiViewPager for this cast.
        viewPager = (BaseMultiViewPager) itemView;
        pagerIndicator = itemView.findViewById(R.id.pager_indicator);

        // A null or empty list hides the row and stops scrolling, so a row reused from an earlier
        // bind does not keep auto-scrolling while hidden.
        if (banners == null || banners.size() == 0) {
            itemView.setVisibility(View.GONE);
            viewPager.stopAutoScroller();
            return;
        }

        if (banners == null || banners.size() <= 0) {
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        // A new adapter and new page views are built on every bind.
        pagerAdapter = new BaseMultiViewPagerAdapter();
        viewPager.setPagerAdapter(pagerAdapter);
        viewPager.setPagerItems(buildPagerItems(openAdapter, itemView.getContext()));
        // With three banners the indicator starts at page 0 and auto-scroll runs; with one, the
        // page stays still and the indicator is hidden.
        if (banners.size() > 1) {
            pagerIndicator.bindViewPager(viewPager);
            pagerIndicator.setVisibility(View.VISIBLE);
            pagerIndicator.selectPage(0);
            viewPager.startAutoScroller(autoScrollInterval);
        } else {
            viewPager.stopAutoScroller();
            pagerIndicator.setVisibility(View.GONE);
        }
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    /**
     * Each page keeps its zero-based list index, which onSelected later reports as the banner
     * position.
     */
    private List<BaseMultiPagerItem> buildPagerItems(OpenAdapter openAdapter, Context context) {
        List<BaseMultiPagerItem> items = new ArrayList<>();

        for (int i = 0; i < this.banners.size(); i++) {
            Banner banner = this.banners.get(i);

            BannerImageView imageView = new BannerImageView(context);
            // setOpenAdapter returns void, so it must stay last in this chain.
            imageView.setIndex(i).setBanner(banner).setOpenAdapter(openAdapter);

            items.add(imageView);
        }
        return items;
    }

    /**
     * Declared as an inner class so clicks and selections can reach the outer observer and
     * clickedBanner.
     */
    private class BannerImageView extends FrameLayout implements BaseMultiPagerItem, View.OnClickListener {

        private int index;
        private SimpleDraweeView imageView;
        private Banner banner;

        private OpenAdapter openAdapter;

        public BannerImageView(Context context) {
            super(context);

            imageView = new SimpleDraweeView(getContext());
            // Fills the page; FIT_CENTER below scales the placeholder and the image to fit without
            // cropping.
            FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            imageView.setLayoutParams(layoutParams);

            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(R.drawable.banner_placeholder, ScalingUtils.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            GenericDraweeHierarchy hierarchy = builder.build();
            imageView.setHierarchy(hierarchy);

            addView(imageView);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onInstantiate() {
            // Requires setBanner to have run, since the banner's pic OSS id is used directly as
            // the image URI.
            setOnClickListener(this);

            setLayoutParams(new ViewPager.LayoutParams());
            String picOssId = banner.getPicOssId();
            setImageURI(picOssId);

        }

        @Override
        public void onDestroy() {
            // Resetting the hierarchy shows the placeholder again once the page is destroyed.
            imageView.getHierarchy().reset();
        }

        @Override
        public void onSelected() {
            if (banner != null) {
                Map<String, String> ext = new HashMap<>();
                ext.put("banner_id", String.valueOf(banner.getId()));
                ext.put("banner_position", String.valueOf(index));
                Page.statisticMessage(observer, "banner", null, ext);
            }
        }

        @Override
        public void onLeave() {
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Set before notifying the adapter so the receiver reads this page's banner from
            // getClickedBanner.
            clickedBanner = banner;
            openAdapter.receiveItemMessage(ActivityEntryBean.this);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public BannerImageView setBanner(Banner banner) {
            this.banner = banner;
            return this;
        }

        public void setImageURI(String uri) {
            imageView.setImageURI(uri);
        }

        public BannerImageView setIndex(int index) {
            this.index = index;
            return this;
        }

        public void setOpenAdapter(OpenAdapter openAdapter) {
            this.openAdapter = openAdapter;
        }
    }


}
