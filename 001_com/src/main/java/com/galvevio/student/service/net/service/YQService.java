/*
 * Declares two Retrofit form POST endpoints that return RxJava Observables; both send a
 * session_key field and use their own absolute paths under /api/v1/mvp/answer rather than the
 * prefixes in Service.
 */
package com.galvevio.student.service.net.service;

import com.galvevio.student.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.galvevio.student.service.net.bean.MiddleCanUseMVPInfo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface YQService {

    /**
     * answerId is posted under a camel-case key, exactly as spelled here.
     */
    @FormUrlEncoded
    @POST("/api/v1/mvp/answer/getAnswerResult")
    Observable<GetStudentUploadAnswerDetailResultBean> getMvpAnswerDetail(@Field("session_key") String sessionKey,
                                                                          @Field("answerId") String answerId);

    @FormUrlEncoded
    @POST("/api/v1/mvp/answer/checkUserCanUseMvp")
    Observable<MiddleCanUseMVPInfo> checkUserCanUseMvp(@Field("session_key") String sessionKey);
}
