/*
 * Implements the self-study Model by forwarding each call to the service from the newapi
 * ApiHelper, which is not the http package's ApiHelper. It returns the service's Observable as is,
 * adding no scheduling or error handling, so subscribing and threading are left to the caller.
 */
package com.Vellavio.mobile.homework.middle.mvp.model

import com.Vellavio.mobile.homework.middle.api.SelfStudyDubbingResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyHeaderResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyWordAndPaperResponseData
import com.Vellavio.mobile.homework.middle.api.newapi.ApiHelper
import com.Vellavio.mobile.homework.middle.mvp.contract.SelfStudyContract

import io.reactivex.Observable

class SelfStudyModel : SelfStudyContract.Model {
    /**
     * bookId is forwarded unchanged, including the empty default from the contract.
     */
    override fun getSelfStudyBookList(bookId: String): Observable<SelfStudyWordAndPaperResponseData> {
        // The service is looked up through ApiHelper on every call.
        return ApiHelper.getVestaApiService().getSelfStudyBookList(bookId)
    }

    override fun getSelfStudyDubbing(): Observable<SelfStudyDubbingResponseData> {
        return ApiHelper.getVestaApiService().getSelfStudyDubbing()
    }

    override fun getSelfStudyHeader(): Observable<SelfStudyHeaderResponseData> {
        return ApiHelper.getVestaApiService().getSelfStudyHeader()
    }

}
