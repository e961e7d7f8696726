/*
 * Shows a list of image URLs in a swipeable pager with a dot indicator. update loads the list,
 * clamps the start position into range and rebinds the indicator. The adapter is created in the
 * constructor, so the listener setters can be called any time after construction.
 */
package com.galvevio.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvevio.common.R;
import com.galvevio.common.adapter.DraweePagerAdapter;
import com.galvevio.common.component.MultiTouchViewPager;

import java.util.List;

import me.relex.circleindicator.CircleIndicator;
import me.relex.photodraweeview.OnViewTapListener;

public class ImageViewerContentView extends FrameLayout {

    private MultiTouchViewPager viewPager;
    private DraweePagerAdapter pagerAdapter;
    private CircleIndicator indicator;

    public ImageViewerContentView(@NonNull Context context) {
        this(context, null, 0);
    }

    public ImageViewerContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewerContentView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_image_viewer, null);
        addView(rootView);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new DraweePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        indicator = findViewById(R.id.indicator);
    }

    /**
     * Both setters pass the listener through to the pager adapter, which applies it to the pages.
     */
    public void setItemOnLongClickListener(@NonNull OnLongClickListener onLongClickListener) {
        pagerAdapter.setOnLongClickListener(onLongClickListener);
    }

    public void setOnViewTapListener(@NonNull OnViewTapListener onViewTapListener) {
        pagerAdapter.setOnViewTapListener(onViewTapListener);
    }

    public void update(@NonNull List<String> urlList, int position) {
        pagerAdapter.update(urlList);

        // Example: with 3 URLs, position 5 becomes 2 and position -1 becomes 0. With an empty
        // list, the first branch gives -1.
        if (position >= urlList.size()) {
            position = urlList.size() - 1;
        } else if (position <= 0) {
            position = 0;
        }
        viewPager.setCurrentItem(position);

        // The indicator is rebound after the adapter update and the position change, so it
        // reflects the new list.
        indicator.setViewPager(viewPager);
        if (urlList.size() > 1) {
            indicator.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the indicator's space in the layout, while GONE would remove it, so
            // the layout does not shift for a single image.
            indicator.setVisibility(INVISIBLE);
        }
    }
}
