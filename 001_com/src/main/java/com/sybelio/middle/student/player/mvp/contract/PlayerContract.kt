/*
 * MVP contract for the player screen. The Presenter's getPlayerData takes the same audio id and
 * type as the Model's, which returns an Observable of PlayerData. The View shows the data and the
 * lyric lines, and reports a failure to load the play data through loadPlayDataError, kept apart
 * from the general showError.
 */
package com.sybelio.middle.student.player.mvp.contract

import com.sybelio.middle.student.player.bean.PlayerData

import io.reactivex.Observable

interface PlayerContract {
    interface Model{
        fun getPlayerData(audioId:String,audioType:String): Observable<PlayerData>
    }

    interface View{
        fun showPlayerData(playerData:PlayerData)

        fun showLyricsList(lyricList:List<String>)

        /**
         * 显示加载
         */
        fun showLoading()

        /**
         * 隐藏加载
         */
        fun hideLoading()

        /**
         * 显示错误信息
         */
         fun showError(msg:String?)

        /**
         * 展示加载播放数据错误
         */
        fun loadPlayDataError(msg:String?)
    }

    interface Presenter{
        fun getPlayerData(audioId:String,audioType:String)
    }
}
