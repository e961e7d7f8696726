/*
 * Connects the app to two ad SDKs and reports each of their events to StudentStatisticsManager.
 * One SDK provides splash ads and the other a floating icon ad. addAppListener counts started
 * activities to notice when the app returns from the background, and checkNeedOpenSplashActivity
 * then decides whether to load a splash ad. loadSplashAd only loads an ad, and
 * HotSplashShowActivity later calls showSplashAd to put it on screen. The splash listeners, the
 * loaded ad, the loading flag and the cached mOAID are shared fields of the object that callbacks
 * change, and release() clears the listeners and the flag between rounds.
 */
package com.Vellavio.mobile.homework.middle.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.Vellavio.mobile.homework.library.config.StudentCoreConfig
import com.Vellavio.mobile.homework.library.manager.UserInfoManager
import com.Vellavio.mobile.homework.library.statistics.StudentStatisticsManager
import com.Vellavio.mobile.homework.middle.activity.HotSplashShowActivity
import com.Vellavio.mobile.homework.middle.activity.MainActivity
import com.Vellavio.mobile.homework.middle.config.StudentBaseConfig
import com.Vellavio.mobile.homework.middle.manager.ThirdAdManager
import com.hxad.sdk.HXSDK
import com.hxad.sdk.ad.icon.HXIconAd
import com.hxad.sdk.ad.icon.inner.HXIconListener
import com.hxad.sdk.config.HXInitConfig
import com.hxad.sdk.config.HXRequestConfig
import com.hxad.sdk.model.HXErrorInfo
import com.torvalia.oaid.AppIdsUpdater
import com.torvalia.oaid.MyOaidHelper
import com.velrilio.sdk.WindMillAd
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.IWMSplashEyeAd
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdListener
import com.velrilio.sdk.splash.WMSplashAdRequest
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.DeviceInfo
import com.sybelio.utils.SharedPreferencesManager
import com.sybelio.view.toast.YQZYToast
import java.io.BufferedReader
import java.io.InputStreamReader

/**
 * A single object, so every caller in the process shares these fields; SDK callbacks and the
 * lifecycle callbacks change them.
 */
object ThirdAdUtils {
    private val TAG = "ThirdAdManager"
    /**
     * Filled by initAdType from ThirdAdManager; when it is "" or "NONE", loadSplashAd and
     * showSplashAd return at once and release() keeps speedModelSplashAd.
     */
    var mJuHeAdType = ""
    const val windMillAppId = "YOUR_WINDMILL_APP_ID"

    const val windMillSplashPlacementId = "YOUR_WINDMILL_SPLASH_PLACEMENT_ID"

    const val hxAppId = "YOUR_HX_APP_ID"

    const val hxFloatSpaceId = "YOUR_HX_FLOAT_SPACE_ID"

    /**
     * Holds the ad created by loadToBidSplashAd until showToBidSplashAd asks whether it is ready;
     * a new load replaces it, and release() sets it to null.
     */
    private var speedModelSplashAd: WMSplashAd? = null
    /**
     * Stops a second load from starting while one is running; each load callback except
     * onSplashAdFailToPresent clears it, and so does release().
     */
    var mIsLoadingAd = false

    // 是否在后台运行
    private var mIsRunInBackground = false
    /**
     * Number of activities between onActivityStarted and onActivityStopped; it reaches 0 only when
     * every activity has stopped.
     */
    private var mAppCount = 0

    // 开屏加载回调
    private var mSplashLoadListener: SplashLoadListener? = null

    // 开屏展示回调
    private var mSplashShowListener: SplashShowListener? = null

    //oa设备标识
    var mOAID: String? = ""
    /**
     * True while an id request is pending, so getOaId does not start a second request before the
     * callback clears it.
     */
    var mIsRequestingOAID = false
    /**
     * One-shot guard for init; checkNeedOpenSplashActivity also reads it to do nothing before the
     * SDKs have been started.
     */
    var mHasInitThirdAd = false

    /**
     * The current floating icon ad; showOrCloseHxFloatAd destroys it and replaces it on every
     * call.
     */
    var mHxFloatServiceAd: HXIconAd? = null


    /**
     * Time of the last hot-start splash attempt, in milliseconds; 0 means the first check passes
     * on time alone.
     */
    private var lastSplashTime = 0L

    /**
     * Set from outside through setMainActivity; splash loading needs it as the host, so hot starts
     * are skipped while it is null.
     */
    private var mainActivity: MainActivity? = null

    @JvmStatic
    fun addAppListener(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
                // Example: A starts (1), B starts (2), A stops (1), B stops (0, so background).
                // The next start brings the count back to 1, which counts as a hot start.
                mAppCount++
                if (mAppCount == 1) {
                    if (mIsRunInBackground) {
                        Log.d(TAG, "hotStart:" + activity.componentName)
                        // 应用从后台回到前台 需要热启动
                        mIsRunInBackground = false
                        // Runs for the first activity started after all activities stopped; a cold
                        // start only logs, because mIsRunInBackground starts as false.
                        checkNeedOpenSplashActivity(activity)
                    } else {
                        Log.d(TAG, "coolStart:" + activity.componentName)
                    }
                }

            }

            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
                // A rotation or an activity switch that stops one activity after another has
                // started keeps the count above 0, so it is not treated as going to the
                // background.
                mAppCount--
                if (mAppCount == 0) {
                    mIsRunInBackground = true
                }

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    @JvmStatic
    fun init(context: Context) {
        if (mHasInitThirdAd) {
            return
        }
        // The flag is set before the SDK calls, so a second call returns even if the first one
        // threw part way through.
        mHasInitThirdAd = true
        // Runs before initToBidAd because its init callbacks put mJuHeAdType into the reported
        // data.
        initAdType()
        initToBidAd(context)

        initHxFloatAd(context)
        Log.i(TAG, "init " + System.currentTimeMillis())

    }

    fun initAdType() {
        mJuHeAdType = ThirdAdManager.getThirdAdType()

    }

    /**
     * Reads a text asset and joins its lines with no separator, so lines "{" and "\"a\":1}" give
     * "{\"a\":1}"; on any exception the result is "", never a partial text.
     */
    fun jsonFromFilename(context: Context, filename: String): String {
        var jsonString = ""
        try {
            val stringBuilder = StringBuilder()
            val reader = BufferedReader(InputStreamReader(context.assets.open(filename)))
            reader.use {
                var line = it.readLine()
                while (line != null) {
                    stringBuilder.append(line)
                    line = it.readLine()
                }
            }
            jsonString = stringBuilder.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonString
    }


    /**
     * Starts the icon-ad SDK with hxAppId, with debug output following StudentBaseConfig;
     * showOrCloseHxFloatAd relies on this having run.
     */
    fun initHxFloatAd(context: Context) {
        val builder = HXInitConfig.Builder()
        builder.setAppId(hxAppId)
        builder.openDebug(StudentBaseConfig.isDebugMode())
        HXSDK.init(context, builder.build())
    }

    /**
     * Starts the splash SDK and reports success or failure as a statistics event with the same
     * event id and different names.
     */
    fun initToBidAd(context: Context) {
        val windMillAd = WindMillAd.sharedAds()
        windMillAd.setDebugEnable(StudentCoreConfig.isDebugMode())
        windMillAd.startWithAppId(context, windMillAppId, object : WindMillAd.WindMillAdInitListener {
            override fun onInitSuccess() {
                Log.i(TAG, "initToBidAdSuccess " + System.currentTimeMillis())
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = true
                thirdAdInfo.juHeAdType = mJuHeAdType
                // getOaId returns what is cached at that moment, so an early event can carry an
                // empty id.
                thirdAdInfo.oaid = getOaId()
                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("initType", "TOBID")
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_initSuccess", params)

            }

            override fun onInitFailed(code: Int, message: String?) {

                Log.i(TAG, "initTakuAdFailed " + System.currentTimeMillis())
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = false
                thirdAdInfo.juHeAdType = mJuHeAdType
                thirdAdInfo.errMsg = "${code} ${message}"
                thirdAdInfo.oaid = getOaId()
                // A load listener registered before the SDK failed to start is told about the
                // failure; without one, only the event is sent.
                if (mSplashLoadListener != null) {
                    mSplashLoadListener?.onAdFailed(thirdAdInfo)
                }
                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("initType", "TOBID")
                // errCode keeps its empty default here; the code and message are both folded into
                // errMsg, for example "500 timeout".
                params.put("errCode", thirdAdInfo.errCode)

                params.put("errMsg", thirdAdInfo.errMsg)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_initError", params)


            }
        })


    }

    /**
     * Mutable carrier passed to the splash listeners and copied into event parameters; each string
     * field defaults to "", so a field a callback does not fill is sent as an empty string.
     */
    class ThirdAdInfo {
        var success: Boolean = false
        var juHeAdType = ""
        var adType = ""
        var errCode = ""
        var errMsg = ""

        var platform = ""
        var platformPosId = ""
        var requestId = ""
        var networkPlacementId = ""
        var ecpm = ""
        var oaid = ""

    }


    @JvmStatic
    fun checkNeedOpenSplashActivity(activity: Activity) {
        if(!mHasInitThirdAd){
            return
        }
        if(!UserInfoManager.isLogin()){
            return
        }
        // Reads the ad type again, because it may have changed since init.
        initAdType()
        val curTime = System.currentTimeMillis()
        // Skips if the returning activity is the splash screen itself, if mainActivity is not set,
        // or if 20 s have not passed; for example, a splash at 100000 ms and a return at 115000 ms
        // gives 15000, which does not pass.
        if (activity !is HotSplashShowActivity && mainActivity != null && curTime-lastSplashTime>20*1000) {
            if(ThirdAdManager.checkFlashAdCanLoad()){
                // The time is stored before the load starts, so a failed load also blocks another
                // attempt for 20 s.
                lastSplashTime=curTime
                mainActivity?.let {
                    // Only a successful load opens HotSplashShowActivity; a failure falls through
                    // to the listener's default no-op onAdFailed.
                    loadSplashAd(it, object : SplashLoadListener() {
                        override fun onAdReceive(adInfo: ThirdAdInfo) {
                            val intent = Intent(it, HotSplashShowActivity::class.java)
                            it.startActivity(intent)
                        }
                    })
                }
            }else{
                // ThirdAdManager refused a splash this time, for example because of its show-count
                // limit, so only a "no ad" event is sent.
                Log.i(TAG, "third_ad_noAd " + System.currentTimeMillis())
                var params = HashMap<String, Any>()
                params.put("juHeAdType", mJuHeAdType)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_noAd", params)
            }

        }

    }



    @JvmStatic
    fun getOaId(): String {
        try {
            if (mJuHeAdType == "" || mJuHeAdType == "NONE") {
                if (!mIsRequestingOAID) {
                    if (mOAID.isNullOrEmpty()) {
                        // Set before the request so that calls made before the callback return the
                        // cached value and start no new request.
                        mIsRequestingOAID = true
                        MyOaidHelper.getOAid(ContextProvider.getApplicationContext(),object : AppIdsUpdater {
                            override fun callback(id: String?) {
                                mOAID = id
                                mIsRequestingOAID = false
                            }
                        })
                        // Returns what mOAID holds once getOAid returns; if the callback runs
                        // later, only later calls see the new id.
                        return mOAID ?: ""
                    } else {
                        return mOAID ?: ""
                    }
                } else {
                    return mOAID ?: ""
                }
            } else {
                if (!mIsRequestingOAID) {
                    if (mOAID.isNullOrEmpty()) {
                        mIsRequestingOAID = true
                        MyOaidHelper.getOAid(ContextProvider.getApplicationContext(),
                            object : AppIdsUpdater {
                                override fun callback(id: String?) {
                                    mOAID = id
                                    mIsRequestingOAID = false
                                }

                            })
                        return mOAID ?: ""
                    } else {
                        return mOAID ?: ""
                    }
                } else {
                    return mOAID ?: ""
                }

            }
        }catch (e:Throwable){
            e.printStackTrace()
            return ""
        }

    }




    @JvmStatic
    fun loadSplashAd(context: MainActivity, splashLoadListener: SplashLoadListener) {
        try {
            if (mJuHeAdType == "" || mJuHeAdType == "NONE") {
                return
            }
            // The flag is set before the load starts; it is cleared only by the SDK callbacks or
            // by release(), so a load that never calls back blocks further loads until release().
            if (!mIsLoadingAd) {
                mIsLoadingAd = true
                loadToBidSplashAd(context, splashLoadListener)

            }
        }catch (e:Throwable){
            e.printStackTrace()
        }
    }


    /**
     * Keeps the listener, builds a request sized to the full screen with the stored user id, and
     * starts a load without showing; each SDK callback below turns its data into a ThirdAdInfo,
     * forwards it to a listener and sends an event.
     */
    fun loadToBidSplashAd(context: MainActivity, splashLoadListener: SplashLoadListener) {
        Log.i(TAG, "loadToBidSplashAd " + mJuHeAdType + " " + System.currentTimeMillis())
        // Replaces any earlier load listener; callbacks from an older ad still arriving will reach
        // this newer listener.
        mSplashLoadListener = splashLoadListener



        val options = HashMap<String, Any>()
        // Uses the real display size, which includes system bars, with DeviceInfo as the fallback.
        options["ad_key_width"] = getScreenRealWidth(context)
        options["ad_key_height"] = getScreenRealHeight(context)
        // Empty when no user id is stored; the request is still sent.
        val userId = SharedPreferencesManager.getString("shared_preferences_set", "login_user_id", "")
        val request = WMSplashAdRequest(windMillSplashPlacementId, userId, options)

        request.setDisableAutoHideAd(true)

        speedModelSplashAd = WMSplashAd(context, request, object : WMSplashAdListener {
            override fun onSplashAdFailToLoad(error: WindMillError?, placementId: String?) {
                // errorCode becomes a string; a null error gives an empty code and message.
                val tag = if (error != null) error.errorCode.toString() else ""
                val desc = error?.message ?: ""
                Log.i(TAG, "onAdFailed " + tag + " " + desc + " " + System.currentTimeMillis())
                // Clears the loading flag before notifying, so the listener may start a new load
                // at once.
                mIsLoadingAd = false
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = false
                thirdAdInfo.juHeAdType = mJuHeAdType
                thirdAdInfo.errCode = tag
                // The placement id is appended with no separator, for example "no fill" and "p1"
                // give "no fillp1".
                thirdAdInfo.errMsg = desc + (placementId ?: "")
                thirdAdInfo.oaid = getOaId()
                if (this@ThirdAdUtils.mSplashLoadListener != null) {
                    this@ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
                }
                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("adType", thirdAdInfo.adType)
                params.put("errCode", thirdAdInfo.errCode)

                params.put("errMsg", thirdAdInfo.errMsg)
                params.put("platform", thirdAdInfo.platform)
                params.put("platformPosId", thirdAdInfo.platformPosId)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", params)
            }

            // Closing goes to the show listener only; the loading flag is not touched here.
            override fun onSplashClosed(info: AdInfo?, iwmSplashEyeAd: IWMSplashEyeAd?) {
                Log.i(TAG, "onAdDismiss " + System.currentTimeMillis())
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = true
                thirdAdInfo.juHeAdType = mJuHeAdType

                thirdAdInfo.platform = info?.networkName ?: ""
                // aggreWaterfallId is turned into a string when present; otherwise the field stays
                // "".
                thirdAdInfo.platformPosId = info?.aggreWaterfallId?.toString() ?: ""
                thirdAdInfo.networkPlacementId = info?.networkPlacementId ?: ""
                thirdAdInfo.ecpm = info?.eCPM ?: ""
                thirdAdInfo.oaid = getOaId()
                if (mSplashShowListener != null) {
                    mSplashShowListener?.onAdClose(thirdAdInfo)
                }
                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("platform", thirdAdInfo.platform)
                params.put("platformPosId", thirdAdInfo.platformPosId)
                params.put("requestId", thirdAdInfo.requestId)
                params.put("networkPlacementId", thirdAdInfo.networkPlacementId)
                params.put("ecpm", thirdAdInfo.ecpm)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_DIr1geoi69", params)
            }

            // Load success goes to the load listener; platform and ecpm are not known yet, so the
            // event sends them as empty strings.
            override fun onSplashAdSuccessLoad(placementId: String?) {
                Log.i(TAG, "onAdLoaded " + System.currentTimeMillis())
                // Cleared so that a later hot start can load again, even though the loaded ad has
                // not been shown yet.
                mIsLoadingAd = false
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = true
                thirdAdInfo.juHeAdType = mJuHeAdType
                thirdAdInfo.oaid = getOaId()
                if (this@ThirdAdUtils.mSplashLoadListener != null) {
                    this@ThirdAdUtils.mSplashLoadListener?.onAdReceive(thirdAdInfo)
                }

                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("platform", thirdAdInfo.platform)
                params.put("platformPosId", thirdAdInfo.platformPosId)
                params.put("ecpm", thirdAdInfo.ecpm)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "third_ad_receive", params)
            }

            // Called when the ad is actually on screen; the show is recorded in ThirdAdManager
            // before the event is built.
            override fun onSplashAdSuccessPresent(info: AdInfo?) {
                Log.i(TAG, "onAdShow " + System.currentTimeMillis())
                ThirdAdManager.updateFlashAdHasShowTimes(false)
                ThirdAdManager.setFlashAdShowTime(System.currentTimeMillis())
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = true
                thirdAdInfo.juHeAdType = mJuHeAdType
                thirdAdInfo.platform = info?.networkName ?: ""
                thirdAdInfo.platformPosId = info?.aggreWaterfallId?.toString() ?: ""
                thirdAdInfo.networkPlacementId = info?.networkPlacementId ?: ""
                thirdAdInfo.ecpm = info?.eCPM ?: ""
                thirdAdInfo.oaid = getOaId()
                if (mSplashShowListener != null) {
                    mSplashShowListener?.onAdExpose(thirdAdInfo)
                }
                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("platform", thirdAdInfo.platform)
                params.put("platformPosId", thirdAdInfo.platformPosId)
                params.put("requestId", thirdAdInfo.requestId)
                params.put("networkPlacementId", thirdAdInfo.networkPlacementId)
                params.put("ecpm", thirdAdInfo.ecpm)
                // Both values are read after updateFlashAdHasShowTimes, so curShowTimes includes
                // the update just made for this show.
                params.put("adTotalShowTimes", ThirdAdManager.flashAdshowTimesLimit)
                params.put("curShowTimes", ThirdAdManager.flashAdHasShowTimes)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_KqOSVYaG2N", params)
                // Debug builds show a toast with the serving network and waterfall id.
                if(StudentCoreConfig.isDebugMode()) {
                    YQZYToast.getCustomToast("${thirdAdInfo.platform} ${thirdAdInfo.platformPosId}").show()
                }
            }

            override fun onSplashAdClicked(info: AdInfo?) {
                Log.i(TAG, "onAdClick " + System.currentTimeMillis())
                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = true
                thirdAdInfo.juHeAdType = mJuHeAdType
                thirdAdInfo.platform = info?.networkName ?: ""
                thirdAdInfo.platformPosId = info?.aggreWaterfallId?.toString() ?: ""
                thirdAdInfo.networkPlacementId = info?.networkPlacementId ?: ""
                thirdAdInfo.ecpm = info?.eCPM ?: ""
                thirdAdInfo.oaid = getOaId()
                if (mSplashShowListener != null) {
                    mSplashShowListener?.onAdClick(thirdAdInfo)
                }
                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("platform", thirdAdInfo.platform)
                params.put("platformPosId", thirdAdInfo.platformPosId)
                params.put("requestId", thirdAdInfo.requestId)
                params.put("networkPlacementId", thirdAdInfo.networkPlacementId)
                params.put("ecpm", thirdAdInfo.ecpm)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_4jnAhiK2Oh", params)


            }

            // Reports to the load listener, not the show listener, and uses the same event name as
            // a load failure, so a caller waiting on a load also hears of a failed show.
            override fun onSplashAdFailToPresent(error: WindMillError?, placementId: String?) {
                val tag = if (error != null) error.errorCode.toString() else ""
                val desc = error?.message ?: ""
                Log.i(TAG, "onAdFailed " + tag + " " + desc + " " + System.currentTimeMillis())
                // Clears the flag even though loading had already finished, so the next hot start
                // can load again.
                mIsLoadingAd = false

                var thirdAdInfo = ThirdAdInfo()
                thirdAdInfo.success = false
                thirdAdInfo.juHeAdType = mJuHeAdType
                thirdAdInfo.errCode = tag
                thirdAdInfo.errMsg = desc + (placementId ?: "")
                thirdAdInfo.oaid = getOaId()
                if (this@ThirdAdUtils.mSplashLoadListener != null) {
                    this@ThirdAdUtils.mSplashLoadListener?.onAdFailed(thirdAdInfo)
                }

                var params = HashMap<String, Any>()
                params.put("juHeAdType", thirdAdInfo.juHeAdType)
                params.put("adType", thirdAdInfo.adType)
                params.put("errCode", thirdAdInfo.errCode)

                params.put("errMsg", thirdAdInfo.errMsg)
                params.put("platform", thirdAdInfo.platform)
                params.put("platformPosId", thirdAdInfo.platformPosId)
                params.put("y_unified_id", thirdAdInfo.oaid)
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", params)
            }
        }

        )
        // Loading only; putting the ad on screen is left to showToBidSplashAd, which checks
        // isReady first.
        speedModelSplashAd?.loadAdOnly()


    }


    @JvmStatic
    fun showSplashAd(activity: HotSplashShowActivity, viewGroup: ViewGroup, splashStateListener: SplashShowListener) {
        Log.i(TAG, "showSplashAd " + System.currentTimeMillis())
        if (mJuHeAdType == "" || mJuHeAdType == "NONE") {
            return
        }
        showToBidSplashAd(activity, viewGroup, splashStateListener)
    }


    @JvmStatic
    fun showToBidSplashAd(activity: HotSplashShowActivity, viewGroup: ViewGroup, splashStateListener: SplashShowListener) {
        mSplashShowListener = splashStateListener
        // False also when no ad was ever loaded, because a null speedModelSplashAd gives null, not
        // true.
        if (speedModelSplashAd?.isReady==true) {
            speedModelSplashAd?.showAd(viewGroup)
        } else {
            //跳过这轮广告
            var thirdAdInfo = ThirdAdInfo()
            thirdAdInfo.success = false
            thirdAdInfo.juHeAdType = mJuHeAdType
            thirdAdInfo.oaid = getOaId()
            // The failure goes to the load listener registered by the last load, and the show
            // listener hears nothing.
            if (mSplashLoadListener != null) {
                mSplashLoadListener?.onAdFailed(thirdAdInfo)
            }
            var params = HashMap<String, Any>()
            params.put("juHeAdType", thirdAdInfo.juHeAdType)

            params.put("errCode", thirdAdInfo.errCode)
            params.put("errMsg", "!isAdReady")
            params.put("y_unified_id", thirdAdInfo.oaid)
            StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "o_VXVdNjtqfX", params)
        }
    }

    @JvmStatic
    fun showOrCloseHxFloatAd(context: Activity, viewGroup: ViewGroup, canShow: Boolean) {
        Log.i(TAG, "showOrCloseHxFloatAd " + System.currentTimeMillis())
        val builder = HXRequestConfig.Builder()
        builder.setSpaceId(hxFloatSpaceId)
        builder.setTimeout(5000)
        //传入 hideCloseView 字段来控制关闭按钮是否显示，false 显示关闭按钮，true 隐藏关闭按钮
        val extra = HashMap<String, Any>()
        // Per the comment above, true hides the close button.
        extra.put("hideCloseView", true)
        builder.setExtraParam(extra)
        val floatListener = object : HXIconListener {
            override fun onAdLoadSucceed() {
                Log.i(TAG, "onAdLoaded " + System.currentTimeMillis())
                // Loading can succeed while the ad is not valid; then nothing is shown and the
                // event carries isValid false.
                if (mHxFloatServiceAd != null && mHxFloatServiceAd!!.isValid()) {
                    viewGroup.visibility = View.VISIBLE

                    mHxFloatServiceAd?.showAd(viewGroup)
                    var price = mHxFloatServiceAd?.ecpm
                    if (price != null) {
                        // Sends a win notice with the ad's own ecpm as the price only when the SDK
                        // reports one.
                        mHxFloatServiceAd?.sendWinNotice(mapOf("winPrice" to price))
                    }
                    var params = HashMap<String, Any>()
                    params.put("isValid", true)
                    params.put("y_unified_id", getOaId())
                    StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_receive", params)
                } else {
                    var params = HashMap<String, Any>()
                    params.put("isValid", false)
                    params.put("y_unified_id", getOaId())
                    StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_receive", params)
                }
            }

            override fun onAdExposed() {
                Log.i(TAG, "onAdExpose " + System.currentTimeMillis())
                var params = HashMap<String, Any>()
                params.put("y_unified_id", getOaId())
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_expose", params)
            }

            override fun onAdClicked() {
                Log.i(TAG, "onAdClick " + System.currentTimeMillis())
                var params = HashMap<String, Any>()
                params.put("y_unified_id", getOaId())
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_click", params)
            }

            override fun onAdClosed() {
                Log.i(TAG, "onAdClose " + System.currentTimeMillis())
                var params = HashMap<String, Any>()
                params.put("y_unified_id", getOaId())
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_close", params)
            }

            override fun onAdLoadFailed(info: HXErrorInfo?) {
                var errCode = info?.code ?: ""
                var errMsg = info?.message ?: ""
                Log.i(TAG, "onAdFailed " + errCode + " " + errMsg + " " + System.currentTimeMillis())
                var params = HashMap<String, Any>()
                params.put("errorCode", errCode)
                params.put("errMsg", errMsg)
                params.put("y_unified_id", getOaId())
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_failed", params)
            }

            override fun onAdExposeFailed(info: HXErrorInfo?) {
                var errCode = info?.code ?: ""
                var errMsg = info?.message ?: ""
                Log.i(TAG, "onAdFailed " + errCode + " " + errMsg + " " + System.currentTimeMillis())
                var params = HashMap<String, Any>()
                params.put("errorCode", errCode)
                params.put("errMsg", errMsg)
                params.put("y_unified_id", getOaId())
                StudentStatisticsManager.onEventRealTimeWithParams("m_UI8b19Wytx", "hx_ad_float_failed", params)
            }
        }
        // Clearing the container and destroying the old ad first keeps a single icon ad alive and
        // attached at a time.
        viewGroup.removeAllViews()
        releaseHxFloatAd()
        mHxFloatServiceAd = com.hxad.sdk.ad.icon.HXIconAd(context, builder.build(), floatListener)

        // With canShow false, a new ad object is still created but never loaded, and the container
        // is hidden.
        if (canShow) {
            Log.i(TAG, "showOrCloseHxFloatAd firstShow" + System.currentTimeMillis())
            mHxFloatServiceAd?.loadAd()
        } else {
            Log.i(TAG, "showOrCloseHxFloatAd close" + System.currentTimeMillis())
            viewGroup.visibility = View.GONE
        }

    }

    @JvmStatic
    fun releaseHxFloatAd() {
        mHxFloatServiceAd?.destroy()
        mHxFloatServiceAd = null
    }


    @JvmStatic
    fun setMainActivity(mainActivity: MainActivity?) {
        this.mainActivity = mainActivity
    }

    @JvmStatic
    fun release() {
        // The loaded ad is dropped only when splash ads are on; mainActivity and the cached id are
        // kept.
        if (mJuHeAdType != "" && mJuHeAdType != "NONE") {
            speedModelSplashAd = null
        }
        Log.i(TAG, "release " + System.currentTimeMillis())
        mIsLoadingAd = false
        mSplashLoadListener = null
        mSplashShowListener = null
    }


    /**
     * Callers override only the methods they need; the defaults do nothing.
     */
    abstract class SplashLoadListener {
        open fun onAdReceive(adInfo: ThirdAdInfo) {

        }


        open fun onAdFailed(adError: ThirdAdInfo) {

        }
    }


    /**
     * 开屏展示回调类
     */
    abstract class SplashShowListener {
        /**
         * 广告被点击
         */
        open fun onAdClick(thirdAdInfo: ThirdAdInfo) {

        }

        /**
         * 广告展示
         */
        open fun onAdExpose(thirdAdInfo: ThirdAdInfo) {

        }

        /**
         * 广告关闭
         */
        open fun onAdClose(thirdAdInfo: ThirdAdInfo) {

        }

        /**
         * 广告跳过
         */
        open fun onAdSkip(thirdAdInfo: ThirdAdInfo, isNeedNext: Boolean) {

        }

        open fun onADTick(millisUntilFinished: Long) {

        }

        open fun onAdFailed(adError: ThirdAdInfo) {

        }

        open fun onReward(thirdAdInfo: ThirdAdInfo) {

        }

    }

    /**
     * Width of the real display in pixels; it falls back to DeviceInfo when there is no
     * WindowManager or the reported width is not positive.
     */
    fun getScreenRealWidth(context: Context): Int {
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return DeviceInfo.getScreenWidth()
        val display = mWindowManager.defaultDisplay
        val outPoint = Point()
        display.getRealSize(outPoint)
        // A size of 0 is treated as unknown, so the fallback is used.
        if (outPoint.x > 0) {
            return outPoint.x
        }
        return DeviceInfo.getScreenWidth()

    }

    /**
     * Same method as getScreenRealWidth, applied to the height.
     */
    fun getScreenRealHeight(context: Context): Int {
        val mWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            ?: return DeviceInfo.getScreenHeight()
        val display = mWindowManager.defaultDisplay
        val outPoint = Point()
        display.getRealSize(outPoint)
        if (outPoint.y > 0) {
            return outPoint.y
        }
        return DeviceInfo.getScreenHeight()

    }
}
