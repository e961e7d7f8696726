/*
 * Shows one subject's practice homework list and sends a tapped item to the right screen. onCreate
 * reads the subject extras, sets up the RecyclerView and requests the list. The response is
 * flattened into the data field. On the first load that field feeds a newly built adapter, and
 * later loads pass it through setNewData. A tap goes to the ssz module service, to
 * MiddleHomeworkActivity or to TypeJumpManager; the first two are started with request code 305,
 * and a result with that code reloads the list.
 */
package com.Vellavio.mobile.homework.middle.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.Vellavio.mobile.homework.library.service.ISszService
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.MyBaseActivity
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.adapter.homeworklist.MiddlePracticeListAdapter
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkListApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkListResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList
import com.Vellavio.mobile.homework.middle.manager.TypeJumpManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sybelio.manager.EventCenterManager
import com.sybelio.network.api.ApiResponseData
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.Utils

/**
 * 练习列表页
 */
class MiddlePracticeListActivity : MyBaseActivity(), View.OnClickListener {
    /**
     * Null until the first response that has homeworks; later loads reuse it through setNewData
     * instead of building another adapter.
     */
    private  var adapter: MiddlePracticeListAdapter? = null
    private lateinit var mContext: Context
    private var subject:String?=null
    /**
     * Raw groups from the last response of the expected type, stored even when every group turns
     * out empty.
     */
    private var homeworkLists:MutableList<MiddleHomeworkList>? = null
    /**
     * Flattened rows shown in the list; the click listener indexes this field at click time, so it
     * must stay the same list handed to the adapter.
     */
    private var data: MutableList<MiddleHomeworkList.HomeworksBean> = mutableListOf()

    /**
     * Only the first group's homeworks are copied, in order; a null or empty list, or a first
     * group with no homeworks, gives an empty result. For example, groups [[a, b], [c]] yield [a,
     * b], and only b gets isShowBottomLine set to false.
     */
    private fun flattenHomeworks(list: MutableList<MiddleHomeworkList>?): MutableList<MiddleHomeworkList.HomeworksBean> {
        val items: MutableList<MiddleHomeworkList.HomeworksBean> = mutableListOf()
        if (!list.isNullOrEmpty()) {
            list[0].homeworks?.let { homeworks ->
                if ((homeworks.size ?: 0) > 0) {
                    homeworks.forEach {
                        items.add(it)
                    }
                }
            }
        }
        if (items.isNotEmpty()) {
            items.last().isShowBottomLine = false
            items[items.size - 1] = items.last()
        }
        return items
    }

    /**
     * Card-supported homework opens in the app: subject_id 2 through the ssz module, every other
     * subject through MiddleHomeworkActivity. Unsupported homework goes to TypeJumpManager with
     * type 0. The fallback link is passed as load_url and its parameter object as JSON under
     * key_params; each key is left out when its value is empty or null, and key_params is also
     * left out when serialization throws.
     */
    private fun onHomeworkClicked(it: MiddleHomeworkList.HomeworksBean) {
        if (it.isHomework_card_support_flag) {
            if (it.subject_id == 2) {
                goSszHomework(it)
            } else {
                openHomeworkCard(it)
            }
        } else {
            val extra = HashMap<String, Any?>()

            if (!Utils.isStringEmpty(it.not_support_homework_link)) {
                extra["load_url"] = it.not_support_homework_link
            }

            if (it.not_support_homework_link_param != null) {
                try {
                    extra["key_params"] = GsonUtils.getGsson().toJson(it.not_support_homework_link_param)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            TypeJumpManager.jumpPageByTpye(mContext, 0, extra)
        }
    }

    /**
     * Order matters: initHeader reads "subject" from the intent before loadHomeworkList
     * sends it. The layout manager is also set before any adapter is attached.
     */
    private fun initJoinPoints() {
        initHeader()
        initRecyclerView()
        loadHomeworkList()
    }

    private fun initRecyclerView() {
        findViewById<RecyclerView>(R.id.rcHomeworkDetailsList).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rcHomeworkDetailsList).layoutManager = LinearLayoutManager(mContext)
    }

    /**
     * A missing subject extra leaves subject null, and that null is what the request parameter
     * receives.
     */
    private fun initHeader() {
        val name = intent.getStringExtra("subject_name")
        subject = intent.getStringExtra("subject")
        findViewById<TextView>(R.id.tvHomeworkTitle).setText(name)
        findViewById<LinearLayout>(R.id.backBtn).setOnClickListener(this)
    }

    private fun loadHomeworkList() {
        MiddleRequestFactory.request(MiddleHomeworkListApiParameter(subject), object : YQZYApiListener {
            override fun onApiCompleted(responseData: ApiResponseData?) {
                // A null response and an all-empty list return before event 3004 is sent; every
                // other completed response and every error sends it.
                if (responseData == null) {
                    return
                }
                if (responseData is MiddleHomeworkListResponseData) {
                    homeworkLists = responseData.homeworkInfoData
                    if (isAllHomeworksEmpty(homeworkLists)) {
                        return
                    }
                    //成功之后
                    if (homeworkLists != null) {
                        showHomeworkList()
                    }
                }
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(3004))
            }

            override fun onApiError(errorCode: Int, errorMessage: String?) {
                //失败之后
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(3004))
            }
        })
    }

    /**
     * Returns true for null, an empty list, or groups whose homeworks are all null or empty; a
     * single group with at least one homework makes it false. Example: [[], [x]] gives false.
     */
    private fun isAllHomeworksEmpty(list: MutableList<MiddleHomeworkList>?): Boolean {
        if (list == null) return true
        var isAllEmpty = true
        list.forEach {
            if ((it.homeworks?.size ?: 0) > 0) {
                isAllEmpty = false
            }
        }
        return isAllEmpty
    }

    private fun showHomeworkList() {
        // The data field is rebuilt on every call, so the adapter and the click listener below
        // both see the new rows.
        data = flattenHomeworks(homeworkLists!!)
        // An existing adapter only swaps in the new list; the first call alone builds the adapter,
        // footer and click listener.
        if (adapter != null) {
            if (homeworkLists != null) {
                adapter!!.setNewData(data)
            }
        } else if (!homeworkLists.isNullOrEmpty()) {
            adapter = MiddlePracticeListAdapter(R.layout.middle_rc_item_learn_homework, data)
            // The footer is added once, when the adapter is created, so reloads do not stack
            // footers.
            adapter!!.addFooterView(LayoutInflater.from(mContext).inflate(R.layout.middle_recycle_bottom_view, null))
            val rcyFindHomeworkList = findViewById<RecyclerView>(R.id.rcHomeworkDetailsList)
            rcyFindHomeworkList.adapter = adapter

            adapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
                // Fires for child-view clicks only; position is used directly as an index into the
                // current data field.
                override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    onHomeworkClicked(data[position])
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both goSszHomework and openHomeworkCard start their pages with 305, so returning from
        // either reloads the list whatever the result code.
        if (305 == requestCode) {
            loadHomeworkList()
        }
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        if (viewId == R.id.backBtn) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        setContentView(R.layout.middle_homework_detail_activity)
        initJoinPoints()
    }

    override fun fillReportTitle(): String = "练习列表页"


    private fun goSszHomework(item: MiddleHomeworkList.HomeworksBean?) {
        if (item == null) return
        // The unchecked cast throws if the ssz_module service is missing or is not an ISszService.
        val mService  = ServiceCenterManager.getService("ssz_module") as ISszService
        mService.goHomeworkPageForResult(this, item.homework_type_no, item.homework_id, 305)
        if (item.homework_question_count != null) {
            Integer.parseInt(item.homework_question_count)
        }
        // A null question count is reported as 0; a non-numeric one throws NumberFormatException
        // after the homework page has already been started.
        SensorsDataAPIManager.getInstance().reportDoHomework(item.homework_id, item.homework_title, item.homework_type_no.toString(), if (item.homework_question_count == null) 0 else Integer.parseInt(item.homework_question_count))
    }

    /**
     * 练习卡片
     * @param item
     */
    private fun openHomeworkCard(item: MiddleHomeworkList.HomeworksBean) {
        // The extras carry the id, subject, card type, support flag and fallback link to
        // MiddleHomeworkActivity; request code 305 ties its return to the reload in
        // onActivityResult.
        val intent = Intent(mContext, MiddleHomeworkActivity::class.java)
        intent.putExtra("key_homework_id", item.homework_id)
        intent.putExtra("key_subject_id", item.subject_id)
        intent.putExtra("which_go_api", item.homework_card_variety)
        intent.putExtra("support_flag", item.isHomework_card_support_flag)
        intent.putExtra("support_homework_link", item.not_support_homework_link)
        startActivityForResult(intent, 305)
    }
}
