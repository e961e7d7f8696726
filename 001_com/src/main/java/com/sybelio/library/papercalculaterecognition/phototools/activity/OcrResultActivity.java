/*
 * Shows the recognition results for photographed math pages. Images arrive through the intent and
 * are uploaded one at a time to a recognition service, and the user pages through them and through
 * a drawer of per-question answer pages. Uploads form a callback chain: uploadImages sends one
 * file, and its completion or error callback picks the next index until checkUploadResults offers
 * a retry for failed images or calls submitResults. intentImages and allImages hold the same Image
 * objects, and results are written through both, with findImageIndex mapping ids to positions.
 * Event-center messages registered in onCreate drive the answer drawer and error reports, and
 * onDestroy removes the same codes.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.gson.Gson;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UploadResource;
import com.sybelio.download.UploadResourceParams;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.ItemClickListener;
import com.sybelio.library.papercalculaterecognition.adapter.OrcPictureUploadAdapter;
import com.sybelio.library.papercalculaterecognition.api.AnalysisResultApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.AnswerApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.OrcFaultApiParameter;
import com.sybelio.library.papercalculaterecognition.api.OrcH5AnalysisApiParameter;
import com.sybelio.library.papercalculaterecognition.api.OrcH5AnswerApiParameter;
import com.sybelio.library.papercalculaterecognition.api.OrcResultApiParameter;
import com.sybelio.library.papercalculaterecognition.api.SubmitResultApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.YQZYApiListener;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.MathBookBean;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.bean.SubmitResultBean;
import com.sybelio.library.papercalculaterecognition.constant.Constants;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.manager.ConfigManager;
import com.sybelio.library.papercalculaterecognition.manager.OrcSourceLoader;
import com.sybelio.library.papercalculaterecognition.manager.PaperOpenActivityManager;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.model.Image;
import com.sybelio.library.papercalculaterecognition.phototools.adapter.H5viewPagerAdapter2;
import com.sybelio.library.papercalculaterecognition.phototools.adapter.MathBookPageCardAdapter;
import com.sybelio.library.papercalculaterecognition.phototools.adapter.OcrResultViewPageAdapter;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.CustomImageSpan;
import com.sybelio.library.papercalculaterecognition.view.GalleryTransformer;
import com.sybelio.library.papercalculaterecognition.view.ScrollLayout;
import com.sybelio.library.papercalculaterecognition.view.ViewPagerIndicator;
import com.sybelio.library.views.ViewPagerFixed;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * OCR结果展示activity
 *
 */
public class OcrResultActivity extends MyBaseFragmentActivity implements View.OnClickListener,
        EventCenterManager.OnHandleEventListener {
    /**
     * intent传递的本地图片
     */
    private ArrayList<Image> intentImages = new ArrayList<Image>();
    /**
     * 展示的所有图片
     */
    private ArrayList<Image> allImages = new ArrayList<Image>(com.sybelio.library.papercalculaterecognition.constant.
            Constants.defaultCount);
    /**
     * 上传服务的失败的下标
     */
    private ArrayList<Integer> uploadFileFailIndex = new ArrayList<>();
    /**
     * 返回
     */
    private ImageView backIcon;
    /**
     * 题目展示viewpager
     */
    private ViewPagerFixed viewPager;
    /**
     * Feedback entry; updateFeedbackVisibility shows it only when the current image's upload state
     * is upload_succeed or upload_unidentifiable.
     */
    private TextView feedbackText;
    /**
     * Backs the image pager with the allImages list passed in initView, so pager positions are
     * allImages positions.
     */
    private OcrResultViewPageAdapter pageAdapter;
    /**
     * 当前展示图片下标
     */
    private int currentIndex = 0;
    /**
     * 标记多张照片上传时的进度
     */
    private int uploadFileIndex = 0;
    /**
     * 是否在重试
     */
    private boolean ifneedRetry = false;
    /**
     * 是否在重传
     */
    private boolean isReUpload = false;
    /**
     * Intent extra. The value "1" selects single-image mode: the again button replaces the
     * thumbnail strip, and a failed recognition opens the not-recognized dialog.
     */
    private String picturePattern;
    private RecyclerView recyclerView;
    /**
     * Thumbnail strip adapter over allImages; it is notified after every progress step and result
     * so each image's state redraws.
     */
    private OrcPictureUploadAdapter uploadAdapter;
    private TextView againText;
    /**
     * Tab name read from preferences in initData; "tab_book" sends upload mode P, and any other
     * value sends mode E.
     */
    private String pictureName;
    /**
     * Sent as the user-id header of every upload.
     */
    private String loginUserId;
    /**
     * Student id from preferences. When it is empty and isYqxMode is set, submission, error
     * analysis and error reports are all skipped.
     */
    private String studentId;
    /**
     * Answer drawer; its settle events go to listener, and event 77022 and the ll_more taps move
     * it.
     */
    private ScrollLayout scrollLayout;
    private TextView moreText;
    private ImageView rightIcon;
    private ImageView leftIcon;
    /**
     * Shows "n/total" for the answer drawer, as built by updateIndexText.
     */
    private TextView indexText;
    /**
     * Pages through the question keys (uploadUrls) of the current image inside the drawer; its
     * position is kept in subIndex.
     */
    private ViewPager answerPager;
    private H5viewPagerAdapter2 answerAdapter;
    /**
     * Overlay shown after submission with a reward or all-correct animation; tv_ok and iv_close
     * both hide it.
     */
    private RelativeLayout submitView;
    private ImageView closeIcon;
    private LottieAnimationView animationView;
    private TextView numberText;
    private TextView describeText;
    private TextView okButton;
    private View remindLayout;
    /**
     * Gray layer of the submit overlay; it has a click listener only so taps stop there instead of
     * reaching the views beneath.
     */
    private View grayView;
    /**
     * 透明蒙层
     */
    private View transparentView;
    /**
     * Reminder bar controlled by showRemindBar; closing it also stores a preference that keeps it
     * hidden on later launches.
     */
    private View yqxRemindView;
    private ImageView remindCloseIcon;
    private TextView remindTitle;
    /**
     * Page opened in a web view from the reminder title when the parent app package is not
     * installed.
     */
    private String remindUrl;
    private LinearLayout moreLayout;
    /**
     * Time of the last accepted arrow tap; taps within 500 ms of it are dropped.
     */
    private long lastClickTime = 0;
    /**
     * Last question key received with event 77022; submitFeedback later overwrites it with the key
     * it sends.
     */
    private String keypoint;
    /**
     * Position in the current image's uploadUrls shown by answerPager. It starts at
     * Integer.MAX_VALUE until event 77022 sets a real position.
     */
    private int subIndex = Integer.MAX_VALUE;
    /**
     * Image index whose answers were last loaded into answerAdapter; -1 means nothing has been
     * loaded, so the first event 77022 always loads.
     */
    private int cachedIndex = -1;
    /**
     * Passed to setDrawerExpanded on each ll_more tap and then flipped, so the first tap (false)
     * closes the drawer and the next opens it. Reset to false whenever the drawer exits.
     */
    private boolean isExpanded = false;
    /**
     * Set by an ll_more tap so the following onScrollFinished skips its statistic event; that
     * callback clears it after every settle.
     */
    private boolean isUserExpand = false;
    private boolean isLoggedIn;
    /**
     * Cached from SampleToolsManager.isYqxEquals() in initData. It gates submission, analysis and
     * error reports on having a student id.
     */
    private boolean isYqxMode;
    /**
     * Drawer header row with the index text and arrows; it is shown while the drawer is open and
     * hidden when it exits.
     */
    private RelativeLayout relLayout;
    /**
     * Start time, pixel size and byte size of the current upload, sent with the processing
     * statistic. Each uploadImages call overwrites them, so they always describe the latest file.
     */
    private long uploadStartTime;
    private int imageWidth;
    private int imageHeight;
    private long imageFileSize;
    /**
     * 当前重传第几页
     */
    private int retryTime = 0;
    /**
     * Set before code moves answerPager itself, so listener2 ignores the single onPageSelected
     * that follows and the index text is not updated twice.
     */
    private boolean skipPageEvent = false;
    /**
     * Sliding hint bar for book cards; isDrawerClosed tracks whether it sits at translation 0.
     */
    private LinearLayout mathBookRemind;
    private ImageView mathBookDrawer;
    private ImageView mathBookCard;
    private TextView mathBookPageInfo;
    private RelativeLayout mathBookLayout;
    private ImageView mathBookBack;
    private TextView mathBookPage;
    /**
     * Card pager for the book pages returned by submission; initMathBookPager configures it, and
     * submitResults gives it an adapter.
     */
    private ViewPager mathBookCardView;
    private ViewPagerIndicator mathBookIndicator;
    /**
     * 上报错误的坐标
     */
    private JSONArray coordinateArray;
    /**
     * 是否弹框
     */
    private boolean isDialogShowing = false;
    /**
     * True while mathBookRemind sits at translation 0. A tap on the drawer or card icon slides it
     * right by the hint width and flips this flag.
     */
    private boolean isDrawerClosed = true;
    /**
     * Replaced by the server's mathBooks in submitResults; cardListener and showRewardText read
     * page numbers from it.
     */
    private ArrayList<MathBookBean> mathBookPages = new ArrayList<MathBookBean>();
    /**
     * Read once in initData with a default of true. Closing the reminder stores false under the
     * same key, which suppresses the bar in showRemindBar from then on.
     */
    private boolean isGuideEnabled;

    /**
     * 解析抽屉滑动监听
     */
    private ScrollLayout.OnScrollChangedListener listener = new ScrollLayout.OnScrollChangedListener() {
        @Override
        public void onScrollProgressChanged(float progress) {

        }

        // Runs when the drawer settles. It sets the more label for the final status, and it
        // reports that status ("0" for CLOSED, "1" for OPENED or EXIT) only when the scroll was
        // not started from ll_more.
        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            if (currentStatus.equals(ScrollLayout.Status.CLOSED)) {
                if (!isUserExpand) {
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_Av1TAsSuYk", "0");
                }
                // The header row stays visible for both CLOSED and OPENED, since the drawer is
                // still on screen in either state.
                relLayout.setVisibility(View.VISIBLE);
                moreText.setText("收起");
            } else if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                if (!isUserExpand) {
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_Av1TAsSuYk", "1");
                }
                relLayout.setVisibility(View.VISIBLE);
                moreText.setText("查看更多");
            } else if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                if (!isUserExpand) {
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_Av1TAsSuYk", "1");
                }
                moreText.setText("查看更多");
                // On EXIT the transparent mask is removed, so taps on the image pager no longer
                // land on view_transparent, whose click would collapse the drawer.
                transparentView.setVisibility(View.GONE);
            }
            // Cleared after every settle, so only the one scroll started by an ll_more tap skips
            // the statistic.
            isUserExpand = false;
        }

        @Override
        public void onChildScroll(int top) {
        }
    };
    /**
     * 绘本卡片切换监听
     */
    ViewPager.OnPageChangeListener cardListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the dot indicator and the page title in step with the swiped card; position
            // indexes mathBookPages, the list the card adapter was built from.
            mathBookIndicator.onPageSelected(position);
            mathBookPage.setText("第" + mathBookPages.get(position).pageNumber + "页答案卡");
        }
    };

    /**
     * 题目切换监听事件
     */
    ViewPager.OnPageChangeListener listener1 = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // currentIndex is updated first, because the feedback tap, updateIndexText and events
            // 77022 and 77030 all read the image at this index.
            currentIndex = position;
            // pageIndex and retryCount are stored after a successful upload.
            // updateFeedbackVisibility decides from the state alone, so an image still uploading
            // hides the entry.
            updateFeedbackVisibility(allImages.get(currentIndex).uploadState, allImages.get(currentIndex).pageIndex, allImages.get(currentIndex).retryCount);
            // Highlights the matching thumbnail and scrolls the strip so it stays in view;
            // notifyDataSetChanged redraws the selection.
            uploadAdapter.setCurrentSelectPosition(position);
            recyclerView.smoothScrollToPosition(position);
            uploadAdapter.notifyDataSetChanged();

        }
    };
    /**
     * 答案页切换监听事件
     */
    ViewPager.OnPageChangeListener listener2 = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Drops the page event caused by code that has already updated subIndex and the index
            // text; the flag covers exactly one event.
            if (skipPageEvent) {
                skipPageEvent = false;
                return;
            }
            // A user swipe: records the new position and shows it 1-based, so position 0 shows
            // "1/total".
            subIndex = position;
            updateIndexText(subIndex + 1);
        }
    };

    /**
     * 获取文本所在位置
     *
     * @param arr    文本集合
     */
    public int getBottomIndex(String target, ArrayList<String> arr) {
        if (target == null) {
            return 0;
        }
        for (int i = 0; i < arr.size(); i++) {
            if (target.equals(arr.get(i))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onBackPressed() {
        // If any image is still waiting, uploading or in recognition, a confirmation dialog is
        // shown instead of closing. Otherwise event 77034 is sent without a payload and the
        // activity finishes.
        boolean hasUploadingFile = false;
        for (int i = 0; i < allImages.size(); i++) {
            if ("upload_waiting".equals(allImages.get(i).uploadState) || "upload_going".equals(allImages.get(i).uploadState) || "upload_orc_going".equals(allImages.get(i).uploadState)) {
                hasUploadingFile = true;
            }
        }
        if (hasUploadingFile) {
            showBackConfirmDialog();
        } else {
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77034));
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        // Every clickable view registered in initView routes here, told apart by its id.
        int id = v.getId();
        if (R.id.iv_back == id) {
            onBackPressed();
        } else if (R.id.tv_feedback == id) {
            // Opens the report screen in feedback mode for the whole current image. The image URL
            // is parsed from the stored result JSON, and if Gson yields null (no details stored)
            // the urlPath extra is simply left out.
            Intent intent = new Intent(this,OcrReportErrorActivity.class);

            OcrMentalImageDetailBean mentalImageDetailBean = new Gson().fromJson(allImages.get(currentIndex).ocrDetails, OcrMentalImageDetailBean.class);
            if(mentalImageDetailBean != null) {
                intent.putExtra("urlPath", mentalImageDetailBean.imgUrl);
            }
            intent.putExtra("intent_data_report_key", "intent_data_feedback");

            startActivity(intent);
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_feedback", "ocr_tool_result", "feedback");
        } else if (R.id.view_transparent == id) {
            // A tap on the mask collapses the drawer completely. isExpanded is cleared so the next
            // ll_more tap starts from the close branch, and the image pager intercept is released.
            isExpanded = false;
            viewPager.setInterceptViewPager(false);
            relLayout.setVisibility(View.GONE);
            scrollLayout.scrollToExit();


        } else if (R.id.ll_more == id) {
            // Marks the coming scroll as user-started, then applies the current flag and flips it:
            // false closes the drawer, true opens it.
            isUserExpand = true;
            setDrawerExpanded(isExpanded);
            isExpanded = !isExpanded;
        } else if (R.id.left_icon == id) {
            // Debounce: a tap closer than 500 ms to the last accepted one is ignored, so a quick
            // double tap moves only one page.
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Already on the first answer page, so there is nothing further to the left.
            if (subIndex == 0) {
                return;
            }
            // setCurrentItem would also reach listener2; the flag stops it from repeating the
            // update made just below.
            skipPageEvent = true;
            subIndex--;
            answerPager.setCurrentItem(subIndex);
            updateIndexText(subIndex + 1);

        } else if (R.id.right_icon == id) {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            ArrayList<String> arr = allImages.get(currentIndex).uploadUrls;
            // Stops at the last key of the current image. arr is that image's uploadUrls, the same
            // list that answerPager pages through.
            if (subIndex == arr.size() - 1) {
                return;
            }
            skipPageEvent = true;
            subIndex++;
            answerPager.setCurrentItem(subIndex);
            updateIndexText(subIndex + 1);


        } else if (R.id.tv_remind_title == id) {
            // When the parent app package is found, it is opened by deep link in a new task;
            // otherwise the stored reminder page opens in a web view. The statistic value 0 or 1
            // records which path ran.
            if (isParentAppInstalled()) {
                Intent intent = new Intent();
                Uri uri = Uri.parse("parentapp://platform.example/parent_main");
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_ub4V6vWBSL", "0");
            } else {
                PaperOpenActivityManager.getInstance().startWebViewActivity(OcrResultActivity.this, remindUrl);
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_ub4V6vWBSL", "1");
            }

        } else if (R.id.iv_remind_close == id) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_RKfzRRUkb3");
            // Hides the bar and writes false under the key that initData reads into
            // isGuideEnabled, so showRemindBar keeps the bar hidden on later launches.
            yqxRemindView.setVisibility(View.GONE);
            SharedPreferencesManager.putBoolean("shared_preferences_set", "shared_preferences_paper_calculate_guide_yqxremind", false);
        } else if (R.id.tv_again == id) {
            // 单图仍在上传或识别中时不响应
            if ("1".equals(picturePattern) && ("upload_going".equals(allImages.get(0).uploadState) || "upload_waiting".equals(allImages.get(0).uploadState) || "upload_orc_going".equals(allImages.get(0).uploadState))) {
                return;
            }
            // Hands allImages to the listener of event 77034 and closes this screen; multiple mode
            // shows no again button, so this path runs from single mode.
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_another_click");
            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77034, allImages));
            finish();
        } else if (R.id.tv_ok == id) {
            // The OK button and the close icon both only dismiss the submit overlay; nothing else
            // changes.
            submitView.setVisibility(View.GONE);
        } else if (R.id.iv_close == id) {
            submitView.setVisibility(View.GONE);
        } else if (R.id.view_gray == id) {
            // 拦截点击
        } else if (R.id.math_book_drawer == id || R.id.math_book_card == id) {
            // The slide distance is the measured width of the hint text. The drawer and card icons
            // toggle the bar between translation 0 and that width over 500 ms.
            int width = mathBookPageInfo.getMeasuredWidth();
            if (isDrawerClosed) {
                mathBookRemind.animate().translationX(width).setDuration(500).start();
            } else {
                mathBookRemind.animate().translationX(0).setDuration(500).start();
            }
            isDrawerClosed = !isDrawerClosed;

        } else if (R.id.math_book_back == id) {
            // Going back from the card view shows the hint bar again, slid out. Its width is read
            // in a post so it is measured after the bar becomes visible, and a duration of 0 snaps
            // it into place.
            mathBookLayout.setVisibility(View.GONE);
            mathBookRemind.setVisibility(View.VISIBLE);
            mathBookPageInfo.post(new Runnable() {
                @Override
                public void run() {
                    int width = mathBookPageInfo.getMeasuredWidth();
                    mathBookRemind.animate().translationX(width).setDuration(0).start();
                }
            });
        } else if (R.id.math_book_page_info == id) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "bonus_btn_click", "ocr_tool_result");
            // Opens the full card view in place of the hint bar.
            mathBookLayout.setVisibility(View.VISIBLE);
            mathBookRemind.setVisibility(View.GONE);
        } else if (R.id.math_book == id) {
            // 拦截点击
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature has to be requested before content is set, so this stays ahead of any
        // further content changes. The activity then runs full screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.orc_picture_activity);
        // A recreated instance closes at once, before listeners are registered, so it never
        // handles events or starts uploads.
        if(savedInstanceState != null) {
            // 被系统回收后重建时直接关闭页面
            OcrResultActivity.this.finish();
            return;
        }
        // Listeners go first. initData must run before initView, which reads picturePattern,
        // uploadFileIndex and isGuideEnabled as set there.
        registerEventListeners();
        initData();
        initView();
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_result");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the same eight event codes registered in onCreate, so the event center stops
        // calling this activity once it is gone.
        unregisterEventListeners();
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage msg) {
        // Only four of the eight registered codes act here; 77024, 77025, 77026 and 77028 reach
        // default and are ignored.
        switch (msg.mEvent) {
            case 77022:
                // 77022 carries a question key. The drawer opens only if the key belongs to the
                // image currently on screen.
                keypoint = (String) msg.mObject;
                ArrayList<String> arr = allImages.get(currentIndex).uploadUrls;
                if (arr.contains(keypoint)) {
                    // The key's position in uploadUrls is also its page in answerPager.
                    subIndex = getBottomIndex(keypoint, allImages.get(currentIndex).uploadUrls);
                    // Sets the intercept flag on the image pager while the drawer is open; event
                    // 77027 and a mask tap clear it again.
                    viewPager.setInterceptViewPager(true);
                    scrollLayout.scrollToOpen();
                    relLayout.setVisibility(View.VISIBLE);
                    transparentView.setVisibility(View.VISIBLE);
                    // The raw result of the current image is handed to OrcSourceLoader before the
                    // answer pages are built.
                    OrcSourceLoader.getInstance().setOrcResult(allImages.get(currentIndex).ocrDetails);
                    // 切换图片后重新设置答案页数据
                    if (cachedIndex != currentIndex || cachedIndex == -1) {
                        // The answers are reloaded only when the image has changed since the last
                        // open. The reload can fire a page event, so skipPageEvent is set to
                        // swallow it.
                        cachedIndex = currentIndex;
                        answerAdapter.setViewPageData(cachedIndex, allImages, keypoint);
                        skipPageEvent = true;
                        answerAdapter.notifyDataSetChanged();
                    }
                    // The index text and page are set directly; without smooth scrolling the pager
                    // jumps straight to the key's page.
                    updateIndexText(subIndex + 1);
                    answerPager.setCurrentItem(subIndex, false);
                    // Page events from the calls above arrive synchronously, so an unused flag is
                    // cleared here and does not swallow a later user swipe.
                    skipPageEvent = false;
                }
                break;
            case 77027:
                // 77027 closes the drawer the same way a tap on the mask does.
                scrollLayout.scrollToExit();
                viewPager.setInterceptViewPager(false);
                relLayout.setVisibility(View.GONE);
                isExpanded = false;
                break;
            case 77029:
                String path = (String) msg.mObject;
                // 77029 carries the key of a question to report as wrongly marked.
                reportError(path);
                break;
            case 77030:
                // 77030 carries a key that has been reported. submitFeedback sends it itself on
                // success, and the key's flag was set to false when the question was listed after
                // recognition.
                String key = (String) msg.mObject;
                // 本地标记已上报
                allImages.get(currentIndex).flags.put(key, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 解除注册
     */
    private void unregisterEventListeners() {
        // This list must stay identical to the one in registerEventListeners.
        EventCenterManager.deleteEventListener(77030, this);
        EventCenterManager.deleteEventListener(77022, this);
        EventCenterManager.deleteEventListener(77024, this);
        EventCenterManager.deleteEventListener(77025, this);
        EventCenterManager.deleteEventListener(77026, this);
        EventCenterManager.deleteEventListener(77027, this);
        EventCenterManager.deleteEventListener(77028, this);
        EventCenterManager.deleteEventListener(77029, this);
    }

    /**
     * 注册
     */
    private void registerEventListeners() {

        // Each code added here needs a matching delete in unregisterEventListeners.
        EventCenterManager.addEventListener(77030, this);
        EventCenterManager.addEventListener(77022, this);
        EventCenterManager.addEventListener(77024, this);
        EventCenterManager.addEventListener(77025, this);
        EventCenterManager.addEventListener(77026, this);
        EventCenterManager.addEventListener(77027, this);
        EventCenterManager.addEventListener(77028, this);
        EventCenterManager.addEventListener(77029, this);
    }

    /**
     * 返回对话框
     */
    private void showBackConfirmDialog() {
        // Set while this dialog is open so showNotRecognizedDialog does not stack a second dialog
        // on top; both buttons clear it.
        isDialogShowing = true;
        CommonDialog.getDialog(this, "", "此时返回将不会保存识别结果,确定要返回么？", new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                // Confirming discards pending uploads: event 77034 goes out without the image list
                // before the activity finishes.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77034));
                finish();
                isDialogShowing = false;
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                isDialogShowing = false;
            }
        }, false, "确定", "取消").show();
    }

    /**
     * 显示无可识别对话框
     */
    private void showNotRecognizedDialog() {
        // Skipped while the back confirmation is open.
        if (isDialogShowing) {
            return;
        }
        // Reached only from a failed recognition in single-image mode. The first button retakes
        // the photo, the second opens the supported-types page.
        StatisticUtil.onEventInfo("m_8o2ojuWph8", "alert_not_recognize_show");
        CommonDialog.getDialog(this, "", "未检测到可识别的数学题型，也可能是照片模糊、光线太暗或角度不当，再拍一次试试吧", new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_alert_not_recognize_another");
                // 传递数据
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77034, allImages));
                finish();
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                // Builds the JSON for the supported-types page. One specific app key sends
                // studentId; any other app key sends the logged-in user id.
                String userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
                String pictureName = SharedPreferencesManager.getString("shared_preferences_set", "show_orc_picture_name", "tab_paper");
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("tab_key", pictureName);
                    jsonObject.put("renderType", "questionType");
                    jsonObject.put("studentId", (Utils.isStringEquals("17Parent", BaseAppInfoConfig.getAppKey()) ? studentId : userId));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_alert_not_recognize_info");
                PaperOpenActivityManager.getInstance().startSupportTypeActivity(OcrResultActivity.this, jsonObject.toString());
            }
        }, false, "重拍", "查看支持题型").show();
    }

    /**
     * 初始化view
     */
    private void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        againText = findViewById(R.id.tv_again);
        viewPager = findViewById(R.id.view_pager);
        backIcon = findViewById(R.id.iv_back);
        feedbackText = findViewById(R.id.tv_feedback);
        scrollLayout = findViewById(R.id.scroll_layout);
        // Drawer settle results go to listener, which keeps the more label and the mask in step.
        scrollLayout.setOnScrollChangedListener(listener);
        transparentView = findViewById(R.id.view_transparent);
        viewPager.addOnPageChangeListener(listener1);
        // Keeps two image pages on each side alive while paging.
        viewPager.setOffscreenPageLimit(2);
        // The image pager and the thumbnail strip are both given allImages, so a strip position
        // equals a pager position.
        pageAdapter = new OcrResultViewPageAdapter(getSupportFragmentManager(), allImages);
        viewPager.setAdapter(pageAdapter);
        // Single-image mode shows the again button and hides the thumbnail strip; multiple mode
        // does the opposite.
        if ("1".equals(picturePattern)) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_result", "single");
            SampleToolsManager.getInstance().setBackGround(againText, R.drawable.around_corner_blue_transparent, R.drawable.around_corner_yqx_red);
            againText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_result", "multiple");
            againText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        uploadAdapter = new OrcPictureUploadAdapter(this);
        uploadAdapter.setSelectList(allImages);
        recyclerView.setAdapter(uploadAdapter);
        backIcon.setOnClickListener(this);
        feedbackText.setOnClickListener(this);
        againText.setOnClickListener(this);
        transparentView.setOnClickListener(this);
        uploadAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A thumbnail tap moves the pager, and listener1 then syncs the selection and the
                // feedback entry.
                viewPager.setCurrentItem(position);
            }
        });

        // The upload chain starts in a post so it runs after the pager has laid out its first
        // pages.
        viewPager.setCurrentItem(currentIndex);
        //图片展示出来之后对未上传成功的图片进行上传拿结果
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // 没有待上传的图片
                if (intentImages.size() < uploadFileIndex + 1) {
                    return;

                } else {
                    // When nothing waits, uploadFileIndex from initData is at or past the size;
                    // for example three finished images give 3, and 3 < 4 returns above. Otherwise
                    // uploads start in normal mode, because ifneedRetry is still false here.
                    isReUpload = true;
                    uploadImages(ifneedRetry);
                }

            }
        });
        answerPager = findViewById(R.id.view_pager2);
        // The answer pages stay empty until event 77022 fills them through setViewPageData.
        answerAdapter = new H5viewPagerAdapter2(getSupportFragmentManager());
        answerPager.setAdapter(answerAdapter);
        answerPager.addOnPageChangeListener(listener2);
        moreLayout = (LinearLayout) findViewById(R.id.ll_more);
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        rightIcon = (ImageView) findViewById(R.id.right_icon);
        indexText = (TextView) findViewById(R.id.tv_index);
        moreText = (TextView) findViewById(R.id.tv_more);
        relLayout = (RelativeLayout) findViewById(R.id.rel_layout);
        SampleToolsManager.getInstance().setTextViewColor(moreText);
        moreLayout.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        yqxRemindView = (View) findViewById(R.id.yqx_remind_view);
        remindCloseIcon = (ImageView) findViewById(R.id.iv_remind_close);
        remindTitle = (TextView) findViewById(R.id.tv_remind_title);
        remindCloseIcon.setOnClickListener(this);
        remindTitle.setOnClickListener(this);
        // The bar's content comes from preferences: whether to show it, its text, and the page
        // behind it.
        boolean show = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_paper_yqx_remind", false);
        String remindTitle = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_paper_yqx_remind_text", "");
        remindUrl = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_paper_yqx_remind_url", "");
        showRemindBar(show, remindTitle);

        submitView = (RelativeLayout) findViewById(R.id.submit_view);
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        animationView = (LottieAnimationView) findViewById(R.id.animation_view);
        numberText = (TextView) findViewById(R.id.tv_number);
        describeText = (TextView) findViewById(R.id.tv_describe);
        // The reward description differs by mode; it is shown on the submit overlay when a number
        // of beans is awarded.
        describeText.setText(SampleToolsManager.isYqxEquals() ? "家长奖励已生成，快去「孩子学情」页-「家长奖励」中发放学豆奖励吧"
                : "家长奖励已生成，快告诉爸妈登录家长APP，发放学豆奖励吧～");
        okButton = (TextView) findViewById(R.id.tv_ok);
        SampleToolsManager.getInstance().setBackGround(okButton, R.drawable.around_corner_blue_stroke, R.drawable.around_corner_red_stroke);
        SampleToolsManager.getInstance().setTextViewColor(okButton);
        remindLayout = (View) findViewById(R.id.remind_layout);
        grayView = (View) findViewById(R.id.view_gray);
        grayView.setOnClickListener(this);
        okButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        mathBookRemind = (LinearLayout) findView(R.id.math_book_remind);
        mathBookDrawer = (ImageView) findView(R.id.math_book_drawer);
        mathBookCard = (ImageView) findView(R.id.math_book_card);
        mathBookPageInfo = (TextView) findView(R.id.math_book_page_info);
        mathBookLayout = (RelativeLayout) findView(R.id.math_book);
        mathBookBack = (ImageView) findView(R.id.math_book_back);
        mathBookPage = (TextView) findView(R.id.math_book_page);
        mathBookCardView = (ViewPager) findView(R.id.math_book_card_view);
        mathBookIndicator = (ViewPagerIndicator) findView(R.id.math_book_viewpage_indicator);
        // The card pager is configured before it has an adapter; submitResults supplies the
        // adapter once pages arrive.
        initMathBookPager();
        mathBookDrawer.setOnClickListener(this);
        mathBookCard.setOnClickListener(this);
        mathBookPageInfo.setOnClickListener(this);
        mathBookBack.setOnClickListener(this);
        // mathBookLayout gets a click listener only so taps on the card view stop there.
        mathBookLayout.setOnClickListener(this);
    }

    /**
     * 初始化参数
     */
    private void initData() {
        // Reads the mode, login state and student id that later gates submission, analysis, error
        // reports and feedback visibility.
        isYqxMode = SampleToolsManager.isYqxEquals();
        isLoggedIn = SharedPreferencesManager.getBoolean("shared_preferences_set", "isLogin", false);
        studentId = SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId", "");
        if (getIntent() != null) {
            // allImages receives the same Image objects in the same order, so a field written
            // through either list is seen through the other, and an index names the same image in
            // both.
            intentImages = getIntent().getParcelableArrayListExtra("intent_key_images");
            picturePattern = getIntent().getStringExtra("load_params_picture_pattern");
            allImages.addAll(intentImages);
        } else {
            finish();
        }
        // Points uploadFileIndex at the first image still waiting or uploading. Every non-matching
        // image before it sets the value to the size, so with nothing pending it ends at the size.
        // For example [succeed, waiting, waiting] gives 3 and then 1, and an empty list leaves 0.
        for (int i = 0; i < intentImages.size(); i++) {
            if ("upload_waiting".equals(intentImages.get(i).uploadState) || "upload_going".equals(intentImages.get(i).uploadState)) {
                uploadFileIndex = i;
                break;
            } else {
                uploadFileIndex = intentImages.size();
            }
        }
        // Read once here; uploadImages uses pictureName for the mode and loginUserId for the
        // user-id header.
        pictureName = SharedPreferencesManager.getString("shared_preferences_set", "show_orc_picture_name", "tab_paper");
        loginUserId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "");
        isGuideEnabled = SharedPreferencesManager.getBoolean("shared_preferences_set", "shared_preferences_paper_calculate_guide_yqxremind", true);
    }

    /**
     * 数据提交
     */
    private void submitResults() {
        // Collects the raw recognition JSON of every image in upload_succeed. Images without
        // details are skipped, and JSON that cannot be parsed is logged and left out.
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < allImages.size(); i++) {
            String details = allImages.get(i).ocrDetails;
            if (Utils.isStringEmpty(details)) {
                continue;
            }
            if (allImages.get(i).uploadState.equals("upload_succeed")) {
                try {
                    jsonArray.put(new JSONObject(details));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // If no image was recognized, no request is sent.
        if (jsonArray.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {

            // Request body: client type, app key, the list of result objects and the student id.
            params.put("clientType", "android");
            params.put("clientName", BaseAppInfoConfig.getAppKey());
            params.put("ocrMentalImageDetails", jsonArray);
            params.put("studentId", studentId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 没有学生ID时不提交
        if (isYqxMode && Utils.isStringEmpty(studentId)) {
            return;
        }
        // Every callback checks isFinishing first, because the response can arrive after the user
        // has left.
        YQZYRequestFactory.request(new OrcResultApiParameter(params.toString()), new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData request) {
                if (isFinishing()) {
                    return;
                }
                SubmitResultApiResponseData data = (SubmitResultApiResponseData) request;
                Gson gson = new Gson();
                String result = data.getData();
                if (!Utils.isStringEmpty(result)) {
                    SubmitResultBean bean = gson.fromJson(result,
                            SubmitResultBean.class);
                    if (bean != null) {
                        // The list is swapped for the server's mathBooks, which may be null; the
                        // card views are set up only when it holds pages.
                        mathBookPages.clear();
                        mathBookPages = bean.mathBooks;
                        // 绘本卡片
                        if (mathBookPages != null && mathBookPages.size() > 0) {
                            try {
                                mathBookRemind.setVisibility(View.VISIBLE);
                                // The title shows the first card's page number, matching the card
                                // selected just below.
                                mathBookPage.setText("第" + mathBookPages.get(0).pageNumber + "页答案卡");
                                showRewardText();
                                MathBookPageCardAdapter mathBookPageCardAdapter = new MathBookPageCardAdapter(OcrResultActivity.this);
                                mathBookPageCardAdapter.setImgUrlList(mathBookPages);
                                mathBookCardView.setAdapter(mathBookPageCardAdapter);
                                mathBookCardView.setCurrentItem(0);
                                mathBookIndicator.setViewPager(mathBookCardView);
                                mathBookIndicator.onPageSelected(0);
                                // With a single card the dot indicator is hidden but still keeps
                                // its space.
                                mathBookIndicator.setVisibility(mathBookPageCardAdapter.getCount() == 1 ? View.INVISIBLE : View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // NOT_REWARD shows the overlay. A rewardBean of 0 plays the all-correct
                        // animation with no number, text or button; any other value shows "+n"
                        // with the award animation, so 5 shows "+5".
                        if ("NOT_REWARD".equals(bean.rewardType)) {
                            int bean1 = bean.rewardBean;
                            submitView.setVisibility(View.VISIBLE);
                            //奖豆为0的时候展示全对界面不奖豆
                            if (bean1 == 0) {
                                numberText.setVisibility(View.GONE);
                                describeText.setVisibility(View.GONE);
                                okButton.setVisibility(View.INVISIBLE);
                                remindLayout.setVisibility(View.INVISIBLE);
                                if (SampleToolsManager.isYqxEquals()) {
                                    // For Lottie, the assets folder holds the images that the
                                    // animation JSON refers to, so folder and file are always set
                                    // as a pair.
                                    animationView.setImageAssetsFolder("yiqixue_submit_all_correct_lottie/");
                                    animationView.setAnimation("yiqixue_submit_all_correct_lottie.json");
                                } else {
                                    animationView.setImageAssetsFolder("submit_all_correct_lottie/");
                                    animationView.setAnimation("submit_all_correct_lottie.json");
                                }
                            }else{
                                numberText.setText("+" + bean1);
                                animationView.setImageAssetsFolder("submit_award_lottie/");
                                animationView.setAnimation("submit_award_lottie.json");
                            }
                            animationView.playAnimation();
                        }
                        // REWARDED shows only the all-correct animation; the number, text and OK
                        // button are hidden.
                        if ("REWARDED".equals(bean.rewardType)) {
                            submitView.setVisibility(View.VISIBLE);
                            numberText.setVisibility(View.GONE);
                            describeText.setVisibility(View.GONE);
                            okButton.setVisibility(View.INVISIBLE);
                            if (SampleToolsManager.isYqxEquals()) {
                                animationView.setImageAssetsFolder("yiqixue_submit_all_correct_lottie/");
                                animationView.setAnimation("yiqixue_submit_all_correct_lottie.json");
                            } else {
                                animationView.setImageAssetsFolder("submit_all_correct_lottie/");
                                animationView.setAnimation("submit_all_correct_lottie.json");
                            }
                            animationView.playAnimation();
                        }
                    }
                }
            }

            @Override
            public void onApiError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                // A failed submission only shows a toast; the results are not kept for a later
                // attempt.
                YQZYToast.getCustomToast("网络开小差了，拍照记录未能成功保存").show();
            }
        });


    }

    /**
     * 检测是否安装了家长端app
     *
     * @return boolean
     */
    private boolean isParentAppInstalled() {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, which
        // leaves packageInfo null and the result false.
        boolean installed = false;
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo("com.sybelio.jzt", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            installed = true;
        }
        return installed;
    }

    /**
     * 上传拿结果
     *
     * @param needRetry 是否重试
     */
    private void uploadImages(final boolean needRetry) {
        // Uploads one image; its callbacks then start the next, so this chain has at most one
        // upload in flight. In retry mode the image index comes from uploadFileFailIndex at
        // position retryTime; in normal mode the caller has already set uploadFileIndex.
        String apiUrl = ConfigManager.getInstance().getToolsPathUrl();
        if (needRetry) {
            uploadFileIndex = uploadFileFailIndex.get(retryTime);
        }
        // Event 77013 carries the id of the image about to upload, looked up in allImages by that
        // id.
        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77013, allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).id));
        UploadResourceParams param = new UploadResourceParams();
        // The headers identify the app, device and user; the device id also fills session-id.
        HashMap<String, String> headers = new HashMap<String, String>(16);
        headers.put("appkey", ConfigManager.getInstance().getAppKeyTools());
        headers.put("device-id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        headers.put("session-id", DeviceInfoManager.getDeviceInfo().getDeviceId());
        headers.put("user-id", loginUserId);
        headers.put("native-version", Utils.getVersionName(this));
        headers.put("sys", "android");
        headers.put("protocol", "http");
        param.setHeaders(headers);
        param.setmUrl(apiUrl);

        param.addStringPair("dtype", "math");
        // Mode P is sent for the tab_book tab, and mode E for every other tab.
        if (pictureName.equals("tab_book")) {
            param.addStringPair("mode", "P");
        } else {
            param.addStringPair("mode", "E");
        }

        param.addFilePair("image", intentImages.get(uploadFileIndex).fileName);
        uploadStartTime = System.currentTimeMillis();
        // 获取图片size
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds decodes only the header, giving width and height without allocating a
        // bitmap. These values and the file length feed the timing statistic.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(intentImages.get(uploadFileIndex).fileName, options);
        imageWidth = options.outWidth;
        imageHeight = options.outHeight;
        imageFileSize = (new File(intentImages.get(uploadFileIndex).fileName)).length();
        //record upload duration, file size, file dimension
        UploadResource.getInstance().getUploadResource(new GetResourcesObserver() {
            @Override
            public void onProgress(int progress, String resourceId) {
                // Progress callbacks after the activity starts finishing are ignored.
                if (isFinishing()) {
                    return;
                }

                try {
                    // The progress percentage is stored as text in uploadUrl and the state becomes
                    // upload_going; at 100 the state turns to upload_orc_going while recognition
                    // runs.
                    allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_going";
                    allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadUrl = progress + "";
                    if (progress == 100) {
                        allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_orc_going";
                    }
                    // The strip redraws each step, so the thumbnail shows the progress and state
                    // just stored.
                    uploadAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }

            @Override
            public void onResourcesCompleted(String resourceId, CompletedResource completedResource) {
                if (isFinishing()) {
                    return;
                }
                try {
                    // Event 77015 goes out for this image on both completion and error.
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).id));
                    // 记录上传及识别耗时、图片尺寸和大小
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process", System.currentTimeMillis() - uploadStartTime + "", "true", imageWidth + "*" + imageHeight, imageFileSize + "");
                    Gson gson = new Gson();
                    String result = completedResource.getData();
                    // Parses the recognition result; a null bean is handled like an unrecognized
                    // image further down.
                    OcrMentalImageDetailBean bean = gson.fromJson(result,
                            OcrMentalImageDetailBean.class);
                    if (bean != null) {
                        //获取原图角度
                        int degree = allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).sourceType;
                        // A sourceType of 90 or 270 is reported as horizontal and any other value
                        // as vertical, together with the result code.
                        StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_horizontal_vertical", degree == 90 || degree == 270 ? "horizontal" : "vertical", bean.code + "");
                        // The raw JSON is kept on the image; submitResults, reportError and the
                        // feedback tap parse it again later.
                        allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).ocrDetails = completedResource.getData();
                        int srvType = bean.srvType;
                        int correctCount = 0;
                        if (bean.code == 0) {
                            ArrayList<String> resultUrl1 = new ArrayList<String>();
                            ArrayList<String> tab1 = new ArrayList<String>();
                            List<OcrMentalImageDetailBean.FormsBean> arr = bean.forms;
                            // 识别结果的图片地址
                            String imgUrl = bean.imgUrl;
                            StringBuffer errorContent = new StringBuffer();
                            JSONArray tags = new JSONArray();
                            if (arr != null) {
                                // Walks the recognized questions. For srvType 0, non-empty texts
                                // of answers with judge 0 become analysis tags. A form judge of 0
                                // or 3 counts as correct, and a judge of 0, 3 or 4 lists the
                                // question in uploadUrls with an unreported flag.
                                for (int i = 0; i < arr.size(); i++) {
                                    String url = arr.get(i).keypoint;
                                    List<OcrMentalImageDetailBean.FormsBean.AnswersBean> arr1 = arr.get(i).answers;
                                    for (int j = 0; j < arr1.size(); j++) {
                                        if (arr1.get(j).judge == 0) {
                                            if (srvType == 0) {
                                                String transcription = arr1.get(j).text;
                                                if (!Utils.isStringEmpty(transcription)) {
                                                    tags.put(arr1.get(j).text);
                                                    tab1.add(transcription);
                                                }
                                            }
                                        }
                                    }
                                    int judge = arr.get(i).judge;
                                    if (judge == 0 || judge == 3) {
                                        correctCount++;
                                    }
                                    if (judge == 0 || judge == 4 || judge == 3) {
                                        // A question without a keypoint gets the key index +
                                        // "ocr_f", so the third form becomes "2ocr_f". reportError
                                        // builds it the same way, submitFeedback sends it as an
                                        // empty keypoint, and it is kept out of errorContent.
                                        if (Utils.isStringEmpty(url)) {
                                            url = i + "ocr_f";
                                            resultUrl1.add(url);
                                        } else {
                                            resultUrl1.add(url);
                                            // errorContent keeps a trailing comma: keys k1 and k3
                                            // give "k1,k3,".
                                            errorContent.append(url).append(",");
                                        }

                                        allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).flags.put(url, false);
                                    }

                                }
                                // Keys and tags are appended to the image's own lists; answerPager
                                // pages and the drawer's total come from uploadUrls.
                                allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadUrls.addAll(resultUrl1);
                                allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).tags.addAll(tab1);
                            }
                            if (bean.number == 0) {
                                // A result code of 0 with a question count of 0 is still treated
                                // as unidentifiable.
                                updateUploadState(uploadFileIndex, "upload_unidentifiable", 0, 0);
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                                allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_unidentifiable";
                                intentImages.get(uploadFileIndex).uploadState = "upload_unidentifiable";
                            } else {
                                // 请求解析
                                if (srvType == 1) {
                                    // srvType 1 asks for answers by key and srvType 0 for error
                                    // analysis by tags. Both callbacks write into the image at the
                                    // index passed here.
                                    requestAnswerAnalysis(errorContent.toString(), uploadFileIndex);
                                }
                                if (srvType == 0) {
                                    requestAnalysis(tags, imgUrl, uploadFileIndex);
                                }
                                // Feedback visibility is refreshed here only if this image is the
                                // one on screen.
                                updateUploadState(uploadFileIndex, "upload_succeed", bean.number, correctCount);
                                intentImages.get(uploadFileIndex).ocrDetails = completedResource.getData();
                                bean.pictureId = allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).id;
                                // Event 77014 carries the parsed result tagged with the image id.
                                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77014, bean));
                                // These counts are stored on the image; listener1 passes pageIndex
                                // and retryCount back to updateFeedbackVisibility when the image
                                // is selected.
                                allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).pageIndex = correctCount;
                                allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).retryCount = correctCount;
                                intentImages.get(uploadFileIndex).pageIndex = bean.number;
                                allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_succeed";
                                intentImages.get(uploadFileIndex).uploadState = "upload_succeed";
                            }
                        } else {
                            // A non-zero code marks the image unidentifiable. Only single-image
                            // mode shows the dialog; in multiple mode the state simply shows in
                            // the strip.
                            updateUploadState(uploadFileIndex, "upload_unidentifiable", 0, 0);
                            EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                            allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_unidentifiable";
                            intentImages.get(uploadFileIndex).uploadState = "upload_unidentifiable";
                            if ("1".equals(picturePattern)) {
                                showNotRecognizedDialog();
                            }
                        }
                    } else {
                        // A result that Gson could not turn into a bean is handled like an
                        // unrecognized image.
                        updateUploadState(uploadFileIndex, "upload_unidentifiable", 0, 0);
                        EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                        allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_unidentifiable";
                        intentImages.get(uploadFileIndex).uploadState = "upload_unidentifiable";
                    }
                } catch (Exception e) {
                    // Any exception while handling the result also marks the image unidentifiable
                    // and shows the exception text in a toast, so the chain below still moves on.
                    e.printStackTrace();
                    updateUploadState(uploadFileIndex, "upload_unidentifiable", 0, 0);
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77023));
                    allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_unidentifiable";
                    intentImages.get(uploadFileIndex).uploadState = "upload_unidentifiable";
                    YQZYToast.getCustomToast(e.toString()).show();
                }
                uploadAdapter.notifyDataSetChanged();
                try {
                    // Retry mode steps through uploadFileFailIndex. Once retryTime reaches its
                    // size, every failed image has been tried again, and checkUploadResults
                    // chooses between another retry dialog and submission.
                    if (needRetry) {
                        retryTime++;
                        if (retryTime == uploadFileFailIndex.size()) {
                            checkUploadResults(intentImages);
                            isReUpload = false;
                            return;
                        }
                        uploadImages(needRetry);
                    } else {
                        // Normal mode: the scan adds one for each non-pending image before the
                        // first pending one, so finding none leaves the index at or past the size.
                        // After image 2 of [succeed, succeed, succeed] it goes 3, 4, 5, and 3 < 6
                        // ends the chain.
                        for (int i = 0; i < intentImages.size(); i++) {
                            if ("upload_waiting".equals(intentImages.get(i).uploadState) || "upload_going".equals(intentImages.get(i).uploadState)) {
                                uploadFileIndex = i;
                                break;
                            } else {
                                uploadFileIndex++;
                            }
                        }
                        if (intentImages.size() < uploadFileIndex + 1) {
                            checkUploadResults(intentImages);
                            isReUpload = false;
                            return;
                        }
                        // Starts the next pending image in the same mode.
                        uploadImages(needRetry);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }


            }

            @Override
            public void onResourcesError(String resourceId, StatusMessage statusCode) {
                if (isFinishing()) {
                    return;
                }
                try {
                    // A failed transfer marks the image upload_failed, the state that
                    // showRetryDialog collects later, and sends events 77015 and 77016 with its
                    // id.
                    updateUploadState(uploadFileIndex, "upload_failed", 0, 0);
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77015, allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).id));
                    EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77016, allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).id));
                    allImages.get(findImageIndex(allImages, intentImages.get(uploadFileIndex).id)).uploadState = "upload_failed";
                    intentImages.get(uploadFileIndex).uploadState = "upload_failed";
                    //record upload duration, file size, file dimension and error msg
                    if (Utils.isStringEquals(statusCode.getStatusMessage(), "Other exception")) {
                        String exceptionMessage = Utils.getMessageInfoFromThrowable(statusCode.getException());
                        if (!Utils.isStringEmpty(exceptionMessage)) {
                            String content = exceptionMessage.length() > 150 ? exceptionMessage.substring(0, 150) : "";
                            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process", System.currentTimeMillis() - uploadStartTime + "", "false", imageWidth + "*" + imageHeight, imageFileSize + "", exceptionMessage.length() > 150 ? content : exceptionMessage);
                        } else {
                            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process", System.currentTimeMillis() - uploadStartTime + "", "false", imageWidth + "*" + imageHeight, imageFileSize + "", statusCode.getStatusMessage());
                        }
                    } else {
                        if (statusCode.getStatusCode() == 1003) {
                            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process_no_network", System.currentTimeMillis() - uploadStartTime + "", "false", imageWidth + "*" + imageHeight, imageFileSize + "", statusCode.getStatusMessage());
                        } else {
                            StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_process", System.currentTimeMillis() - uploadStartTime + "", "false", imageWidth + "*" + imageHeight, imageFileSize + "", statusCode.getStatusMessage());
                        }
                    }
                    uploadAdapter.notifyDataSetChanged();
                    // The chain continues exactly as after a completed upload, so one failure does
                    // not stop the remaining images.
                    if (needRetry) {
                        retryTime++;
                        if (retryTime == uploadFileFailIndex.size()) {
                            checkUploadResults(intentImages);
                            isReUpload = false;
                            return;
                        }
                        uploadImages(needRetry);
                    } else {
                        for (int i = 0; i < intentImages.size(); i++) {
                            if ("upload_waiting".equals(intentImages.get(i).uploadState) || "upload_going".equals(intentImages.get(i).uploadState)) {
                                uploadFileIndex = i;
                                break;
                            } else {
                                uploadFileIndex++;
                            }
                        }
                        if (intentImages.size() < uploadFileIndex + 1) {
                            checkUploadResults(intentImages);
                            isReUpload = false;
                            return;
                        }
                        uploadImages(needRetry);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }


            }
        }, param);
    }

    /**
     * 初始化绘本卡片pager
     */
    private void initMathBookPager() {
        // Keeps up to 20 cards on each side alive. A negative page margin of 54 dp pulls
        // neighbouring cards closer, so they overlap the selected one under the gallery
        // transformer.
        mathBookCardView.setOffscreenPageLimit(20);
        mathBookCardView.setCurrentItem(0);
        GalleryTransformer transformer = new GalleryTransformer();
        transformer.setSmallViewInfo(0.8f, 0.6f);
        mathBookCardView.setPageTransformer(false, transformer);
        mathBookCardView.addOnPageChangeListener(cardListener);
        mathBookCardView.setPageMargin(Utils.dip2px(-54));
    }

    /**
     * 显示提醒条
     *
     * @param isShow 是否显示
     * @param text   内容
     */
    private void showRemindBar(boolean isShow, String text) {
        // The bar is shown only when both the stored show flag and isGuideEnabled are true. A
        // false show flag hides it, while a true flag with guidance disabled leaves the layout's
        // own visibility.
        if (isShow) {
            if (isGuideEnabled) {
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_Gjk41aLKsQ");
                yqxRemindView.setVisibility(View.VISIBLE);
                remindTitle.setText(text);
            }

        } else {
            yqxRemindView.setVisibility(View.GONE);
        }
    }


    /**
     * 检查上传结果，有失败时提示重试，否则提交
     *
     * @param allImages
     */
    private void checkUploadResults(final ArrayList<Image> allImages) {
        // Counts images in upload_failed. remindSubmit is false only when every image failed, so
        // cancelling the retry dialog submits the succeeded images unless none exist. For example,
        // 3 images with 1 failure show the count message, and cancel submits.
        boolean remindSubmit = true;
        int imageNum = 0;
        for (int i = 0; i < allImages.size(); i++) {
            if ("upload_failed".equals(allImages.get(i).uploadState)) {
                imageNum++;
            }
        }
        if (allImages.size() == imageNum) {
            remindSubmit = false;
        } else {
            remindSubmit = true;
        }
        // A single failed image gets the text without a count; failures among several images name
        // how many failed.
        if (allImages.size() == 1 && imageNum != 0) {
            showRetryDialog(remindSubmit, "上传失败", "照片上传失败了，可以先去检查下网络，再重试");
        } else if (imageNum != 0) {
            showRetryDialog(remindSubmit, "上传失败", "有" + imageNum + "张照片上传失败了，可以先去检查下网络，再重试");
        } else {
            // With no failures the results are submitted at once.
            submitResults();
        }
    }

    /**
     * 请求错因分析
     *
     * @param tags          转写内容
     * @param imgUrl        识别图片
     * @param uploadFileIndex 当前的
     */
    private void requestAnalysis(JSONArray tags, String imgUrl, int uploadFileIndex) {
        // Sends the texts of wrong answers with the result image. The uploadFileIndex parameter
        // hides the field, so callbacks write to the image uploaded at call time even after the
        // chain has moved on.
        if (isYqxMode && Utils.isStringEmpty(studentId)) {
            return;
        }
        if (tags != null && tags.length() > 0) {
            YQZYRequestFactory.request(new OrcH5AnalysisApiParameter(imgUrl, tags), new YQZYApiListener() {
                @Override
                public void onApiCompleted(ApiResponseData request) {
                    if (isFinishing()) {
                        return;
                    }
                    AnalysisResultApiResponseData data = (AnalysisResultApiResponseData) request;
                    HashMap<String, JSONObject> hashMap = data.getAnalysisMap();
                    if (hashMap != null && hashMap.size() > 0) {
                        // The returned analysis entries are merged into the image's analysisMap;
                        // an empty map leaves it unchanged.
                        allImages.get(uploadFileIndex).analysisMap.putAll(hashMap);
                    }
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "ocr_tool_pic_paper_wrong_analysis", data.getWrongCount() + "", data.getHitSymptomCount() + "", data.getHitCourseCount() + "", imgUrl);
                }

                @Override
                public void onApiError(int errorCode, String message) {
                    if (isFinishing()) {
                        return;
                    }
                    // errorCode "1" with a remark marks an image whose analysis is missing; having
                    // no tags gives the same code with a different remark and sends no request.
                    allImages.get(uploadFileIndex).errorCode = "1";
                    allImages.get(uploadFileIndex).remark = "请求解析结果失败";
                }
            });
        } else {
            allImages.get(uploadFileIndex).errorCode = "1";
            allImages.get(uploadFileIndex).remark = "没有任何错因分析";
        }
    }

    /**
     * 请求题目解析
     *
     * @param keypoints       题目keypoint，逗号分隔
     * @param uploadFileIndex 当前的
     */
    private void requestAnswerAnalysis(String keypoints, int uploadFileIndex) {
        // An empty key list, when no listed question had a keypoint, skips the request and marks
        // the image the same way as a failed analysis.
        if (Utils.isStringEmpty(keypoints)) {
            allImages.get(uploadFileIndex).errorCode = "1";
            allImages.get(uploadFileIndex).remark = "没有任何错因分析";
            return;
        }
        YQZYRequestFactory.request(new OrcH5AnswerApiParameter(keypoints), new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData request) {
                if (isFinishing()) {
                    return;
                }
                // Answers returned by key are merged into the image's questionMap.
                HashMap<String, JSONObject> questionMap = ((AnswerApiResponseData) request).getQuestionMap();
                if (questionMap != null && questionMap.size() > 0) {
                    allImages.get(uploadFileIndex).questionMap.putAll(questionMap);
                }
            }

            @Override
            public void onApiError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                allImages.get(uploadFileIndex).errorCode = "1";
                allImages.get(uploadFileIndex).remark = "请求解析结果失败";
            }
        });
    }


    /**
     * 更新上传状态
     *
     * @param id
     * @param uplaodState
     * @param totlePageNumber
     * @param correctNumber
     */
    private void updateUploadState(int id, String uplaodState, int totlePageNumber, int correctNumber) {
        // Compares an intentImages index with the pager index. Only the displayed image refreshes
        // the feedback entry now; other images are handled by listener1 when they are selected.
        if (currentIndex == id) {
            updateFeedbackVisibility(uplaodState, totlePageNumber, correctNumber);

        }
    }

    /**
     * 根据上传状态判断是否显示反馈
     *
     * @param uplaodState
     * @param totlePageNumber
     * @param correctNumber
     */
    private void updateFeedbackVisibility(String uplaodState, int totlePageNumber, int correctNumber) {
        // Feedback is offered only once an image has a final recognition outcome; when
        // isYqxEquals() holds, it also needs a student id and a login. The two counts do not
        // affect the result.
        if ("upload_succeed".equals(uplaodState) || "upload_unidentifiable".equals(uplaodState)) {
            if (SampleToolsManager.isYqxEquals()) {
                if (!Utils.isStringEmpty(studentId) && isLoggedIn) {
                    feedbackText.setVisibility(View.VISIBLE);
                } else {
                    feedbackText.setVisibility(View.GONE);
                }
            } else {
                feedbackText.setVisibility(View.VISIBLE);
            }


        } else {
            feedbackText.setVisibility(View.GONE);
        }
    }

    /**
     * 更新查看题目结果页index
     *
     * @param index
     */
    private void updateIndexText(int index) {
        // Formats "index/total" with the "/total" part in grey: for index 3 of 12 the text is
        // "3/12" and the span runs from 1 to 4. Index 1 disables the left arrow, and also the
        // right one when there is a single page; the last index disables the right arrow.
        String text = index + "/" + allImages.get(currentIndex).uploadUrls.size();
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9C9C9C")), String.valueOf(index).length(), text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        indexText.setText(span);
        if (index == 1) {
            SampleToolsManager.getInstance().setBackGround(leftIcon, R.drawable.orc_switch_left_no_icon, R.drawable.orc_switch_left_no_icon_yqx);
            if (allImages.get(currentIndex).uploadUrls.size() == 1) {
                SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_no_icon, R.drawable.orc_switch_right_no_icon_yqx);
            } else {
                SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_icon, R.drawable.orc_switch_right_icon_yqx);
            }

        } else if (index == allImages.get(currentIndex).uploadUrls.size()) {
            SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_no_icon, R.drawable.orc_switch_right_no_icon_yqx);
            SampleToolsManager.getInstance().setBackGround(leftIcon, R.drawable.orc_switch_left_icon, R.drawable.orc_switch_left_icon_yqx);
        } else {
            SampleToolsManager.getInstance().setBackGround(leftIcon, R.drawable.orc_switch_left_icon, R.drawable.orc_switch_left_icon_yqx);
            SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_icon, R.drawable.orc_switch_right_icon_yqx);
        }
    }

    /**
     * 展示重试对话框
     *
     * @param upDate
     * @param title
     * @param hint
     */
    private void showRetryDialog(final boolean upDate, String title, String hint) {
        CommonDialog.getDialog(this, title, hint, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {

                // Retry rebuilds the failure list from the current states, resets retryTime and
                // restarts the uploads in retry mode.
                if (uploadFileFailIndex != null) {
                    uploadFileFailIndex.clear();
                    for (int i = 0; i < allImages.size(); i++) {
                        if (allImages.get(i).uploadState.equals("upload_failed")) {
                            // These are allImages positions; uploadImages uses them against
                            // intentImages, which hold the same images in the same order.
                            uploadFileFailIndex.add(i);
                        }
                    }
                    retryTime = 0;
                    ifneedRetry = true;
                    uploadImages(ifneedRetry);
                }
            }
        }, new DialogFactory.DialogOnClickListener() {
            @Override
            public void onClick() {
                // Cancel submits only when upDate says at least one image did not fail.
                if (upDate) {
                    submitResults();
                }
            }
        }, false, "重试", "取消").show();
    }

    /**
     * 上报错误拍照结果
     *
     * @param feedbackId
     * @param imgUrl
     * @param handles
     */
    private void submitFeedback(final String feedbackId, String imgUrl, JSONArray handles) {
        // 题目错反馈keypoint传空
        if (feedbackId.contains("ocr_f")) {
            // Keys containing "ocr_f" are synthetic ones made for questions without a keypoint, so
            // the server gets an empty keypoint for them. The keypoint field is overwritten in
            // both cases.
            keypoint = "";
        } else {
            keypoint = feedbackId;
        }

        // The coordinates collected by reportError are sent as a JSON string.
        YQZYRequestFactory.request(new OrcFaultApiParameter(keypoint, imgUrl, handles.toString()), new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData request) {
                if (isFinishing()) {
                    return;
                }
                YQZYToast.getCustomToast("非常感谢你的反馈，我们会持续优化!").show();
                // On success, event 77030 announces the key, and the flag is also set directly on
                // the image currently on screen.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77030, feedbackId));
                allImages.get(currentIndex).flags.put(feedbackId, true);
            }

            @Override
            public void onApiError(int errorCode, String message) {
                if (isFinishing()) {
                    return;
                }
                YQZYToast.getCustomToast("上报失败").show();
            }
        });
    }

    private void setDrawerExpanded(boolean drawerExpanded) {
        // True opens the drawer and false closes it; the label and the statistic value ("1" or
        // "0") follow the branch.
        if (drawerExpanded) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_qbwTwg83kt", "1");
            scrollLayout.scrollToOpen();
            moreText.setText("查看更多");


        } else {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "o_qbwTwg83kt", "0");
            scrollLayout.scrollToClose();
            moreText.setText("收起");

        }

    }

    /**
     * 根据id查找对应的index，找不到返回-1
     */
    private int findImageIndex(ArrayList<Image> allImages, long id) {

        // Linear search by id, returning -1 when the id is absent; callers here index with the
        // result directly, so the id must be present.
        for (int i = 0; i < allImages.size(); i++) {
            long image = allImages.get(i).id;
            if (image == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 上报答案错误
     *
     * @param questionKeyPoint
     */
    private void reportError(String questionKeyPoint) {
        // With isYqxMode set, a student id is required; without one a toast explains and nothing
        // is reported.
        if (isYqxMode && Utils.isStringEmpty(studentId)) {
            YQZYToast.getCustomToast("登录且添加孩子后才能报错哦～").show();
            return;
        }
        // The current image's stored result supplies the questions, the service type and the image
        // URL for the report.
        String details = allImages.get(currentIndex).ocrDetails;
        if (!Utils.isStringEmpty(details)) {
            Gson gson = new Gson();
            OcrMentalImageDetailBean bean = gson.fromJson(details, OcrMentalImageDetailBean.class);
            ArrayList<OcrMentalImageDetailBean.FormsBean> arr = bean.forms;
            int srvType = bean.srvType;
            //封装上报错误结果
            if (arr != null) {
                // Rebuilds each question's key the way the upload did (its keypoint, or index +
                // "ocr_f") and collects the matching question's points as {x, y} objects in
                // coordinateArray.
                for (int i = 0; i < arr.size(); i++) {
                    String keyPoint = arr.get(i).keypoint;
                    if (Utils.isStringEmpty(keyPoint)) {
                        keyPoint = i + "ocr_f";
                    }
                    if (keyPoint.equals(questionKeyPoint)) {
                        coordinateArray = new JSONArray();
                        List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> arr2 = arr.get(i).coordinate;
                        for (int j = 0; j < arr2.size(); j++) {
                            OcrMentalImageDetailBean.FormsBean.CoordinateBean coordinateBean = arr2.get(j);
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("x", coordinateBean.coordX);
                                jsonObject.put("y", coordinateBean.coordY);
                                coordinateArray.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // srvType 0 reports after a confirmation dialog; any other type opens the report
                // screen with the key and the coordinates.
                if (srvType == 0) {
                    // 对话框
                    CommonDialog.getDialog(OcrResultActivity.this, "", "确定要上报批改错误吗？", new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {
                            // The dialog listener captures bean and the key, so the report uses
                            // the values from this call.
                            submitFeedback(questionKeyPoint, bean.imgUrl, coordinateArray);
                        }

                    }, new DialogFactory.DialogOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, false, "确定", "取消").show();
                } else {
                    StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_feedback", "ocr_tool_result", "error");
                    Intent intent = new Intent(this,OcrReportErrorActivity.class);

                    if(bean != null) {
                        intent.putExtra("urlPath", bean.imgUrl);
                    }
                    intent.putExtra("intent_data_report_key", "intent_data_report");
                    intent.putExtra("load_params_keypoint", questionKeyPoint);
                    intent.putExtra("intent_data_report_array", coordinateArray.toString());

                    startActivity(intent);
                }

            }
        }
    }

    /**
     * 显示绘本提示
     */
    private void showRewardText() {
        // Single-image mode names the first card's page number, and multiple mode the number of
        // cards.
        SpannableString span = null;
        if ("1".equals(picturePattern)) {
            span = new SpannableString("太棒啦，获得第" + mathBookPages.get(0).pageNumber + "页「托比漫画彩蛋」,快来看看吧!  ");
        } else {
            span = new SpannableString("太棒啦，获得" + mathBookPages.size() + "张「托比漫画彩蛋」,快来看看吧!  ");
        }
        // The last 8 characters, "快来看看吧!" plus the two trailing spaces, are coloured.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7C60")), span.length() - 8, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mathBookPageInfo.setText(span);

        CustomImageSpan imageSpan = new CustomImageSpan(this, R.drawable.iv_right_come, 2);
        // "icon" is appended with an image span over all 4 of its characters, so the arrow
        // drawable shows in their place at the end of the text.
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mathBookPageInfo.append(spannableString);
    }
}
