/*
 * Drives the screen where captured homework pictures are uploaded one by one for recognition,
 * shown, and then submitted as one paper. The picture list from the intent is copied into a second
 * list that holds the same Image objects, so state set through either list shows in the pager and
 * the thumbnail strip. A batch chain starts after layout: each upload's callback picks the next
 * waiting picture and starts it. Single retries run on their own, guarded by two flags. Submitting
 * gathers the stored recognition JSON of succeeded and unidentifiable pictures, posts it with
 * stored homework settings, and finishes on success.
 */
package com.sybelio.library.papercalculaterecognition.activity;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.library.dialogs.CustomAlertDialog;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.adapter.PictureUploadAdapter;
import com.sybelio.library.papercalculaterecognition.api.PaperCommitApiParameter;
import com.sybelio.library.papercalculaterecognition.api.PaperCommitRequest;
import com.sybelio.library.papercalculaterecognition.bean.AIResultBean;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.fragment.UpLoadViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.manager.ConfigManager;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.manager.UpLoadPictureInterface;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.PaperLoadingView;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts the pager and thumbnail strip and receives delete, retake and retry requests from the page
 * fragments through UpLoadPictureInterface.
 */
public class UpLoadPictureActivity extends MyBaseFragmentActivity implements View.OnClickListener, UpLoadPictureInterface {
    private PictureUploadAdapter pictureUploadAdapter;
    private RecyclerView recyclerView;
    private TextView completeView;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;
    private ImageView backButton;

    /**
     * Full list from the intent, in capture order; the batch upload walks this list by
     * currentUploadIndex and is never shrunk by deletions.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Holds the same Image references as images after initData, so upload state set through images
     * is visible here; deletions and retakes remove entries only from this list, which feeds both
     * adapters.
     */
    private ArrayList<Image> selectedImages = new ArrayList<>(Constants.defaultCount);
    private static final int maxPictureCount = 5;
    /**
     * Page shown in the pager, kept in step with the thumbnail strip by pageChangeListener.
     */
    private int currentPosition = 0;
    /**
     * Index into images of the picture the batch is sending; a value of images.size() or more
     * means no picture is left to send.
     */
    public int currentUploadIndex = 0;
    private PaperLoadingView loadingView;
    private String userId;
    /**
     * Rebuilt each time the submit dialog is confirmed and read by submitPaper as the request's
     * image details.
     */
    private JSONArray ocrImageDetails;

    /**
     * Set while a single retry from upLoadAgain runs; cleared in that upload's success and error
     * callbacks.
     */
    private boolean uploading = false;
    /**
     * Set by resumeUpload and cleared only when the batch chain finds no waiting picture left;
     * while set, retries are refused.
     */
    private boolean batchUploading = false;
    /**
     * Empty text selects a math upload, while any text selects an English upload that also sends
     * the text.
     */
    private String homeworkText;

    // 流量统计
    private int imageWidth;
    /**
     * Size, byte count and start time of the latest upload, reported with its result; both upload
     * paths write these same fields, so a later upload overwrites an earlier one's values.
     */
    private int imageHeight;
    private long fileSize;
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because the adapters and resumeUpload read
        // selectedImages and currentUploadIndex.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.upload_picture_activity);
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        homeworkText = SharedPreferencesManager.getString("shared_preferences_set", "homeworkText", "");
        initData();
        initView();
    }

    /**
     * Loads the pictures from the intent and finds the first one still to be sent.
     */
    protected void initData() {
        if (getIntent() != null) {
            // Replaces the empty default list with the intent's list; selectedImages then gets the
            // same objects.
            images = getIntent().getParcelableArrayListExtra("intent_key_images");
            selectedImages.addAll(images);
        }

        // 找到currentUploadIndex;
        for (int i = 0; i < images.size(); i++) {
            // Only waiting or in-progress pictures count as unsent. For states succeed, failed,
            // waiting, the loop sets 1 twice and then settles on 2; when nothing is unsent, the
            // index ends at images.size(); an empty list leaves it at 0.
            if ("upload_waiting".equals(images.get(i).uploadState) || "upload_going".equals(images.get(i).uploadState)) {
                currentUploadIndex = i;
                break;
            } else {
                currentUploadIndex = images.size();
            }
        }
    }

    /**
     * Binds the views, wires the pager and strip to each other, and schedules the first batch
     * upload.
     */
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        backButton = (ImageView) findViewById(R.id.iv_back);
        completeView = (TextView) findViewById(R.id.tv_complete);
        loadingView = (PaperLoadingView) findViewById(R.id.loading_view);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current one alive, so nearby fragments are not
        // rebuilt while swiping.
        viewPager.setOffscreenPageLimit(2);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        pictureUploadAdapter = new PictureUploadAdapter(this);
        pictureUploadAdapter.setSelectList(selectedImages);
        recyclerView.setAdapter(pictureUploadAdapter);

        backButton.setOnClickListener(this);
        completeView.setOnClickListener(this);

        // The complete button stays disabled until updateCompleteButton runs after uploads finish
        // or when nothing is left to send.
        completeView.setClickable(false);

        pictureUploadAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a thumbnail moves the pager; onPageSelected then updates the strip's
                // highlight.
                viewPager.setCurrentItem(position);
                pictureUploadAdapter.notifyDataSetChanged();
            }
        });

        viewPager.setCurrentItem(currentPosition);

        // Posting defers the first upload until after initView returns and the pager is attached,
        // rather than starting it inside onCreate.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                resumeUpload();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Posts event 77012 with the current selectedImages, so any deletions or retake removals
        // travel with it, then closes the screen.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, selectedImages));
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.iv_back == id) {
            onBackPressed();
        } else if (R.id.tv_complete == id) {
            // Set if any selected picture came back unidentifiable; this only changes the dialog's
            // wording and confirm label, not what is submitted.
            boolean Unidentifiable = false;
            for (int i = 0; i < selectedImages.size(); i++) {
                if ("upload_unidentifiable".equals(selectedImages.get(i).uploadState)) {
                    Unidentifiable = true;
                }
            }
            if (Unidentifiable) {
                showSubmitDialog("提交练习后无法修改", "发现有无法识别的图片，是否继续提交？", Unidentifiable);
            } else {
                showSubmitDialog("提交练习后无法修改", "练习会被上传给老师并且自动识别批改", Unidentifiable);
            }
        }
        // Every click, including ids not handled above, is reported to the auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void deletePicture(long id) {// 删除图片
        // Removes the picture from the shown list only; the batch skips it later because it is no
        // longer found in selectedImages.
        remove(selectedImages, id);
        viewPagerAdapter.notifyDataSetChanged();
        // Deleting the last picture leaves nothing to submit, so the screen closes through
        // onBackPressed.
        if (selectedImages.size() == 0) {
            onBackPressed();
        } else {
            pictureUploadAdapter.notifyDataSetChanged();
            // The complete button is re-evaluated because the deleted picture may have been the
            // only one that had not failed.
            updateCompleteButton(selectedImages);
        }
    }

    @Override
    public void rephotographPicture(long id) {// 重拍
        // The picture is dropped before onBackPressed, so the event sent there carries the list
        // without it.
        remove(selectedImages, id);
        onBackPressed();
    }

    @Override
    public void upLoadAgain(long id) {// 再次上传
        // Only one upload may run at a time, so a retry is refused while a single retry or the
        // batch chain is active.
        if (uploading || batchUploading) {
            YQZYToast.getCustomToast("只能一张一张上传，请稍后。").show();
        } else {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77018, id));
            // The flag is set before uploadPicture starts and is cleared in its success or error
            // callback.
            uploading = true;
            int index = indexOfImage(selectedImages, id);
            uploadPicture(index);
        }

    }

    /**
     * Removes every entry with the given id, not just the first one; the iterator's remove avoids
     * a ConcurrentModificationException while walking the list.
     */
    public static void remove(List<Image> list, long id) {
        Iterator<Image> iterator = list.iterator();
        while (iterator.hasNext()) {
            Image next = iterator.next();
            if (next.id == id)
                iterator.remove();
        }
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // Highlights the same thumbnail, scrolls it into view and redraws the strip.
            pictureUploadAdapter.setCurrentSelectPosition(position);
            recyclerView.smoothScrollToPosition(position);
            pictureUploadAdapter.notifyDataSetChanged();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds one page fragment per selected picture from that picture's current state.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return selectedImages != null ? selectedImages.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            UpLoadViewPagerFragment upLoadViewPagerFragment = new UpLoadViewPagerFragment();
            // Only succeeded or unidentifiable pictures have recognition JSON in remoteId; it is
            // parsed again here each time a page is built.
            if ("upload_succeed".equals(selectedImages.get(position).uploadState) || "upload_unidentifiable".equals(selectedImages.get(position).uploadState)) {
                String json = selectedImages.get(position).remoteId;
                Gson gson = new Gson();
                AIResultBean resultBean = gson.fromJson(json, AIResultBean.class);
                upLoadViewPagerFragment.setResult(resultBean);
            }
            // pageIndex holds the count of recognised forms after a successful upload and is
            // passed to the page as its number.
            upLoadViewPagerFragment.setNumber(selectedImages.get(position).pageIndex);
            upLoadViewPagerFragment.setState(selectedImages.get(position).uploadState);
            upLoadViewPagerFragment.setPath(selectedImages.get(position).fileName);
            upLoadViewPagerFragment.setId(selectedImages.get(position).id);
            upLoadViewPagerFragment.setUpLoadPictureInterface(UpLoadPictureActivity.this);
            return upLoadViewPagerFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {// 为了删除时候ViewPager刷新界面
            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so after a deletion
            // each position shows the right picture.
            return POSITION_NONE;
        }
    }

    /**
     * Sends images[currentUploadIndex] and, from its callbacks, starts the next waiting picture,
     * forming the batch chain.
     */
    private void uploadCurrentPicture() {
        final String url = ConfigManager.getInstance().getHomeWorkPathUrl();
        // Announces the start of this upload with the picture's id, found in selectedImages by
        // that id.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77013, selectedImages.get(indexOfImage(selectedImages, images.get(currentUploadIndex).id)).id));
        final UploadResourceParams params = new UploadResourceParams();
        // Both device-id and session-id take the device id; the other headers identify the user,
        // app version and platform.
        HashMap<String, String> headers = new HashMap<>(16);

        headers.put("device-id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        headers.put("session-id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        headers.put("user-id", userId);
        headers.put("native-version", Utils.getVersionName(this));
        headers.put("sys", "android");
        headers.put("protocol", "http");

        // The app key is chosen by whether homeworkText is empty, that is by math or English mode.
        headers.put("appkey", ConfigManager.getInstance().getAppKeyHomeWork(Utils.isStringEmpty(homeworkText)));

        params.setHeaders(headers);
        params.setmUrl(url);
        params.addStringPair("mode", "E");
        // The file part is read from the picture's local path.
        params.addFilePair("image", images.get(currentUploadIndex).fileName);
        // Math uploads send only dtype; English uploads also send the homework text.
        if (Utils.isStringEmpty(homeworkText)) {
            params.addStringPair("dtype", "math");
        } else {
            params.addStringPair("text", homeworkText);
            params.addStringPair("dtype", "eng");
        }

        //流量统计
        startTime = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;/* 不返回图片本身而只获取尺寸 */
        BitmapFactory.decodeFile(images.get(currentUploadIndex).fileName, options); /* 获取图片的宽高 */
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        // File.length() gives the size in bytes, or 0 if the file is missing.
        fileSize = new File(images.get(currentUploadIndex).fileName).length();

        UploadResource.getInstance().getUploadResource(new GetResourcesObserver() {
            @Override
            public void onProgress(int progress, String resourceName) {
                // After the screen starts finishing, callbacks return early and leave the views
                // and lists untouched.
                if (isFinishing()) {
                    return;
                }
                // The progress number is kept as a string in uploadUrl, so for example 40 becomes
                // "40" for the strip to show.
                images.get(currentUploadIndex).uploadState = "upload_going";
                images.get(currentUploadIndex).uploadUrl = progress + "";
                pictureUploadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResourcesCompleted(String resourceId, CompletedResource completedResource) {
                if (isFinishing()) {
                    return;
                }
                //把解析结果传递到题目页面
                try {
                    Gson gson = new Gson();
                    // The response data is the recognition JSON; Gson returns null for empty data,
                    // which takes the unidentifiable branch below.
                    AIResultBean resultBean = gson.fromJson(completedResource.getData(), AIResultBean.class);
                    if (resultBean != null) {
                        // The raw JSON is kept on the picture so the page fragment and the submit
                        // step can parse it again.
                        images.get(currentUploadIndex).remoteId = completedResource.getData();
                        if (resultBean.code == 0) {
                            // Counts forms whose judge is not 2: judges 1, 2 and 0 give a count of
                            // 2; a null form list gives 0.
                            int count = 0;
                            if (resultBean.forms != null) {
                                for (int i = 0; i < resultBean.forms.size(); i++) {
                                    if (resultBean.forms.get(i).judge != 2) {
                                        count++;
                                    }
                                }
                            }
                            // A zero number field or zero counted forms both mark the picture
                            // unidentifiable; it still has remoteId and is still submitted.
                            if (resultBean.number == 0 || count == 0) {
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, images.get(currentUploadIndex).id));
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));

                                images.get(currentUploadIndex).uploadState = "upload_unidentifiable";
                            } else {
                                images.get(currentUploadIndex).remoteId = completedResource.getData();
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, images.get(currentUploadIndex).id));
                                resultBean.pictureId = images.get(currentUploadIndex).id;
                                // The parsed result is tagged with the picture's id before being
                                // posted, so a receiver can match it to the picture.
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77014, resultBean));
                                // The count of counted forms is stored as the picture's number
                                // shown on its page.
                                images.get(currentUploadIndex).pageIndex = count;
                                images.get(currentUploadIndex).uploadState = "upload_succeed";
                            }
                        } else {
                            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, images.get(currentUploadIndex).id));
                            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));

                            images.get(currentUploadIndex).uploadState = "upload_unidentifiable";
                        }
                    } else {
                        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, images.get(currentUploadIndex).id));
                        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));

                        images.get(currentUploadIndex).uploadState = "upload_unidentifiable";
                    }
                } catch (Exception e) {
                    // A parse or processing failure marks the picture unidentifiable and shows the
                    // exception text in a toast.
                    e.printStackTrace();
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, images.get(currentUploadIndex).id));
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));

                    images.get(currentUploadIndex).uploadState = "upload_unidentifiable";

                    YQZYToast.getCustomToast(e.toString()).show();
                }
                pictureUploadAdapter.notifyDataSetChanged();
                // 流量统计
                StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "true", imageWidth + "*" + imageHeight, fileSize + "");

                // 找到currentUploadIndex;
                try {
                    // Looks for the next waiting or in-progress picture that is still selected. If
                    // none is found, each step adds one, so the index ends at or beyond
                    // images.size().
                    for (int i = 0; i < images.size(); i++) {
                        if (("upload_waiting".equals(images.get(i).uploadState) || "upload_going".equals(images.get(i).uploadState)) && indexOfImage(selectedImages, images.get(i).id) != -1) {
                            currentUploadIndex = i;
                            break;
                        } else {
                            currentUploadIndex++;
                        }
                    }
                    // With the index past the end the batch is over, so batchUploading is cleared
                    // and the button is updated; otherwise the next upload starts from this
                    // callback.
                    if (images.size() < currentUploadIndex + 1) {
                        updateCompleteButton(selectedImages);
                        batchUploading = false;
                    } else {
                        uploadCurrentPicture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }

            @Override
            public void onResourcesError(String resourceId, StatusMessage statusMessage) {
                if (isFinishing()) {
                    return;
                }
                // Posts the end event and the failure event for this picture before recording the
                // result.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, images.get(currentUploadIndex).id));
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77016, images.get(currentUploadIndex).id));
                // For the generic status message the throwable's text is reported instead. A text
                // over 150 characters, for example one of 200, is cut to its first 150; a shorter
                // one is sent whole.
                if (Utils.isStringEquals(statusMessage.getStatusMessage(), "Other exception")) {// 是否出现了未知异常
                    String ocrExceptionMessage = Utils.getMessageInfoFromThrowable(statusMessage.getException());
                    if (!Utils.isStringEmpty(ocrExceptionMessage)) {
                        String StatisticsMessage = "";
                        if (ocrExceptionMessage.length() > 150) {
                            StatisticsMessage = ocrExceptionMessage.substring(0, 150);
                        } else {
                            StatisticsMessage = "";
                        }
                        StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", ocrExceptionMessage.length() > 150 ? StatisticsMessage : ocrExceptionMessage);
                    } else {
                        StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", statusMessage.getStatusMessage());
                    }
                } else if (statusMessage.getStatusCode() == 1003) {// 无网络
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process_no_network", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", statusMessage.getStatusMessage());
                } else {
                    StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", statusMessage.getStatusMessage());
                }
                // Failed pictures are skipped by the next-picture search below, so they wait for a
                // manual retry.
                images.get(currentUploadIndex).uploadState = "upload_failed";

                pictureUploadAdapter.notifyDataSetChanged();
                // 找到currentUploadIndex;
                try {
                    // Same next-picture search and stop check as the success path, so an error
                    // does not end the batch early.
                    for (int i = 0; i < images.size(); i++) {
                        if (("upload_waiting".equals(images.get(i).uploadState) || "upload_going".equals(images.get(i).uploadState)) && indexOfImage(selectedImages, images.get(i).id) != -1) {
                            currentUploadIndex = i;
                            break;
                        } else {
                            currentUploadIndex++;
                        }
                    }
                    if (images.size() < currentUploadIndex + 1) {
                        updateCompleteButton(selectedImages);
                        batchUploading = false;
                    } else {
                        uploadCurrentPicture();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }
        }, params);
    }


    /**
     * Uploads one selected picture as a manual retry. It does not continue to other pictures, and
     * its callbacks only clear uploading, not batchUploading.
     */
    private void uploadPicture(final int position) {
        final String url = ConfigManager.getInstance().getHomeWorkPathUrl();
        // The Image object is captured, so callbacks update the right picture even if
        // selectedImages changes during the upload.
        final Image image = selectedImages.get(position);
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77013, selectedImages.get(position).id));
        final UploadResourceParams params = new UploadResourceParams();
        HashMap<String, String> headers = new HashMap<>(16);

        headers.put("appkey", ConfigManager.getInstance().getAppKeyHomeWork(Utils.isStringEmpty(homeworkText)));//比较是否是英语作业打开
        headers.put("device-id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        headers.put("session-id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        headers.put("user-id", userId);
        headers.put("native-version", Utils.getVersionName(this));
        headers.put("sys", "android");
        headers.put("protocol", "http");
        params.setHeaders(headers);
        params.setmUrl(url);
        params.addStringPair("mode", "E");
        params.addFilePair("image", selectedImages.get(position).fileName);
        if (Utils.isStringEmpty(homeworkText)) {
            params.addStringPair("dtype", "math");
        } else {
            params.addStringPair("text", homeworkText);
            params.addStringPair("dtype", "eng");
        }
        startTime = System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;/*不返回图片本身而只获取尺寸*/
        BitmapFactory.decodeFile(selectedImages.get(position).fileName, options); /*获取图片的宽高*/
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        fileSize = new File(selectedImages.get(position).fileName).length();

        UploadResource.getInstance().getUploadResource(new GetResourcesObserver() {
            @Override
            public void onProgress(int progress, String resourceName) {
                if (isFinishing()) {
                    return;
                }
                image.uploadState = "upload_going";
                image.uploadUrl = progress + "";
                pictureUploadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResourcesCompleted(String resourceId, CompletedResource completedResource) {
                if (isFinishing()) {
                    return;
                }
                // Cleared first so a new retry is allowed even if processing below throws.
                uploading = false;
                //把解析结果传递到题目页面
                try {
                    // In this path the end event is posted before parsing, so it also fires when
                    // parsing fails.
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, image.id));
                    Gson gson = new Gson();
                    AIResultBean resultBean = gson.fromJson(completedResource.getData(), AIResultBean.class);
                    if (resultBean != null) {
                        image.remoteId = completedResource.getData();
                        if (resultBean.code == 0) {
                            int count = 0;
                            if (resultBean.forms != null) {
                                for (int i = 0; i < resultBean.forms.size(); i++) {
                                    if (resultBean.forms.get(i).judge != 2) {
                                        count++;
                                    }
                                }
                            }
                            // Same rule as the batch path: zero number or zero counted forms mean
                            // unidentifiable.
                            if (resultBean.number == 0 || count == 0) {
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                                image.uploadState = "upload_unidentifiable";
                            } else {
                                resultBean.pictureId = image.id;
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77014, resultBean));
                                image.pageIndex = count;
                                image.uploadState = "upload_succeed";
                            }
                        } else {
                            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                            image.uploadState = "upload_unidentifiable";
                        }
                    } else {
                        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                        image.uploadState = "upload_unidentifiable";
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                    image.uploadState = "upload_unidentifiable";

                    YQZYToast.getCustomToast(e.toString()).show();
                }
                pictureUploadAdapter.notifyDataSetChanged();
                // Unlike the batch path, the button is updated after every retry result.
                updateCompleteButton(selectedImages);
                // 流量统计
                StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "true", imageWidth + "*" + imageHeight, fileSize + "");
            }

            @Override
            public void onResourcesError(String resourceId, StatusMessage statusMessage) {
                if (isFinishing()) {
                    return;
                }
                // Same reporting rules as the batch error path, including the 150-character cut.
                if (Utils.isStringEquals(statusMessage.getStatusMessage(), "Other exception")) {// 是否出现了未知异常
                    String ocrExceptionMessage = Utils.getMessageInfoFromThrowable(statusMessage.getException());
                    if (!Utils.isStringEmpty(ocrExceptionMessage)) {
                        String StatisticsMessage = "";
                        if (ocrExceptionMessage.length() > 150) {
                            StatisticsMessage = ocrExceptionMessage.substring(0, 150);
                        } else {
                            StatisticsMessage = "";
                        }
                        StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", ocrExceptionMessage.length() > 150 ? StatisticsMessage : ocrExceptionMessage);
                    } else {
                        StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", statusMessage.getStatusMessage());
                    }
                } else if (statusMessage.getStatusCode() == 1003) {// 无网络
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process_no_network", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", statusMessage.getStatusMessage());
                } else {
                    StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_pic_process", (System.currentTimeMillis() - startTime) + "", "false", imageWidth + "*" + imageHeight, fileSize + "", statusMessage.getStatusMessage());
                }
                // Clearing the flag lets the user retry this or another picture.
                uploading = false;
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, image.id));
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77016, image.id));
                // The picture returns to the failed state, so it can be retried again.
                image.uploadState = "upload_failed";
                pictureUploadAdapter.notifyDataSetChanged();
                updateCompleteButton(selectedImages);
            }
        }, params);
    }


    /**
     * Linear search by id; returns the first match's position, or -1 when the id is not in the
     * list.
     */
    private int indexOfImage(ArrayList<Image> selectedImages, long id) {
        for (int i = 0; i < selectedImages.size(); i++) {
            if (selectedImages.get(i).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Starts the batch chain if an unsent picture remains; otherwise only sets the complete button
     * from the full list.
     */
    protected void resumeUpload() {
        if (images.size() < currentUploadIndex + 1) {
            updateCompleteButton(images);
        } else {
            batchUploading = true;
            uploadCurrentPicture();
        }
    }

    /**
     * Enables the button when at least one picture has not failed. For states failed, failed the
     * button stays gray and disabled; for failed, succeed it turns blue. An empty list also
     * disables it, since 0 equals 0.
     */
    protected void updateCompleteButton(ArrayList<Image> images) {
        int count = 0;
        for (int i = 0; i < images.size(); i++) {
            if ("upload_failed".equals(images.get(i).uploadState)) {
                count++;
            }
        }
        if (count == images.size()) {
            completeView.setClickable(false);
            completeView.setBackgroundResource(R.drawable.around_corner_gray_transparent);
        } else {
            completeView.setClickable(true);
            completeView.setBackgroundResource(R.drawable.around_corner_blue_transparent);
        }
    }

    /**
     * Moves a submitted picture's local file into the download cache's temporary folder, named by
     * the MD5 of the image URL path from the result.
     */
    private void moveImageToCache(JSONObject ocr_imagedetails, int index) {
        String img_url = ocr_imagedetails.optString("img_url");
        if (img_url != null) {
            String fileName = Utils.md5(Uri.parse(img_url).getPath());
            File tmpDir = CacheManager.getInstance().getTmpDirectory();
            if (tmpDir != null) {
                File newFile = new File(tmpDir, fileName);
                File oldFile = new File(selectedImages.get(index).fileName);
                // If the rename fails, fileName keeps the old path and the file stays where it
                // was.
                boolean result = oldFile.renameTo(newFile);
                if (result) {
                    selectedImages.get(index).fileName = newFile.getAbsolutePath();
                }
            }
        }
    }

    /**
     * Shows the submit confirmation; on confirm it builds ocrImageDetails and submits if the
     * network is up.
     */
    private void showSubmitDialog(String title, String message, boolean Unidentifiable) {
        // Reset on each call, so a second confirm does not add the same pictures again.
        ocrImageDetails = new JSONArray();
        CustomAlertDialog submitPaperDialog = CommonDialog.getDialog(UpLoadPictureActivity.this, title, message, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                try {
                    // Only succeeded or unidentifiable pictures are sent; failed ones are left
                    // out. A picture whose result cannot be parsed is skipped, and the loop goes
                    // on with the remaining pictures.
                    for (int j = 0; j < selectedImages.size(); j++) {
                        if (selectedImages.get(j).uploadState.equals("upload_unidentifiable") || selectedImages.get(j).uploadState.equals("upload_succeed")) {
                            String ocrImageDetail = selectedImages.get(j).remoteId;
                            JSONObject imageDetail;
                            try {
                                imageDetail = new JSONObject(ocrImageDetail);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            ocrImageDetails.put(imageDetail);
                            // The file is moved after its JSON is added, using j, which is valid
                            // because both index selectedImages.
                            moveImageToCache(imageDetail, j);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
                // Without a network the gathered details are kept, but nothing is sent; a later
                // confirm rebuilds them anyway.
                if (NetworkUtils.isNetworkAvailable()) {
                    submitPaper();
                } else {
                    YQZYToast.getCustomToast("网络未连接，请检查后重试").show();
                }
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                //取消提交
            }
        }, false, Unidentifiable ? "继续提交" : "确定", "取消");
        submitPaperDialog.show();
    }


    /**
     * Posts the paper with the gathered image details and stored homework settings, showing the
     * loading view until a reply comes.
     */
    private void submitPaper() {
        loadingView.setVisibility(View.VISIBLE);
        // consumeTime is a stored start timestamp in milliseconds; consume_time below is the time
        // elapsed since it, and a missing value of 0 gives the full current time.
        long consumeTime = SharedPreferencesManager.getLong("shared_preferences_set", "consumeTime", 0L);
        String homeworkId = SharedPreferencesManager.getString("shared_preferences_set", "homeworkId", "");
        String configType = SharedPreferencesManager.getString("shared_preferences_set", "configType", "");
        String learningType = SharedPreferencesManager.getString("shared_preferences_set", "learningType", "");
        String yqxUserStudentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");

        JSONObject body = new JSONObject();
        JSONObject hiddenMessage = new JSONObject();
        // A failed put is only shown in a toast; the request is still sent with whatever fields
        // were set.
        try {
            body.put("homework_id", homeworkId);
            body.put("objective_config_type", configType);
            body.put("learning_type", learningType);
            body.put("consume_time", System.currentTimeMillis() - consumeTime);
            body.put("ocr_mental_image_details", ocrImageDetails);
            hiddenMessage.put("homework_id", homeworkId);
            hiddenMessage.put("subject", "MATH");
            hiddenMessage.put("homework_form_id", configType);
        } catch (Exception e) {
            e.printStackTrace();
            YQZYToast.getCustomToast(e.toString()).show();
        }
        // The student id is sent when SampleToolsManager.isYqxEquals() is true; otherwise the
        // login user id is used.
        PaperCommitApiParameter papperCommitApiParameter = new PaperCommitApiParameter(SampleToolsManager.isYqxEquals() ? yqxUserStudentId : userId, body.toString());
        PaperCommitRequest paperCommitRequest = new PaperCommitRequest(new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                if (isFinishing()) {
                    return;
                }
                loadingView.setVisibility(View.GONE);
                try {
                    // The reply holds a JSON string under body, which is parsed again to read
                    // result and message.
                    String responseResult = new JSONObject(response.getData().toString()).optString("body");
                    JSONObject responseBody = new JSONObject(responseResult);
                    String result = responseBody.optString("result");
                    // Only a result of exactly "success" counts; any other value shows message
                    // followed by the result in brackets.
                    if (Utils.isStringEquals(result, "success")) {
                        //提交成功
                        PaperOpenActivityManager.getInstance().startCallBackActivity(UpLoadPictureActivity.this);
                        // Reports how many pictures were captured against how many were submitted.
                        StatisticUtil.onEventInfo("m_cm7nIMez", "ocr_arithmetic_img_upload", images.size() + "", ocrImageDetails.length() + "");
                        StatisticUtil.onEventInfo("m_cm7nIMez", "homework_form_submit_result_strategy", "success", "", hiddenMessage.toString(), learningType);
                        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77021));
                        // The screen finishes only on success; on failure it stays open so the
                        // user can submit again.
                        finish();
                    } else {
                        String errorMessage = responseBody.optString("message");
                        StatisticUtil.onEventInfo("m_cm7nIMez", "homework_form_submit_result_strategy", "failure", errorMessage + "(" + result + ")", hiddenMessage.toString(), learningType);
                        YQZYToast.getCustomToast(errorMessage + "(" + result + ")").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }

            @Override
            public void onApiError(NetworkError error) {
                if (isFinishing()) {
                    return;
                }
                // Network errors report and show only the error code, then hide the loading view.
                StatisticUtil.onEventInfo("m_cm7nIMez", "homework_form_submit_result_strategy", "failure", error.getErrorCode() + "", hiddenMessage.toString(), learningType);
                loadingView.setVisibility(View.GONE);
                YQZYToast.getCustomToast(error.getErrorCode() + "").show();
            }
        });
        paperCommitRequest.request(papperCommitApiParameter);
    }
}
