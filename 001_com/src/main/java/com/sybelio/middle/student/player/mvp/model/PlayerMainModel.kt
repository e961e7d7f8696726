/*
 * Backs the listen-main contract with three calls to the player API service: fetching the user's
 * data, fetching player main info and reporting listening time. Each returns the service's
 * Observable as is, so threading and error handling belong to the subscriber.
 */
package com.sybelio.middle.student.player.mvp.model

import com.sybelio.middle.student.player.api.ApiHelper
import com.sybelio.middle.student.player.bean.MyData
import com.sybelio.middle.student.player.bean.PlayerMainInfo
import com.sybelio.middle.student.player.bean.ReportResultData
import com.sybelio.middle.student.player.bean.ResultData
import com.sybelio.middle.student.player.mvp.contract.ListenMainContract

import io.reactivex.Observable

class PlayerMainModel : ListenMainContract.Model {
    override fun getMyData(): Observable<ResultData<MyData>> = ApiHelper.getPlayerApiService().getMyData()

    /**
     * Both bookId and audioType may be null and are forwarded as they are.
     */
    override fun getPlayerMainInfo(bookId: String?,audioType: String?): Observable<ResultData<PlayerMainInfo>> = ApiHelper.getPlayerApiService().getPlayerMainInfo(bookId,audioType)

    override fun reportListenTime(listen: String): Observable<ResultData<ReportResultData>> = ApiHelper.getPlayerApiService().reportListenTime(listen)
}
