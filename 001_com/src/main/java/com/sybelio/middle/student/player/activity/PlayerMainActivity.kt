/*
 * Drives the audio player home screen. It inflates a list header and a pinned copy of the play-all
 * bar. When logged in it asks the presenter for data; for visitors it parses local JSON. It then
 * shows user info, filter counts and a unit-grouped audio list. The presenter calls back through
 * the ListenMainContract.View methods, while player state arrives as EventCenterManager events
 * that update list highlighting, the spinning disc and the saved player and book ids. A scroll
 * listener fades the title bar in as the header scrolls away, using an offset measured once after
 * the header is filled.
 */
package com.sybelio.middle.student.player.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.Vellavio.mobile.homework.library.manager.UserInfoManager
import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.Vellavio.mobile.homework.library.useinfo.UserInfoData
import com.Vellavio.mobile.homework.middle.MyBaseFragmentActivity
import com.Vellavio.mobile.homework.middle.bean.DialogBean
import com.Vellavio.mobile.homework.middle.bean.OperateDialogBean
import com.Vellavio.mobile.homework.middle.manager.EyeProtectManager
import com.Vellavio.mobile.homework.middle.util.ApiUtils
import com.Vellavio.mobile.homework.middle.util.DialogUtils
import com.Vellavio.mobile.homework.middle.view.CommonDialogView
import com.Vellavio.mobile.homework.middle.view.MiddleDialog
import com.Vellavio.mobile.homework.middle.view.MiddleNormalDialog
import com.Vellavio.mobile.homework.middle.view.MiddleSingleAlertDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.dialogs.CustomLoadingProgressDialog
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.library.imageloader.ImageLoader
import com.sybelio.library.liveroom.common.utils.context.ScreenUtils
import com.sybelio.manager.EventCenterManager
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.adapter.PlayerListAdapter
import com.sybelio.middle.student.player.bean.AudioInfo
import com.sybelio.middle.student.player.bean.AudioList
import com.sybelio.middle.student.player.bean.PlayMainInfoResponseData
import com.sybelio.middle.student.player.bean.PlayerMainInfo
import com.sybelio.middle.student.player.bean.PlayerStatusEvent
import com.sybelio.middle.student.player.impl.OnPlayerService
import com.sybelio.middle.student.player.manager.FeedbackInfoManager
import com.sybelio.middle.student.player.manager.MediaPlayerManager
import com.sybelio.middle.student.player.mvp.contract.ListenMainContract
import com.sybelio.middle.student.player.mvp.presenter.PlayerMainPresenter
import com.sybelio.middle.student.player.utils.PlayerNotification
import com.sybelio.middle.student.player.utils.PlayerSharedPreferenceUtils
import com.sybelio.middle.student.player.utils.UtilBitmap
import com.sybelio.middle.student.player.utils.ViewUtils
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils
import com.sybelio.view.toast.YQZYToast

import kotlinx.android.synthetic.main.player_main_activity.*

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Implements the contract's View and is the single click listener for header, pinned-bar and
 * title-bar controls, so onClick dispatches on view id.
 */
class PlayerMainActivity : MyBaseFragmentActivity(), View.OnClickListener, ListenMainContract.View {

    /**
     * Set in initDataForFont and cleared in onDestroy; every use goes through ?. so callbacks that
     * arrive after destruction do nothing.
     */
    private var mPresenter: ListenMainContract.Presenter? = null
    private var playerListAdapter: PlayerListAdapter? = null
    /**
     * Inflated in initView and added to the adapter as its header; setListener, showHeaderView and
     * the scroll listener read it, so none of them may run before initView.
     */
    private lateinit var headerView: View
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Int.MAX_VALUE means not measured yet; initJoinPoints replaces it once, and the scroll
     * listener divides by it to get the fade progress.
     */
    private var headerOffset = Int.MAX_VALUE//头部渐变偏移量
    /**
     * Created once in initView, then started and cancelled by onResume, onPause and player status
     * events.
     */
    private lateinit var rotationAnimator: ObjectAnimator
    private var mQuitDialog: MiddleNormalDialog? = null
    private var networkErrorDialog: MiddleSingleAlertDialog? = null
    /**
     * True until the first list is shown, so the jump to the previously played item happens only
     * once.
     */
    private var firstLoad = true
    private var zoneImageView: ImageView? = null
    private var animationDrawable: AnimationDrawable? = null
    private var loadingDialog: Dialog? = null
    /**
     * Compared with each type's type in showFilterDialog to mark the selected entry.
     */
    private var currentType: String = "ALL"
    private var mainInfo: PlayerMainInfo? = null
    private var contentLayout: LinearLayout? = null


    /**
     * Creates the presenter and stores it through setPresenter; loadData and the click handlers
     * depend on it being set.
     */
    override fun initDataForFont(intent: Intent?) {
        super.initDataForFont(intent)
        setPresenter(PlayerMainPresenter(this))
    }


    override fun setPresenter(presenter: ListenMainContract.Presenter?) {
        this.mPresenter = presenter
    }

    /**
     * Wires the same three controls on both the in-list header and the pinned bar, so either copy
     * reaches the same onClick branch; headerView must already be inflated.
     */
    override fun setListener() {
        super.setListener()
        headerView.findViewById<TextView>(R.id.tv_player_main_change_book).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tv_player_main_unit_count).setOnClickListener(this)
        headerView.findViewById<ImageView>(R.id.iv_player_main_play_all).setOnClickListener(this)
        headerView.findViewById<TextView>(R.id.tv_player_main_play_all).setOnClickListener(this)
        headerView.findViewById<View>(R.id.v_player_main_header_click_area).setOnClickListener(this)
        include_player_main_player_item.findViewById<TextView>(R.id.tv_player_main_unit_count).setOnClickListener(this)
        include_player_main_player_item.findViewById<ImageView>(R.id.iv_player_main_play_all).setOnClickListener(this)
        include_player_main_player_item.findViewById<TextView>(R.id.tv_player_main_play_all).setOnClickListener(this)
    }


    /**
     * Logged in, the presenter loads the saved book id and fills the view through callbacks. For a
     * visitor, the JSON returned by ApiUtils.getJson is parsed and pushed straight into
     * showHeaderView, showUnitCount and showListenListView with no filter, bypassing the
     * presenter. An empty string returns early and leaves the list unset.
     */
    override fun loadData() {
        super.loadData()
        if (UserInfoManager.isLogin()) {
            this.mPresenter?.loadData(PlayerSharedPreferenceUtils.getBookId(), null)
        } else {
            val dataStr = ApiUtils.getJson("debug/sst_visitor.json", this) as String
            if (Utils.isStringEmpty(dataStr)) return
            val data = PlayMainInfoResponseData.parseRawData(dataStr)
            showHeaderView(data.playerMainInfoData)
            val unitCount = data.playerMainInfoData?.book?.walkman_count
            showUnitCount("全部", unitCount)
            showListenListView(buildAudioInfoList(data.playerMainInfoData.audio_list, null) as MutableList<AudioInfo>)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        this.mPresenter?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Leaving while audio plays needs confirmation through the quit dialog; the title-bar back
     * button calls this too, so both paths behave the same.
     */
    override fun onBackPressed() {
        if (MediaPlayerManager.getInstance().isPlaying()) {
            showQuitDialog()
        } else {
            finish()
        }
    }

    /**
     * Branches are keyed by id; the in-list header and the pinned bar share ids, so one branch
     * serves both copies.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.player_main_header_back -> //返回
                onBackPressed()
            R.id.tv_player_main_unit_count -> //分类
                mPresenter?.makeFilterType()
            R.id.tv_player_main_change_book -> //切换教材
                mPresenter?.openChangeBook()
            R.id.v_player_main_header_click_area ->
                mPresenter?.openMyData()
            R.id.tv_player_main_play_all,
            R.id.iv_player_main_play_all -> {
                // Play all starts at index 0 of the adapter data and hands the presenter the full
                // list; when that list comes from buildAudioInfoList, entry 0 is a unit row with
                // id "-1". The analytics call also takes sourceTypeName from entry 0.
                if (playerListAdapter?.getData() == null || playerListAdapter!!.getData().isEmpty()) {
                    showToast(R.string.player_main_empty_data)
                } else {
                    mPresenter?.playSound(0, playerListAdapter?.getData(), false)
                    SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(
                            getString(R.string.player_sensors_main), getString(R.string.player_sensors_play_all),
                            playerListAdapter?.getData()?.get(0)?.sourceTypeName)
                }
            }
            // Only posts event 80006; the banner is hidden and the preference written when
            // onHandleEvent receives that event.
            R.id.iv_player_main_feedback_close -> //关闭推荐播放
                EventCenterManager.asynSendEvent(EventCenterManager.EventMessage(80006))
        }
    }

    override fun showToast(message: String?) {
        YQZYToast.getCustomToast(message).show()
    }

    override fun showToast(resId: Int) {
        YQZYToast.getCustomToast(resId).show()
    }

    override fun fillReportTitle(): String {
        return "随身听首页"
    }

    /**
     * Binds the player service when the activity is created and forwards the uploadReport callback
     * to the presenter; onDestroy releases the binding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaPlayerManager.getInstance().bindPlayerService(this, object : OnPlayerService {
            override fun bindSuccessed() {
                MediaPlayerManager.getInstance().isBindService
            }

            override fun bindFailed() {}
            override fun uploadReport() {
                mPresenter?.uploadReport()
            }
        })
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_Expo(getString(R.string.player_sensors_main))
    }


    /**
     * Light status-bar text on a transparent bar; initView then fits v_player_main_header under it
     * with setStatusBarView.
     */
    override fun initImmersionBar() {
        statusBarUtil = StatusBarUtil.with(this).statusBarDarkFont(false)
                .statusBarColor(R.color.transparent).navigationBarEnable(false)
        statusBarUtil.init()
    }

    /**
     * Inflates headerView and creates rotationAnimator, both lateinit, so it must run before
     * setListener and showHeaderView.
     */
    override fun initView() {
        setContentView(R.layout.player_main_activity)
        player_main_header_title.text = getString(R.string.player_main_default_title)
        player_main_header_back.setOnClickListener(this)
        layoutManager = LinearLayoutManager(applicationContext)
        rcv_player_main_page_list.layoutManager = layoutManager
        loadingDialog = CustomLoadingProgressDialog(this)
        // Registered on the list's ViewTreeObserver, so it fires for any scroll in that tree;
        // ScrollChangeListener reads layout positions rather than scroll deltas.
        rcv_player_main_page_list.viewTreeObserver.addOnScrollChangedListener(ScrollChangeListener())
        headerView = View.inflate(applicationContext, R.layout.player_main_header, null)
        //播放盘 旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(iv_playing_zone, "rotation", 360f).also {
            it.interpolator = LinearInterpolator()
            it.repeatMode = ValueAnimator.RESTART
            it.repeatCount = -1
            it.duration = 2500L
        }
        // Returning true consumes every touch on the error or loading overlay, so the list
        // underneath cannot be scrolled or tapped while it shows.
        player_main_error_view.setOnTouchListener { _, _ -> true }
        iv_playing_zone.setOnClickListener {
            val intent = Intent(this@PlayerMainActivity, PlayerActivity::class.java).also {
                it.putExtra("action", 2)
            }
            startActivity(intent)
            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_elsebutton(getString(R.string.player_sensors_main), getString(R.string.player_sensors_player_zone))
        }
        StatusBarUtil.setStatusBarView(this, v_player_main_header)

        ll_player_main_feedback.setOnClickListener(this)
        iv_player_main_feedback_close.setOnClickListener(this)
        val v = iv_player_main_feedback_close

        // Widens the close button's hit area by 20dp on each extent.
        expandTouchArea(v)

        registerEvents()

        //按登录状态切换头布局显示
        if (UserInfoManager.isLogin()) {
            headerView.findViewById<RelativeLayout>(R.id.rl_user_info).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_player_main_change_book).visibility = View.VISIBLE
            headerView.findViewById<View>(R.id.view_zw).visibility = View.GONE
            headerView.findViewById<TextView>(R.id.tv_player_main_unit_count).visibility = View.VISIBLE
            include_player_main_player_item.findViewById<TextView>(R.id.tv_player_main_unit_count).visibility = View.VISIBLE
        } else {
            headerView.findViewById<RelativeLayout>(R.id.rl_user_info).visibility = View.GONE
            headerView.findViewById<TextView>(R.id.tv_player_main_change_book).visibility = View.INVISIBLE
            headerView.findViewById<View>(R.id.view_zw).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_player_main_unit_count).visibility = View.GONE
            include_player_main_player_item.findViewById<TextView>(R.id.tv_player_main_unit_count).visibility = View.GONE
        }
    }


    /**
     * Builds one entry per type labelled "name(count)", so a type named Words with count 12 reads
     * "Words(12)". Each entry carries the type object as data, and the one whose type equals
     * currentType is selected. A null or empty type_list shows nothing.
     */
    private fun showFilterDialog(info: PlayerMainInfo?) {
        val list = info?.type_list
        if (list == null || list.isEmpty()) return
        val fl = OperateDialogBean().apply {
            title = "请选择听力内容"
            listStr = list.map {
                DialogBean("${it.name}(${it.count})").setData(it).setSelect(it.type.equals(currentType))
            }
        }
        showChangeType(fl)
    }


    /**
     * On confirm, the chosen label and its attached data go to presenter.changeFilterType; cancel
     * and dismiss do nothing.
     */
    override fun showChangeType(operatorBean: OperateDialogBean) {
        DialogUtils().createOperateDialogDir(this, operatorBean, object : CommonDialogView.DialogListener {
            override fun doConfirm(confirm: String, data: Any?) {
                mPresenter?.changeFilterType(confirm, data)
            }

            override fun doCancel(cancel: String) {
            }

            override fun doDismiss(dismiss: String) {
            }
        })
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_elsebutton(getString(R.string.player_sensors_main), getString(R.string.player_sensors_filter_btn))
    }


    /**
     * The first call creates the adapter with headerView as its header and attaches it; later
     * calls only swap the data, keeping the header and the click handler.
     */
    override fun showListenListView(list: MutableList<AudioInfo>?) {
        if (playerListAdapter == null) {
            playerListAdapter = PlayerListAdapter(applicationContext, list).also {
                it.addHeaderView(headerView)
                it.setOnItemClick(AdapterView.OnItemClickListener { parent, view, position, id ->
                    playerListAdapter?.let {
                        val mInfo = it.getItem(position)
                        if (mInfo is AudioInfo) {
                            // Adapter positions include header rows, so the header count is
                            // subtracted to get a data index: with one header, tapping position 3
                            // plays index 2. Only AudioInfo items start playback.
                            mPresenter?.playSound(position - it.getHeaderCount(), it.getData(), true)
                            SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(getString(R.string.player_sensors_main), getString(R.string.player_sensors_play), mInfo.sourceTypeName)
                        }
                    }
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                })
            }
            rcv_player_main_page_list.adapter = playerListAdapter
        } else {
            playerListAdapter?.replaceList(list)
        }
        // The empty-book hint follows the latest list, with null counting as empty.
        if (list == null || list.isEmpty()) {
            tv_player_main_empty_book.visibility = View.VISIBLE
        } else {
            tv_player_main_empty_book.visibility = View.GONE
        }
        //首次加载数据后，触发滚动
        if (firstLoad) {
            firstLoad = false
            // Posted so it runs after the list is laid out; indexOldPlayer gets the id saved by
            // the 80000 handler the last time status became 1.
            rcv_player_main_page_list.post {
                val playId = PlayerSharedPreferenceUtils.getPlayerId()
                playerListAdapter?.indexOldPlayer(playId)
            }
        }
    }

    /**
     * Created once and reused; show is skipped while the dialog is already visible, but the
     * analytics event is sent on every call.
     */
    override fun showNetWorkErrorDialog() {
        if (networkErrorDialog == null) {
            networkErrorDialog = MiddleDialog.getSingleAlertDialog(this, getString(R.string.player_net_work_error),
                    getString(R.string.player_no_connection_hint), null, null, true).apply {
                setPositiveText("好的")
                setGravityBySelf(true)
            }
        }
        if (!networkErrorDialog!!.isShowing) {
            networkErrorDialog!!.show()
        }
        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_Expo(getString(R.string.player_sensors_net_error))
    }

    /**
     * Writes the same label to both copies with full-width parentheses, e.g. "全部（12）"; a null
     * count prints as "null".
     */
    override fun showUnitCount(showType: String?, walkCount: Int?) {
        headerView.findViewById<TextView>(R.id.tv_player_main_unit_count).text = "$showType（$walkCount）"
        include_player_main_player_item.findViewById<TextView>(R.id.tv_player_main_unit_count).text = "$showType（$walkCount）"
    }

    /**
     * Fills every header field from mainInfo, tolerating null at each level, and measures the
     * header offset at the end.
     */
    override fun showHeaderView(mainInfo: PlayerMainInfo?) {
        this.mainInfo = mainInfo
        headerView.findViewById<TextView>(R.id.tv_player_main_name).text = "HI，${mainInfo?.user?.name}同学"

        // Highlights total_listen_desc at its first occurrence and week_text at its last
        // occurrence in overall_text. Example: for "ab XY cd XY" with both set to "XY",
        // substringBefore gives "ab " (length 3), so span 3..5, and lastIndexOf gives 9, so span
        // 9..11. week_text is only checked when total_listen_desc matched; otherwise the plain
        // text is shown.
        mainInfo?.overall_text?.let {
            if (!TextUtils.isEmpty(mainInfo.total_listen_desc) && Utils.isStringContains(it, mainInfo.total_listen_desc)) {
                val spanStr = SpannableStringBuilder(it)
                val index = it.substringBefore(mainInfo.total_listen_desc!!, "")
                spanStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.player_color_FFF362)), index.length, index.length + mainInfo.total_listen_desc!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                if (!TextUtils.isEmpty(mainInfo.week_text) && Utils.isStringContains(it, mainInfo.week_text)) {
                    val index = it.lastIndexOf(mainInfo.week_text!!);
                    spanStr.setSpan(ForegroundColorSpan(resources.getColor(R.color.player_color_FFF362)), index, index + mainInfo.week_text!!.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                headerView.findViewById<TextView>(R.id.tv_player_main_learn_duration).text = spanStr
            } else {
                headerView.findViewById<TextView>(R.id.tv_player_main_learn_duration).text = mainInfo.overall_text
            }
        }

        headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text = mainInfo?.book?.name
        mainInfo?.book?.name?.let {
            // Shares the book name with PlayerNotification through its bookName property.
            PlayerNotification.bookName = it
        }
        headerView.findViewById<TextView>(R.id.tv_player_main_book_page).text = "共${mainInfo?.book?.unit_count}个单元"
        //点赞条
        val like = mainInfo?.like
        // When the praise bar shows, the white background view below it gets a 59dp top margin to
        // leave room for it.
        if (like != null && like.is_show) {
            headerView.findViewById<TextView>(R.id.tv_player_main_praise).visibility = View.VISIBLE
            headerView.findViewById<TextView>(R.id.tv_player_main_praise).text = like?.text
            // Anko's onClick sets a new listener each time showHeaderView runs; the listener opens
            // like.link through the presenter.
            headerView.findViewById<TextView>(R.id.tv_player_main_praise).onClick {
                mPresenter?.openPraise(like.link)
            }
            val layout = headerView.findViewById<View>(R.id.v_player_main_header_white).layoutParams as ViewGroup.MarginLayoutParams
            layout.topMargin = ScreenUtils.dp2px(applicationContext, 59f)
            headerView.findViewById<View>(R.id.v_player_main_header_white).layoutParams = layout
        } else {
            headerView.findViewById<TextView>(R.id.tv_player_main_praise).visibility = View.GONE
        }
        //设置头像
        ImageLoader.with(applicationContext).url(mainInfo?.user?.avatar).asCircle()
                .into(headerView.findViewById(R.id.iv_player_main_avatar))
        // The headwear overlay comes from the global user info and is drawn only when its URL is
        // non-empty.
        val item = UserInfoData.getInstance().userInfoItem
        if (item != null && !TextUtils.isEmpty(item.headWear)) {
            ImageLoader.with(applicationContext).url(item.headWear).rectRoundCorner(4)
                    .into(headerView.findViewById(R.id.iv_player_main_wear))
        }
        ImageLoader.with(applicationContext).url(mainInfo?.book?.imgUrl).into(headerView.findViewById(R.id.iv_player_main_book))
        // Called last, so the measurement it posts sees the header after its texts and praise bar
        // are set.
        initJoinPoints()
    }

    /**
     * Passes 20dp for all four extents to ViewUtils.addDefaultScreenArea.
     */
    private fun expandTouchArea(view: View) {
        val width = Utils.dip2px(20f)
        val height = Utils.dip2px(20f)
        val width1 = Utils.dip2px(20f)
        val height1 = Utils.dip2px(20f)
        ViewUtils.addDefaultScreenArea(view, width, width1, height, height1)
    }


    /**
     * The zone becomes visible even for an empty URL, which then returns before any image load.
     */
    override fun setPlayingZone(imgUrl: String) {
        findViewById<RelativeLayout>(R.id.rl_playing_zone).visibility = View.VISIBLE
        if (TextUtils.isEmpty(imgUrl)) return
        ImageLoader.with(this).url(imgUrl)
                .asCircle()
                .into(findViewById(R.id.iv_playing_zone))

        //获取bitmap通知渲染
        UtilBitmap.getBitmapFromUrl(imgUrl, object : UtilBitmap.OnBitmapFromUrlListener {
            override fun onError() {
                PlayerNotification.bookIcon = null
                if (!(isFinishing || isDestroyed)) {
                    PlayerNotification(this@PlayerMainActivity).refreshNotification()
                }
            }

            override fun onSuccess(bitmap: Bitmap) {
                if (!(isFinishing || isDestroyed)) {
                    PlayerNotification.bookIcon = bitmap
                    PlayerNotification(this@PlayerMainActivity).refreshNotification()
                } else {
                    PlayerNotification.bookIcon = null
                }
            }
        })
    }

    /**
     * Resumes the disc rotation only when the zone is shown and audio is playing; onPause cancels
     * it, so the disc does not turn while the screen is paused.
     */
    override fun onResume() {
        super.onResume()
        EyeProtectManager.setNoShowEyeTip(false)
        if (findViewById<RelativeLayout>(R.id.rl_playing_zone).visibility == View.VISIBLE
                && MediaPlayerManager.getInstance().isPlaying()) {
            if (!rotationAnimator.isRunning) {
                rotationAnimator.start()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        if (findViewById<RelativeLayout>(R.id.rl_playing_zone).visibility == View.VISIBLE) {
            if (rotationAnimator.isRunning) {
                rotationAnimator.cancel()
            }
        }
    }

    /**
     * Puts normalText in grey and blueText in bold blue inside one paragraph, for Html.fromHtml in
     * the 80005 handler.
     */
    private fun buildFeedbackHtml(normalText: String, blueText: String): String {
        return "<p><font size=\"24\" color=\"#444444\">$normalText</font><b><font size=\"24\" color=\"#0599F6\">$blueText</font></b></p>"
    }


    /**
     * Flattens units into one list: each unit with audio adds a row with id "-1" named after the
     * unit, followed by its audio. Orders count from 1 across all units and are written onto the
     * audio objects themselves. Null or empty input gives an empty list, and units whose list is
     * null or empty are skipped.
     */
    private fun buildAudioInfoList(list: List<AudioList>?, filterType: String?): List<AudioInfo> {
        val infoList = mutableListOf<AudioInfo>()
        if (list == null || list.isEmpty()) return emptyList()

        var first = true
        // Filtered mode keeps audio whose sourceType equals the filter, or any audio flagged
        // is_focus when the filter is "FOCUS_SENTENCE". Example: units A [x type T, y type U] and
        // B [z type U] with filter T give [A row, x order 1]; B's row is added, then removed
        // because nothing matched.
        if (!TextUtils.isEmpty(filterType) && !TextUtils.equals(filterType, "ALL")) {
            var index = 1
            for (it in list) {
                if (it.list == null || it.list!!.isEmpty()) continue
                val unit = AudioInfo().apply {
                    id = "-1"
                    name = it.unit_name
                }
                infoList.add(unit)
                // Stays true while no audio in this unit matches; the unit row is then the last
                // element and is removed below.
                first = true
                it.list!!.forEach { audio ->
                    //type 匹配 或者 重点句label
                    if (TextUtils.equals(audio.sourceType, filterType)
                            || (TextUtils.equals("FOCUS_SENTENCE", filterType) && audio.`is_focus`)) {
                        audio.order = index++
                        infoList.add(audio)
                        first = false
                    }
                }
                //移除没有子节点的单元
                if (first) {
                    first = true
                    infoList.removeAt(infoList.size - 1)
                }
            }
        } else {
            // Unfiltered mode, used for "ALL", null or empty filters, keeps every audio.
            var index = 1
            for (it in list) {
                if (it.list == null || it.list!!.isEmpty()) continue
                val unit = AudioInfo().apply {
                    id = "-1"
                    name = it.unit_name
                }
                infoList.add(unit)
                it.list!!.forEach { audio ->
                    audio.order = index++
                }
                infoList.addAll(it.list!!)
            }
        }
        return infoList
    }

    /**
     * Measures only once; the guard returns when headerOffset is already set. The offset is the
     * distance from the header bar's bottom to the in-list play bar: item at window y 600 and
     * header at y 0 with height 200 give 400, the scroll distance at which the pinned bar takes
     * over.
     */
    private fun initJoinPoints() {
        if (headerOffset != Int.MAX_VALUE) return
        // Posted so positions are read after layout.
        headerView.findViewById<View>(R.id.include_player_main_header_player_item).post {
            val itemPosition = IntArray(2)
            headerView.findViewById<View>(R.id.include_player_main_header_player_item).getLocationInWindow(itemPosition)
            val headerPosition = IntArray(2)
            rl_player_main_header.getLocationInWindow(headerPosition)
            headerOffset = itemPosition[1] - headerPosition[1] - rl_player_main_header.height
        }
    }

    /**
     * Handles two states. While the header row (position 0) is the first visible item, the bar
     * fades with scroll. Once the header has scrolled away, the bar is fully opaque, shows the
     * book name as title and shows the pinned play bar.
     */
    inner class ScrollChangeListener : ViewTreeObserver.OnScrollChangedListener {

        override fun onScrollChanged() {
            if (layoutManager == null
                    || layoutManager!!.findFirstVisibleItemPosition() != 0) {
                // The alpha check makes the switch to full opacity run once until the bar fades
                // again. The title falls back to the default string when the book name is empty.
                // The branch at the end repeats these steps, so the two must stay alike.
                if (v_player_main_header_bg.alpha != 1f
                        && headerView.findViewById<TextView>(R.id.tv_player_main_book_name) != null) {

                    v_player_main_header_bg.alpha = 1f
                    v_player_main_header.alpha = 1f
                    if (!TextUtils.isEmpty(headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text)) {
                        if (!TextUtils.equals(player_main_header_title.text, headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text)) {
                            player_main_header_title.text = headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text
                        }
                    } else {
                        player_main_header_title.text = getString(R.string.player_main_default_title)
                    }
                    include_player_main_player_item.visibility = View.VISIBLE
                }
                return
            }
            // Child 0 is the header, and offset is how far it has scrolled up. With headerOffset
            // 400 and top -100, progress 0.25 sets both alphas to 0.25 and hides the pinned bar.
            // Before measurement headerOffset is Int.MAX_VALUE, so progress stays near 0.
            val item = rcv_player_main_page_list.getChildAt(0)
            val offset = -(item.top)
            if (offset <= headerOffset) {
                val progress = offset.toFloat() / headerOffset
                v_player_main_header_bg.alpha = progress
                v_player_main_header.alpha = progress
                player_main_header_title.text = getString(R.string.player_main_default_title)
                include_player_main_player_item.visibility = View.GONE
            } else if (v_player_main_header_bg.alpha != 1f
                    && headerView.findViewById<TextView>(R.id.tv_player_main_book_name) != null) {
                v_player_main_header_bg.alpha = 1f
                v_player_main_header.alpha = 1f
                if (!TextUtils.isEmpty(headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text)) {
                    if (!TextUtils.equals(player_main_header_title.text, headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text)) {
                        player_main_header_title.text = headerView.findViewById<TextView>(R.id.tv_player_main_book_name).text
                    }

                } else {
                    player_main_header_title.text = getString(R.string.player_main_default_title)
                }
                include_player_main_player_item.visibility = View.VISIBLE
            }

        }
    }


    /**
     * Stops playback and releases the presenter, then unbinds the service bound in onCreate,
     * cancels the notification and removes the event listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.apply {
            stopPlayer()
            onDestroy()
        }
        mPresenter = null
        MediaPlayerManager.getInstance().unBindService()
        PlayerNotification(this).cancel()
        unregisterEvents()
    }

    /**
     * unregisterEvents removes the same four ids, so an id added here must be removed there too.
     */
    private fun registerEvents() {
        EventCenterManager.addEventListener(80000, this)
        EventCenterManager.addEventListener(60003, this)
        EventCenterManager.addEventListener(80005, this)
        EventCenterManager.addEventListener(80006, this)
    }

    override fun onHandleEvent(event: EventCenterManager.EventMessage) {
        when (event.mEvent) {
            80000 -> {//播放状态改变
                // mObject is cast without a check, so 80000 events must carry a PlayerStatusEvent.
                val playerEvent = event.mObject as PlayerStatusEvent
                if (playerEvent.audioInfo != null) {
                    playerListAdapter?.changePlayerStatus(playerEvent.audioInfo!!, playerEvent.playerStatus)
                    // Status 1 saves the adapter's current item id and the manager's book id,
                    // which showListenListView and loadData read on the next visit, and starts the
                    // disc; any other status stops it.
                    if (playerEvent.playerStatus == 1) {
                        val player = playerListAdapter?.getCurrentPlayer()
                        PlayerSharedPreferenceUtils.putPlayerId(player?.id)
                        PlayerSharedPreferenceUtils.putBookId(MediaPlayerManager.getInstance().bookId)
                        if (!rotationAnimator.isRunning) {
                            rotationAnimator.start()
                        }
                    } else {
                        if (rotationAnimator.isRunning) {
                            rotationAnimator.cancel()
                        }
                    }
                }
            }
            60003 -> {//音频暂停

                // Pauses through MediaPlayerManager directly, not through the presenter.
                MediaPlayerManager.getInstance().pausePlay()
            }
            80005 -> {//显示反馈
                val info = FeedbackInfoManager.getInstance().getFeedbackData()
                findViewById<LinearLayout>(R.id.ll_player_main_feedback).visibility = View.VISIBLE
                ll_player_main_content.gravity = Gravity.CENTER_VERTICAL
                var v = iv_player_main_feedback_close
                expandTouchArea(v)
                // The prefix is split at the full-width comma. Part 0 goes to the prefix view, and
                // part 1 goes with positiveFeedbackText into the HTML line. Any exception while
                // filling them, e.g. a prefix with no second part, is caught and printed, and the
                // texts keep their old values.
                val content: List<String>? = info.positiveFeedbackPrefix?.split("，")
                try {
                    if (content != null && content.size > 0) {
                        tv_player_main_feedback_text_prefix.setText(content!![0])
                        tv_player_main_feedback_text.setText(Html.fromHtml(buildFeedbackHtml(content!![1], info.positiveFeedbackText!!)))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            80006 -> {//关闭反馈
                // Hiding also writes "<userId>_manual_lock" = true in "shared_preferences_set",
                // the same flag the quit dialog sets.
                findViewById<LinearLayout>(R.id.ll_player_main_feedback).visibility = View.GONE
                //设置反馈关闭操作
                var userId: String = SharedPreferencesManager.getString("shared_preferences_set",
                        "login_user_id", "")
                SharedPreferencesManager.putBoolean("shared_preferences_set", userId + "_manual_lock", true)
            }
        }
    }


    private fun unregisterEvents() {
        EventCenterManager.deleteEventListener(80000, this)
        EventCenterManager.deleteEventListener(60003, this)
        EventCenterManager.deleteEventListener(80005, this)
        EventCenterManager.deleteEventListener(80006, this)
    }

    /**
     * Retry reloads with the book and unit ids this error came with. The back icon switches to
     * main_ic_back while the error shows, and hideLoadingView restores it.
     */
    override fun showError(msg: String?, bookId: String?, unitId: String?) {
        player_main_error_view.show(3, msg)
        player_main_header_back.setImageResource(R.drawable.main_ic_back)
        player_main_error_view.setRetryBtnOnClickListen(View.OnClickListener {
            mPresenter?.loadData(bookId, unitId)
        })
    }

    override fun showLoadingView() {
        player_main_error_view.show(1)
    }

    /**
     * Hides the overlay whether it is in loading or error mode.
     */
    override fun hideLoadingView() {
        player_main_error_view.hide()
        player_main_header_back.setImageResource(R.drawable.player_main_ic_arrow_back)
    }

    /**
     * Created once and reused. The first listener only dismisses. The second deletes stored
     * feedback info, sets the "_manual_lock" and "_manual_quit" flags under the stored login user
     * id, and finishes the activity.
     */
    private fun showQuitDialog() {
        if (mQuitDialog == null) {
            mQuitDialog = MiddleDialog.getMiddleAlertDialog(
                    this@PlayerMainActivity,
                    this@PlayerMainActivity.getString(R.string.player_main_quit_hint), null, object : DialogFactory.DialogOnClickListener {
                override fun onClick() {
                    mQuitDialog?.dismiss()
                }
            },
                    object : DialogFactory.DialogOnClickListener {
                        override fun onClick() {
                            FeedbackInfoManager.getInstance().del()
                            val userId: String = SharedPreferencesManager.getString("shared_preferences_set",
                                    "login_user_id", "")
                            SharedPreferencesManager.putBoolean("shared_preferences_set", userId + "_manual_lock", true)
                            SharedPreferencesManager.putBoolean("shared_preferences_set", userId + "_manual_quit", true)
                            finish()
                        }
                    }, false, getString(R.string.player_main_continue), getString(R.string.player_main_quit))
            mQuitDialog!!.title
        }
        if (!mQuitDialog!!.isShowing) {
            mQuitDialog!!.show()
        }
    }
}
