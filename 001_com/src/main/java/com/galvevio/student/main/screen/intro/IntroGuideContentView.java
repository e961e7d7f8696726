/*
 * Builds a two-page swipeable intro guide: a full-screen ViewPager with a dot indicator laid over
 * its bottom edge. A private adapter creates one PagerView per page, each with a background image
 * and an optional button. Only the last page shows a button; clicking it sends message 100 to the
 * observer given to the constructor. The indicator hides itself when the last page is selected, so
 * it does not overlap that button.
 */
package com.galvevio.student.main.screen.intro;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.galvevio.base.contract.SszViewContract;
import com.galvevio.base.controler.IObserver;
import com.galvevio.base.ui.helper.ResourcesManager;
import com.galvevio.student.R;
import com.galvevio.student.main.component.CirclePagerIndicator;
import com.galvevio.student.main.component.button.SoldButton;

public class IntroGuideContentView extends FrameLayout
{
    /**
     * Fixes the page count the adapter reports. instantiateItem only sets up positions 0 and 1, so
     * raising this needs new cases there.
     */
    private static final int PAGE_COUNT = 2;

    /**
     * Receives message 100 when the start button on the last page is clicked.
     */
    private IObserver observer;

    private ViewPager viewPager;

    private CirclePagerIndicator pageIndicator;

    private GuidePagerAdapter pagerAdapter;

    public IntroGuideContentView(Context context, IObserver observer)
    {
        super(context);

        this.observer = observer;

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // buildViewPager must run first, because buildIndicator binds the indicator to viewPager
        // and adds a page listener to it. Added second, the indicator is drawn above the pager.
        addView(buildViewPager());
        addView(buildIndicator());

        setBackgroundColor(Color.WHITE);
    }

    private View buildIndicator()
    {
        // The indicator is 10 dp tall and sits 45 dp above the bottom edge, centered horizontally.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, ResourcesManager.instance().dipToPx(10.0F));
        layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(45.0F);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        pageIndicator = new CirclePagerIndicator(getContext());
        pageIndicator.setLayoutParams(layoutParams);
        pageIndicator.setViewPager(viewPager);
        pageIndicator.setGravity(Gravity.CENTER_VERTICAL);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
        {
            @Override
            public void onPageSelected(int position)
            {
                // With PAGE_COUNT 2, the last index is 1: selecting page 1 hides the indicator,
                // and swiping back to page 0 shows it again. Visibility only changes in this
                // callback, when a page is selected.
                if (position == viewPager.getAdapter().getCount() - 1)
                {
                    pageIndicator.setVisibility(GONE);
                }
                else
                {
                    pageIndicator.setVisibility(VISIBLE);
                }
            }
        });

        return pageIndicator;
    }

    private View buildViewPager()
    {
        pagerAdapter = new GuidePagerAdapter();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewPager = new ViewPager(getContext());
        viewPager.setLayoutParams(layoutParams);
        viewPager.setAdapter(pagerAdapter);

        return viewPager;
    }

    private class GuidePagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return PAGE_COUNT;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            // Each page object is the PagerView itself, so the pager can compare them by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // A new PagerView is built on every call and added to the container before it is
            // returned, as PagerAdapter requires. destroyItem removes it again.
            PagerView pagerView = new PagerView(container.getContext());
            container.addView(pagerView);

            switch (position)
            {
                case 0 :
                    pagerView.setBackgroundPic(R.mipmap.pic_guide_bg_1);
                    break;

                case 1 :
                    pagerView.setBackgroundPic(R.mipmap.pic_guide_bg_2);
                    // Only the second page gets a visible button, and its click listener is
                    // attached here.
                    pagerView.setButton("开始体验", new OnClickListener()
                    {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v)
                        {
                            // Message 100 goes to the observer with no params. The analytics call
                            // after it then records the click.
                            observer.handleMessage(100, null, null);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }

            return pagerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // Undoes the addView from instantiateItem, so each page is added and removed in pairs.
            container.removeView((View) object);
        }
    }

    private class PagerView extends FrameLayout implements SszViewContract
    {
        private ImageView backgroundView;
        private ImageView pictureView;
        private SoldButton button;

        public PagerView(Context context)
        {
            super(context);

            // initComponent must run first, because setBackgroundPic, setButton and setPicture use
            // the views it creates. The other three init methods are empty.
            initComponent();
            initTheme();
            initListener();
            initLanguage();
        }

        @Override
        public void initComponent()
        {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            backgroundView = new ImageView(getContext());
            LayoutParams pictureViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            backgroundView.setLayoutParams(pictureViewParams);

            // The picture layer leaves 40 dp at the top and 95 dp at the bottom, keeping it clear
            // of the button area and the indicator.
            pictureView = new ImageView(getContext());
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.topMargin = ResourcesManager.instance().dipToPx(40.0F);
            layoutParams.bottomMargin = ResourcesManager.instance().dipToPx(95.0F);
            pictureView.setId(R.id.intro_picture);
            pictureView.setLayoutParams(layoutParams);
            pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            FrameLayout buttonContainer = new FrameLayout(getContext());
            LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            containerParams.gravity = Gravity.BOTTOM;
            containerParams.bottomMargin = ResourcesManager.instance().dipToPx(10.0F);
            buttonContainer.setLayoutParams(containerParams);

            button = new SoldButton(getContext(), 1);
            // The new params copy the width and height SoldButton already set on itself, then only
            // add centering.
            LayoutParams buttonParams = new LayoutParams(button.getLayoutParams());
            buttonParams.gravity = Gravity.CENTER;
            button.setLayoutParams(buttonParams);
            // The button starts INVISIBLE and becomes VISIBLE only through setButton.
            button.setVisibility(INVISIBLE);
            buttonContainer.addView(button);

            // Order of addView sets the stacking: background at the bottom, then picture, then the
            // button row on top.
            addView(backgroundView);
            addView(pictureView);
            addView(buttonContainer);
        }

        @Override
        public void initLanguage()
        {

        }

        @Override
        public void initListener()
        {

        }

        @Override
        public void initTheme()
        {

        }

        public void setBackgroundPic(@DrawableRes int resId)
        {
            backgroundView.setImageDrawable(ResourcesManager.instance().getDrawable(resId));
        }

        /**
         * Shows the button and sets its text and listener. A later call replaces the earlier
         * listener.
         */
        public void setButton(String text, OnClickListener listener)
        {
            button.setVisibility(VISIBLE);
            button.setText(text);
            button.setOnClickListener(listener);
        }

        /**
         * Fills the picture layer that sits between the background and the button row.
         */
        public void setPicture(@DrawableRes int resId)
        {
            pictureView.setImageDrawable(ResourcesManager.instance().getDrawable(resId));
        }
    }
}
