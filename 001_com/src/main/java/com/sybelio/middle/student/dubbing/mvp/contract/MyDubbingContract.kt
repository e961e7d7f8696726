/*
 * Groups the model, view and presenter interfaces for the paged list of the user's dubbing
 * records.
 */
package com.sybelio.middle.student.dubbing.mvp.contract

import com.sybelio.middle.student.dubbing.bean.GetMyDubbingListResult
import com.sybelio.middle.student.dubbing.bean.MyDubbingInfo
import com.sybelio.middle.student.dubbing.bean.ResultData

import io.reactivex.Observable

interface MyDubbingContract {
    interface Model {
        /**
         * page and limit are passed through unchanged; MyDubbingPresenter sends limit 10, with
         * page 1 for the first load.
         */
        fun dubbing(
            page: Int,
            limit: Int
        ): Observable<ResultData<GetMyDubbingListResult>>
    }

    interface View {
        fun showLoading()
        fun hideLoading()
        /**
         * Receives the first page, and the list may be null.
         */
        fun showDubbingList(dubbingList: MutableList<MyDubbingInfo>?)
        fun showError(msg: String?)
        fun showMoreData(data: MutableList<MyDubbingInfo>)
        fun onRefreshComplete()
    }

    interface Presenter {
        fun loadData()
        fun loadMoreData(page: Int)
    }
}
