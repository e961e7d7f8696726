/*
 * Exposes the expand-homework network requests as suspend functions, each running one service call
 * inside ExpandHomeworkRetrofitClientImpl.safeApiCall and returning the YQResult it produces.
 */
package com.sybelio.expandhomework.repository

import com.sybelio.expandhomework.bean.EPBaseInfoBean
import com.sybelio.expandhomework.bean.EPHCommitResponse
import com.sybelio.expandhomework.bean.EPTagResponseBean
import com.sybelio.library.network.YQResult
import com.sybelio.library.readingbook.api.ExpandHomeworkRetrofitClientImpl

/**
 * Holds no state; every request goes through ExpandHomeworkRetrofitClientImpl by name, so any
 * instance behaves the same.
 */
class EPHomeworkInputRepository {
    /**
     * mTaskData is passed through unchanged; teacherCommitAnswer is the teacher counterpart with
     * the same result type.
     */
    suspend fun studentCommitQuestion(mTaskData:String) : YQResult<EPHCommitResponse> = ExpandHomeworkRetrofitClientImpl.safeApiCall {
        ExpandHomeworkRetrofitClientImpl.service.studentCommitQuestion(mTaskData)
    }

    suspend fun teacherCommitAnswer(mTaskData:String): YQResult<EPHCommitResponse> = ExpandHomeworkRetrofitClientImpl.safeApiCall {
        ExpandHomeworkRetrofitClientImpl.service.teacherCommitAnswer(mTaskData)
    }

    /**
     * Student and teacher base info use separate service calls but share EPBaseInfoBean.
     */
    suspend fun getStudentHomeworkBaseInfo(): YQResult<EPBaseInfoBean> = ExpandHomeworkRetrofitClientImpl.safeApiCall {
        ExpandHomeworkRetrofitClientImpl.service.loadStudentBaseInfo()
    }

    suspend fun getTeacherHomeworkBaseInfo(): YQResult<EPBaseInfoBean> = ExpandHomeworkRetrofitClientImpl.safeApiCall {
        ExpandHomeworkRetrofitClientImpl.service.loadTeacherBaseInfo()
    }

    /**
     * Arguments reach the service unvalidated, in the same order.
     */
    suspend fun getKnowledgeList(tagId: String,level: Int, subject: String) : YQResult<EPTagResponseBean> = ExpandHomeworkRetrofitClientImpl.safeApiCall {
        ExpandHomeworkRetrofitClientImpl.service.getKnowledgeList(tagId, level, subject)
    }
}
