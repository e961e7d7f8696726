/*
 * Displays one stored recognition record: a single-page pager holds the result fragment, a sliding
 * bottom sheet pages through the detected questions, and an optional drawer and gallery show
 * answer-card pages. initData reads the record from the intent, derives keyList (one key per shown
 * question) and fires either an analysis request or an answer request whose responses replace
 * analysisMap or questionMap. An EventCenterManager message of type 77022 then opens the sheet at
 * a key; the sheet's adapter is created lazily and each page copies the maps, error fields and
 * report state at the moment it is built. Reporting a wrong correction starts from message 77029
 * and ends either in a confirmed request or in the report screen, with a marker appended to a
 * preference string. Listeners are registered first in onCreate and removed in onDestroy.
 */
package com.sybelio.library.papercalculaterecognition.phototools.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.library.dialogs.DialogFactory;
import com.sybelio.library.papercalculaterecognition.MyBaseFragmentActivity;
import com.sybelio.library.papercalculaterecognition.R;
import com.sybelio.library.papercalculaterecognition.activity.TakePictureActivity;
import com.sybelio.library.papercalculaterecognition.api.AnalysisResultApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.AnswerApiResponseData;
import com.sybelio.library.papercalculaterecognition.api.OrcFaultApiParameter;
import com.sybelio.library.papercalculaterecognition.api.OrcH5AnalysisApiParameter;
import com.sybelio.library.papercalculaterecognition.api.OrcH5AnswerApiParameter;
import com.sybelio.library.papercalculaterecognition.api.YQZYApiListener;
import com.sybelio.library.papercalculaterecognition.api.YQZYRequestFactory;
import com.sybelio.library.papercalculaterecognition.bean.Additions;
import com.sybelio.library.papercalculaterecognition.bean.MathBookBean;
import com.sybelio.library.papercalculaterecognition.bean.OcrMentalImageDetailBean;
import com.sybelio.library.papercalculaterecognition.dialog.CommonDialog;
import com.sybelio.library.papercalculaterecognition.fragment.OcrResultViewPagerFragment;
import com.sybelio.library.papercalculaterecognition.fragment.ViewPagerH5Fragment;
import com.sybelio.library.papercalculaterecognition.manager.OrcSourceLoader;
import com.sybelio.library.papercalculaterecognition.manager.SampleToolsManager;
import com.sybelio.library.papercalculaterecognition.phototools.adapter.MathBookPageCardAdapter;
import com.sybelio.library.papercalculaterecognition.util.StatisticUtil;
import com.sybelio.library.papercalculaterecognition.view.CustomImageSpan;
import com.sybelio.library.papercalculaterecognition.view.GalleryTransformer;
import com.sybelio.library.papercalculaterecognition.view.ScrollLayout;
import com.sybelio.library.papercalculaterecognition.view.ViewPagerIndicator;
import com.sybelio.manager.EventCenterManager;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史记录预览界面
 */
public class RecordPreviewActivity extends MyBaseFragmentActivity implements View.OnClickListener, EventCenterManager.OnHandleEventListener {

    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private ImageView backView;
    private TextView feedbackView;
    /**
     * key数组
     */
    private ArrayList<String> keyList;
    /**
     * 当前key
     */
    private String currentKey;
    /**
     * Reassigned by both getItem and instantiateItem of ViewPagerAdapter, so it tracks the
     * fragment actually held by the pager; sheet pages read its absolute path when they are built.
     */
    private OcrResultViewPagerFragment resultFragment;
    private H5viewPagerAdapter h5Adapter;
    private ViewPager viewPager2;
    /**
     * Rebuilt by showReportDialog for the matched question and read later by the confirm callback,
     * so it carries state between the dialog and reportFault.
     */
    private JSONArray coordinateArray;
    private OcrMentalImageDetailBean mentalImageDetail;
    private View transparentView;
    private String studentId;
    private ScrollLayout scrollLayout;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private TextView indexView;
    private LinearLayout moreLayout;
    private TextView moreText;
    private RelativeLayout relLayout;
    /**
     * Texts of answers judged 0 in srvType 0 records; sheet pages receive analysisMap only while
     * this list is non-empty.
     */
    private ArrayList<String> answerIds;
    /**
     * Replaced wholesale by the answer response; looked up with keyList entries through
     * getAnswerResult.
     */
    private HashMap<String, JSONObject> questionMap = new HashMap<>();
    // 判断H5页展示哪道题目
    private int currentIndex = Integer.MAX_VALUE;
    // 记录检测到的问题数量
    int questionCount = 0;
    /**
     * Time of the last accepted arrow click, used for a 500 ms debounce.
     */
    private long lastClickTime = 0L;
    /**
     * Tracks the sheet state set through the more button; both the transparent overlay and message
     * 77027 reset it to false.
     */
    private boolean moreExpanded = false;

    /**
     * Replaced wholesale by the analysis response; only passed to pages when both it and answerIds
     * are non-empty.
     */
    private HashMap<String, JSONObject> analysisMap = new HashMap<>();
    /**
     * Set just before a programmatic setCurrentItem so that h5PageListener swallows the resulting
     * selection callback once.
     */
    private boolean ignorePageSelect = false;
    /**
     * True while the answer-card drawer is at translation 0; each drawer click flips it after
     * starting the slide.
     */
    private boolean drawerShown = true;
    /**
     * "0" unless a request fails or there is nothing to request, in which case it becomes "1";
     * each sheet page copies it together with answerErrorMessage when built.
     */
    private String answerErrorCode = "0";
    private String answerErrorMessage = "";

    private RelativeLayout mathBook;
    private LinearLayout mathBookRemind;
    private ImageView mathBookDrawer;
    private ImageView mathBookCard;
    private TextView mathBookPageInfo;
    private ImageView mathBookBack;
    private TextView mathBookPage;
    private ViewPager mathBookCardView;
    private ViewPagerIndicator mathBookIndicator;
    private Additions additions;
    private ArrayList<MathBookBean> mathBookList;
    private boolean isLogin;
    /**
     * Keeps the indicator dot and the page title in step with the answer-card gallery; the title
     * is built from the selected MathBookBean's pageNumber.
     */
    private ViewPager.OnPageChangeListener mathBookPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            mathBookIndicator.onPageSelected(position);
            mathBookPage.setText("第" + mathBookList.get(position).pageNumber + "页答案卡");
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: listeners are registered before any request can post events,
        // initData fills studentId, isLogin, additions and mentalImageDetail, and initView reads
        // all of them and builds the result page from mentalImageDetail.
        super.onCreate(savedInstanceState);
        //去除标题栏，全屏显示window
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.record_preview_activity);
        addListeners();
        initData();
        initView();
    }

    /**
     * Loads the record either from a JSON string extra or from parcelable extras, then builds
     * keyList and answerIds from its forms and starts the request that matches srvType. The JSON
     * path reads studentId from its "sid" field; additions is only set on the parcelable path, so
     * the answer-card views stay hidden for JSON input.
     */
    private void initData() {
        isLogin = SharedPreferencesManager.getBoolean("shared_preferences_set",
                "isLogin",
                false);
        if (getIntent() != null) {
            String ocrMentalImageDetailJson = getIntent().getStringExtra("ocrMentalImageDetail");
            if (!Utils.isStringEmpty(ocrMentalImageDetailJson)) {
                try {
                    // A parse failure here only leaves studentId unset; Gson still parses the same
                    // string below.
                    JSONObject object = new JSONObject(ocrMentalImageDetailJson);
                    studentId = object.optString("sid");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!Utils.isStringEmpty(ocrMentalImageDetailJson)) {
                    Gson gson = new Gson();
                    mentalImageDetail = gson.fromJson(ocrMentalImageDetailJson, OcrMentalImageDetailBean.class);
                }
            } else {
                // Without the JSON extra, both the record and additions come as parcelables under
                // the same "ocrMentalImageDetail" key.
                studentId = getIntent().getStringExtra("yqxUserStudentId");
                mentalImageDetail = getIntent().getParcelableExtra("ocrMentalImageDetail");
                additions = getIntent().getParcelableExtra("additions");
            }
            if (mentalImageDetail != null) {
                //ocr识别结果数组
                ArrayList<OcrMentalImageDetailBean.FormsBean> formsArray = mentalImageDetail.forms;
                String imgUrl = mentalImageDetail.imgUrl;
                int srvType = mentalImageDetail.srvType;
                keyList = new ArrayList<>();
                answerIds = new ArrayList<>();
                StringBuffer sb = new StringBuffer();
                JSONArray array = new JSONArray();
                if (formsArray != null) {
                    for (int i = 0; i < formsArray.size(); i++) {
                        String keypoint = formsArray.get(i).keypoint;
                        List<OcrMentalImageDetailBean.FormsBean.AnswersBean> answers = formsArray.get(i).answers;
                        int judge = formsArray.get(i).judge;
                        // questionCount counts only forms judged 0 or 3, while keyList below also
                        // takes forms judged 4.
                        if (judge == 0 || judge == 3) {
                            questionCount++;
                        }
                        if (judge == 0 || judge == 4 || judge == 3) {
                            // A form with an empty keypoint gets the synthetic key index +
                            // "ocr_f"; for example, the form at index 2 becomes "2ocr_f".
                            // H5viewPagerAdapter, showReportDialog and markReported rebuild keys
                            // the same way, so the rule must stay identical in all four places.
                            if (Utils.isStringEmpty(keypoint)) {
                                String temp = i + "ocr_f";
                                keyList.add(temp);
                            } else {
                                // Only real keypoints go into the comma-separated payload; for
                                // forms with keypoints "a" and "b" and one empty keypoint the
                                // payload is "a,b," and keyList is ["a", "1ocr_f", "b"].
                                sb.append(keypoint);
                                sb.append(",");
                                keyList.add(keypoint);
                            }
                        }
                        if (answers != null) {
                            for (int j = 0; j < answers.size(); j++) {
                                // Analysis ids are collected only for answers judged 0, and only
                                // when the record's srvType is 0.
                                if (answers.get(j).judge == 0 && srvType == 0) {
                                    String questionId = answers.get(j).text;
                                    if (!Utils.isStringEmpty(questionId)) {
                                        array.put(answers.get(j).text);
                                        answerIds.add(questionId);
                                    }
                                }
                            }
                        }
                    }

                    // srvType 0 asks for analysis by answer ids and srvType 1 asks for answers by
                    // keypoints; for any other srvType neither request runs and the error fields
                    // stay at "0".
                    if (srvType == 0) {
                        requestAnalysis(array, imgUrl);
                    }
                    if (srvType == 1) {
                        requestAnswer(sb.toString());
                    }
                }
                //缓存ocr识别结果
                OrcSourceLoader.getInstance().setOrcResultBean(mentalImageDetail);
            }
        }
    }

    /**
     * Binds the views, installs the single result page and prepares the answer-card gallery; the
     * gallery is filled only when additions carries a non-empty list. The sheet pager gets no
     * adapter here; that happens on the first 77022 message.
     */
    private void initView() {
        viewPager = findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(emptyPageListener);
        viewPager.setOffscreenPageLimit(1);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        backView = findViewById(R.id.iv_back);
        TextView againView = findViewById(R.id.tv_again);
        SampleToolsManager.getInstance().setBackGround(againView, R.drawable.around_corner_blue_transparent,
                R.drawable.around_corner_yqx_red);
        feedbackView = findViewById(R.id.tv_feedback);

        // In this mode the feedback button is hidden unless a student id is known and the login
        // flag is set.
        if (SampleToolsManager.isYqxEquals()) {
            if (Utils.isStringEmpty(studentId) || !isLogin) {
                feedbackView.setVisibility(View.GONE);
            }
        }
        transparentView = findViewById(R.id.view_transparent);
        transparentView.setOnClickListener(this);
        againView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);
        backView.setOnClickListener(this);

        viewPager2 = findViewById(R.id.view_pager2);
        viewPager2.addOnPageChangeListener(h5PageListener);
        scrollLayout = findViewById(R.id.scroll_layout);
        scrollLayout.setOnScrollChangedListener(scrollListener);
        moreLayout = findViewById(R.id.ll_more);
        leftIcon = findViewById(R.id.left_icon);
        rightIcon = findViewById(R.id.right_icon);
        indexView = findViewById(R.id.tv_index);
        moreText = findViewById(R.id.tv_more);
        relLayout = findViewById(R.id.rel_layout);
        SampleToolsManager.getInstance().setTextViewColor(moreText);
        moreLayout.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        viewPager.setCurrentItem(0);

        // ---------------数学本--------------------
        mathBookRemind = (LinearLayout) findView(R.id.math_book_remind);
        mathBookDrawer = (ImageView) findView(R.id.math_book_drawer);
        mathBookCard = (ImageView) findView(R.id.math_book_card);
        mathBookPageInfo = (TextView) findView(R.id.math_book_page_info);
        mathBook = (RelativeLayout) findView(R.id.math_book);
        mathBookBack = (ImageView) findView(R.id.math_book_back);
        mathBookPage = (TextView) findView(R.id.math_book_page);
        mathBookCardView = (ViewPager) findView(R.id.math_book_card_view);
        mathBookIndicator = (ViewPagerIndicator) findView(R.id.math_book_viewpage_indicator);
        // The pager is configured before the adapter is set below, so the transformer, margin and
        // page listener are already in place for the first layout.
        initMathBookPager();

        mathBookDrawer.setOnClickListener(this);
        mathBookCard.setOnClickListener(this);
        mathBookPageInfo.setOnClickListener(this);
        mathBookBack.setOnClickListener(this);
        mathBook.setOnClickListener(this);
        if (additions != null) {
            String yiQiAiMaths = additions.yiQiAiMaths;
            if (!Utils.isStringEmpty(yiQiAiMaths)) {
                try {
                    // Gson failures are caught by the outer handler and shown as a toast; failures
                    // while filling the views are only printed.
                    mathBookList = new Gson().fromJson(yiQiAiMaths, new TypeToken<List<MathBookBean>>() {
                    }.getType());
                    if (mathBookList != null && mathBookList.size() > 0) {
                        try {
                            mathBookRemind.setVisibility(View.VISIBLE);
                            mathBookPage.setText("第" + mathBookList.get(0).pageNumber + "页答案卡");
                            showMathBookTip(mathBookList);
                            MathBookPageCardAdapter adapter = new MathBookPageCardAdapter(this);
                            adapter.setImgUrlList(mathBookList);
                            mathBookCardView.setAdapter(adapter);
                            mathBookCardView.setCurrentItem(0);
                            mathBookIndicator.setViewPager(mathBookCardView);
                            mathBookIndicator.onPageSelected(0);
                            // With a single card the indicator stays INVISIBLE, so it still takes
                            // space in the layout.
                            mathBookIndicator.setVisibility(adapter.getCount() == 1 ? View.INVISIBLE : View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    YQZYToast.getCustomToast(e.toString()).show();
                }
            }
        }
    }

    /**
     * Never returns null: a missing map or missing key yields a new empty JSONObject, which pages
     * receive when the answer response has not arrived yet or lacks that key.
     */
    public JSONObject getAnswerResult(String key, HashMap<String, JSONObject> questionMap) {
        if (questionMap == null) {
            return new JSONObject();
        }
        JSONObject jsonObject = questionMap.get(key);
        if (jsonObject == null) {
            return new JSONObject();
        }
        return jsonObject;
    }

    /**
     * 获取viewpager底部index
     */
    public int getBottomIndex(String currentKey, ArrayList<String> keyList) {
        // Returns the first position whose entry equals currentKey, and 0 for a null key or no
        // match. With duplicate keys, for example ["a", "a"] and key "a", the result is 0 even for
        // the page at position 1.
        if (currentKey == null) {
            return 0;
        }
        for (int i = 0; i < keyList.size(); i++) {
            if (currentKey.equals(keyList.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Always exposes exactly one page, the OCR result fragment, configured as opened from the
     * preview.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            resultFragment = new OcrResultViewPagerFragment();
            resultFragment.setResult(mentalImageDetail);
            resultFragment.setFromPreview(true);
            return resultFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            resultFragment = (OcrResultViewPagerFragment) item;
            return item;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * One page per keyList entry. Each page is built from the current field values, so results
     * that arrive after a page has been created do not reach that page.
     */
    public class H5viewPagerAdapter extends FragmentStatePagerAdapter {

        public H5viewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return keyList != null ? keyList.size() : 0;
        }

        @Override
        public Fragment getItem(int position) {
            // For each form whose key, built with the same synthetic rule as initData, equals this
            // page's key, the page learns whether the question was already reported.
            ViewPagerH5Fragment h5Fragment = new ViewPagerH5Fragment();
            if (mentalImageDetail != null) {
                h5Fragment.setOrcResult(mentalImageDetail);
                ArrayList<OcrMentalImageDetailBean.FormsBean> formsBeans = mentalImageDetail.forms;
                if (formsBeans != null) {
                    String key = keyList.get(position);
                    for (int i = 0; i < formsBeans.size(); i++) {
                        String keypoint = formsBeans.get(i).keypoint;
                        if (Utils.isStringEmpty(keypoint)) {
                            keypoint = i + "ocr_f";
                        }
                        // The stored report string is a concatenation of ":" + imgUrl + "," + key
                        // entries written by showReportDialog and markReported; a page counts as
                        // reported if the form has a correctAt value or that string contains
                        // imgUrl + "," + key.
                        String errorReports = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_record_click_fault", "");
                        String info = mentalImageDetail.imgUrl + "," + keypoint;
                        if (key.equals(keypoint)) {
                            if (!Utils.isStringEmpty(formsBeans.get(i).correctAt) || errorReports.contains(info)) {
                                // A stored report also sets correctAt on the shared record, so
                                // later checks see it without reading preferences.
                                formsBeans.get(i).correctAt = "1";
                                h5Fragment.setIsSendError("1");
                            } else {
                                h5Fragment.setIsSendError("0");
                            }
                        }
                    }
                }
            }
            // The page receives the total question count rather than a list.
            h5Fragment.setAnswerList(keyList.size());
            h5Fragment.setAnswerErrorCode(answerErrorCode);
            h5Fragment.setAnswerErrorMessage(answerErrorMessage);
            // Normally equal to position, except with duplicate keys as described at
            // getBottomIndex.
            int index = getBottomIndex(keyList.get(position), keyList);
            h5Fragment.setIndex(index);
            h5Fragment.setResult(getAnswerResult(keyList.get(position), questionMap));
            // Analysis results are attached only in srvType 0 records that collected answer ids
            // and whose analysis request has already completed.
            if (answerIds.size() > 0 && analysisMap.size() > 0) {
                h5Fragment.setQuestionMap(analysisMap);
            }
            h5Fragment.setKeyPoint(keyList.get(position));
            // Requires the result fragment to exist, which holds once the single-page pager has
            // instantiated it in initView.
            h5Fragment.setmPath(resultFragment.getAbsolutePath());
            h5Fragment.isOrcActivity(false);
            return h5Fragment;
        }
    }

    /**
     * Finishes directly, regardless of whether the sheet or the answer-card panel is open.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Arrow clicks change currentIndex themselves and then call setCurrentItem with
        // ignorePageSelect set, so the listener does not apply the same change twice.
        int id = v.getId();
        if (R.id.iv_back == id) {
            onBackPressed();
        } else if (R.id.tv_feedback == id) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_feedback", "recognize_history", "feedback");
            if (mentalImageDetail != null) {
                Intent intent = new Intent(this, OcrReportErrorActivity.class);
                intent.putExtra("urlPath", mentalImageDetail.imgUrl);
                intent.putExtra("intent_key_student_info", studentId);
                intent.putExtra("intent_data_report_key", "intent_data_feedback");
                startActivity(intent);
            }
        } else if (R.id.view_transparent == id) {
            // Tapping the overlay closes the sheet completely and resets the more state to
            // collapsed.
            relLayout.setVisibility(View.GONE);
            scrollLayout.scrollToExit();
            moreText.setText("查看更多");
            moreExpanded = false;
        } else if (R.id.ll_more == id) {
            // Passes the state before flipping it: from false the sheet is closed and the label
            // switches to the collapse text; the next click opens it again.
            setMoreExpanded(moreExpanded);
            moreExpanded = !moreExpanded;
        } else if (R.id.left_icon == id) {
            // Clicks within 500 ms of the last accepted arrow click are dropped.
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Stops at the first page; the last-page guard for the right arrow is keyList.size() -
            // 1.
            if (currentIndex == 0) {
                return;
            }
            ignorePageSelect = true;
            currentIndex--;
            viewPager2.setCurrentItem(currentIndex);
            // updatePageIndex takes a 1-based number, so position 0 shows as "1/n".
            updatePageIndex(currentIndex + 1);
        } else if (R.id.right_icon == id) {
            if (System.currentTimeMillis() - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            if (currentIndex == keyList.size() - 1) {
                return;
            }
            ignorePageSelect = true;
            currentIndex++;
            viewPager2.setCurrentItem(currentIndex);
            updatePageIndex(currentIndex + 1);
        } else if (R.id.tv_again == id) {
            // Starts a new capture with the extra "number" set to 10 and closes this record.
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "btn_recognize_history_another_click");
            Intent intent = new Intent(RecordPreviewActivity.this, TakePictureActivity.class);
            intent.putExtra("number", 10);
            startActivity(intent);
            finish();
        } else if (v.getId() == R.id.math_book_drawer || v.getId() == R.id.math_book_card) {
            // The drawer slides right by the tip text's measured width to hide it and back to 0 to
            // show it, over 500 ms.
            int w = mathBookPageInfo.getMeasuredWidth();
            if (drawerShown) {
                mathBookRemind.animate().translationX(w).setDuration(500).start();
            } else {
                mathBookRemind.animate().translationX(0).setDuration(500).start();
            }
            drawerShown = !drawerShown;

        } else if (v.getId() == R.id.math_book_back) {
            mathBook.setVisibility(View.GONE);
            mathBookRemind.setVisibility(View.VISIBLE);
            // Posted so the width is measured after the drawer becomes visible again; duration 0
            // moves it to the slid-out position at once.
            mathBookPageInfo.post(new Runnable() {
                @Override
                public void run() {
                    int w = mathBookPageInfo.getMeasuredWidth();
                    mathBookRemind.animate().translationX(w).setDuration(0).start();
                }
            });

        } else if (v.getId() == R.id.math_book_page_info) {
            StatisticUtil.onEventInfo("m_8o2ojuWph8", "bonus_btn_click", "recognize_history");
            // Opens the full answer-card panel and hides the drawer until the back button on that
            // panel restores it.
            mathBook.setVisibility(View.VISIBLE);
            mathBookRemind.setVisibility(View.GONE);

        } else if (v.getId() == R.id.math_book) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * viewPager2切换监听实现
     */
    ViewPager.OnPageChangeListener h5PageListener = new ViewPager.OnPageChangeListener() {
        /**
         * 当新的页面被选中时调用
         *
         */
        @Override
        public void onPageSelected(int position) {
            // Skips exactly one callback after an arrow click, since that click already set
            // currentIndex and updated the label.
            if (ignorePageSelect) {
                ignorePageSelect = false;
                return;
            }
            // Swipes update the index here; arrow clicks update it in onClick.
            currentIndex = position;
            updatePageIndex(currentIndex + 1);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    /**
     * Attached to the result pager but does nothing in any callback.
     */
    ViewPager.OnPageChangeListener emptyPageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };

    /**
     * 移除事件监听
     */
    private void removeListeners() {
        // Must mirror addListeners exactly so that no listener registered in onCreate outlives the
        // activity.
        EventCenterManager.deleteEventListener(77027, this);
        EventCenterManager.deleteEventListener(77022, this);
        EventCenterManager.deleteEventListener(77024, this);
        EventCenterManager.deleteEventListener(77025, this);
        EventCenterManager.deleteEventListener(77028, this);
        EventCenterManager.deleteEventListener(77029, this);
        EventCenterManager.deleteEventListener(77033, this);
    }

    /**
     * 添加事件监听
     */
    private void addListeners() {
        // Seven message types are registered, but onHandleEvent only acts on 77027, 77022 and
        // 77029.
        EventCenterManager.addEventListener(77027, this);
        EventCenterManager.addEventListener(77022, this);
        EventCenterManager.addEventListener(77024, this);
        EventCenterManager.addEventListener(77025, this);
        EventCenterManager.addEventListener(77028, this);
        EventCenterManager.addEventListener(77029, this);
        EventCenterManager.addEventListener(77033, this);
    }

    @Override
    public void onHandleEvent(EventCenterManager.EventMessage eventMessage) {
        // 77027 collapses and exits the sheet, 77022 opens it at the key carried in mObject, and
        // 77029 starts the report flow for the key in mObject.
        switch (eventMessage.mEvent) {
            case 77027:
                scrollLayout.scrollToExit();
                relLayout.setVisibility(View.GONE);
                moreExpanded = false;
                break;
            case 77022:
                currentKey = (String) eventMessage.mObject;
                // The sheet adapter is created once, on the first open, so its pages are built
                // after initData has started its request.
                if (h5Adapter == null) {
                    h5Adapter = new H5viewPagerAdapter(getSupportFragmentManager());
                    viewPager2.setAdapter(h5Adapter);
                }
                // A key not in keyList leaves the sheet and currentIndex unchanged.
                if (keyList.contains(currentKey)) {
                    currentIndex = getBottomIndex(currentKey, keyList);
                    scrollLayout.scrollToOpen();
                    relLayout.setVisibility(View.VISIBLE);
                    transparentView.setVisibility(View.VISIBLE);
                    updatePageIndex(currentIndex + 1);
                    // Jumps without animation; ignorePageSelect is not set here, so the listener
                    // sets the same index again.
                    viewPager2.setCurrentItem(currentIndex, false);
                }
                break;
            case 77029:
                String itemKey = (String) eventMessage.mObject;
                showReportDialog("", "确定要上报批改错误吗？", itemKey);
                break;
        }
    }

    private ScrollLayout.OnScrollChangedListener scrollListener = new ScrollLayout.OnScrollChangedListener() {

        @Override
        public void onScrollFinished(ScrollLayout.Status currentStatus) {
            // CLOSED and OPENED keep the content visible and set the opposite label, and EXIT
            // hides the transparent overlay so taps reach the page below.
            if (currentStatus.equals(ScrollLayout.Status.CLOSED)) {
                relLayout.setVisibility(View.VISIBLE);
                moreText.setText("收起");
            } else if (currentStatus.equals(ScrollLayout.Status.OPENED)) {
                relLayout.setVisibility(View.VISIBLE);
                moreText.setText("查看更多");
            } else if (currentStatus.equals(ScrollLayout.Status.EXIT)) {
                moreText.setText("查看更多");
                transparentView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onChildScroll(int top) {
        }

        @Override
        public void onScrollProgressChanged(float progress) {
        }
    };

    /**
     * 请求解析结果
     */
    private void requestAnalysis(JSONArray array, String imgUrl) {
        // In this mode no request is made without a student id, and answerErrorCode then stays
        // "0".
        if (SampleToolsManager.isYqxEquals()) {
            if (Utils.isStringEmpty(studentId)) {
                return;
            }
        }
        // With no answer ids, pages get error code "1" and the no-analysis message instead of a
        // request.
        if (array != null && array.length() > 0) {
            OrcH5AnalysisApiParameter orcH5AnalysisApiParameter = new OrcH5AnalysisApiParameter(imgUrl, array);
            YQZYRequestFactory.request(orcH5AnalysisApiParameter, new YQZYApiListener() {
                @Override
                public void onApiCompleted(ApiResponseData apiResponseData) {
                    // Responses arriving while the activity is finishing are ignored.
                    if (isFinishing()) {
                        return;
                    }
                    AnalysisResultApiResponseData analysisResultApiResponseData = (AnalysisResultApiResponseData) apiResponseData;
                    // Pages already built keep the map they were given; only pages built later see
                    // this result.
                    analysisMap = analysisResultApiResponseData.getAnalysisMap();
                }

                @Override
                public void onApiError(int requestId, String errorMsg) {
                    if (isFinishing()) {
                        return;
                    }
                    answerErrorCode = "1";
                    answerErrorMessage = "请求解析结果失败";
                }
            });
        } else {
            answerErrorCode = "1";
            answerErrorMessage = "没有任何错因分析";
        }
    }

    /**
     * 请求答案结果
     */
    private void requestAnswer(String payload) {
        // An empty keypoint payload, which happens when every shown question has only a synthetic
        // key, sets error code "1" without a request.
        if (Utils.isStringEmpty(payload)) {
            answerErrorCode = "1";
            answerErrorMessage = "没有任何错因分析";
            return;
        }
        OrcH5AnswerApiParameter orcH5AnswerApiParameter = new OrcH5AnswerApiParameter(payload);
        YQZYRequestFactory.request(orcH5AnswerApiParameter, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData apiResponseData) {
                if (isFinishing()) {
                    return;
                }
                AnswerApiResponseData answerApiResponseData = (AnswerApiResponseData) apiResponseData;
                // Pages created after this point get their results through getAnswerResult.
                questionMap = answerApiResponseData.getQuestionMap();
                answerApiResponseData.getKeypontLists();
            }

            @Override
            public void onApiError(int requestId, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                answerErrorCode = "1";
                answerErrorMessage = "请求解析结果失败";
            }
        });
    }

    /**
     * 错因反馈
     */
    private void showReportDialog(String title, String message, final String questionKey) {
        // In this mode reporting requires a student id in preferences and otherwise ends with a
        // toast.
        if (SampleToolsManager.isYqxEquals()) {
            if (Utils.isStringEmpty(SharedPreferencesManager.getString("shared_preferences_set", "yqxUserStudentId",
                    ""))) {
                YQZYToast.getCustomToast("登录且添加孩子后才能报错哦～").show();
                return;
            }
        }
        // Finds the form for questionKey using the same synthetic-key rule as initData, then
        // builds the coordinate list that is sent with the report.
        final ArrayList<OcrMentalImageDetailBean.FormsBean> forms = mentalImageDetail.forms;
        int srvType = mentalImageDetail.srvType;
        if (forms != null) {
            for (int i = 0; i < forms.size(); i++) {
                String keypoint = forms.get(i).keypoint;
                if (Utils.isStringEmpty(keypoint)) {
                    keypoint = i + "ocr_f";
                }
                if (keypoint.equals(questionKey)) {
                    String errorReports = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_record_click_fault", "");
                    // Each entry starts with ":" so entries can be appended one after another to
                    // the stored string.
                    String info = ":" + mentalImageDetail.imgUrl + "," + questionKey;
                    // Type 0 saves the report and sets correctAt only after the request succeeds.
                    // Other types save both before the report screen opens.
                    if (srvType != 0) {
                        SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_record_click_fault", errorReports + info);
                        forms.get(i).correctAt = "1";
                    }
                    // Each point becomes {"x": coordX, "y": coordY}; a point that fails to
                    // serialize is skipped and the rest are kept.
                    coordinateArray = new JSONArray();
                    List<OcrMentalImageDetailBean.FormsBean.CoordinateBean> coordinates = forms.get(i).coordinate;
                    for (int j = 0; j < coordinates.size(); j++) {
                        OcrMentalImageDetailBean.FormsBean.CoordinateBean coordinate = coordinates.get(j);
                        JSONObject object = new JSONObject();
                        try {
                            object.put("x", coordinate.coordX);
                            object.put("y", coordinate.coordY);
                            coordinateArray.put(object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // srvType 0 asks for confirmation and reports through reportFault; other types open
            // the report screen with the key and the coordinates as a JSON string.
            if (srvType == 0) {
                CommonDialog.getDialog(RecordPreviewActivity.this,
                        title,
                        message, new DialogFactory.DialogOnClickListener() {
                            @Override
                            public void onClick() {
                                reportFault(questionKey, mentalImageDetail.imgUrl, coordinateArray);
                            }
                        }, new DialogFactory.DialogOnClickListener() {
                            @Override
                            public void onClick() {

                            }
                        }, false, "确定", "取消").show();
            } else {
                StatisticUtil.onEventInfo("m_8o2ojuWph8", "page_ocr_tool_feedback", "recognize_history", "error");
                Intent intent = new Intent(RecordPreviewActivity.this, OcrReportErrorActivity.class);
                if (mentalImageDetail != null) {
                    intent.putExtra("urlPath", mentalImageDetail.imgUrl);
                }
                intent.putExtra("intent_key_student_info", studentId);
                intent.putExtra("intent_data_report_key", "intent_data_report");
                intent.putExtra("load_params_keypoint", questionKey);
                intent.putExtra("intent_data_report_array", coordinateArray.toString());
                startActivity(intent);
            }
        }
    }

    /**
     * 上报提交
     */
    private void reportFault(String key, String imgUrl, JSONArray coordinateArray) {
        // Synthetic keys contain "ocr_f" and are sent as an empty key, while the original key is
        // still used for marking and for the event below.
        if (key.contains("ocr_f")) {
            currentKey = "";
        } else {
            currentKey = key;
        }
        // The record's coordinates travel as a JSON string together with the student id.
        OrcFaultApiParameter param = new OrcFaultApiParameter(currentKey, imgUrl, coordinateArray.toString(), studentId);
        YQZYRequestFactory.request(param, new YQZYApiListener() {
            @Override
            public void onApiCompleted(ApiResponseData apiResponseData) {
                if (isFinishing()) {
                    return;
                }
                // Marks the question only after the server accepts the report, so a failed request
                // leaves it reportable.
                markReported(key);
                YQZYToast.getCustomToast("非常感谢你的反馈，我们会持续优化!").show();
                // Sent synchronously with message type 77030 and the original key as the payload.
                EventCenterManager.synSendEvent(new EventCenterManager.EventMessage(77030, key));
            }

            @Override
            public void onApiError(int requestId, String errorMsg) {
                if (isFinishing()) {
                    return;
                }
                YQZYToast.getCustomToast("上报失败").show();
            }
        });
    }

    /**
     * Appends ":" + imgUrl + "," + key to the stored report string and sets correctAt on each
     * matching form. For imgUrl "u" and key "k", an empty string becomes ":u,k", which
     * H5viewPagerAdapter later finds by searching for "u,k".
     */
    private void markReported(String questionKey) {
        ArrayList<OcrMentalImageDetailBean.FormsBean> forms = mentalImageDetail.forms;
        if (forms == null) {
            return;
        }
        for (int i = 0; i < forms.size(); i++) {
            String keypoint = forms.get(i).keypoint;
            if (Utils.isStringEmpty(keypoint)) {
                keypoint = i + "ocr_f";
            }
            if (keypoint.equals(questionKey)) {
                String errorReports = SharedPreferencesManager.getString("shared_preferences_set", "shared_preferences_record_click_fault", "");
                String info = ":" + mentalImageDetail.imgUrl + "," + questionKey;
                SharedPreferencesManager.putString("shared_preferences_set", "shared_preferences_record_click_fault", errorReports + info);
                forms.get(i).correctAt = "1";
            }
        }
    }

    /**
     * Shows "index/total" with the part after the index in gray and switches the arrow images by
     * position. For index 3 of 7 the text is "3/7", the span covers "/7", and both arrows get
     * their active images.
     */
    private void updatePageIndex(int index) {
        String current = index + "/" + keyList.size();
        SpannableString spannableString = new SpannableString(current);
        // The span starts right after the digits of index, so multi-digit indices such as 12 of 20
        // still leave the whole number in the default color.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF9C9C9C")), String.valueOf(index).length(), current.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        indexView.setText(spannableString);

        // On the first page the left arrow is shown inactive, and the right one is inactive too
        // when there is only one question.
        if (index == 1) {
            SampleToolsManager.getInstance().setBackGround(leftIcon, R.drawable.orc_switch_left_no_icon, R.drawable.orc_switch_left_no_icon_yqx);
            if (keyList.size() == 1) {
                SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_no_icon, R.drawable.orc_switch_right_no_icon_yqx);

            } else {
                SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_icon, R.drawable.orc_switch_right_icon_yqx);
            }
        } else if (index == keyList.size()) {
            SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_no_icon, R.drawable.orc_switch_right_no_icon_yqx);
            SampleToolsManager.getInstance().setBackGround(leftIcon, R.drawable.orc_switch_left_icon, R.drawable.orc_switch_left_icon_yqx);
        } else {
            SampleToolsManager.getInstance().setBackGround(leftIcon, R.drawable.orc_switch_left_icon, R.drawable.orc_switch_left_icon_yqx);
            SampleToolsManager.getInstance().setBackGround(rightIcon, R.drawable.orc_switch_right_icon, R.drawable.orc_switch_right_icon_yqx);
        }
    }

    /**
     * The argument is the state from before the click: true opens the sheet and false closes it,
     * each with its matching label.
     */
    private void setMoreExpanded(boolean moreExpanded) {
        if (moreExpanded) {
            scrollLayout.scrollToOpen();
            moreText.setText("查看更多");
        } else {
            scrollLayout.scrollToClose();
            moreText.setText("收起");
        }
    }

    private void showMathBookTip(ArrayList<MathBookBean> mathBookList) {
        // The tip names the first card's page number and ends with two spaces before the icon is
        // appended.
        String tin = "太棒啦，获得第" + mathBookList.get(0).pageNumber + "页「托比漫画彩蛋」,快来看看吧!  ";
        SpannableString spannableString = new SpannableString(tin);
        // Colors the last eight characters, counted from the end so the page number's length does
        // not shift the span.
        int start = spannableString.length() - 8;
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7C60")), start, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mathBookPageInfo.setText(spannableString);
        // The four-character placeholder "icon" is fully covered by an image span, so only the
        // arrow image shows after the text.
        CustomImageSpan span = new CustomImageSpan(this, R.drawable.iv_right_come, 2);
        SpannableString spannableString2 = new SpannableString("icon");
        spannableString2.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mathBookPageInfo.append(spannableString2);
    }

    @Override
    protected void onDestroy() {
        // Unregisters everything added in onCreate so events posted later do not reach a destroyed
        // activity.
        super.onDestroy();
        removeListeners();
    }

    /**
     * Keeps up to twenty neighbouring cards alive and uses a negative margin of 54 dp so that
     * neighbouring cards overlap the current one, scaled by the gallery transformer.
     */
    private void initMathBookPager() {
        mathBookCardView.setOffscreenPageLimit(20);
        mathBookCardView.setCurrentItem(0);
        GalleryTransformer transformer = new GalleryTransformer();
        transformer.setSmallViewInfo(0.8f, 0.6f);
        mathBookCardView.setPageTransformer(false, transformer);
        mathBookCardView.addOnPageChangeListener(mathBookPageListener);
        mathBookCardView.setPageMargin(Utils.dip2px(-54.0f));
    }
}
