/*
 * Describes the self-study screen's MVP roles. Unlike HomeContract, the Model returns Observables
 * directly, so the Presenter subscribes and passes each result to one View method.
 */
package com.Vellavio.mobile.homework.middle.mvp.contract

import com.Vellavio.mobile.homework.library.BasePresenter
import com.Vellavio.mobile.homework.library.BaseView
import com.Vellavio.mobile.homework.middle.api.SelfStudyDubbingResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyHeaderResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyWordAndPaperResponseData
import com.Vellavio.mobile.homework.middle.bean.SelfStudyInfo

import io.reactivex.Observable

interface SelfStudyContract {
    interface Presenter : BasePresenter {
        fun loadHeader()
        fun loadDubbingInfo()
        /**
         * Kotlin allows default values on interface methods, and implementations cannot redeclare
         * them. Callers that omit bookId pass an empty string.
         */
        fun loadSelfStudyBookInfo(bookId: String = "")
    }

    /**
     * The unit, review and vocabulary views take nested beans of the same
     * SelfStudyWordAndPaperResponseData type, so one book list response can feed all three.
     */
    interface View : BaseView<Presenter> {
        fun showHeadView(selfStudyInfo: SelfStudyInfo?)
        fun showKingKongView(kingKongList: MutableList<SelfStudyInfo.IconInfo>?)
        fun showDubbingView(data: SelfStudyDubbingResponseData.DataBean.DubbingBean?)
        fun showUnitView(data: SelfStudyWordAndPaperResponseData.DataBean.UnitPaperBean?)
        fun showReviewView(data: SelfStudyWordAndPaperResponseData.DataBean.ReviewPaperBean?)
        fun showVocabularyView(data: SelfStudyWordAndPaperResponseData.DataBean.WordTextBean?)
        fun showLoadingDialog()
        fun dismissDialog()
        fun hideLoading()
        /**
         * The message may be null, so the view needs a fallback text.
         */
        fun showErrorView(msg: String?)
        fun finishRefresh()
    }

    /**
     * Each method maps to one endpoint and returns the response without subscribing.
     */
    interface Model {
        fun getSelfStudyHeader(): Observable<SelfStudyHeaderResponseData>
        fun getSelfStudyDubbing(): Observable<SelfStudyDubbingResponseData>
        fun getSelfStudyBookList(bookId: String): Observable<SelfStudyWordAndPaperResponseData>

    }
}
