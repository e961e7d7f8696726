/*
 * Adapts the choose-book contract to the player API service: each method forwards its arguments
 * unchanged and returns the service's Observable, leaving scheduling and subscription to the
 * caller.
 */
package com.sybelio.middle.student.player.mvp.model

import com.sybelio.middle.student.player.api.ApiHelper
import com.sybelio.middle.student.player.bean.BookListBean
import com.sybelio.middle.student.player.bean.GradeListBean
import com.sybelio.middle.student.player.mvp.contract.ChooseBookContract

import io.reactivex.Observable

class ChooseBookModel : ChooseBookContract.Model {
    override fun getBookList(clazzLevel: Int, scene: String): Observable<BookListBean> = ApiHelper.getPlayerApiService().getBookList(clazzLevel,scene)

    override fun getGradeList(scene: String): Observable<GradeListBean> = ApiHelper.getPlayerApiService().getGradeList(scene)
}
