/*
 * Full-screen preview of the pictures a student has taken, with a ViewPager for the large image, a
 * horizontal thumbnail strip, and back, delete and complete buttons. onCreate reads the image list
 * and upload settings from the intent, picks the starting page, builds both adapters and posts
 * runnables that size the bottom bar and the complete button. Delete removes the current image and
 * closes the screen when none remain; complete uploads through UploadRequestManager, and its
 * observer $8 closes the screen on success. Lifecycle, click and event handlers go through
 * SafeAspectJ's around advice into static body methods that take the activity as their first
 * argument.
 */
package com.Vellavio.mobile.homework.middle.activity.takepicture;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager;
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager;
import com.Vellavio.mobile.homework.library.takeimage.StudentFileInfo;
import com.Vellavio.mobile.homework.library.takeimage.UploadPicApiParameter;
import com.Vellavio.mobile.homework.library.takeimage.UploadRequestManager;
import com.Vellavio.mobile.homework.library.takeimage.UploadSuccessMessageData;
import com.Vellavio.mobile.homework.library.view.StudentDialog;
import com.Vellavio.mobile.homework.middle.R;
import com.Vellavio.mobile.homework.middle.util.CheckNetWorkDialogUtil;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.download.CacheManager;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.adapter.PicturePreviewAdapter;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import hugo.weaving.internal.SafeAspectJ;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 中学拍照练习预览页面。
 */
public class MiddlePicturePreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    /**
     * Intent key for a list of paths that go into imageUrls ahead of the image file names.
     * initData ignores a null or empty list.
     */
    public static final String IMAGE_URL_LIST = "image_url_list";

    /**
     * Fallback for maxImageCount when the intent has no image_max_count extra.
     */
    private static final int defaultImageCount = 3; // 最多选择图片张数

    /**
     * Values of the skip_from extra. skipFrom is passed unchanged into the upload parameter.
     */
    public static final int SKIP_FROM_PRIMARY = 1;
    public static final int SKIP_FROM_MIDDLE = 2;            // 从中学拍照页面跳转过来的

    /**
     * Package-private, like bottomLayout, recyclerView, previewAdapter, viewPager, currentPosition
     * and photoId, so the listener and Runnable classes in this package can reach it directly.
     */
    TextView completeButton;
    private ImageView deleteButton;
    private ImageView backButton;
    private ViewPagerAdapter pagerAdapter;
    /**
     * Images shown by the pager and the strip. Delete removes from it by currentPosition. It is
     * null when the intent lacks the extra, and getCount and findSelectedPosition allow for that.
     */
    private ArrayList<Image> imageList;
    LinearLayout bottomLayout;
    RecyclerView recyclerView;
    PicturePreviewAdapter previewAdapter;
    ViewPager viewPager;
    protected int maxImageCount = defaultImageCount;
    /**
     * Paths to upload, in the order the server's IMAGE array is matched against. Entries start as
     * file names or intent paths until moveImageToCache replaces one with its cache path after a
     * successful upload.
     */
    protected ArrayList<String> imageUrls = new ArrayList<>();
    /**
     * Index of the page on screen. findSelectedPosition sets it first, and every later page
     * selection updates it.
     */
    int currentPosition = 0;
    /**
     * Created with the field initializers, so it already exists when initView adds it to the
     * pager.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new MiddlePicturePreviewActivity$1(this);
    // 跳转来源
    private int skipFrom = SKIP_FROM_MIDDLE;
    /**
     * One size entry per imageUrls path, rebuilt on each submit and sent as JSON beside the paths.
     */
    private final List<StudentFileInfo> fileInfos = new ArrayList<StudentFileInfo>();
    /**
     * Decides the bottom bar layout in initView and the multiple-or-single label in the click
     * statistics.
     */
    private boolean twoPicture;
    private String homeWorkType;
    /**
     * Read from the intent and sent back in the upload success message.
     */
    String photoId;
    /**
     * Passed unchanged to the upload: the url as the request target, the parameter string into
     * UploadPicApiParameter.
     */
    private String uploadRequestUrl;
    private String uploadRequestParameter;
    private String homeworkId;
    private boolean cropEnabled;                //是否执行裁剪
    private String unusedString;

    /**
     * The current loading dialog. showLoadingDialog replaces it, and dismissLoadingDialog closes
     * it.
     */
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The static part comes from the static initializer. The closure array order
            // (activity, bundle, join point) must match what AjcClosure1 reads back.
            JoinPoint point = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any Throwable from the advice through without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Each missing extra keeps the default given here: maxImageCount 3, skipFrom SKIP_FROM_MIDDLE,
     * booleans false, and strings and imageList null.
     */
    private void initData() {

        if (getIntent() != null) {
            imageList = getIntent().getParcelableArrayListExtra("intent_key_images");
            twoPicture = getIntent().getBooleanExtra("isTwoPicture", false);
            homeWorkType = getIntent().getStringExtra("homeWorkType");
            maxImageCount = getIntent().getIntExtra("image_max_count", defaultImageCount);
            uploadRequestUrl = getIntent().getStringExtra("upload_request_url");
            uploadRequestParameter = getIntent().getStringExtra("upload_request_parameter");
            photoId = getIntent().getStringExtra("photo_id");
            homeworkId = getIntent().getStringExtra("homeworkId");
            skipFrom = getIntent().getIntExtra("skip_from", SKIP_FROM_MIDDLE);
            cropEnabled = getIntent().getBooleanExtra("isCrop", false);
            List<String> list = getIntent().getStringArrayListExtra(IMAGE_URL_LIST);
            // The list is added before submitImages appends the image file names, so intent paths
            // come first in the upload.
            if (list != null && list.size() > 0) {
                imageUrls.addAll(list);
            }
        }
        // Must run after imageList is read, because findSelectedPosition scans it to set
        // currentPosition.
        getPosition();
    }

    /**
     * Needs initData to have run first: both adapters read imageList, and setCurrentItem uses
     * currentPosition.
     */
    private void initView() {
        bottomLayout = findViewById(R.id.layout_bottom);
        // Posted so the resize runs once the view is attached. The later posts of $4 or $6 on the
        // same view queue behind it and overwrite its height.
        bottomLayout.post(new MiddlePicturePreviewActivity$2(this));
        recyclerView = findViewById(R.id.recycler_view);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.iv_back);
        deleteButton = findViewById(R.id.iv_delete);
        completeButton = findViewById(R.id.tv_complete);

        SampleToolsManager.getInstance().setBackGround(completeButton, R.drawable.middle_around_corner_blue_transparent,R.drawable.middle_around_corner_red_transparent);

        // The listener is added before the current item is set. When currentPosition is not 0, the
        // setCurrentItem call below fires onPageSelected, which syncs the thumbnail selection.
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Its getItemPosition answers POSITION_NONE, so notifyDataSetChanged after a delete
        // rebuilds every page.
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Horizontal, not reversed, so thumbnails run left to right in imageList order.
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManage);
        previewAdapter = new PicturePreviewAdapter(this);
        previewAdapter.setSelectList(imageList);
        recyclerView.setAdapter(previewAdapter);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        // Thumbnail taps move the pager, and the page listener then updates currentPosition.
        previewAdapter.setOnItemClickListener(new MiddlePicturePreviewActivity$3(this));
        // Opens on the page findSelectedPosition chose; with no image marked local, that is page
        // 0.
        viewPager.setCurrentItem(currentPosition);

        //设置完成按钮的大小
        if (twoPicture) {
            // Multi-picture mode: a 100dp bar, queued after $2's height, a visible strip and a
            // 36dp complete button.
            bottomLayout.post(new MiddlePicturePreviewActivity$4(this));
            //底部图片列表
            recyclerView.setVisibility(View.VISIBLE);
            completeButton.post(new MiddlePicturePreviewActivity$5(this));
        }
        //如果是只上传一张图片
        if (!twoPicture && imageList.size() == 1) {
            //取消底部图片列表展示
            bottomLayout.post(new MiddlePicturePreviewActivity$6(this));
            // Single picture: no strip, the same 100dp bar and a taller 44dp button. With several
            // pictures and twoPicture false, neither branch runs, and the bar keeps its inflated
            // height or $2's 140dp.
            recyclerView.setVisibility(View.GONE);
            completeButton.post(new MiddlePicturePreviewActivity$7(this));
        }
    }

    /**
     * Any dialog still showing is closed first, so a second submit leaves no older dialog that the
     * field no longer points to. The new dialog can't be cancelled by the user, so only
     * dismissLoadingDialog closes it.
     */
    private void showLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = StudentDialog.getLoadingDialog(this, getString(R.string.student_upload_image_loading));
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Filled by initJoinPoints in the static initializer before any instance method builds a
     * JoinPoint.
     */
    private static JoinPoint.StaticPart onCreateJoinPoint = null;
    private static JoinPoint.StaticPart getPositionJoinPoint = null;
    private static JoinPoint.StaticPart onBackPressedJoinPoint = null;
    private static JoinPoint.StaticPart onClickJoinPoint = null;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;
    private static JoinPoint.StaticPart onHandleEventJoinPoint = null;

    static {
        // Fills every static part before any instance of this class exists.
        initJoinPoints();
    }

    /**
     * Removes the two listeners that onCreateBody registered, so the event center stops calling
     * into a destroyed activity.
     */
    static final void onDestroyBody(MiddlePicturePreviewActivity middlePicturePreviewActivity, JoinPoint joinPoint){
        middlePicturePreviewActivity.super$onDestroy();
        middlePicturePreviewActivity.unregisterEvents();
    }

    @Override
    public void onBackPressed() {
        // Wraps onBackPressedBody in the around advice; the closure reads only the activity and
        // the join point.
        try {
            JoinPoint point = Factory.makeJP(onBackPressedJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // trackViewOnClick runs only after the advice returns normally; an exception from the body
        // skips it.
        try {
            JoinPoint point = Factory.makeJP(onClickJoinPoint, this, this, v);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, v, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Order matters. super.onCreate comes first, then requestWindowFeature, which Android accepts
     * only before setContentView adds content. initData comes before initView because the views
     * are built from that data.
     */
    static final void onCreateBody(MiddlePicturePreviewActivity middlePicturePreviewActivity, Bundle bundle, JoinPoint joinPoint){
        middlePicturePreviewActivity.super$onCreate(bundle);
        // Registered before the layout is set, so an event that arrives during setup already
        // reaches onHandleEvent.
        middlePicturePreviewActivity.registerEvents();
        middlePicturePreviewActivity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        middlePicturePreviewActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        middlePicturePreviewActivity.setContentView(R.layout.middle_activity_picture_preview);
        middlePicturePreviewActivity.initData();
        middlePicturePreviewActivity.initView();
    }

    /**
     * Sends the current list as event 77012 through synSendEvent before finishing; a null list
     * sends nothing.
     */
    static final void onBackPressedBody(MiddlePicturePreviewActivity middlePicturePreviewActivity, JoinPoint joinPoint){
        middlePicturePreviewActivity.super$onBackPressed();
        if (middlePicturePreviewActivity.imageList != null) {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, middlePicturePreviewActivity.imageList));
        }
        middlePicturePreviewActivity.finish();
    }

    static final void onClickBody(MiddlePicturePreviewActivity middlePicturePreviewActivity, View view, JoinPoint joinPoint){
        // Dispatches on view id; a view that is none of the three buttons does nothing.
        int viewId = view.getId();
        if (R.id.iv_back == viewId) {
            // Goes through onBackPressed, so the back icon sends the same 77012 event as the
            // system back key.
            middlePicturePreviewActivity.onBackPressed();
        } else if (R.id.iv_delete == viewId) {
            SensorsDataAPIManager.getInstance().onlineEnStu_Photograph_clickFunction("删除", middlePicturePreviewActivity.twoPicture ? "多张" : "单张");
            // A null or empty list makes delete do nothing.
            if (middlePicturePreviewActivity.imageList != null && middlePicturePreviewActivity.imageList.size() > 0) {
                // Removes the page on screen. Both adapters are notified so the pager and the
                // strip redraw. A name a failed upload queued leaves the queue with its image.
                middlePicturePreviewActivity.imageUrls.remove(middlePicturePreviewActivity.imageList.get(middlePicturePreviewActivity.currentPosition).fileName);
                // Removing by index shifts later images left, and currentPosition is not changed
                // here. For example, deleting page 1 of three moves the old page 2 to index 1,
                // which the rebuilt pager shows at the same position.
                middlePicturePreviewActivity.imageList.remove(middlePicturePreviewActivity.currentPosition);
                middlePicturePreviewActivity.pagerAdapter.notifyDataSetChanged();
                middlePicturePreviewActivity.previewAdapter.notifyDataSetChanged();
                // When the last image goes, event 77012 reports the now empty list and the screen
                // closes.
                if (middlePicturePreviewActivity.imageList.size() == 0) {
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, middlePicturePreviewActivity.imageList));
                    middlePicturePreviewActivity.finish();
                }
            }
        } else if (R.id.tv_complete == viewId) {
            // Logs the upload click with a multiple-or-single label from twoPicture.
            SensorsDataAPIManager.getInstance().onlineEnStu_Photograph_clickFunction("上传", middlePicturePreviewActivity.twoPicture ? "多张" : "单张");
            // The upload is asynchronous. Its observer ($8) closes this screen once the upload
            // has succeeded; after a failure the screen stays open for another try.
            middlePicturePreviewActivity.submitImages();
            // The 77012 event is sent right after the upload starts, before its result is known.
            if (middlePicturePreviewActivity.imageList != null) {
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77012, middlePicturePreviewActivity.imageList));
            }
        }
    }

    static final void onHandleEventBody(MiddlePicturePreviewActivity middlePicturePreviewActivity, EventCenterManager.EventMessage eventMessage, JoinPoint joinPoint){
        // Only 77021 closes the screen; event 5000 is registered but gets no handling here.
        if (eventMessage.mEvent == 77021) {
            middlePicturePreviewActivity.finish();
        }
    }

    /**
     * Scans every image and keeps the last one marked local. For example, flags false, true, true
     * give currentPosition 2. With none marked, the value stays as it was, 0 on first use, and a
     * null list also leaves it unchanged.
     */
    static final void findSelectedPosition(MiddlePicturePreviewActivity middlePicturePreviewActivity, JoinPoint joinPoint){
        if (middlePicturePreviewActivity.imageList == null) {
            return;
        }
        int size = middlePicturePreviewActivity.imageList.size();
        for (int i = 0; i < size; i++) {
            if (middlePicturePreviewActivity.imageList.get(i).local) {
                middlePicturePreviewActivity.currentPosition = i;
            }
        }
    }

    /**
     * Builds one static part per advised method. Each records the method's name, declaring type,
     * parameter types and names, and return type, and every JoinPoint made for that method shares
     * it.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MiddlePicturePreviewActivity.java", MiddlePicturePreviewActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 123);
        getPositionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getPosition", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity", "", "", "", "void"), 234);
        onBackPressedJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity", "", "", "", "void"), 247);
        onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity", "android.view.View", "v", "", "void"), 256);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity", "", "", "", "void"), 292);
        onHandleEventJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onHandleEvent", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity", "com.sybelio.manager.EventCenterManager$EventMessage", "eventMessage", "", "void"), 309);
    }

    private void registerEvents() {
        // These two registrations must stay paired with the deletions in unregisterEvents, which
        // onDestroyBody calls.
        EventCenterManager.addEventListener(77021, this);
        EventCenterManager.addEventListener(5000, this);
    }

    private void unregisterEvents() {
        EventCenterManager.deleteEventListener(77021, this);
        EventCenterManager.deleteEventListener(5000, this);
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        try {
            // Wraps onHandleEventBody in the around advice; the event message travels in the
            // closure array between the activity and the join point.
            JoinPoint point = Factory.makeJP(onHandleEventJoinPoint, this, this, eventMessage);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, eventMessage, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Runs findSelectedPosition through the advice; its static part carries the name getPosition.
     */
    private void getPosition() {
        try {
            JoinPoint point = Factory.makeJP(getPositionJoinPoint, this, this);
            SafeAspectJ aspect = SafeAspectJ.aspectOf();
            Object[] args = {this, point};
            aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Package-level bridges that let the observer in $8 call these private methods.
     */
    static String access$getUploadErrorMessage(MiddlePicturePreviewActivity activity, int statusCode, String url) {
        return activity.getUploadErrorMessage(statusCode, url);
    }

    static void access$moveImageToCache(MiddlePicturePreviewActivity activity, String url, int index) {
        activity.moveImageToCache(url, index);
    }

    static void access$logCameraEvent(MiddlePicturePreviewActivity activity, String event, String info) {
        activity.logCameraEvent(event, info);
    }

    /**
     * imageUrls is never cleared here. Each call appends the image file names not queued yet
     * after any paths taken from the intent, so a retry after a failed upload sends each once.
     */
    protected void submitImages() {
        // Appends only names not already present, so a path the intent supplied is not sent twice.
        // For example, intent paths a and images a, b give a, b.
        for (Image image : this.imageList) {
            String fileName = image.fileName;
            if (!imageUrls.contains(fileName)) {
                imageUrls.add(fileName);
            }
        }
        // With nothing to send, a toast appears and neither the dialog nor the request starts.
        if (imageUrls.size() == 0) {
            YQZYToast.getCustomToast(getString(com.Vellavio.mobile.homework.library.R.string.student_no_pic_tips))
                    .show();
            return;
        }
        showLoadingDialog();
        // Cleared so entries from an earlier try do not pile up. Afterwards fileInfos holds one
        // entry per imageUrls path, in the same order.
        fileInfos.clear();
        for (String path : imageUrls) {
            long size = 0L;
            try {
                // A size that cannot be read stays 0, and the path is still sent.
                size = FileUtils.sizeOf(new File(path));
            } catch (IllegalArgumentException e) {
                // size stays 0 for a missing file
            }
            StudentFileInfo info = new StudentFileInfo();
            info.setType(UploadSuccessMessageData.IMAGE_TYPE);
            info.setSize(size);
            fileInfos.add(info);
        }
        // The paths and the JSON of their sizes go in side by side, with skipFrom as read from the
        // intent.
        UploadPicApiParameter parameter = new UploadPicApiParameter(uploadRequestParameter, imageUrls, new Gson().toJson(fileInfos), this.skipFrom);
        StudentStatisticsManager.onEvent("camera_component", "pic_submit_begin");
        SensorsDataAPIManager instance = SensorsDataAPIManager.getInstance();
        ArrayList<Image> images = this.imageList;
        // Counts images rather than queued paths, so intent-only paths are not included; a null
        // list counts as 0.
        instance.onlineEnStu_Photograph_clickUpload(images != null ? images.size() : 0);
        // A new observer for each submit. Its callbacks close the dialog shown above.
        UploadRequestManager.request(parameter, new MiddlePicturePreviewActivity$8(this), uploadRequestUrl);
    }

    // Moves the local image at the given index into the cache directory, named by the md5 of the uploaded url's path
    private void moveImageToCache(String url, int index) {
        // Does nothing when url or the cache directory is null. The name hashes only the url's
        // path, so urls that differ only in their query string map to the same cache file.
        if (url != null) {
            String cacheName = Utils.md5(Uri.parse(url).getPath());
            File tmpDirectory = CacheManager.getInstance().getTmpDirectory();
            if (tmpDirectory != null) {
                File file = new File(tmpDirectory, cacheName);
                // Only a successful rename updates the entry; when rename fails, the old local
                // path stays in imageUrls.
                if (new File(imageUrls.get(index)).renameTo(file)) {
                    imageUrls.set(index, file.getAbsolutePath());
                }
            }
        }
    }

    /**
     * Starts from the generic failure text and replaces it for four codes: 1003 with no network,
     * 4002 with no SD card, 5004 with file not found, and 5007 with a network connect error. Every
     * branch logs a camera event, and all codes except 4002 and 5004 show the failed dialog. For
     * example, 5007 logs network_anomaly with "5007_" followed by the connect-error text, shows
     * the dialog, and returns that text for the toast.
     */
    private String getUploadErrorMessage(int statusCode, String url) {
        String errorMessage = getString(com.Vellavio.mobile.homework.library.R.string.student_upload_photo_false);
        if (statusCode != 1003) {
            if (statusCode != 4002) {
                if (statusCode != 5004) {
                    if (statusCode != 5007) {
                        // Codes 3001 to 3004 take the same path as default: they log
                        // pic_submit_fail with the generic text and show the dialog.
                        switch (statusCode) {
                            case 3001:
                            case 3002:
                            case 3003:
                            case 3004:
                                logCameraEvent("pic_submit_fail", "error_message=" + statusCode + "_" + errorMessage);
                                showFailedDialog(url, statusCode);
                                break;
                            default:
                                logCameraEvent("pic_submit_fail", "error_message=" + statusCode + "_" + errorMessage);
                                showFailedDialog(url, statusCode);
                                break;
                        }
                    } else {
                        errorMessage = getString(com.Vellavio.mobile.homework.library.R.string.student_error_network_connect);
                        logCameraEvent("network_anomaly", "error_message=" + statusCode + "_" + errorMessage);
                        showFailedDialog(url, statusCode);
                    }
                } else {
                    errorMessage = getString(com.Vellavio.mobile.homework.library.R.string.student_error_file_not_found_pic);
                    logCameraEvent("file_missing", "error_message=" + statusCode + "_" + errorMessage);
                }
            } else {
                errorMessage = getString(com.Vellavio.mobile.homework.library.R.string.student_error_no_sdcard);
                logCameraEvent("pic_submit_fail", "error_message=" + statusCode + "_" + errorMessage);
            }
        } else {
            errorMessage = getString(com.Vellavio.mobile.homework.library.R.string.student_error_no_network);
            logCameraEvent("network_not_connected", "error_message=" + statusCode + "_" + errorMessage);
            showFailedDialog(url, statusCode);
        }
        return errorMessage;
    }

    private void logCameraEvent(String event, String info) {
        // Every camera event goes under the same camera_component category, with the event name
        // and info passed through.
        StudentStatisticsManager.onEvent("camera_component", event, info);
    }

    protected void showFailedDialog(String url, int statusCode) {
        // Hands the url and status code to the shared CheckNetWorkDialogUtil instance, the same
        // one whose counter resetFailNum clears.
        CheckNetWorkDialogUtil.getInstance().showFailedDailog(this, url, statusCode);
    }

    protected void resetFailNum() {
        // Called from the completed-upload path, so any answer from the server clears the failure
        // count.
        CheckNetWorkDialogUtil.getInstance().reSetCurrentFailNum();
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Concatenating with an empty string turns the message into a new String. A null or empty
     * message shows no toast. The dialog field is checked for null, so this also works when no
     * dialog was ever shown.
     */
    final void dismissLoadingDialog(String errorMsg) {
        if (!Utils.isStringEmpty(errorMsg)) {
            YQZYToast.getCustomToast("" + errorMsg).show();
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Inner, not static, so it reads the activity's imageList directly and always sees its current
     * contents.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private static JoinPoint.StaticPart getItemPositionJoinPoint = null;

        static {
            initJoinPoints();
        }

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private static void initJoinPoints() {
            Factory factory = new Factory("MiddlePicturePreviewActivity.java", ViewPagerAdapter.class);
            getItemPositionJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getItemPosition", "com.Vellavio.mobile.homework.middle.activity.takepicture.MiddlePicturePreviewActivity$ViewPagerAdapter", "java.lang.Object", "object", "", "int"), 560);
        }

        /**
         * A null list gives the pager no pages.
         */
        @Override
        public int getCount() {
            if (imageList != null) {
                return imageList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {

            // The pager calls this for each page it builds. Every call makes a new fragment, given
            // the image's path and its uploadProgress as the error code.
            ViewPagerFragment bracketFragment = new ViewPagerFragment();
            bracketFragment.setPath(imageList.get(position).fileName);
            bracketFragment.setErrorCode(imageList.get(position).uploadProgress);
            return bracketFragment;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            try {
                JoinPoint point = Factory.makeJP(getItemPositionJoinPoint, this, this, object);
                SafeAspectJ aspect = SafeAspectJ.aspectOf();
                Object[] args = {this, object, point};
                // The advice returns an Object, so the boxed int from the closure is unboxed here.
                return Conversions.intValue(aspect.aroundJoinPoint(new MiddlePicturePreviewActivity$ViewPagerAdapter$AjcClosure1(args)
                        .linkClosureAndJoinPoint(69648)));
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        /**
         * POSITION_NONE makes every notifyDataSetChanged recreate all pages, so a removed image
         * cannot linger at an old index.
         */
        static final int getItemPositionBody(ViewPagerAdapter viewPagerAdapter, Object object, JoinPoint joinPoint){
            return POSITION_NONE;
        }

        /**
         * Passes any Throwable from the advice through unchanged.
         */
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * These helpers let the static body methods, which cannot use super, reach the parent class's
     * onBackPressed, onDestroy and onCreate.
     */
    private void super$onBackPressed() {
        super.onBackPressed();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
