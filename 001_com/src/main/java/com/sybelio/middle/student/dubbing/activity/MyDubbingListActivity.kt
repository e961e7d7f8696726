/*
 * Lists the user's dubbings with pull-to-refresh paging and opens a dubbing's link when it is
 * tapped. The presenter loads data and calls back showDubbingList for a full load or showMoreData
 * for a further page. errorView is shown with 1 while loading, 2 for an empty list and 3 with a
 * message on error.
 */
package com.sybelio.middle.student.dubbing.activity

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.sybelio.library.pulltorefresh.PullToRefreshListView
import com.sybelio.library.pulltorefresh.internal.Mode
import com.sybelio.library.router.YQRouter
import com.sybelio.middle.student.dubbing.R
import com.sybelio.middle.student.dubbing.adapter.MyDubbingListAdapter
import com.sybelio.middle.student.dubbing.bean.MyDubbingInfo
import com.sybelio.middle.student.dubbing.core.activity.MyBaseFragmentActivity
import com.sybelio.middle.student.dubbing.mvp.contract.MyDubbingContract
import com.sybelio.middle.student.dubbing.mvp.presenter.MyDubbingPresenter
import kotlinx.android.synthetic.main.activity_my_dubbing_list.*

/**
 * 描述：我的配音集合页
 */
class MyDubbingListActivity : MyBaseFragmentActivity(), MyDubbingContract.View,
    PullToRefreshListView.RefreshListener, AdapterView.OnItemClickListener {
    private lateinit var mPresenter: MyDubbingContract.Presenter
    private var adapter: MyDubbingListAdapter? = null
    // Last page loaded: a full load resets it to 1 and each appended page adds one, so a pull from
    // the bottom asks for currentPage + 1.
    private var currentPage = 1
    override fun initDataForFont(intent: Intent?) {
        // mPresenter is lateinit, so loadData or onRefresh throw if they run before this
        // assignment.
        mPresenter = MyDubbingPresenter(this)
    }

    override fun initView() {
        setContentView(R.layout.activity_my_dubbing_list)
        errorView.setBackgroundColor(resources.getColor(R.color.base_white))
        dubbingListHeader.setCenterText("我的配音")
        dubbingListHeader.setOnClickBackListener { finish() }
        ptrlvDubbing.setRefreshListener(this)
        ptrlvDubbing.setOnItemClickListener(this)
        ptrlvDubbing.setDisableScrollingWhileRefreshing(true)
        adapter = MyDubbingListAdapter(this)
        ptrlvDubbing.setAdapter(adapter)
    }

    override fun loadData() {
        showLoading()
        mPresenter.loadData()
    }

    override fun hideLoading() {
        errorView.hide()
    }

    override fun showError(msg: String?) {
        errorView.show(3, msg)
        errorView.setRetryBtnOnClickListen { loadData() }
        onRefreshComplete()
    }

    override fun showLoading() {
        errorView.show(1)
    }

    override fun fillReportTitle(): String {
        return MyDubbingListActivity::class.java.name
    }

    override fun showDubbingList(dubbingList: MutableList<MyDubbingInfo>?) {
        // The reset comes before the empty check, so an empty first page still restarts paging at
        // 1.
        currentPage = 1
        if (dubbingList.isNullOrEmpty()) {
            errorView.show(2)
            onRefreshComplete()
            return
        }
        adapter?.setData(dubbingList)
        hideLoading()
        onRefreshComplete()
    }

    override fun showMoreData(data: MutableList<MyDubbingInfo>) {
        // The count rises even for an empty page. After page 1, one showMoreData sets it to 2 and
        // the next pull requests page 3.
        currentPage++
        val data1 = adapter?.getData()
        if (!data1.isNullOrEmpty()) {
            // Old items go in front of the new page. For example, 10 shown plus 10 loaded gives
            // the adapter 20 items in order.
            data.addAll(0, data1)
        }
        adapter?.setData(data)
    }

    override fun onRefresh(lv: ListView?, mode: Mode?) {
        // A pull from the top reloads through loadData without showing loading, and a pull from
        // the bottom requests the next page. Any other mode does nothing.
        if (mode == Mode.PULL_FROM_START) {
            mPresenter.loadData()
        } else if (mode == Mode.PULL_FROM_END) {
            mPresenter.loadMoreData(currentPage + 1)
        }
    }

    override fun onRefreshComplete() {
        if (ptrlvDubbing != null && ptrlvDubbing.isRefreshing)
            ptrlvDubbing.onRefreshComplete()
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, l: Long) {
        try {
            // A null adapter or an item that is not a MyDubbingInfo makes the cast throw. The
            // catch only prints the error, so the tap is ignored.
            val item = adapter?.getItem(position) as MyDubbingInfo
            jumpToDubbingDetail(item.link)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 跳转到配音详情页面
     */
    private fun jumpToDubbingDetail(url: String) {
        // The item's link is used as the router path and navigated from this activity.
        YQRouter.getIntance().build(url).navigation(this)
    }

}
