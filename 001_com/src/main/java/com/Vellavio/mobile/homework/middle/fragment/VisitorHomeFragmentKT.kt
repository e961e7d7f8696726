/*
 * Builds a guest-mode home screen: a greeting header and a grid or scrolling strip of menu
 * buttons, read from a bundled JSON file. onViewCreated binds views in initView, which arms
 * pull-to-refresh. The refresh listener runs loadHeadData, which parses the JSON and passes it to
 * showHeadView. showHeadView sets the greeting and hands the button list to layoutDiamondButtons,
 * which picks a layout manager and adapter. The join-class link and any button that is not opened
 * show the same login dialog. The view fields are lateinit and set in initView, so the refresh and
 * scroll callbacks rely on initView having run first.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.adapter.MiddleKingkongAreaListAdapter
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo
import com.Vellavio.mobile.homework.middle.util.ApiUtils
import com.Vellavio.mobile.homework.middle.view.MiddleDialog
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener
import com.Vellavio.mobile.homework.middle.view.RecyclerViewSpacesItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.library.router.YQRouter
import com.sybelio.logger.YrLogger
import com.sybelio.utils.Utils

import java.util.Calendar

/**
 * 游客首页
 */
class VisitorHomeFragmentKT : Fragment(), MiddlePullToRefreshListener {
    private lateinit var vGradient: View
    private lateinit var rootView: View
    private lateinit var mContext: Context
    private lateinit var smartRefreshLayout: SmartRefreshLayout
    /**
     * Set in initView to 56dp plus the status bar height, in pixels.
     */
    private var titleBarHeight: Int = 0

    private lateinit var realName: TextView
    private lateinit var rlTitleBar: RelativeLayout
    /**
     * Holds the most recent dialog from showLoginDialog, so its cancel button can close that same
     * instance.
     */
    private var mCustomAlertDialog: MiddleNormalDialog? = null

    private lateinit var kingkongAreaLayout: LinearLayout
    private lateinit var mRvKingkongarea: RecyclerView
    private lateinit var mSbIndicator: SeekBar

    //金刚区菜单项列表
    private lateinit var diamondButtons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>
    private lateinit var scrollView: NestedScrollView

    /**
     * 构建问候语
     * @param realName 用户名字
     */
    private fun buildGreeting(realName: String?): String {
        // Stays empty for a null name, so callers get an empty string instead of a greeting.
        var hello = ""
        if (realName != null) {
            // Reads the device's local hour (0–23) and picks one of five greeting strings by
            // range. For example, 14 falls in 13..17, and 3 falls through to the else branch,
            // which covers hours 0–4.
            val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            hello = when {
                5 <= hour && 10 >= hour -> {
                    "\u65E9\u4E0A\u597D"
                }
                11 <= hour && 12 >= hour -> {
                    "\u4E2D\u5348\u597D"
                }
                13 <= hour && 17 >= hour -> {
                    "\u4E0B\u5348\u597D"
                }
                18 <= hour && 23 >= hour -> {
                    "\u665A\u4E0A\u597D"
                }
                else -> {
                    "\u591C\u6DF1\u4E86"
                }
            }
            hello += "\uFF01"
            // Returns the name, a separator, then the greeting with its trailing mark added on the
            // line above.
            return "$realName\uFF0C$hello"
        }
        return ""
    }

    /**
     * 加载头部布局的数据
     */
    private fun loadHeadData() {
        // Reads a bundled debug JSON file rather than a server response. An empty result skips
        // parsing, but the title and join-class views below are still made visible.
        val json = ApiUtils.getJson("debug/kingkongarea_1_4_visitor.json", context) as String
        if (!Utils.isStringEmpty(json)) {
            val data = MiddleLearnInfoResponseData.parseRawData(json)
            showHeadView(data)
        }
        requireView().findViewById<TextView>(R.id.middle_tv_homework_title).visibility = View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.ll_join_class).visibility = View.VISIBLE
    }

    /**
     * 显示登录弹窗
     */
    private fun showLoginDialog() {
        // Positive button: routes to the protocol screen with the visitor flag set, then finishes
        // the host activity so the guest screen does not stay behind it. Negative button: only
        // cancels this dialog.
        mCustomAlertDialog = MiddleDialog.getMiddleAlertDialog(
            mContext,
            "登录/注册后体验完整功能",
            "",
            DialogFactory.DialogOnClickListener {
                YQRouter.getIntance().build("teacher_protocol").withBoolean("key_from_visitor", true)
                    .navigation(mContext)
                activity!!.finish()
            },
            DialogFactory.DialogOnClickListener {
                mCustomAlertDialog!!.cancel()
            }, false,
            "登录/注册",
            "取消"
        )
        mCustomAlertDialog!!.show()
    }

    private fun initData() {
        // Adds the 18/0/19/0 spacing decoration only once the diamondButtons property has been
        // assigned. Reading an unassigned lateinit property would throw.
        if (isDiamondButtonsInitialzed) {
            val decoration = RecyclerViewSpacesItemDecoration(18,0,19,0)
            mRvKingkongarea.addItemDecoration(decoration)
        }
    }

    private fun initView() {
        realName = rootView.findViewById(R.id.middle_tv_real_name)
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh)
        smartRefreshLayout.setEnableOverScrollDrag(true)
        smartRefreshLayout.setDisableContentWhenLoading(true)
        smartRefreshLayout.setDisableContentWhenRefresh(true)
        // Must run after the view exists, because later lookups use requireView(). That is why
        // this is called from onViewCreated and not from onCreateView.
        scrollView = rootView.findViewById<NestedScrollView>(R.id.sv_content)
        titleBarHeight = Utils.dip2px(56f) + StatusBarUtil.getStatusBarHeight(activity)
        rlTitleBar = rootView.findViewById(R.id.middle_rl_titlebar)
        StatusBarUtil.setStatusBarView(activity, requireView().findViewById<View>(R.id.v_middle_home_header))
        kingkongAreaLayout = requireView().findViewById<LinearLayout>(R.id.ll_kingkongarea)
        mRvKingkongarea = requireView().findViewById<RecyclerView>(R.id.rv_kingkongarea)
        mSbIndicator = requireView().findViewById<SeekBar>(R.id.sb_indicator)
        vGradient = requireView().findViewById<View>(R.id.v_middle_home_header_gradient)
        // 滚动到顶部时隐藏渐变背景
        scrollView.setOnScrollChangeListener(object : NestedScrollView.OnScrollChangeListener{
            override fun onScrollChange(
                v: NestedScrollView?,
                scrollX: Int,
                scrollY: Int,
                oldScrollX: Int,
                oldScrollY: Int
            ) {
                // Reads the view's own scrollY rather than the callback argument. A value of 0
                // means the content is at the top.
                if (scrollView.scrollY == 0) {
                    vGradient.visibility = View.GONE
                } else {
                    vGradient.visibility = View.VISIBLE
                }
            }
        })

        requireView().findViewById<TextView>(R.id.tv_join_class).setOnClickListener {
            showLoginDialog()
        }

        // Turns off nested scrolling, then wires refresh last, once every view the load path
        // touches has been bound.
        smartRefreshLayout.setEnableNestedScroll(false)
        initRefresh()
    }


    /**
     * 显示头部布局的数据
     */
    private fun showHeadView(midleLearnHeaderKingKongDataBean: MiddleLearnInfoResponseData) {
        // Skips updating when the fragment is detached or the activity is finishing or destroyed,
        // which avoids touching views of a dead screen after a refresh finishes.
        if (activity != null) {
            if (!activity!!.isFinishing) {
                if (activity!!.isDestroyed) {
                    return
                }
                realName.text = buildGreeting("同学")
                if (midleLearnHeaderKingKongDataBean is MiddleLearnInfoResponseData) {
                    // 金刚区数据设置
                    val learnHearData =
                        midleLearnHeaderKingKongDataBean.learnHearData
                    if (learnHearData != null) {
                        val diamondButtons = learnHearData.diamond_buttons
                        // Empty or null lists leave the button area unchanged, so
                        // layoutDiamondButtons only ever sees at least one item.
                        if (diamondButtons != null && diamondButtons.size > 0) {
                            this.layoutDiamondButtons(diamondButtons)
                        }
                    }
                }
            }
        }
    }

    private val logger = YrLogger("VisitorHomeFragmentKT")

    val isDiamondButtonsInitialzed: Boolean
        get() {
            // Uses the property reference check, since reading an unassigned lateinit property
            // throws.
            return ::diamondButtons.isInitialized
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mContext = activity!!
        // Inflates with a null parent, so the root view takes no layout params from the container.
        rootView = inflater.inflate(R.layout.middle_fragment_home_visitor, null)
        return rootView
    }

    override fun onRefresh(fromType: Int, type: Int) {
        // External refresh trigger. If it arrives before initView has assigned smartRefreshLayout,
        // the lateinit access throws. That exception is caught and printed here rather than
        // crashing.
        try {
            smartRefreshLayout.autoRefresh()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState:Bundle? ) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, because initData uses mRvKingkongarea, which initView
        // binds.
        initView()
        initData()
        StudentStatisticsManager.onEventInfo("m_GLRfsgJy", "C_Home_Home_NavigatButton_Click", "learn")
    }

    private fun layoutDiamondButtons(newDiamondButtons: MutableList<MiddleLearnHeaderInfo.DiamondButtonsBean>) {
        val totalCont = newDiamondButtons.size
        var visibleColumnCnt = totalCont
        val useGrid: Boolean
        // Picks columns from the item count. 1–5 items sit in one row with one column each. 6–8
        // use 4 columns, so 7 items make rows of 4 and 3. 9–10 use 5 columns, giving two rows.
        // Anything else, which here means 11 or more, uses the two-row horizontal strip.
        when (totalCont) {
            in 1..5 -> {
                useGrid = true
            }
            in 6..8 -> {
                visibleColumnCnt = 4
                useGrid = true
            }
            in 9..10 -> {
                visibleColumnCnt = 5
                useGrid = true
            }
            else -> {
                visibleColumnCnt = 5
                useGrid = false
            }
        }
        if (useGrid) {
            mSbIndicator.visibility = View.GONE
            val layoutManager = GridLayoutManager(activity, visibleColumnCnt, RecyclerView.VERTICAL, false)
            mRvKingkongarea.layoutManager = layoutManager
            setKingkongAdapter(newDiamondButtons, true)
        } else {
            // 超过10个时两行横向滚动，并用SeekBar作为滚动指示器
            val linearLayoutManager = GridLayoutManager(activity, 2, RecyclerView.HORIZONTAL, false)
            // This is the same list instance, not a copy, so the swaps below also reorder the
            // caller's list.
            val sortedButtons = newDiamondButtons
            // 调整金刚区按钮的顺序
            sortedButtons[1] = sortedButtons.set(5, sortedButtons.set(7, sortedButtons.set(8,
                sortedButtons.set(4, sortedButtons.set(2, sortedButtons[1])))))
            sortedButtons[3] = sortedButtons.set(6, sortedButtons[3])
            mRvKingkongarea.layoutManager = linearLayoutManager
            setKingkongAdapter(sortedButtons,false)
            mSbIndicator.visibility = View.VISIBLE
            mSbIndicator.setPadding(0, 0, 0, 0)
            mSbIndicator.thumbOffset = 0
            mRvKingkongarea.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Maps the scroll onto the SeekBar: max is the scrollable distance (range
                    // minus visible extent), and progress is the current offset. With an extent of
                    // 1000px and 12 items, the thumb is 1000/24 = 41px, minus 2.5dp, and 6dp tall.
                    val thumbPixelLength = mRvKingkongarea.computeHorizontalScrollExtent()
                    val totalPixelLength = mRvKingkongarea.computeHorizontalScrollRange()
                    val moveLength = mRvKingkongarea.computeHorizontalScrollOffset()
                    val thumbDrawable = mSbIndicator.thumb as GradientDrawable
                    val thumbWidth =
                        thumbPixelLength / (sortedButtons.size * 2)
                    thumbDrawable.setSize(thumbWidth - Utils.dip2px(2.5f), Utils.dip2px(6f))
                    mSbIndicator.max = totalPixelLength - thumbPixelLength
                    when {
                        // A dx of 0 resets the bar to the start. Scrolling in either direction
                        // copies the current offset.
                        dx == 0 -> {
                            mSbIndicator.progress = 0
                        }
                        dx > 0 -> {
                            mSbIndicator.progress = moveLength
                        }
                        dx < 0 -> {
                            mSbIndicator.progress = moveLength
                        }
                    }
                }
            })
        }
    }

    private fun setKingkongAdapter(
        sortedButtons: MutableList<MiddleLearnHeaderInfo.DiamondButtonsBean>,
        isLessThen: Boolean
    ) {
        var rvDiamondListAdapter: BaseQuickAdapter<MiddleLearnHeaderInfo.DiamondButtonsBean, BaseViewHolder>
        // true selects the layout used for 10 or fewer items in the grid; false selects the layout
        // for the horizontal strip.
        rvDiamondListAdapter =  if (isLessThen) {
            MiddleKingkongAreaListAdapter(
                R.layout.middle_learn_label_view_less_than_ten,
                sortedButtons,
                activity
            )
        } else {
            MiddleKingkongAreaListAdapter(
                R.layout.middle_learn_label_view,
                sortedButtons,
                activity
            )
        }
        mRvKingkongarea.adapter = rvDiamondListAdapter
        rvDiamondListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val item = adapter.getItem(position) as MiddleLearnHeaderInfo.DiamondButtonsBean
                // Opened items navigate to the walkman route. Closed ones prompt guests to log in.
                if (item.is_opened()) {
                    YQRouter.getIntance().build("common/walkman").navigation(mContext)
                } else {
                    showLoginDialog()
                }
            }
        })
    }


    private fun initRefresh() {
        // Starts the refresh animation at once. Data is only loaded through the listener set next,
        // which closes the header 2000ms after loadHeadData returns.
        smartRefreshLayout.autoRefresh()
        smartRefreshLayout.setOnRefreshListener {
            loadHeadData()
            smartRefreshLayout.finishRefresh(2000)
        }
    }

    companion object {
        /**
         * The class's simple name, usable as a log tag.
         */
        val TAG: String = VisitorHomeFragmentKT::class.java.simpleName
    }

}
