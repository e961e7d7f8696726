/*
 * Groups the home screen's MVP roles as nested interfaces. The Presenter has one load method per
 * screen section and returns nothing. The View receives loaded data and loading, error and refresh
 * state. The Model fetches raw data and reports results through YQZYApiListener callbacks rather
 * than return values. The View is tied to the Presenter through the BaseView<Presenter> type
 * parameter.
 */
package com.Vellavio.mobile.homework.middle.mvp.contract

import androidx.fragment.app.FragmentActivity

import com.Vellavio.mobile.homework.library.BasePresenter
import com.Vellavio.mobile.homework.library.BaseView
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddleAwardResultData
import com.Vellavio.mobile.homework.middle.bean.MiddleBannerInfo
import com.Vellavio.mobile.homework.middle.bean.MiddleClassmatesLearnList
import com.Vellavio.mobile.homework.middle.bean.MiddleCurrentLearnList
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList
import com.Vellavio.mobile.homework.middle.bean.MiddleInvitationResultData
import com.Vellavio.mobile.homework.middle.bean.MiddleLearnHeaderInfo

/**
 * @class desc: 首页contract
 */
interface HomeContract {

    /**
     * Every method returns Unit, so results reach the screen only through View calls.
     */
    interface Presenter : BasePresenter {

        /**
         * The activity is nullable, so implementations must cope with being called without one.
         */
        fun loadSszUserInfo(context: FragmentActivity?)

        /**
         * Unlike Model.removeRed, this takes no listener; the presenter supplies its own.
         */
        fun removeRed(homeworkId: String?)

        fun loadHeaderAndKingkongAreaInfo()

        fun loadBannerInfo()

        fun loadCurrentLearn()

        fun loadClassmatesLearn()

        fun loadAwardIntegralsData()

        fun loadInvitationPopupData()

        fun loadAwardPopupData()

        fun loadHotRedMessage()

        fun loadHomeworkInfo()

        fun initRequestServerStatus()
    }

    interface View : BaseView<Presenter> {

        fun isUnReady(): Boolean

        fun showNetErrorView()

        fun hideNetErrorView()

        fun showHeadView(data: MiddleLearnInfoResponseData)

        fun setBannerInfos(urls: List<String>, infos: List<MiddleBannerInfo>)

        fun showSymbolPlanGudieView(diamondButtons: List<MiddleLearnHeaderInfo.DiamondButtonsBean>)

        fun showTopLines(ads: List<MiddleBannerInfo>)

        fun showHomeworkView(homeworkList: List<MiddleHomeworkList>)

        /**
         * A single method covers both showing and hiding the empty state through the flag, and the
         * message may be null.
         */
        fun showHomeworkEmptyView(showEmptyView: Boolean, msg: String?)

        /**
         * The list is nullable here and in showClassmatesLearnView, so the view must handle a
         * missing list as well as an empty one.
         */
        fun showCurrentLearnView(data: List<MiddleCurrentLearnList.Homework>?)

        fun showClassmatesLearnView(data: List<MiddleClassmatesLearnList.Homework>?)

        fun showLoadingDialog()

        fun dismissDialog()

        /**
         * 显示恭喜的弹出框
         */
        fun showInvitationPopupDialog(invitationResultData: MiddleInvitationResultData?)

        /**
         * 奖励多少学习币
         */
        fun showAwardPopupDialog(awardResultData: MiddleAwardResultData?)

        fun finishRefresh()

        /**
         * 请求服务器状态错误页面
         */
        fun setErrorView(isShow: Boolean, message: String, url: String)

    }

    /**
     * This Model declares only four fetch operations, fewer than the Presenter's load methods.
     */
    interface Model {

        /**
         * The listener is nullable for the three fetch methods, but removeRed below requires one.
         */
        fun getHomework(listener: YQZYApiListener?)

        fun getCurrentList(listener: YQZYApiListener?)

        fun getMostList(listener: YQZYApiListener?)

        fun removeRed(homeworkId: String?, listener: YQZYApiListener)
    }

}
