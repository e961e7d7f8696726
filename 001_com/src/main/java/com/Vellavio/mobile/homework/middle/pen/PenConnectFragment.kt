/*
 * Hosts the pen connection screen and ties pen service binding to the fragment lifecycle. onCreate
 * raises the YQPenTools synchronizing flag, onCreateView captures the activity as hostContext and
 * inflates the layout, and onViewCreated registers a console logger before running initView and
 * initData. initData binds the pen services with hostContext, and onDestroy unbinds them with the
 * same context. The unbind in onDestroy reads the lateinit hostContext, so it relies on
 * onCreateView having run. The Sensors-annotated overrides only add analytics tracking after
 * calling super.
 */
package com.Vellavio.mobile.homework.middle.pen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.Vellavio.mobile.homework.middle.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.yqpensdk.cache.YQPenLogCache
import com.sybelio.library.yqpensdk.common.YQPenTools
import com.sybelio.logger.ConsoleLogger
import com.sybelio.logger.YrLogger
import com.sybelio.manager.EventCenterManager
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.yqpen.YQPenConnectView
import com.sybelio.yqpen.YQPenProxy

class PenConnectFragment : Fragment(), EventCenterManager.OnHandleEventListener {
    /**
     * Kept so that binding and unbinding use the same context.
     */
    private lateinit var hostContext: Context
    private lateinit var rootView: View
    /**
     * The header height in pixels: 56 dp converted, plus the status bar height, so a 168 px bar
     * with a 72 px status bar gives 240.
     */
    private var headerHeight: Int = 0

    private fun initData() {
        rootView.findViewById<YQPenConnectView>(R.id.bbp_view).setmContext(activity)
        rootView.findViewById<YQPenConnectView>(R.id.bbp_view).setmContext(activity)
        // Installs StudentYQPenImpl on the proxy singleton, replacing whatever interface was set
        // before.
        YQPenProxy.getInstance().setYqPenInterface(StudentYQPenImpl())
        // Pen log mode comes from preferences and defaults to on when the key has never been
        // saved.
        YQPenTools.setIsLogMode(SharedPreferencesManager.getBoolean("shared_preferences_set", "dot_matrix_pen_cfg_log_mode_on", true))
        //检测并清理以前的缓存文件
        YQPenLogCache.checkAndCleanCache()
        //绑定服务
        YQPenTools.bindPenServices(hostContext)
    }

    private fun initView() {
        headerHeight = Utils.dip2px(56f) + StatusBarUtil.getStatusBarHeight(activity)
        StatusBarUtil.setStatusBarView(activity, rootView.findViewById<View>(R.id.v_middle_pen_header))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set on each creation, before super.onCreate; nothing in this fragment resets it.
        YQPenTools.isSynchronizing = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A detached fragment has no activity, so view creation fails with a NullPointerException.
        hostContext = activity ?: throw NullPointerException()
        rootView = inflater.inflate(R.layout.middle_fragment_bbpen_conncet_layout, null)
        return rootView
    }

    override fun onDestroy() {
        releaseResources()
        super.onDestroy()
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //注册一个Logger，该logger为一个控制台日志输出的实现
        YrLogger.registerLogger(ConsoleLogger())

        // Both init steps look up views in rootView, so they must run after onCreateView has
        // inflated it.
        initView()
        initData()
        initLayoutExtras()
        // The analytics hook runs last, after the screen is fully set up.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    private fun initLayoutExtras() {
    }

    private fun releaseResources() {
        // Undoes the binding made in initData, using the same hostContext.
        YQPenTools.unBindPenServices(hostContext)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHandleEvent(eventMessage: EventCenterManager.EventMessage?) {
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        // Each visibility and resume hook calls super first, then reports the change to analytics.
        super.onHiddenChanged(hidden)
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        SensorsDataAutoTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
