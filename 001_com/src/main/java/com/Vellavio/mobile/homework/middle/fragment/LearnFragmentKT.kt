/*
 * Shows the student's learn home screen inside a pull-to-refresh scroll view. The screen has a
 * header with week text, header buttons and diamond buttons, an auto-turning banner, a homework
 * list and an exam report list. onCreateView binds the views, configures the lists and the
 * refresh, and starts three independent requests: homework, learn header (shown from a per-user
 * cache first) and banner. It also registers for event 3001 and notification 4001. reloadData
 * repeats the same requests after a pull or an error-view action. Most taps become a type plus a
 * map holding load_url and key_params for MiddleTypeJumpManager; the others start activities
 * directly.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.Vellavio.mobile.homework.library.StudentConfig
import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager
import com.Vellavio.mobile.homework.library.service.ISszService
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.library.view.CommonServerErrorView
import com.Vellavio.mobile.homework.library.view.StudentToast
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity
import com.Vellavio.mobile.homework.middle.adapter.MiddleHomeworkListAdapter
import com.Vellavio.mobile.homework.middle.adapter.MiddleTestReportListAdapter
import com.Vellavio.mobile.homework.middle.api.MiddleApiListener
import com.Vellavio.mobile.homework.middle.api.MiddleBannerApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleBannerInfoResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkInfoApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkInfoResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.bean.MiddleBannerInfo
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkInfo
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo
import com.Vellavio.mobile.homework.middle.manager.MiddleJpushDispatchManager
import com.Vellavio.mobile.homework.middle.manager.MiddleLocalDataManager
import com.Vellavio.mobile.homework.middle.manager.MiddleTypeJumpManager
import com.Vellavio.mobile.homework.middle.view.DividerDrawable
import com.Vellavio.mobile.homework.middle.view.DividerItemDecoration
import com.Vellavio.mobile.homework.middle.view.MiddleLearnLabelView
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener
import com.Vellavio.mobile.homework.middle.view.PullToRefreshNesScrollView
import com.Vellavio.mobile.homework.middle.view.banner.ConvenientBanner
import com.Vellavio.mobile.homework.middle.view.banner.NetworkImageHolderView
import com.Vellavio.mobile.homework.middle.view.banner.holder.CBViewHolderCreator
import com.Vellavio.mobile.homework.middle.view.banner.listener.OnItemClickListener
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleCaptureActivity
import com.sybelio.library.pulltorefresh.internal.Mode
import com.sybelio.library.views.AutoDownloadImgView
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventNotificationManager
import com.sybelio.network.api.ApiResponseData
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.PermissionUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils

import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as listener for the server error view (keep, onErrorAction), the pull-to-refresh view,
 * EventCenterManager events and EventNotificationManager notifications. Listener registration is
 * done in onCreateView and undone in onDestroy.
 */
class LearnFragmentKT : Fragment(),
    CommonServerErrorView.CommonServerErrorActionListener, MiddlePullToRefreshListener,
    EventCenterManager.OnHandleEventListener, EventNotificationManager.OnHandleNotificationListener {

    /**
     * Assigned only when onCreateView receives a non-null inflater; every view lookup in initViews
     * reads it.
     */
    private lateinit var rootView: View
    private lateinit var mContext: Context
    private lateinit var scrView: PullToRefreshNesScrollView
    private lateinit var headerLayout: RelativeLayout
    private lateinit var weekInfo: TextView
    private lateinit var headGroupView: LinearLayout
    private lateinit var diramondGroupView: LinearLayout
    private lateinit var banner: ConvenientBanner<String>

    private lateinit var llHomeWorkLayout: LinearLayout
    private lateinit var rcHomeWork: RecyclerView
    private lateinit var llTestRepLayout: LinearLayout
    private lateinit var rcTestReport: RecyclerView
    private lateinit var mCommonServerErrorView: CommonServerErrorView

    /**
     * Latest homework list from the server. The item click listener reads this field at click
     * time, so a refresh changes what a given position opens.
     */
    private var homeworkList: List<MiddleHomeworkInfo.HomeworkBean>? = null
    /**
     * Latest exam report list, read at click time by the report click listener in the same way as
     * homeworkList.
     */
    private var examReportList: List<MiddleHomeworkInfo.ExamReportBean>? = null

    /**
     * Badge view of the type 11 header button. It stays null until buildHeadButtons creates that
     * button, so every use checks for null first.
     */
    private var headerHotView: TextView? = null
    private lateinit var llHomeworkEmptyLayout: LinearLayout

    private var homeworkAdapter: MiddleHomeworkListAdapter? = null
    private var testReportAdapter: MiddleTestReportListAdapter? = null
    private lateinit var historyUrl: TextView

    /**
     * Current login user id. It is part of the cache key for the learn header response, so each
     * user gets a separate cache entry.
     */
    private var userId: String = ""
    /**
     * URL delivered with the last server error response; onErrorAction opens it when it is not
     * empty.
     */
    private var shareUrl: String? = null

    /**
     * Last badge text from notification 4001. It is kept apart from the view so that header
     * buttons rebuilt later show the badge again.
     */
    private var headerHotText: String = ""

    /**
     * Order matters here: initViews binds the fields that setupViews uses, and setupViews starts
     * the requests whose callbacks write to those views. Event registration comes last and is
     * undone in onDestroy.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = activity!!
        // With a null inflater rootView stays unassigned, and initViews would then fail on the
        // lateinit access.
        inflater?.let {
            rootView = inflater.inflate(R.layout.middle_fragment_learn2, null)
        }
        // Read before setupViews, because requestLearnInfo builds its cache key from userId. A
        // missing value gives an empty id.
        userId = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_user_id",
            ""
        )
        initViews()
        setupViews()
        registerEvents()
        // Records a navigation click event tagged "learn" each time the view is created.
        StudentStatisticsManager.onEventInfo(
            "m_GLRfsgJy", "C_Home_Home_NavigatButton_Click",
            arrayOf("learn")
        )
        return rootView
    }

    /**
     * Looks up every view by id and casts it. A missing id or wrong view type fails here rather
     * than later.
     */
    private fun initViews() {
        llHomeWorkLayout = rootView.findViewById(R.id.middle_homework_layout) as LinearLayout
        rcHomeWork = rootView.findViewById(R.id.middle_rcv_homework) as RecyclerView

        llTestRepLayout = rootView.findViewById(R.id.middle_test_report_layout) as LinearLayout
        rcTestReport = rootView.findViewById(R.id.middle_rcv_test_report) as RecyclerView

        scrView = rootView.findViewById(R.id.middle_nsv_layout) as PullToRefreshNesScrollView
        headerLayout = rootView.findViewById(R.id.middle_rl_learn_header) as RelativeLayout
        weekInfo = rootView.findViewById(R.id.middle_tv_week_info) as TextView
        headGroupView = rootView.findViewById(R.id.middle_header_group) as LinearLayout
        diramondGroupView = rootView.findViewById(R.id.middle_diamond_group) as LinearLayout
        llHomeworkEmptyLayout = rootView.findViewById(R.id.middle_rl_homework_empty_layout) as LinearLayout
        banner = rootView.findViewById(R.id.middle_banner_layout) as ConvenientBanner<String>
        historyUrl = rootView.findViewById(R.id.middle_history_btn) as TextView
        // Set to BOTH here, but setupRefresh changes it to PULL_FROM_START during setupViews, so
        // only pull-from-start refresh stays active.
        scrView.setMode(Mode.BOTH)

        mCommonServerErrorView =
            rootView.findViewById(R.id.middle_common_server_head_error_view) as CommonServerErrorView
        mCommonServerErrorView.setOnActionListener(this)
    }

    /**
     * Same request sequence as reloadData, plus one-time setup of the scroll listener, the lists,
     * the refresh listener and the server response listener.
     */
    private fun setupViews() {
        scrView.setCurrentMode(Mode.PULL_FROM_START)
        setupScrollListener()
        setupHomeworkRecyclerView()
        setupTestReportRecyclerView()
        setupRefresh()
        requestHomeworkList()
        requestLearnInfo()
        requestBanner()

        initSszService()
        MiddleJpushDispatchManager.showRedDot()
        registerServerListener()
    }

    /**
     * Looked up from ServiceCenterManager on every access instead of being cached. The cast fails
     * if the registered service is not an ISszService.
     */
    private val sszService: ISszService
        get() = ServiceCenterManager.getService("ssz_module") as ISszService

    private fun initSszService() {
        sszService.init()
    }

    /**
     * Error-view action callback. It ignores both codes, reloads every section and asks
     * StaticResourceDataManager to update.
     */
    override fun keep(errorCode: Int, errorMessage: Int) {
        reloadData()
        StaticResourceDataManager.update()
    }

    /**
     * The list is laid out in full inside the nested scroll view. Nested scrolling is off and the
     * layout manager refuses vertical scrolling, so the outer view handles all scrolling. Items
     * are separated by a 0.5dp divider.
     */
    private fun setupHomeworkRecyclerView() {
        rcHomeWork.setHasFixedSize(true)
        rcHomeWork.setNestedScrollingEnabled(false)
        var homeworkItemDeco =
            DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
        homeworkItemDeco.setDrawable(DividerDrawable(0xFFE9E9E9.toInt(), Utils.dip2px(0.5f)))
        rcHomeWork.addItemDecoration(homeworkItemDeco)
        rcHomeWork.setLayoutManager(object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })

    }

    /**
     * Configured exactly like the homework list: outer-view scrolling only, with the same 0.5dp
     * divider.
     */
    private fun setupTestReportRecyclerView() {
        rcTestReport.setHasFixedSize(true)
        rcTestReport.setNestedScrollingEnabled(false)
        var testReportItemDeco =
            DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
        testReportItemDeco.setDrawable(DividerDrawable(0xFFE9E9E9.toInt(), Utils.dip2px(0.5f)))
        rcTestReport.addItemDecoration(testReportItemDeco)
        rcTestReport.setLayoutManager(object : LinearLayoutManager(mContext) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        })

    }

    /**
     * An empty banner list leaves the banner as it is. A failure only shows the server message as
     * a toast when there is one.
     */
    private fun requestBanner() {
        MiddleRequestFactory.request(MiddleBannerApiParameter(), object : MiddleApiListener {
            override fun onApiSucceeded(responseData: ApiResponseData?) {
                if (responseData is MiddleBannerInfoResponseData) {
                    val mData = responseData as MiddleBannerInfoResponseData
                    val bannerInfos = mData.infos
                    val length = bannerInfos!!.size
                    // Image URLs are collected in the same order as the infos. A banner page
                    // position therefore indexes bannerInfos directly in the click handler.
                    if (length > 0) {
                        val networkImages = ArrayList<String>()
                        for (bean in mData.infos) {
                            val url = bean.imgUrl
                            networkImages.add(url)
                        }
                        setBannerInfos(networkImages, mData.infos)
                    }
                }
            }

            override fun onApiFailed(errorCode: Int, message: String?) {
                if (!Utils.isStringEmpty(message)) {
                    StudentToast.getCustomToastDefault(message).show()
                }
            }
        })
    }

    /**
     * Cache-then-network: the header is first drawn from the raw JSON saved for this user, then
     * redrawn from the fresh response. The fresh raw data replaces the cache entry.
     */
    private fun requestLearnInfo() {
        val learnInfoResponseCache = SharedPreferencesManager.getString(
            "shared_preferences_set",
            userId + "_share_prefrences_learn_page_head", ""
        )
        // An empty cache, as on a first launch or for a new user id, skips the early draw, and the
        // header waits for the network.
        if (!Utils.isStringEmpty(learnInfoResponseCache)) {
            val data = MiddleLearnInfoResponseData.parseRawData(learnInfoResponseCache)
            updateHeader(data)
        }
        MiddleRequestFactory.request(MiddleLearnInfoApiParameter(), object : MiddleApiListener {
            override fun onApiSucceeded(responseData: ApiResponseData?) {
                // The raw data is saved only after a successful parse into
                // MiddleLearnInfoResponseData. A failed request leaves the older cached copy in
                // place.
                if (responseData != null && responseData is MiddleLearnInfoResponseData) {
                    updateHeader(responseData)
                    SharedPreferencesManager.putString(
                        "shared_preferences_set",
                        userId + "_share_prefrences_learn_page_head", responseData.getRawData()
                    )
                }
            }

            override fun onApiFailed(errorCode: Int, message: String?) {
                if (!Utils.isStringEmpty(message)) {
                    StudentToast.getCustomToastDefault(message).show()
                }
            }
        })
    }

    /**
     * Removes the listeners added in registerEvents so that EventCenterManager and
     * EventNotificationManager stop calling back after destruction.
     */
    override fun onDestroy() {
        unregisterEvents()
        super.onDestroy()
    }

    /**
     * Called twice per load (cache, then network). Week text is set only when it is non-null.
     * Button rows are rebuilt only for non-empty lists, so an empty or missing list keeps the
     * buttons already shown.
     */
    private fun updateHeader(data: MiddleLearnInfoResponseData) {
        if (data is MiddleLearnInfoResponseData) {
            val info = data.getHeaderInfo()
            info?.run {
                info?.week_info?.let {
                    setWeekInfo(info?.week_info)
                }
                info?.head_buttons?.let {
                    if (it.size > 0) {
                        buildHeadButtons(it)
                    }
                }
                info?.diamond_buttons?.let {
                    if (it.size > 0) {
                        buildDiamondButtons(it)
                    }
                }
            }
        }
    }

    /**
     * Clears the row first so that the cached and fresh header responses do not stack duplicate
     * buttons.
     */
    private fun buildDiamondButtons(buttons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>) {
        diramondGroupView.removeAllViews()
        for (button in buttons) {
            val diamondItem = LayoutInflater.from(mContext)
                .inflate(
                    R.layout.middle_learn_diamond_item_layout, null,
                    false
                ) as MiddleLearnLabelView

            diamondItem.setIcon(button.img_url, R.drawable.middle_icon_book)
            diamondItem.setLabel(button.title)
            diamondItem.setLocked(!button.is_opened())
            // A zero width with weight 1 gives each button an equal share of the row. For example,
            // four buttons each take a quarter.
            val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.weight = 1f
            diamondItem.layoutParams = params
            diramondGroupView.addView(diamondItem)

            // Built once per button and captured by its click listener. load_url is set only for a
            // non-empty link; key_params holds the data object's toString.
            val keyParams = HashMap<String, Any>()
            if (!Utils.isStringEmpty(button.link)) {
                keyParams["load_url"] = button.link
            }

            button.data?.run {
                keyParams["key_params"] = toString()
            }

            diamondItem.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    StudentStatisticsManager.onEventInfo(
                        "m_7G42R7iF",
                        "C_Home_Home_KingKong_Click",
                        arrayOf(button.title)
                    )
                    // A locked button still records the click event but shows a toast instead of
                    // jumping.
                    if (button.is_opened()) {
                        MiddleTypeJumpManager.startByType(mContext, button.type, keyParams)
                    } else {
                        StudentToast.getCustomToastDefault("暂未开放,敬请期待!").show()
                    }
                }
            })
        }
    }

    /**
     * Success and failure both end the refresh spinner and send event 3004. In the success path,
     * both steps run only when responseData is non-null.
     */
    private fun requestHomeworkList() {
        val apiParam = MiddleHomeworkInfoApiParameter()
        scrView.setRefreshingMode(Mode.PULL_FROM_START)
        MiddleRequestFactory.request(apiParam, object : MiddleApiListener {
            override fun onApiSucceeded(responseData: ApiResponseData?) {
                responseData?.let {
                    scrView.onRefreshComplete()
                    if (responseData is MiddleHomeworkInfoResponseData) {
                        val mData = responseData.getHomeworkInfo()
                        homeworkList = mData!!.getHomework()
                        examReportList = mData.getExam_report()
                        // A non-null list makes the section visible with the empty view hidden.
                        // The section check below then shows the empty view again for an empty or
                        // null list.
                        if (homeworkList != null) {
                            llHomeWorkLayout.setVisibility(View.VISIBLE)
                            setHomeworkEmptyVisible(false)
                            showOrRefreshHomeworkRecView()
                        }

                        if (examReportList != null) {
                            llTestRepLayout.setVisibility(View.VISIBLE)
                            showOrRefreshTestReportRecView()
                        }
                        // The history entry is rebuilt on every successful load, so a link that
                        // appears or disappears between loads is picked up.
                        val historyLink = mData.getHistory_url()
                        setupHistoryButton(historyLink)
                        // Null and empty homework lists both show the section with its empty view.
                        // Null and empty report lists both hide the report section.
                        if (homeworkList != null) {
                            if (homeworkList!!.size == 0) {
                                llHomeWorkLayout.setVisibility(View.VISIBLE)
                                setHomeworkEmptyVisible(true)
                            }
                        } else {
                            llHomeWorkLayout.setVisibility(View.VISIBLE)
                            setHomeworkEmptyVisible(true)
                        }
                        if (examReportList != null) {
                            if (examReportList!!.size == 0) {
                                llTestRepLayout.setVisibility(View.GONE)
                            }
                        } else {
                            llTestRepLayout.setVisibility(View.GONE)
                        }
                    }
                    EventCenterManager.sendEvent(
                        EventCenterManager.EventMessage(
                            3004
                        )
                    )
                }
            }

            override fun onApiFailed(errorCode: Int, message: String?) {
                scrView.onRefreshComplete()
                EventCenterManager.sendEvent(
                    EventCenterManager.EventMessage(
                        3004
                    )
                )
            }
        })
    }

    // 添加历史布置作业入口
    private fun setupHistoryButton(url: String) {
        // Without a server link, the button is shown only for senior school users, and it opens a
        // URL built locally by buildReportUrl. With a link, it always opens that link.
        if (Utils.isStringEmpty(url)) {
            historyUrl.setVisibility(View.GONE)
            if (MiddleLocalDataManager.isSeniorSchool()) {
                historyUrl.setVisibility(View.VISIBLE)
                historyUrl.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // Clickable is turned off and back on around the jump; both calls run on
                        // the same click handler before it returns.
                        historyUrl.setClickable(false)
                        val url = buildReportUrl()
                        openHistoryPage(url)
                        historyUrl.setClickable(true)
                    }
                })
            }
        } else {
            historyUrl.setVisibility(View.VISIBLE)
            historyUrl.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    historyUrl.setClickable(false)
                    openHistoryPage(url)
                    historyUrl.setClickable(true)
                }
            })
        }
    }

    /**
     * Records the history click event, then jumps with type 0 and the URL under load_url, the same
     * type the other plain web jumps use.
     */
    private fun openHistoryPage(url: String) {
        StudentStatisticsManager.onEvent(
            "m_7G42R7iF",
            "C_Home_Home_History_Click"
        )
        val params = HashMap<String, Any>()
        params["load_url"] = url
        MiddleTypeJumpManager.startByType(activity, 0, params)
    }

    private fun setHomeworkEmptyVisible(visible: Boolean) {
        if (visible) {
            llHomeworkEmptyLayout.setVisibility(View.VISIBLE)
        } else {
            llHomeworkEmptyLayout.setVisibility(View.GONE)
        }
    }

    /**
     * The buttons are added in reversed server order. Each button gets a 42dp square slot, and the
     * row is cleared first so repeated header updates replace the old buttons.
     */
    private fun buildHeadButtons(headButtons: List<MiddleLearnHeaderInfo.HeadButtonsBean>) {
        headGroupView.removeAllViews()
        for (button in headButtons.reversed()) {
            val buttonView = LayoutInflater.from(mContext)
                .inflate(R.layout.middle_learn_header_item_layout, null, false) as RelativeLayout
            val headerIcon = buttonView.findViewById(R.id.middle_header_icon) as AutoDownloadImgView
            // Fallback icon passed to setUrl along with the server image; types 11 and 10 choose
            // their own fallback.
            var iconRes = R.drawable.middle_person_center_icon_default
            // 11: 消息中心，10: 扫一扫
            if (button.getType() == 11) {
                // The view is saved so that later 4001 notifications can update the badge. A badge
                // text received earlier is applied at once.
                headerHotView = buttonView.findViewById(R.id.middle_header_hot) as TextView
                if (!Utils.isStringEmpty(headerHotText)) {
                    headerHotView!!.setText(headerHotText)
                    headerHotView!!.setVisibility(View.VISIBLE)

                }
                iconRes = R.drawable.middle_ic_mail
            } else if (button.getType() == 10) {
                iconRes = R.drawable.middle_ic_scan
            }
            val keyParams = HashMap<String, Any>()
            // load_url is taken from the hover image URL field, and key_params from the data
            // object's toString.
            if (!Utils.isStringEmpty(button.getHoverimg_url())) {
                keyParams["load_url"] = button.getHoverimg_url()
            }
            button.getData()?.run {
                keyParams["key_params"] = toString()
            }
            headerIcon!!.setUrl(button.getImg_url(), iconRes)
            buttonView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The scan button first checks CAMERA with request code 105. If permission
                    // still has to be granted, onRequestPermissionsResult opens the scanner once
                    // the user allows it.
                    if (button.getType() == 10) {
                        if (PermissionUtils.checkPermissions(
                                this@LearnFragmentKT,
                                arrayOf(Manifest.permission.CAMERA),
                                105
                            )
                        ) {
                            openScanner()
                        }
                    } else {
                        MiddleTypeJumpManager.startByType(mContext, button.getType(), keyParams)
                    }

                }
            })
            headGroupView.addView(buttonView, Utils.dip2px(42f), Utils.dip2px(42f))
        }
    }

    /**
     * The banner height follows the screen width at a fixed ratio. For example, a 1080px wide
     * screen gives 1080 × 0.18666… = 201.6, which truncates to 201px.
     */
    private fun setBannerInfos(networkImage: List<String>, bannerInfos: List<MiddleBannerInfo>) {
        val activity = activity
        if (activity != null) {
            val wm = activity!!.windowManager
            val display = wm.defaultDisplay
            val width = display.width
            val bannerParams = banner.getLayoutParams() as RelativeLayout.LayoutParams
            // banner 高度按屏幕宽度等比缩放
            bannerParams.height = (width * 0.18666666666666668).toInt()
            banner.setLayoutParams(bannerParams)
            // The height is applied before this check, so a finishing activity still gets the new
            // layout params but no pages.
            if (activity!!.isFinishing()) return

            if (banner != null) {
                banner.setVisibility(View.VISIBLE)
                banner.setCanLoop(true)
                // A single banner neither loops nor shows page dots. Two or more banners loop and
                // show dots.
                if (bannerInfos.size == 1) {
                    banner.setCanLoop(false)
                    banner.setPointViewVisible(false)
                } else {
                    banner.setCanLoop(true)
                    banner.setPointViewVisible(true)
                }
                banner.setPages(
                    object : CBViewHolderCreator<NetworkImageHolderView> {
                        override fun createHolder(): NetworkImageHolderView {
                            return NetworkImageHolderView()
                        }
                    }, networkImage, -1
                ).setPageIndicator(
                    intArrayOf(
                        R.drawable.middle_ic_page_indicator,
                        R.drawable.middle_ic_page_indicator_focused
                    )
                )
                    .setOnItemClickListener(object : OnItemClickListener {
                        // The position indexes the same list that produced the page images. The
                        // jump carries the ad URL and, when present, the data object's toString.
                        override fun onItemClick(position: Int) {
                            val info = bannerInfos[position]
                            val keyParams = HashMap<String, Any>()
                            if (!Utils.isStringEmpty(info.adUrl)) {
                                keyParams["load_url"] = info.adUrl
                            }
                            info.data?.run { keyParams["key_params"] = this.toString() }
                            StudentStatisticsManager.onEventInfo(
                                "m_7G42R7iF",
                                "C_Home_Home_Advert_Click", arrayOf(info.adUrl)
                            )
                            MiddleTypeJumpManager.startByType(context, info.type, keyParams)
                        }
                    })
            }

        }
    }

    /**
     * Only type 4001 is handled. A Null status hides the badge; any other status stores the value
     * as text and shows it. With no badge view yet, the text waits in headerHotText for
     * buildHeadButtons.
     */
    override fun onHandleNotification(eventNotification: EventNotificationManager.EventNotification?) {
        eventNotification!!.run {
            //收到通知，是否展示小红点
            when (eventNotification.mType) {
                4001 -> {
                    if (eventNotification.mStatus == EventNotificationManager.EventNotificationStatus.Null) {
                        if (headerHotView != null) {
                            headerHotView!!.setVisibility(View.GONE)
                        }

                    } else {
                        if (eventNotification.mValue != null) {
                            // A null value keeps the previous text, so the badge can reappear with
                            // an older count.
                            headerHotText = "" + eventNotification.mValue
                        }
                        if (headerHotView != null) {
                            headerHotView!!.setVisibility(View.VISIBLE)
                            headerHotView!!.setText(headerHotText)
                        }
                    }
                }
            }

        }
    }

    /**
     * Turning starts here and stops in onPause, so the banner pages only while the fragment is
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        // 开始自动翻页
        banner.startTurning(5000)
    }

    override fun onPause() {
        super.onPause()
        // 停止翻页
        banner.stopTurning()
    }

    private fun setWeekInfo(info: String?) {
        weekInfo.setText(info)
    }

    /**
     * Replaces the BOTH mode set in initViews, so only a pull from the top triggers reloadData.
     */
    private fun setupRefresh() {
        scrView.setMode(Mode.PULL_FROM_START)
        scrView.setRefreshListener(object : PullToRefreshNesScrollView.RefreshListener {
            override fun onRefresh(refreshView: NestedScrollView?) {
                reloadData()
            }
        })
    }

    /**
     * Scrolls back to the top, then repeats the same requests and service init as setupViews.
     * Responses arrive independently and can finish in any order.
     */
    private fun reloadData() {
        scrView.setCurrentMode(Mode.PULL_FROM_START)
        (scrView.getRefreshableView() as NestedScrollView).smoothScrollTo(0, 0)
        requestHomeworkList()
        requestLearnInfo()
        requestBanner()
        initSszService()

        MiddleJpushDispatchManager.showRedDot()
    }

    /**
     * Only whether the ratio is exactly zero is used. For example, scrollY 0 shows the header
     * image, and any positive scroll, even 1px, switches to the solid green color.
     */
    private fun setupScrollListener() {
        scrView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // Read once when the listener is created; getDimension already returns pixels.
            var headerHeight = getResources().getDimension(R.dimen.middle_index_top_height)
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                val ratio = scrollY.toFloat() / Utils.dip2px(headerHeight)
                // 位于顶部时显示背景图，滚动后改为纯色背景
                if (ratio == 0f) {
                    headerLayout.setBackgroundResource(R.drawable.middle_ic_index_top_bg)
                } else {
                    headerLayout.setBackgroundResource(R.color.middle_common_green_color)
                }
            }
        })
    }

    /**
     * The adapter is created only on the first non-empty list. Later loads, including empty ones,
     * update it in place. While no adapter exists, an empty list is simply not shown.
     */
    @SuppressLint("ResourceAsColor") private fun showOrRefreshHomeworkRecView() {
        if (homeworkAdapter != null) {
            homeworkAdapter!!.setHomeworkList(homeworkList)
            homeworkAdapter!!.notifyDataSetChanged()
        } else {
            if (homeworkList!!.size > 0) {
                homeworkAdapter = MiddleHomeworkListAdapter(homeworkList!!, mContext)
                rcHomeWork.setAdapter(homeworkAdapter)
                // Every lookup reads homeworkList at click time, so positions refer to the list
                // from the latest load.
                homeworkAdapter!!.setItemClickListener { position ->
                    var questionCount = homeworkList!![position].getQuestion_count()

                    // The paper count replaces the question count when it is positive. For
                    // example, question count 20 with paper count 3 logs "3", and paper count 0
                    // logs "20".
                    if (homeworkList!![position].getHomework_paper_count() > 0) {
                        questionCount = homeworkList!![position].getHomework_paper_count()
                    }

                    StudentStatisticsManager.onEventInfo(
                        "m_7G42R7iF",
                        "C_Home_Home_JobList_Click",
                        arrayOf(homeworkList!![position].getSubject_name(), homeworkList!![position].getHomework_id(), "" + questionCount)
                    )
                    // Three routes: a supported card with subject id 2 goes to the ssz service;
                    // other supported cards open MiddleHomeworkActivity; unsupported cards jump
                    // with type 0 using the fallback link and its parameters.
                    if (homeworkList!![position].getHomework_card_support_flag()) {
                       if ((homeworkList!![position]).getSubject_id() == 2
                        ) {
                            openSszHomework(homeworkList!![position])
                        } else {
                            openHomeworkActivity(homeworkList!![position])
                        }
                    } else {
                        val keyParams = HashMap<String, Any>()
                        if (!Utils.isStringEmpty(homeworkList!![position].getNot_support_homework_link())) {
                            keyParams["load_url"] =
                                homeworkList!![position].getNot_support_homework_link()
                        }
                        if (homeworkList!![position].getNot_support_homework_link_param() != null) {
                            // If Gson fails, the error is printed and the jump still happens, only
                            // without key_params.
                            try {
                                keyParams["key_params"] = GsonUtils.getGson().toJson(
                                    homeworkList!![position].getNot_support_homework_link_param()
                                )
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        MiddleTypeJumpManager.startByType(
                            activity, 0,
                            keyParams
                        )
                    }
                }
            }
        }
    }

    /**
     * Reuses the homework screen for a report: the report id is passed under the homework id key,
     * with an empty which_go_api.
     */
    private fun openExamReport(item: MiddleHomeworkInfo.ExamReportBean) {
        val intent = Intent(activity, MiddleHomeworkActivity::class.java)
        intent.putExtra("key_homework_id", item.getReport_id())
        intent.putExtra("key_subject_id", item.getSubject_id())
        intent.putExtra("which_go_api", "")
        startActivity(intent)
    }

    /**
     * Event 3001 triggers only a homework list reload, not the header or banner.
     */
    override fun onHandleEvent(eventMessage: EventCenterManager.EventMessage) {
        when (eventMessage.mEvent) {
            3001 -> requestHomeworkList()
        }
    }

    /**
     * Passes id, subject, card variety, support flag and fallback link. The caller sends only
     * supported cards here.
     */
    private fun openHomeworkActivity(item: MiddleHomeworkInfo.HomeworkBean) {
        val intent = Intent(activity, MiddleHomeworkActivity::class.java)
        intent.putExtra("key_homework_id", item.getHomework_id())
        intent.putExtra("key_subject_id", item.getSubject_id())
        intent.putExtra("which_go_api", item.getHomework_card_variety())
        intent.putExtra(
            "support_flag",
            item.getHomework_card_support_flag()
        )
        intent.putExtra(
            "support_homework_link",
            item.getNot_support_homework_link()
        )
        startActivity(intent)
    }

    /**
     * Starts the homework through the ssz service using its type number and homework id. A null
     * item does nothing.
     */
    private fun openSszHomework(item: MiddleHomeworkInfo.HomeworkBean?) {
        if (item != null) {
            sszService.startHomework(activity, item.getHomework_type_no(), item.getHomework_id())
        }
    }

    /**
     * Follows the same adapter pattern as the homework list: created once on the first non-empty
     * list, then updated in place.
     */
    @SuppressLint("ResourceAsColor") private fun showOrRefreshTestReportRecView() {
        if (testReportAdapter != null) {
            testReportAdapter!!.setReportList(examReportList)
            testReportAdapter!!.notifyDataSetChanged()
        } else {
            if (examReportList!!.size > 0) {
                testReportAdapter = MiddleTestReportListAdapter(examReportList!!, mContext)
                rcTestReport.setAdapter(testReportAdapter)
                testReportAdapter!!.setItemClickListener { position ->
                    StudentStatisticsManager.onEventInfo(
                        "m_7G42R7iF",
                        "C_Home_Home_Report_Click",
                        arrayOf(examReportList!!.get(position).getSubject_name(), examReportList!!.get(position).getReport_id())
                    )
                    // Supported reports with a report URL jump with type 0 to that URL plus the
                    // report data as JSON. Supported reports without a URL open
                    // MiddleHomeworkActivity. Unsupported reports use the fallback link and its
                    // parameters.
                    if ((examReportList!!.get(position)).isHomework_card_support_flag()) {
                        if (!Utils.isStringEmpty((examReportList!!.get(position)).getReport_url())) {
                            val keyParams = HashMap<String, Any>()
                            if (!Utils.isStringEmpty((examReportList!!.get(
                                    position
                                )).getReport_url())
                            ) {
                                keyParams["load_url"] = (examReportList!!.get(
                                    position
                                )).getReport_url()
                            }
                            if (examReportList!!.get(position).getReport_data() != null) {
                                try {
                                    keyParams["key_params"] =
                                        GsonUtils.getGson().toJson(examReportList!!.get(position).getReport_data())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                            MiddleTypeJumpManager.startByType(
                                activity,
                                0, keyParams
                            )
                        } else {
                            openExamReport(examReportList!!.get(position))
                        }
                    } else {
                        val keyParams = HashMap<String, Any>()
                        if (!Utils.isStringEmpty(examReportList!!.get(position).getNot_support_homework_link())) {
                            keyParams["load_url"] = (examReportList!!.get(
                                position
                            )).getNot_support_homework_link()
                        }
                        if (examReportList!!.get(position).getNot_support_homework_link_param() != null) {
                            try {
                                keyParams["key_params"] =
                                    GsonUtils.getGson().toJson(examReportList!!.get(position).getNot_support_homework_link_param())
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }

                        }
                        MiddleTypeJumpManager.startByType(
                            activity, 0,
                            keyParams
                        )
                    }
                }
            }
        }
    }

    /**
     * Only the first permission and the first grant result are checked. Any result that is not a
     * granted CAMERA permission for request 105 shows the toast.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array returns before indexing, so permissions[0] and
        // grantResults[0] are not read in that case.
        if (permissions.size == 0) return

        if (requestCode == 105
            && Utils.isStringEquals(permissions[0], Manifest.permission.CAMERA)
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openScanner()
        } else {
            StudentToast.getCustomToastDefault("请先给示例应用相机权限！").show()
        }
    }

    /**
     * Records the scan event and opens MiddleCaptureActivity. Both callers reach this only after
     * the camera check passes.
     */
    private fun openScanner() {
        StudentStatisticsManager.onEvent(
            "m_7G42R7iF",
            "C_Home_Home_Scan_Click"
        )
        startActivity(Intent(activity, MiddleCaptureActivity::class.java))
    }

    /**
     * The event and notification ids here must match those removed in unregisterEvents and those
     * handled in onHandleEvent and onHandleNotification.
     */
    private fun registerEvents() {
        EventCenterManager.addEventListener(3001, this)
        EventNotificationManager.addNotificationListener(4001, this)
    }

    private fun unregisterEvents() {
        EventCenterManager.removeEventListener(3001, this)
        EventNotificationManager.removeNotificationListener(4001, this)
    }

    /**
     * Sets a listener on the CommonServerResponseManager singleton. It runs only while an activity
     * is attached, posts the error view update to the UI thread, and saves the URL right away for
     * onErrorAction.
     */
    private fun registerServerListener() {
        CommonServerResponseManager.getInstance()
            .setResponseServerListener(object : CommonServerResponseManager.ResponseServerListener {
                override fun onResponse(isShowError: Boolean, message: String, url: String) {
                    if (activity != null) {
                        activity!!.runOnUiThread(object : Runnable {
                            override fun run() {
                                mCommonServerErrorView.showError(isShowError, message)
                            }
                        })
                        this@LearnFragmentKT.shareUrl = url
                    }
                }
            })
    }

    /**
     * Opens shareUrl with ACTION_VIEW when it has been set. With an empty value, the action does
     * nothing.
     */
    override fun onErrorAction() {
        if (!Utils.isStringEmpty(shareUrl)) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl))
            startActivity(intent)
        }
    }

    /**
     * Builds the report papers path with the current session key as a query parameter, then
     * prefixes the host for the test server, the staging server, or otherwise production.
     */
    private fun buildReportUrl(): String {
        var url = "/student/report/papers"
        url += "?session_key=" + MiddleLocalDataManager.getSessionKey()
        if (StudentConfig.isTestServer()) {
            url = "https://test.school.example" + url
        }else if (StudentConfig.isStagingServer()) {
            url = "https://staging.school.example" + url
        } else {
            url = "https://school.example" + url
        }
        return url;
    }
}
