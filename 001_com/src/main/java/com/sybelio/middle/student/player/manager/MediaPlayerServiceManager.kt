/*
 * Binds to PlayerService and hands its OnPlayerClient to callers. getService either passes back
 * the client at once, or starts binding and parks the caller's listener under a tag. When the
 * connection arrives, onServiceConnected stores the client, and callback notifies and then drops
 * every parked listener. The listener map, the client and the bound flag are process-wide state
 * shared by all callers.
 */
package com.sybelio.middle.student.player.manager

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.sybelio.middle.student.player.impl.OnPlayerClient
import com.sybelio.middle.student.player.service.PlayerService

import java.util.concurrent.ConcurrentHashMap

object MediaPlayerServiceManager {
    /**
     * Listeners waiting for the connection, keyed by caller tag; the map is emptied after each
     * connect.
     */
    private val listeners = ConcurrentHashMap<String, SSMListener>()
    private var playerService: OnPlayerClient? = null
    private var bound = false

    private val conn = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName) {
        }

        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            val playerBinder = binder as PlayerService.PlayerBinder
            playerService = playerBinder.bindClientImpl()
            callback()
        }
    }

    fun callback() {
        for (listener in listeners.values) {
            listener.bindFinish(playerService ?: throw  NullPointerException())
        }
        listeners.clear()
    }

    fun getService(activity: Activity?, tag: String, ssmListener: SSMListener? = null) {
        val client = playerService
        // Binds again whenever the client is missing or bound is false, for example after
        // unBindService, which clears bound but keeps the old client.
        if (client == null || !bound) {
            bindPlayerService(activity)
            cacheListener(tag, ssmListener)
        } else if (client != null) {
            // With no listener given, a listener parked earlier under the same tag is notified
            // instead; either way, that tag's entry is then removed.
            if (ssmListener == null) {
                val listener = listeners[tag]
                listener?.bindFinish(client)
            } else {
                ssmListener.bindFinish(client)
            }
            removeListener(tag)
        }

    }

    @Synchronized
    fun isBindService(): Boolean {
        return bound
    }

    @Synchronized
    fun unBindService(activity: Activity?) {
        if (activity != null && bound) {
            bound = false
            activity.unbindService(conn)
        }
    }

    private fun cacheListener(s: String, listener: SSMListener? = null): Boolean {
        if (listener != null) {
            // The first listener parked under a tag is kept, and later ones with the same tag are
            // ignored until it has been notified.
            if (listeners[s] == null) {
                listeners.put(s, listener)
            }
            return true
        }
        return false
    }

    private fun removeListener(s: String) {
        if (listeners[s] != null) {
            listeners.remove(s)
        }
    }

    @Synchronized
    private fun bindPlayerService(activity: Activity?) {
        if (activity != null) {
            bound = activity.bindService(Intent(activity, PlayerService::class.java), conn, Context.BIND_AUTO_CREATE)
        }
    }

    interface SSMListener {
        fun bindFinish(mediaPlayerClient: OnPlayerClient)
    }
}
