/*
 * Declares Retrofit suspend endpoints for counseling: students submit questions and teachers
 * submit replies as one form field, both roles fetch base data, and teachers fetch a knowledge
 * list.
 */
package com.sybelio.library.habit.api

import com.sybelio.expandhomework.bean.EPBaseInfoBean
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.EPTagResponseBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ExpandHomeworkRequestService {
    @FormUrlEncoded
    @POST("/v2/student/counseling/saveCounseling.vpage")
    suspend fun studentCommitQuestion(@Field("data") id: String): EPHCommitResponse

    @FormUrlEncoded
    @POST("/v2/teacher/counseling/replyCounseling.vpage")
    suspend fun teacherCommitAnswer(@Field("data") id: String):EPHCommitResponse

    @GET("/v2/student/counseling/baseData.vpage")
    suspend fun loadStudentBaseInfo(): EPBaseInfoBean

    @GET("/v2/teacher/counseling/baseData.vpage")
    suspend fun loadTeacherBaseInfo(): EPBaseInfoBean

    /**
     * All three query values are required and are appended as tagId, level and subject; a non-2xx
     * response throws to the suspending caller.
     */
    @GET("/v2/teacher/counseling/knowledgeList.vpage")
    suspend fun getKnowledgeList(
        @Query("tagId")
        tagId: String, @Query("level")
        level: Int, @Query("subject")
        subject: String
    ): EPTagResponseBean
}
