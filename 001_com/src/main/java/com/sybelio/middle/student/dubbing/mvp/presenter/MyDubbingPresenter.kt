/*
 * Loads the user's dubbing records page by page and pushes them to a MyDubbingContract.View. Each
 * request goes through DubbingListModel.dubbing and Transformer.switchSchedulers, and a
 * CommonObserver routes the result to the view. loadData fetches page 1 for a fresh list, and
 * loadMoreData appends a page chosen by the caller. onDestroy drops the view and the model, so
 * later calls and late responses do nothing.
 */
package com.sybelio.middle.student.dubbing.mvp.presenter

import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.middle.student.dubbing.bean.GetMyDubbingListResult
import com.sybelio.middle.student.dubbing.bean.ResultData
import com.sybelio.middle.student.dubbing.mvp.contract.MyDubbingContract
import com.sybelio.middle.student.dubbing.mvp.model.DubbingListModel
import com.sybelio.view.toast.YQZYToast

class MyDubbingPresenter(private var mView: MyDubbingContract.View? = null) : MyDubbingContract.Presenter {

    var mModel: DubbingListModel? = DubbingListModel()

    /**
     * Page size used for every request.
     */
    private var limit =  10

    override fun loadData() {
        mModel?.dubbing(1, limit)
            ?.compose(Transformer.switchSchedulers())
            ?.subscribe(object : CommonObserver<ResultData<GetMyDubbingListResult>>() {
                override fun onError(msg: String?) {
                    mView?.showError(msg)
                }

                override fun onSuccess(result: ResultData<GetMyDubbingListResult>?) {
                    // A null result is dropped without calling the view.
                    if (result == null) return
                    mView?.showDubbingList(result.data.list)
                }

            })
    }

    override fun loadMoreData(page: Int) {
        mModel?.dubbing(page, limit)
            ?.compose(Transformer.switchSchedulers())
            ?.subscribe(object : CommonObserver<ResultData<GetMyDubbingListResult>>() {
                override fun onError(msg: String?) {
                    if (mView == null) return
                    YQZYToast.getCustomToast("网络异常，请检查后重试").show()
                    mView?.onRefreshComplete()
                }

                override fun onSuccess(result: ResultData<GetMyDubbingListResult>?) {
                    // Nothing is shown once onDestroy has cleared the view, or when the result is
                    // null, and in those cases onRefreshComplete is not called either.
                    if (mView == null || result == null) return
                    if (result.isOk) {
                        if (result.data.list == null || result.data.list.isEmpty()) {
                            YQZYToast.getCustomToast("没有更多数据了").show()
                        } else {
                            mView?.showMoreData(result.data.list)
                        }
                    }
                    // Runs whether or not result.isOk is true, so the view's refresh ends even
                    // when the server reports a failure.
                    mView?.onRefreshComplete()
                }

            })
    }

    fun onDestroy() {
        mView = null
        mModel = null
    }
}
