/*
 * Shows the images passed in through the intent in a full-screen pager, with a horizontal
 * thumbnail strip below it, and lets the user page through them, delete them and confirm them. The
 * pager adapter, the strip adapter and the click handlers all read the one images list. Deletions
 * change that list in place and show up in both views after their notify calls. currentPosition
 * decides which image delete removes: findSelectedPosition sets it first, then the page listener
 * keeps it current. Between onCreate and onDestroy the screen finishes on event 77021, and it
 * sends event 77012 with the current list when it is left by back or emptied by deletes.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.PicturePreviewAdapter;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.phototools.activity.OcrResultActivity;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.Utils;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PicturePreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    /**
     * The value of Constants.defaultCount that makes the bottom bar 140dp tall.
     */
    private static final int DEFAULT_COUNT = 5;

    private LinearLayout bottomLayout;
    private RecyclerView recyclerView;
    private ViewPager viewPager;
    private ImageView backButton;
    private ImageView deleteButton;
    private TextView completeButton;

    /**
     * Read from the intent and edited in place by delete; it stays null if the extra is absent,
     * which getCount and onBackPressed allow for.
     */
    private ArrayList<Image> images;

    private ViewPagerAdapter pagerAdapter;
    private PicturePreviewAdapter previewAdapter;
    /**
     * Index of the page on screen, and so the image that delete removes; it stays 0 when no image
     * has its local flag set.
     */
    private int currentPosition = 0;

    private String homeWorkType;
    /**
     * When true the thumbnail strip is shown; when false and there is exactly one image, the strip
     * is hidden.
     */
    private boolean isTwoPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDestroy removes this same listener again.
        registerEventListener();
        //全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_picture_activity);
        // Data is read before the views are built so that images and currentPosition are ready
        // when the adapters and the pager are set up.
        initData();
        initView();
    }

    private void initData() {
        if (getIntent() != null) {
            images = getIntent().getParcelableArrayListExtra("intent_key_images");
            isTwoPicture = getIntent().getBooleanExtra("isTwoPicture", false);
            homeWorkType = getIntent().getStringExtra("homeWorkType");
        }
        findSelectedPosition();
    }

    private void initView() {
        //初始化底部布局
        bottomLayout = findViewById(R.id.layout_bottom);
        // Runnables posted to one view run in the order they were posted, so the 100dp heights
        // posted below for the two-picture and single-picture cases override this 140dp height.
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                if (Constants.defaultCount == DEFAULT_COUNT) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    layoutParams.height = Utils.dip2px(PicturePreviewActivity.this, 140f);
                    bottomLayout.setLayoutParams(layoutParams);
                }
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        completeButton = findViewById(R.id.tv_complete);

        SampleToolsManager.getInstance().setBackGround(completeButton, R.drawable.around_corner_blue_transparent, R.drawable.around_corner_red_transparent);

        // The listener is added before the first setCurrentItem, so every page change updates
        // currentPosition and the strip highlight.
        viewPager.addOnPageChangeListener(pageChangeListener);
        //放大预览页面
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        //底部图片预览
        LinearLayoutManager managerTwo = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(managerTwo);
        previewAdapter = new PicturePreviewAdapter(PicturePreviewActivity.this);
        previewAdapter.setSelectList(images);

        recyclerView.setAdapter(previewAdapter);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        previewAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Changing the page fires onPageSelected, which stores the new position and moves
                // the highlight; the notify here redraws the strip.
                viewPager.setCurrentItem(position);
                previewAdapter.notifyDataSetChanged();
            }
        });

        // Opens on the image chosen by findSelectedPosition, or on the first image if none is
        // flagged.
        viewPager.setCurrentItem(currentPosition);

        // Two-picture mode: the strip is visible, the bar is 100dp tall and the confirm button is
        // 36dp tall.
        if (isTwoPicture) {
            bottomLayout.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    layoutParams.height = Utils.dip2px(PicturePreviewActivity.this, 100f);
                    bottomLayout.setLayoutParams(layoutParams);
                }
            });

            recyclerView.setVisibility(View.VISIBLE);
            completeButton.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) completeButton.getLayoutParams();
                    layoutParams.height = Utils.dip2px(PicturePreviewActivity.this, 36f);
                    completeButton.setLayoutParams(layoutParams);
                }
            });
        }

        //单张图片
        if (!isTwoPicture && images.size() == 1) {
            bottomLayout.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
                    layoutParams.height = Utils.dip2px(PicturePreviewActivity.this, 100f);
                    bottomLayout.setLayoutParams(layoutParams);
                }
            });

            recyclerView.setVisibility(View.GONE);
            completeButton.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) completeButton.getLayoutParams();
                    layoutParams.height = Utils.dip2px(PicturePreviewActivity.this, 44f);
                    completeButton.setLayoutParams(layoutParams);
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (images != null) {
            // Hands the list, possibly shortened by deletes, to the listeners of event 77012
            // before the screen closes.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, images));
        }
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.iv_back == id) {
            onBackPressed();

        } else if (R.id.iv_delete == id) {
            // Removes the image on the current page. Example: three images with page 1 shown leave
            // two images, and the pager then rebuilds its pages from the shorter list because its
            // adapter reports POSITION_NONE.
            if (images != null && images.size() > 0) {
                images.remove(currentPosition);
                // The last image is gone, so the empty list is reported through event 77012 and
                // the screen closes. The click is tracked here because the early return skips the
                // tracking call at the end of the method.
                if (images.size() == 0) {
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, images));
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                pagerAdapter.notifyDataSetChanged();
                previewAdapter.notifyDataSetChanged();
            }
        } else if (R.id.tv_complete == id) {
            // With Constants.defaultCount equal to 10 the images go to OcrResultActivity.
            // Otherwise a homeWorkType of "3" picks ChineseUploadActivity, and any other value,
            // including null, picks UpLoadPictureActivity. In every case the list is passed under
            // the same "intent_key_images" key it arrived with, and this screen finishes.
            if (Constants.defaultCount == 10) {
                Intent intent = new Intent(PicturePreviewActivity.this, OcrResultActivity.class);
                intent.putParcelableArrayListExtra("intent_key_images", images);
                startActivity(intent);

            } else {
                Intent intent;
                if ("3".equals(homeWorkType)) {
                    intent = new Intent(PicturePreviewActivity.this, ChineseUploadActivity.class);
                } else {
                    intent = new Intent(this, UpLoadPictureActivity.class);
                }
                intent.putParcelableArrayListExtra("intent_key_images", images);
                startActivity(intent);
            }
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventListener();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMsg) {
        // Any other event code is ignored.
        if (eventMsg.mEvent == 77021) {
            finish();
        }
    }

    private void unregisterEventListener() {
        EventCenterManager.deleteEventListener(77021, this);
    }

    /**
     * Picks the image whose local flag is set. If several are set, the loop keeps the last one:
     * flags false, true, true give position 2.
     */
    private void findSelectedPosition() {
        if (images == null) {
            return;
        }
        int size = images.size();
        for (int i = 0; i < size; i++) {
            if (images.get(i).local) {
                currentPosition = i;
            }
        }
    }

    /**
     * 注册事件监听
     */
    private void registerEventListener() {
        EventCenterManager.addEventListener(77021, this);
    }

    /**
     * Reads images on every call, so the page count follows deletions without a separate copy.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return images != null ? images.size() : 0;
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets the image's fileName as its path and its uploadProgress as its error
            // code.
            ViewPagerFragment fragment = new ViewPagerFragment();
            fragment.setPath(images.get(i).fileName);
            fragment.setErrorCode(images.get(i).uploadProgress);
            return fragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every fragment as gone makes notifyDataSetChanged rebuild all pages, so a
            // deleted image's page is not left showing.
            return POSITION_NONE;
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition, the strip highlight and the strip's scroll position on the
            // page now shown.
            currentPosition = position;
            previewAdapter.setCurrentSelectPosition(position);
            recyclerView.smoothScrollToPosition(position);
            previewAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
