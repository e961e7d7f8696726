/*
 * Declares five Retrofit endpoints, each returning an RxJava Observable of its response type, so
 * the Retrofit instance that builds it needs an RxJava call adapter. The three self-study calls
 * use POST, and the tag and student-number calls use GET. Every path starts with a slash, so
 * Retrofit resolves it from the host root and drops any path in the base URL.
 */
package com.Vellavio.mobile.homework.middle.api.newapi

import com.Vellavio.mobile.homework.middle.api.HomepageTagResponseData
import com.Vellavio.mobile.homework.middle.api.NoticeTeacherSetStudentNoResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyDubbingResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyHeaderResponseData
import com.Vellavio.mobile.homework.middle.api.SelfStudyWordAndPaperResponseData
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface VestaApiService {

    @FormUrlEncoded
    @POST("/fee/selfStudy/wordAndPaper")
    fun getSelfStudyBookList(@Field("book_id") book_id: String): Observable<SelfStudyWordAndPaperResponseData>

    @POST("/fee/selfStudy/header")
    fun getSelfStudyHeader(): Observable<SelfStudyHeaderResponseData>

    @POST("/fee/selfStudy/dubbing")
    fun getSelfStudyDubbing(): Observable<SelfStudyDubbingResponseData>

    @GET("/homepage/tag")
    fun homepageTag(): Observable<HomepageTagResponseData>

    @GET("/teacherStudent/userProfile/noticeTeacherSetStudentNo")
    fun noticeTeacherSetStudentNo(): Observable<NoticeTeacherSetStudentNoResponseData>


}
