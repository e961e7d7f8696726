/*
 * Declares the Retrofit endpoints for homework dubbing: loading practice dubbings and their
 * questions by homework id and practice type, uploading recorded files, getting a share link,
 * submitting answers, paging through past dubbing records and redoing a homework. Each call
 * returns an RxJava Observable, so nothing is sent until a caller subscribes. Most responses
 * arrive wrapped in ResultData, while the upload returns the raw body as a String. The
 * form-encoded calls send their arguments as form fields, and the GET calls put them in the query
 * string.
 */
package com.sybelio.middle.student.dubbing.api

import com.sybelio.middle.student.dubbing.bean.DubbingShareLink
import com.sybelio.middle.student.dubbing.bean.GetMyDubbingListResult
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
 * Every path starts with a slash, so Retrofit resolves it against the base URL's host and drops
 * any path the base URL carries.
 */
interface DubbingApiService {

    /**
     * 获取配音
     */
    @GET("/mstudent/dubbing/practiceDubbings")
    fun getPracticeDubbings(
        @Query("homework_id") homeworkId: String,
        @Query("practice_type") practiceType: String
    ): Observable<ResultData<GetPracticeDubbingResult>>

    /**
     * 获取配音题目
     */
    @GET("/mstudent/dubbing/practiceQuestions")
    fun getPracticeQuestions(
        @Query("homework_id") homeworkId: String,
        @Query("practice_type") practiceType: String
    ): Observable<ResultData<GetPracticeDubbingResult>>

    /**
     * 上传
     */
    @POST("/mstudent/homework/uploadFiles")
    fun uploadFiles(@Body body: RequestBody): Observable<String>

    /**
     * 配音分享
     */
    @FormUrlEncoded
    @POST("/mstudent/dubbing/getShareLink")
    fun getShareLink(
        @Field("homework_id") homeworkId: String,
        @Field("question_id") questionId: String
    ): Observable<ResultData<DubbingShareLink>>

    /**
     * 提交配音
     * homework_id 作业id
     * practice_type 类型
     * submit_type 提交类型
     * data 题目信息
     */
    @FormUrlEncoded
    @POST("/mstudent/do/submit")
    fun commitDubbing(
        @Field("homework_id") homeworkId: String,
        @Field("practice_type") practiceType: String,
        @Field("submit_type") submitType:Int,
        @Field("data") data: String
    ): Observable<ResultData<Any>>

    /**
     * 配音记录页面
     */
    @FormUrlEncoded
    @POST("/Mstudent/FeeSelfStudy/dubbingRecord")
    fun dubbingRecord(
        @Field("page") page: Int,
        @Field("limit") limit: Int
    ): Observable<ResultData<GetMyDubbingListResult>>

    /**
     * 重做配音题
     */
    @FormUrlEncoded
    @POST("/Mstudent/FeeSelfStudy/redo")
    fun redo(
        @Field("homework_id") homeworkId: String
    ): Observable<ResultData<Any>>
}
