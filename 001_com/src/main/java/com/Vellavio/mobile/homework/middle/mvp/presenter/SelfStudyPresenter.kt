/*
 * Fetches self-study data through a model and hands each result to the view. start() must run
 * first, because it creates the model, and until then every load call does nothing through the
 * safe call on a null model. Each load runs its Rx stream through Transformer.switchSchedulers and
 * subscribes a CommonObserver whose callbacks forward to the view. onDestroy clears both view and
 * model, so callbacks that arrive late skip the view and further load calls do nothing.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter

import com.Vellavio.mobile.homework.middle.api.SelfStudyDubbingResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyHeaderResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyWordAndPaperResponseData
import com.Vellavio.mobile.homework.middle.mvp.contract.SelfStudyContract
import com.Vellavio.mobile.homework.middle.mvp.model.SelfStudyModel
import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.utils.SharedPreferencesManager

class SelfStudyPresenter(private var mView: SelfStudyContract.View?) : SelfStudyContract.Presenter {

    private var model: SelfStudyContract.Model? = null
    private var userId: String = ""

    override fun loadDubbingInfo() {
        model?.getSelfStudyDubbing()?.compose(Transformer.switchSchedulers())
            ?.subscribe(object : CommonObserver<SelfStudyDubbingResponseData>() {
                override fun onSuccess(dataObj: SelfStudyDubbingResponseData?) {
                    // The data is passed on even when it is null, so the view must accept a
                    // missing dubbing entry.
                    mView?.run {
                        showDubbingView(dataObj?.data?.dubbing)
                    }
                }

                override fun onError(result: String?) {
                }
            })
    }

    override fun loadHeader() {
        model?.getSelfStudyHeader()?.compose(Transformer.switchSchedulers())
            ?.subscribe(object : CommonObserver<SelfStudyHeaderResponseData>() {
                override fun onSuccess(dataObj: SelfStudyHeaderResponseData?) {
                    mView?.run {
                        // Loading is hidden only on success; on failure the error view takes over
                        // instead.
                        showHeadView(dataObj?.data)
                        hideLoading()
                    }
                }

                override fun onError(result: String?) {
                    mView?.showErrorView(result)
                }
            })
    }

    override fun loadSelfStudyBookInfo(bookId: String) {
        model?.getSelfStudyBookList(bookId)?.compose(Transformer.switchSchedulers())
            ?.subscribe(object : CommonObserver<SelfStudyWordAndPaperResponseData>() {
                override fun onSuccess(dataObj: SelfStudyWordAndPaperResponseData?) {
                    // One response fills three sections, and any of them may be null if the
                    // response or its data is absent.
                    mView?.run {
                        showVocabularyView(dataObj?.data?.wordText)
                        showReviewView(dataObj?.data?.reviewPaper)
                        showUnitView(dataObj?.data?.unitPaper)
                    }
                }

                override fun onError(result: String?) {
                    // A failed book load reports the message and closes any open dialog rather
                    // than replacing the page.
                    mView?.run {
                        showToast(result)
                        dismissDialog()
                    }
                }
            })

    }


    override fun onDestroy() {
        mView = null
        model = null
    }

    override fun start() {
        // Reads the stored login id, falling back to an empty string when none is saved.
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
        model = SelfStudyModel()
    }
}
