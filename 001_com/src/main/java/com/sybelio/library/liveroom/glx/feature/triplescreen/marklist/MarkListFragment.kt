/*
 * Shows the playback marks, taken from the offsets in LiveCourseGlxConfig.PAYBACK_INFO's mark
 * info, as a vertical list, or an empty-state label when there are none. onViewCreated finds the
 * views before showMarkListView runs, since that method dereferences mTvEmpty. Tapping a mark
 * sends an asynchronous seek message with that mark's offset, then schedules a touch switch for
 * the activity.
 */
package com.sybelio.library.liveroom.glx.feature.triplescreen.marklist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sybelio.library.live.R
import com.sybelio.library.liveroom.entity.course.playback.Offset
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig
import com.sybelio.library.liveroom.glx.manager.message.CourseMessageEvent
import com.sybelio.library.liveroom.manager.message.CourseMessageDispatch
import com.sybelio.library.liveroom.support.app.Fragment
import com.sybelio.library.liveroom.support.touch.CourseTouchSupport
import com.sybelio.library.liveroom.support.widget.RecyclerView

class MarkListFragment : Fragment(), View.OnClickListener {
    private var mTvEmpty: TextView? = null
    private var mRecycleView: RecyclerView? = null
    private var mAdapter: MarkListAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.liveroom_glx_playback_marklist, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRecycleView = view.findViewById(R.id.listview)
        mTvEmpty = view.findViewById(R.id.tv_empty)
        // The label text is fixed here, and showMarkListView decides whether it is visible.
        mTvEmpty!!.text = "暂无标记信息"
        showMarkListView()
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Only reports the clicked view to the analytics tracker.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun showMarkListView() {
        mAdapter = MarkListAdapter(activity)
        val palybackMarkInfoList = LiveCourseGlxConfig.PAYBACK_INFO.palybackMarkInfoList
        // A null info object, or offsets that are null or empty, leave only the label visible and
        // give the recycler no adapter or layout manager.
        if (palybackMarkInfoList == null) {
            mTvEmpty!!.visibility = View.VISIBLE
        } else {
            val marklistData = palybackMarkInfoList.offsets
            if (null == marklistData || marklistData.size == 0) {
                mTvEmpty!!.visibility = View.VISIBLE
            } else {
                // The recycler's own visibility is not set here, so it stays as the inflated
                // layout defines it.
                mTvEmpty!!.visibility = View.GONE
                // The whole mark info object goes to the adapter, not only its offsets list.
                mAdapter!!.setList(LiveCourseGlxConfig.PAYBACK_INFO.palybackMarkInfoList)
                mAdapter!!.setCheckListener(object : MarkListAdapter.ClickListener<Any> {
                    override fun onClickItem(pos: Int, o: Any?) {
                        // Items must be Offset instances; any other object, or null, makes the
                        // cast throw. Its inner offset field is the position sent with the seek
                        // message.
                        val offset = o as Offset
                        CourseMessageDispatch
                            .withEvent()
                            .sendAsyncMessage(CourseMessageEvent.PLAHBACK_SETTO_MARKLIST_POSITION, offset.offset)
                        CourseTouchSupport.scheduleSwitchTouch(activity)
                    }

                })
                val manager: LinearLayoutManager = com.sybelio.library.liveroom.support.widget.LinearLayoutManager(activity)
                manager.orientation = LinearLayoutManager.VERTICAL
                mRecycleView!!.setLayoutManager(manager)
                mRecycleView!!.setAdapter(mAdapter)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
