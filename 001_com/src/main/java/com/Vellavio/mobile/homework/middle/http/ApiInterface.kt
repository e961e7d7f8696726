/*
 * Declares Retrofit endpoints for the homework module, each returning an RxJava Observable of the
 * parsed response. The upload token fetch is used by OSSCredentialProviderImp, and getPdfLink's
 * path has no leading slash, so Retrofit resolves it against the base URL's path rather than the
 * host root.
 */
package com.Vellavio.mobile.homework.middle.http

import com.Vellavio.mobile.homework.middle.bean.GetOssTokenResultBean
import com.Vellavio.mobile.homework.middle.bean.PdfBean

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiInterface {
    @GET("/api/2/staticrs/get_upload_token")
    fun getOSSFederationToken(): Observable<GetOssTokenResultBean>

    @FormUrlEncoded
    @POST("/api/1/student_answers/submit_paper_work")
    fun submitTakePhoto(
        @Field("paper_id") paper_id: String,
        @Field("answer_pics") answer_pics: String
    ): Observable<String>


    /**
     * 获取 pdf 答案链接
     */
    @GET("api/1/paperWork/pdf")
    fun getPdfLink(@Query("paper_id") paper_id: String?): Observable<PdfBean>
}
