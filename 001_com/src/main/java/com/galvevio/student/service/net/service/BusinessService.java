/*
 * Declares the student app's REST endpoints for Retrofit. Each method maps to one HTTP call whose
 * path, verb and parameter keys come from its annotations, and whose JSON reply is mapped onto the
 * declared bean type. Every method returns an RxJava 1 Observable, so the caller subscribes to run
 * the request and receives either the parsed bean or an error. Paths are joined at compile time
 * from the constants below; all but one use the version 1 prefix. GET methods send Query values in
 * the URL, FormUrlEncoded POSTs send Field values in the body, and Multipart POSTs send Part
 * entries.
 */
package com.galvevio.student.service.net.service;

import com.galvevio.base.service.version.GetVersionInfoResultBean;
import com.galvevio.student.service.net.bean.CheckCorrectTaskBean;
import com.galvevio.student.service.net.bean.GetAllMasteryBean;
import com.galvevio.student.service.net.bean.GetAnalysisResultBean;
import com.galvevio.student.service.net.bean.GetAnswerQuestionCorrectingUploadAnswersBean;
import com.galvevio.student.service.net.bean.GetBatchPaperStatusResultBean;
import com.galvevio.student.service.net.bean.GetCorrectPaperTaskListBean;
import com.galvevio.student.service.net.bean.GetCorrectResultBean;
import com.galvevio.student.service.net.bean.GetExamDetail;
import com.galvevio.student.service.net.bean.GetExerciseStudentScanDataResultBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingDetailBean;
import com.galvevio.student.service.net.bean.GetFollowUpRankingSummaryBean;
import com.galvevio.student.service.net.bean.GetGoodUploadAnswerBean;
import com.galvevio.student.service.net.bean.GetGroupStudentsResultBean;
import com.galvevio.student.service.net.bean.GetHomeWorkBean;
import com.galvevio.student.service.net.bean.GetLikeResultBean;
import com.galvevio.student.service.net.bean.GetMasteryRankingResultBean;
import com.galvevio.student.service.net.bean.GetMasteryResultBean;
import com.galvevio.student.service.net.bean.GetMockExamPaperBean;
import com.galvevio.student.service.net.bean.GetMockExamPaperDetailBean;
import com.galvevio.student.service.net.bean.GetNextUploadAnswer;
import com.galvevio.student.service.net.bean.GetPaperByDurationResultBean;
import com.galvevio.student.service.net.bean.GetPaperReportBean;
import com.galvevio.student.service.net.bean.GetPaperStatusBean;
import com.galvevio.student.service.net.bean.GetPlanIntroduceAndStatusBean;
import com.galvevio.student.service.net.bean.GetPlanSettingBean;
import com.galvevio.student.service.net.bean.GetProfileBean;
import com.galvevio.student.service.net.bean.GetQuestionHistoryResultBean;
import com.galvevio.student.service.net.bean.GetRecommendQuestionResultBean;
import com.galvevio.student.service.net.bean.GetReportRankingResultBean;
import com.galvevio.student.service.net.bean.GetShareUploadAnswerBean;
import com.galvevio.student.service.net.bean.GetStudentAnswerRecordsBean;
import com.galvevio.student.service.net.bean.GetStudentCurrentInfoBean;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentMedalListBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.GetStudentUploadAnswerDetailResultBean;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;
import com.galvevio.student.service.net.bean.GetTeachBookBean;
import com.galvevio.student.service.net.bean.GetUnreadStudentMedal;
import com.galvevio.student.service.net.bean.GetUploadAnswerPictureResultBean;
import com.galvevio.student.service.net.bean.GetUserKeypointBean;
import com.galvevio.student.service.net.bean.GetVacationJobRankingBean;
import com.galvevio.student.service.net.bean.GetWrongQuesFollowUpBean;
import com.galvevio.student.service.net.bean.GetWrongQuesSummaryBean;
import com.galvevio.student.service.net.bean.ImprovePaperTypeBean;
import com.galvevio.student.service.net.bean.MarkStudentMedalReadBean;
import com.galvevio.student.service.net.bean.PostStudentFollowUpBean;
import com.galvevio.student.service.net.bean.ResultBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 业务接口
 */
public interface BusinessService {

    /**
     * Interface fields are implicitly public static final, so these compile-time constants can be
     * concatenated inside annotation values. Each begins with a slash, which makes Retrofit
     * resolve the path from the host root of the base URL rather than appending it to any path the
     * base URL has.
     */
    String apiV1Root = "/api/1/";
    String apiPrefix = "/api/";
    /**
     * Same value as apiV1Root; every version 1 annotation below uses this name.
     */
    String apiV1Prefix = apiV1Root;
    String apiV2Prefix = "/api/2/";

    /**
     * product_name goes in the query string; Retrofit leaves out a query parameter whose argument
     * is null.
     */
    @GET(apiV1Prefix + "version_history/get_version_history")
    Observable<GetVersionInfoResultBean> getVersionHistory(@Query("product_name") String product_name);

    @GET(apiV1Prefix + "studentPapers/get_student_answer_records")
    Observable<GetStudentAnswerRecordsBean> getStudentAnswerRecords(@Query("paper_id") String paper_id);

    /**
     * The only version 2 endpoint here; platform is a boxed Integer, so passing null drops it from
     * the URL entirely.
     */
    @GET(apiV2Prefix + "studentPapers/get_student_home_info")
    Observable<GetStudentHomeInfoBean> getStudentHomeInfo(@Query("platform") Integer platform);

    /**
     * All eight filters are primitive ints, so each is always present in the query string, zeros
     * included; maxTime is sent under the key max_time.
     */
    @GET(apiV1Prefix + "studentPapers")
    Observable<GetStudentPapersBean> getStudentPapers(@Query("info") int info,
                                                      @Query("size") int size,
                                                      @Query("max_time") int maxTime,
                                                      @Query("un_finish") int unFinish,
                                                      @Query("finish") int finish,
                                                      @Query("improve_plan") int improvePlan,
                                                      @Query("get_exam") int getExam,
                                                      @Query("blessing") int blessing);

    @GET(apiV1Prefix + "studentPapers/get_paper_status")
    Observable<GetPaperStatusBean> getPaperStatus(@Query("paper_id") String paper_id,
                                                  @Query("uid") String uid);

    /**
     * All ids travel in the single paper_ids string, so the caller must join them into one value
     * before calling.
     */
    @GET(apiV1Prefix + "studentPapers/batch_get_paper_status")
    Observable<GetBatchPaperStatusResultBean> getBatchPaperStatus(@Query("paper_ids") String paper_ids,
                                                                  @Query("uid") String uid);

    @GET(apiV1Prefix + "studentPapers/get_paper_report")
    Observable<GetPaperReportBean> getPaperReport(@Query("paper_id") String paper_id,
                                                  @Query("uid") String uid);

    @GET(apiV1Prefix + "mastery/user_tree")
    Observable<GetAllMasteryBean> getAllMastery(@Query("mastery_type") String masteryType);

    /**
     * Java names differ from the wire keys: paperTotalCount goes as fetch_total_count,
     * fetchHomework as fetch_teacher_paper and fetchPractice as fetch_self_paper. The homework and
     * practice bounds go as the teacher_ and self_ max and min times. Every argument is a
     * primitive and is always sent.
     */
    @GET(apiV1Prefix + "studentPapers/get_history")
    Observable<GetQuestionHistoryResultBean> getHistory(@Query("fetch_total_count") int paperTotalCount,
                                                        @Query("fetch_teacher_paper") int fetchHomework,
                                                        @Query("fetch_self_paper") int fetchPractice,
                                                        @Query("teacher_max_time") long maxHomeWork,
                                                        @Query("teacher_min_time") long minHomeWork,
                                                        @Query("self_max_time") long maxPractice,
                                                        @Query("self_min_time") long minPractice,
                                                        @Query("size") int size,
                                                        @Query("get_exam") int getExam);

    /**
     * Both time bounds are longs, so both are always present in the URL.
     */
    @GET(apiV1Prefix + "studentPapers/get_paper_by_duration")
    Observable<GetPaperByDurationResultBean> getPaperByDuration(@Query("max_time") long maxTime,
                                                                @Query("min_time") long minTime);

    /**
     * Argument names and keys are crossed here: the Float named score is posted as is_correct, and
     * the Integer fullScore as score. Retrofit skips null Field values, so any boxed argument
     * passed as null is left out of the form body.
     */
    @POST(apiV1Prefix + "studentAnswers/student_check_open_question")
    @FormUrlEncoded
    Observable<ResultBean> studentCheckOpenQuestion(@Field("paper_id") String paper_id,
                                                    @Field("question_id") String question_id,
                                                    @Field("student_id") String student_id,
                                                    @Field("is_correct") Float score,
                                                    @Field("is_redo_answer") Integer is_redo_answer,
                                                    @Field("score") Integer fullScore);

    /**
     * Posts a single int field, and the reply is read as ImprovePaperTypeBean rather than the
     * generic ResultBean.
     */
    @POST(apiV1Prefix + "student_improve_plan/generate_wrong_question_review_paper")
    @FormUrlEncoded
    Observable<ImprovePaperTypeBean> generateWrongQuestionReviewPaper(
            @Field("wrong_question_review_type") int wrong_question_review_type);

    @GET(apiV1Prefix + "studentPapers/get_good_upload_answer")
    Observable<GetGoodUploadAnswerBean> getGoodUploadAnswer(@Query("question_id") String question_id,
                                                            @Query("paper_id") String paper_id,
                                                            @Query("student_id") String student_id);

    /**
     * Both summary calls share GetWrongQuesSummaryBean as the reply type; the _new path below also
     * filters by mastery_type.
     */
    @GET(apiV1Prefix + "student_wrong_questions/get_wrong_question_summary")
    Observable<GetWrongQuesSummaryBean> getWrongQuesSummary();

    @GET(apiV1Prefix + "student_wrong_questions/get_wrong_question_summary_new")
    Observable<GetWrongQuesSummaryBean> getWrongQuesSummaryByMasteryType(@Query("mastery_type") String masteryType);

    @GET(apiV1Prefix + "student_improve_plan/get_setting")
    Observable<GetPlanSettingBean> getPlanSetting();

    @GET(apiV1Prefix + "student_improve_plan/introduce_and_status")
    Observable<GetPlanIntroduceAndStatusBean> getPlanIntroduceAndStatus();

    /**
     * push_time is a float and is form-encoded as its decimal string, so 8.5 is sent as "8.5".
     */
    @POST(apiV1Prefix + "student_improve_plan/update_setting")
    @FormUrlEncoded
    Observable<ResultBean> updatePlanSetting(@Field("push_type") int push_type,
                                             @Field("push_time") float push_time);

    /**
     * The two status ints are always posted; masteryType is omitted when null.
     */
    @POST(apiV1Prefix + "student_improve_plan/update_status")
    @FormUrlEncoded
    Observable<ResultBean> updatePlanStatus(@Field("wrong_question_status") int wrong_question_status,
                                            @Field("weak_keypoint_status") int weak_keypoint_status,
                                            @Field("mastery_type") String masteryType);

    @GET(apiV1Prefix + "studentPapers/get_exercise_student_scan_data")
    Observable<GetExerciseStudentScanDataResultBean> getExerciseStudentScanData(@Query("paper_id") String paper_id);

    /**
     * The trailing slash is part of the path and is requested as written.
     */
    @GET(apiV1Prefix + "teach_book/")
    Observable<GetTeachBookBean> getTeachBooks();

    @GET(apiV1Prefix + "teacherStudent/get_student_current_info")
    Observable<GetStudentCurrentInfoBean> getStudentCurrentInfo();

    @GET(apiV1Prefix + "ranking/get_report_ranking")
    Observable<GetReportRankingResultBean> getReportRanking(@Query("paper_id") String paper_id);

    /**
     * role is a boxed Integer and may be passed as null to leave it out of the query.
     */
    @GET(apiV1Prefix + "ranking/get_vacation_job_ranking")
    Observable<GetVacationJobRankingBean> getVacationJobRanking(@Query("paper_id") String paperId,
                                                                @Query("role") Integer role);

    /**
     * group_id is a boxed Integer; null drops it, so only mastery_type narrows the ranking.
     */
    @GET(apiV1Prefix + "ranking/get_mastery_ranking")
    Observable<GetMasteryRankingResultBean> getMasteryRanking(@Query("group_id") Integer group_id,
                                                              @Query("mastery_type") String masteryType);

    /**
     * A form POST rather than a GET: latent_type is always posted, and the two string fields only
     * when non-null.
     */
    @POST(apiV1Prefix + "recommend/recommend_question")
    @FormUrlEncoded
    Observable<GetRecommendQuestionResultBean> getRecommendQuestion(@Field("latent_type") int latentType,
                                                                    @Field("latent_id") String latentId,
                                                                    @Field("student_id") String studentId);

    /**
     * Paging and time bounds are Strings rather than numbers, so callers pass preformatted text
     * and may pass null to omit any of them.
     */
    @GET(apiV1Prefix + "student_correct_paper/get_correct_paper_task_list")
    Observable<GetCorrectPaperTaskListBean> getCorrectPaperTaskList(@Query("min_time") String min_time,
                                                                    @Query("max_time") String max_time,
                                                                    @Query("size") String size,
                                                                    @Query("page") String page);

    @GET(apiV1Prefix + "studentPapers/get_shared_upload_answer")
    Observable<GetShareUploadAnswerBean> getShareUploadAnswer(@Query("question_id") String question_id,
                                                              @Query("paper_id") String paper_id,
                                                              @Query("student_id") String student_id);

    /**
     * All three ids are strings, and any that is null is left out of the URL.
     */
    @GET(apiV1Prefix + "student_correct_paper/get_correct_result")
    Observable<GetCorrectResultBean> getCorrectResult(@Query("paper_id") String paper_id,
                                                      @Query("group_id") String group_id,
                                                      @Query("team_id") String team_id);

    @GET(apiV1Prefix + "student_correct_paper/check_correct_task")
    Observable<CheckCorrectTaskBean> getCheckCorrectTask();

    /**
     * The key correctUserId is camel case, unlike the other keys, and is sent exactly as spelled;
     * type is an int and always present.
     */
    @GET(apiV1Prefix + "student_correct_paper/get_next_upload_answer")
    Observable<GetNextUploadAnswer> getNextUploadAnswer(@Query("paper_id") String paper_id,
                                                        @Query("group_id") String group_id,
                                                        @Query("team_id") String team_id,
                                                        @Query("correctUserId") String correctUserId,
                                                        @Query("type") int type);

    /**
     * Looks up one upload by numeric id; all three parameters are primitives and always sent.
     */
    @GET(apiV1Prefix + "student_upload_answer/detail")
    Observable<GetStudentUploadAnswerDetailResultBean> getAnswerDetail(@Query("student_upload_answer_id") int student_upload_answer_id,
                                                                       @Query("all_marks") int all_marks,
                                                                       @Query("for_correct_upload_answer") int for_correct_upload_answer);

    /**
     * Two parts: params is a named RequestBody part, while the file part carries its own name and
     * headers inside the MultipartBody.Part, which is why its Part annotation has no name.
     */
    @Multipart
    @POST(apiV1Prefix + "studentPapers/client/student_upload_exercise")
    Observable<ResultBean> uploadExercise(@Part("params") RequestBody params,
                                          @Part MultipartBody.Part file);

    /**
     * Three named text parts plus one self-describing file part; each RequestBody's media type is
     * fixed by the caller when it is built.
     */
    @Multipart
    @POST(apiV1Prefix + "studentPapers/upload_scan_error_file")
    Observable<ResultBean> uploadScanErrorFile(@Part("error_type") RequestBody error_type,
                                               @Part("detect_type") RequestBody detect_type,
                                               @Part("info") RequestBody info,
                                               @Part MultipartBody.Part file);

    @GET(apiV1Prefix + "paperBuilder/followup_ranking_detail")
    Observable<GetFollowUpRankingDetailBean> getFollowUpRankingDetail(@Query("keypoint_id") String keypoint_id);

    @GET(apiV1Prefix + "paperBuilder/followup_ranking_summary")
    Observable<GetFollowUpRankingSummaryBean> getFollowUpRankingSummary(@Query("keypoint_id") String keypoint_id);

    /**
     * Follow-up for one question; the multi variant below selects by chapter and mastery type and
     * returns the same bean type.
     */
    @POST(apiV1Prefix + "paperBuilder/student_wrong_question_follow_up")
    @FormUrlEncoded
    Observable<GetWrongQuesFollowUpBean> wrongQuestionFollowUp(@Field("question_id") String question_id);

    @POST(apiV1Prefix + "paperBuilder/student_multi_wrong_question_follow_up")
    @FormUrlEncoded
    Observable<GetWrongQuesFollowUpBean> studentMultiWrongQuestionFollowUp(@Field("chapter_id") String chapterId,
                                                                     @Field("mastery_type") String masteryType);

    /**
     * question_type and filter_done_questions are ints and always posted; keypoint_id is dropped
     * if null.
     */
    @POST(apiV1Prefix + "paperBuilder/student_follow_up")
    @FormUrlEncoded
    Observable<PostStudentFollowUpBean> requestStudentFollowUp(@Field("keypoint_id") String keypoint_id,
                                                               @Field("question_type") int type,
                                                               @Field("filter_done_questions") int filterDoneQuestions);

    /**
     * Keyed by suit_paper_id like getSuitPapers below, but the reply is mapped to a different
     * bean.
     */
    @GET(apiV1Prefix + "studentPapers/get_summer_papers")
    Observable<GetSummerPapersBean> getStudentsSummerPapers(@Query("suit_paper_id") String suit_paper_id);

    @GET(apiV1Prefix + "studentPapers/get_suit_papers")
    Observable<GetHomeWorkBean> getSuitPapers(@Query("suit_paper_id") String suit_paper_id);

    @GET(apiV1Prefix + "auth/profile_info/student")
    Observable<GetProfileBean> getProfile();

    /**
     * Annotation order relative to POST makes no difference. Parts are written in parameter order,
     * so the file part comes first, then the four named text parts.
     */
    @POST(apiV1Prefix + "student_upload_answer/add_mark")
    @Multipart
    Observable<ResultBean> addProcessSolutionMark(@Part MultipartBody.Part file,
                                                  @Part("aud_duration") RequestBody aud_duration,
                                                  @Part("student_upload_answer_id") RequestBody student_upload_answer_id,
                                                  @Part("nodes_json") RequestBody nodes_json,
                                                  @Part("text") RequestBody text);

    /**
     * Posts an oss_id string together with paper_id and question_id; is_redo_answer is an int and
     * always sent.
     */
    @POST(apiV1Prefix + "staticrs/sync_upload_student_answer")
    @FormUrlEncoded
    Observable<GetUploadAnswerPictureResultBean> uploadStudentAnswer(@Field("oss_id") String oss_id,
                                                                     @Field("paper_id") String paper_id,
                                                                     @Field("question_id") String question_id,
                                                                     @Field("is_redo_answer") int is_redo_answer);

    /**
     * The four boxed Integer filters are optional: any passed as null is dropped from the query
     * string, so one method serves both narrow and broad lookups.
     */
    @GET(apiV1Prefix + "student_upload_answer/query")
    Observable<GetAnswerQuestionCorrectingUploadAnswersBean> getAnswerQuestionCorrectingUploadAnswers(@Query("paper_id") String paper_id,
                                                                                                      @Query("question_id") String question_id,
                                                                                                      @Query("student_id") String student_id,
                                                                                                      @Query("group_id") Integer group_id,
                                                                                                      @Query("team_id") Integer team_id,
                                                                                                      @Query("type") Integer type,
                                                                                                      @Query("redo_answer_in_array") Integer redo_answer_in_array);

    @GET(apiV1Prefix + "exam/student")
    Observable<GetMockExamPaperBean> getMockExamPaperBean();

    /**
     * This and getExamDetail request the same path but deserialize the reply into different beans.
     * id fills the {id} segment and is URL-encoded; a null id makes Retrofit throw instead of
     * issuing the request.
     */
    @GET(apiV1Prefix + "exam/student/{id}")
    Observable<GetMockExamPaperDetailBean> getMockExamPaperDetailBean(@Path("id") String id);

    @GET(apiV1Prefix + "exam/student/{id}")
    Observable<GetExamDetail> getExamDetail(@Path("id") String id);

    @POST(apiV1Prefix + "exam/exam_apply")
    @FormUrlEncoded
    Observable<ResultBean> joinMockExam(@Field("template_id") String templateId);

    /**
     * groupId is a primitive long and always present.
     */
    @GET  (apiV1Prefix + "teacherStudent/studentGetGroupStudents")
    Observable<GetGroupStudentsResultBean> getGroupStudents(@Query("group_id") long groupId);

    /**
     * All three form values are primitives and always posted.
     */
    @POST(apiV1Prefix + "like/like")
    @FormUrlEncoded
    Observable<GetLikeResultBean> like(@Field("type") int type,
                                       @Field("source_id") long source_id,
                                       @Field("like") int like);

    /**
     * mastery_type filters the mastery data and is omitted when null.
     */
    @GET(apiV1Prefix + "mastery/student")
    Observable<GetMasteryResultBean> getMastery(@Query("mastery_type") String masteryType);

    @GET(apiV1Prefix + "mastery/user_keypoint")
    Observable<GetUserKeypointBean> getUserKeypoint(@Query("keypoint_id") String keypoint_id);

    @GET(apiV1Prefix + "studentPapers/get_analysis")
    Observable<GetAnalysisResultBean> getAnalysis();

    /**
     * student_id is a primitive long, so the parameter is always sent.
     */
    @GET(apiV1Prefix + "medal/get_student_medal")
    Observable<GetStudentMedalListBean> getStudenMedal(@Query("student_id") long student_id);

    /**
     * medal_parent_id is optional; passing null leaves it out of the query.
     */
    @GET(apiV1Prefix + "medal/get_student_medal_unread")
    Observable<GetUnreadStudentMedal> getStudentUnreadMedal(@Query("student_id") long student_id, @Query("medal_parent_id") Integer medal_parent_id);

    /**
     * medal_id is a boxed Long, so passing null posts only student_id.
     */
    @POST(apiV1Prefix + "medal/mark_medal_read")
    @FormUrlEncoded
    Observable<MarkStudentMedalReadBean> markStudentMedalRead(
            @Field("student_id") long student_id,
            @Field("medal_id") Long medal_id);

    /**
     * Binds by teach_book_id string, and the reply is the generic ResultBean.
     */
    @POST(apiV1Prefix + "teach_book/student_bind")
    @FormUrlEncoded
    Observable<ResultBean> studentBindTeachBook(@Field("teach_book_id") String teachBookId);

}
