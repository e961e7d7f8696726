/*
 * Declares the Retrofit endpoints for activity dubbing, keyed by an act_id and a numeric section
 * instead of a homework id. It covers fetching the practice, uploading files to the same path the
 * homework service uses, and submitting answers, whose response carries a DubbingSubmitForActive.
 */
package com.sybelio.middle.student.dubbing.api

import com.sybelio.middle.student.dubbing.bean.DubbingSubmitForActive
import com.sybelio.middle.student.dubbing.bean.GetPracticeDubbingResult
import com.sybelio.middle.student.dubbing.bean.ResultData

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Submission sends all answer data as one form-encoded string field.
 */
interface ZxXvtrApiService {

    /**
     * 获取配音
     */
    @GET("/activity/student/dubbings/practice")
    fun getPracticeDubbings(
        @Query("act_id") actId: String,
        @Query("section") section: Int
    ): Observable<ResultData<GetPracticeDubbingResult>>

    /**
     * 上传
     */
    @POST("/mstudent/homework/uploadFiles")
    fun uploadFiles(@Body body: RequestBody): Observable<String>

    /**
     * 配音题提交
     */
    @FormUrlEncoded
    @POST("/activity/student/dubbings/submit")
    fun commitDubbing(
        @Field("act_id") actId: String,
        @Field("section") section: Int,
        @Field("data") data: String
    ): Observable<ResultData<DubbingSubmitForActive>>

}
