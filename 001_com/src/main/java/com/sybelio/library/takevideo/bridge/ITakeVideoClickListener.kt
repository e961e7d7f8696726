/*
 * Listener for play toggling, onNext, onLast and error message events.
 */
package com.sybelio.library.takevideo.bridge

interface ITakeVideoClickListener {
    fun onPlay(isPlay: Boolean)
    fun onNext()
    fun onLast()
    fun onError(error: String)
}
