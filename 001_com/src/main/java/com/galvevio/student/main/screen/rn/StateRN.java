/*
 * Runs a screen state that hosts a React Native page and turns the commands that page raises into
 * native actions. Init stores the tag from the incoming container and forwards 5100, show forwards
 * 5101, and refresh or command 177 start an image upload. handleCommand dispatches on the command
 * code: it enters web, lesson, chapter, image-viewer or new RN states through the StateManager,
 * starts Alipay or WeChat payment, and reports payment outcomes both to statistics and to the RN
 * side as StudentRNManager events. Uploads run on an IO thread through RxJava and report back on
 * the main thread through the receiver and a pic_upload_status event.
 */
package com.galvevio.student.main.screen.rn;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.galvevio.base.controler.ICommandReceiver;
import com.galvevio.base.controler.State;
import com.galvevio.base.controler.StateManager;
import com.galvevio.base.model.Cargo;
import com.galvevio.base.model.IContainer;
import com.galvevio.common.gson.CustomGson;
import com.galvevio.common.oss.OSSManager;
import com.galvevio.common.rn.RNUtil;
import com.galvevio.pay.PayManager;
import com.galvevio.pay.WechatPayParameter;
import com.galvevio.student.learn.chapter.StateChapterDetail;
import com.galvevio.student.learn.lesson.StateLessonDetail;
import com.galvevio.student.main.rn.StudentRNManager;
import com.galvevio.student.main.state.DefaultState;
import com.galvevio.student.main.state.StateCommonWeb;
import com.galvevio.student.main.state.StateImageViewer;
import com.galvevio.student.manager.PersonManager;
import com.galvevio.student.service.net.bean.AliPaymentResultBean;
import com.galvevio.student.service.net.bean.WeChatPaymentResultBean;
import com.galvevio.student.service.statistics.SszStatisticsManager;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.exceptions.Exceptions;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Commands not matched in handleCommand fall through to DefaultState's handling.
 */
public class StateRN extends DefaultState {
    /**
     * Instances come from create(), which command 4800 also uses to enter another RN state.
     */
    protected StateRN() {}

    /**
     * Read from key 226 of the init container in onInit and returned by getTag; null until onInit
     * has run.
     */
    private String tag;

    public static State create() {
        return new StateRN();
    }

    @Override
    protected void onShow(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
        iCommandReceiver.receiveCommand(5101, iContainer, iContainer1);
    }

    @Override
    protected void onHide(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
    }

    @Override
    protected void onInit(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
        // Captured before 5100 is forwarded, so getTag already returns it while that command is
        // handled.
        tag = iContainer.getValue(226);
        iCommandReceiver.receiveCommand(5100, iContainer, iContainer1);
    }

    @Override
    protected void onRefresh(ICommandReceiver iCommandReceiver, StateManager stateManager, State state, IContainer iContainer, IContainer iContainer1) {
        // The null check lets refreshes without data pass. Only a container holding key 124 starts
        // an upload of the file path stored there.
        if (iContainer != null && iContainer.containsKey(124)) {
            String path = iContainer.getValue(124);
            uploadImage(path);
        }
    }

    @Override
    public boolean handleCommand(ICommandReceiver iCommandReceiver, StateManager stateManager, int command, IContainer in, IContainer out) {
        // Set by each matched case; when it stays false, the return hands the command to
        // DefaultState.
        boolean handle = false;
        switch (command) {
            case -1400: {
                // -1400 is re-sent to the receiver as -2000 with the same containers.
                iCommandReceiver.receiveCommand(-2000, in, out);
                handle = true;
            }
            break;
            case 177: {
                // Same upload as onRefresh, but the path arrives under key 85 instead of 124.
                String path = in.getValue(85);
                uploadImage(path);
                handle = true;
            }
            break;
            case 4800: {
                // The new StateRN gets the caller's containers, so its onInit reads its own tag
                // from in.
                stateManager.enterState(create(), in, out);
                handle = true;
            }
            break;
            case 4801: {
                String rnUrl;
                rnUrl = in.getValue(11);
                Cargo cargo;
                // Cargo is pooled: it is obtained, filled, passed to enterState and released only
                // after enterState returns, so its contents are valid while the new state is
                // entered.
                cargo = Cargo.obtain();
                cargo.put(11, rnUrl);
                stateManager.enterState(StateCommonWeb.newInstance(), cargo, null);
                cargo.release();
                handle = true;
            }
            break;
            case 4802: {
                ReadableMap data;
                // The RN payload is under key 222 and the entry name under 225. An unknown entry
                // does nothing but is still marked handled below.
                data = in.getValue(222);
                String entry;
                entry = in.getValue(225);
                if ("native_play_video".equals(entry)) {
                    String videoUrl;
                    videoUrl = data.getString("url");
                    // A missing or empty URL skips playback without any message to the user.
                    if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                        Cargo cargo;
                        cargo = Cargo.obtain();
                        cargo.put(230, videoUrl);
                        receiver.receiveCommand(238, cargo, null);
                        cargo.release();
                    }
                }
                else if ("student_lesson_detail".equals(entry)) {
                    String chapterId;
                    chapterId = RNUtil.getStringValue(data, "chapter_id");
                    String lessonId;
                    lessonId = RNUtil.getStringValue(data, "lesson_id");
                    String lessonName;
                    lessonName = RNUtil.getStringValue(data, "lesson_title");
                    int order;
                    order = data.getInt("lesson_order");
                    int level;
                    level = data.getInt("level");
                    // Both ids are required. Title, level and order are passed as read, with level
                    // and order boxed as Integer.
                    if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(lessonId)) {
                        Cargo cargo;
                        cargo = Cargo.obtain();
                        cargo.put(126, chapterId);
                        cargo.put(217, lessonId);
                        cargo.put(144, lessonName);
                        cargo.put(214, Integer.valueOf(level));
                        cargo.put(218, Integer.valueOf(order));
                        stateManager.enterState(StateLessonDetail.create(), cargo, null);
                        cargo.release();
                    }
                }
                else if ("image_viewer".equals(entry)) {
                    ReadableArray urls;
                    urls = data.getArray("url");
                    List<String> list;
                    list = new ArrayList<>();
                    // Null slots are skipped, so [a, null, b] becomes [a, b]. If every slot is
                    // null, the list stays empty and the viewer is not opened.
                    for (int i = 0; i < urls.size(); i++) {
                        if (!urls.isNull(i)) {
                            list.add(urls.getString(i));
                        }
                    }
                    if (!list.isEmpty()) {
                        Cargo cargo;
                        cargo = Cargo.obtain();
                        cargo.put(-12, list);
                        stateManager.enterState(StateImageViewer.create(), cargo, null);
                        cargo.release();
                    }
                }
                else if ("student_chapter_detail".equals(entry)) {
                    String chapterId;
                    chapterId = RNUtil.getStringValue(data, "chapter_id");
                    String title;
                    title = RNUtil.getStringValue(data, "title");
                    String bg;
                    bg = RNUtil.getStringValue(data, "bg_color");
                    // Adds a missing '#', turning "ff0000" into "#ff0000". A value that already
                    // contains '#' anywhere is left as it is.
                    if (!bg.contains("#")) {
                        bg = "#" + bg;
                    }
                    if (!TextUtils.isEmpty(chapterId)) {
                        Cargo cargo;
                        cargo = Cargo.obtain();
                        cargo.put(25, title);
                        cargo.put(126, chapterId);
                        // Chapters opened from RN always get level 0.
                        cargo.put(214, Integer.valueOf(0));
                        cargo.put(239, bg);
                        stateManager.enterState(StateChapterDetail.create(), cargo, null);
                        cargo.release();
                    }
                }
                handle = true;
            }
            break;
            case 4803: {
                // 4803 and 4804 forward to 1500 and 1501, the same pair uploadImage sends when an
                // upload starts and ends; 1500 carries the caller's container.
                receiver.receiveCommand(1500, in, null);
                handle = true;
            }
            break;
            case 4804: {
                receiver.receiveCommand(1501, null, null);
                handle = true;
            }
            break;
            case 4805: {
                String payWay;
                payWay = in.getValue(229);
                ReadableMap data;
                data = in.getValue(222);
                // Only the pay_payment action is acted on. Any other value under key 229 is still
                // marked handled and shows no message.
                if ("pay_payment".equals(payWay)) {
                    if (data != null) {
                        String channel;
                        channel = data.getString("pay_way");
                        if ("alipay_app".equals(channel)) {
                            String payment;
                            payment = data.getString("payment");
                            AliPaymentResultBean.AliDataBean aliDataBean;
                            // The payment field is a JSON string that CustomGson parses into the
                            // channel's bean. A null result shows an error message instead of
                            // paying.
                            aliDataBean = CustomGson.getInstance().fromJson(payment, AliPaymentResultBean.AliDataBean.class);
                            if (aliDataBean != null) {
                                Cargo cargo;
                                cargo = Cargo.obtain();
                                // Alipay goes through command 237 with the third-party response
                                // under 228 and the payment id, turned into a string, under 208.
                                cargo.put(228, aliDataBean.getThirdpartyResponse());
                                cargo.put(208, aliDataBean.getPaymentId() + "");
                                receiver.receiveCommand(237, cargo, null);
                                cargo.release();
                            }
                            else sendString("获取订单参数失败");
                        }
                        else if ("wxpay_app".equals(channel)) {
                            String payment;
                            payment = data.getString("payment");
                            WeChatPaymentResultBean.WeChatDataBean weChatDataBean;
                            weChatDataBean = CustomGson.getInstance().fromJson(payment, WeChatPaymentResultBean.WeChatDataBean.class);
                            if (weChatDataBean != null && weChatDataBean
                                    .getWechatPayParameter() != null) {
                                WechatPayParameter parameter;
                                parameter = weChatDataBean.getWechatPayParameter();
                                parameter.setAppId(weChatDataBean.getPaymentId() + "");
                                boolean isSucceed;
                                isSucceed = PayManager.getInstance().payWechat(parameter);
                                // When payWechat returns false, a message is shown and
                                // SSZPayFailNotification is emitted, the same event command 4807
                                // sends.
                                if (!isSucceed) {
                                    sendString("请检查是否安装微信");
                                    StudentRNManager.getInstance()
                                            .emitEvent("SSZPayFailNotification", null);
                                }
                            }
                            else sendString("获取订单参数失败");
                        }
                        else sendString("暂不支持这种支付方式");
                    }
                    else sendString("获取参数失败");
                }
                handle = true;
            }
            break;
            case 4806: {
                // 4806, 4807 and 4808 share one shape. Each emits a success, fail or cancel event
                // to RN, reads course, payment, product and pay-way values from keys 34, 208, 232
                // and 231, reports status "0", "1" or "2", and shows a message.
                StudentRNManager.getInstance().emitEvent("SSZPaySucNotification", null);
                String course_id;
                course_id = in.getValue(34);
                String paymentId;
                paymentId = in.getValue(208);
                String productId;
                productId = in.getValue(232);
                String payWay;
                payWay = in.getValue(231);
                SszStatisticsManager.getsInstance().reportPayResult(course_id, "0", productId, payWay, paymentId);
                sendString("支付成功");
                handle = true;
            }
            break;
            case 4807: {
                StudentRNManager.getInstance().emitEvent("SSZPayFailNotification", null);
                String course_id;
                course_id = in.getValue(34);
                String paymentId;
                paymentId = in.getValue(208);
                String productId;
                productId = in.getValue(232);
                String payWay;
                payWay = in.getValue(231);
                SszStatisticsManager.getsInstance().reportPayResult(course_id, "1", productId, payWay, paymentId);
                sendString("支付失败");
                handle = true;
            }
            break;
            case 4808: {
                StudentRNManager.getInstance().emitEvent("SSZPayCancelNotification", null);
                String course_id;
                course_id = in.getValue(34);
                String paymentId;
                paymentId = in.getValue(208);
                String productId;
                productId = in.getValue(232);
                String payWay;
                payWay = in.getValue(231);
                SszStatisticsManager.getsInstance().reportPayResult(course_id, "2", productId, payWay, paymentId);
                sendString("支付取消");
                handle = true;
            }
            break;
            case 4809: {
                // left unhandled so the default handling still runs
                if (in != null && in.containsKey(-11)) {
                    // Resends the command code stored under -11 through the StateManager, with no
                    // containers.
                    stateManager.sendCommand(in.getValue(-11), null, null);
                }
            }
            break;
        }
        // Short-circuits, so super.handleCommand runs only for commands left unhandled above,
        // including 4809 and any code not listed.
        return handle || super.handleCommand(iCommandReceiver, stateManager, command, in, out);
    }

    public String getTag() {
        return tag;
    }

    private String buildAnswerPath() {
        // Builds the remote object name as Android/answer/<userId>_<millis>; for example, user 42
        // at 1000 ms gives Android/answer/42_1000. It is built once per upload and reused as
        // oss_id in the success event.
        return "Android/answer/" + PersonManager.getInstance().getUserId() + "_" + System.currentTimeMillis();
    }

    /**
     * Set true in onStart and false again in onCompleted or onError.
     */
    private boolean uploading = false;

    private void uploadImage(final String filePath) {
        final String answerPath = buildAnswerPath();

        // The chain emits a single value. An empty filePath is dropped by the filter, so no upload
        // and no onNext happen. onStart has already shown the indicator through 1500, and
        // onCompleted still closes it through 1501.
        Observable.just(uploading).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return !uploading;
            }
        }).filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return !TextUtils.isEmpty(filePath);
            }
        }).map(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean b) {
                boolean result = false;
                try {
                    // Runs on Schedulers.io() because of subscribeOn, so the blocking upload stays
                    // off the main thread; the current time in milliseconds is passed as the first
                    // argument.
                    result = OSSManager.getInstance()
                            .uploadFile(System.currentTimeMillis() + "", answerPath, filePath, null);
                } catch (Exception e) {
                    // Exceptions.propagate rethrows as an unchecked exception, so a throwing
                    // upload ends in onError, not in onNext with false.
                    Exceptions.propagate(e);
                }
                return result;
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs on the subscribing thread before any emission. It shows the
                // progress indicator through 1500 with its text under key 68.
                uploading = true;
                Cargo cargo = Cargo.obtain();
                cargo.put(68, "图片上传中...");
                receiver.receiveCommand(1500, cargo, null);
                cargo.release();
            }

            @Override
            public void onCompleted() {
                uploading = false;
                receiver.receiveCommand(1501, null, null);
            }

            @Override
            public void onError(Throwable throwable) {
                // On error the indicator closes, but no pic_upload_status event and no message are
                // sent.
                uploading = false;
                receiver.receiveCommand(1501, null, null);
            }

            @Override
            public void onNext(Boolean result) {
                // On success, oss_id (the answerPath) and the local path are emitted with status
                // 1. On failure, a message is emitted with status 2. Both go out as
                // pic_upload_status, followed by a matching message to the user.
                if (result) {
                    WritableMap writableMap = Arguments.createMap();
                    writableMap.putString("oss_id", answerPath);
                    writableMap.putString("path", filePath);
                    writableMap.putInt("status", 1);
                    StudentRNManager.getInstance().emitEvent("pic_upload_status", writableMap);
                }
                else {
                    WritableMap errWm = Arguments.createMap();
                    errWm.putString("msg", "上传失败");
                    errWm.putInt("status", 2);
                    StudentRNManager.getInstance().emitEvent("pic_upload_status", errWm);
                }
                sendString(result ? "上传成功" : "上传失败");
            }
        });
    }
}
