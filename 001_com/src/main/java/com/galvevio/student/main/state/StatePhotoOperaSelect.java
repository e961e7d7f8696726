/*
 * Singleton state that holds the path of a just-saved photo and offers actions on it. Forward
 * entry takes the path from key 85 and sends command 2900 to the receiver. Without that key, it
 * shows an error and goes back. In handleMessage, 2900 exits, 2901 pushes StatePhotoEdit, 2902
 * returns the path to StateCommonWeb, and 2903 loads a preview sized to the requested width and
 * height. The preview is decoded off the main thread and delivered as command 2902 with the bitmap
 * under key 105, with a loading indicator shown and dismissed around it.
 */
package com.galvevio.student.main.state;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.utils.BitmapUtil;
import com.galvevio.student.util.FileUtil;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StatePhotoOperaSelect extends State {
    private static StatePhotoOperaSelect sInstance;
    /**
     * Read by goToPhotoEdit, returnToCommonWeb and the 2903 preview load. It is set on forward
     * entry and set to null in pop.
     */
    private String photoPath;

    /**
     * Puts the photo as a file Uri under key 122 and the save target from FileUtil.getImgSaveUri
     * under key 123, then pushes StatePhotoEdit. Nothing happens while the state is not attached.
     */
    private void goToPhotoEdit() {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            cargo.put(122, Uri.fromFile(new File(photoPath)));
            cargo.put(123, FileUtil.getImgSaveUri());
            ((StateManager) manager).goForward(StatePhotoEdit.getsInstance(), cargo, null);
            cargo.release();
        }
    }

    /**
     * Called from the preview subscriber's callbacks, which can arrive after the state has been
     * left; the isAttached check skips the command then.
     */
    private void dismissLoading() {
        if (isAttached()) {
            receiver.receiveCommand(1501, null, null);
        }
    }

    /**
     * Only a camera that was opened from StateCommonWeb gets the path back, under key 111. Coming
     * from a camera with any other origin does nothing. Any previous state other than the camera
     * leaves through exit2.
     */
    private void returnToCommonWeb() {
        if (isAttached()) {
            if (isComeFromStateCamera()) {
                StateCamera stateCamera = (StateCamera) previousState;
                if (stateCamera.isComeFromStateCommonWeb()) {
                    Cargo cargo = Cargo.obtain();
                    cargo.put(111, photoPath);
                    manager.goBack(StateCommonWeb.class, cargo, null);
                    cargo.release();
                }
            } else {
                exit2();
            }
        }
    }

    private void showLoading() {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            // The loading text goes under key 68 with command 1500; dismissLoading closes it with
            // 1501.
            cargo.put(68, "图片加载中...");
            receiver.receiveCommand(1500, cargo, null);
            cargo.release();
        }
    }

    public static StatePhotoOperaSelect getsInstance() {
        if (sInstance == null) {
            sInstance = new StatePhotoOperaSelect();
        }
        return sInstance;
    }

    /**
     * Lets StatePhotoEdit look one step further back and find the StateCamera that started the
     * flow.
     */
    public State getLastState() {
        return previousState;
    }

    @Override
    public boolean handleMessage(ICommandReceiver sender, StateManager manager, int commandId, IContainer require, IContainer response) {
        boolean isHandled = false;
        switch (commandId) {
            case 2900:
                exit2();
                isHandled = true;
                break;
            case 2901:
                goToPhotoEdit();
                isHandled = true;
                break;
            case 2902:
                returnToCommonWeb();
                isHandled = true;
                break;
            case 2903:
                // Both keys must be present, because casting a null value to int throws.
                int requestWidth = (int) require.get(149);
                int requestHeight = (int) require.get(150);
                Logger.d("requestWidth:%d,requestHeight:%d", requestWidth, requestHeight);
                loadScaledBitmap(photoPath, requestWidth, requestHeight);
                isHandled = true;
                break;
        }
        return isHandled || super.handleMessage(sender, manager, commandId, require, response);
    }

    public boolean isComeFromStateCamera() {
        return previousState instanceof StateCamera;
    }

    @Override
    protected void exit(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {

    }

    @Override
    protected void forwardEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {
        // A missing args container or key 85 skips storing the path, so none of the actions get a
        // new photo.
        if (requireArgs != null && requireArgs.get(85) != null) {
            photoPath = (String) requireArgs.get(85);
            innSender.receiveCommand(2900, requireArgs, responseArgs);
        } else {
            sendString("图片保存失败，请重新尝试");
            stateManager.goBack(requireArgs, responseArgs);
        }
    }

    @Override
    protected void pop(ICommandReceiver innSender, StateManager stateManager, State nextState, IContainer requireArgs, IContainer responseArgs) {
        innSender.receiveCommand(2901, requireArgs, responseArgs);
        // Runs after command 2901 is sent, so the next entry has no path until key 85 supplies
        // one.
        photoPath = null;
    }

    @Override
    protected void backEnter(ICommandReceiver innSender, StateManager stateManager, State lastState, IContainer requireArgs, IContainer responseArgs) {

    }

    /**
     * Drops an empty path before any decoding. It then decodes the file scaled down to the
     * requested size, rotates it by the degree BitmapUtil reads from the file, and filters out a
     * null result so onNext only sees a bitmap. An empty path makes the stream complete with no
     * item, so loading is shown and then dismissed with nothing sent.
     */
    private void loadScaledBitmap(String path, final int reqWidth, final int reqHeight) {
        Observable<Bitmap> observable = Observable.just(path).filter(new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return !TextUtils.isEmpty(s);
            }
        }).map(new Func1<String, Bitmap>() {
            @Override
            public Bitmap call(String s) {
                Bitmap bitmap = BitmapUtil.equalScaleDown(s, reqWidth, reqHeight);
                int rotateDegree = BitmapUtil.getRotateDegree(s);
                if (rotateDegree == 0) {
                    return bitmap;
                } else {
                    // For example, at 90 degrees a rotated copy is made. If rotation returns null,
                    // the unrotated bitmap is kept. Otherwise the source is recycled, since only
                    // the rotated copy is passed on.
                    Bitmap rotateBitmap = BitmapUtil.rotate(bitmap, rotateDegree);
                    if (rotateBitmap == null) {
                        return bitmap;
                    }
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                    return rotateBitmap;
                }
            }
        }).filter(new Func1<Bitmap, Boolean>() {
            @Override
            public Boolean call(Bitmap bitmap) {
                return bitmap != null;
            }
        });
        Subscriber<Bitmap> subscriber = new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
                dismissLoading();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onNext(Bitmap bitmap) {
                sendBitmap(bitmap);
            }
        };
        // Decoding runs on an io thread and callbacks run on the main thread. The subscription is
        // registered with the state through addSubscription.
        addSubscription(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber), true);

    }

    private void sendBitmap(Bitmap bitmap) {
        if (isAttached()) {
            Cargo cargo = Cargo.obtain();
            // The preview goes to the receiver as command 2902 under key 105.
            cargo.put(105, bitmap);
            receiver.receiveCommand(2902, cargo, null);
            cargo.release();
        }
    }
}
