/*
 * Joins a live classroom over the shared LiveSocketManager singleton and reports the outcome
 * through the base class's handler. startCourseLoading checks connectivity, drops any old
 * connection, arms a 20-second timeout and validates the login data, then builds a DnsLoading
 * whose onFinished callback runs userConnect. A successful join removes the timeout and posts
 * MSG_LOADING_FINISHED. Failures post MSG_LOADING_ERROR carrying an Exception in obj. Pausing
 * clears the listener and disconnects, resuming calls userReconnect on the existing socket, and
 * ending cancels the DNS lookup and exits the room.
 */
package com.sybelio.library.liveroom.glx.loading;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;

import com.sybelio.library.liveroom.entity.LiveErrorMessage;
import com.sybelio.library.liveroom.entity.LoginCourseData;
import com.sybelio.library.liveroom.glx.config.LiveCourseGlxConfig;
import com.sybelio.library.liveroom.glx.socket.manager.LiveSocketManager;
import com.sybelio.library.liveroom.loading.BaseCourseLoading;
import com.sybelio.library.liveroom.loading.CourseLoadingListener;
import com.sybelio.library.liveroom.loading.DnsLoading;
import com.sybelio.library.liveroom.socket.manager.ILiveJoinRoomCallBack;

import java.util.List;

public class LiveCourseLoading extends BaseCourseLoading {

    /**
     * Stays null until startCourseLoading gets past every check; it is kept only so
     * endCourseLoading can cancel it.
     */
    private DnsLoading dnsLoading;

    public LiveCourseLoading(Activity activity, CourseLoadingListener loadingListener, LoginCourseData loginCourseData) {
        super(activity, loadingListener, loginCourseData);
    }

    /**
     * Runs base teardown first, then cancels the DNS step if one was created, then leaves the room
     * on the singleton socket manager.
     */
    @Override
    public synchronized void endCourseLoading() {
        super.endCourseLoading();
        if (dnsLoading != null) {
            dnsLoading.cancelLoading();
        }
        LiveSocketManager.INSTANCE.exitRoom();
    }

    /**
     * Drops the socket before reporting, so a join still in progress cannot succeed after the
     * error has been sent; the error ("failed to join the live room") is posted after 500 ms.
     */
    @Override
    public void loadingTimeout() {
        LiveSocketManager.INSTANCE.disconnect();
        Message message = handler.obtainMessage();
        message.obj = new Exception("加入直播间失败！");
        message.what = MSG_LOADING_ERROR;
        handler.sendMessageDelayed(message, 500L);
    }

    /**
     * With loadingListener null, userConnect and userReconnect return without connecting, so a DNS
     * callback that arrives while paused does nothing.
     */
    @Override
    public synchronized void pauseCourseLoading() {
        if (loadingListener != null) {
            loadingListener = null;
        }
        LiveSocketManager.INSTANCE.disconnect();
    }

    /**
     * userReconnect only connects if loadingListener is non-null once super.resumeCourseLoading()
     * has run.
     */
    @Override
    public synchronized void resumeCourseLoading() {
        super.resumeCourseLoading();
        userReconnect();
    }

    @Override
    public synchronized void startCourseLoading() {
        super.startCourseLoading();
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Message message = handler.obtainMessage();
            message.obj = new Exception("网络异常加入直播间失败！");
            message.what = MSG_LOADING_ERROR;
            handler.sendMessageDelayed(message, 500L);
            return;
        }
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Unlike the other error paths, the no-network error is sent at once rather than after 500
        // ms.
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            Message message = handler.obtainMessage();
            message.obj = new Exception("网络异常加入直播间失败！");
            message.what = MSG_LOADING_ERROR;
            handler.sendMessage(message);
            return;
        }
        // Any earlier connection is dropped before the 20000 ms timeout is armed, so the timeout
        // covers only this attempt.
        LiveSocketManager.INSTANCE.disconnect();
        handler.sendEmptyMessageDelayed(MSG_TIMOUT,
                20000L);
        if (loginCourseData == null) {
            throw new NullPointerException("liveCourseData == null");
        }

        // A non-null result means the data is invalid; its code and text are joined as "code :
        // msg", e.g. code 3 with "bad token" gives "3 : bad token".
        LiveErrorMessage errorMessage = loginCourseData.validateLiveData();
        if (errorMessage != null) {
            Message message = handler.obtainMessage();
            message.obj = new Exception(errorMessage.errorCode + " : " + errorMessage.errorMsg);
            message.what = MSG_LOADING_ERROR;
            handler.sendMessageDelayed(message, 500L);
            return;
        }
        List<String> hosts = LiveCourseGlxConfig.DNS_CONFIG.DNS_HOST;
        String dnsUserId = LiveCourseGlxConfig.getDnsUserId();
        dnsLoading = new DnsLoading(new DnsLoading.DnsLoadingCallBack() {
            @Override
            public void onFinished() {
                userConnect();
            }
        }, dnsUserId, hosts);
    }

    /**
     * Destroys and re-creates the socket before joining, unlike userReconnect, which reuses the
     * current socket.
     */
    private void userConnect() {
        if (loadingListener == null) {
            return;
        }
        LiveSocketManager.INSTANCE.onDestory();
        LiveSocketManager.INSTANCE.initSocket();
        LiveSocketManager.INSTANCE.userConnect(new ILiveJoinRoomCallBack() {
            @Override
            public void onSuccess() {
                if (handler != null) {
                    handler.removeMessages(MSG_TIMOUT);
                    handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                            500L);
                }
            }

            @Override
            public void onError(LiveErrorMessage errorMessage) {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    // When the callback passes no error message, the error is still posted, with
                    // obj left null.
                    if (errorMessage != null) {
                        message.obj =
                                new Exception(errorMessage.errorCode + " : " + errorMessage.errorMsg);
                    }
                    message.what = MSG_LOADING_ERROR;
                    handler.sendMessageDelayed(message, 500L);
                }
            }
        });
    }

    /**
     * Used on resume; it shares the success and error handling of userConnect but skips onDestory
     * and initSocket.
     */
    private void userReconnect() {
        if (loadingListener == null) {
            return;
        }
        LiveSocketManager.INSTANCE.userConnect(new ILiveJoinRoomCallBack() {
            @Override
            public void onSuccess() {
                if (handler != null) {
                    handler.removeMessages(MSG_TIMOUT);
                    handler.sendEmptyMessageDelayed(MSG_LOADING_FINISHED,
                            500L);
                }
            }

            @Override
            public void onError(LiveErrorMessage errorMessage) {
                if (handler != null) {
                    Message message = handler.obtainMessage();
                    message.obj = new Exception(errorMessage.errorCode + " : " + errorMessage.errorMsg);
                    message.what = MSG_LOADING_ERROR;
                    handler.sendMessageDelayed(message, 500L);
                }
            }
        });
    }
}
