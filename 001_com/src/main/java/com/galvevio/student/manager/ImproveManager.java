/*
 * Keeps in-memory copies of the student's analysis, paper list and home info in front of
 * StorageService. It also loads fresh data from NetService and writes it both to memory and to
 * storage. Each getter reads storage only while its field is null, and each save method updates
 * the field and storage together. clear() resets analysis and papers but keeps home info, so
 * getStudentHomeInfoDataBean still returns the old object after clear. The suit-papers and
 * by-duration paper methods go straight to storage or network, with no cache.
 */
package com.galvevio.student.manager;

import com.galvevio.base.listener.action.SszAction0;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.listener.action.SszAction2;
import com.galvevio.base.listener.action.SszAction3;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetAnalysisResultBean;
import com.galvevio.student.service.net.bean.GetPaperByDurationResultBean;
import com.galvevio.student.service.net.bean.GetStudentHomeInfoBean;
import com.galvevio.student.service.net.bean.GetStudentPapersBean;
import com.galvevio.student.service.net.bean.GetSummerPapersBean;
import com.galvevio.student.service.net.bean.GetWrongQuesFollowUpBean;
import com.galvevio.student.service.storage.StorageService;

public class ImproveManager {
    private static String logTag = "ImproveManager";

    private static ImproveManager instance;
    /**
     * Filled either lazily from storage by getAnalysisData or from the network by
     * loadAnalysisDataAndSave; clear() resets it to null.
     */
    private GetAnalysisResultBean.AnalysisData analysisData;
    private GetStudentPapersBean.StudentPapersDataBean studentPapersData;
    private GetStudentHomeInfoBean.DataBean studentHomeInfo;

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private ImproveManager() {
    }

    public static ImproveManager getInstance() {
        if (instance == null) {
            instance = new ImproveManager();
        }
        return instance;

    }

    /**
     * studentHomeInfo is not reset here. The next getAnalysisData or getStudentPapersDataBean call
     * reloads its value from storage.
     */
    public void clear() {
        studentPapersData = null;
        analysisData = null;
    }

    public GetAnalysisResultBean.AnalysisData getAnalysisData() {
        // If storage also returns null, the field stays null and every later call reads storage
        // again.
        if (analysisData == null) {
            analysisData = StorageService.getsInstance().getAnalysisData();
        }

        return analysisData;
    }

    public void getLocalStudentsSuitPapers(String studentID, SszAction1<GetSummerPapersBean.SummerPapersBean> successAction) {
        StorageService.getsInstance().getStudentsSuitPapers(studentID, successAction);
    }

    public GetPaperByDurationResultBean.PaperByDurationData getPaperByDurationData(Long start, Long end) {
        // Not cached. The start and end times select the stored entry that
        // loadNetQuestionHistoryPaperDataAndSave wrote for the same range.
        return StorageService.getsInstance().getPaperByDurationData(start, end);
    }

    public GetStudentHomeInfoBean.DataBean getStudentHomeInfoDataBean() {
        if (studentHomeInfo == null) {
            studentHomeInfo = StorageService.getsInstance().getStudentHomeInfo();
        }

        return studentHomeInfo;
    }

    public GetStudentPapersBean.StudentPapersDataBean getStudentPapersDataBean() {
        if (studentPapersData == null) {
            studentPapersData = StorageService.getsInstance().getStudentPapers();
        }

        return studentPapersData;
    }

    public void loadAnalysisDataAndSave(final SszAction1<GetAnalysisResultBean.AnalysisData> successAction,
                                        final SszAction0 errorAction) {
        // Order matters here: the field is set first, so the caller's callback already sees the
        // new data through getAnalysisData. Saving to storage comes last and is skipped if
        // successAction throws. Both successAction and errorAction are called without null checks,
        // so callers must pass non-null callbacks.
        SszAction1<GetAnalysisResultBean.AnalysisData> action = new SszAction1<GetAnalysisResultBean.AnalysisData>() {
            @Override
            public void call(final GetAnalysisResultBean.AnalysisData data) {
                analysisData = data;
                successAction.call(data);
                saveAnalysisData2(data);
            }
        };

        // Only forwards the failure; the cached and stored analysis data stay unchanged.
        SszAction0 error = new SszAction0() {
            @Override
            public void call() {
                errorAction.call();
            }
        };

        NetService.getsInstance().getAnalysis(action, error);
    }

    public void loadNetQuestionHistoryPaperDataAndSave(final long start, final long end,
                                                       final SszAction3<Long, Long, GetPaperByDurationResultBean.PaperByDurationData> successAction,
                                                       final SszAction2<Long, Long> error) {
        // Storage is written before the caller is notified. The caller is called without a null
        // check.
        SszAction3<Long, Long, GetPaperByDurationResultBean.PaperByDurationData> action = new SszAction3<Long, Long, GetPaperByDurationResultBean.PaperByDurationData>() {
            @Override
            public void call(final Long mStart, final Long mEnd, final GetPaperByDurationResultBean.PaperByDurationData data) {
                // Stores under the start and end values that NetService hands back, not the
                // captured start and end.
                StorageService.getsInstance().savePaperByDurationData(mStart, mEnd, data);
                successAction.call(mStart, mEnd, data);
            }
        };

        SszAction2<Long, Long> errorAction = new SszAction2<Long, Long>() {
            @Override
            public void call(final Long mStart, final Long mEnd) {
                // The error callback must be non-null; it receives the range that failed.
                error.call(mStart, mEnd);
            }
        };

        NetService.getsInstance().getPaperByDuration(start, end, action, errorAction);
    }

    public void loadNetStudentsSuitPapers(String userId,
                                          SszAction1<GetSummerPapersBean.SummerPapersBean> successAction,
                                          SszAction0 failAction) {
        // The loaded papers are not saved here; updateStudentsSuitPapers stores them when the
        // caller chooses.
        NetService.getsInstance().getStudentsSummerPapers(userId, successAction, failAction);
    }

    public void saveStudentHomeInfo(GetStudentHomeInfoBean.DataBean data) {
        // The field and storage are updated together, so the getter returns this object without
        // reading storage.
        studentHomeInfo = data;
        StorageService.getsInstance().saveStudentHomeInfo(data);
    }

    public void saveStudentPapers(GetStudentPapersBean.StudentPapersDataBean data) {
        studentPapersData = data;
        StorageService.getsInstance().saveStudentPapers(data);
    }

    public void setShowedImprovePaperGuide() {
        StorageService.getsInstance().setShowedImprovePaperGuide();
    }

    public void updateStudentsSuitPapers(String studentID, GetSummerPapersBean.SummerPapersBean bean) {
        // Writes only to storage, keyed by studentID; getLocalStudentsSuitPapers reads it back
        // with the same ID.
        StorageService.getsInstance().saveStudentsSuitPapers(studentID, bean);
    }

    public void wrongQuestionFollowUp(String id,
                                      final SszAction1<GetWrongQuesFollowUpBean.WrongQuesFollowUpBean> successAction,
                                      final SszAction0 errorAction) {
        // Unlike loadAnalysisDataAndSave, both callbacks are null-checked, so either may be null.
        // Nothing is cached or saved.
        SszAction1<GetWrongQuesFollowUpBean.WrongQuesFollowUpBean> action = new SszAction1<GetWrongQuesFollowUpBean.WrongQuesFollowUpBean>() {
            @Override
            public void call(final GetWrongQuesFollowUpBean.WrongQuesFollowUpBean data) {
                if (successAction != null) {
                    successAction.call(data);
                }
            }
        };

        SszAction0 action0 = new SszAction0() {
            @Override
            public void call() {
                if (errorAction != null) {
                    errorAction.call();
                }
            }
        };

        NetService.getsInstance().wrongQuestionFollowUp(id, action, action0);
    }

    private void saveAnalysisData2(GetAnalysisResultBean.AnalysisData data) {
        // Writes to storage only; loadAnalysisDataAndSave has already set the in-memory field.
        StorageService.getsInstance().saveAnalysisData(data);
    }
}
