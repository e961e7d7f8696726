/*
 * Holds the state of one scan session for an exercise. initObservable prepares TensorFlow files
 * and fetches the student's scan data in parallel, and keeps that data for the getters and match
 * checks, which return 0, null or false when any level of it is missing. The detect observables
 * emit a single shared TestBookParseResult. uploadExercise saves its result bitmap and builds the
 * request JSON before uploading both, and reportError saves a bitmap and uploads it as feedback.
 * init(Context) must run before getsInstance, and clear drops the session data, the parse result,
 * the marker bitmaps and the answer records.
 */
package com.galvevio.student.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import com.galvevio.jni.DetectListener;
import com.galvevio.jni.TestBookParseResult;
import com.galvevio.student.exception.ScanParseException;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.service.net.bean.GetExerciseStudentScanDataResultBean;
import com.galvevio.student.service.net.bean.GetStudentAnswerRecordsBean;
import com.galvevio.student.service.net.bean.ResultBean;
import com.galvevio.student.service.net.bean.request.ScanResultRequestBean;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.AppUtil;
import com.galvevio.student.util.BitmapUtil;
import com.galvevio.student.util.FileUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

public class ScanManager {
    private static final String TAG = "ScanManager";
    private static ScanManager instance;
    /**
     * The context from init, used for loading assets through its application context and for the
     * app version name in the upload JSON.
     */
    private Context context;
    /**
     * Each marker bitmap is loaded from assets on its getter's first call and nulled by clear, so
     * it reloads afterwards.
     */
    private Bitmap choiceCorrectBitmap, choiceIncorrectBitmap, fillingCorrectBitmap, fillingIncorrectBitmap;
    /**
     * Set only by initObservable when the server reply is ok. A null at any level makes the
     * getters fall back to their defaults.
     */
    private GetExerciseStudentScanDataResultBean scanData;
    /**
     * One parse result shared by all detections and created lazily by getParseResult.
     */
    private TestBookParseResult parseResult;
    private GetStudentAnswerRecordsBean studentAnswerRecords;

    private ScanManager(Context context) {
        this.context = context;
    }

    /**
     * 0 when there is no scan data or publish paper.
     */
    private int getChoiceCount2() {
        return scanData != null && scanData.getData() != null && scanData.getData().getPublishPaper() != null ? scanData.getData().getPublishPaper().getChoiceCount() : 0;
    }

    private Bitmap getChoiceIncorrectBitmap() {
        if (choiceIncorrectBitmap == null) {
            choiceIncorrectBitmap = BitmapUtil.getBitmapFromAsset(context.getApplicationContext(), "choice_incorrect.png");
        }
        return choiceIncorrectBitmap;
    }

    private int getFillCount2() {
        return scanData != null && scanData.getData() != null && scanData.getData().getPublishPaper() != null ? scanData.getData().getPublishPaper().getFillCount() : 0;
    }

    private Bitmap getFillingCorrectBitmap() {
        if (fillingCorrectBitmap == null) {
            fillingCorrectBitmap = BitmapUtil.getBitmapFromAsset(context.getApplicationContext(), "filling_correct.png");
        }
        return fillingCorrectBitmap;
    }

    private Bitmap getFillingIncorrectBitmap() {
        if (fillingIncorrectBitmap == null) {
            fillingIncorrectBitmap = BitmapUtil.getBitmapFromAsset(context.getApplicationContext(), "filling_incorrect.png");
        }
        return fillingIncorrectBitmap;
    }

    public static String getTruePbPath(String pbPath) {
        // The path is FileUtil.Path.TENSOR_FLOW_DIR with pbPath appended directly, so any separator must come
        // from one of the two parts.
        return FileUtil.Path.TENSOR_FLOW_DIR + pbPath;
    }

    /**
     * Throws IllegalArgumentException until init(Context) has created the instance.
     */
    public static ScanManager getsInstance() {
        if (instance != null) {
            return instance;
        } else {
            throw new IllegalArgumentException("尚未进行初始化，先调用init()方法实例化");
        }
    }

    private String getStudentPhone() {
        return scanData != null && scanData.getData() != null && scanData.getData().getStudent() != null ? scanData.getData().getStudent().getPhone() : null;
    }

    private TestBookParseResult getParseResult() {
        if (parseResult == null) {
            parseResult = new TestBookParseResult();
        }
        return parseResult;
    }

    /**
     * Only the first call creates the instance; later calls with another context are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ScanManager(context);
        }
    }

    /**
     * After this, getters return defaults until initObservable runs again, and the parse result
     * and bitmaps are recreated on next use.
     */
    public void clear() {
        if (parseResult != null) {
            parseResult = null;
        }
        if (choiceCorrectBitmap != null) {
            choiceCorrectBitmap = null;
        }
        if (choiceIncorrectBitmap != null) {
            choiceIncorrectBitmap = null;
        }
        if (fillingCorrectBitmap != null) {
            fillingCorrectBitmap = null;
        }
        if (fillingIncorrectBitmap != null) {
            fillingIncorrectBitmap = null;
        }
        this.scanData = null;
        clearStudentAnswerRecords();
    }

    public void clearStudentAnswerRecords() {
        studentAnswerRecords = null;
    }

    public void clearTensorFlowFile() {
        StorageService.getsInstance().clearTensorFlowFile();
    }

    /**
     * countPublish3 is returned as the fallback when no publish paper is loaded; the no-argument
     * variant uses 0.
     */
    public int getAnswerQuesCount(int countPublish3) {
        return scanData != null && scanData.getData() != null && scanData.getData().getPublishPaper() != null ? scanData.getData().getPublishPaper().getAnswerCount() : countPublish3;
    }

    public int getAnswerQuesCount() {
        return getAnswerQuesCount(0);
    }

    private int getAnswerCount() {
        return scanData != null && scanData.getData() != null && scanData.getData().getPublishPaper() != null ? scanData.getData().getPublishPaper().getAnswerCount() : 0;
    }

    /**
     * 0 until answer records have been set.
     */
    public int getAnswerQuesNoRecordCount() {
        if (studentAnswerRecords == null) {
            return 0;
        } else {
            return studentAnswerRecords.getNoRecordCount();
        }
    }

    /**
     * null when the scan data, teacher-student, or group is missing.
     */
    public String getGroupName() {
        return scanData != null && scanData.getData() != null && scanData.getData().getTeacherStudent() != null && scanData.getData().getTeacherStudent().getGroup() != null ? scanData.getData().getTeacherStudent().getGroup().getFullName() : null;
    }

    public Observable<TestBookParseResult> getPhoneScanDetectObservable(final byte[] scanImgByte, final int imgWidth, final int imgHeight, final double clipOffPointX, final double clipOffPointY) {
        return Observable.create(new Observable.OnSubscribe<TestBookParseResult>() {
            @Override
            public void call(final Subscriber<? super TestBookParseResult> subscriber) {
                // The reset happens before the result code is checked, so the check sees this
                // call's state rather than a previous detection's.
                getParseResult().reset();

                DetectListener listener = new DetectListener() {
                    @Override
                    public void onDetectToTransformSucceed() {
                        subscriber.onNext(getParseResult());
                    }
                };

                // A nonzero resultCode ends the stream with a ScanParseException that carries the result.
                // Otherwise the stream emits one item and completes.
                if (getParseResult().resultCode != 0) {
                    String errorMsg = getParseResult().getErrorMsg();
                    subscriber.onError(new ScanParseException(errorMsg, getParseResult()));
                } else {
                    subscriber.onNext(getParseResult());
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * The student id falls back to 0, while the string getters below fall back to null.
     */
    public int getStudentId() {
        return scanData != null && scanData.getData() != null && scanData.getData().getStudent() != null ? scanData.getData().getStudent().getId() : 0;
    }

    public String getStudentName() {
        return scanData != null && scanData.getData() != null && scanData.getData().getStudent() != null ? scanData.getData().getStudent().getDisplayName() : null;
    }

    public String getStudentNo() {
        return scanData != null && scanData.getData() != null && scanData.getData().getTeacherStudent() != null ? scanData.getData().getTeacherStudent().getStudentNo() : null;
    }

    public String getTeacherName() {
        return scanData != null && scanData.getData() != null && scanData.getData().getTeacherStudent() != null && scanData.getData().getTeacherStudent().getTeacher() != null ? scanData.getData().getTeacherStudent().getTeacher().getUsername() : null;
    }

    public Observable<InitResultBean> initObservable(String exerciseId) {
        Observable<Boolean> job1 = StorageService.getsInstance().prepareTensorFlowFilesObservable();
        Observable<GetExerciseStudentScanDataResultBean> job2 = NetService.getsInstance().getExerciseStudentScanData(exerciseId);

        // Waits for both jobs. For example, files ready with a reply that is not ok and has msg
        // "X" gives success false and msg "X". Files not ready with an ok reply still stores
        // scanData, but gives success false with the storage message.
        return Observable.zip(job1, job2, new Func2<Boolean, GetExerciseStudentScanDataResultBean, InitResultBean>() {
            @Override
            public InitResultBean call(Boolean filesReady, GetExerciseStudentScanDataResultBean scanDataResult) {
                InitResultBean initResultBean = new InitResultBean();
                if (scanDataResult.isOk()) {
                    scanData = scanDataResult;
                } else {
                    initResultBean.setMsg(scanDataResult.getMsg());
                }
                if (!filesReady) {
                    // Set after the server message, so it wins when both fail.
                    initResultBean.setMsg("存储不可用,请确保已有存储权限!");
                }
                initResultBean.setSuccess(filesReady && scanDataResult.isOk());
                return initResultBean;
            }
        });
    }

    public void init() {
    }

    /**
     * Both the book id and the paper index must equal the published paper's; false when no data is
     * loaded.
     */
    public boolean isMatchPaper(int bookId, int paperId) {
        return scanData != null && scanData.getData() != null && scanData.getData().getPublishPaper() != null && bookId == scanData.getData().getPublishPaper().getBookId() && paperId == scanData.getData().getPublishPaper().getPaperIndex();
    }

    /**
     * Matches on an exact phone or on a student number prefix.
     */
    public boolean isMatchPerson(String keyword) {
        return isPhoneMatchPerson(keyword) || isStudentNoMatchPerson(keyword);
    }

    /**
     * True on API level 21 and above.
     */
    public boolean isNormalScan() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isPhoneMatchPerson(String phone) {
        // Exact match; an empty input, or no stored phone, never matches.
        return !TextUtils.isEmpty(phone) && phone.equals(getStudentPhone());
    }

    public boolean isStudentNoMatchPerson(String studentNo) {
        // The input must begin with the stored student number. Stored "12" matches input "1203",
        // but stored "1203" does not match input "12".
        return !TextUtils.isEmpty(studentNo) && startsWithPrefix(studentNo, getStudentNo());
    }

    public boolean modifyPhoneNumber(String inputPhone, TestBookParseResult testBookParseResult) {
        return true;
    }

    public boolean modifyScanResult(int bookId, int paperId, TestBookParseResult testBookParseResult) {
        return true;
    }

    public Observable<ResultBean> reportError(final String feedBackType, final int errorType, final String feedBackInfo, final Bitmap bitmap) {
        return Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // The bitmap is written to FileUtil.Path.SCAN_ERROR_IMAGE_PATH first because the upload takes a file.
                File file = FileUtil.saveBitmapToFile(FileUtil.Path.SCAN_ERROR_IMAGE_PATH, true, bitmap);
                // On a failed save the stream errors with a storage-permission message and the
                // upload in flatMap never runs.
                if (file != null) {
                    subscriber.onNext(file);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new Exception("保存扫描结果失败，请检查是否授予存储权限"));
                }
            }
        }).flatMap(new Func1<File, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(File file) {
                return NetService.getsInstance().uploadScanErrorFileObservable(feedBackType, errorType, feedBackInfo, file);
            }
        });
    }

    public void setStudentAnswerRecordsBean(GetStudentAnswerRecordsBean studentAnswerRecordsBean) {
        this.studentAnswerRecords = studentAnswerRecordsBean;
    }

    /**
     * indexOf == 0 means raw starts with prefix; an empty value on either side gives false.
     */
    private boolean startsWithPrefix(String raw, String prefix) {
        return !TextUtils.isEmpty(raw) && !TextUtils.isEmpty(prefix) && raw.indexOf(prefix) == 0;
    }

    /*扫描结果上传*/
    public Observable<ResultBean> uploadExercise(final String exerciseId, final int exerciseTimes, final TestBookParseResult testBookParseResult) {

        // Neither job has a scheduler, so both run on whichever thread subscribes to the returned
        // observable.
        Observable<File> job1 = Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {

                File file = FileUtil.saveBitmapToFile(FileUtil.Path.SCAN_RESULT_IMAGE_PATH, true, testBookParseResult.resultBitmap);
                if (file != null) {
                    subscriber.onNext(file);
                } else {
                    subscriber.onError(new Exception("保存扫描结果失败，请检查是否授予存储权限"));
                }
            }
        });

        Observable<String> job2 = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Fields come from the parse result, the given exercise values and the app version
                // name; an empty JSON string errors the stream.
                String jasonStr = ScanResultRequestBean.obtainJson(exerciseId, exerciseTimes, 1, "", testBookParseResult.getChoices(), AppUtil.getAppVersionName(context), testBookParseResult.getFillingsNum(), testBookParseResult.getDetectFillingRegionX(), testBookParseResult.getDetectFillingRegionY(), testBookParseResult.getDetectFillingRegionWidth(), testBookParseResult.getDetectFillingRegionHeight(), 2 , testBookParseResult.getDetectVersionCode());
                if (!TextUtils.isEmpty(jasonStr)) {
                    subscriber.onNext(jasonStr);
                } else {
                    subscriber.onError(new Exception("数据异常，无法上传"));
                }
            }
        });

        // Pairs the saved file with the JSON. The upload starts only after both jobs emit, and an
        // error from either one ends the stream without uploading.
        return Observable.zip(job1, job2, new Func2<File, String, RequestBean>() {
            @Override
            public RequestBean call(File file, String str) {
                RequestBean requestBean = new RequestBean();
                requestBean.file = file;
                requestBean.json = str;
                return requestBean;
            }
        }).flatMap(new Func1<RequestBean, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(RequestBean requestBean) {
                return NetService.getsInstance().uploadExercise(requestBean.json, requestBean.file);
            }
        });
    }

    /**
     * Carries the file and JSON from zip to the upload call.
     */
    private class RequestBean {
        File file;
        String json;
    }

    private Bitmap getChoiceCorrectBitmap() {
        if (choiceCorrectBitmap == null) {
            choiceCorrectBitmap = BitmapUtil.getBitmapFromAsset(context.getApplicationContext(), "choice_correct.png");
        }
        return choiceCorrectBitmap;
    }

    /**
     * A missing or undecodable image errors the stream. Otherwise it emits the shared parse result
     * without resetting it, so its contents are whatever the last detection left there.
     */
    public Observable<TestBookParseResult> getPhoneScanDetectObservable(final String localPath) {
        return Observable.create(new Observable.OnSubscribe<TestBookParseResult>() {
            @Override
            public void call(final Subscriber<? super TestBookParseResult> subscriber) {
                Bitmap bitmap = BitmapFactory.decodeFile(localPath);

                if(bitmap == null){
                    subscriber.onError(new Exception("获取拍照图片失败"));
                } else {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();

                    subscriber.onNext(getParseResult());
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * success is true only when the files are ready and the scan data reply is ok. msg is null on
     * full success and holds the last failure message otherwise.
     */
    public static class InitResultBean {
        boolean success;
        String msg;

        public String getMsg() {
            return msg;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }
    }
}
