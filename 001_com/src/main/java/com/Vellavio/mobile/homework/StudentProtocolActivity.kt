/*
 * Runs the first-launch consent flow. On its first onResume it reads consent flags from shared
 * preferences and picks one of five outcomes: the visitor home, the privacy dialog, one of two
 * minor-protection dialogs, or the welcome page. Agreeing to each dialog writes its flag, and the
 * last agreement initialises the compliance-bound SDKs before a one-second delayed hand-off to
 * WelcomeActivity. Declining the privacy dialog opens a warm-tips dialog, whose actions reopen the
 * privacy dialog, enter visitor mode, or kill the process. The flags persist, so a later launch
 * resumes at the first step whose flag is still false.
 */
package com.Vellavio.mobile.homework

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.util.Log
import android.view.View
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig
import com.Vellavio.mobile.homework.library.staticresource.StaticResourceDataManager
import com.Vellavio.mobile.homework.library.view.MiddlePrivacyProtocolDialog
import com.Vellavio.mobile.homework.main.activity.WelcomeActivity
import com.Vellavio.mobile.homework.main.webview.ProtocolWebViewActivity
import com.Vellavio.mobile.homework.middle.activity.VisitorMainActivity
import com.Vellavio.mobile.homework.middle.api.MiddleGetPrivacyUpdateApiParameter
import com.Vellavio.mobile.homework.middle.api.MiddleRequestFactory
import com.Vellavio.mobile.homework.middle.api.YQZYApiListener
import com.Vellavio.mobile.homework.middle.bean.MiddlePrivacyUpdateResponseBean
import com.Vellavio.mobile.homework.middle.manager.RemindDialogManager
import com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog
import com.Vellavio.mobile.homework.middle.view.JuvenileProtectionDialog2
import com.Vellavio.mobile.homework.middle.view.PrivacyProtocolWarmTipsDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sybelio.immersivebar.StatusBarUtil
import com.sybelio.library.dialogs.DialogFactory
import com.sybelio.logger.upload.LogHandlerManager
import com.sybelio.network.api.ApiResponseData
import com.sybelio.task.TaskHelperEx
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.DeviceInfo
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.utils.Utils

/**
 * Implements both warm-tips listener interfaces so the tips dialog built in showPrivacyDialog
 * reports its agree, disagree and visitor-link clicks straight back to this activity.
 */
class StudentProtocolActivity : Activity(), PrivacyProtocolWarmTipsDialog.DialogOnClickListener,
    PrivacyProtocolWarmTipsDialog.DialogContentOnClickListener {
    /**
     * 进入页面显示的隐私协议弹窗
     */
    private var privacyDialog: MiddlePrivacyProtocolDialog? = null

    /**
     * 进入页面点击“不同意”显示的温馨提醒弹窗
     */
    private var privacyTipsDialog: PrivacyProtocolWarmTipsDialog? = null
    /**
     * Built in initStatusBar and released in onDestroy; it stays null when onCreate returns early,
     * which is why onDestroy null-checks it.
     */
    protected var statusBarUtil: StatusBarUtil? = null

    /**
     * 访客模式文件名
     */
    private var visitorPreferencesName = "visitor_preferences_set"

    /**
     * 访客模式参数标识key
     */
    private var visitorStatusKey: String? = "Visitor_status"

    /**
     * 当前实例对象
     */
    private var context: Context? = null

    /**
     * 是否从访客模式进入
     */
    var from = false

    /**
     * 是否第一次进入 用来执行弹窗逻辑相关
     */
    var first = true
    /**
     * Only screens out unwanted launches and sets up the view; the dialog flow waits for onResume,
     * so it starts once the window is showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DeviceInfo.setScreenInfo(this)

        // 被带到前台启动时直接结束
        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // A launch that only brings an existing task forward ends here, leaving the running
            // task as it was.
            finish()
            return
        }
        // Read before the task-root check; when true, showNextProtocolDialog ignores a saved
        // visitor flag, clears it and runs the consent steps instead.
        from = intent.getBooleanExtra("key_from_visitor",false)
        // An instance stacked above other activities in its task finishes at once, so the flow
        // only runs when this activity is the task's root.
        if (!isTaskRoot) {
            finish()
            return
        }
        initStatusBar()
        setContentView(R.layout.main_welcome)

        // Must happen before onResume, because the delayed navigation runnables and the warm-tips
        // builder read context.
        saveContext()
    }
    
    private fun isJuvenileInitSdkStatus(): Boolean{
        return SharedPreferencesManager.getBoolean("shared_preferences_set","juvenile_init_sdk_status",false)
    }
    
    private fun isJuvenileProtectionStatus():Boolean{
        return SharedPreferencesManager.getBoolean("shared_preferences_set","juvenile_prot_status",false)
    }

    private fun isJuvenileProtectionStatus2():Boolean{
        return SharedPreferencesManager.getBoolean("shared_preferences_set","juvenile_prot2_status",false)
    }

    /**
     * Like the other flag readers here, defaults to false, so on a fresh install
     * showNextProtocolDialog starts at the privacy dialog.
     */
    private fun isPrivacyProtocolStatus():Boolean{
        return SharedPreferencesManager.getBoolean("shared_preferences_set","privacy_protocol_status",false)
    }

    /**
     * Uses a separate preferences file from the consent flags, so the visitor flag is stored apart
     * from them.
     */
    private fun isVisitorStatus():Boolean {
        return SharedPreferencesManager.getBoolean(visitorPreferencesName, visitorStatusKey, false)
    }

    /**
     * 保存context
     */
    private fun saveContext() {
        context = this
    }

    /**
     * 初始化状态栏
     */
    private fun initStatusBar() {
        // The helper is kept in statusBarUtil so onDestroy can release it.
        statusBarUtil = StatusBarUtil.with(this)
        statusBarUtil!!.statusBarColor(R.color.white)
            .statusBarDarkFont(true)
            .navigationBarEnable(false)
            .init()
    }


    /**
     * 延迟跳转访客主页面
     */
    private fun startVisitorMainDelayed(){
        // Navigation waits one second on the UI thread; finish follows startActivity so this
        // screen leaves the back stack, and overridePendingTransition(0, 0) removes the switch
        // animation.
        TaskHelperEx.runUIRunableDelayed(object : Runnable {
            override fun run() {
                val intent =
                    Intent(context, VisitorMainActivity::class.java);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        }, 1000L)
    }

    /**
     * 延迟跳转欢迎页
     */
    private fun startWelcomeDelayed(){
        // Same one-second hand-off as startVisitorMainDelayed, but to WelcomeActivity; each path
        // that completes the consent steps ends here.
        TaskHelperEx.runUIRunableDelayed(object : Runnable {
            override fun run() {
                val intent =
                    Intent(context, WelcomeActivity::class.java);
                startActivity(intent);
                finish();
                overridePendingTransition(0, 0);
            }
        }, 1000L)
    }

    /**
     * 初始化合规第三方sdk并跳转欢迎页
     */
    private fun initSdkAndStartWelcome(){
        //初始化合规相关的第三方sdk
        MyApplication.initNeedAffectComplianceSdk()
        // The SDK initialisation above runs immediately; only the screen change is delayed.
        startWelcomeDelayed()
    }

    /**
     * 显示接下来的协议弹框
     */
    private fun showNextProtocolDialog(){
        // Example: with the visitor flag true and no key_from_visitor extra, the user goes to the
        // visitor home. With the extra, or with the flag false, the flag is cleared and the first
        // unset consent flag picks the dialog. For instance, privacy agreed but
        // juvenile_prot_status false shows dialog 1.
        if(isVisitorStatus() && !from) {
            enterVisitorMain()
        }else {
            // Because the flag is cleared here, a user who leaves visitor mode goes through the
            // consent steps on later launches until the visitor link is tapped again.
            saveVisitorStatus(false)

            // The flags are checked in this order, so a later step is reached only when every
            // earlier flag is true; with all three true the user goes straight to the welcome
            // page.
            if (!isPrivacyProtocolStatus()) {
                //显示隐私协议弹框
                showPrivacyDialog(0)
            } else if (!isJuvenileProtectionStatus()) {
                //显示未成年人保护弹框1
                showJuvenileProtectionDialog()
            } else if (!isJuvenileProtectionStatus2()) {
                //显示未成年人保护弹框2，会调用初始化sdk操作
                showJuvenileProtectionDialog2()
            } else {
                //跳转启动页
                startWelcomeDelayed()
            }
        }
    }

    /**
     * 进入访客主页面
     */
    private fun enterVisitorMain() {
        startVisitorMainDelayed()
    }

    /**
     * 访客模式点击监听
     * @param privacyProtocolWarmTipsDialog
     */
    override fun clickableSpan(privacyProtocolWarmTipsDialog: PrivacyProtocolWarmTipsDialog?) {
        // Keeps the dialog that fired so onDestroy can dismiss it; hide leaves it undismissed
        // until then.
        privacyTipsDialog = privacyProtocolWarmTipsDialog
        if(privacyTipsDialog!!.isShowing){
            privacyTipsDialog!!.hide()
        }

        enterVisitorMain()

        // The navigation runnable waits one second, so this flag is written before the screen
        // changes. On the next launch isVisitorStatus then sends the user straight to the visitor
        // home unless key_from_visitor is set.
        saveVisitorStatus(true)
    }

    /**
     * 当点击不同意按钮设置点击监听
     * @param privacyProtocolWarmTipsDialog
     */
    override fun onCancel(privacyProtocolWarmTipsDialog: PrivacyProtocolWarmTipsDialog?) {
        // Declining in the tips dialog ends the app: the dialog is dismissed first, and the 500 ms
        // delay gives that dismissal time to run before the process is killed.
        privacyProtocolWarmTipsDialog!!.dismiss()
        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
            override fun run() {
                // 关闭整个进程
                Process.killProcess(Process.myPid())
            }
        }, 500)
    }

    /**
     * 当点击同意按钮设置点击监听
     * @param privacyProtocolWarmTipsDialog
     */
    override fun onConfirm(privacyProtocolWarmTipsDialog: PrivacyProtocolWarmTipsDialog?) {
       // Agreeing in the tips dialog records no consent itself; it only closes the tips and
       // reopens the cached privacy dialog, whose original agree and disagree listeners still
       // apply.
       if(privacyProtocolWarmTipsDialog != null && privacyProtocolWarmTipsDialog.isShowing){
           privacyProtocolWarmTipsDialog.dismiss()
       }
        privacyDialog?.show()
    }

    /**
     * 拉取更新接口
     */
    fun requestPrivacyUpdate(){
        // The result is only written to preferences, and nothing in this activity waits for it.
        val parameter = MiddleGetPrivacyUpdateApiParameter()
        MiddleRequestFactory.request(parameter, object : YQZYApiListener {
            override fun onApiCompleted(apiResponseData: ApiResponseData) {
                // Only a successful MiddlePrivacyUpdateResponseBean with a version above zero is
                // stored. Example: version 3 saves 3 and its alert text together, while version 0,
                // a failure, or another response type writes nothing.
                if(apiResponseData is MiddlePrivacyUpdateResponseBean) {
                    if (apiResponseData.isSuccess) {
                        val version = apiResponseData.messageResult.version
                        if (version > 0){// 保存协议版本
                            SharedPreferencesManager.putLong("shared_preferences_set","shared_preferences_service_protect_dialog_update", version)
                            SharedPreferencesManager.putString("shared_preferences_set","shared_preferences_service_protect_dialog_content",apiResponseData.messageResult.alertFrameText)
                        }
                    }
                }
            }

            // Errors are dropped, leaving any previously stored version and text as they were.
            override fun onApiError(errorCode: Int, errorCodeMessage: String) {
            }

        })
    }

    /**
     * 保存是否初始化sdk标识为true
     */
    fun setJuvenileInitSDKStatus(){
        requestPrivacyUpdate()
        SharedPreferencesManager.putBoolean(
            "shared_preferences_set","juvenile_init_sdk_status",true
        )
    }

    /**
     * 设置未成年人保护状态为true
     */
    fun setJuvenileProtectionStatus(){
        requestPrivacyUpdate()
        SharedPreferencesManager.putBoolean(
            "shared_preferences_set","juvenile_prot_status",true
        )
        Log.e("init~~","set SP_JUVENILE_PROT_STATUS~~")
        // Also marks the SDK-init flag, so this setter issues requestPrivacyUpdate twice: once
        // above and once inside setJuvenileInitSDKStatus.
        setJuvenileInitSDKStatus()

    }

    /**
     * 设置未成年人保护状态2为true
     */
    fun setJuvenileProtectionStatus2(){
        requestPrivacyUpdate()
        SharedPreferencesManager.putBoolean(
            "shared_preferences_set","juvenile_prot2_status",true
        )
        Log.e("init~~","set SP_JUVENILE_PROT2_STATUS~~")
        setJuvenileInitSDKStatus()
    }

    /**
     * 设置隐私协议显示状态为true
     */
    fun setPrivacyProtStatus() {
        // Called from the privacy dialog's agree button before juvenile dialog 1 opens, so a user
        // who quits at that point resumes at dialog 1 on the next launch.
        requestPrivacyUpdate()
        SharedPreferencesManager.putBoolean(
            "shared_preferences_set","privacy_protocol_status",true
        )
    }

    /**
     * 忽略请求的方向，始终使用未指定方向
     * @param requestedOrientation
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        // Whatever value callers pass, -1 is what reaches the framework.
        super.setRequestedOrientation(-1)
    }

    /**
     * Dismisses any dialog still showing and releases the status bar helper before the window goes
     * away. Each is null-checked because an early finish in onCreate, or a branch never taken,
     * leaves it unset.
     */
    override fun onDestroy() {
        if(privacyDialog != null && privacyDialog!!.isShowing){
            privacyDialog!!.dismiss();
        }
        if(privacyTipsDialog != null && privacyTipsDialog!!.isShowing){
            privacyTipsDialog!!.dismiss();
        }
        if(statusBarUtil != null){
            statusBarUtil!!.destroy();
        }
        super.onDestroy()
    }

    /**
     * 显示未成年保护协议1
     */
     fun showJuvenileProtectionDialog() {
        // Cancelling the first dialog is not a refusal: it opens dialog 2, and only cancelling
        // that one kills the process. Both confirm paths set both juvenile flags, then initialise
        // the SDKs and head to the welcome page.
        RemindDialogManager.getInstance().showJuvenileProtectionDialog(
            this,
            object : JuvenileProtectionDialog.DialogOnClickListener {
                override fun onCancel(juvenileProtectionDialog: JuvenileProtectionDialog) {
                    juvenileProtectionDialog.dismiss()
                    RemindDialogManager.getInstance().showJuvenileProtectionDialog2(this@StudentProtocolActivity, object : JuvenileProtectionDialog2.DialogOnClickListener{
                        override fun onCancel(juvenileProtectionDialog: JuvenileProtectionDialog2) {
                            juvenileProtectionDialog.dismiss();
                            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                                override fun run() {
                                    // 关闭整个进程
                                    Process.killProcess(Process.myPid())
                                }
                            }, 500)
                        }

                        override fun onConfirm(juvenileProtectionDialog: JuvenileProtectionDialog2) {
                            if (juvenileProtectionDialog.isShowing()) {
                                juvenileProtectionDialog.dismiss();
                            }

                            // Setting both flags means a later launch skips dialog 2 as well and
                            // goes straight to the welcome page.
                            setJuvenileProtectionStatus()
                            setJuvenileProtectionStatus2()
                            initSdkAndStartWelcome()
                        }
                    })
                }

                override fun onConfirm(juvenileProtectionDialog: JuvenileProtectionDialog) {
                    if (juvenileProtectionDialog.isShowing()) {
                        juvenileProtectionDialog.dismiss();
                    }

                    //设置初始化标识
                    setJuvenileProtectionStatus()
                    setJuvenileProtectionStatus2()
                    initSdkAndStartWelcome()
                }
            });
    }

    /**
     * 显示未成年保护协议2
     */
     fun showJuvenileProtectionDialog2() {
        // Reached from showNextProtocolDialog when dialog 1 was agreed but juvenile_prot2_status
        // is still false.
        RemindDialogManager.getInstance().showJuvenileProtectionDialog2(this, object: JuvenileProtectionDialog2.DialogOnClickListener{
            override fun onCancel(juvenileProtectionDialog: JuvenileProtectionDialog2) {
                juvenileProtectionDialog.dismiss();
                Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                    override fun run() {
                        // 关闭整个进程
                        Process.killProcess(Process.myPid())
                    }
                }, 500)
            }

            override fun onConfirm(juvenileProtectionDialog: JuvenileProtectionDialog2) {
                if (juvenileProtectionDialog.isShowing()) {
                    juvenileProtectionDialog.dismiss();
                }

                //开启日志上传
                LogHandlerManager.setUploadLogStatus(true);
                SensorsDataAPI.sharedInstance().setmCanUploadLog(true);
                // This confirm enables log uploading, then initialises the SDKs and schedules the
                // welcome page; it writes no preference flag itself.
                initSdkAndStartWelcome()
            }

        })
    }

    /**
     * 显示隐私协议弹窗
     */
     fun showPrivacyDialog(time: Long){
        // The dialog is built once and cached in privacyDialog, so the tips dialog's confirm can
        // reopen the same instance; the link listeners below are set again on every call.
        if(privacyDialog == null){
            privacyDialog = MiddlePrivacyProtocolDialog(
                this@StudentProtocolActivity,
                "",
                "",
                object : DialogFactory.DialogOnClickListener {
                    // Agree: the privacy flag is saved before juvenile dialog 1 opens, and the
                    // nested handlers below repeat the cancel and confirm logic of
                    // showJuvenileProtectionDialog.
                    override fun onClick() {
                        if (privacyDialog != null) {
                            privacyDialog!!.dismiss()
                            setPrivacyProtStatus()

                            RemindDialogManager.getInstance().showJuvenileProtectionDialog(this@StudentProtocolActivity, object: JuvenileProtectionDialog.DialogOnClickListener{
                                override fun onCancel(juvenileProtectionDialog: JuvenileProtectionDialog) {
                                    juvenileProtectionDialog.dismiss();
                                    RemindDialogManager.getInstance().showJuvenileProtectionDialog2(this@StudentProtocolActivity, object : JuvenileProtectionDialog2.DialogOnClickListener{
                                        override fun onCancel(juvenileProtectionDialog: JuvenileProtectionDialog2) {
                                            juvenileProtectionDialog.dismiss();
                                            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                                                override fun run() {
                                                    // 关闭整个进程
                                                    Process.killProcess(Process.myPid())
                                                }
                                            }, 500)
                                        }

                                        override fun onConfirm(juvenileProtectionDialog: JuvenileProtectionDialog2) {
                                            if (juvenileProtectionDialog.isShowing()) {
                                                juvenileProtectionDialog.dismiss();
                                            }

                                            setJuvenileProtectionStatus()
                                            setJuvenileProtectionStatus2()
                                            initSdkAndStartWelcome()
                                        }
                                    })
                                }

                                override fun onConfirm(juvenileProtectionDialog: JuvenileProtectionDialog) {
                                    if (juvenileProtectionDialog.isShowing()) {
                                        juvenileProtectionDialog.dismiss();
                                    }

                                    setJuvenileProtectionStatus()
                                    setJuvenileProtectionStatus2()
                                    initSdkAndStartWelcome()
                                }
                            })
                        }
                    }
                },
                object : DialogFactory.DialogOnClickListener {
                    // Disagree: the tips dialog is built lazily, only once, with cancelling and
                    // cancel-on-touch-outside turned off, so the user has to pick one of its
                    // actions.
                    override fun onClick() {
                        if (privacyDialog != null) {
                            privacyDialog!!.dismiss()
                            //显示温馨提示
                            if(privacyTipsDialog == null) {
                                privacyTipsDialog = PrivacyProtocolWarmTipsDialog.Builder(context)
                                    .setCancelable(false).setCanceledOnTouchOutside(false).setDialogClickListener(this@StudentProtocolActivity).setDialogContentClickListener(this@StudentProtocolActivity).build()
                            }
                            privacyTipsDialog!!.show()
                        }
                    }
                },
                false,
                "同意",
                "不同意"
            )
        }

        // A non-null local, so the listener setup below needs no further !! checks.
        val latestPrivacyDialog = privacyDialog!!

        // Each link opens ProtocolWebViewActivity with load_url built as host + document path +
        // "&app_version=" + version name, which assumes the path already carries a query string;
        // each click is also reported to the analytics SDK.
        latestPrivacyDialog.setOnServiceProtocolClicklistener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Assigns the activity's own intent property rather than a local, then starts
                    // it.
                    intent = Intent(this@StudentProtocolActivity, ProtocolWebViewActivity::class.java)
                    intent.putExtra(
                        "load_url",
                         StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userProtocolUrl + "&app_version=" + Utils.getVersionName(
                            ContextProvider.getApplicationContext()))
                    intent.putExtra("load_title", "软件用户服务协议")
                    startActivity(intent)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })
            latestPrivacyDialog.setOnPrivacyProtocolClicklistener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    intent = Intent(this@StudentProtocolActivity, ProtocolWebViewActivity::class.java)
                    intent.putExtra(
                        "load_url",  StudentCoreConfig.mainHostUrl + StaticResourceDataManager.userPrivacyUrl + "&app_version=" + Utils.getVersionName(
                            ContextProvider.getApplicationContext()))
                    intent.putExtra("load_title", "用户隐私保护政策")
                    startActivity(intent)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })
        latestPrivacyDialog.setPrivacyProtection4ChildrenClicklistener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    intent = Intent(this@StudentProtocolActivity, ProtocolWebViewActivity::class.java)
                    intent.putExtra(
                        "load_url", StudentCoreConfig.mainHostUrl + StaticResourceDataManager.usageAgreementUrl + "&app_version=" + Utils.getVersionName(
                            ContextProvider.getApplicationContext()))
                    intent.putExtra("load_title", "儿童用户隐私保护政策")
                    startActivity(intent)
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            })

        latestPrivacyDialog.show()
    }

    /**
     * 保存访客模式参数
     */
    private fun saveVisitorStatus(statusNum: Boolean):Boolean {
        // Returns the putBoolean result; the callers in this activity ignore it.
        return SharedPreferencesManager.putBoolean(visitorPreferencesName, visitorStatusKey, statusNum)
    }

    /**
     * The first flag limits the flow to this instance's first resume, so returning from a protocol
     * web page does not reopen or stack the dialogs.
     */
    override fun onResume() {
        super.onResume()
        if(first){
            first = false
            showNextProtocolDialog()
        }
    }

}
