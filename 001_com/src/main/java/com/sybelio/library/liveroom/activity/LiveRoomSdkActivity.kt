/*
 * Acts as a brief launcher. On creation it locks landscape, hides the keyboard and loads login
 * course data. It then starts either the playback or the live open-class screen and finishes
 * itself. The chosen screen receives the loaded data under BasePermissionActivity.LOGIN_DATA, and
 * both intents are marked local-only and started in a new task.
 */
package com.sybelio.library.liveroom.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import com.sybelio.library.liveroom.common.utils.log.LiveLog
import com.sybelio.library.liveroom.entity.LoginCourseData
import com.sybelio.library.liveroom.entity.meta.CourseVideoType
import com.sybelio.library.liveroom.glx.activity.LiveOpenClassActivity
import com.sybelio.library.liveroom.glx.activity.PlaybackOpenClassActivity
import com.sybelio.library.liveroom.glx.support.activity.BasePermissionActivity
import com.sybelio.library.liveroom.support.LoginCourseDataLoader
import com.sybelio.library.liveroom.support.activity.BaseLiveFragmentActivity

open class LiveRoomSdkActivity : BaseLiveFragmentActivity() {

    /**
     * Holds whatever LoginCourseDataLoader returned, which may be null.
     */
    private var loginCourseData: LoginCourseData? = null

    private fun startPlay(loginData: LoginCourseData?) {
        val playMode = CourseVideoType.OPEN_CLASS_PLAYBACK.type
        // Playback is chosen only for non-null data whose playMode equals the OPEN_CLASS_PLAYBACK
        // type. Null data, or any other mode, goes to the live screen, which then receives the
        // null extra.
        if (loginData != null && playMode == loginData.playMode) {
            if (LiveLog.isEnableLog()) {
                LiveLog.d(TAG, " launch PlaybackOpenClassActivity")
            }
            val intent = Intent(this, PlaybackOpenClassActivity::class.java)
            intent.putExtra(BasePermissionActivity.LOGIN_DATA, loginData)
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } else {
            if (LiveLog.isEnableLog()) {
                LiveLog.d(TAG, " launch LiveOpenClassActivity")
            }
            val intent = Intent(this, LiveOpenClassActivity::class.java)
            intent.putExtra(BasePermissionActivity.LOGIN_DATA, loginData)
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        loginCourseData = LoginCourseDataLoader.loadData(this)

        startPlay(loginCourseData)

        // Finishing right after the launch means this activity does not remain on the back stack.
        // The orientation and soft-input settings above therefore only apply during this short
        // step.
        finish()
    }

    companion object {
        private val TAG = LiveRoomSdkActivity::class.java.simpleName
    }
}
