/*
 * Tracks whether server replies put the user in a queue and drives a retry control to match.
 * setReponseCallBackCode records the latest code in the static responseCode and tells the
 * registered listener when the user enters or leaves the queue. setViewEnable then reads that same
 * code to disable the retry views and run a 30-second countdown, or to re-enable them. The
 * listener must be registered through the singleton before codes arrive, or those notifications
 * are dropped.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.view.View;
import android.widget.TextView;

import com.sybelio.utils.TimerControler;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonServerResponseManager {

    private static final String CODE_WAIT = "999";
    private static final String CODE_SUCCESS = "success";
    private static CommonServerResponseManager instance;
    private static String responseCode;
    private boolean timerRunning = false;

    public static synchronized CommonServerResponseManager getInstance() {
        if (instance == null) {
            instance = new CommonServerResponseManager();
        }

        return instance;
    }

    public synchronized void destoryResponseLinstener() {
        listener = null;
    }

    public synchronized void registerResponseListener(ResponseServerListener listener) {
        this.listener = listener;
    }

    public void setReponseCallBackCode(String code, String data) {
        // Each queue reply notifies again with isInQueue true, using the message and linkUrl read
        // from data; optString returns empty strings for absent keys.
        if (!Utils.isStringEmpty(code) && Utils.isStringEquals(code, CODE_WAIT)) {//处于排队状态
            responseCode = CODE_WAIT;
            if (!Utils.isStringEmpty(data)) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String message = jsonObject.optString("message");
                    String linkUrl = jsonObject.optString("linkUrl");
                    if (this.listener != null) {
                        this.listener.onResponseCallBackInfo(true, message, linkUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (!Utils.isStringEmpty(code) && !Utils.isStringEquals(code, responseCode) && Utils.isStringEquals(code, CODE_SUCCESS)) {//接收状态码
            if (this.listener != null) {
                this.listener.onResponseCallBackInfo(false, "", "");
            }
        }
        // Every code replaces the stored one, including empty codes and codes that match neither
        // branch, and this stored value is what the change test above compares against.
        responseCode = code;
    }

    private TextView retryView;

    public void setViewEnable(final View retryIcon, TextView retryIconText, TextView retryText) {
        // The icon's own label wins when it is visible; otherwise the separate retry text is used,
        // and if neither is visible the view chosen by an earlier call is kept.
        if (retryIconText != null && retryIconText.getVisibility() == View.VISIBLE) {
            retryView = retryIconText;
        } else if (retryText != null && retryText.getVisibility() == View.VISIBLE) {
            retryView = retryText;
        }

        if (retryView == null) {
            return;
        }

        if (CODE_WAIT.equals(responseCode)) {//排队状态
            retryIcon.setEnabled(false);
            retryView.setEnabled(false);
            if (!timerRunning) {
                // 30 * 1000 gives a countdown of 30,000 ms; timerRunning stops a second call
                // during the queue from restarting it.
                TimerControler.getInstance().setDuration(30 * 1000);
                TimerControler.getInstance().setOnChangeDurationLinter(new TimerControler.OnChangeDurationLinter() {
                    @Override
                    public void changeDuration(long millisUntilFinished) {
                        // Whole seconds are shown by truncation, so 12,500 ms reads as 12s, and
                        // the final partial second leaves the previous label in place.
                        long time = millisUntilFinished / 1000;
                        if (time > 0) {
                            retryView.setText("点击重试(" + time + "s)");
                        }
                    }

                    @Override
                    public void stop() {
                        retryView.setText("点击重试");
                        retryIcon.setEnabled(true);
                        retryView.setEnabled(true);
                        timerRunning = false;
                    }

                    @Override
                    public void timeOut() {
                        retryView.setText("点击重试");
                        retryIcon.setEnabled(true);
                        retryView.setEnabled(true);
                        timerRunning = false;
                    }
                });
                TimerControler.getInstance().start();
                timerRunning = true;
            }
        } else {
            TimerControler.releaseInstance();
            retryView.setText("点击重试");
            retryIcon.setEnabled(true);
            retryView.setEnabled(true);
        }
    }

    private ResponseServerListener listener;

    public interface ResponseServerListener {
        void onResponseCallBackInfo(boolean isInQueue, String message, String linkUrl);
    }
}
