/*
 * Shows a list of ad items fetched from a server request, and opens an item's link when it is
 * tapped. When the view is created it sets up the list's layout and dividers, sets the title and
 * starts the request. Pull-to-refresh runs the request again. The callback hides the status view,
 * stores the items in adList, and then either binds them to a reused adapter or shows a
 * maintenance message. Changes to the hidden state start or end a duration report.
 */
package com.Vellavio.mobile.homework.middle.fragment

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.adapter.MiddleImproveListAdapter
import com.Vellavio.mobile.homework.middle.api.MiddleImproveInfoApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleImproveInfoResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddleAdInfo
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute
import com.Vellavio.mobile.homework.middle.view.CustomErrorView
import com.Vellavio.mobile.homework.middle.view.DividerItemDecoration
import com.Vellavio.mobile.homework.middle.view.MiddlePullToRefreshListener
import com.Vellavio.mobile.homework.middle.webview.StudentCommonWebViewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sybelio.manager.EventCenterManager
import com.sybelio.network.api.ApiResponseData
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

class ImproveFragment : Fragment(), EventCenterManager.OnHandleEventListener, MiddlePullToRefreshListener {
    private var rootView: View? = null
    private var adapter: MiddleImproveListAdapter? = null
    /**
     * Holds the latest items from the request. bindAdapter and the click listener read it when
     * they run.
     */
    private var adList: List<MiddleAdInfo._AdBean>? = null
    /**
     * Assigned in onCreateView and read by initView, so it must not be used before the view is
     * created.
     */
    lateinit var mContext: Context
    private fun loadImproveData() {
        // Before the request, the shared status view is shown with code 1. Both callbacks hide it
        // again.
        val emptyView = view?.findViewById<CustomErrorView>(R.id.llEmptyViewLayout)
        if (null != emptyView) {
            emptyView.show(1)
        }
        MiddleRequestFactory.request(MiddleImproveInfoApiParameter("350208"), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                val emptyView = view?.findViewById<CustomErrorView>(R.id.llEmptyViewLayout)
                if (null != emptyView) {
                    emptyView.hide()
                }
                // The loading view is hidden in every case. The items are only used if the
                // response has the expected type, the fragment is added and its activity is alive.
                // Otherwise the result is dropped.
                if (data is MiddleImproveInfoResponseData && isAdded && isAlive) {
                    val middleImproveInfoResponseData = data
                    middleImproveInfoResponseData.adInfoData
                    val middleAdInfo = middleImproveInfoResponseData.adInfoData
                    adList = middleAdInfo?._AdBean
                    // A null or empty list calls updateEmptyView(true), which hides the list and
                    // shows the maintenance text.
                    if (adList != null && !adList!!.isEmpty()) {
                        updateEmptyView(false)
                        bindAdapter()
                    } else {
                        updateEmptyView(true)
                    }
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                val emptyView = view?.findViewById<CustomErrorView>(R.id.llEmptyViewLayout)
                if (null != emptyView) {
                    emptyView.hide()
                }
                // The message and code are joined with no separator: "timeout" and 500 give
                // "timeout500", and a null message gives "null500".
                YQZYToast.getCustomToast(errorCodeMessage + errorCode).show()
                onRequestFailed()
            }
        })
    }

    /**
     * The first call creates the adapter and attaches it to the list, and later calls replace its
     * data and attach it to the current list if the view was recreated.
     */
    private fun bindAdapter() {
        // With nothing to show, the current adapter and its data are left as they are.
        if (adList == null || adList!!.isEmpty()) {
            return
        }
        if (adapter == null) {
            adapter = MiddleImproveListAdapter(R.layout.middle_improving_score_item, adList as MutableList<MiddleAdInfo._AdBean>?)
            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.middle_improve_recyclerView)
            mRecyclerView.adapter = adapter
        } else {
            adapter!!.setNewData(adList)
            val mRecyclerView = view?.findViewById<RecyclerView>(R.id.middle_improve_recyclerView)
            if (mRecyclerView != null && mRecyclerView.adapter !== adapter) {
                mRecyclerView.adapter = adapter
            }
        }
        // The listener is set again on every bind. It reads adList when the click happens, so the
        // position indexes the newest list.
        adapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                openAdUrl(adList!![position].ad_url)
                SensorsDataAPIManager.getInstance().reportImproveItemClick(adList!![position].ad_name)
            }
        }
    }

    /**
     * Sets the fixed title, then starts the first request.
     */
    private fun initData() {
        val title = requireView().findViewById<TextView>(R.id.middle_improve_title)
        title.text = "提分"
        loadImproveData()
    }

    private fun initView() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.middle_improve_recyclerView)
        // The layout manager uses mContext, which onCreateView assigned before this runs.
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        val itemDecoration = DividerItemDecoration(context, 1)
        // The 8dp item margin is turned into pixels for the divider.
        itemDecoration.setItemMargin(Utils.dip2px(8f))
        requireView().findViewById<RecyclerView>(R.id.middle_improve_recyclerView).addItemDecoration(itemDecoration)
    }

    /**
     * Returns false when there is no activity. On API 17 and above, a destroyed activity also
     * counts as not alive. Below that level only isFinishing can be checked, because isDestroyed
     * only exists from API 17.
     */
    val isAlive: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity != null && !activity!!.isFinishing && !activity!!.isDestroyed) {
                    return true
                }
            } else {
                return activity != null && !activity!!.isFinishing
            }
            return false
        }

    /**
     * Events from the event center are received but ignored.
     */
    override fun onHandleEvent(eventMessage: EventCenterManager.EventMessage?) {}
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The `!!` throws if the fragment is not attached to an activity at this point.
        mContext = activity!!
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.middle_fragment_improving_score, null)
        return rootView
    }

    /**
     * Becoming visible starts the duration report, and becoming hidden ends it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            startPaperDuration()
        } else {
            stopPaperDuration()
        }
    }

    /**
     * Both arguments are ignored, and each refresh repeats the same request.
     */
    override fun onRefresh(fromType: Int, type: Int) {
        loadImproveData()
    }

    /**
     * The setup runs here because initView and initData use requireView, which only succeeds once
     * the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    fun startPaperDuration() {
        SensorsDataAPIManager.getInstance().reportPaperDuration_Start()
    }

    fun stopPaperDuration() {
        // The end report passes the class name and the same title text that initData shows.
        SensorsDataAPIManager.getInstance().reportPaperDuration_End(ImproveFragment::class.java.name, "提分", "")
    }

    /**
     * Returns at once when there is no view or status view. When the flag is true, the list is
     * hidden and the maintenance message shown. When it is false, the message is hidden and the
     * list shown.
     */
    private fun updateEmptyView(hasData: Boolean) {
        val emptyView = view?.findViewById<CustomErrorView>(R.id.llEmptyViewLayout) ?: return
        if (hasData) {
            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.middle_improve_recyclerView)
            mRecyclerView.visibility = View.GONE
            emptyView.show(2, "提分功能维护中，敬请期待")
        } else {
            emptyView.hide()
            val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.middle_improve_recyclerView)
            mRecyclerView.visibility = View.VISIBLE
        }
    }

    private fun openAdUrl(url: String) {
        // Any URL beginning with "http", including "https", opens in the web view activity under
        // the "load_url" extra. Every other value goes to MiddleCommonRoute.
        if (url.startsWith("http")) {
            val intent = Intent(context, StudentCommonWebViewActivity::class.java)
            intent.putExtra("load_url", url)
            context!!.startActivity(intent)
        } else {
            MiddleCommonRoute.route(url, context)
        }
    }

    private fun onRequestFailed() {}
}
