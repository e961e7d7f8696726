/*
 * Handles playback control broadcasts carrying an int action extra, applies the action to the
 * shared MediaPlayerManager, then refreshes the player notification. Cancel is handled first and
 * works offline; every other action needs network, and skip and play actions log an event to
 * SensorsDataAPIManager when audio info is present.
 */
package com.sybelio.middle.student.player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.Vellavio.mobile.homework.library.statistics.SensorsDataAPIManager
import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.manager.MediaPlayerManager
import com.sybelio.middle.student.player.utils.PlayerNotification
import com.sybelio.network.NetworkUtils

class PlayerControlBroadcastReceiver : BroadcastReceiver() {

    companion object {
        const val ACTION_EXTRA = "action"
        const val ACTION_CHANGE_MODE = 0
        const val ACTION_PLAY_LAST = 1
        const val ACTION_PLAY_PAUSE = 2
        const val ACTION_PLAY_NEXT = 3
        const val ACTION_CANCEL = 4
    }

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra yields -1, which matches no branch, so with network available only the
        // notification refresh happens.
        val action = intent.getIntExtra(ACTION_EXTRA, -1)
        // Checked before the network test so the notification can be dismissed offline; the early
        // return means it is cancelled, not refreshed.
        if (action == ACTION_CANCEL){
            if (MediaPlayerManager.getInstance().playStatus == MediaPlayerManager.getInstance().STATUS_STOPPED){
                MediaPlayerManager.getInstance().pausePlay()
            }
            PlayerNotification(context).cancel()
            return
        }
        // Without network the action is dropped and the notification is left as it was.
        if (!NetworkUtils.isNetworkAvailable()){
            return
        }
        when (action) {
            ACTION_CHANGE_MODE -> {
                // switch between the two play modes 5 and 3
                MediaPlayerManager.playMode.let {
                    // Any mode other than 5 or 3 is left unchanged.
                    if (it == 5){
                        MediaPlayerManager.playMode = 3
                    } else if (it == 3){
                        MediaPlayerManager.playMode = 5
                    }
                }
            }
            ACTION_PLAY_LAST -> {
                MediaPlayerManager.getInstance().playLast()
                // audioInfo is read after playLast returns; with none present, no event is logged.
                MediaPlayerManager.getInstance().audioInfo?.let {
                    SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(context.getString(R.string.player_sensors_notification), context.getString(R.string.player_sensors_play_last),it.sourceTypeName)
                }
            }
            ACTION_PLAY_PAUSE -> {
                // Calls pausePlay when playStatus equals STATUS_STOPPED and continuePlay when it
                // equals STATUS_PLAYING; any other status does nothing, and only the continuePlay
                // path logs an event.
                if (MediaPlayerManager.getInstance().playStatus == MediaPlayerManager.getInstance().STATUS_STOPPED){
                    MediaPlayerManager.getInstance().pausePlay()
                } else if (MediaPlayerManager.getInstance().playStatus == MediaPlayerManager.getInstance().STATUS_PLAYING){
                    MediaPlayerManager.getInstance().continuePlay()
                    MediaPlayerManager.getInstance().audioInfo?.let {
                        SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(context.getString(R.string.player_sensors_notification), context.getString(R.string.player_sensors_play),it.sourceTypeName)
                    }
                }
            }
            ACTION_PLAY_NEXT -> {
                MediaPlayerManager.getInstance().playNext()
                MediaPlayerManager.getInstance().audioInfo?.let {
                    SensorsDataAPIManager.getInstance().onlineEnStudent_walkman_play(context.getString(R.string.player_sensors_notification), context.getString(R.string.player_sensors_play_next),it.sourceTypeName)
                }
            }
        }
        // Runs for every non-cancel action once the network check passes, so the notification
        // shows the new mode or play state.
        PlayerNotification(context).refreshNotification()
    }
}
