/*
 * Shows the wrong-answer book as a two-column grid of titled sections and opens a tapped entry
 * through MiddleCommonRoute. onCreate sets up the grid and the title bar, then requests the book.
 * The response becomes a flat list of header and item sections, which a new
 * MiddleWrongBookIndexAdapter displays. Missing or empty data shows the error view's empty state,
 * and a request error shows its error state with the message. Any activity result triggers a full
 * reload, so the list is fetched again after a routed page returns.
 */
package com.Vellavio.mobile.homework.middle.activity

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.MyBaseActivity
import com.Vellavio.mobile.homework.middle.R
import com.Vellavio.mobile.homework.middle.adapter.wrongbook.MiddleWrongBookIndexAdapter
import com.Vellavio.mobile.homework.middle.adapter.wrongbook.MiddleWrongBookSection
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.MiddleWrongBookApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleWrongBookInfoResponseData
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddleWrongBookInfo
import com.Vellavio.mobile.homework.middle.common.MiddleCommonRoute
import com.sybelio.network.api.ApiResponseData
import kotlinx.android.synthetic.main.middle_common_wrong_book.*

/**
 * 错题本列表页面
 */

class MiddleWrongBookActivity : MyBaseActivity() {
    // Request code passed to MiddleCommonRoute; onActivityResult does not check it.
    private val requestCode = 10001
    private val emptyState = 1 //空状态
    private val errorState = 2 //错误状态
    private lateinit var mContext: MiddleWrongBookActivity
    // Maps the local state values to cevErrorView.show codes: errorState shows 3 with the message
    // and emptyState shows 2. Any other value does nothing, and nothing is shown while the view is
    // absent.
    private fun showState(state: Int, errorMsg: String?) {
        if (cevErrorView == null) {
            return
        }
        if (state == errorState) {
            cevErrorView.show(3, errorMsg)
        } else if (state == emptyState) {
            cevErrorView.show(2)
        }
    }

    private fun initJoinPoints() {
        recyclerViewList.layoutManager = GridLayoutManager(this, 2)
        mCommonTitle.setCenterText("错题本")
        // Only position 0 from the title bar callback closes the page; other positions are
        // ignored.
        mCommonTitle.setOnClickBackListener { position ->
            if (position == 0) {
                finish()
            }
        }
    }

    private fun loadWrongBookList() {
        MiddleRequestFactory.request(MiddleWrongBookApiParameter(), object : YQZYApiListener {
            override fun onApiCompleted(responseData: ApiResponseData?) {
                // A response that arrives after finish() is dropped; the error callback has no
                // such check.
                if (isFinishing) {
                    return
                }
                // A null response changes nothing on screen; a non-null one is cast
                // unconditionally, so a different response type throws here.
                if (responseData != null) {
                    val data = (responseData as MiddleWrongBookInfoResponseData).data
                    val items: List<MiddleWrongBookInfo.WrongBookItemsBean>? = data.items
                    if (items != null) {
                        showWrongBookList(items)
                    } else {
                        showState(emptyState, "")
                    }
                }
            }

            override fun onApiError(errorCode: Int, errorMessage: String?) {
                showState(errorState, errorMessage)
            }
        })
    }

    // Reloads after any returned activity, whatever the request or result code.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        loadWrongBookList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mContext = this
        setContentView(R.layout.middle_common_wrong_book)
        initJoinPoints()
        loadWrongBookList()
    }

    /**
     * 具体列表展示
     * @param items
     */
    private fun showWrongBookList(items: List<MiddleWrongBookInfo.WrongBookItemsBean>?) {
        // Sections are laid out flat: each group that has items adds a header carrying its title,
        // followed by its non-null items. Example: groups A[x, null, y] and B[] give [header A, x,
        // y], and B is skipped entirely.
        val data: MutableList<MiddleWrongBookSection?> = ArrayList<MiddleWrongBookSection?>()
        if (items != null && items.isNotEmpty()) {
            items.forEach { wrongBookItem ->
                if (wrongBookItem.items != null && (wrongBookItem.items.size ?: 0) > 0) {
                    val title = wrongBookItem.title
                    data.add(MiddleWrongBookSection(true, title))
                    wrongBookItem.items.forEach { item ->
                        if (item != null) {
                            data.add(MiddleWrongBookSection(item))
                        }
                    }
                }
            }
        }
        // Each load builds a new adapter, so the click listener always indexes the data list it
        // was built from.
        if (recyclerViewList == null || data.isEmpty()) {
            showState(emptyState, "")
        } else {
            val adapter = MiddleWrongBookIndexAdapter(R.layout.middle_wrong_book_card_item, R.layout.middle_wrong_list_title, data as MutableList<MiddleWrongBookSection>)
            recyclerViewList.adapter = adapter
            adapter.setOnItemClickListener { adapter, view, position ->
                try {
                    // Any exception from the lookup, the casts, routing or reporting is caught and
                    // discarded, so a failing tap does nothing visible.
                    val section = data[position]
                    // Header taps are ignored; only item sections are routed and reported.
                    if (!section!!.isHeader) {
                        val item = section.t as MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean
                        MiddleCommonRoute.route(item.link, mContext, requestCode)
                        SensorsDataAPIManager.getInstance().O2OWrongQuestion_Click((section.t as MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean).title,
                                (section.t as MiddleWrongBookInfo.WrongBookItemsBean.ItemsBean).category)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    override fun fillReportTitle(): String = "错题本"
}
