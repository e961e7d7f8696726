/*
 * Builds and posts one ongoing media-control notification for the audio player, using a fixed id
 * so that each refresh replaces the previous one instead of adding another. refreshNotification
 * picks the channel-based builder on Android O and later, creating the channel first, or the
 * compat builder on older versions. Both builders attach the same collapsed and expanded
 * RemoteViews and a tap intent that opens PlayerActivity. createRemoteViews reads the current
 * track and play status from the MediaPlayerManager singleton and the shared bookIcon and bookName
 * fields, so those fields should be set before refreshing.
 */
package com.sybelio.middle.student.player.utils

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.SystemClock
import android.widget.RemoteViews

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.sybelio.middle.student.player.R
import com.sybelio.middle.student.player.activity.PlayerActivity
import com.sybelio.middle.student.player.manager.MediaPlayerManager
import com.sybelio.middle.student.player.receiver.PlayerControlBroadcastReceiver

/**
 * notify and cancel share this id, so a refresh updates the posted notification in place and
 * cancel removes that same one.
 */
private const val NOTIFICATION_ID = 123
class PlayerNotification(private val context: Context) : ContextWrapper(context) {

    /**
     * channelId must be the same value for channel creation and the O+ builder. bookIcon and
     * bookName are shared by every instance; a null bookIcon falls back to a bundled drawable.
     */
    companion object{
        const val channelId = "17MiddleStudentId"
        const val channelName = "示例应用"

        //小学教材封面图片
        var bookIcon: Bitmap? = null

        //教材的名称
        var bookName = ""

    }
    //创建通知渠道
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel2() {
        // This runs on every refresh on O+. Re-creating a channel with an existing id adds no
        // duplicate, and an existing channel keeps its importance.
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel2 = NotificationChannel(channelId, channelName, importance)
        getNotificationManager().createNotificationChannel(channel2)
    }

    /**
     * 点击通知栏打开播放页的PendingIntent，
     * 使用PendingIntent.FLAG_UPDATE_CURRENT以便更新数据。
     */
    private val contentIntent2: PendingIntent
        get() {
            // Uptime is truncated to Int and used only as a request code, so each access builds a
            // separate PendingIntent.
            val r = SystemClock.uptimeMillis().toInt()
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("action", 2)
            return PendingIntent.getActivity(context, r, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
    //创建一个通知
    private fun createNotificationBuilder(): NotificationCompat.Builder {
       // Pre-O path: there is no channel, so PRIORITY_MAX takes the role that the channel
       // importance has on O+.
       val notification=NotificationCompat.Builder(applicationContext)
            //必须设置
            .setSmallIcon(R.drawable.student_ic_logo_notification)
            //只有第一次通知带小声音
            .setOnlyAlertOnce(true)
            .setOngoing(true)  //常驻通知
            //设置自定义通知栏
            .setCustomContentView(createRemoteViews(false))
           .setCustomBigContentView(createRemoteViews(true))
           .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(contentIntent2) //点击通知栏回到App，
        return notification
    }

    /**
     * The manager is fetched once and cached in notificationManager; the !! relies on the
     * assignment just above.
     */
    private fun getNotificationManager(): NotificationManager {
        if (notificationManager == null) {
            notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager!!
    }

    /**
     * 8.0+使用
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun createNotificationBuilderApi26(): Notification.Builder {
       // On O+ importance comes from the channel bound by channelId, so no priority is set here.
       return Notification.Builder(context.applicationContext,
           channelId)
            //必须设置
            .setSmallIcon(R.drawable.student_ic_logo_notification)
            //只有第一次通知带小声音
            .setOnlyAlertOnce(true)
            .setOngoing(true) // 常驻通知
            //设置自定义通知栏
            .setCustomContentView(createRemoteViews(false))
           .setCustomBigContentView(createRemoteViews(true))
            .setContentIntent(contentIntent2) //点击通知栏回到App
    }

    /**
     * 取消通知
     */
    fun cancel() {
        getNotificationManager().cancel(NOTIFICATION_ID)
    }

    /**
     * 通知
     */
    fun refreshNotification() {
        var notification: Notification
        // The channel must exist before notify on O+, otherwise the notification is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //调用创建通道记得放在前面
            createNotificationChannel2()
            notification = createNotificationBuilderApi26().build()
        } else {
            notification = createNotificationBuilder().build()
        }
        //功能更新发送通知,id相同就更新
        getNotificationManager().notify(NOTIFICATION_ID, notification)
    }



    /**
     * This is read only when a method is called after construction, so declaring it below its
     * users has no effect on behaviour.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Called twice per build, once for the collapsed layout and once for the expanded one. The
     * lock on this instance keeps concurrent refreshes from interleaving.
     */
    @Synchronized
    private fun  createRemoteViews(isBig:Boolean): RemoteViews {
        // This is the base request code. Play gets r+1, iv_right r+2, iv_close r+3 and iv_left
        // r+4; for example, r=1000 gives 1001 to 1004. The broadcast Intents differ only by
        // extras, which Intent matching ignores, so distinct codes keep them from collapsing into
        // one PendingIntent.
        val r = SystemClock.uptimeMillis().toInt()
        val playerManager = MediaPlayerManager.getInstance()
        val audioInfo=playerManager.audioInfo
        val remoteViews = RemoteViews(context.packageName, if (isBig)R.layout.notification_big else R.layout.notification_normal)
        if (bookIcon==null){
            remoteViews.setImageViewResource(
                R.id.iv_book,
                R.drawable.icon_test_book
            )
        }else{
            remoteViews.setImageViewBitmap(
                R.id.iv_book,
                bookIcon
            )
        }
        // With no current track the title is blanked rather than left with a stale value.
        if (audioInfo==null){
            remoteViews.setTextViewText(R.id.tv_name, "")
        }else{
            remoteViews.setTextViewText(R.id.tv_name, "${audioInfo.name}")
        }
        remoteViews.setTextViewText(R.id.tv_book, bookName)

        // The stop drawable is shown only when the status is STATUS_STOPPED; every other status
        // shows the play drawable.
        if (MediaPlayerManager.getInstance().playStatus==MediaPlayerManager.getInstance().STATUS_STOPPED){
            remoteViews.setImageViewResource(R.id.iv_play,
                R.drawable.icon_notification_stop)
        }else{
            remoteViews.setImageViewResource(R.id.iv_play,
                R.drawable.icon_notification_play)
        }




        var playRequersCode2=r+1
        val playIntent2=PendingIntent.getBroadcast(context,playRequersCode2,
            Intent(context, PlayerControlBroadcastReceiver::class.java)
                .putExtra("action",2),PendingIntent.FLAG_UPDATE_CURRENT)

        var preRequersCode3=playRequersCode2+1
        val preIntent3=PendingIntent.getBroadcast(context,preRequersCode3,
            Intent(context, PlayerControlBroadcastReceiver::class.java)
                .putExtra("action",3),PendingIntent.FLAG_UPDATE_CURRENT)

        var nextRequersCode4=preRequersCode3+1
        val nextIntent4=PendingIntent.getBroadcast(context,nextRequersCode4,
            Intent(context, PlayerControlBroadcastReceiver::class.java)
                .putExtra("action",4),PendingIntent.FLAG_UPDATE_CURRENT)



        // The action extras are mapped to buttons as follows: 2 goes to iv_play, 3 to iv_right and
        // 4 to iv_close.
        remoteViews.setOnClickPendingIntent(R.id.iv_play,playIntent2)
        remoteViews.setOnClickPendingIntent(R.id.iv_right,preIntent3)
        remoteViews.setOnClickPendingIntent(R.id.iv_close,nextIntent4)
        // Only the expanded layout gets a handler on iv_left, which sends action 1.
        if (isBig){
            var nextRequersCode5=nextRequersCode4+1
            val nextIntent5=PendingIntent.getBroadcast(context,nextRequersCode5,
                Intent(context, PlayerControlBroadcastReceiver::class.java)
                    .putExtra("action",1),PendingIntent.FLAG_UPDATE_CURRENT)
            remoteViews.setOnClickPendingIntent(R.id.iv_left,nextIntent5)
        }

        return remoteViews
    }
}
