/*
 * Compresses the images passed in the intent one after another, then checks each on a background
 * thread before the user can review and confirm them. Compression runs as a callback chain: each
 * finished or failed compression calls compressNext, which starts the next image or, after the
 * last one, launches the checking thread. That thread writes each image's uploadProgress, where
 * zero means usable, then sets checkFinished and posts message 77004. The handler exists only
 * between onStart and onStop, so onStart reposts 77004 if the check finished while the activity
 * was stopped. The pager, the thumbnail strip and the header all read the one shared images list
 * and are refreshed together.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.imageloader.ImageLoader;
import com.sybelio.library.imageloader.transformation.RoundRectTransform;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.CheckImageUtil;
import com.sybelio.library.papercalculaterecognition.util.CompressImageUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperCommonHeaderView;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 图片预览页
 */
public class ImagePreviewActivity extends MyBaseFragmentActivity implements Handler.Callback {

    /**
     * Shared by both adapters and the header. Each Image's fileName is replaced by the compressed
     * path, and its uploadProgress holds the check result, with zero meaning usable.
     */
    private ArrayList<Image> images;
    private RecyclerView thumbnailList;
    private PaperLoadingView loadingView;
    private PaperCommonHeaderView headerView;
    private ViewPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private RecyclerViewAdapter thumbnailAdapter;
    private CompressImageUtil compressor;
    private Handler handler;
    /**
     * Written by the checking thread and read on the main thread in onStart, hence volatile; once
     * set it stays true.
     */
    private volatile boolean checkFinished;
    /**
     * One-based page number for the header: page index 2 of five images displays as 3/5.
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // The list must hold at least one image, because startCompression reads element 0.
        images = getIntent().getParcelableArrayListExtra("intent_key_images");
        initView();
        // Runs after initView because it shows loadingView, and the adapters set up there render
        // the chain's results.
        startCompression();
    }

    private void initView() {
        headerView = findViewById(R.id.paper_header_view);
        loadingView = findViewById(R.id.loading_view);
        thumbnailList = findViewById(R.id.recycler_view);
        viewPager = findViewById(R.id.view_pager);
        headerView.setRightText("确定");
        updateHeader();
        headerView.setOnClickBackListener(headerBackListener);
        viewPager.addOnPageChangeListener(pageChangeListener);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        thumbnailAdapter = new RecyclerViewAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailList.setLayoutManager(linearLayoutManager);
        thumbnailList.setAdapter(thumbnailAdapter);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 77004 is the only message handled. It marks the end of checking, and rebuilding the
        // pages and thumbnails makes the compressed paths and error codes show.
        if (msg.what == 77004) {
            pagerAdapter.notifyDataSetChanged();
            thumbnailAdapter.notifyDataSetChanged();
            updateHeader();
            loadingView.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Index 0 is the back button and index 1 is the confirm text on the right.
     */
    PaperCommonHeaderView.OnClickBackListener headerBackListener = index -> {
        if (index == 0) {
            onBackPressed();
        } else if (index == 1) {
            // Drops every image whose check result is non-zero, so only usable images are sent on;
            // this edits the shared list in place.
            Iterator<Image> iterator = images.iterator();
            while (iterator.hasNext()) {
                Image image = iterator.next();
                if (image.uploadProgress != 0) {
                    iterator.remove();
                }
            }
            // Hands the remaining list to listeners synchronously before navigating.
            // FLAG_ACTIVITY_CLEAR_TOP then closes the activities above an existing
            // TakePictureActivity in the task, including this one.
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77010, images));
            Intent intent;
            intent = new Intent(ImagePreviewActivity.this, TakePictureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    };

    /**
     * Counts images whose check result is zero; for results 0, 3, 0 it returns 2. The confirm text
     * is enabled only when this count is non-zero.
     */
    private int getSelectedCount() {
        int selectedCount = 0;
        for (Image image : images) {
            if (image.uploadProgress == 0) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position is zero-based, while the header shows the page one-based.
            currentPage = position + 1;
            updateHeader();
            // Keeps the thumbnail highlight and scroll in step with the page; thumbnail taps also
            // come back through here by way of setCurrentItem.
            thumbnailAdapter.setCurrentSelectPosition(position);
            thumbnailList.smoothScrollToPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // A new Handler is made on each start and dropped in onStop, so results posted while
        // stopped are lost; the checkFinished test makes up for a result that arrived in that
        // window.
        handler = new Handler(this);
        if (checkFinished) {
            handler.sendEmptyMessage(77004);
        }
    }

    @Override
    protected void onStop() {
        if (handler != null) {
            // Clearing queued messages and nulling the handler stops 77004 from touching views
            // after stop; the checking thread tests for null before posting.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onStop();
    }

    private void startCompression() {
        loadingView.setVisibility(View.VISIBLE);
        // 进行压缩
        int maxWidth = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_max_width_for_compress", 1080);
        int factor = SharedPreferencesManager.getInt("shared_preferences_set", "shared_preferences_factor_for_compress", 80);
        compressor = new CompressImageUtil(maxWidth, factor);
        // Only the first image is started here; the rest follow one at a time through
        // compressNext.
        compressImage(images.get(0));
    }

    private void updateHeader() {
        // With current page 2 and four images this shows 2/4.
        headerView.setCenterText(currentPage + "/" + images.size());
        headerView.setRightTextEnable(getSelectedCount() != 0);
    }

    private void compressImage(Image image) {
        compressor.compress(image.fileName, image.sourceType, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String newFilePath) {
                // The compressed file's path replaces the original, so the pager, thumbnails,
                // checker and confirm event all use the new file.
                image.fileName = newFilePath;
                compressNext(image);
            }

            @Override
            public void onCompressFailed(String msg, String rawFilePath) {
                // A failure keeps the original path and still moves on, so one bad image does not
                // stall the chain.
                compressNext(image);
            }
        });
    }

    private void checkAllImages() {
        // 启动线程，检查图片
        final Thread loaderThread;
        // Checking runs off the main thread, and its results reach the UI only through message
        // 77004.
        loaderThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 检查图片
                for (Image image : images) {
                    // The views treat uploadProgress as an error code: zero is usable, and any
                    // other value is masked in the strip and removed on confirm.
                    image.uploadProgress = CheckImageUtil.checkImage(image.fileName);
                }
                // Set before posting so that, if the handler is null because the activity is
                // stopped, onStart can still send 77004.
                checkFinished = true;
                if (handler != null) {
                    Message msg = handler.obtainMessage();
                    msg.what = 77004;
                    msg.sendToTarget();
                }
            }
        });
        loaderThread.start();
    }

    /**
     * 递归遍历完所有的已选图片，就启动线程，准备检查
     */
    private void compressNext(Image image) {
        // Locates the image in the list, so compression follows list order: with three images,
        // index 0 leads to 1, index 1 leads to 2, and index 2 starts the check.
        int i = images.indexOf(image);
        boolean isLast = i == images.size() - 1;
        if (isLast) {
            checkAllImages();
        } else {
            compressImage(images.get(i + 1));
        }
    }

    /**
     * Supplies one ViewPagerFragment per image, built from the image's path and check result.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (images != null) {
                return images.size();
            } else {
                return 0;
            }
        }

        @Override
        public Fragment getItem(int position) {
            ViewPagerFragment viewPagerFragment = new ViewPagerFragment();
            viewPagerFragment.setPath(images.get(position).fileName);
            viewPagerFragment.setErrorCode(images.get(position).uploadProgress);
            return viewPagerFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged discard and recreate every page, which
            // picks up new paths, error codes and deletions; without it, existing fragments would
            // keep their old data.
            return POSITION_NONE;
        }
    }

    /**
     * Horizontal thumbnail strip over the same images list; it marks the current page and masks
     * images whose check result is non-zero.
     */
    class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyHolder> {

        /**
         * Starts at 0, matching the pager's first page.
         */
        private int selectedPosition;
        private Context context;

        public RecyclerViewAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            if (images != null) {
                return images.size();
            }
            return 0;
        }

        public void setCurrentSelectPosition(int position) {
            this.selectedPosition = position;
            // Rebinds every row so that both the old and the new selected rows update their box.
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            ImageLoader.with(context).url(images.get(position).fileName)
                    .transform(new CenterCrop(), new RoundRectTransform(10))
                    .placeHolder(R.drawable.image_placeholder)
                    .into(holder.image);
            // The click reads the holder's current adapter position rather than the bound
            // position, which can be stale after deletions.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Changing the page triggers onPageSelected, which moves the highlight and
                    // updates the header.
                    viewPager.setCurrentItem(holder.getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    // NO_POSITION means the row is being removed or is not laid out, so the click
                    // is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Removing from the shared list takes the image out of the pager, the strip
                    // and the header count at once.
                    images.remove(position);
                    // Deleting the last image leaves the screen, and the refresh below still runs
                    // on the empty list.
                    if (images.size() == 0) {
                        onBackPressed();
                    }
                    pagerAdapter.notifyDataSetChanged();
                    RecyclerViewAdapter.this.notifyDataSetChanged();
                    updateHeader();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (selectedPosition == position) {
                holder.selectBox.setVisibility(View.VISIBLE);
            } else {
                holder.selectBox.setVisibility(View.GONE);
            }
            // Same rule as the confirm filter: any non-zero check result is shown masked.
            if (images.get(position).uploadProgress == 0) {
                holder.disabledMask.setVisibility(View.GONE);
            } else {
                holder.disabledMask.setVisibility(View.VISIBLE);
            }

        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // 布局转换
            View view = LayoutInflater.from(context).inflate(R.layout.preview_image_item, parent, false);
            return new MyHolder(view);
        }

        class MyHolder extends RecyclerView.ViewHolder {
            ImageView image;
            ImageView selectBox;
            ImageView deleteButton;
            ImageView disabledMask;

            public MyHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_image);
                selectBox = itemView.findViewById(R.id.iv_box);
                deleteButton = itemView.findViewById(R.id.iv_delete);
                disabledMask = itemView.findViewById(R.id.iv_disabled);
            }
        }
    }
}
