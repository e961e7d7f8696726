/*
 * Runs the self-study home screen: a textbook header, an icon grid and four sections (vocabulary,
 * review papers, unit tests, dubbing), each hidden when its data is missing or empty. initView
 * sets up every recycler and ends in setupRefresh, which calls initData to ask the presenter for
 * book info, the header and dubbing data. The results come back through the show* methods of
 * SelfStudyContract.View. The current book id is stored in SelfStudySharedPreferenceUtils and read
 * again on refresh, resume and retry. Opening a section's link sets a flag that onResume consumes
 * to reload only that section.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.library.view.CommonServerErrorView.CommonServerErrorActionListener
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.adapter.selfstudy.DubbingAdapter
import com.Vellavio.mobile.homework.middle.adapter.selfstudy.KingKongAdapter
import com.Vellavio.mobile.homework.middle.adapter.selfstudy.ReviewAdapter
import com.Vellavio.mobile.homework.middle.adapter.selfstudy.VocabularyAdapter
import com.Vellavio.mobile.homework.middle.api.SelfStudyDubbingResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyWordAndPaperResponseData
import com.Vellavio.mobile.homework.middle.bean.DubbingInfo
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo
import com.Vellavio.mobile.homework.middle.bean.SelfStudyInfo
import com.Vellavio.mobile.homework.middle.bean.TestPaperInfo
import com.Vellavio.mobile.homework.middle.bean.VocabularyInfo
import com.Vellavio.mobile.homework.middle.mvp.contract.SelfStudyContract
import com.Vellavio.mobile.homework.middle.mvp.presenter.SelfStudyPresenter
import com.Vellavio.mobile.homework.middle.util.SelfStudySharedPreferenceUtils
import com.Vellavio.mobile.homework.middle.view.CustomDecoration
import com.Vellavio.mobile.homework.middle.view.GridSpacingItemDecoration
import com.Vellavio.mobile.homework.middle.view.MiddleDialog
import com.Vellavio.mobile.homework.middle.view.RecyclerViewSpacesItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils
import com.sybelio.library.router.YQRouter
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventCenterManager.EventMessage
import com.sybelio.manager.EventCenterManager.OnHandleEventListener
import com.sybelio.manager.EventNotificationManager
import com.sybelio.manager.EventNotificationManager.EventNotification
import com.sybelio.manager.EventNotificationManager.EventNotificationStatus
import com.sybelio.manager.EventNotificationManager.OnHandleNotificationListener
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import kotlinx.android.synthetic.main.middle_fragment_self_study.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * description：自我提高首页
 */
class SelfStudyFragment : Fragment(), SelfStudyContract.View, OnHandleNotificationListener,
    OnHandleEventListener, CommonServerErrorActionListener {

    /************变量 start********************************************************/

    companion object {

        val TAG: String = SelfStudyFragment::class.java.simpleName

        /**
         * Request code passed to the book-chooser route in initView and matched in
         * onActivityResult; results with any other code are ignored there.
         */
        private const val REQUEST_CHOOSE_BOOK = 1000

    }

    /**
     * Set from the host activity in onCreateView and used by the linear layout managers, so it
     * must be set before initView runs from onViewCreated.
     */
    private lateinit var mContext: Context

    /**
     * Replaced on every showLoadingDialog call; dismissDialog only closes the dialog currently
     * referenced here.
     */
    private var loadingDialog: Dialog? = null

    /**
     * Latest vocabulary list; the item click listener indexes into this field at click time, so it
     * follows later setNewData calls.
     */
    private var vocabularyList: List<VocabularyInfo>? = null

    /**
     * Created on the first non-empty vocabulary result; later results only swap its data.
     */
    private var vocabularyAdapter: VocabularyAdapter? = null
    /**
     * Inflated without a parent in onCreateView and returned as the fragment's view.
     */
    private lateinit var rootView: View

    // 每日一练adapter
    private var reviewAdapter: ReviewAdapter? = null

    // 单元小测adapter
    private var unitAdapter: ReviewAdapter? = null
    /**
     * Built on the first non-empty dubbing result; its item clicks read dubbingList by position.
     */
    private var dubbingAdapter: DubbingAdapter? = null
    private var reviewList: List<TestPaperInfo>? = null

    private var unitList: List<TestPaperInfo>? = null
    private var dubbingList: List<DubbingInfo>? = null

    /**
     * Every access goes through let, so onHandleNotification changes nothing on screen while this
     * is null.
     */
    private var notificationView: TextView? = null

    /**
     * Keeps the last notification text, so a notification without an object shows the previous
     * text again; cleared when the status is Null.
     */
    private var notificationText = ""

    /**
     * goShowErrorInfo opens this URL and does nothing while it is empty.
     */
    private var errorInfoUrl: String? = null

    var popupWindow: PopupWindow? = null

    /**
     * Created in onCreateView and nulled in onDestroy; every call uses ?., so calls after
     * destruction are skipped.
     */
    var mPresenter: SelfStudyContract.Presenter? = null

    /**
     * Only checked for null, through isDiamondButtonsInitialzed, which gates the icon grid
     * decoration.
     */
    private var diamondButtons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>? = null

    //配音列表更多回来之后是否需要刷新当前页面
    private var refreshDubbing = false

    //每日一练列表更多回来之后是否需要刷新当前页面
    private var refreshReviewAndUnit = false

    /**
     * Any pending callbacks and messages on it are cleared in onDestroy.
     */
    private val handler = Handler()

    /************变量 end********************************************************/
    /************SelfStudyContract.View start********************************************************/
    override fun dismissDialog() {
        // Does nothing when no dialog has been created or it is already closed.
        loadingDialog?.apply {
            if (this.isShowing) this.dismiss()
        }
    }

    override fun finishRefresh() {
        srlContent.finishRefresh()
    }

    override fun goShowErrorInfo() {
        // Returns early when no error URL is set, so no view intent is started.
        if (Utils.isStringEmpty(errorInfoUrl)) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW).apply {
            this.data = Uri.parse(errorInfoUrl)
        }
        startActivity(intent)
    }

    /**
     * Hides the error view that showErrorView and setupRefresh show.
     */
    override fun hideLoading() {
        cevErrorView.hide()
    }

    /**
     * Left empty: the presenter is created directly in onCreateView.
     */
    override fun setPresenter(presenter: SelfStudyContract.Presenter?) {

    }

    /************SelfStudyContract.View end********************************************************/

    /************Fragment 生命周期及方法 start********************************************************/

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the book chooser started in initView is handled.
        if (requestCode == REQUEST_CHOOSE_BOOK && resultCode == Activity.RESULT_OK) {
            // The chooser result carries the id under "book_id" and the name under "bookName";
            // without an id nothing changes and the stored book stays as it was.
            val bookId = data?.getStringExtra("book_id")
            val bookName = data?.getStringExtra("bookName")
            if (bookId != null) {
                // The loading dialog opened here is closed by showUnitView; the id is stored so
                // that later refresh, resume and retry load the new book.
                showLoadingDialog()
                mPresenter?.loadSelfStudyBookInfo(bookId)
                tvCurrentBook.text = bookName
                SelfStudySharedPreferenceUtils.currentBookId = bookId
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // activity!! throws if the fragment has no activity when its view is created.
        mContext = activity!!
        rootView = inflater.inflate(R.layout.middle_fragment_self_study, null)
        // The presenter is created and started here, before onViewCreated sets up the recyclers
        // and triggers initData.
        mPresenter = SelfStudyPresenter(this)
        mPresenter?.start()
        return rootView
    }

    override fun onDestroy() {
        // Removes the same ids that registerListeners added (3001, 3006 and notification 4001), so
        // the global managers no longer hold this fragment.
        unregisterListeners()
        Log.e(TAG, "onDestroy")
        popupWindow = null
        // A null token removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null)
        // The presenter is destroyed and then nulled, so any later ?. call on it does nothing.
        mPresenter?.onDestroy()
        mPresenter = null
        super.onDestroy()
    }

    override fun onHandleEvent(eventMessage: EventMessage) {
        // Events 3001 and 3006 arrive here, but no branch acts on any of them.
        when (eventMessage.mEvent) {

        }
    }

    //接收事件通知
    override fun onHandleNotification(eventNotification: EventNotification?) {
        // Null notifications are ignored, and only notification id 4001 is handled.
        eventNotification ?: return
        if (eventNotification.mEvent == 4001) {
            when {
                // A Null status hides the view and clears the stored text; because both happen
                // inside let, the text is kept when no view exists.
                eventNotification.mStatus == EventNotificationStatus.Null -> {
                    notificationView?.let {
                        it.visibility = View.GONE
                        notificationText = ""
                    }
                }
                else -> {
                    // A non-null object replaces the text with its string form; otherwise the
                    // previous text is shown again.
                    if (eventNotification.mObject != null) {
                        notificationText = "" + eventNotification.mObject
                    }
                    notificationView?.let {
                        it.visibility = View.VISIBLE
                        it.text = notificationText
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is set when a dubbing link is opened and cleared here first, so each return
        // reloads dubbing once.
        if (refreshDubbing) {
            refreshDubbing = false
            mPresenter?.loadDubbingInfo()
        }
        if (refreshReviewAndUnit) {
            refreshReviewAndUnit = false
            // Review and unit data reload with the stored book id, or an empty string when none is
            // stored.
            val currentBookId = SelfStudySharedPreferenceUtils.currentBookId
            mPresenter?.loadSelfStudyBookInfo(if (currentBookId.isNullOrEmpty()) "" else currentBookId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView sets up the recyclers and ends by starting the first load; the listeners are
        // registered after that.
        initView()
        registerListeners()
        SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_loading("首页加载")

    }

    /************Fragment 生命周期及方法 end********************************************************/
    override fun showDubbingView(dubbingBean: SelfStudyDubbingResponseData.DataBean.DubbingBean?) {
        // Skips the update when the activity is gone, finishing or destroyed (see isAlive).
        if (!isAlive) {
            return
        }
        // A missing or hidden section hides the title row and the list but leaves the adapter's
        // data as it was.
        if (dubbingBean == null || !dubbingBean.isShow) {
            rlDubbing.visibility = View.GONE
            rvDubbing.visibility = View.GONE
            return
        } else {
            dubbingList = dubbingBean.list
            // An empty list clears an existing adapter's items before the section is hidden.
            if (dubbingList.isNullOrEmpty()) {
                dubbingAdapter?.setNewData(dubbingList ?: ArrayList())
                rlDubbing.visibility = View.GONE
                rvDubbing.visibility = View.GONE
            } else {
                tvTitleDubbing.text = dubbingBean.title
                rlDubbing.visibility = View.VISIBLE
                rvDubbing.visibility = View.VISIBLE
                // The click handler is set again on every result, so the "all" link always comes
                // from the latest bean.
                vDubbingAllClickArea.onClick {
                    refreshDubbing = true
                    openLink(dubbingBean.allLink)
                    SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(dubbingBean.title)
                }
                // When the adapter exists, the ?. call yields Unit, which is non-null, so the
                // elvis branch runs only the first time: it creates the adapter, attaches it and
                // adds its item listener. Later results only swap the data.
                dubbingAdapter?.setNewData(dubbingList!!)
                    ?: DubbingAdapter(dubbingList!!).apply {
                        dubbingAdapter = this
                        rvDubbing.adapter = this
                        this.setOnItemClickListener { adapter, view, position ->
                            SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(dubbingBean.title)
                            // refreshDubbing is set before the link opens, so it stays set even if
                            // the lookup or the open throws; any exception is printed and the
                            // click is dropped.
                            try {
                                refreshDubbing = true
                                dubbingList!![position].apply {
                                    this@SelfStudyFragment.openLink(this.link)
                                }
                                SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_InterestingDubbing_page_loading("首页")
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
            }

        }
    }

    override fun showErrorView(msg: String?) {
        // Shows the error state 3 with the message and a retry label; retry switches to state 1
        // and re-runs initData for the book, header and dubbing.
        cevErrorView.show(3, msg)
        cevErrorView.setBtnText("重试")
        cevErrorView.setRetryBtnOnClickListen {
            cevErrorView.show(1)
            initData()
        }
    }

    override fun showHeadView(selfStudyInfo: SelfStudyInfo?) {
        if (!isAlive) {
            return
        }
        // Null info leaves the header unchanged.
        selfStudyInfo ?: return
        tvCurrentBook.text = selfStudyInfo.bookName
        rlBook.visibility = View.VISIBLE
        ivHeaderBg.visibility = View.VISIBLE
        // The server's book id replaces the stored one, and refresh, resume and retry use it
        // afterwards.
        SelfStudySharedPreferenceUtils.currentBookId = selfStudyInfo.bookId
        // This list is reordered in place by showKingKongView when it holds more than ten icons.
        showKingKongView(selfStudyInfo.iconList)
    }

    override fun showKingKongView(kingKongList: MutableList<SelfStudyInfo.IconInfo>?) {

        if (!isAlive) {
            return
        }

        if (kingKongList.isNullOrEmpty()) {
            rvKingKong.visibility = View.GONE
            return
        } else {
            rvKingKong.visibility = View.VISIBLE
            val flag: Boolean
            var layoutManager: GridLayoutManager? = null
            var mSpanCount = 0
            var flag1 = true

            // The icon count sets the span count: 9–10 icons use 5 columns over two rows, 6–8 use
            // 4 columns, and 1–5 fill one row with one column per icon. For example, 7 icons give
            // rows of 4 and 3. More than ten icons switch to a horizontal two-row grid.
            when (kingKongList.size) {
                10, 9 -> {
                    mSpanCount = 5
                }
                8, 7, 6 -> {
                    mSpanCount = 4
                }
                5, 4, 3, 2, 1 -> {
                    mSpanCount = kingKongList.size
                }
                else -> {
                    mSpanCount = 5
                    flag1 = false
                }
            }

            // flag is true for the vertical grid, and setupKingKongAdapter then picks the
            // less-than-ten item layout.
            flag = if (flag1) {
                layoutManager = GridLayoutManager(activity, mSpanCount, RecyclerView.VERTICAL, false)
                rvKingKong.layoutManager = layoutManager
                true

            } else {
                // A two-row horizontal grid places items column by column: position 0 at the top,
                // 1 at the bottom, 2 at the top of the next column, and so on.
                layoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
                // 重排图标顺序，适配两行横向网格的列优先排布
                kingKongList[1] = kingKongList.set(5, kingKongList.set(7, kingKongList.set(8, kingKongList.set(4, kingKongList.set(2, kingKongList[1])))))
                kingKongList[3] = kingKongList.set(6, kingKongList[3])
                rvKingKong.layoutManager = layoutManager
                false
            }
            // A new adapter is set on every call, replacing the previous one.
            setupKingKongAdapter(kingKongList, flag)
        }
    }

    override fun showLoadingDialog() {
        activity?.apply {
            // Each call builds a new dialog with the loading text and shows it at once.
            loadingDialog = MiddleDialog.getLoadingDialog(this, "正在加载...")
            loadingDialog!!.show()
        }
    }

    override fun showReviewView(reviewBean: SelfStudyWordAndPaperResponseData.DataBean.ReviewPaperBean?) {
        if (!isAlive) {
            return
        }
        // Review has no isShow check: the section is hidden only when the bean is null or its list
        // is empty.
        if (reviewBean == null) {
            rlReview.visibility = View.GONE
            rvReview.visibility = View.GONE
            return
        }
        reviewList = reviewBean.list
        if (reviewList.isNullOrEmpty()) {
            reviewAdapter?.setNewData(reviewList ?: ArrayList())
            rlReview.visibility = View.GONE
            rvReview.visibility = View.GONE
        } else {
            tvTitleReview.text = reviewBean.title
            rlReview.visibility = View.VISIBLE
            rvReview.visibility = View.VISIBLE
            vReviewAllClickArea.onClick {
                SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(reviewBean.title)
                // Setting the flag makes the next onResume reload both review and unit data.
                refreshReviewAndUnit = true
                openLink(reviewBean.allLink)
            }
            reviewAdapter?.setNewData(reviewList!!)
                ?: ReviewAdapter(reviewList!!).apply {
                    reviewAdapter = this
                    rvReview.adapter = this
                    this.setOnItemClickListener { adapter, view, position ->
                        SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(reviewBean.title)
                        try {
                            // Any exception from the lookup or the link is printed and the click
                            // is dropped; the refresh flag is set only after the item is found.
                            reviewList!![position].apply {
                                refreshReviewAndUnit = true
                                this@SelfStudyFragment.openLink(this.buttonLink)
                                SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_TestPaper_click("首页")
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
        }
    }

    override fun showToast(message: String?) {
        YQZYToast.getCustomToast(message).show()
    }

    override fun showToast(resId: Int) {
        YQZYToast.getCustomToast(resId).show()
    }

    override fun showUnitView(unitBean: SelfStudyWordAndPaperResponseData.DataBean.UnitPaperBean?) {
        if (!isAlive) {
            return
        }

        // This is the only show* method that closes the loading dialog, and it does so before the
        // checks, so the dialog closes even when the unit section ends up hidden.
        dismissDialog()

        if (unitBean == null || !unitBean.isShow) {
            rlUnit.visibility = View.GONE
            rvUnit.visibility = View.GONE
            return
        } else {
            unitList = unitBean.list
            if (unitList.isNullOrEmpty()) {
                unitAdapter?.setNewData(unitList ?: ArrayList())
                rlUnit.visibility = View.GONE
                rvUnit.visibility = View.GONE
            } else {
                tvTitleUnit.text = unitBean.title
                rlUnit.visibility = View.VISIBLE
                rvUnit.visibility = View.VISIBLE
                vUnitAllClickArea.onClick {
                    refreshReviewAndUnit = true
                    openLink(unitBean.allLink)
                    SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(unitBean.title)
                }
                unitAdapter?.setNewData(unitList!!)
                    ?: ReviewAdapter(unitList!!).apply {
                        unitAdapter = this
                        rvUnit.adapter = this
                        this.setOnItemClickListener { adapter, view, position ->
                            SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(unitBean.title)
                            try {
                                // Reads unitList at click time, so positions match the latest data
                                // passed to setNewData.
                                unitList!![position].apply {
                                    refreshReviewAndUnit = true
                                    this@SelfStudyFragment.openLink(this.buttonLink)
                                    SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_TestPaper_click("首页")
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
            }
        }
    }

    override fun showVocabularyView(vocabularyBean: SelfStudyWordAndPaperResponseData.DataBean.WordTextBean?) {
        if (!isAlive) {
            return
        }
        // Here the title text view is hidden rather than a title row.
        if (vocabularyBean == null || !vocabularyBean.isShow) {
            tvTitleVocabulary.visibility = View.GONE
            rvVocabulary.visibility = View.GONE
            return
        } else {
            val list = vocabularyBean.list
            this.vocabularyList = list
            if (vocabularyList.isNullOrEmpty()) {
                vocabularyAdapter?.setNewData(vocabularyList ?: ArrayList())
                tvTitleVocabulary.visibility = View.GONE
                rvVocabulary.visibility = View.GONE
            } else {
                tvTitleVocabulary.text = vocabularyBean.title
                tvTitleVocabulary.visibility = View.VISIBLE
                rvVocabulary.visibility = View.VISIBLE
                vocabularyAdapter?.setNewData(vocabularyList!!)
                    ?: VocabularyAdapter(vocabularyList!!).apply {
                        vocabularyAdapter = this
                        rvVocabulary.adapter = this
                        // Vocabulary clicks set no refresh flag, so returning from a vocabulary
                        // link reloads nothing.
                        this.setOnItemClickListener { adapter, view, position ->
                            try {
                                openLink(vocabularyList!![position].link)
                                SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(vocabularyList!![position].name)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    final override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }


    /**
     * isLessTen picks the item layout for the vertical grid; the horizontal grid uses the other
     * layout.
     */
    private fun setupKingKongAdapter(kingKongList: List<SelfStudyInfo.IconInfo>?, isLessTen: Boolean) {
        val adapter: BaseQuickAdapter<SelfStudyInfo.IconInfo, BaseViewHolder> = if (isLessTen) {
            KingKongAdapter(R.layout.middle_learn_label_view_less_than_ten, kingKongList, activity)
        } else {
            KingKongAdapter(R.layout.middle_learn_label_view, kingKongList, activity)
        }
        rvKingKong.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter?.getItem(position) as SelfStudyInfo.IconInfo
            openLink(item.link)
            SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click(item.title)
        }
    }

    private fun unregisterListeners() {
        EventCenterManager.deleteEventListener(3001, this)
        EventNotificationManager.deleteNotificationListener(4001, this)
        EventCenterManager.deleteEventListener(3006, this)
    }

    /**
     * 初始化Dubbing
     */
    private fun setupDubbingRecycler() {
        rvDubbing.setHasFixedSize(true)
        rvDubbing.isNestedScrollingEnabled = false
        //此处增加分割线
        rvDubbing.layoutManager = GridLayoutManager(activity, 2)
        rvDubbing.addItemDecoration(
            GridSpacingItemDecoration(
                2,
                ScreenUtils.dp2px(context!!, 10f),
                false
            )
        )
    }

    /**
     * 初始化KingKong
     */
    private fun setupKingKongDecoration() {
        // The spacing decoration and the nested-scroll setting apply only when diamondButtons is
        // set; otherwise the grid keeps its defaults.
        if (isDiamondButtonsInitialzed()) {
            rvKingKong.addItemDecoration(RecyclerViewSpacesItemDecoration(18, 0, 19, 0))
            rvKingKong.isNestedScrollingEnabled = false
        }
    }

    /**
     * 注册事件、通知
     */
    private fun registerListeners() {
        // These ids must match the ones removed in unregisterListeners.
        EventCenterManager.addEventListener(3001, this)
        EventNotificationManager.addNotificationListener(4001, this)
        EventCenterManager.addEventListener(3006, this)
    }

    /**
     * 初始化刷新组件
     */
    private fun setupRefresh() {

        // A pull runs refreshData and ends the animation after 2000 ms, whether or not the loads
        // have finished.
        srlContent.setOnRefreshListener {
            refreshData()
            srlContent.finishRefresh(2000)
        }

        // Runs once from initView: ends any pending refresh, shows error-view state 1 and starts
        // the first load.
        srlContent.finishRefresh()
        cevErrorView.show(1)
        initData()
    }

    /**
     * 初始化 Review
     */
    private fun setupReviewRecycler() {
        rvReview.setHasFixedSize(true)
        rvReview.isNestedScrollingEnabled = false
        // An anonymous subclass with no overrides, so it behaves like a vertical
        // LinearLayoutManager.
        rvReview.layoutManager = object : LinearLayoutManager(mContext) {}
    }

    /**
     * 初始化Unit
     */
    private fun setupUnitRecycler() {
        rvUnit.setHasFixedSize(true)
        rvUnit.isNestedScrollingEnabled = false
        rvUnit.layoutManager = object : LinearLayoutManager(mContext) {}
    }

    /**
     * 初始化Vocabulary
     */
    private fun setupVocabularyRecycler() {
        rvVocabulary.setHasFixedSize(true)
        rvVocabulary.isNestedScrollingEnabled = false
        //此处增加分割线
        rvVocabulary.layoutManager = GridLayoutManager(activity, 2)
        rvVocabulary.addItemDecoration(
            CustomDecoration(
                context,
                0,
                R.drawable.shape_w1_eeeeee,
                ScreenUtils.dp2px(context!!, 15f)
            )
        )
    }

    private fun refreshData() {
        // A pull reloads only when a book id is stored; with none, it only shows the refresh
        // animation.
        val bookId = SelfStudySharedPreferenceUtils.currentBookId
        if (!bookId.isNullOrEmpty()) {
            mPresenter?.loadSelfStudyBookInfo(bookId)
            mPresenter?.loadHeader()
            mPresenter?.loadDubbingInfo()
        }
    }

    private fun initData() {
        // Unlike refreshData, the first load and retry always run, passing an empty id when none
        // is stored.
        mPresenter?.loadSelfStudyBookInfo(SelfStudySharedPreferenceUtils.currentBookId ?: "")
        mPresenter?.loadHeader()
        mPresenter?.loadDubbingInfo()
    }

    private fun initView() {
        StatusBarUtil.setStatusBarView(activity, vSelfStudyHeader)

        // Opens the book chooser for the "FEE_SELFSTUDY" scene with REQUEST_CHOOSE_BOOK, the code
        // onActivityResult checks.
        vSelectBookClickArea.onClick {
            SensorsDataAPIManager.getInstance().onlineEnStu_Selfstudy_Homepage_click("教材切换")
            YQRouter.getIntance().build("choose_book")
                .withString("scene", "FEE_SELFSTUDY")
                .navigation(activity, REQUEST_CHOOSE_BOOK)
        }

        srlContent.setEnableNestedScroll(false)

        // The gradient shows whenever the content is scrolled away from the top. For example,
        // scrollY 0 hides it and 1 shows it; a null view also shows it.
        nsvContent.setOnScrollChangeListener { scrollView: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            when (scrollView?.scrollY) {
                0 -> {
                    vHeaderGradient.visibility = View.GONE
                }
                else -> {
                    vHeaderGradient.visibility = View.VISIBLE
                }
            }
        }
        // setupRefresh runs last because it starts loading, and every recycler needs its layout
        // manager first.
        setupKingKongDecoration()
        setupVocabularyRecycler()
        setupUnitRecycler()
        setupReviewRecycler()
        setupDubbingRecycler()
        setupRefresh()
    }

    /**
     * False when the fragment has no activity or the activity is finishing; isDestroyed is checked
     * only from API 17, where it exists.
     */
    private val isAlive: Boolean
        get() {
            val activity = activity ?: return false
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isFinishing || activity.isDestroyed) {
                    return false
                }
            } else {
                if (activity.isFinishing) {
                    return false
                }
            }
            return true
        }

    fun isDiamondButtonsInitialzed(): Boolean {
        return diamondButtons != null
    }

    private fun openLink(link: String) {
        // Links containing this marker go to the router as route paths; any other link opens in
        // the "yq_web" route as its load_url.
        if (Utils.isStringContains(link, "a17middlestudent")) {
            YQRouter.getIntance().build(link).navigation(context)
        } else {
            YQRouter.getIntance().build("yq_web").withString("load_url", link).navigation(activity)
        }
    }

}
