/*
 * Shows the images passed in "intent_key_images" in a full-screen pager, starting at
 * "intent_key_position", and lets the user delete the current one. The list ends with a
 * placeholder entry that is never shown, so the page count and the title denominator both use size
 * minus one. Leaving, by back or by deleting the last real image, posts event 77011 with the
 * edited list and then finishes.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.manager.EventCenterManager;

import java.util.ArrayList;

public class CommitPreviewActivity extends MyBaseFragmentActivity {

    private PaperCommonHeaderView headerView;
    private ViewPager viewPager;
    private int currentPage;
    private ArrayList<Image> images;
    private int selectedIndex;


    /**
     * The right header action is the "删除" text. It removes the entry at selectedIndex. With 3
     * images plus the placeholder (size 4), a delete leaves size 3 and rebuilds the pager. Size 1
     * means only the placeholder is left, so the screen closes.
     */
    PaperCommonHeaderView.OnClickBackListener backClickListener = new PaperCommonHeaderView.OnClickBackListener() {
        @Override
        public void onClickBackListener(int which) {
            if (which == PaperCommonHeaderView.ACTION_LEFT) {
                onBackPressed();
            } else if (which == PaperCommonHeaderView.ACTION_RIGHT) {
                images.remove(selectedIndex);
                if (images.size() == 1) {//只剩占位图片
                    onBackPressed();
                } else {
                    pagerAdapter.notifyDataSetChanged();
                    updateTitle();
                }
            }
        }
    };

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // selectedIndex is zero-based and currentPage is the one-based number shown in the
            // title.
            selectedIndex = position;
            currentPage = selectedIndex + 1;
            updateTitle();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    private ViewPagerAdapter pagerAdapter;

    private void initView() {
        headerView = (PaperCommonHeaderView) findViewById(R.id.paper_header_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        headerView.setRightText("删除");
        updateTitle();

        headerView.setOnClickBackListener(backClickListener);

        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter so the pager opens on the page that was passed in.
        viewPager.setCurrentItem(selectedIndex);
    }


    @Override
    public void onBackPressed() {
        // Hands the possibly edited list back through the event centre before closing.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77011, images));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commit_preview);
        // The list must be read before initView, because updateTitle and the adapter use its size.
        images = getIntent().getParcelableArrayListExtra("intent_key_images");
        selectedIndex = getIntent().getIntExtra("intent_key_position", 0);
        currentPage = selectedIndex + 1;

        initView();
    }

    private void updateTitle() {
        // For example, size 4 (3 images plus the placeholder) on the second page shows "2/3".
        headerView.setCenterText(currentPage + "/" + (images.size() - 1));
    }

    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list gives zero pages; otherwise the trailing placeholder is left out.
            return images != null ? images.size() - 1 : 0;
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment fragment = new ViewPagerFragment();
            // Each page gets a new fragment that loads the file at that position, with error code
            // 0.
            fragment.setPath(images.get(position).fileName);
            fragment.setErrorCode(0);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a deleted image's fragment does not stay on screen.
            return PagerAdapter.POSITION_NONE;
        }
    }

}
