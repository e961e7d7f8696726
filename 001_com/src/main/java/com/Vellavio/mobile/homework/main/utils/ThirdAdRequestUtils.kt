/*
 * Detects when the app comes back from the background by counting started activities, and on such
 * a return asks WelcomePageHandler for splash data. addAppListener registers lifecycle callbacks
 * that share appCount, isRunInBackground and lastRequestTime, and these callbacks call
 * requestConfig. requestConfig throttles requests with ThirdAdManager.minHotIntervalMillis.
 */
package com.Vellavio.mobile.homework.main.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import com.Vellavio.mobile.homework.main.manager.WelcomePageHandler
import com.Vellavio.mobile.homework.middle.activity.HotSplashShowActivity
import com.Vellavio.mobile.homework.middle.manager.ThirdAdManager

object ThirdAdRequestUtils {
    private const val TAG = "ThirdAdRequestUtils"
    /**
     * Count of started but not yet stopped activities, so 0 means no activity of the app is
     * visible.
     */
    private var appCount = 0
    /**
     * Still false on the first start after launch, so that start is logged as a cold start and
     * sends no request.
     */
    private var isRunInBackground = false
    /**
     * Wall-clock ms of the last request; 0 lets the first hot start pass the interval check.
     */
    private var lastRequestTime = 0L

    @JvmStatic
    fun addAppListener(application: Application) {
        application.registerActivityLifecycleCallbacks(object :
            Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                appCount++
                if (appCount == 1) {
                    if (isRunInBackground) {
                        Log.d(TAG, "hotStart:" + activity.componentName)
                        isRunInBackground = false
                        requestConfig(activity)
                    } else {
                        Log.d(TAG, "coolStart:" + activity.componentName)
                    }
                }
            }

            override fun onActivityStopped(activity: Activity) {
                appCount--
                if (appCount == 0) {
                    isRunInBackground = true
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    @JvmStatic
    fun requestConfig(activity: Activity) {
        val now = System.currentTimeMillis()
        // On a request at 0 ms, a return at 15 000 ms is skipped and one at 25 000 ms is sent.
        // Returning into HotSplashShowActivity never requests, and lastRequestTime moves only when
        // a request is sent.
        if (activity !is HotSplashShowActivity && now - lastRequestTime > ThirdAdManager.minHotIntervalMillis) {
            WelcomePageHandler.requestFlashData()
            lastRequestTime = now
        }
    }
}
