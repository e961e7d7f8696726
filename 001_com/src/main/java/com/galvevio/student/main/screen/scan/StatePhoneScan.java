/*
 * Runs the phone answer-sheet scanning screen as one shared state. On forward entry it stores the
 * exam id and homework type, sets up the view and loads init data through ScanManager. Camera
 * frames (command 1000) and image paths returned under key 113 both go to a detection observable
 * that works on an io thread and reports on the main thread, and the shared isDetecting flag lets
 * only one detection run at a time. A result code of 0, or -3 carried by a ScanParseException,
 * moves forward to StatePhoneScanResultCheck with the exam id, the homework type and the parse
 * result.
 */
package com.galvevio.student.main.screen.scan;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.base.util.TextUtil;
import com.galvevio.jni.TestBookParseResult;
import com.galvevio.student.exception.ScanParseException;
import com.galvevio.student.main.state.StateCamera;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.manager.ScanManager;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.ConstDef;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StatePhoneScan extends State {

    private static final String TAG = "StatePhoneScan";

    /**
     * Created lazily by getsInstance and reused on every visit, so examId, homeworkType and
     * isDetecting outlive a single entry; forwardEnter overwrites the first two and pop resets the
     * flag.
     */
    private static StatePhoneScan sInstance;

    /**
     * Read from key 17 on forward entry, put into the paper URL and passed to the result check
     * state under the same key.
     */
    private String examId;

    private int homeworkType;

    /**
     * Guards both detect methods: it is set in a subscriber's onStart and cleared in onCompleted,
     * onError and pop. RxJava 1 calls onStart inside subscribe, so the flag is already true on the
     * calling thread before the io work begins, and frames that arrive in the meantime return
     * early and are dropped.
     */
    private boolean isDetecting = false;

    public static StatePhoneScan getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePhoneScan();
        }
        return sInstance;
    }

    /**
     * Handles this screen's commands and passes any other cmd to State.handleMessage; handled is
     * set only in the listed cases, so unknown commands still reach the base class.
     */
    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int cmd, IContainer params, IContainer result) {
        boolean handled = false;
        switch (cmd) {
            case 1003:
                Cargo cargo = Cargo.obtain();
                // Fills the paper URL template, with each replace acting on every occurrence. For
                // example, with examId "42" and homeworkType 3, ":ID" becomes "42",
                // ":HOMEWORK_TYPE" becomes "3" and ":HOMEWORK_NAME" is removed. examId must
                // already be set, because String.replace throws on a null replacement.
                String url = ConstDef.paperUrl.replace(":ID", examId);
                url = url.replace(":HOMEWORK_TYPE", homeworkType + "");
                url = url.replace(":HOMEWORK_NAME", "");
                cargo.put(11, url);

                manager.goForward(StateCommonWeb.getInstance(), cargo, null, true);
                cargo.release();
                handled = true;
                break;
            case 161:
                notifyCameraReady();
                notifyInitDone();
                handled = true;
                break;
            case 1000:
                // Camera frame; the two filter values are read but detection always uses 1.0
                byte[] data = (byte[]) params.get(74);
                // Keys 75 and 76 must hold Integers and keys 77 and 78 Doubles; a missing key
                // makes the unboxing cast throw a NullPointerException.
                int width = (Integer) params.get(75);
                int height = (Integer) params.get(76);
                double filterLeft = (Double) params.get(77);
                double filterRight = (Double) params.get(78);
                detectFromImage(data, width, height, 1.0f, 1.0f);
                handled = true;
                break;
            case 1001:
                manager.goForward(StateCamera.getsInstance(), params, result);
                handled = true;
                break;
            // Sends the same 1004 then 1006 pair that exit sends.
            case 176:
                notifyScanStart();
                notifyScanStop();
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, manager, cmd, params, result);
    }

    private void goBackPage() {
        manager.goBack(null, null);
    }

    /**
     * Fetches init data for examId. Only a successful bean signals init done; a failed bean or an
     * error shows a message and goes back. Each branch checks isAttached first, so nothing is sent
     * once the screen is gone.
     */
    private void loadInitData() {
        Subscription subscription = ScanManager.getsInstance()
                .initObservable(examId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ScanManager.InitResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ConfigUtil.debugMode) {
                            e.printStackTrace();
                        }
                        if (isAttached()) {
                            sendString("获取初始化数据失败，请检查网络后重试！");
                            goBackPage();
                        }
                    }

                    @Override
                    public void onNext(ScanManager.InitResultBean initResultBean) {
                        if (initResultBean.isSuccess()) {
                            if (isAttached()) {
                                notifyInitDone();
                            }
                        } else {
                            if (isAttached()) {
                                sendString(initResultBean.getMsg());
                                goBackPage();
                            }
                        }
                    }
                });
        addSubscription(subscription, true);
    }

    /**
     * Each notify helper sends one command with no params to the receiver: 1005, 1003, 1004 and
     * 1006 respectively.
     */
    private void notifyCameraReady() {
        receiver.receiveCommand(1005, null, null);

    }

    private void notifyInitDone() {
        receiver.receiveCommand(1003, null, null);

    }

    private void notifyScanStart() {
        receiver.receiveCommand(1004, null, null);

    }

    private void notifyScanStop() {
        receiver.receiveCommand(1006, null, null);

    }

    /**
     * Runs when control returns to this state. If the returned params carry key 113, that string
     * is detected as an image path; in every case the camera-ready and init-done signals are sent
     * again.
     */
    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State prevState, IContainer params, IContainer result) {
        if (params != null && params.contains(113)) {
            String paperUri = (String) params.get(113);
            detectFromPath(paperUri);
        }
        notifyCameraReady();
        notifyInitDone();
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State nextState, IContainer params, IContainer result) {
        notifyScanStart();
        notifyScanStop();
    }

    /**
     * params must carry key 17 (the exam id String) and key 142 (an Integer), since a missing 142
     * fails the unboxing. The view is set up with 1000 and the scan entry is recorded before
     * loadInitData starts its request.
     */
    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State prevState, IContainer params, IContainer result) {
        examId = (String) params.get(17);
        homeworkType = (Integer) params.get(142);
        receiver.receiveCommand(1000, params, result);
        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().enterScan();
        loadInitData();
    }

    /**
     * Sends 1001, calls the scan-exercise statistics getters, then clears ScanManager and resets
     * isDetecting, so a later entry can detect even if a detection was still in flight.
     */
    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State prevState, IContainer params, IContainer result) {
        receiver.receiveCommand(1001, params, result);
        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().captureCount();
        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().detectSuccessCount();
        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().detectFailCount();
        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().detectTotalTime();
        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().detectUncompatible();
        ScanManager.getsInstance().clear();
        isDetecting = false;
    }

    /**
     * Detects a sheet from an image path; it returns at once while another detection is running.
     */
    private void detectFromPath(String paperUri) {
        if (isDetecting) {
            return;
        }
        Subscription subscription = ScanManager.getsInstance().getPhoneScanDetectObservable(paperUri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<TestBookParseResult>() {
                    @Override
                    public void onStart() {
                        isDetecting = true;
                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().beginDetect();
                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseCaptureCount();
                    }

                    @Override
                    public void onCompleted() {
                        isDetecting = false;
                    }

                    // A ScanParseException with code -1 counts as a failure, records the error
                    // text and shows the exception message with a default. Code -3 counts as
                    // incompatible but still opens the result check, whose judge methods turn -3
                    // into a version message. Any other error or code only clears the flag.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (ConfigUtil.debugMode) {
                            e.printStackTrace();
                        }
                        if (e instanceof ScanParseException) {
                            if (isAttached()) {
                                TestBookParseResult parseResult = ((ScanParseException) e).scanParseResult;
                                if (parseResult != null) {
                                    if (parseResult.resultCode == -1) {
                                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseDetectFailCount();
                                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().remoteErrorCode(parseResult.getErrorMsg());
                                        sendString(TextUtil.getText(e.getMessage(), "识别失败"));
                                    } else if (parseResult.resultCode == -3) {
                                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseDetectUncompatibleCount();
                                        goToResultCheck(parseResult);
                                    }
                                }
                            }
                        }
                        isDetecting = false;

                    }

                    @Override
                    public void onNext(TestBookParseResult testBookParseResult) {
                        if (testBookParseResult.resultCode == 0) {
                            if (isAttached()) {
                                SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().detectCostTime();
                                SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseDetectSuccessCount();
                                goToResultCheck(testBookParseResult);
                            }
                        }
                    }
                });
        addSubscription(subscription, true);
    }

    /**
     * Same flow as detectFromPath, applied to a raw frame. Here a -1 code only raises the failure
     * count and shows no message, and the plain Subscriber makes no super.onError call.
     */
    private void detectFromImage(byte[] data, int width, int height, double filterLeft, double filterRight) {
        if (isDetecting) {
            return;
        }
        Subscription subscription = ScanManager.getsInstance().getPhoneScanDetectObservable(data, width, height, filterLeft, filterRight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TestBookParseResult>() {
                    @Override
                    public void onStart() {
                        isDetecting = true;
                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().beginDetect();
                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseCaptureCount();
                    }

                    @Override
                    public void onCompleted() {
                        isDetecting = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (ConfigUtil.debugMode) {
                            e.printStackTrace();
                        }
                        if (e instanceof ScanParseException) {
                            if (isAttached()) {
                                TestBookParseResult parseResult = ((ScanParseException) e).scanParseResult;
                                if (parseResult != null) {
                                    if (parseResult.resultCode == -1) {
                                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseDetectFailCount();
                                    } else if (parseResult.resultCode == -3) {
                                        SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseDetectUncompatibleCount();
                                        goToResultCheck(parseResult);
                                    }
                                }
                            }
                        }
                        isDetecting = false;
                    }

                    @Override
                    public void onNext(TestBookParseResult testBookParseResult) {
                        if (testBookParseResult.resultCode == 0) {
                            if (isAttached()) {
                                SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().detectCostTime();
                                SszStatisticsManager.getsInstance().getAnswerSheet().getScanExercise().increaseDetectSuccessCount();
                                goToResultCheck(testBookParseResult);
                            }
                        }
                    }
                });
        addSubscription(subscription, true);
    }

    /**
     * Sends 1004, then forwards with the three keys that StatePhoneScanResultCheck.forwardEnter
     * reads: 17 for the exam id, 142 for the homework type and 79 for the parse result.
     */
    private void goToResultCheck(TestBookParseResult testBookParseResult) {
        notifyScanStart();
        Cargo cargo = Cargo.obtain();
        cargo.put(17, examId);
        cargo.put(142, homeworkType);
        cargo.put(79, testBookParseResult);
        ((StateManager) manager).goForward(StatePhoneScanResultCheck.getsInstance(), cargo, null);
        cargo.release();
    }


}
