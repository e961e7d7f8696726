/*
 * Declares the Retrofit endpoints of the student audio player, which together lead from grade to
 * books, to a book's player home data, to the audio list to play, plus a profile summary and
 * listening-time reports. Each method returns an RxJava Observable of a fastjson-mapped bean.
 * Grade, book and audio identifiers from one call are passed as parameters to the next. Methods
 * marked FormUrlEncoded send their Field values as a form body, while Query values go into the
 * URL, so getBookList sends the grade in the body and scene in the URL.
 */
package com.sybelio.middle.student.player.api

import com.sybelio.middle.student.player.bean.BookListBean
import com.sybelio.middle.student.player.bean.GradeListBean
import com.sybelio.middle.student.player.bean.MyData
import com.sybelio.middle.student.player.bean.PlayerData
import com.sybelio.middle.student.player.bean.PlayerMainInfo
import com.sybelio.middle.student.player.bean.ReportResultData
import com.sybelio.middle.student.player.bean.ResultData

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit builds the implementation from these annotations; a null value passed to a nullable
 * Field, as in getPlayerMainInfo, is left out of the form body.
 */
interface PlayerApiService {
    /**
     * 个人中心
     */
    @POST("/mstudent/walkman/myData")
    fun getMyData(
    ): Observable<ResultData<MyData>>

    /**
     * 获取年级列表
     */
    @GET("/mstudent/walkman/clazzLevelList")
    fun getGradeList(
        @Query("scene") scene: String
    ): Observable<GradeListBean>

    /**
     * 根据年级获取书籍列表
     */
    @FormUrlEncoded
    @POST("/mstudent/walkman/bookList")
    fun getBookList(
        @Field("clazz_level") clazzLevel: Int,
        @Query("scene") scene: String
    ): Observable<BookListBean>

    /**
     * 获取播放主页数据
     */
    @FormUrlEncoded
    @POST("/mstudent/walkman/index")
    fun getPlayerMainInfo(
        @Field("book_id") bookId: String?,
        @Field("audio_type") audioType: String?
    ): Observable<ResultData<PlayerMainInfo>>

    /**
     * 获取播放语音列表
     */
    @FormUrlEncoded
    @POST("/mstudent/walkman/listenData")
    fun getPlayerData(
        @Field("audio_id") audioId: String,
        @Field("audio_type") audioType: String?
    ): Observable<PlayerData>

    /**
     * 上报学生听力时长
     */
    @FormUrlEncoded
    @POST("/mstudent/walkman/reportListenTime")
    fun reportListenTime(
        @Field("listen") listen: String
    ): Observable<ResultData<ReportResultData>>
}
