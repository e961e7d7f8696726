/*
 * Loads lyrics for one audio item and hands them to the player view, but only for a logged-in
 * user; otherwise it returns without touching the view. The request runs through
 * Transformer.switchSchedulers, and loading is hidden on both success and error before the outcome
 * is shown.
 */
package com.sybelio.middle.student.player.mvp.presenter

import com.Vellavio.mobile.homework.library.manager.UserInfoManager
import com.sybelio.library.net.interceptor.Transformer
import com.sybelio.library.net.observer.CommonObserver
import com.sybelio.middle.student.player.bean.PlayerData
import com.sybelio.middle.student.player.mvp.contract.PlayerContract
import com.sybelio.middle.student.player.mvp.model.PlayerModel

class PlayerPresenter(private val mView: PlayerContract.View) : PlayerContract.Presenter {

    private var model: PlayerContract.Model = PlayerModel()

    override fun getPlayerData(audioId: String, audioType: String) {
        if (!UserInfoManager.isLogin()) return
        mView.showLoading()
        model.getPlayerData(audioId,audioType).compose(Transformer.switchSchedulers()).subscribe(object : CommonObserver<PlayerData>(){
            override fun onSuccess(data: PlayerData?) {
                mView.hideLoading()
                // A success with lyrics missing at any level of the nested data goes to
                // loadPlayDataError rather than showError.
                if (data?.data?.audio_data?.lyrics != null){
                    data.data!!.audio_data?.lyrics?.let { mView.showLyricsList(it) }
                } else {
                    mView.loadPlayDataError("数据异常,请稍后重试")
                }
            }

            override fun onError(errorMessage: String?) {
                mView.hideLoading()
                mView.showError(errorMessage)
            }

        })
    }

}
