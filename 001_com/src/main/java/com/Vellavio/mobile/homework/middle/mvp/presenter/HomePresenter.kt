/*
 * Drives the home screen as the presenter half of a view/presenter pair: each load method fires
 * one network request, through a request factory or the homework model, and pushes the parsed
 * result into the view. start must run before the load methods, because it reads the logged-in
 * user id that keys the cached header and creates the model that the homework, classmates and
 * current-learn requests need. The callbacks that touch the view first check that it is still
 * attached and ready, so responses arriving after onDestroy are dropped. Header data is cached per
 * user in shared preferences, drawn from that cache first and then refreshed from the network.
 */
package com.Vellavio.mobile.homework.middle.mvp.presenter

import android.annotation.SuppressLint
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.Vellavio.mobile.homework.library.manager.CommonServerResponseManager
import com.Vellavio.mobile.homework.library.service.ISszService
import com.Vellavio.mobile.homework.library.useinfo.RefreshUserInfoData
import com.Vellavio.mobile.homework.library.useinfo.UserInfo
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.Vellavio.mobile.homework.middle.api.MiddleAdsApiParameters
import com.Vellavio.mobile.homework.middle.api.MiddleAdsResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleAwardIntegralsApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleAwardIntegralsResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleAwardPopupApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleAwardPopupResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleClassmatesLearnResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleCurrentLearnResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleHomeworkListResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleInvitationPopupApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleInvitationPopupResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleLearnInfoResponseData
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddleHomeworkList
import com.Vellavio.mobile.homework.middle.jpush.JpushManager
import com.Vellavio.mobile.homework.middle.mvp.contract.HomeContract
import com.Vellavio.mobile.homework.middle.mvp.model.MiddleHomeworkModel
import com.Vellavio.mobile.homework.middle.teampk.api.HostWordPlanRequestFactory
import com.sybelio.manager.EventCenterManager
import com.sybelio.network.api.ApiResponseData
import com.sybelio.service.ServiceCenterManager
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

class HomePresenter(mView: HomeContract.View?) : HomeContract.Presenter {

    private var view: HomeContract.View? = mView
    /**
     * Null until start and again after onDestroy; the methods that use it do nothing while it is
     * null.
     */
    private var model: HomeContract.Model? = null
    /**
     * Prefix of the per-user cache key for header data; set in start.
     */
    private var userId = ""

    override fun start() {
        // Reads the id saved at login, or an empty default when none is stored.
        userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
        model = MiddleHomeworkModel()
    }

    override fun onDestroy() {
        // Clearing the view makes every pending callback that checks it return early instead of
        // updating a destroyed screen.
        if (view != null) {
            view = null
        }
        if (model != null) {
            model = null
        }
    }

    /**
     * Fetches header info; on success it shows the header and diamond buttons and stores the raw
     * response under the per-user key that loadCachedHeadView and the error branch read back.
     */
    private fun requestLearnInfo() {
        MiddleRequestFactory.request(MiddleLearnInfoApiParameter(), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                if (view == null || view!!.isUnReady()) return
                // A null response returns before finishRefresh, so the refresh indicator is left
                // untouched in that case.
                if (data == null) return
                view!!.finishRefresh()
                view!!.hideNetErrorView()
                if (data is MiddleLearnInfoResponseData) {
                    view!!.showHeadView(data)
                    val learnInfoData = (data as MiddleLearnInfoResponseData).learnHearData
                    view!!.showSymbolPlanGudieView(learnInfoData.diamond_buttons)
                    // Overwrites the cache with the latest raw response, so the next launch draws
                    // this header before the network answers.
                    SharedPreferencesManager.putString("shared_preferences_set", "${userId}_share_prefrences_learn_page_head", data.rawData)
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                if (view == null || view!!.isUnReady()) return
                val homeInfolocal = SharedPreferencesManager.getString("shared_preferences_set", "${userId}_share_prefrences_learn_page_head", "")
                // The full-screen error view is used only when nothing is cached; with a cached
                // header already on screen, the failure is reported by a toast, and only when the
                // message is non-empty.
                if (TextUtils.isEmpty(homeInfolocal)){
                    view!!.showNetErrorView()
                }else{
                    if (!Utils.isStringEmpty(errorCodeMessage)) {
                        YQZYToast.getCustomToast("${errorCodeMessage}").show()
                    }
                }
            }
        })
    }

    override fun loadHeaderAndKingkongAreaInfo() {
        // Passing false makes the cached header load, so the page shows something immediately;
        // requestLearnInfo then replaces it with fresh data.
        loadCachedHeadView(false)
        requestLearnInfo()
    }

    override fun loadBannerInfo() {
        MiddleRequestFactory.request(MiddleAdsApiParameters(), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                if (view == null || view!!.isUnReady()) {
                    return
                }
                if (data is MiddleAdsResponseData) {
                    val banners = data.banners
                    // URLs are collected in banner order, so urls[i] belongs to banners[i]; a null
                    // or empty list leaves the banner unchanged, while the top lines are handled
                    // independently below.
                    if (banners != null && banners.size > 0) {
                        val imageUrls = mutableListOf<String>()
                        for (bannerInfo in banners) {
                            val url = bannerInfo.imgUrl
                            imageUrls.add(url)
                        }
                        view!!.setBannerInfos(imageUrls, banners)
                    }
                    if (data.ads != null){
                        view!!.showTopLines(data.ads)
                    }
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                if (view == null || view!!.isUnReady()) {
                    return
                }
                if (!Utils.isStringEmpty(errorCodeMessage)) {
                    view!!.showToast(errorCodeMessage)
                }
            }
        })
    }

    override fun loadHomeworkInfo() {
        // Does nothing before start or after onDestroy.
        if (model == null) return
        model!!.getHomework(object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData?) {
                if (view == null || view!!.isUnReady()) {
                    return
                }
                if (data == null) {
                    // A null response shows the empty view with an error text and returns before
                    // finishRefresh and before the 3004 event is sent.
                    view!!.showHomeworkEmptyView(true, "数据异常")
                    return
                }
                view!!.finishRefresh()
                if (data is MiddleHomeworkListResponseData) {
                    val exercisekingKongs = data.homeworkInfoData
                    // Uses isEmptyHomeworkList, so a single group with no homeworks shows the
                    // all-done message instead of an empty list.
                    if (isEmptyHomeworkList(exercisekingKongs)) {
                        view!!.showHomeworkEmptyView(true, "练习已全部完成，暂无新练习")
                    } else {
                        if (exercisekingKongs != null) {
                            view!!.showHomeworkView(exercisekingKongs)
                        }
                    }
                }
                // Event 3004 is sent after any non-null response and also on error, but not when
                // the view is gone or the data is null.
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(3004))
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                if (view == null || view!!.isUnReady()) {
                    return
                }
                view!!.finishRefresh()
                EventCenterManager.synSendEvent(EventCenterManager.EventMessage(3004))
            }
        })
    }

    override fun loadAwardIntegralsData() {
        HostWordPlanRequestFactory.request(MiddleAwardIntegralsApiParameter(), object : YQZYApiListener{
            @SuppressLint("LongLogTag")
            override fun onApiCompleted(data: ApiResponseData) {
                if (view == null || view!!.isUnReady()) {
                    return
                }
                if (data is MiddleAwardIntegralsResponseData){
                    val data = data.data
                    if (data == null) return
                    // The two checks are independent, so a response whose result is not "success"
                    // and whose resultX is 400 shows the message twice.
                    if ("success" != data.result){
                        view!!.showToast(data.message)
                    }
                    if (400 == data.resultX){
                        view!!.showToast(data.message)
                    }
                }
            }

            // Failures are ignored here; no toast or view change follows.
            override fun onApiError(errorCode: Int, errorCodeMessage: String) {

            }
        })
    }

    override fun loadAwardPopupData() {
        HostWordPlanRequestFactory.request(MiddleAwardPopupApiParameter(), object : YQZYApiListener{
            override fun onApiCompleted(data: ApiResponseData) {
                if (view == null || view!!.isUnReady()) {
                    return
                }
                if (data is MiddleAwardPopupResponseData){
                    val data = data.data
                    // The inner data is handed to the dialog without a null check.
                    view!!.showAwardPopupDialog(data)
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String) {

            }
        })
    }

    override fun loadSszUserInfo(context: FragmentActivity?) {
        // When the cached user info has no subjects, the user info is refreshed first and
        // requestSzzUserinfo runs only after a successful refresh; a refresh error ends the flow
        // silently.
        if (UserInfoData.getInstance().userInfoItem == null || UserInfoData.getInstance().userInfoItem == null || UserInfoData.getInstance().userInfoItem.subjects == null || UserInfoData.getInstance().userInfoItem.subjects.size == 0) {
            RefreshUserInfoData.getInstance().request(context, object : RefreshUserInfoData.onFreshUserInfoFinishLinstener {
                override fun onFreshUserInfo(item: UserInfo?) {
                    requestSzzUserinfo()
                }

                override fun onFreshUserError(errorCode: Int, errorMsg: String?) {

                }
            })
        } else {
            requestSzzUserinfo()
        }
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the outcome never reaches the view.
     */
    override fun removeRed(homeworkId: String?) {
        if (model != null) {
            model!!.removeRed(homeworkId, object : YQZYApiListener {
                override fun onApiCompleted(data: ApiResponseData?) {

                }

                override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                }
            })
        }
    }

    override fun loadClassmatesLearn() {
        if (model != null) {
            model!!.getMostList(object : YQZYApiListener {
                override fun onApiCompleted(data: ApiResponseData?) {
                    if (view == null || view!!.isUnReady()) {
                        return
                    }
                    view!!.finishRefresh()
                    // Only a response of the expected type with non-null data shows its homeworks;
                    // every other successful response passes null to the view, while an error just
                    // finishes the refresh and keeps the current list.
                    if (data is MiddleClassmatesLearnResponseData) {
                        val data = data as MiddleClassmatesLearnResponseData
                        val classmatesLearnList = data.data
                        if (classmatesLearnList != null) {
                            view!!.showClassmatesLearnView(classmatesLearnList.homeworks)
                            return
                        }
                    }
                    view!!.showClassmatesLearnView(null)
                }

                override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                    if (view == null || view!!.isUnReady()) {
                        return
                    }
                    view!!.finishRefresh()
                }
            })
        }
    }

    override fun loadCurrentLearn() {
        if (model != null) {
            model!!.getCurrentList(object : YQZYApiListener {
                override fun onApiCompleted(data: ApiResponseData?) {
                    if (view == null || view!!.isUnReady()) return
                    view!!.finishRefresh()
                    if (data is MiddleCurrentLearnResponseData) {
                        // Same pattern as loadClassmatesLearn: a wrong type or null data ends in
                        // showCurrentLearnView(null).
                        val list = (data as MiddleCurrentLearnResponseData).data
                        if (list != null) {
                            view!!.showCurrentLearnView(list.homeworks)
                            return
                        }
                    }
                    view!!.showCurrentLearnView(null)
                }

                override fun onApiError(errorCode: Int, errorCodeMessage: String?) {
                    if (view == null || view!!.isUnReady()) return
                    view!!.finishRefresh()
                }

            })
        }
    }

    override fun loadInvitationPopupData() {
        HostWordPlanRequestFactory.request(MiddleInvitationPopupApiParameter(), object : YQZYApiListener {
            override fun onApiCompleted(data: ApiResponseData) {
                if (view == null || view!!.isUnReady()) return
                // Responses of any other type are ignored, as are errors.
                if (data is MiddleInvitationPopupResponseData){
                    val info = data.data
                    view!!.showInvitationPopupDialog(info)
                }
            }

            override fun onApiError(errorCode: Int, errorCodeMessage: String) {

            }
        })
    }

    /**
     * 加载缓存的头部信息数据
     *
     * @param selectNextHomework 为 true 时不读取缓存
     */
    private fun loadCachedHeadView(selectNextHomework: Boolean) {
        // With selectNextHomework true the string stays empty and nothing is drawn; here it is
        // only called with false, so the cache is always read.
        var homeInfolocal = ""
        if (!selectNextHomework) {
            homeInfolocal = SharedPreferencesManager.getString("shared_preferences_set", "${userId}_share_prefrences_learn_page_head", "")
        }
        if (!Utils.isStringEmpty(homeInfolocal)) {
            // Rebuilds a response object from the raw string stored by requestLearnInfo, so the
            // view gets the same type as from a live request.
            val response = MiddleLearnInfoResponseData.parseRawData(homeInfolocal)
            view!!.showHeadView(response)
        }
    }

    /**
     * 判断作业列表是否为空
     */
    private fun isEmptyHomeworkList(exercisekingKongs: List<MiddleHomeworkList>?): Boolean {
        // A null or empty list counts as empty; otherwise the list is empty only if it has exactly
        // one group whose homeworks are null or empty, e.g. [group with no homeworks] gives true,
        // while two groups give false even if both are empty.
        if (exercisekingKongs == null || exercisekingKongs.isEmpty()) {
            return true
        }
        try {
            val exercisekingKong = exercisekingKongs[0]
            val todayHomeworks = exercisekingKong.homeworks
            return exercisekingKongs.size == 1 && (todayHomeworks == null || todayHomeworks.isEmpty())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    override fun loadHotRedMessage() {
        JpushManager.requestHotRedMessage()
    }

    override fun initRequestServerStatus() {
        // Each call registers a new listener; the safe call means server status messages arriving
        // after onDestroy are dropped.
        CommonServerResponseManager.getInstance().registerResponseListener(object : CommonServerResponseManager.ResponseServerListener{
            override fun onResponseCallBackInfo(isShow: Boolean, message: String, url: String) {
                view?.setErrorView(isShow, message, url)
            }
        })
    }

    /**
     * Sets the flag when any subject equals "MATH"; the loop keeps scanning after a match, which
     * does not change the result.
     */
    fun requestSzzUserinfo() {
        var entranceStatus = false
        if (UserInfoData.getInstance().userInfoItem != null && UserInfoData.getInstance().userInfoItem != null && UserInfoData.getInstance().userInfoItem.subjects != null && UserInfoData.getInstance().userInfoItem.subjects.size > 0 && UserInfoData.getInstance().userInfoItem != null) {
            for (item in UserInfoData.getInstance().userInfoItem.subjects) {
                if ("MATH".equals(item)) {
                    entranceStatus = true
                }
            }
        }
        // The profile request goes out only for a MATH user and only when a service named
        // "ssz_module" is registered; its result is not used here.
        if (entranceStatus && ServiceCenterManager.getService("ssz_module") != null) {
            val service = ServiceCenterManager.getService("ssz_module")
            (service as ISszService).getSszProfile()
        }
    }


}
