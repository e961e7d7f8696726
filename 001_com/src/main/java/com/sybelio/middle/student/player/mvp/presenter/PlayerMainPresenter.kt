/*
 * Presents the listening player's main screen: it loads book and audio data through the model,
 * flattens the unit-grouped audio into one list with header rows, passes it to the view, and
 * starts the player activity with a queue stored on the shared MediaPlayerManager singleton.
 * uploadReport sends the listening records gathered by MediaPlayerManager, hands them back to the
 * manager when the upload fails, and on success may build a feedback card stored through
 * FeedbackInfoManager. playerInfo, currentBookId and currentType come from the last successful
 * load and are read by makeFilterType, changeFilterType and playSound, so those depend on loadData
 * having succeeded first. Navigation and analytics cast the view to Activity, and onDestroy clears
 * the view and the model, so later callbacks skip their view calls.
 */
package com.sybelio.middle.student.player.mvp.presenter

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import com.Vellavio.mobile.homework.library.manager.UserInfoManager
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.middle.bean.DialogBean
import com.Vellavio.mobile.homework.middle.bean.OperateDialogBean
import com.Vellavio.mobile.homework.middle.util.MiddleToolUtils
import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.library.router.YQRouter
import com.sybelio.manager.EventCenterManager
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.activity.PlayerActivity
import com.sybelio.middle.student.player.bean.AudioInfo
import com.sybelio.middle.student.player.bean.AudioList
import com.sybelio.middle.student.player.bean.AudioType
import com.sybelio.middle.student.player.bean.FeedbackData
import com.sybelio.middle.student.player.bean.PlayerMainInfo
import com.sybelio.middle.student.player.bean.ReportResultData
import com.sybelio.middle.student.player.bean.ResultData
import com.sybelio.middle.student.player.constant.PlayerConstant
import com.sybelio.middle.student.player.manager.FeedbackInfoManager
import com.sybelio.middle.student.player.manager.MediaPlayerManager
import com.sybelio.middle.student.player.mvp.contract.ListenMainContract
import com.sybelio.middle.student.player.mvp.model.PlayerMainModel
import com.sybelio.network.NetworkUtils
import com.sybelio.utils.GsonUtils
import com.sybelio.utils.SharedPreferencesManager
import java.util.Collections

/**
 * Holds the view and a PlayerMainModel it creates itself; view calls go through safe calls, but
 * navigation and analytics methods cast the view to Activity and therefore need a non-null
 * Activity view.
 */
class PlayerMainPresenter(mView: ListenMainContract.View?) : ListenMainContract.Presenter {
    private var view: ListenMainContract.View? = mView

    private var model: ListenMainContract.Model? = PlayerMainModel()

    /**
     * Type filter last applied by loadData, where "ALL" means unfiltered; makeFilterType marks the
     * dialog row whose type equals it as selected.
     */
    private var currentType: String? = "ALL"

    private var playerInfo: PlayerMainInfo? = null
    private var feedbackData: FeedbackData? = null

    /**
     * Request code used when opening the book picker; onActivityResult reacts only to results that
     * carry this code.
     */
    private val chooseBookRequestCode = 100

    /**
     * Set only on unfiltered loads, from the fields of the same name in the loaded info.
     */
    private var positiveFeedbackDuration: Int = 0
    private var positiveFeedbackText: String? = null
    /**
     * Book id of the last successful load, reused by changeFilterType to reload the same book and
     * given to MediaPlayerManager in playSound; if the response has no book id, toString stores
     * the text "null".
     */
    private var currentBookId: String = ""

    /**
     * Drops references so pending network callbacks can no longer reach the view and loadData can
     * no longer start requests; feedbackData and currentBookId are left as they are.
     */
    override fun onDestroy() {
        if (view != null) {
            view = null
        }
        model = null
        playerInfo = null
        currentType = null
    }

    override fun start() {
        view?.showLoadingView()
    }

    /**
     * Reloads the book chosen in the picker opened by openChangeBook, without a type filter, so
     * the header, report interval and counts are refreshed too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == chooseBookRequestCode && resultCode == Activity.RESULT_OK) {
            if (data?.hasExtra(PlayerConstant.getEXTRA_BOOK_ID())!!) {
                val openBookId = data.getStringExtra(PlayerConstant.getEXTRA_BOOK_ID())
                loadData(openBookId, null)
            }
        }
    }

    /**
     * A null or empty typeFilter means a full load that shows the loading view and refreshes the
     * header, report schedule, unit count and feedback settings; a non-empty filter only replaces
     * the audio list and records currentType.
     */
    override fun loadData(openBookId: String?, typeFilter: String?) {
        if (typeFilter.isNullOrEmpty()) {
            view?.showLoadingView()
        }
        model?.getPlayerMainInfo(openBookId, typeFilter)
            ?.compose(Transformer.switchSchedulers())
            ?.subscribe(object : CommonObserver<ResultData<PlayerMainInfo>>() {
                override fun onSuccess(result: ResultData<PlayerMainInfo>) {
                    // A successful response without data is shown as an error, and the book id and
                    // filter are passed back so the view can retry with the same arguments.
                    if (result.data == null) {
                        view?.showError("\u6570\u636e\u5f02\u5e38,\u8bf7\u7a0d\u540e\u91cd\u8bd5", openBookId, typeFilter)
                    } else {
                        playerInfo = result.data
                        currentBookId = playerInfo?.book?.id.toString()
                        view?.hideLoadingView()
                        //如果是全部，header和type的数量全部拿出来
                        if (typeFilter.isNullOrEmpty()) {
                            view?.showHeaderView(playerInfo)
                            //设置report的时间间隔
                            val reportInterval: Int = playerInfo?.report_interval ?: 180
                            MediaPlayerManager.getInstance().scheduleReport((reportInterval * 1000).toLong())
                            view?.showUnitCount("\u5168\u90e8", playerInfo?.book?.walkman_count)
                            positiveFeedbackDuration = playerInfo?.positive_feedback_duration!!
                            positiveFeedbackText = playerInfo?.positive_feedback_text
                        }
                        view?.showListenListView(filterAudioList(playerInfo?.audio_list, null) as MutableList<AudioInfo>)
                        // A full load resets currentType to "ALL", so choosing any real type in
                        // changeFilterType afterwards triggers a reload.
                        currentType = typeFilter ?: "ALL"
                    }
                }

                override fun onError(errorMsg: String) {
                    view?.showError(errorMsg, openBookId, typeFilter)
                }

            })
    }

    /**
     * Synchronized so that concurrent calls cannot both take and clear the same pending records;
     * nothing is sent if the list is null or empty or the user is not logged in, and the records
     * then stay in MediaPlayerManager.
     */
    @Synchronized
    override fun uploadReport() {
        //取的数据
        val reportList = MediaPlayerManager.getInstance().reportList ?: return
        if (reportList.isNotEmpty()) {
            if (UserInfoManager.isLogin()) {
                //清空当前的数据
                MediaPlayerManager.getInstance().clearReportList(reportList)

                // The records are cleared before sending and returned through recoverData when the
                // server reports failure or the request errors, so a failed upload does not lose
                // them.
                model?.reportListenTime(GsonUtils.getGsson().toJson(reportList))
                    ?.compose(Transformer.switchSchedulers())
                    ?.subscribe(object : CommonObserver<ResultData<ReportResultData>>() {
                        override fun onSuccess(result: ResultData<ReportResultData>) {
                            try {
                                //目前设置流程是  如果手动锁屏/手动退出  都会生成反馈卡  首页存储反馈卡的值为用户id+反馈触发卡时长
                                //解决在同个时长范围内  反馈卡来回切换问题
                                val userId = SharedPreferencesManager.getString(
                                    "shared_preferences_set",
                                    "login_user_id",
                                    ""
                                )

                                //判断反馈数据正常返回
                                if (!result.success) {
                                    MediaPlayerManager.getInstance().recoverData(reportList)
                                } else if (result.data != null) {
                                    val totalListenSeconds = result.data!!.total_listen_seconds//服务器返回的总听力时间(秒)
                                    val positiveFeedbackDuration: Int =
                                        result.data!!.positive_feedback_duration//服务器返回的反馈卡时长
                                    val positiveFeedbackText: String? =
                                        result.data!!.positive_feedback_text//正向反馈卡返回的文案
                                    val positiveFeedbackPrefix: String? =
                                        result.data!!.positive_feedback_prefix//正向反馈卡返回的前缀

                                    val feedbackDurationStr =
                                        "total_listen_seconds:$totalListenSeconds>=positive_feedback_duration:$positiveFeedbackDuration"//服务器返回的反馈卡时长
                                    val positiveFeedbackPrefixStr =
                                        "\u53cd\u9988\u6587\u6848\u524d\u7f00:$positiveFeedbackPrefix"//正向反馈卡返回的前缀
                                    val positiveFeedbackTextStr = "\u53cd\u9988\u6587\u6848:$positiveFeedbackText"//正向反馈卡返回的文案
                                    val positiveFeedbackDurationStr =
                                        "\u63a5\u53e3\u95f4\u9694\u65f6\u957f\uff08positiveFeedbackDuration\uff09:$positiveFeedbackDuration"//服务器返回的反馈卡时长

                                    // The key is the user id joined directly to the duration, e.g.
                                    // user "42" with duration 600 gives "42600"; a stored true
                                    // ends the callback here, before a card is saved or the manual
                                    // lock and quit flags are reset.
                                    val positiveFeedbackStatus: Boolean =
                                        SharedPreferencesManager.getBoolean(
                                            "shared_preferences_set",
                                            userId + positiveFeedbackDuration,
                                            false
                                        )
                                    if (positiveFeedbackStatus) {
                                        return
                                    }

                                    // A card is saved on every successful report that passes the
                                    // flag check, but isShow and the other fields are filled only
                                    // when total listening time reaches the duration, e.g. 650
                                    // seconds against 600.
                                    feedbackData = FeedbackData()
                                    if (totalListenSeconds >= positiveFeedbackDuration) {
                                        feedbackData!!.apply {
                                            isShow = true
                                            this.totalListenSeconds = totalListenSeconds
                                            this.positiveFeedbackDuration =
                                                positiveFeedbackDuration
                                            this.positiveFeedbackPrefix = positiveFeedbackPrefix
                                            this.positiveFeedbackText = positiveFeedbackText
                                        }
                                        // 80005: 反馈卡展示事件
                                        EventCenterManager.asynSendEvent(
                                            EventCenterManager.EventMessage(80005)
                                        )
                                        val feedbackDataStr = "${feedbackData!!.toString()}"
                                    }
                                    FeedbackInfoManager.getInstance()
                                        .insertOrUpdate(GsonUtils.getGsson().toJson(feedbackData))
                                    // Both the manual lock and manual quit flags for this user are
                                    // reset to false after each report that reaches this point.
                                    SharedPreferencesManager.putBoolean(
                                        "shared_preferences_set",
                                        userId + "_manual_lock",
                                        false
                                    )
                                    SharedPreferencesManager.putBoolean(
                                        "shared_preferences_set",
                                        userId + "_manual_quit",
                                        false
                                    )
                                    val manualLockStr = userId + "_manual_lock-----false"
                                    val manualQuitStr = userId + "_manual_quit-----false"
                                }
                            } catch (e: Exception) {
                                // An exception here is only printed; the records are not restored
                                // in this case, because they were cleared before the request.
                                e.printStackTrace()
                            }
                        }

                        override fun onError(errorMsg: String) {
                            // A request error puts the taken records back, so the next
                            // uploadReport sends them again.
                            MediaPlayerManager.getInstance().recoverData(reportList)
                        }
                    })
            }
        }
    }

    /**
     * Flattens units into one list in which each non-empty unit starts with a header row (id "-1",
     * name set to the unit name) followed by its audio, with a running order across units; a null
     * or empty input returns an empty list.
     */
    private fun filterAudioList(result: List<AudioList>?, typeFilter: String?): List<AudioInfo> {
        val allList = mutableListOf<AudioInfo>()
        if (result.isNullOrEmpty()) {
            return Collections.emptyList()
        }

        //如果不为all，则过滤字段 否则显示所有
        if (!typeFilter.isNullOrEmpty() && !TextUtils.equals(typeFilter, "ALL")) {
            var count = 1
            var isEmpty = true
            result.forEach {
                val itemList = it.list
                if (!itemList.isNullOrEmpty()) {
                    val audioInfo = AudioInfo()
                    audioInfo.id = "-1"
                    audioInfo.name = it.unit_name
                    allList.add(audioInfo)
                    it.list!!.forEach { audio ->
                        if (TextUtils.equals(
                                audio.sourceType,
                                typeFilter
                            ) || (audio.is_focus && TextUtils.equals(
                                "FOCUS_SENTENCE",
                                typeFilter
                            ))
                        ) {
                            audio.order = count++
                            allList.add(audio)
                            isEmpty = false
                        }
                    }
                    //如果是空，说明最后一行是text，把它去掉
                    if (isEmpty) {
                        allList.removeAt(allList.size - 1)
                        isEmpty = true
                    }
                }
            }
        } else {
            //展示所有的
            var temp = 1
            result.forEach {
                val itemList = it.list
                if (!itemList.isNullOrEmpty()) {
                    val audioInfo = AudioInfo()
                    audioInfo.id = "-1"
                    audioInfo.name = it.unit_name
                    allList.add(audioInfo)
                    // Every audio is kept and numbered here, so the order values count positions
                    // while skipping header rows.
                    it.list!!.forEach { sentence ->
                        sentence.order = temp++
                    }
                    allList.addAll(it.list!!)
                }
            }
        }
        return allList
    }

    /**
     * Reloads only when the chosen type differs from currentType, showing the name and count from
     * the dialog item; the analytics event is sent even when the same type is chosen again.
     */
    override fun changeFilterType(confirm: String, data: Any?) {
        if (data is AudioType) {
            if (currentType != (data as AudioType).type) {
                //切换筛选后听力内容改为该类型下的列表
                loadData(currentBookId, data.type)
                view?.showUnitCount((data as AudioType).name, data.count)
            }
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_audioselect(
                (view as Activity).getString(R.string.player_sensors_main), (data as AudioType).name
            )
        }
    }

    /**
     * Builds the selection dialog from the last load's type list, labelling each row as the name
     * followed by the count in parentheses, e.g. name X with count 12 gives "X(12)"; nothing is
     * shown before a load or when the list is empty.
     */
    override fun makeFilterType() {
        val typeList = playerInfo?.type_list
        if (typeList.isNullOrEmpty()) {
            return
        }
        val changeTypeData = OperateDialogBean()
        changeTypeData.title = "\u8bf7\u9009\u62e9\u542c\u529b\u5185\u5bb9"
        val listDialog = mutableListOf<DialogBean>()
        typeList.forEach {
            val dialogBean = DialogBean(it.name + "(" + it.count + ")")
                .setData(it)
                .setSelect(TextUtils.equals(currentType, it.type))
            listDialog.add(dialogBean)
        }
        changeTypeData.setListStr(listDialog)
        view?.showChangeType(changeTypeData)
    }

    /**
     * Drops header rows (id "-1") to form the queue and shifts pos by the headers before it, e.g.
     * rows [header, a, b, header, c] with pos 4 give queue [a, b, c] and index 2; a pos on a
     * header leaves the index at 0.
     */
    override fun playSound(pos: Int, data: List<AudioInfo>?, isNotAll: Boolean) {
        //没网直接返回
        if (!NetworkUtils.isNetworkAvailable()) {
            view?.showNetWorkErrorDialog()
            return
        }
        //显示播放的图片
        playerInfo?.book?.imgUrl?.let {
            view?.setPlayingZone(it)
        }
        val audios = mutableListOf<AudioInfo>()
        var deductNum = 0
        var position = 0
        //点击为all 筛选掉大标题item data
        if (data.isNullOrEmpty()) {
            return
        } else {
            for (i in 0 until data.size) {
                if (!TextUtils.equals(data[i].id, "-1")) {
                    audios.add(data[i])
                    //记录当前点击的item位置信息
                    if (i == pos) {
                        position = i - deductNum
                    }
                } else {
                    deductNum++
                }
            }
        }
        //判断点击的是否是正在播放的task
        var action: Int = 0
        // When isNotAll is true and the clicked audio has the same listenUrl as the manager's
        // current audio, action is 2 if it is playing and 1 if not; in every other case 0 is
        // passed.
        if (isNotAll && MediaPlayerManager.getInstance().audioInfo != null && MediaPlayerManager.getInstance().audioInfo?.listenUrl == audios[position].listenUrl) {
            action = if (MediaPlayerManager.getInstance().isPlaying) 2 else 1
        }
        // The queue, book id and index are set on the shared manager before PlayerActivity starts,
        // because the intent carries only the action value.
        MediaPlayerManager.getInstance().playerList = audios
        MediaPlayerManager.getInstance().bookId = currentBookId
        MediaPlayerManager.getInstance().playerIndex = position
        val intent = Intent(view as Activity, PlayerActivity::class.java)
        intent.putExtra("action", action)
        (view as Activity).startActivity(intent)
    }

    /**
     * Opens the data link from the last load through MiddleToolUtils and records the button click;
     * with no load yet, the link passed is null.
     */
    override fun openMyData() {
        MiddleToolUtils.linkUrlHostIsRouter(view as Activity, playerInfo?.my_data_link)
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_elsebutton(
            (view as Activity).getString(R.string.player_sensors_main), (view as Activity).getString(
                R.string.player_sensors_data_report
            )
        )
    }

    /**
     * Opens the given link through the same router helper as openMyData and records a click with
     * its own label.
     */
    override fun openPraise(link: String?) {
        //跳转详情
        MiddleToolUtils.linkUrlHostIsRouter(view as Activity, link)
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_elsebutton(
            (view as Activity).getString(R.string.player_sensors_main), (view as Activity).getString(
                R.string.player_sensors_praise
            )
        )
    }

    /**
     * Opens the book picker for a result; the chosen book returns through onActivityResult under
     * chooseBookRequestCode.
     */
    override fun openChangeBook() {
        val postcard = YQRouter.getIntance().build("choose_book")
        postcard.navigation(view as Activity, chooseBookRequestCode)
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_elsebutton(
            (view as Activity).getString(R.string.player_sensors_main), (view as Activity).getString(
                R.string.player_sensors_change_book
            )
        )
    }

    /**
     * Stops and releases the shared player, then uploads any pending listening records through
     * uploadReport.
     */
    override fun stopPlayer() {
        //停止播放
        MediaPlayerManager.getInstance().stopPlay()
        MediaPlayerManager.getInstance().release()
        uploadReport()
    }

}
