/*
 * Takes a photo and routes it to the next screen. Entering sends 1600 and a focus hint. The
 * picture bytes then arrive as message 1400 under key 106 and are written to the camera output
 * file off the main thread. When the camera was reached from StateCommonWeb, the file is also
 * compressed to a new image path, decoded as a check and sent on to StatePhotoOperaSelect; from
 * any other state the saved file goes to StatePhotoEdit. Both pipelines send 1500 on start and
 * 1501 on completion or error, and pop cancels whichever one is still running.
 */
package com.galvevio.student.main.state;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.camera.manager.CameraManager;
import com.galvevio.student.main.screen.scan.StatePhoneScan;
import com.galvevio.student.service.common.SszSubscriber;
import com.galvevio.student.service.statistics.SszStatisticsManager;
import com.galvevio.student.util.BitmapUtil;
import com.galvevio.student.util.ConfigUtil;
import com.galvevio.student.util.FileUtil;

import java.io.File;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StateCamera extends State {
    private static StateCamera instance;
    private static final String TAG = "StateCamera";
    /**
     * These hold the two pipelines started from handlePhotoData, kept only so pop can unsubscribe
     * them.
     */
    private Subscription saveSubscription;
    private Subscription processSubscription;

    /**
     * Set only by the compression step of processPhotoForEdit. Message 1300 dispatches it once,
     * and 1301, pop and exit clear it.
     */
    private String photoPath;

    public static StateCamera getsInstance() {
        if (instance == null) {
            instance = new StateCamera();
        }
        return instance;
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager stateManager, int what, IContainer extra, IContainer cargoContainer) {
        boolean handled = false;
        switch (what) {
            // Messages 161 and 176 relay the same commands that backEnter (1602) and exit (1603)
            // send.
            case 161:
                receiver.receiveCommand(1602, extra, cargoContainer);
                handled = true;
                break;
            case 176:
                receiver.receiveCommand(1603, extra, cargoContainer);
                handled = true;
                break;
            case 1301:
                photoPath = null;
                handled = true;
                break;
            case 1300:
                // Clearing the path after dispatch makes a repeated 1300 do nothing until a new
                // photo has been processed.
                if (!TextUtils.isEmpty(photoPath)) {
                    dispatchPhotoPath(photoPath);
                    photoPath = null;
                }
                handled = true;
                break;
            case 1400:
                // extra must be non-null and hold the raw picture bytes under key 106.
                handlePhotoData(receiver, (byte[]) extra.get(106));
                handled = true;
                break;
        }
        return handled || super.handleMessage(receiver, stateManager, what, extra, cargoContainer);
    }

    /**
     * These routing checks test the type of the inherited previousState, and a null previousState
     * makes all three false.
     */
    public boolean isComeFromStateCommonWeb() {
        return previousState instanceof StateCommonWeb;
    }

    public boolean isComeFromStateEditInfo() {
        return previousState instanceof StateEditInfo;
    }

    public boolean isComeFromStatePhoneScan() {
        return previousState instanceof StatePhoneScan;
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        receiver.receiveCommand(1600, extra, cargoContainer);
        sendString("轻触屏幕，进行对焦");
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        receiver.receiveCommand(1601, extra, cargoContainer);
        photoPath = null;

        cancelSaving();
        cancelProcessing();
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager stateManager, State previousState, IContainer extra, IContainer cargoContainer) {
        receiver.receiveCommand(1602, extra, cargoContainer);
        // Returning from photo edit passes straight through: the manager goes back again with the
        // same extra, so the camera is skipped on the way back.
        if (previousState instanceof StatePhotoEdit) {
            this.manager.goBack(extra, cargoContainer);
        }

    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager stateManager, State nextState, IContainer extra, IContainer cargoContainer) {
        // Only photoPath is reset here. Running pipelines are cancelled in pop, not on exit.
        receiver.receiveCommand(1603, extra, cargoContainer);
        photoPath = null;

    }

    private void cancelSaving() {
        // Only a still-active subscription is unsubscribed, and nulling the field makes a second
        // call do nothing.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        saveSubscription = null;
    }

    private void cancelProcessing() {
        if (processSubscription != null && !processSubscription.isUnsubscribed()) {
            processSubscription.unsubscribe();
        }
        processSubscription = null;
    }

    private void handlePhotoData(ICommandReceiver receiver, byte[] data) {
        // With storage unavailable nothing is saved and neither 1500 nor 1501 is sent; only the
        // fixed text appears.
        if (!FileUtil.isSdValid()) {
            sendString("请检查是否授予该应用存储权限或SD卡是否可用！");
            return;
        }
        if(isComeFromStateCommonWeb()){
            processPhotoForEdit(receiver,data);
        } else {
            savePhotoForResult(receiver,data);
        }
    }

    private void processPhotoForEdit(ICommandReceiver receiver,final byte[] data){
        // Every step of this chain runs on Schedulers.io, while the subscriber callbacks that use
        // receiver and change states run on the Android main thread, because of the subscribeOn
        // and observeOn calls at its end.
        processSubscription = Observable.just(data)
                .filter(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        // A null array ends the stream with no item, so onCompleted still sends
                        // 1501 and nothing is dispatched.
                        return data != null;
                    }
                })
                .map(new Func1<byte[], File>() {
                    @Override
                    public File call(byte[] bytes) {
                        File photo = null;
                        try {
                            photo = saveToOutputFile(bytes);
                        }catch (Exception e){
                            e.printStackTrace();
                            // Exceptions.propagate throws a RuntimeException, so a failed save
                            // reaches onError, which also sends 1501.
                            Exceptions.propagate(new Exception("保存图片失败"));
                            return null;
                        }
                        return photo;
                    }
                })
                .filter(new Func1<File, Boolean>() {
                    @Override
                    public Boolean call(File file) {
                        return file != null;
                    }
                })
                .map(new Func1<File, Bitmap>() {
                    @Override
                    public Bitmap call(File file) {
                        // This runs on the io thread. The compressed copy goes to a fresh path
                        // from FileUtil, and that path is the one onNext later dispatches.
                        photoPath = FileUtil.getImageSavePath();
                        BitmapUtil.compress(file,new File(photoPath),true);
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inMutable = false;
                        // inPurgeable is set only on KitKat and older, and inSampleSize 1 decodes
                        // at full size.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            opts.inPurgeable = true;
                        }
                        opts.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, opts);
                        return bitmap;
                    }
                })
                .filter(new Func1<Bitmap, Boolean>() {
                    @Override
                    public Boolean call(Bitmap bitmap) {
                        // A file that fails to decode drops the item, so the stream completes with
                        // no dispatch.
                        return bitmap != null;
                    }
                })
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap bitmap) {
                        StringBuilder str = new StringBuilder();
                        if(!TextUtils.isEmpty(str.toString())){
                            str.append("，无法识别你的答案！将影响本题得分");
                        }
                       return str.toString();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<String>() {
                    @Override
                    public void onCompleted() {
                        sendPhotoReady(receiver);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        sendPhotoReady(receiver);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProcessingDialog();
                    }

                    @Override
                    public void onNext(String message) {
                        // An empty message forwards photoPath, while a non-empty one offers the
                        // keep-or-retake choice instead.
                        if (TextUtils.isEmpty(message)) {
                            dispatchPhotoPath(photoPath);
                        } else {
                           showRetakeOption(message);
                        }
                    }
                });
    }

    private void savePhotoForResult(ICommandReceiver receiver,byte[] data){
        // Same threading as the edit pipeline. The map yields the absolute path of the saved file,
        // or null when there is no file.
        saveSubscription = Observable.just(data)
                .map(new Func1<byte[], String>() {
                    @Override
                    public String call(byte[] bytes) {
                        File photo = null;
                        try {
                            photo = saveToOutputFile(bytes);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Exceptions.propagate(e);
                        }
                        return photo != null ? photo.getAbsolutePath() : null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SszSubscriber<String>() {

                    @Override
                    public void onCompleted() {
                        sendPhotoReady(receiver);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The failure statistic and 1501 are sent only while attached, whereas
                        // onCompleted sends 1501 unconditionally.
                        if (ConfigUtil.debugMode && e != null)
                            e.printStackTrace();
                        if (isAttached()) {
                            SszStatisticsManager.getsInstance().getPicture().getTakePicture().takePictureFail();
                            sendPhotoReady(receiver);
                        }
                    }

                    @Override
                    public void onStart() {
                        showProcessingDialog();
                    }

                    @Override
                    public void onNext(String filePath) {
                        if (isAttached()) {
                            // An empty path counts as a failed capture; a real path counts as a
                            // success and moves on to the next state.
                            if (TextUtils.isEmpty(filePath)) {
                                SszStatisticsManager.getsInstance().getPicture().getTakePicture().takePictureFail();
                            } else {
                                SszStatisticsManager.getsInstance().getPicture().getTakePicture().takePictureSuccess();
                                dispatchPhotoPath(filePath);
                            }
                        }
                    }
                });
    }


    private void showRetakeOption(String message){
        if(isAttached()){
            Cargo cargo = Cargo.obtain();
            // The message goes under key 68 and the two button labels under keys 82 and 81, all
            // sent together as command 1400.
            cargo.put(68,message);
            cargo.put(82,"不管，继续用");
            cargo.put(81,"重拍一张");
            receiver.receiveCommand(1400,cargo,null);
            cargo.release();
        }
    }


    private void dispatchPhotoPath(String photoPath) {
        // This uses the same previousState test as handlePhotoData, so photos from StateCommonWeb
        // go to operation select and all others go to photo edit.
        if (isComeFromStateCommonWeb()) {
            //前往图片操作选择
            goPhotoOperaSelect(photoPath);
        } else {
            //前往拍照编辑
            goPhotoEdit(photoPath);
        }
    }

    private void sendPhotoReady(ICommandReceiver receiver){
        receiver.receiveCommand(1501, null, null);
    }

    private File saveToOutputFile(byte[] data) throws Exception {
        // The bytes go to the file that CameraManager supplies, and any write failure is thrown to
        // the caller.
        File photo = CameraManager.getsInstance().getOutputFile();
        FileUtil.saveBytes(data, photo);
        return photo;
    }

    private void showProcessingDialog() {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(68, "照片处理中...");
            receiver.receiveCommand(1500, cargo, null);
            cargo.release();
        }
    }


    private void goPhotoEdit(String photoPath) {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            // Key 122 holds a file Uri for the captured photo and key 123 the Uri from
            // FileUtil.getImgSaveUri; both are passed as extra to StatePhotoEdit.
            cargo.put(122, Uri.fromFile(new File(photoPath)));
            cargo.put(123, FileUtil.getImgSaveUri());
            ((StateManager) manager).goForward(StatePhotoEdit.getsInstance(), cargo, null);
            cargo.release();
        }
    }

    private void goPhotoOperaSelect(String photoPath){
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            // The photo path string and a fixed hint reach StatePhotoOperaSelect as its extra.
            cargo.put(85, photoPath);
            cargo.put(148,"请确认图片清晰，包含所有解答过程");
            ((StateManager) manager).goForward(StatePhotoOperaSelect.getsInstance(), cargo, null);
            cargo.release();
        }
    }
}
