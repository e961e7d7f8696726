/*
 * Builds the personal-center screen: a header with the user's name, school, id, avatar, headwear
 * and soybean count, a check-in button, a message badge and a list of feature rows. onViewCreated
 * runs the setup in order: it binds views, fills the header from the locally stored user,
 * registers for bus events, fetches server feature rows and asks the presenter for check-in
 * status. Results come back through API callbacks, the presenter's showSuccessView,
 * EventCenterManager events and EventNotificationManager notifications. These all converge on
 * updateUserInfo, updatePersonalCheckInRewardInfo or the shared featureInfos list that MyAdapter
 * renders.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData
import com.Vellavio.mobile.homework.library.useinfo.UserInfo
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.activity.MiddleMessageCenterActivity
import com.Vellavio.mobile.homework.middle.activity.user.MiddleUserInfoActivity
import com.Vellavio.mobile.homework.middle.api.MiddleFeatureListApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddlePersonalListResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddleCheckInRewardData
import com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager
import com.Vellavio.mobile.homework.middle.manager.TypeJumpManager
import com.Vellavio.mobile.homework.middle.mvp.contract.MiddleCheckInRewardContract
import com.Vellavio.mobile.homework.middle.mvp.presenter.MiddleCheckInRewardPresenter
import com.Vellavio.mobile.homework.middle.view.BieGuideDialog
import com.Vellavio.mobile.homework.middle.view.MiddleListViewForScrollViewExpand
import com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener
import com.Vellavio.mobile.homework.middle.view.MiddleSwitchView
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.views.AutoDownloadImgView
import com.sybelio.manager.EventCenterManager
import com.sybelio.manager.EventNotificationManager
import com.sybelio.network.api.ApiResponseData
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import java.util.ArrayList
import java.util.HashMap

import kotlin.properties.Delegates

class PersonalFragment : Fragment(), View.OnClickListener, AutoDownloadImgView.OnDownLoadListener,
        EventCenterManager.OnHandleEventListener,
        MiddlePullToRefreshListener, EventNotificationManager.OnHandleNotificationListener,
        MiddleCheckInRewardContract.View {

    /**
     * Inflated in onCreateView; initView reads views through both rootView and requireView(),
     * which return the same view once onCreateView has returned.
     */
    private lateinit var rootView: View
    private lateinit var mActivity: Context
    private lateinit var mAdapter: MyAdapter

    /**
     * Set in onCreate before any view exists, so onViewCreated can call checkInRewardStatus on it.
     */
    private var presenter: MiddleCheckInRewardContract.Presenter? = null
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    private lateinit var tvSoybean: TextView
    private lateinit var cbCheckInReward: TextView
    private lateinit var redPointer: View

    private lateinit var scrollView: NestedScrollView
    private var titleBarHeight = 0


    /**
     * Backing list for MyAdapter. It is rebuilt from the three default rows each time it is
     * filled, and server rows are placed between the first default row and the other two.
     */
    private var featureInfos: java.util.ArrayList<MiddleFeatureInfo> = ArrayList()
    private var featureListParameter: MiddleFeatureListApiParameter = MiddleFeatureListApiParameter()
    /**
     * Holds the latest non-null badge object from notification 4001 as text; initData copies it
     * into messageHotView only when it is non-empty.
     */
    private var messageHotText = ""
    /**
     * Delegates.notNull throws if read before the first assignment, so readers outside the event
     * and presenter paths must check hasCheckInRewardData first.
     */
    private var checkInRewardData: MiddleCheckInRewardData by Delegates.notNull()
    /**
     * Becomes true only in updatePersonalCheckInRewardInfo, and from then on the check-in button's
     * click handler may read checkInRewardData.
     */
    private var hasCheckInRewardData = false
    /**
     * Assigned only in updateUserInfo(). If the local user is null and no refresh has arrived, it
     * stays empty and a tap on the soybean count does not navigate.
     */
    private var loadUrl: String = ""
    /**
     * Optional; while it is null, a tap on the check-in button only shows the toast and records
     * analytics.
     */
    private var checkInRewardListener: MiddleCheckInRewardByPersonalCenterListener? = null

    /**
     * 添加事件监听
     */
    private fun addEventListeners() {
        // Event 4001 goes to the notification manager and the other three go to the event center;
        // removeEventListeners must remove exactly the same ids and managers so this fragment is
        // not left registered.
        EventCenterManager.addEventListener(3000, this)
        EventNotificationManager.addNotificationListener(4001, this)
        EventCenterManager.addEventListener(3006, this)
        EventCenterManager.addEventListener(3007, this)
    }

    private fun removeEventListeners() {
        // Called from onDestroy, so the registrations made in onViewCreated last for the
        // fragment's whole life, past onDestroyView.
        EventCenterManager.deleteEventListener(3000, this)
        EventNotificationManager.deleteNotificationListener(4001, this)

        EventCenterManager.deleteEventListener(3006, this)
        EventCenterManager.deleteEventListener(3007, this)
    }

    /**
     * 获取Item
     */
    private fun requestPersonalList() {
        // Both callbacks first check isAdded and isAlive, because addFeatureItems calls getString
        // and mAdapter belongs to a view that may be gone by the time the response arrives.
        MiddleRequestFactory.request(featureListParameter, object : YQZYApiListener {
            override fun onApiCompleted(apiResponseData: ApiResponseData?) {
                if (isAdded && isAlive()) {
                    featureInfos.clear()
                    addFeatureItems()

                    if (apiResponseData != null && apiResponseData is MiddlePersonalListResponseData) {
                        if (apiResponseData.featureListData != null) {
                            if (apiResponseData.featureListData.items != null && apiResponseData.featureListData.items.size > 0) {
                                // Index 1 places server rows after the first default row. With two
                                // server rows the list becomes [class, s1, s2, eye mode,
                                // settings]; an empty or missing item list leaves only the three
                                // defaults.
                                featureInfos.addAll(1, (apiResponseData.featureListData.items))
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String) {
                if (isAdded && isAlive()) {
                    // An error still rebuilds the three default rows, so the list never stays
                    // empty after a request.
                    featureInfos.clear()
                    addFeatureItems()
                    mAdapter.notifyDataSetChanged()
                }
            }
        })
    }

    /**
     * Appends, and does not clear; every caller clears featureInfos first, or the defaults would
     * appear twice.
     */
    private fun addFeatureItems() {
        var info = MiddleFeatureInfo()
        info.infoJumpType = 12
        info.name = getString(R.string.middle_me_my_class)
        featureInfos.add(info)

        var infoTen = MiddleFeatureInfo()
        // itemType 1 makes MyAdapter draw this row with the switch layout; the other two rows use
        // infoJumpType for their icon and for navigation.
        infoTen.itemType = 1
        infoTen.name = getString(R.string.middle_eye_mode_text)
        featureInfos.add(infoTen)

        var infoNine = MiddleFeatureInfo()
        infoNine.infoJumpType = 17
        infoNine.name = getString(R.string.middle_me_settings_text)
        featureInfos.add(infoNine)

    }

    /**
     * 刷新用户信息
     */
    private fun refreshUserInfo() {
        // The result comes back later through the listener, so each branch checks isAdded. An
        // error shows a toast made of the message followed by the code, e.g. "timeout" and 504
        // give "timeout504".
        RefreshUserInfoData.getInstance().request(activity, object : RefreshUserInfoData.onFreshUserInfoFinishLinstener {
            override fun onFreshUserError(errorCode: Int, errorMessage: String) {
                if (!isAdded)
                    return
                YQZYToast.getCustomToast(errorMessage + errorCode).show()
            }

            override fun onFreshUserInfo(freshUserInfo: UserInfo) {
                if (!isAdded)
                    return
                updateUserInfo(freshUserInfo)
            }
        })
    }

    /**
     * A null user does nothing at all, so the header keeps its previous values. Each text field is
     * hidden with GONE when it is empty and shown with the value otherwise.
     */
    private fun updateUserInfo(freshUserInfo: UserInfo?) {
        freshUserInfo?.let {
            if (!Utils.isStringEmpty(it.real_name)) {
                requireView().findViewById<TextView>(R.id.tvUserName).apply {
                    setVisibility(View.VISIBLE)
                    setText(it.real_name)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvUserName).setVisibility(View.GONE)
            }

            if (!Utils.isStringEmpty(it.school_name)) {
                requireView().findViewById<TextView>(R.id.tvUserSchool).apply {
                    setVisibility(View.VISIBLE)
                    setText(it.school_name)
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvUserSchool).setVisibility(View.GONE)
            }

            if (!Utils.isStringEmpty(it.user_id.toString() + "")) {
                requireView().findViewById<TextView>(R.id.tvUserId).apply {
                    setVisibility(View.VISIBLE)
                    setText(it.user_id.toString())
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvUserId).setVisibility(View.GONE)
            }

            if (Utils.isStringEmpty(it.avatar_url)) {
                requireView().findViewById<AutoDownloadImgView>(R.id.ivUserAvatar).setImageResource(R.drawable.middle_icon_user_def)
            } else {
                requireView().findViewById<AutoDownloadImgView>(R.id.ivUserAvatar).setUrl(it.avatar_url, R.drawable.middle_icon_user_def)
            }

            if (Utils.isStringEmpty(it.headWear)) {
                // INVISIBLE, not GONE, so the headwear view keeps its space in the layout when
                // there is no headwear URL.
                requireView().findViewById<AutoDownloadImgView>(R.id.ivUserHeadWear).setVisibility(View.INVISIBLE)
            } else {
                requireView().findViewById<AutoDownloadImgView>(R.id.ivUserHeadWear).setVisibility(View.VISIBLE)
                requireView().findViewById<AutoDownloadImgView>(R.id.ivUserHeadWear).setUrl(it.headWear, 0)
            }

            // Stored for the soybean click handler; updating the count here means every user
            // refresh also refreshes the soybean number.
            loadUrl = it.integral_url
            tvSoybean.text = it.integral.toString()
        }

    }

    private fun showBieGuide() {
        // Shows the guide whenever the preference is true or missing (default true). Nothing in
        // this class writes that preference.
        val isShow = SharedPreferencesManager.getBoolean("shared_preferences_set"
                , "shared_preferences_show_personal_bie_guide", true)
        if (isShow && isAdded && isAlive()) {
            activity?.supportFragmentManager?.let {
                val dialog = BieGuideDialog.getInstance()
                dialog.show(it, "bieGuide")
            }

        }
    }

    private fun initData() {
        smartRefreshLayout.setEnableNestedScroll(false)

        // Fills the header synchronously from the stored user so the screen has content before any
        // network refresh; this needs tvSoybean, which initView binds first.
        updateUserInfo(UserInfoData.getInstance().queryLocalUserItem())

        if (!Utils.isStringEmpty(messageHotText)) {
            requireView().findViewById<TextView>(R.id.messageHotView)!!.text = messageHotText
            requireView().findViewById<TextView>(R.id.messageHotView)!!.setVisibility(View.VISIBLE)
        }
    }

    private fun initView() {
        // Must run before initData, addEventListeners and the presenter call, because those paths
        // touch lateinit views such as smartRefreshLayout, tvSoybean and cbCheckInReward.
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh)
        smartRefreshLayout.setEnableOverScrollDrag(true)
        StatusBarUtil.setStatusBarView(activity, requireView().findViewById<View>(R.id.v_middle_personal_header))
        scrollView = rootView.findViewById(R.id.sv_content)
        titleBarHeight = Utils.dip2px(56f) + StatusBarUtil.getStatusBarHeight(activity)

        requireView().findViewById<AutoDownloadImgView>(R.id.ivUserAvatar).setOnClickListener(this)
        requireView().findViewById<AutoDownloadImgView>(R.id.ivUserAvatar).setOnDownLoadListener(this)

        //初始化个人中心的列表信息
        featureInfos.clear()
        // Shows the three default rows at once; requestPersonalList later replaces them with the
        // full list.
        addFeatureItems()
        mAdapter = MyAdapter()
        requireView().findViewById<MiddleListViewForScrollViewExpand>(R.id.mUserInfoListView).adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        requireView().findViewById<RelativeLayout>(R.id.userInfoLayout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ivMsgCenterBtn).setOnClickListener(this)

        smartRefreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                refreshUserInfo()
                // Closes the refresh header after a fixed 2000 ms, whether or not refreshUserInfo
                // has answered by then.
                smartRefreshLayout.finishRefresh(2000)
            }
        })

        tvSoybean = rootView.findViewById(R.id.tv_soybean_count)
        cbCheckInReward = rootView.findViewById(R.id.cb_check_in_reward)
        redPointer = rootView.findViewById(R.id.red_pointer)
        cbCheckInReward.setOnClickListener {
            // The toast appears only once check-in data exists and its status is true; the
            // listener is called either way with the origin tag "personal".
            if (hasCheckInRewardData && checkInRewardData.isStatus()) {
                YQZYToast.getCustomToast(checkInRewardData.checked_msg).show()
            }
            (checkInRewardListener)?.checkInRewardByPersonal("personal")
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        tvSoybean.setOnClickListener {
            // Navigates with jump type 0 and the user's integral_url. Before any user data has
            // loaded, loadUrl is empty and only the click is tracked.
            if (loadUrl.isNotEmpty()) {
                val params = HashMap<String, Any>()
                params["load_url"] = loadUrl
                TypeJumpManager.jumpPageByTpye(activity, 0, params)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    // API 17 以下没有 isDestroyed()，只判断 isFinishing
    fun isAlive(): Boolean {
        // Returns true only when the hosting activity exists and is not finishing, and on API 17
        // and above also not destroyed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                return true
            }
        } else if (activity != null && !activity!!.isFinishing) {
            return true
        }
        return false
    }


    /**
     * isShowDialog and from are ignored here; every success result is applied straight to the
     * check-in views.
     */
    override fun showSuccessView(bean: MiddleCheckInRewardData, isShowDialog: Boolean, from: String) {
        updatePersonalCheckInRewardInfo(bean)


    }

    /**
     * Caches the data first so the button handler can read it. can_check_in decides whether the
     * button and soybean count are shown. status then picks the selected style, the "已签到" label, a
     * right arrow and a hidden red dot, or else the unselected style with the red dot shown.
     */
    fun updatePersonalCheckInRewardInfo(bean: MiddleCheckInRewardData) {
        checkInRewardData = bean
        hasCheckInRewardData = true
        if (bean.isCan_check_in) {
            cbCheckInReward.visibility = View.VISIBLE
            tvSoybean.visibility = View.VISIBLE
            if (bean.isStatus) {
                cbCheckInReward.isSelected = true
                cbCheckInReward.text = "已签到"
                cbCheckInReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.middle_right_arrow, 0)
                redPointer.visibility = View.GONE
            } else {
                cbCheckInReward.isSelected = false
                cbCheckInReward.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                redPointer.visibility = View.VISIBLE
            }
            // Requests a fresh user after a check-in result so the soybean count updated by
            // updateUserInfo matches the new state.
            refreshUserInfo()
        } else {
            // INVISIBLE keeps the layout space of both views while hiding them.
            cbCheckInReward.visibility = View.INVISIBLE
            tvSoybean.visibility = View.INVISIBLE
        }
    }

    override fun setPresenter(presenter: MiddleCheckInRewardContract.Presenter?) {
        this.presenter = presenter
    }

    /**
     * The presenter's hide, failure, toast and loading callbacks have empty bodies here; only
     * showSuccessView changes the screen.
     */
    override fun hideView() {

    }

    override fun showFailuredView() {

    }

    override fun showToast(res: Int) {

    }

    override fun showToast(res: String?) {

    }

    override fun hideLoadingView() {

    }

    override fun starLoadingView() {

    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Dispatches on view id across the three views registered in initView; every branch, and
        // an unmatched id, ends with the tracking call at the bottom.
        if (v?.getId() == R.id.ivUserAvatar) {
            val intent = Intent(activity, StudentCommonWebViewActivity::class.java)
            intent.putExtra("load_url", StaticResourceDataManager.middleHeadUrl)
            startActivity(intent)
            SensorsDataAPIManager.getInstance().reportClick("头像")
        } else if (v?.getId() == R.id.userInfoLayout) {

            startActivity(Intent(activity, MiddleUserInfoActivity::class.java))
        } else if (v?.getId() == R.id.ivMsgCenterBtn) {
            // Sent synchronously with status Null. This fragment also listens for 4001, so
            // onHandleNotification hides the badge before the message center opens.
            EventNotificationManager.synSendNotification(
                    EventNotificationManager.EventNotification(
                            4001,
                            EventNotificationManager.EventNotificationStatus.Null
                    )
            )
            val intent = Intent(context, MiddleMessageCenterActivity::class.java)
            context!!.startActivity(intent)
            SensorsDataAPIManager.getInstance().reportClick("消息（我的）")
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)

    }

    /**
     * Binds a presenter that receives this fragment as its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setPresenter(MiddleCheckInRewardPresenter(this))
    }

    /**
     * Inflated without a parent; the activity is captured with !!, so this throws if the fragment
     * is not attached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mActivity = activity!!
        rootView = inflater.inflate(R.layout.middle_fragment_personal, null)
        return rootView
    }

    /**
     * Listeners are removed here and not in onDestroyView, so events may still arrive while the
     * fragment has no view.
     */
    override fun onDestroy() {
        removeEventListeners()
        super.onDestroy()
    }

    /**
     * Runs only while attached and alive. A null drawable falls back to the default avatar at
     * once.
     */
    override fun onDownLoadFinish(url: String?, drawable: Drawable?) {
        if (isAdded && isAlive()) {
            if (drawable != null) {
                // The no-argument Handler uses the calling thread's Looper, so the drawable is
                // applied on a later pass; view?. skips the update if the view is gone by then.
                Handler().post {
                    view?.findViewById<AutoDownloadImgView>(R.id.ivUserAvatar)?.setImageDrawable(drawable)
                }
            } else {
                requireView().findViewById<AutoDownloadImgView>(R.id.ivUserAvatar).setImageResource(R.drawable.middle_icon_user_def)

            }
        }

    }

    /**
     * Event 3006 carries check-in data in mObject; events 3000 and 3007 only trigger a user
     * refresh.
     */
    override fun onHandleEvent(msg: EventCenterManager.EventMessage?) {
        when (msg?.mEvent) {
            3000, 3007 -> {
                refreshUserInfo()
            }
            3006 -> {
                // The cast throws if mObject is null or of another type, so senders of 3006 must
                // attach MiddleCheckInRewardData.
                checkInRewardData = msg?.mObject as MiddleCheckInRewardData
                if ("personal" == checkInRewardData.from) {
                    val from = checkInRewardData.from
                    var actionName = cbCheckInReward.text.toString()
                    // Reads the button text before updatePersonalCheckInRewardInfo rewrites it, so
                    // analytics records the label the user tapped and not the new state.
                    SensorsDataAPIManager.getInstance().onlineStuden_SignIn(
                            "个人中心", cbCheckInReward.text.toString(), checkInRewardData.continuous_check_in_days)
                }
                updatePersonalCheckInRewardInfo(checkInRewardData)
            }
        }

    }

    /**
     * Null status hides the badge; any other status stores the object's text and shows the badge.
     * The stored text reaches the view only through initData.
     */
    override fun onHandleNotification(notification: EventNotificationManager.EventNotification?) {
        when (notification?.mEvent) {
            4001 -> {
                if (notification?.mStatus == EventNotificationManager.EventNotificationStatus.Null) {
                    if (view?.findViewById<TextView>(R.id.messageHotView) != null) {
                        view?.findViewById<TextView>(R.id.messageHotView)?.setVisibility(View.GONE)
                    }

                } else {
                    if (notification?.mObject != null) {
                        messageHotText = "" + notification.mObject
                    }
                    if (view?.findViewById<TextView>(R.id.messageHotView) != null) {
                        view?.findViewById<TextView>(R.id.messageHotView)?.setVisibility(View.VISIBLE)
                    }
                }
            }
        }
    }


    /**
     * Renders featureInfos directly, so any change to that list must be followed by
     * notifyDataSetChanged on the main thread.
     */
    inner class MyAdapter : BaseAdapter() {
        private val typeSwitch = 1
        private var typeOther = 0


        override fun getCount(): Int {
            return featureInfos.size
        }

        override fun getItem(position: Int): Any {
            return featureInfos[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Returns 1 only for rows with itemType 1 and 0 for the rest; getView uses this to pick
         * the layout.
         */
        override fun getItemViewType(position: Int): Int {
            val info = featureInfos[position]
            if (info.itemType == 1) {
                return typeSwitch
            }
            return typeOther
        }

        /**
         * Inflates a new row on every call and attaches a new holder to it; convertView is not
         * reused.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val info = featureInfos[position]
            var view: View
            //两种展示方式
            if (getItemViewType(position) == typeSwitch) {
                view = LayoutInflater.from(activity).inflate(R.layout.middle_personal_center_with_switch_item, null)
                var holder: ViewHolder2 = ViewHolder2(view)
                view.setTag(holder)
                holder.mTitle?.setText(info.name)
                var mode = LocalDataManager.getEyeModeStatus()
                holder.mSwitch.setStatus(mode)
                // Status 1 turns eye mode on and any other value turns it off; the stored mode is
                // read again every time the row is drawn.
                holder.mSwitch.setOnSwitchChangedListener { view, status ->
                    if (status == 1) {
                        LocalDataManager.setEyeModeStatus(true)
                    } else {
                        LocalDataManager.setEyeModeStatus(false)
                    }
                }
                return view
            } else {
                view = LayoutInflater.from(activity).inflate(R.layout.middle_personal_without_switch_item, null)
                var holder: ViewHolder = ViewHolder(view)
                view.setTag(holder)
                // Shows the gap above row 1 and above row size-6. With 10 rows, gaps appear at 1
                // and 4; with 5 rows, size-6 is -1, so only row 1 has a gap.
                if (position == 1 || featureInfos.size - 6 == position) {
                    holder.mTvGap.visibility = View.VISIBLE
                } else {
                    holder.mTvGap.visibility = View.GONE
                }
                holder.mItemView.setFunctionName(info.name)
                // Types 12 and 17 use fixed local icons; other types load info.icon with a default
                // that is the feedback icon for type 13 and the class icon otherwise.
                when (info.infoJumpType) {
                    12 -> {
                        holder.mItemView.setFunctionImage(R.drawable.middle_class_icon)
                    }

                    17 -> {
                        holder.mItemView.setFunctionImage(R.drawable.middle_set_icon)
                    }

                    13 -> {
                        holder.mItemView.setFunctionImage(info.icon, R.drawable.middle_icon_feedback_default)
                    }
                    else -> {
                        holder.mItemView.setFunctionImage(info.icon, R.drawable.middle_class_icon)
                    }
                }

                holder.mItemView.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View?) {
                        // Reads the row again at click time, so it uses the list as it stands
                        // after any rebuild since the view was drawn.
                        val info = featureInfos[position]
                        val params = HashMap<String, Any>()
                        when (info.infoJumpType) {
                            // Types 0, 1 and 13 need a link passed as load_url; with no link the
                            // click is only tracked and navigation is skipped. Other types
                            // navigate with empty params.
                            0, 1, 13 -> {

                                if (info.link.isNullOrEmpty()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return
                                }

                                params["load_url"] = info.link
                            }
                        }
                        //jump
                        TypeJumpManager.jumpPageByTpye(activity, info.infoJumpType, params)
                        // Records the row name in two analytics channels after navigation starts.
                        SensorsDataAPIManager.getInstance().reportClick(info.name)
                        StudentStatisticsManager.onEventInfo("m_RyDsbJxI", "C_Home_Mine_Click", info.name)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                return view
            }
        }

        /**
         * mTitle is nullable and used through ?., so a switch layout without that title id still
         * renders.
         */
        inner class ViewHolder2(var v: View) {
            var mTitle: TextView? = v.findViewById(R.id.middle_me_switch_title);
            var mSwitch: MiddleSwitchView = v.findViewById(R.id.middle_me_item_switch);
        }

        inner class ViewHolder(var v: View) {
            var mTvGap: TextView = v.findViewById(R.id.middle_tv_gapper);
            var mItemView: MiddlePersonalCenterItemView = v.findViewById(R.id.middle_info_item);
        }
    }


    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: views are bound, the header is filled, then listeners are registered,
        // so early events find initialized views; the network and presenter calls come last.
        initView()
        initData()
        addEventListeners()
        requestPersonalList()
        presenter?.checkInRewardStatus()
        showBieGuide()
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }


    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    /**
     * Paired with stopPaperDuration through onHiddenChanged, which starts timing when the fragment
     * is shown and ends it when it is hidden.
     */
    fun startPaperDuration() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start()
    }

    fun stopPaperDuration() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(PersonalFragment::class.java.name, "我的", "")
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reacts only to show and hide transactions; plain pause and resume do not start or stop
        // the duration.
        if (!hidden) {
            startPaperDuration()
        } else {
            stopPaperDuration()
        }
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * autoRefresh drives the same header animation as a manual pull, which reaches the
     * OnRefreshListener set in initView. The catch also covers a call that arrives before initView
     * has bound smartRefreshLayout.
     */
    override fun onRefresh(fromType: Int, type: Int) {
        try {
            smartRefreshLayout.autoRefresh()
            //静态资源刷新
            StaticResourceDataManager.staticResourceGet()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Lets the host receive check-in taps; a later call replaces the previous listener.
     */
    fun setMiddleCheckInRewardByPersonalCenterListener(listener: MiddleCheckInRewardByPersonalCenterListener) {
        this.checkInRewardListener = listener
    }

    /**
     * Receives the origin tag "personal" from the check-in button; the resulting 3006 event's from
     * field is compared with that same tag.
     */
    interface MiddleCheckInRewardByPersonalCenterListener {
        fun checkInRewardByPersonal(from: String)
    }

}
