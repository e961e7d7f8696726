/*
 * Runs the student home screen as the view side of HomeContract. onCreateView creates and starts
 * HomePresenter, and onViewCreated binds views, wires pull-to-refresh and registers for app
 * events. Each refresh calls loadData, which asks the presenter for homework, header, banner,
 * user, unread-message and learning-list data. The presenter answers through the show and set
 * callbacks, which fill adapters, the banner, the header row and the diamond grid, and may open
 * one-time guide popups or invitation and award dialogs. Clicks lead to YQRouter, TypeJumpManager,
 * web views or activities started for a result, and analytics are reported along the way.
 * Lifecycle methods pause the banner, drop dialogs, cancel the delayed report and release the
 * presenter.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Vellavio.mobile.homework.library.service.ISszService
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.Vellavio.mobile.homework.library.view.CommonServerErrorView
import com.Vellavio.mobile.homework.library.view.YQGuideView
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.MiddleHomeworkActivity
import com.Vellavio.mobile.homework.middle.activity.MiddlePracticeListActivity
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity
import com.Vellavio.mobile.homework.middle.adapter.MiddleKingkongAreaListAdapter
import com.Vellavio.mobile.homework.middle.adapter.homeworklist.MainMultipleItem
import com.Vellavio.mobile.homework.middle.adapter.homeworklist.MiddleClassmatesLearnListAdapter
import com.Vellavio.mobile.homework.middle.adapter.homeworklist.MiddleCurrentLearnListAdapter
import com.Vellavio.mobile.homework.middle.adapter.homeworklist.MiddleHomeworkListAdapter
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData
import com.Vellavio.mobile.homework.middle.bean.MiddleAwardResultData
import com.Vellavio.mobile.homework.middle.bean.MiddleBannerInfo
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData
import com.Vellavio.mobile.homework.middle.bean.MiddleClassmatesLearnList
import com.Vellavio.mobile.homework.middle.bean.MiddleCurrentLearnList
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList
import com.Vellavio.mobile.homework.middle.bean.MiddleInvitationResultData
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute
import com.Vellavio.mobile.homework.middle.constant.DialogType
import com.Vellavio.mobile.homework.middle.constant.DiamonDataType
import com.Vellavio.mobile.homework.middle.manager.FullFillingDialogManager
import com.Vellavio.mobile.homework.middle.manager.TypeJumpManager
import com.Vellavio.mobile.homework.middle.mvp.contract.HomeContract
import com.Vellavio.mobile.homework.middle.mvp.presenter.HomePresenter
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils
import com.Vellavio.mobile.homework.middle.util.ScreenUtil
import com.Vellavio.mobile.homework.middle.util.ScreenUtil.dp2px
import com.Vellavio.mobile.homework.middle.view.CustomErrorView
import com.Vellavio.mobile.homework.middle.view.MiddleDialog
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener
import com.Vellavio.mobile.homework.middle.view.RecyclerViewSpacesItemDecoration
import com.Vellavio.mobile.homework.middle.view.TextAdvertising
import com.Vellavio.mobile.homework.middle.view.banner.ConvenientBanner
import com.Vellavio.mobile.homework.middle.view.banner.NetworkImageHolderView
import com.Vellavio.mobile.homework.middle.view.banner.ScalePageTransFormer
import com.Vellavio.mobile.homework.middle.view.banner.holder.CBViewHolderCreator
import com.Vellavio.mobile.homework.middle.view.banner.holder.Holder
import com.Vellavio.mobile.homework.middle.view.banner.listener.OnItemClickListener
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity
import com.Vellavio.mobile.homework.middle.zxing.activity.MiddleQRCodeScanActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sybelio.immersivebar.StatusBarUtil.getStatusBarHeight
import com.sybelio.immersivebar.StatusBarUtil.setStatusBarView
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.library.router.YQRouter
import com.sybelio.library.views.AutoDownloadImgView
import com.sybelio.logger.YrLogger
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventNotificationManager
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.PermissionUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils.dip2px
import com.sybelio.utils.Utils.isStringContains
import com.sybelio.utils.Utils.isStringEmpty
import com.sybelio.utils.Utils.isStringEquals
import com.sybelio.view.toast.YQZYToast

import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Besides HomeContract.View, the class listens to the event center, event notifications, outside
 * pull-to-refresh requests and the server-error banner. registerListeners, initView and
 * onCreateView hook all of these up.
 */
class HomeFragmentKT : Fragment(), HomeContract.View, EventNotificationManager.OnHandleNotificationListener
    , EventCenterManager.OnHandleEventListener, MiddlePullToRefreshListener, CommonServerErrorView.CommonServerErrorActionListener {
    private lateinit var rootView: View
    private lateinit var errorView: CustomErrorView
    private lateinit var avatar: ImageView
    var yqGuideView: YQGuideView? = null
    private lateinit var headWear: ImageView
    private lateinit var realName: TextView
    private lateinit var integral: TextView
    private lateinit var headGroupView: LinearLayout
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var scrollView: NestedScrollView
    private lateinit var banner: ConvenientBanner<String>
    private lateinit var commonServerErrorView: CommonServerErrorView
    private lateinit var rewardTips: View
    private lateinit var checkInRewardIcon: ImageView
    private lateinit var checkInRewardDescribe: TextView
    private lateinit var soybeanText: TextView
    private lateinit var kingkongAreaLayout: LinearLayout
    private lateinit var kingkongAreaRecycler: RecyclerView
    private lateinit var indicatorSeekBar: SeekBar
    private lateinit var homeWorkRecycler: RecyclerView
    private lateinit var currentLearnTitle: TextView
    private lateinit var currentLearnRecycler: RecyclerView
    private lateinit var classmatesLearnTitle: TextView
    private lateinit var classmatesLearnRecycler: RecyclerView
    private lateinit var titleBar: RelativeLayout
    private lateinit var gradientView: View
    private lateinit var textAdvertising: TextAdvertising
    // The three list adapters are created the first time non-empty data arrives, and later calls
    // reuse them through setNewData.
    private var homeworkListAdapter: MiddleHomeworkListAdapter? = null
    private var currentLearnListAdapter: MiddleCurrentLearnListAdapter? = null
    private var classmatesLearnListAdapter: MiddleClassmatesLearnListAdapter? = null
    var mPresenter: HomeContract.Presenter? = null
    // setErrorView sets this URL, and goShowErrorInfo opens it in a browser intent.
    private var errorUrl: String? = null
    // This is the last homework group list the presenter delivered. startHomeworkItem rebuilds the
    // displayed rows from it to find the row behind a click position.
    private var homeworkList: List<MiddleHomeworkList>? = null
    private var currentLearnList: List<MiddleCurrentLearnList.Homework>? = null
    private var classmatesLearnList: List<MiddleClassmatesLearnList.Homework>? = null
    // While true, buildHomeworkItems shows at most three homeworks plus a "view all" row. The type
    // 4 row in startHomeworkItem sets it to false, and no line shown here sets it back.
    private var limitHomework = true
    var popupView: View? = null
    var popupWindow: PopupWindow? = null
    private var titleBarHeight = 0
    // This is the unread mark of the type 11 header button. hotText keeps the last value from
    // notification 4001, so a rebuilt header row can show it again right away.
    private var hotMarkView: TextView? = null
    private var hotText = ""
    // showSymbolPlanGudieView fills this. Read it only after isDiamondButtonsInitialzed returns
    // true, because a lateinit read before then throws.
    private lateinit var diamondButtons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>
    // This comes from the header info in showHeadView and is opened when the integral area is
    // tapped.
    private var headerImgLink: String? = null
    // Only event 3006 in onHandleEvent assigns this, and the check-in button reads it.
    private lateinit var checkInReward: MiddleCheckInRewardData
    private var checkInRewardListener: MiddleCheckInRewardByLearnListener? = null
    // Each dialog is built only while its reference is null. onPause dismisses and clears both, so
    // the next popup load can build them again.
    private var invitationDialog: MiddleNormalDialog? = null
    private var awardDialog: MiddleNormalDialog? = null
    // This holds the hosting activity, captured in onCreateView. The property hides Fragment's
    // context property, so the explicit getContext() calls below still go to the Fragment method.
    private lateinit var context: Context
    private val logger = YrLogger("HomeFragmentKT")
    // These counts are set when the lists render and are read by the delayed exposure report in
    // loadData.
    private var homeworkSize = 0
    private var currentLearnSize = 0
    private var classmatesLearnSize = 0
    // This stays true until the first loadData call. onResume skips its reload while it is true,
    // because the automatic refresh in initRefresh does the first load.
    private var firstRefresh = true
    // This handler carries the 25-second exposure report, and onDestroy removes everything posted
    // to it.
    private val handler = Handler()
    // The host implements this and is told "learn" each time the check-in reward button is tapped.
    interface MiddleCheckInRewardByLearnListener {
        fun checkInRewardByLearn(from: String)
    }

    companion object {
        /**
         * This is the tag for the Log calls in the lifecycle methods.
         */
        val TAG: String = HomeFragmentKT::class.java.simpleName
    }

    // The homework list sits inside the NestedScrollView. Turning nested scrolling off lets the
    // outer scroll view move the whole page instead of the list scrolling by itself.
    private fun initHomeworkRecycler() {
        homeWorkRecycler.setHasFixedSize(true)
        homeWorkRecycler.isNestedScrollingEnabled = false
        homeWorkRecycler.layoutManager = object : LinearLayoutManager(context) {

        }
    }

    // This sets up the same non-nested list, laid out horizontally.
    private fun initCurrentLearnRecycler() {
        currentLearnRecycler.setHasFixedSize(true)
        currentLearnRecycler.isNestedScrollingEnabled = false
        currentLearnRecycler.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {

        }
    }

    // This sets up the classmates list with a vertical, non-nested layout.
    private fun initClassmatesRecycler() {
        classmatesLearnRecycler.setHasFixedSize(true)
        classmatesLearnRecycler.isNestedScrollingEnabled = false
        classmatesLearnRecycler.layoutManager = object : LinearLayoutManager(context) {

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // activity!! throws if the fragment is not attached. The stored activity serves adapters,
        // image loading and layout inflation.
        context = activity!!
        rootView = inflater.inflate(R.layout.middle_fragment_home, null)
        // The presenter is created and started here, before onViewCreated binds the lateinit
        // views. Presenter callbacks that touch views depend on arriving after that binding.
        mPresenter = HomePresenter(this)
        mPresenter!!.start()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first, because initData reads kingkongAreaRecycler and the listeners
        // need the bound views.
        initView()
        initData()
        registerListeners()
        StudentStatisticsManager.onEventInfo("m_GLRfsgJy", "C_Home_Home_NavigatButton_Click", "learn")
    }

    private fun initRefresh() {
        // This starts the refresh animation. The listener registered next calls loadData for this
        // refresh and for every later pull.
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            loadData()
            // The header closes 2000 ms after the pull whether or not the loads have finished.
            // finishRefresh() from the presenter can close it sooner.
            smartRefreshLayout.finishRefresh(2000)
        }
    }

    // This binds every lateinit view and attaches click and scroll handlers. It ends by setting up
    // the three recyclers and then the refresh, so loads started by the refresh find the lists
    // ready.
    private fun initView() {
        errorView = rootView.findViewById<View>(R.id.cev_middle_home_error_view) as CustomErrorView
        avatar = rootView.findViewById<View>(R.id.middle_iv_avatar) as ImageView
        headWear = rootView.findViewById<View>(R.id.middle_iv_headwear) as ImageView
        realName = rootView.findViewById<View>(R.id.middle_tv_real_name) as TextView
        integral = rootView.findViewById<View>(R.id.middle_tv_integral) as TextView
        headGroupView = rootView.findViewById<View>(R.id.middle_header_group) as LinearLayout
        smartRefreshLayout = rootView.findViewById<View>(R.id.smart_refresh) as SmartRefreshLayout
        smartRefreshLayout.setEnableOverScrollDrag(true)
        smartRefreshLayout.setDisableContentWhenLoading(true) //是否在加载的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenRefresh(true) //是否在刷新的时候禁止列表的操作
        scrollView = rootView.findViewById(R.id.sv_content)
        // The value is a 56 dp bar plus the status bar. For example, at density 3 with a 72 px
        // status bar it gives 168 + 72 = 240 px.
        titleBarHeight = dip2px(56f) + getStatusBarHeight(activity)
        titleBar = rootView.findViewById(R.id.middle_rl_titlebar)
        setStatusBarView(activity, requireView().findViewById(R.id.v_middle_home_header))
        kingkongAreaLayout = requireView().findViewById(R.id.ll_kingkongarea)
        kingkongAreaRecycler = requireView().findViewById(R.id.rv_kingkongarea)
        indicatorSeekBar = requireView().findViewById(R.id.sb_indicator)
        homeWorkRecycler = requireView().findViewById(R.id.middle_rcv_homework)
        currentLearnTitle = requireView().findViewById(R.id.middle_tv_current_learn_title)
        currentLearnRecycler = requireView().findViewById(R.id.middle_rcv_current_learn)
        classmatesLearnTitle = requireView().findViewById(R.id.middle_tv_classmates_learn_title)
        classmatesLearnRecycler = requireView().findViewById(R.id.middle_rcv_classmates_learn)
        gradientView = requireView().findViewById(R.id.v_middle_home_header_gradient)
        // This is an unchecked cast. The banner is later filled with URL strings in
        // setBannerInfos.
        banner = rootView.findViewById<View>(R.id.middle_banner_layout) as ConvenientBanner<String>
        commonServerErrorView = rootView.findViewById<View>(R.id.middle_common_server_head_error_view) as CommonServerErrorView
        // Retry and detail actions from the server-error banner come back to this fragment, for
        // example goShowErrorInfo.
        commonServerErrorView.setmListener(this)
        rewardTips = rootView.findViewById(R.id.reward_tips)
        checkInRewardIcon = rootView.findViewById<View>(R.id.iv_calendar_check_in_reward) as ImageView
        checkInRewardDescribe = rootView.findViewById<View>(R.id.tv_check_in_reward_describe) as TextView
        soybeanText = rootView.findViewById<View>(R.id.tv_soybean_num) as TextView
        val btnCheckReward = rootView.findViewById<View>(R.id.btn_check_reward) as LinearLayout
        // When today's check-in is already done, the stored checked message is shown. The host
        // listener is called either way.
        btnCheckReward.setOnClickListener {
            if (checkInReward.isStatus) {
                showToast(checkInReward.checked_msg)
            }
            checkInRewardListener?.checkInRewardByLearn("learn")
        }
        // The integral count uses a font loaded from the app assets.
        integral.typeface = Typeface.createFromAsset(getContext()?.assets, "17DIN-Bold.ttf")
        val layout_integral_area: View = requireView().findViewById(R.id.middle_v_integral_area)
        // Tapping the integral area reports the click and opens headerImgLink through
        // MiddleToolUtils.
        layout_integral_area.setOnClickListener { v: View? ->
            SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("顶部区域", "学豆")
            MiddleToolUtils.linkUrlHostIsRouter(activity, headerImgLink)
        }
        // Tapping the avatar opens the user info screen.
        avatar.setOnClickListener {
            SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("顶部区域", "头像")
            val intent = Intent(activity, MiddleUserInfoActivity::class.java)
            startActivity(intent)
        }
        // This listener does two things: it hides the one-time bottom guide after enough scrolling
        // and shows the header gradient whenever the page is off the top.
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener {
            // 底部引导显示期间累计的滚动距离
            var distance = 0

            override fun onScrollChange(v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                // The tip view is looked up on each scroll event instead of being held in a field.
                val tipView = requireView().findViewById<TextView>(R.id.tv_middle_home_bottom_bie_guide)
                if(tipView.visibility == View.VISIBLE){
                    // The signed delta is added, so scrolling up subtracts. For example, down 100
                    // then down 60 gives 160 and hides the tip; down 100, up 40, down 80 gives 140
                    // and keeps it.
                    distance += scrollY-oldScrollY
                    if(distance > 150){
                        val tipView = requireView().findViewById<TextView>(R.id.tv_middle_home_bottom_bie_guide)
                        tipView.visibility = View.GONE
                    }
                }
                // The gradient shows only when the page has scrolled away from the top.
                if (scrollView.scrollY == 0) {
                    gradientView.visibility = View.GONE
                } else {
                    gradientView.visibility = View.VISIBLE
                }
            }
        })
        textAdvertising = requireView().findViewById(R.id.tad_middle_text_advertising)
        // Nested scrolling is left to the NestedScrollView inside the refresh layout.
        smartRefreshLayout.setEnableNestedScroll(false)
        initHomeworkRecycler()
        initCurrentLearnRecycler()
        initClassmatesRecycler()
        initRefresh()
    }

    // This asks for server status and the invitation popup. The diamond item spacing is added only
    // if diamond data arrived before this point.
    private fun initData() {
        mPresenter?.initRequestServerStatus()
        // When diamondButtons is not yet set, no spacing decoration is added here, and
        // setupKingkongArea does not add one later.
        if (isDiamondButtonsInitialzed()) {
            val spacesItemDecoration = RecyclerViewSpacesItemDecoration(18, 0, 19, 0)
            kingkongAreaRecycler.addItemDecoration(spacesItemDecoration)
        }
        mPresenter?.loadInvitationPopupData()
    }

    // The event center delivers 3001 and 3006 to onHandleEvent, and notification 4001 goes to
    // onHandleNotification. unregisterListeners removes the same three in onDestroy.
    private fun registerListeners() {
        EventCenterManager.addEventListener(3001, this)
        EventNotificationManager.addNotificationListener(
            4001,
            this
        )
        EventCenterManager.addEventListener(3006, this)
    }

    private fun unregisterListeners() {
        EventCenterManager.deleteEventListener(3001, this)
        EventNotificationManager.deleteNotificationListener(
            4001,
            this
        )
        EventCenterManager.deleteEventListener(
            3006,
            this
        )
    }

    // This is true while the activity exists and is not finishing. From API 17 on, a destroyed
    // activity also counts as not alive.
    private val isAlive: Boolean
        get() {
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices
            // check only isFinishing.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                activity != null && !activity!!.isFinishing && !activity!!.isDestroyed
            } else {
                activity != null && !activity!!.isFinishing
            }
        }
    // These fields are filled by showInvitationPopupDialog and read by its dialog callbacks.
    private var memberList: List<String>? = null
    private var teamMemberText: String? = null
    private var teamName: String? = null
    private var inviter: String? = null
    private var agreePath: String? = null
    private var refusePath: String? = null
    // This is reset to empty for each invitation and stays empty when the member list is empty.
    private var memberNames: String? = ""
    private var coverUrl: String? = null
    private var rewardComment: String? = null
    private var dialog: Dialog? = null
    // Listeners are removed first, so no event reaches the fragment while it is being torn down.
    override fun onDestroy() {
        unregisterListeners()
        Log.e(TAG, "onDestroy")
        popupWindow = null
        // This drops the pending 25-second exposure report if it has not run yet.
        handler.removeCallbacksAndMessages(null)
        // After the presenter is told to clean up, it is set to null, so later mPresenter?. calls
        // do nothing.
        if (mPresenter != null) {
            mPresenter!!.onDestroy()
            mPresenter = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Automatic page turning stops while the screen is not visible, and onResume starts it
        // again.
        banner.stopTurning()
        // The dialogs are dismissed and their references dropped here. The show methods create a
        // new dialog only while their reference is null.
        invitationDialog?.dismiss()
        awardDialog?.dismiss()
        invitationDialog = null
        awardDialog = null
        Log.e(TAG, "onPause")
    }

    override fun onResume() {
        super.onResume()
        // The banner restarts automatic turning, with 3000 passed as the turning interval.
        banner.startTurning(3000)
        Log.e(TAG, "onResume")
        // Once the first refresh has happened, every return to the screen reloads all sections.
        if (!firstRefresh) {
            loadData()
        }
        // Dialogs are normally null here after onPause. This dismisses any that were built between
        // pause and resume, so the popup loads below do not stack a second copy.
        if (invitationDialog != null) {
            invitationDialog!!.dismiss()
        }
        if (awardDialog != null) {
            awardDialog!!.dismiss()
        }
        // The popup data is asked for again, so an invitation or award still pending is shown
        // after the return.
        mPresenter?.loadInvitationPopupData()
        mPresenter?.loadAwardPopupData()
    }

    override fun dismissDialog() {
    }

    override fun setPresenter(presenter: HomeContract.Presenter?) {
        //presenter 在 onCreateView 中创建
    }

    // This is true when the fragment is detached or its activity is finishing or destroyed.
    override fun isUnReady(): Boolean {
        return !isAdded || !isAlive
    }

    // An empty or null errorUrl does nothing. Otherwise the URL opens with a plain VIEW intent.
    override fun goShowErrorInfo() {
        if (!isStringEmpty(errorUrl)) {
            startActivity(Intent("android.intent.action.VIEW", Uri.parse(errorUrl)))
        }
    }

    // This stores the list and shows its rows. With an adapter already present, only the data and
    // click listener are replaced, and the method returns before the visibility and guide steps.
    @SuppressLint("ResourceAsColor")
    override fun showHomeworkView(homeworkList: List<MiddleHomeworkList>) {
        this.homeworkList = homeworkList
        if (homeworkListAdapter != null) {
            homeworkListAdapter!!.setNewData(buildHomeworkItems(homeworkList))
            homeworkListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                startHomeworkItem(view, position)
            }
            return
        }
        // With no adapter yet and an empty list, no adapter is attached, but the recycler and
        // title are still made visible.
        if (homeworkList.isNotEmpty()) {
            val datas: List<MainMultipleItem> = buildHomeworkItems(homeworkList)
            // The cast holds because buildHomeworkItems returns an ArrayList or a subList view of
            // one, and both are mutable.
            homeworkListAdapter = MiddleHomeworkListAdapter(context, datas as MutableList<MainMultipleItem>)
            homeWorkRecycler.adapter = homeworkListAdapter
            homeworkListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                startHomeworkItem(view, position)
            }
        }
        homeWorkRecycler.visibility = View.VISIBLE
        val title: TextView = requireView().findViewById(R.id.middle_tv_homework_title)
        title.visibility = View.VISIBLE
        // The first homework render may trigger the one-time bottom and top guides.
        showBottomBieGuide()
    }

    // This always replaces the adapter with a new one holding a single type 3 empty-state row,
    // then shows the list, title and guides.
    override fun showHomeworkEmptyView(isEmpty: Boolean, errorCodeMessage: String?) {
        // A zero here makes the delayed exposure report count no homework.
        homeworkSize = 0
        val datas: MutableList<MainMultipleItem> = ArrayList()
        datas.add(MainMultipleItem(3, true))
        homeworkListAdapter = MiddleHomeworkListAdapter(context, datas)
        homeworkListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
            startHomeworkItem(view, position)
        }
        homeWorkRecycler.adapter = homeworkListAdapter
        homeWorkRecycler.visibility = View.VISIBLE
        val title: TextView = requireView().findViewById(R.id.middle_tv_homework_title)
        title.visibility = View.VISIBLE
        showBottomBieGuide()
    }

    // The banner height keeps a 345:72 ratio of the screen width minus 30 dp. For example, a 1080
    // px screen at density 3 gives (1080 − 90) × 72 / 345 ≈ 206 px.
    override fun setBannerInfos(urls: List<String>, bannerInfos: List<MiddleBannerInfo>) {
        val layoutParams: ViewGroup.LayoutParams = banner.layoutParams
        layoutParams.height = ((ScreenUtil.getScreenW(context) - dip2px(30f)) * 72.toDouble() / 345).toInt()
        banner.layoutParams = layoutParams
        banner.visibility = View.VISIBLE
        banner.setPointViewVisible(true)
        // A single banner shows no page dots and does not loop. Two or more banners show dots and
        // loop.
        if (bannerInfos.size == 1) {
            banner.setPointViewVisible(false)
            banner.setCanLoop(false)
        } else {
            banner.setPointViewVisible(true)
            banner.setCanLoop(true)
        }
        banner.setPages(object : CBViewHolderCreator<Holder<*>> {
            override fun createHolder(): Holder<*> {
                return NetworkImageHolderView()
            }
        }, urls, -1)
            .setPageIndicator(intArrayOf(R.drawable.middle_icon_page_indicator, R.drawable.middle_icon_page_indicator_focused))
            .setOnItemClickListener(object : OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The click position indexes bannerInfos, so urls and bannerInfos must be in
                    // the same order and of the same length.
                    val bannerInfo = bannerInfos[position]
                    onBannerClick(bannerInfo)
                    StudentStatisticsManager.onEventInfo(
                        "m_7G42R7iF",
                        "C_Home_Home_Advert_Click",
                        bannerInfo.adUrl)
                    // The advert click report uses a 1-based position, so the first banner is
                    // reported as 1.
                    SensorsDataAPIManager.getInstance().reportAdvertClick(
                        position + 1, bannerInfo.adUrl)
                    SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("banner", "banner")
                    SensorsDataAPIManager.getInstance()
                        .onlineStudent_Homepage_AdvClick("banner", bannerInfo.adId)
                }
            })
            .setPagesMargin(dip2px(0f), dip2px(15f))
            .setPageTransformer(ScalePageTransFormer())
    }

    // URLs containing the "a17middlestudent" marker go straight to YQRouter. Other banners go to
    // TypeJumpManager with their type, and the URL is passed as load_url when present.
    private fun onBannerClick(bannerInfo: MiddleBannerInfo) {
        if (isStringContains(bannerInfo.adUrl, "a17middlestudent")) {
            YQRouter.getIntance().build(bannerInfo.adUrl).navigation(getContext())
        } else {
            val params = HashMap<String, Any>()
            if (!isStringEmpty(bannerInfo.adUrl)) {
                params["load_url"] = bannerInfo.adUrl
            }
            TypeJumpManager.jumpPageByTpye(getContext(), bannerInfo.type, params)
        }
    }

    override fun showToast(message: String?) {
        YQZYToast.getCustomToast(message).show()
    }

    override fun showToast(resId: Int) {
        YQZYToast.getCustomToast(resId).show()
    }

    // No loading dialog is shown on this screen.
    override fun showLoadingDialog() {}
    // This closes the pull header right away instead of waiting for the 2000 ms delay set in
    // initRefresh.
    override fun finishRefresh() {
        smartRefreshLayout.finishRefresh()
    }

    // The error view shows two buttons. The first opens system settings, and the trailing lambda,
    // the second button, calls loadData again.
    override fun showNetErrorView() {
        errorView.visibility = View.VISIBLE
        errorView.setDoubleBtnText("网络设置", "重新加载")
        errorView.setHint("您的网络开小差啦～")
        errorView.setImgIcon(R.drawable.middle_common_error_view_bg)
        errorView.setDoubleBtnOnClickListen(View.OnClickListener {
            val intent = Intent("android.settings.SETTINGS")
            activity?.startActivity(intent)
        }
        ) { loadData() }
        // The 70 dp top padding pushes the error content below the header.
        errorView.setPadding(0, dp2px(getContext(), 70f), 0, 0)
        errorView.showView()
    }

    override fun hideNetErrorView() {
        errorView.hide()
    }

    // The banner update runs on the UI thread, because this callback can arrive from elsewhere.
    // errorUrl is stored for goShowErrorInfo.
    override fun setErrorView(b: Boolean, message: String, url: String) {
        if (activity != null) {
            activity?.runOnUiThread{commonServerErrorView.setLayoutShow(b, message)
            }
            errorUrl = url
        }
    }

    // A non-empty list replaces the text adverts, and an empty list hides the strip.
    override fun showTopLines(ads: List<MiddleBannerInfo>) {
        if (ads.isNotEmpty()) {
            textAdvertising.visibility = View.VISIBLE
            // Stopping and clearing first means repeated calls replace the adverts instead of
            // adding to them.
            textAdvertising.stopTurning()
            textAdvertising.clear()
            for (info in ads) {
                textAdvertising.addTextAdvertising(info.title, info)
            }
            // Each advert is tagged with its MiddleBannerInfo, so a click routes the same way a
            // banner click does.
            textAdvertising.setOnAdClickListener { v, tag ->
                if (tag is MiddleBannerInfo) {
                    onBannerClick(tag)
                }
                SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("文字广告", "文字广告")
            }
            // The text flips every 3000 ms.
            textAdvertising.setFlipInterval(3000)
            textAdvertising.startTurning()
        } else {
            textAdvertising.visibility = View.GONE
        }
    }

    // This fills the avatar, headwear, greeting and integral from UserInfoData, then rebuilds the
    // header buttons and the diamond grid from the response. Nothing happens if the activity is
    // gone.
    override fun showHeadView(data: MiddleLearnInfoResponseData) {
        if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
            val userInfoItem = UserInfoData.getInstance().userInfoItem
            if (userInfoItem != null && !activity!!.isFinishing) {
                ImageLoader.with(context)
                    .asCircle()
                    .url(userInfoItem.avatar_url)
                    .placeHolder(R.drawable.middle_icon_avatar)
                    .error(R.drawable.middle_icon_avatar)
                    .into(avatar)
                // The headwear view is INVISIBLE rather than GONE, so the avatar keeps its
                // position when there is no headwear.
                if (!isStringEmpty(userInfoItem.headWear)) {
                    headWear.visibility = View.VISIBLE
                    ImageLoader.with(context)
                        .url(userInfoItem.headWear)
                        .into(headWear)
                } else {
                    headWear.visibility = View.INVISIBLE
                }
                realName.text = buildGreeting(userInfoItem.real_name)
                integral.text = userInfoItem.integral.toString()
            }
            val headerInfo = data.learnHearData
            // A null header info leaves the header link, buttons and diamonds as they were.
            headerInfo?.let{ headerInfo ->
                headerImgLink = headerInfo.header_img_link
                val headButtons = headerInfo.head_buttons
                headButtons?.let { headButtons ->
                    if (headButtons.isNotEmpty()) {
                        addHeadButtons(headButtons)
                    }
                }
                val diamonds = headerInfo.diamond_buttons
                diamonds?.let { diamonds ->
                    if (diamonds.isNotEmpty()) {
                        setupKingkongArea(diamonds)
                    }
                }

            }
        }
    }

    // A null or empty list clears the adapter, hides the section and sets the count to 0.
    // Otherwise the section shows, and the adapter is reused or created once with its click
    // handler.
    override fun showCurrentLearnView(data: List<MiddleCurrentLearnList.Homework>?) {
        this.currentLearnList = data
        if (data == null || data.isEmpty()) {
            currentLearnListAdapter?.setNewData(this.currentLearnList)
            currentLearnTitle.visibility = View.GONE
            currentLearnRecycler.visibility = View.GONE
            currentLearnSize = 0
        } else {
            currentLearnSize = this.currentLearnList!!.size
            currentLearnTitle.visibility = View.VISIBLE
            currentLearnRecycler.visibility = View.VISIBLE
            if (currentLearnListAdapter != null) {
                currentLearnListAdapter?.setNewData(this.currentLearnList)
                return
            }
            // The cast needs the presenter to deliver a mutable list instance.
            currentLearnListAdapter = MiddleCurrentLearnListAdapter(context, this.currentLearnList!! as MutableList<MiddleCurrentLearnList.Homework>)
            currentLearnRecycler.adapter = currentLearnListAdapter
            currentLearnListAdapter!!.setOnItemClickListener { adapter, view, position ->
                try {
                    val item = this.currentLearnList!![position]
                    // Items of itemType 2 are not clickable. Other items are reported, then passed
                    // to routeByUrl, which follows only router-style links.
                    if (item.itemType != 2) {
                        SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("当前在学", item.homeworkTypeName)
                        routeByUrl(item.link)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // This follows the same rules as showCurrentLearnView, except every item is clickable and the
    // adapter does not take a context.
    override fun showClassmatesLearnView(data: List<MiddleClassmatesLearnList.Homework>?) {
        this.classmatesLearnList = data
        if (data == null || data.isEmpty()) {
            classmatesLearnListAdapter?.setNewData(this.classmatesLearnList)
            classmatesLearnTitle.visibility = View.GONE
            classmatesLearnRecycler.visibility = View.GONE
            classmatesLearnSize = 0
        } else {
            classmatesLearnSize = this.classmatesLearnList!!.size
            classmatesLearnTitle.visibility = View.VISIBLE
            classmatesLearnRecycler.visibility = View.VISIBLE
            if (classmatesLearnListAdapter != null) {
                classmatesLearnListAdapter?.setNewData(this.classmatesLearnList)
                return
            }
            classmatesLearnListAdapter = MiddleClassmatesLearnListAdapter(this.classmatesLearnList!! as MutableList<MiddleClassmatesLearnList.Homework>)
            classmatesLearnRecycler.adapter = classmatesLearnListAdapter
            classmatesLearnListAdapter!!.setOnItemClickListener { adapter, view, position ->
                try {
                    SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click(
                        "同学都在学", this.classmatesLearnList!![position].homeworkTypeName
                    )
                    routeByUrl(this.classmatesLearnList!![position].link)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    // The diamonds are stored here so initData can tell whether to add item spacing.
    override fun showSymbolPlanGudieView(diamondButtons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>) {
        this.diamondButtons = diamondButtons
    }

    // This uses the lateinit isInitialized check, so it is safe to call before
    // showSymbolPlanGudieView.
    fun isDiamondButtonsInitialzed(): Boolean {
        return this::diamondButtons.isInitialized
    }
    // When the data asks for a popup, the invitation fields are copied and the member names
    // joined, and a dialog is built and shown only if none exists. The buttons open the agree and
    // refuse paths.
    override fun showInvitationPopupDialog(invitationResultData: MiddleInvitationResultData?) {
        if (invitationResultData != null) {
            if (invitationResultData.isPopup) {
                inviter = invitationResultData.inviter
                teamName = invitationResultData.team_name
                teamMemberText = activity?.getString(R.string.string_team_member)
                memberList = invitationResultData.member_list
                memberNames = ""
                coverUrl = invitationResultData.cover_url
                rewardComment = invitationResultData.reward_comment
                // The names are joined with "、" and the trailing separator is cut off. For
                // example, ["A","B"] becomes "A、B、" and then "A、B".
                if (memberList!!.isNotEmpty()) {
                    val names = StringBuilder()
                    for (name in memberList!!) {
                        names.append(name + "、")
                    }
                    memberNames = names.toString().substring(0, names.toString().length - 1)
                }
                agreePath = invitationResultData.agree_path
                refusePath = invitationResultData.refuse_path
                if (invitationDialog == null) {
                    invitationDialog = MiddleDialog.getMiddleAlertDialog(activity, "组队邀请", null, DialogFactory.DialogOnClickListener {
                        MiddleToolUtils.linkUrlHostIsRouter(activity, agreePath)
                    },
                        DialogFactory.DialogOnClickListener { MiddleToolUtils.linkUrlHostIsRouter(activity, refusePath) }, false, "果断加入", "残忍拒绝",
                        R.style.base_loading_dialog, R.layout.middle_normal_dialog_custom_invite_with_header_image, inviter,
                        teamName, teamMemberText, memberNames, coverUrl, rewardComment, DialogType.INVITATION)
                    invitationDialog!!.show()
                }
            }
        }
    }

    // This shows the top guide popup once. The persisted flag stops it on later launches, and the
    // popupWindow check stops a second popup within the same fragment instance.
    private fun showTopBieGuide(){
        //弹窗提示
        if (SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preferences_show_home_bie_guide_top",
                true
            ) && popupWindow == null ) {
            popupView = LayoutInflater.from(getContext()).inflate(R.layout.middle_home_bie_guide_top, null)
            popupWindow = PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            popupWindow!!.contentView = popupView
            popupWindow!!.setBackgroundDrawable(ColorDrawable(0))
            popupWindow!!.isClippingEnabled = true
            // The popup hangs just below the kingkong area at full width.
            popupWindow!!.showAsDropDown(kingkongAreaLayout, 0, 0)
            val mClose = popupView?.findViewById<View>(R.id.iv_middle_home_top_bie_guide_close) as ImageView?
            if (mClose != null) {
                mClose.setOnClickListener {
                    popupWindow?.dismiss()
                }
            }
            // The popup dismisses itself after 3 s if the activity is still alive.
            kingkongAreaLayout.postDelayed({
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                    if(popupWindow != null){
                        popupWindow?.dismiss()
                    }
                }
            }, 3000)
            // The flag is cleared right after showing, so the guide is not shown again even if the
            // user never sees it close.
            SharedPreferencesManager.putBoolean(
                "shared_preferences_set",
                "shared_preferences_show_home_bie_guide_top",
                false
            )
        }
    }
    // The bottom guide label shows once, guarded by its own persisted flag. showTopBieGuide runs
    // on every call and applies its own check.
    private fun showBottomBieGuide(){
        if (SharedPreferencesManager.getBoolean(
                "shared_preferences_set",
                "shared_preferences_show_home_bie_guide_bottom",
                true
            )
        ) {
            // The flag is cleared before the label shows, so a crash or quick exit still counts as
            // shown.
            SharedPreferencesManager.putBoolean(
                "shared_preferences_set",
                "shared_preferences_show_home_bie_guide_bottom",
                false
            )
            val bieGuide = requireView().findViewById<TextView>(R.id.tv_middle_home_bottom_bie_guide)
            bieGuide.visibility = View.VISIBLE

            // Tapping the label hides it and scrolls the page to the bottom.
            bieGuide.onClick {
                val bieGuide = requireView().findViewById<TextView>(R.id.tv_middle_home_bottom_bie_guide)
                bieGuide.visibility = View.GONE
                scrollView.fullScroll(View.FOCUS_DOWN)
            }
        }
        showTopBieGuide()
    }

    // When the award flag is set and no award dialog exists, this builds one with an empty title.
    // The positive button loads award integrals and opens WeChat, and the negative button does
    // nothing.
    override fun showAwardPopupDialog(awardResultData: MiddleAwardResultData?) {
        if (awardResultData != null) {
            if (awardResultData.isIs_reward) {
                if (awardDialog == null) {
                    val title = ""
                    awardDialog = MiddleDialog.getMiddleAlertDialog(activity, title, null, DialogFactory.DialogOnClickListener {
                        mPresenter?.loadAwardIntegralsData()
                        MiddleToolUtils.getWechatApi(activity!!)
                    }, DialogFactory.DialogOnClickListener {
                    }, false, "复制微信号", "",
                        R.style.base_loading_dialog, R.layout.middle_normal_dialog_custom_award_with_header_image, awardResultData.cover_url,
                        awardResultData.describe, awardResultData.wechat, awardResultData.submit_text, DialogType.AWARD)
                    awardDialog!!.show()
                }
            }
        }
    }

    // Only notification 4001 is handled, and it drives the unread mark on the type 11 header
    // button.
    override fun onHandleNotification(eventNotification: EventNotificationManager.EventNotification?) {
        if (eventNotification != null && eventNotification.mEvent == 4001) {
            // A Null status hides the mark. hotText is cleared only when a mark view exists.
            if (eventNotification.mStatus == EventNotificationManager.EventNotificationStatus.Null) {
                if (hotMarkView != null) {
                    hotMarkView?.visibility = View.GONE
                    hotText = ""
                }
            } else {
                if (eventNotification.mObject != null) {
                    // The new value is kept even when the header is not built yet, so
                    // addHeadButtons can show it later.
                    hotText = "" + eventNotification.mObject
                }
                if (hotMarkView != null) {
                    hotMarkView?.visibility = View.VISIBLE
                    hotMarkView?.text = hotText
                }
            }
        }
    }

    // Event 3001 reloads homework and both popups. Event 3006 carries check-in data that controls
    // the reward tip.
    override fun onHandleEvent(eventMessage: EventCenterManager.EventMessage) {
        val eventName = eventMessage.mEvent
        when (eventName) {
            3001 -> {
                mPresenter?.loadHomeworkInfo()
                mPresenter?.loadInvitationPopupData()
                mPresenter?.loadAwardPopupData()
            }
            3006 -> {
                // The payload must be a MiddleCheckInRewardData, and this is also where the
                // check-in button gets its data.
                checkInReward = eventMessage.mObject as MiddleCheckInRewardData
                if ("learn" == checkInReward.from) {
                    SensorsDataAPIManager.getInstance()
                        .onlineStuden_SignIn("首页", "签到", checkInReward.continuous_check_in_days)
                }
                // When check-in is not possible the tip stays hidden, whatever the status.
                if (!checkInReward.isCan_check_in) {
                    rewardTips.visibility = View.GONE
                    return
                }
                // The tip shows only when check-in is possible but not done yet. A today_reward of
                // 5 shows as "+5".
                if (!checkInReward.isStatus) {
                    checkInReward.isStatus = false
                    rewardTips.visibility = View.VISIBLE
                    ImageLoader.with(context)
                        .url(checkInReward.icon)
                        .placeHolder(R.drawable.middle_calendar_icon)
                        .into(checkInRewardIcon)
                    checkInRewardDescribe.text = checkInReward.slogan
                    soybeanText.text = "+" + checkInReward.today_reward
                } else {
                    rewardTips.visibility = View.GONE
                }
            }
        }
    }

    // Outside requests to refresh start the same automatic refresh as the initial load, and also
    // fetch static resources. Exceptions are caught and printed.
    override fun onRefresh(fromType: Int, type: Int) {
        try {
            smartRefreshLayout.autoRefresh()
            StaticResourceDataManager.staticResourceGet()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Showing the fragment starts a page-duration measurement, and hiding it reports the end under
    // this class name.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startPaperDuration()
        } else {
            stopPaperDuration()
        }
    }

    private fun startPaperDuration() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start()
    }

    private fun stopPaperDuration() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(
            HomeFragmentKT::class.java.name
            , "首页", ""
        )
    }

    // The hour picks the greeting: 5–10 morning, 11–12 noon, 13–17 afternoon, 18–23 evening, and
    // 0–4 the late-night default. For example, "A" at 14:00 becomes "A，下午好！". A null name gives an
    // empty string.
    private fun buildGreeting(userName: String?): String {
        if (userName != null) {
            val calendar = Calendar.getInstance()
            val hour = calendar[Calendar.HOUR_OF_DAY]
            var suffix: String = "夜深了"
            if (5 <= hour && 10 >= hour) {
                suffix = "早上好"
            } else if (11 <= hour && 12 >= hour) {
                suffix = "中午好"
            } else if (13 <= hour && 17 >= hour) {
                suffix = "下午好"
            } else if (18 <= hour && 23 >= hour) {
                suffix = "晚上好"
            }
            return userName + "，" + suffix + "！"
        }
        return ""
    }

    // This rebuilds the header icon row from scratch. Type 11 is the message button with the
    // unread mark, and type 10 is the scanner, which needs camera permission.
    private fun addHeadButtons(headButtons: List<MiddleLearnHeaderInfo.HeadButtonsBean>) {
        headGroupView.removeAllViews()
        // The list is walked in reverse, so the last bean becomes the first child of the row.
        for (headButtonsBean in headButtons.asReversed()) {
            val headView = LayoutInflater.from(context).inflate(R.layout.middle_learn_header_item_layout, null, false) as RelativeLayout
            val headImg = headView.findViewById<View>(R.id.middle_header_icon) as AutoDownloadImgView
            var defaultId = R.drawable.middle_person_center_icon_default
            // The type 11 view becomes the new hotMarkView, and a stored hotText is shown on it
            // right away.
            if (headButtonsBean.type == 11) {
                hotMarkView = headView.findViewById<View>(R.id.middle_header_hot) as TextView
                if (!isStringEmpty(hotText)) {
                    hotMarkView!!.text = hotText
                    hotMarkView!!.visibility = View.VISIBLE
                }
                 //消息中心
                 defaultId = R.drawable.middle_icon_mail_black
            } else if (headButtonsBean.type == 10) {
                defaultId = R.drawable.middle_icon_scan
            }
            // The hover image URL becomes load_url and the bean data becomes key_params, both for
            // TypeJumpManager.
            val params = HashMap<String, Any>()
            if (!isStringEmpty(headButtonsBean.hoverimg_url)) {
                params["load_url"] = headButtonsBean.hoverimg_url
            }
            if (headButtonsBean.data != null) {
                params["key_params"] = headButtonsBean.data.toString()
            }
            headImg.setUrl(headButtonsBean.img_url, defaultId)
            headView.setOnClickListener {
                if (headButtonsBean.type == 10) {
                    // When camera permission is already granted, the scanner opens now. Otherwise
                    // the system prompt answers in onRequestPermissionsResult with request code
                    // 105.
                    if (PermissionUtils.checkAndApplyfPermissionFragment(
                            this@HomeFragmentKT,
                            arrayOf("android.permission.CAMERA"), 105
                        )
                    ) {
                        openScan()
                        SensorsDataAPIManager.getInstance().reportClick("扫描")
                    }
                } else {
                    TypeJumpManager.jumpPageByTpye(context, headButtonsBean.type, params)
                    SensorsDataAPIManager.getInstance().reportClick("消息")
                    SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("顶部区域", "消息中心")
                }
            }
            // Each icon takes a 42 × 42 dp cell.
            headGroupView.addView(headView, dip2px(42f), dip2px(42f))
        }

    }

    // With 1 to 10 diamonds this lays out a vertical grid that needs no scroll indicator. With any
    // other count it uses a two-row horizontal grid, reorders the items and drives the seek bar as
    // a scroll indicator.
    private fun setupKingkongArea(diamondButtons: MutableList<MiddleLearnHeaderInfo.DiamondButtonsBean>) {
        val count = diamondButtons.size
        var layout: Int
        if (count == 10){
            layout = 1
        }else if (count == 9){
            layout = 1
        }else if (count>=1 && count <= 8){
            layout = 1
        }else{
            layout = 0
        }
        var span = 2
        val layoutManager: GridLayoutManager
        if (layout != 0) {
            // The span sets the columns: 3 items give one row of 3, 7 items give 4 + 3, and 9 or
            // 10 items give rows of 5.
            when (count) {
                1, 2, 3, 4, 5 -> span = count
                6, 7, 8 -> span = 4
                10, 9 -> span = 5
                else -> span = 5
            }
            indicatorSeekBar.visibility = View.GONE
            layoutManager = GridLayoutManager(activity, span, LinearLayoutManager.VERTICAL, false)
            kingkongAreaRecycler.layoutManager = layoutManager
            setupDiamondAdapter(diamondButtons, true)
        } else {
            // In a horizontal GridLayoutManager the span of 2 is the number of rows, so items fill
            // column by column.
            layoutManager = GridLayoutManager(activity, span, LinearLayoutManager.HORIZONTAL, false)
            // This rotation leaves the first slots as v0,v5,v1,v6,v2,v7,v3,v8,v4,v9 (v3 and v6 are
            // swapped on the next line). Filled column by column into two rows, that reads v0–v4
            // on the top row and v5–v9 below. Items after index 9 keep their order. The list
            // passed in is changed in place.
            diamondButtons[1] = diamondButtons[5].also { diamondButtons[5] =
                diamondButtons[7].also { diamondButtons[7] =
                    diamondButtons[8].also { diamondButtons[8] =
                        diamondButtons[4].also { diamondButtons[4] =
                            diamondButtons[2].also { diamondButtons[2] =
                                diamondButtons[1] } } } } }
            diamondButtons[3] = diamondButtons[6].also { diamondButtons[6] = diamondButtons[3] }
            kingkongAreaRecycler.layoutManager = layoutManager
            setupDiamondAdapter(diamondButtons, false)
            indicatorSeekBar.visibility = View.VISIBLE
            indicatorSeekBar.setPadding(0, 0, 0, 0)
            indicatorSeekBar.thumbOffset = 0
            // On each scroll the indicator's thumb width, maximum and progress are recomputed from
            // the recycler's horizontal scroll metrics.
            kingkongAreaRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                        val horizontalScrollExtent = kingkongAreaRecycler.computeHorizontalScrollExtent()
                        val horizontalScrollRange = kingkongAreaRecycler.computeHorizontalScrollRange()
                        val horizontalScrollOffset = kingkongAreaRecycler.computeHorizontalScrollOffset()
                        // The thumb drawable must be a GradientDrawable. Its width is extent /
                        // (items × 2) − 2.5 dp, for example 1000 / 24 ≈ 41 px minus 2.5 dp for 12
                        // items.
                        val mDrawableRight: Drawable? = indicatorSeekBar.thumb
                        (mDrawableRight as GradientDrawable).setSize(
                        horizontalScrollExtent / (diamondButtons.size * 2) - dip2px(2.5f),
                        dip2px(6f)
                    )
                    // The maximum is the scrollable distance, range − extent, so the progress
                    // follows the scroll offset one-to-one.
                    indicatorSeekBar.max = horizontalScrollRange - horizontalScrollExtent
                     // A callback with dx 0, such as one after a layout pass, resets the indicator
                     // to 0. Other callbacks copy the current offset.
                     when {
                        dx == 0 -> {
                            indicatorSeekBar.progress = 0
                        }
                        dx > 0 -> {
                            indicatorSeekBar.progress = horizontalScrollOffset
                        }
                        dx < 0 -> {
                            indicatorSeekBar.progress = horizontalScrollOffset
                        }
                    }
                }
            })
        }
    }

    // The less flag picks the item layout used for the non-scrolling grid. Each click is reported
    // before the item is acted on.
    private fun setupDiamondAdapter(diamondButtons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>, less: Boolean) {
        val diamondAdapter: BaseQuickAdapter<MiddleLearnHeaderInfo.DiamondButtonsBean, BaseViewHolder>
        diamondAdapter = if (less) {
            MiddleKingkongAreaListAdapter(
                R.layout.middle_learn_label_view_less_than_ten, diamondButtons, activity
            )
        } else {
            MiddleKingkongAreaListAdapter(
                R.layout.middle_learn_label_view, diamondButtons, activity
            )
        }
        kingkongAreaRecycler.adapter = diamondAdapter
        diamondAdapter.setOnItemClickListener { adapter, view, position ->
            val item: MiddleLearnHeaderInfo.DiamondButtonsBean = adapter.getItem(position) as MiddleLearnHeaderInfo.DiamondButtonsBean
            SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click(
                "功能区", item.name
            )
            SensorsDataAPIManager.getInstance().reportClick(item.name)
            // A closed item only shows a "not open yet" toast. An open FULL_FILLING item goes
            // through FullFillingDialogManager, and other open items route with request code 307.
            if (item.is_opened) {
                if (!TextUtils.isEmpty(item.d_type) &&
                    DiamonDataType.FULL_FILLING == item.d_type) {
                    FullFillingDialogManager.checkShowFillDialog(context, item.link)
                } else {
                    MiddleCommonRoute.route(
                        item.link, this@HomeFragmentKT,
                        activity, 307
                    )
                }
            } else {
                showToast("暂未开放,敬请期待!")
            }
        }
    }

    // Only links containing the "a17middlestudent" marker are followed, and any other URL is
    // ignored.
    private fun routeByUrl(url: String?) {
        if (isStringContains(url, "a17middlestudent")) {
            YQRouter.getIntance().build(url).navigation(getContext())
        }
    }

    // Homework with module type 31 opens in the common web view. Other homework goes to the
    // service registered as "ssz_module" with request code 305 and is reported with its question
    // count.
    private fun openHomeworkPage(homeworkInfo: MiddleHomeworkList.HomeworksBean?) {
        if (homeworkInfo != null) {
            if (homeworkInfo.homework_module_type == 31) {
                SensorsDataAPIManager.getInstance().onlineStu_Photo_entrance("拍照")
                var paramsString: String? = null
                if (homeworkInfo.not_support_homework_link_param != null) {
                    try {
                        // When there are no link parameters or the JSON conversion throws, an
                        // empty key_params string is passed on.
                        paramsString = GsonUtils.getGsson().toJson(homeworkInfo.not_support_homework_link_param)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                YQRouter.getIntance().build(StudentCommonWebViewActivity::class.java)
                    .withPath(homeworkInfo.not_support_homework_link)
                    .withString("key_params", paramsString ?: "")
                    .navigation(getContext())
            } else {
                // This cast needs ServiceCenterManager to return an ISszService for "ssz_module".
                val sszService = ServiceCenterManager.getService(
                        "ssz_module")
                        as ISszService
                sszService.goHomeworkPageForResult(
                        this,
                        homeworkInfo.homework_type_no,
                        homeworkInfo.homework_id,
                        305
                )
                if (homeworkInfo.homework_question_count != null) {
                    Integer.parseInt(homeworkInfo.homework_question_count)
                }
                // A null question count is reported as 0.
                SensorsDataAPIManager.getInstance().reportDoHomework(
                        homeworkInfo.homework_id,
                        homeworkInfo.homework_title,
                        homeworkInfo.homework_type_no.toString(),
                        if (homeworkInfo.homework_question_count == null) 0 else Integer.parseInt(
                            homeworkInfo.homework_question_count
                        )
                )
            }
        }
    }

    // The groups are flattened into type 2 rows, homeworkSize is set, and then one of three things
    // happens: an empty result becomes a single type 3 row; more than three rows while limited
    // become the first three plus a type 4 "view all" row; otherwise all rows return. The last
    // homework row in the result never draws its bottom line.
    private fun buildHomeworkItems(homeworkList: List<MiddleHomeworkList>): List<MainMultipleItem> {
        var index = 0
        var isHomeworkListEmpty = true
        val datas: MutableList<MainMultipleItem> = ArrayList()
        for (homeworkItem in homeworkList) {
            // Groups with a null or empty homework list add no rows and do not count as content.
            if (homeworkItem.homeworks != null && homeworkItem.homeworks.size > 0) {
                for (homeworksBean in homeworkItem.homeworks) {
                    homeworksBean.isShowBottomLine = true
                    datas.add(MainMultipleItem(2, homeworksBean))
                    index++
                }
                isHomeworkListEmpty = false
            }
        }
        // homeworkSize counts every homework, including ones the three-row limit hides.
        homeworkSize = index
        if (isHomeworkListEmpty) {
            datas.add(MainMultipleItem(3, true))
        } else if (limitHomework && datas.size > 3) {
                // subList is a view of datas, so adding the footer writes it into the backing
                // list. Groups of 2 and 3 homeworks give 5 rows, and the method returns homeworks
                // 1–3 plus the footer.
                val subItems = datas.subList(0, 3)
                val lastHomeworkOfMaxItems = subItems[subItems.size - 1]
                lastHomeworkOfMaxItems.homewrokInfo?.isShowBottomLine = false
                val item = MainMultipleItem(4, false)
                subItems.add(item)
                return subItems
        } else {
            //将最后一个的底部分割线去除
            val lastHomeworkItem = datas[datas.size - 1]
            lastHomeworkItem.homewrokInfo?.isShowBottomLine = false
        }
        return datas
    }

    // The click position is mapped by rebuilding the same rows from homeworkList and
    // limitHomework. This matches the adapter only while both are unchanged since its data was
    // set.
    private fun startHomeworkItem(view: View, position: Int) {
        var description = ""
        try {
            val item = buildHomeworkItems(homeworkList!!)[position]
            when (item.itemType) {
                // This branch handles type 1 rows; type 3 rows are not handled. A type 1 row opens
                // the practice list for its header and subject.
                1 -> try {
                    val title = item.headerName
                    val subject = item.subject
                    val intent = Intent(context, MiddlePracticeListActivity::class.java)
                    intent.putExtra("subject_name", title)
                    intent.putExtra("subject", subject)
                    startActivity(intent)
                    SensorsDataAPIManager.getInstance().reportHomeworkMoreClick(title)
                } catch (e: Exception) {
                }
                // A type 2 row opens the homework. The clicked TextView's text is the reported
                // description, and type number 201 is reported as the O2O label.
                2 -> try {
                    onHomeworkClick(item.homewrokInfo!!)
                    if (view is TextView) {
                        description = view.getText().toString()
                    }
                    val type: String =
                        if (item.homewrokInfo!!.homework_type_no == 201) "O2O错题订正" else "Online"
                    SensorsDataAPIManager.getInstance().reportHomeworkItemClick(item.homewrokInfo!!.subject_name, description, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // The type 4 row removes the three-row limit and swaps in the full list. The
                // adapter is created here only if none existed before.
                4 -> {
                    SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click("本周学习计划", "查看全部")
                    limitHomework = false
                    val datas = buildHomeworkItems(homeworkList!!)
                    if (homeworkListAdapter != null) {
                        homeworkListAdapter!!.setNewData(datas)
                        homeworkListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                            startHomeworkItem(view, position)
                        }
                        return
                    }
                    homeworkListAdapter = MiddleHomeworkListAdapter(context, datas as MutableList<MainMultipleItem>)
                    homeWorkRecycler.adapter = homeworkListAdapter
                    homeworkListAdapter!!.setOnItemChildClickListener { adapter, view, position ->
                        startHomeworkItem(view, position)
                    }
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // This clears the red dot for the homework, then chooses a screen. Supported cards open
    // openHomeworkPage for subject 2 and MiddleHomeworkActivity for other subjects. Unsupported
    // cards open the web view with their link and JSON parameters, using request 306.
    private fun onHomeworkClick(homeworkInfo: MiddleHomeworkList.HomeworksBean) {
        if (!TextUtils.isEmpty(homeworkInfo.homework_id)) {
            mPresenter?.removeRed(homeworkInfo.homework_id)
        }
        SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Click(
            "本周学习计划", homeworkInfo.homework_button
        )
        if (homeworkInfo.isHomework_card_support_flag) {
            if (homeworkInfo.subject_id == 2) {
                openHomeworkPage(homeworkInfo)
            } else {
                startHomeworkActivity(homeworkInfo)
            }
        } else {
            val params = HashMap<String, Any>()
            if (!isStringEmpty(homeworkInfo.not_support_homework_link)) {
                params["load_url"] = homeworkInfo.not_support_homework_link
            }
            if (homeworkInfo.not_support_homework_link_param != null) {
                try {
                    params["key_params"] = GsonUtils.getGsson()
                        .toJson(homeworkInfo.not_support_homework_link_param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            val intent = Intent(getContext(), StudentCommonWebViewActivity::class.java)
            // The load URL extra is always added, and key_params is added only when the JSON
            // conversion succeeded.
            intent.putExtra("load_url", params["load_url"].toString())
            if (params["key_params"] != null) {
                intent.putExtra("key_params", params["key_params"].toString())
            }
            startActivityForResult(intent, 306)
        }
    }

    // This passes the homework id, subject, card variety, support flag and fallback link to
    // MiddleHomeworkActivity, with request code 305.
    private fun startHomeworkActivity(homeworkInfo: MiddleHomeworkList.HomeworksBean) {
        val intent = Intent(activity, MiddleHomeworkActivity::class.java)
        intent.putExtra("key_homework_id", homeworkInfo.homework_id)
        intent.putExtra("key_subject_id", homeworkInfo.subject_id)
        intent.putExtra("which_go_api", homeworkInfo.homework_card_variety)
        intent.putExtra("support_flag", homeworkInfo.isHomework_card_support_flag)
        intent.putExtra(
            "support_homework_link",
            homeworkInfo.not_support_homework_link
        )
        startActivityForResult(intent, 305)
    }

    // Results for requests 305, 306 and 307 get only the default handling here. The screen shows
    // fresh data because onResume calls loadData again.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    // The scan click is counted in statistics before the QR scanner opens.
    private fun openScan() {
        StudentStatisticsManager.onEvent(
            "m_7G42R7iF",
            "C_Home_Home_Scan_Click"
        )
        startActivity(Intent(activity, MiddleQRCodeScanActivity::class.java))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty permissions array, as when the request is interrupted, is ignored.
        if (permissions.isEmpty()) {
            return
        }
        // The scanner opens only for request 105 with the camera permission granted. Any other
        // result shows the camera-permission toast.
        if (requestCode == 105 &&
            isStringEquals(permissions[0], android.Manifest.permission.CAMERA) &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            openScan()
        } else {
            YQZYToast.getCustomToast("请先给一起中学学生端相机权限！").show()
        }
    }

    // The first call schedules the one-time exposure report. Every call then asks the presenter
    // for all seven sections, whose answers arrive through the show callbacks.
    private fun loadData() {
        if (firstRefresh) {
            firstRefresh = false
            //延时25秒后上报
            handler.postDelayed({
                // The counts are read when the timer fires, 25 s after the first load, so they
                // reflect what the lists showed by then.
                if (this@HomeFragmentKT.isAlive) {
                    SensorsDataAPIManager.getInstance().onlineEnStudent_Homepage_Expo(homeworkSize
                        , currentLearnSize, classmatesLearnSize)
                }
            }, 25000)
        }
        mPresenter?.loadHomeworkInfo()
        mPresenter?.loadHeaderAndKingkongAreaInfo()
        mPresenter?.loadBannerInfo()
        mPresenter?.loadSszUserInfo(activity)
        mPresenter?.loadHotRedMessage()
        mPresenter?.loadCurrentLearn()
        mPresenter?.loadClassmatesLearn()
    }

    // The host registers the receiver of check-in button taps here. With none set, the button only
    // shows the checked message.
    fun setMiddleCheckInRewardListener(
        middleCheckInRewardListener: MiddleCheckInRewardByLearnListener
    ) {
        checkInRewardListener = middleCheckInRewardListener
    }

    // Visibility hints get only the default handling. Visibility changes are tracked through
    // onHiddenChanged.
    override fun setUserVisibleHint(isVisibleToUser: Boolean){
        super.setUserVisibleHint(isVisibleToUser)
    }
}
