/*
 * Supplies the player contract's model by forwarding an audio id and audio type to the player API
 * service and returning its Observable of PlayerData unchanged.
 */
package com.sybelio.middle.student.player.mvp.model

import com.sybelio.middle.student.player.api.ApiHelper
import com.sybelio.middle.student.player.bean.PlayerData
import com.sybelio.middle.student.player.mvp.contract.PlayerContract

import io.reactivex.Observable

class PlayerModel : PlayerContract.Model {
    override fun getPlayerData(audioId: String,audioType: String): Observable<PlayerData> = ApiHelper.getPlayerApiService().getPlayerData(audioId,audioType)
}
