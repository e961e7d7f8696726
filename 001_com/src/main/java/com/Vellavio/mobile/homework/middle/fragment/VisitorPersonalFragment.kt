/*
 * Shows the visitor-mode personal center: a pull-to-refresh layout holding a scroll view and a
 * list of two fixed entries, an eye-protection switch row and a system settings row. onCreateView
 * inflates the layout and stores the activity as context. onViewCreated then calls initView, which
 * looks up views, rebuilds the entry list and attaches the adapter, and after that initData, which
 * turns off nested scrolling on the refresh layout. The adapter reads the shared mFeatureInfos
 * list: the switch row writes the eye mode flag through LocalDataManager, and other rows route by
 * infoJumpType through TypeJumpManager and record a statistics event. Tapping the user info area
 * opens "teacher_protocol" with a visitor flag and finishes the host activity.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.bean.MiddleFeatureInfo
import com.Vellavio.mobile.homework.middle.manager.LocalDataManager
import com.Vellavio.mobile.homework.middle.manager.TypeJumpManager
import com.Vellavio.mobile.homework.middle.view.MiddleListViewForScrollViewExpand
import com.Vellavio.mobile.homework.middle.view.MiddlePersonalCenterItemView
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener
import com.Vellavio.mobile.homework.middle.view.MiddleSwitchView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.router.YQRouter
import com.sybelio.utils.Utils

import java.util.HashMap

/**
 * 描述：访客模式中“个人中心”模块
 */
class VisitorPersonalFragment : Fragment(), View.OnClickListener, MiddlePullToRefreshListener {

    /**
     * 分发用户个人特色功能信息列表
     */
    private var mFeatureInfos: ArrayList<MiddleFeatureInfo> = ArrayList()
    /**
     * Set in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var rootView: View
    private lateinit var mContext: Context
    /**
     * Set in initView to the pixel value of 56dp plus the status bar height.
     */
    private var headerHeight = 0
    private lateinit var smartRefreshLayout : SmartRefreshLayout
    private lateinit var scrollView : NestedScrollView


    /**
     * 特色功能列表初始化
     */
    private fun initFeatureInfos() {
        //添加护眼模式
        var info = MiddleFeatureInfo()
        // An itemType of 1 makes getItemViewType return typeEyeMode, so this entry is drawn with a
        // switch instead of a jump row.
        info.itemType = 1
        info.name = getString(R.string.middle_eye_mode_text)
        mFeatureInfos.add(info)

        //添加系统设置
        info = MiddleFeatureInfo()
        // Type 17 selects the settings icon in getView and is passed to jumpPageByTpye with an
        // empty data map when clicked.
        info.infoJumpType = 17
        info.name = getString(R.string.middle_me_settings_text)
        mFeatureInfos.add(info)
    }
    
    private fun initData() {
        // Must run after initView, because smartRefreshLayout is only assigned there.
        smartRefreshLayout.setEnableNestedScroll(false)
    }

    private lateinit var mAdapter: MyAdapter
    private fun initView() {
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh)
        smartRefreshLayout.setEnableOverScrollDrag(true)
        // requireView works here because initView is called from onViewCreated, after onCreateView
        // has returned rootView.
        StatusBarUtil.setStatusBarView(activity, requireView().findViewById(R.id.v_middle_personal_header))
        scrollView = rootView.findViewById(com.Vellavio.mobile.homework.middle.R.id.sv_content)
        headerHeight = Utils.dip2px(56f) + StatusBarUtil.getStatusBarHeight(activity)


        // Clearing first keeps the list at exactly two entries when the view is rebuilt but the
        // fragment instance, and so this list, survives.
        mFeatureInfos.clear()
        initFeatureInfos()
        mAdapter = MyAdapter()
        val view2 = requireView().findViewById<MiddleListViewForScrollViewExpand>(R.id.mUserInfoListView)
        view2.adapter = mAdapter
        mAdapter.notifyDataSetChanged()
        requireView().findViewById<RelativeLayout>(R.id.userInfoLayout).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.userInfoLayout -> {
                val postcard = YQRouter.getIntance().build("teacher_protocol")
                    .withBoolean("key_from_visitor", true)
                postcard.navigation(mContext)
                // The !! throws if the fragment has already been detached from its activity.
                activity!!.finish()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! throws if the fragment is not attached; mContext is used later as the navigation
        // context in onClick.
        mContext = activity!!
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        rootView = inflater.inflate(R.layout.middle_fragment_personal_visitor, null)
        return rootView
    }

    override fun onRefresh(fromType: Int, type: Int) {
        try {
            // The catch also absorbs an uninitialized-property error if a refresh request arrives
            // before initView has assigned smartRefreshLayout.
            smartRefreshLayout.autoRefresh()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }


    inner class MyAdapter : BaseAdapter() {
        /**
         * 默认条目
         */
        private val typeDefault = 0

        /**
         * 带开关的条目
         */
        private val typeEyeMode = 1
        override fun getCount(): Int {
            return mFeatureInfos.size
        }

        override fun getItem(position: Int): Any {
            return mFeatureInfos[position]
        }

        override fun getItemViewType(position: Int): Int {
            val info = mFeatureInfos[position]
            // Only itemType 1 maps to the switch layout; every other value, including the default,
            // uses the plain row.
            return if (info.itemType == 1) {
                typeEyeMode
            } else typeDefault
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // convertView is never reused: each call inflates a fresh row and holder.
            var convertView = convertView
            val itemType = getItemViewType(position)
            val info = mFeatureInfos[position]
            if (itemType == typeEyeMode) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.middle_personal_center_with_switch_item, null)
                val holder2 = ViewHolder2(convertView)
                convertView!!.tag = holder2
                holder2.mTitle?.text = info.name
                val statusProvide = LocalDataManager.getEyeModeStatus()
                holder2.mSwitch.setStatus(statusProvide)
                // Any status other than 1 is stored as false.
                holder2.mSwitch.setOnSwitchChangedListener { _, status -> LocalDataManager.setEyeModeStatus(status == 1) }
            } else {
                convertView = LayoutInflater.from(activity).inflate(R.layout.middle_personal_without_switch_item, null)
                val holder = ViewHolder(convertView)
                convertView!!.tag = holder
                holder.mTvGap.visibility = View.GONE
                holder.mItemView.setFunctionName(info.name)

                //区分我的功能入口的图片展示
                when (info.infoJumpType) {
                    12 -> holder.mItemView.setFunctionImage(R.drawable.middle_class_icon)
                    17 -> holder.mItemView.setFunctionImage(R.drawable.middle_set_icon)
                    13 -> holder.mItemView.setFunctionImage(
                        info.icon, R.drawable.middle_icon_feedback_default
                    )
                    else -> holder.mItemView.setFunctionImage(info.icon, R.drawable.middle_class_icon)
                }
                holder.mItemView.setOnClickListener {
                    // The entry is looked up again at click time by the captured position.
                    val info = mFeatureInfos[position]
                    val data: MutableMap<String, Any?> = HashMap()
                    when (info.infoJumpType) {
                        // These types need a link: with an empty or null link, the click is only
                        // tracked and the listener returns before jumping or sending the
                        // statistics event.
                        0, 1, 13 -> {
                            val url = info.link
                            if (TextUtils.isEmpty(url)) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                                return@setOnClickListener
                            }
                            data["load_url"] = url
                        }
                        else -> {
                        }
                    }
                    // Types outside 0, 1 and 13 reach here with an empty data map.
                    TypeJumpManager.jumpPageByTpye(activity, info.infoJumpType, data)

                    //主页我的模块点击埋点
                    StudentStatisticsManager.onEventInfo(
                        "m_RyDsbJxI", "C_Home_Mine_Click", info.name
                    )
                    // Every path that leaves this listener reports the click to SensorsData,
                    // including the early return above.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }
            }
            return convertView
        }

        inner class ViewHolder(var v: View) {
            var mTvGap: TextView = v.findViewById(R.id.middle_tv_gapper)
            var mItemView: MiddlePersonalCenterItemView = v.findViewById(R.id.middle_info_item)
        }

        inner class ViewHolder2(var v: View) {
            /**
             * Nullable, so the title is assigned through a safe call in getView.
             */
            var mTitle: TextView? = null
            var mSwitch: MiddleSwitchView = v.findViewById(R.id.middle_me_item_switch)

            init {
                mTitle = v.findViewById(R.id.middle_me_switch_title)
            }
        }
    }
}
