/*
 * Holds the content of one share session in a single shared state object. forwardEnter copies the
 * title, text, link, description, content type and an optional view out of the incoming container.
 * When a view is given and no bitmap is held yet, it renders that view into a compressed bitmap
 * off the main thread. The share commands in handleMessage go either to dispatchShare, which sends
 * the bitmap in memory, or to shareImageFromFile, which saves the bitmap to a file first and
 * caches the path in imagePath. pop recycles the bitmap and resets the fields, so the next entry
 * starts as TEXT with empty strings.
 */
package com.galvevio.student.main.state;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.listener.action.SszAction1;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.student.manager.ShareManager;
import com.galvevio.student.service.statistics.Click;
import com.galvevio.student.service.storage.StorageService;
import com.galvevio.student.util.BitmapUtil;
import com.galvevio.student.util.FileUtil;
import com.galvevio.student.util.ViewUtil;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分享单例类，该类管理分享，负责分享参数的接收，
 * 判定组装预分享对象，内存的回收等一系列操作.
 */
public class StateShare extends State {

    /**
     * 测量分享view的标志
     */
    private boolean measureFullHeight = true;
    /**
     * 分享的标题
     */
    private String shareTitle = "";
    /**
     * 分享的文本内容
     */
    private String shareText = "";
    /**
     * 分享的链接
     */
    private String shareUrl = "";
    /**
     * 分享的描述
     */
    private String shareDesc = "";
    /**
     * 分享的图片路径
     */
    private String imagePath;
    /**
     * 分享传入的图片bitmap的引用
     */
    private Bitmap shareBitmap;
    /**
     * 本次分享的分享类型
     */
    private ShareManager.ShareContentType contentType = ShareManager.ShareContentType.TEXT;

    /**
     * Created on first use without locking. The one instance keeps its fields between entries
     * until pop resets them.
     */
    private static StateShare instance;

    /**
     * @return 获取内部单例对象
     */
    public static StateShare getsInstance() {
        if (instance == null) {
            instance = new StateShare();
        }
        return instance;
    }

    /**
     * @return sd卡是否可用，不可用时发一个提示信息.
     */
    public boolean checkSdcardAvaliable() {
        // Returns false after showing a message. Both share paths then return early and send
        // nothing to the receiver.
        if (!FileUtil.isSdValid()) {
            sendString("sd无效或未给予存储权限，无法开启分享功能哟~");
            return false;
        }
        return true;
    }

    /**
     * 将某个widget生成bitmap并留存用来分享.
     * @param shareView 用来分享的view
     */
    public void generateShareBitmap(final View shareView) {

        // The chain switches threads at each step: measuring runs on io, drawing the view runs on
        // the main thread, compression runs on io again, and the result is stored on the main
        // thread. The subscription is handed to addSubscription together with true.
        addSubscription(Observable.just(shareView)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Command 1500 carries the progress text under key 68. The Cargo is
                        // released as soon as receiveCommand returns, so the receiver must not
                        // keep it.
                        Cargo cargo = Cargo.obtain();
                        cargo.put(68, "正在准备分享...");
                        receiver.receiveCommand(1500, cargo, null);
                        cargo.release();
                    }
                })
                .observeOn(Schedulers.io())//在io线程测量，免得卡住主线程界面相应
                .map(new Func1<View, int[]>() {
                    @Override
                    public int[] call(View view) {
                        //在io线程测量view
                        return ViewUtil.measureViewBeforeAttached(
                                shareView.getContext(),
                                shareView,
                                measureFullHeight);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())//回到主线程开始绘图
                .map(new Func1<int[], Bitmap>() {
                    @Override
                    public Bitmap call(int[] ints) {
                        //绘图
                        return BitmapUtil.retreiveBitmapFromViewBeforeAttatched(shareView, ints[1], ints[0]);
                    }
                })
                .observeOn(Schedulers.io())//切出主线程在io线程压缩bitmap大小
                .map(new Func1<Bitmap, Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap bitmap) {
                        return BitmapUtil.compress(bitmap);
                    }

                })
                .observeOn(AndroidSchedulers.mainThread()
                )//压缩完毕后回到主线程移除正在渲染中的弹窗显示
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // A null result leaves any earlier shareBitmap in place. Command 1501 is
                        // sent in every case, so the prompt opened by 1500 is closed on success
                        // too.
                        if (bitmap != null) {
                            shareBitmap = bitmap;
                        }
                        receiver.receiveCommand(1501, null, null);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the prompt is still closed and any earlier bitmap is kept.
                        receiver.receiveCommand(1501, null, null);
                    }
                }), true);
    }

    @Override
    public boolean handleMessage(ICommandReceiver receiver, StateManager manager, int command, IContainer container,
                                 IContainer secondContainer) {
        // Commands 169 and 170 share the bitmap in memory under actions 199 and 196. Commands 167
        // and 168 share it through a saved file under actions 198 and 197. Each of these four also
        // records a click statistic with index 1 to 4.
        boolean handled = false;
        switch (command) {
            // Only closes the progress prompt by sending 1501.
            case 161:
                receiver.receiveCommand(1501, null, null);
                handled = true;
                break;
            case 169:
                dispatchShare(199, receiver);
                Click.statisticMessage(receiver, "m_recommend", "1");
                handled = true;
                break;
            case 170:
                dispatchShare(196, receiver);
                Click.statisticMessage(receiver, "m_recommend", "2");
                handled = true;
                break;
            case 167:
                shareImageFromFile(198, receiver);
                Click.statisticMessage(receiver, "m_recommend", "3");
                handled = true;
                break;
            case 168:
                shareImageFromFile(197, receiver);
                Click.statisticMessage(receiver, "m_recommend", "4");
                handled = true;
                break;
            case 171:
                manager.goBack(null, null);
                handled = true;
                break;
            default:
                break;
        }

        // The base State is asked only when no case here matched.
        return handled || super.handleMessage(receiver, manager, command, container, secondContainer);
    }

    /**
     * 将分享信息组装成cargo并转发给命令接收者.
     * @param action 分享动作标识
     * @param receiver 命令接收者
     */
    private void dispatchShare(int action, ICommandReceiver receiver) {
        Cargo cargo;
        // IMAGE is narrowed to IMAGE_FROM_BYTE so the bitmap itself goes into the cargo; every
        // other type takes the text/link path. For example, IMAGE with no usable SD card returns
        // without sending anything.
        ShareManager.ShareContentType actualContentType = contentType;
        if (actualContentType == ShareManager.ShareContentType.IMAGE) {
            actualContentType = ShareManager.ShareContentType.IMAGE_FROM_BYTE;
        }
        if (actualContentType == ShareManager.ShareContentType.IMAGE_FROM_BYTE) {
            if (!checkSdcardAvaliable()) return;
            cargo = buildImageBytesCargo(shareUrl, shareText, actualContentType);
            receiver.receiveCommand(action, cargo, null);
            // Released after receiveCommand returns, so receivers must copy whatever they need
            // from it.
            cargo.release();
            return;
        }
        cargo = buildTextOrUrlCargo(shareUrl, shareText);
        receiver.receiveCommand(action, cargo, null);
        cargo.release();
    }

    /**
     * Puts only the content type under key 130. A TEXT share therefore sends no text or link
     * entries.
     */
    private Cargo buildTextShareCargo() {
        Cargo cargo = Cargo.obtain();
        cargo.put(130, contentType);
        return cargo;
    }

    /**
     * 释放分享的图片bitmap.
     */
    private void recycleBitmap() {
        // The guard makes a second call harmless, for example exit followed by pop. Nulling the
        // field lets the next forwardEnter render a fresh bitmap, because it renders only when
        // shareBitmap is null.
        if (shareBitmap != null && !shareBitmap.isRecycled()) {
            shareBitmap.recycle();
            shareBitmap = null;
        }
    }

    @Override
    protected void backEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        // Coming back to this state closes any progress prompt that is still showing.
        receiver.receiveCommand(1501, null, null);
    }

    @Override
    protected void exit(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        // Only the bitmap is freed here, so imagePath can still name a saved file.
        // shareImageFromFile then reuses that path and does not need the bitmap.
        recycleBitmap();
    }

    @Override
    protected void forwardEnter(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContainer) {
        // Only keys present in the container overwrite fields, so missing keys keep their values
        // from an earlier entry unless pop has reset them. The casts expect String under 90, 91,
        // 89 and 147, a Boolean under 96, a ShareContentType under 130 and a View under 95. A null
        // container does nothing at all.
        if (container != null) {
            if (container.contains(90))
                shareUrl = (String) container.get(90);
            if (container.contains(91))
                shareText = (String) container.get(91);

            View viewForPreProcess = null;
            if (container.contains(95))
                viewForPreProcess = (View) container.get(95);

            if (container.contains(96))
                measureFullHeight = (Boolean) container.get(96);

            if (container.contains(130))
                contentType =  (ShareManager.ShareContentType) container.get(130);

            if (container.contains(89))
                shareTitle = (String) container.get(89);

            if (container.contains(147))
                shareDesc = (String) container.get(147);

            // A bitmap is rendered once per session: while one is still held, a new view is
            // ignored.
            if (viewForPreProcess != null && shareBitmap == null) {
                generateShareBitmap(viewForPreProcess);
            }
            // The container goes out with command 193 right away, while the bitmap may still be
            // rendering in the background.
            receiver.receiveCommand(193, container, null);
        }
    }

    @Override
    protected void pop(ICommandReceiver receiver, StateManager manager, State foreState, IContainer container, IContainer otherContianer) {
        // Commands 194 and 1501 are sent before the fields are cleared. measureFullHeight is not
        // reset and keeps the last value it was given.
        receiver.receiveCommand(194, container, null);
        receiver.receiveCommand(1501, null, null);

        recycleBitmap();
        imagePath = "";
        shareText = "";
        shareUrl = "";
        shareTitle = "";
        shareDesc = "";
        contentType = ShareManager.ShareContentType.TEXT;
    }

    private void shareImageFromFile(int action, ICommandReceiver receiver) {
        // IMAGE is narrowed to IMAGE_FROM_FILE. With a cached imagePath the file is shared at
        // once. Otherwise shareBitmap is saved under SHARE_IMAGE_DIR and the share is sent from
        // the callback once a file exists, and its path is cached for later shares.
        ShareManager.ShareContentType actualContentType = contentType;
        if (actualContentType == ShareManager.ShareContentType.IMAGE) {
            actualContentType = ShareManager.ShareContentType.IMAGE_FROM_FILE;
        }

        Cargo cargo;
        if (actualContentType == ShareManager.ShareContentType.IMAGE_FROM_FILE) {
            if (!checkSdcardAvaliable()) return;
            if (!TextUtils.isEmpty(imagePath)) {
                cargo = buildImageFileCargo(shareUrl, shareText, actualContentType);
                receiver.receiveCommand(action, cargo, null);
                cargo.release();
                return;
            } else {
                // Holds the narrowed type for the callback, because the local above is reassigned.
                final ShareManager.ShareContentType capturedType = actualContentType;
                StorageService.getsInstance().saveBitmap(FileUtil.Path.SHARE_IMAGE_DIR, shareBitmap, new SszAction1<File>() {
                    @Override
                    public void call(File file) {
                        // A null file from the save sends nothing and leaves imagePath empty, so
                        // the next attempt saves again.
                        if (file != null) {
                            imagePath = file.getAbsolutePath();
                            Cargo cargo = buildImageFileCargo(shareUrl, shareText, capturedType);
                            receiver.receiveCommand(action, cargo, null);
                            cargo.release();
                        }
                    }
                });
                return;
            }
        }
        // Reached for types other than IMAGE and IMAGE_FROM_FILE, such as IMAGE_FROM_BYTE.
        cargo = buildTextOrUrlCargo(shareUrl, shareText);
        receiver.receiveCommand(action, cargo, null);
        cargo.release();
    }

    /**
     * 通用的设置分享内容的方法
     */
    private Cargo buildShareCargo(String url, String text) {
        // Used for URL shares. Link, text, type and title are always put; the description only
        // when it is non-empty, so receivers find key 147 missing rather than empty.
        Cargo cargo = Cargo.obtain();
        cargo.put(90, url);
        cargo.put(91, text);
        cargo.put(130, contentType);
        cargo.put(89, shareTitle);
        if (!TextUtils.isEmpty(shareDesc))
            cargo.put(147, shareDesc);
        return cargo;
    }

    /**
     *文本/链接分享.
     */
    private Cargo buildTextOrUrlCargo(String url, String text) {
        Cargo cargo = Cargo.obtain();
        // Only TEXT and URL fill the cargo. Any other type, such as IMAGE_FROM_FILE arriving from
        // dispatchShare, yields an empty Cargo.
        if (contentType == ShareManager.ShareContentType.TEXT) {
            cargo.putAll(buildTextShareCargo().getAll());
        } else if (contentType == ShareManager.ShareContentType.URL) {
            cargo.putAll(buildShareCargo(url, text).getAll());
        }

        return cargo;
    }

    /**
     *根据图片文件地址分享
     */
    private Cargo buildImageFileCargo(String url, String text, ShareManager.ShareContentType contentType) {
        // The contentType parameter shadows the field, so the narrowed IMAGE_FROM_FILE is sent
        // instead of the stored IMAGE.
        Cargo cargo = Cargo.obtain();
        cargo.put(90, url);
        cargo.put(91, text);
        cargo.put(93, imagePath);
        cargo.put(130, contentType);
        return cargo;
    }

    /**
     *根据图片bitmap数据分享
     */
    private Cargo buildImageBytesCargo(String url, String text, ShareManager.ShareContentType contentType) {
        // Key 92 holds the bitmap reference itself, which exit or pop may later recycle. The type
        // parameter shadows the field, so IMAGE_FROM_BYTE is sent.
        Cargo cargo = Cargo.obtain();
        cargo.put(90, url);
        cargo.put(91, text);
        cargo.put(92, shareBitmap);
        cargo.put(130, contentType);
        return cargo;
    }
}
