/*
 * Shows captured images in a pager with a thumbnail strip, uploads them one at a time, then
 * submits the remote URLs of the uploaded ones as homework. onCreate runs initData, which picks
 * the first image still waiting or uploading, and then initView, which builds both adapters and
 * posts startUpload so the batch begins after layout. Each upload callback sets the image's
 * uploadState, then either ends a single retry or moves currentUploadIndex to the next pending
 * image and starts it from inside the callback. Two flags, singleUploadInProgress and
 * batchUploadInProgress, keep at most one upload running, and the complete button unlocks only
 * once some image has not failed.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CacheManager;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.PictureUploadAdapter;
import com.sybelio.library.papercalculaterecognition.adapter.UpLoadHomeworkAdapter;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.interfaces.DataCallBack;
import com.sybelio.library.papercalculaterecognition.interfaces.UpLoadDataCallBack;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.PaperRequestApiManager;
import com.sybelio.library.papercalculaterecognition.manager.UpLoadPictureInterface;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChineseUploadActivity extends MyBaseFragmentActivity implements View.OnClickListener, UpLoadPictureInterface, ViewPager.OnPageChangeListener {


    private TextView completeButton;
    private UpLoadHomeworkAdapter pagerAdapter;
    private PictureUploadAdapter thumbnailAdapter;
    private ViewPager viewPager;
    private RecyclerView thumbnailRecyclerView;
    /**
     * Holds only the initial capacity; initData replaces this list with the one from the intent,
     * and both adapters share that replaced instance.
     */
    private ArrayList<Image> imageList = new ArrayList<>(Constants.defaultCount);
    private ImageView backButton;

    /**
     * Page currently shown; onPageSelected updates it, and initView uses its starting value of 0
     * as the first page.
     */
    private int selectedPosition = 0;
    private int retryCount;
    private int pendingCount;
    private String userId;
    private long timeStamp;
    private long lastEventId;

    /**
     * Index of the image being uploaded; a value of imageList.size() or more means nothing is
     * pending, which startUpload and the callbacks treat as done.
     */
    public int currentUploadIndex = 0;
    private int errorCount;
    /**
     * Set only while a retry started by upLoadAgain is running; its callbacks clear it and do not
     * advance to other images.
     */
    private boolean singleUploadInProgress = false;
    /**
     * Set by startUpload and cleared when the callbacks find no pending image left.
     */
    private boolean batchUploadInProgress = false;

    private PaperLoadingView loadingView;
    private TextView tipText;

    /**
     * Removes every image in the list whose id equals the given id.
     */
    public static void remove(List<Image> list, long im) {
        // An explicit iterator is used so that removing during the loop does not throw
        // ConcurrentModificationException; every image with a matching id is removed, not just the
        // first.
        for (Iterator<Image> stringIterator = list.iterator(); stringIterator.hasNext(); ) {
            Image s = stringIterator.next();
            if (s.id == im) {
                stringIterator.remove();
            }
        }
    }


    @Override
    public void rephotographPicture(long imId) {
    }

    @Override
    public void deletePicture(long imId) {
        remove(imageList, imId);
        // The pager is notified before the empty check, but the thumbnails only when images
        // remain, since an empty list closes the screen through onBackPressed.
        pagerAdapter.notifyDataSetChanged();
        if (imageList.size() == 0) { // 图片全部删除后返回
            onBackPressed();
            return;
        }
        thumbnailAdapter.notifyDataSetChanged();
        updateCompleteButton(imageList);
    }

    protected void initData() {


        // Must run before initView, because the adapters are given this list instance.
        if (getIntent() != null)
            imageList = getIntent().getParcelableArrayListExtra("intent_key_images");

        // find the first image that is still waiting or uploading.
        for (int i = 0; i < imageList.size(); i++) {
            // Example: with states [succeeded, failed, waiting], the else branch sets the index to
            // 3 twice and i=2 then sets it to 2 and breaks; with no pending image it ends at size,
            // so startUpload only refreshes the button.
            if ("upload_waiting".equals(imageList.get(i).uploadState) || "upload_going".equals(imageList.get(i).uploadState)) {
                currentUploadIndex = i;
                break;
            } else {
                currentUploadIndex = imageList.size();
            }
        }
    }

    protected void initView() {

        tipText = (TextView) findView(R.id.tv_number);
        tipText.setText("听写内容将提交给老师，提交后不可修改");

        thumbnailRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        completeButton = (TextView) findViewById(R.id.tv_complete);
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);

        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);

        // Passes this activity as the callback target, so delete and retry actions from pages
        // arrive at deletePicture and upLoadAgain.
        pagerAdapter = new UpLoadHomeworkAdapter(getSupportFragmentManager(), imageList, this, "2");
        viewPager.setAdapter(pagerAdapter);


        // 设置缩略图列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        thumbnailRecyclerView.setLayoutManager(layoutManager);

        thumbnailAdapter = new PictureUploadAdapter(this);

        thumbnailAdapter.setSelectList(imageList);

        thumbnailRecyclerView.setAdapter(thumbnailAdapter);

        backButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // Stays unclickable until updateCompleteButton finds at least one image that did not fail.
        completeButton.setClickable(false);
        thumbnailAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Changing the pager page fires onPageSelected, which moves the thumbnail
                // highlight.
                viewPager.setCurrentItem(pos);
                thumbnailAdapter.notifyDataSetChanged();
            }
        });

        viewPager.setCurrentItem(selectedPosition);
        // Start uploading once the view pager has been laid out.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                startUpload();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Sends the current list, with each image's upload state, to event listeners before the
        // screen closes.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, imageList));
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (R.id.iv_back == viewId) {
            onBackPressed();
            // Every branch of onClick reports the click to the tracking helper before returning.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (R.id.tv_complete == viewId) {
            try {
                JSONArray imgArray = new JSONArray();

                // Only images in the upload_succeed_chinese state are submitted; each is first
                // moved into the cache directory and added as {"img_url": remoteId}. Example: of
                // three images with two succeeded, the array holds two entries.
                for (int i = 0; i < imageList.size(); i++) {

                    if (imageList.get(i).uploadState.equals("upload_succeed_chinese")) {
                        String img_url = imageList.get(i).remoteId;
                        moveImageToCache(img_url, i);
                        JSONObject textjson = new JSONObject();
                        textjson.put("img_url", img_url);
                        imgArray.put(textjson);
                    }
                }
                // 先检测网络
                if (NetworkUtils.isNetworkAvailable()) {
                    commitHomework(imgArray);
                } else {
                    YQZYToast.getCustomToast("网络未连接，请检查后重试").show();
                }

            } catch (Exception e) {
                // Any exception raised while building the array is printed and its text shown in a
                // toast.
                e.printStackTrace();
                YQZYToast.getCustomToast(e.toString()).show();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.upload_picture_activity);

        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");

        initData();
        initView();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        selectedPosition = pos;
        // Keeps the thumbnail strip's highlight and scroll position in step with the pager.
        thumbnailAdapter.setCurrentSelectPosition(pos);
        thumbnailRecyclerView.smoothScrollToPosition(pos);
        thumbnailAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPageScrollStateChanged(int code) {

    }

    @Override
    public void upLoadAgain(long im) {


        // A retry is refused while any upload is running; otherwise it reports the image id, sets
        // the single flag and points currentUploadIndex at that image.
        if (!singleUploadInProgress && !batchUploadInProgress) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77018, Long.valueOf(im)));
            singleUploadInProgress = true;
            currentUploadIndex = indexOfImage(imageList, im);
            uploadCurrentImage();
        } else {
            YQZYToast.getCustomToast("只能一张一张上传，请稍后。").show();
        }

    }

    /**
     * Uploads the image at currentUploadIndex.
     */
    private void uploadCurrentImage() {
        // Callbacks apply to the image that currentUploadIndex pointed at when this upload
        // started, even if the list changes while it is running.
        final Image uploadingImage = imageList.get(currentUploadIndex);
        // Uploads from the image's local file path; every callback does nothing once the activity
        // is finishing.
        PaperRequestApiManager.UploadImagePost(uploadingImage.fileName, new UpLoadDataCallBack() {
            @Override
            public void onBefore() {
                if (isFinishing()) {
                }
            }

            @Override
            public void onComplete(Object object) {
                if (isFinishing()) {
                    return;
                }

                uploadingImage.uploadState = "upload_succeed_chinese";
                // The remote id is the callback's object cast to String; onClick later submits it
                // as img_url.
                uploadingImage.remoteId = (String) object;
                thumbnailAdapter.notifyDataSetChanged();
                // A single retry stops here, leaving the batch position untouched.
                if (singleUploadInProgress) {
                    updateCompleteButton(imageList);
                    singleUploadInProgress = false;
                    return;
                }
                //mark the pos.
                for (int i = 0; i < imageList.size(); i++) {
                    if ("upload_waiting".equals(imageList.get(i).uploadState) || "upload_going".equals(imageList.get(i).uploadState)) {
                        currentUploadIndex = i;
                        break;
                    } else {
                        currentUploadIndex++;
                    }
                }
                //check if finish the uploading.
                if (imageList.size() < (currentUploadIndex + 1)) {
                    updateCompleteButton(imageList);
                    batchUploadInProgress = false;
                    return;
                }
                // The next upload starts only from this callback, so uploads run one after
                // another.
                uploadCurrentImage();
            }

            @Override
            public void onError(String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                // A failed image is marked and its id reported to listeners; the batch then
                // carries on with the next pending image in the same way as on success.
                uploadingImage.uploadState = "upload_failed";
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77016, Long.valueOf(uploadingImage.id)));
                thumbnailAdapter.notifyDataSetChanged();
                if (singleUploadInProgress) {
                    updateCompleteButton(imageList);
                    singleUploadInProgress = false;
                    return;
                }
                //mark the pos.
                for (int i = 0; i < imageList.size(); i++) {
                    if ("upload_waiting".equals(imageList.get(i).uploadState) || "upload_going".equals(imageList.get(i).uploadState)) {
                        currentUploadIndex = i;
                        break;
                    } else {
                        currentUploadIndex++;
                    }
                }
                //check if finish the uploading.
                if (imageList.size() < (currentUploadIndex + 1)) {
                    updateCompleteButton(imageList);
                    batchUploadInProgress = false;
                    return;
                }
                uploadCurrentImage();
            }

            @Override
            public void upProgress(float percent, String message) {
                if (isFinishing()) {
                    return;
                }

                uploadingImage.uploadState = "upload_going";
                // Stores the progress percentage truncated to an integer string in uploadUrl, e.g.
                // 42.7 becomes "42", for the thumbnails to display.
                uploadingImage.uploadUrl = "" + (int) percent;
                thumbnailAdapter.notifyDataSetChanged();
            }
        });
    }

    protected void startUpload() {
        // With nothing pending the batch is not started and only the button state is refreshed.
        if (imageList.size() < (currentUploadIndex + 1)) {
            updateCompleteButton(imageList);
            return;
        }
        batchUploadInProgress = true;
        uploadCurrentImage();
    }

    /**
     * Makes the complete button clickable unless every image failed to upload.
     */
    protected void updateCompleteButton(ArrayList<Image> list) {
        // Counts failed images. Example: three images with three failed leave the button gray and
        // unclickable, while two failed make it blue and clickable; an empty list counts as all
        // failed.
        int error = 0;
        for (int i = 0; i < list.size(); i++) {
            if ("upload_failed".equals(list.get(i).uploadState)) {
                error++;
            }
        }

        if (error == list.size()) {// 全部上传失败
            completeButton.setClickable(false);
            completeButton.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        } else {//提供点击按钮的方式呈现
            completeButton.setClickable(true);
            completeButton.setBackgroundResource(R.drawable.around_corner_blue_transparent);
        }
    }

    private void commitHomework(final JSONArray array) {
        // The loading view is shown in onBefore and hidden in onComplete or onError.
        PaperRequestApiManager.CommitHomeWork(array, new DataCallBack() {
            @Override
            public void onBefore() {
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete(Object object) {
                if (isFinishing()) {
                    return;
                }
                // On success it notifies listeners, opens the follow-up screen through
                // PaperOpenActivityManager, logs the total and submitted image counts, then
                // closes.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77021));
                PaperOpenActivityManager.getInstance().startCallBackActivity(ChineseUploadActivity.this);
                StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_img_upload", imageList.size() + "", array.length() + "");
                loadingView.setVisibility(View.GONE);
                finish();

            }

            @Override
            public void onError(String errorMessage) {
                if (isFinishing()) {
                    return;
                }
                // On failure only the loading view is hidden, so the user stays here and can press
                // the button again.
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    private void moveImageToCache(String img_url, int i) {
        if (img_url != null) {
            // The new file name is the MD5 of the remote URL's path, placed in the cache manager's
            // temporary directory; with a null URL or directory nothing moves.
            String name = Utils.md5(Uri.parse(img_url).getPath());
            File dir = CacheManager.getInstance().getTmpDirectory();
            if (dir == null) {
                return;
            }
            File newFile = new File(dir, name);
            File oldFile = new File(imageList.get(i).fileName);
            // fileName is updated only if the rename succeeds; otherwise the image keeps its old
            // path.
            if (oldFile.renameTo(newFile)) {
                imageList.get(i).fileName = newFile.getAbsolutePath();
            }
        }
    }

    /**
     * Returns the index of the first image with the given id, or -1 when none matches.
     */
    private int indexOfImage(ArrayList<Image> list, long target) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == target) {
                return i;
            }

        }
        return -1;
    }
}
