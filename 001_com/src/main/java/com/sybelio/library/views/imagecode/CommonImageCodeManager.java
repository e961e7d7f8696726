/*
 * Builds captcha image URLs for an AutoDownloadImgView and keeps the token of the most recent
 * image for later verification. setAutoDownloadImgView must be called before refreshImageCode,
 * because the refresh uses the stored view. Each refresh makes a new token, forwards download
 * results to the status listener, and clicking the image triggers another refresh.
 */
package com.sybelio.library.views.imagecode;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.library.views.AutoDownloadImgView;
import com.sybelio.statuscode.StatusMessage;

import java.util.UUID;

public class CommonImageCodeManager {
    /**
     * Sent as the module query value and can be changed with setModule.
     */
    private String module = "login";
    /**
     * Empty until the first createImageUrl call, and replaced on every later call.
     */
    private String token = "";
    public static final String KEY_TIME = "t";
    public static final String KEY_MODULE = "module";
    public static final String KEY_TOKEN = "token";
    public AutoDownloadImgView imgView;
    public OnDownImageCodeStatusListener statusListener;
    public OnClickImageCodeListener clickListener;

    public interface OnDownImageCodeStatusListener {
        public void onDownImageStatus(boolean down, String message);
    }

    public interface OnClickImageCodeListener {
        public void OnClickImageCodeListener(String str);
    }

    /**
     * Returns 32 hex characters from a random UUID with the dashes removed, followed by the
     * current millisecond time as decimal digits.
     */
    private String generateToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        String time = System.currentTimeMillis() + "";
        return token + time;
    }

    public String createImageUrl() {
        // Creating a URL replaces the stored token, so getToken always matches the last URL built.
        token = generateToken();
        // The t parameter changes with each call, so repeated requests for the same module get
        // different URLs.
        return "" + BaseAppInfoConfig.getHost() + "/captcha?"
                + KEY_MODULE + "=" + module
                + "&" + KEY_TOKEN + "=" + token
                + "&" + KEY_TIME + "=" + System.currentTimeMillis();
    }

    public String getModule() {
        return module;
    }

    public String getToken() {
        return token;
    }

    public void refreshImageCode() {
        String imgUrl = createImageUrl();
        // The download listener is replaced on each refresh, and a null status is reported as an
        // empty message.
        imgView.setOnDownStatusListener(new AutoDownloadImgView.OnDownStatusListener() {
            @Override
            public void OnDownStatusListener(boolean down, String imgUrl, StatusMessage status) {
                if (null != statusListener) {
                    String message = "";
                    if (status != null) {
                        message = status.getStatusMessage();
                    }
                    statusListener.onDownImageStatus(down, message);
                }
            }
        });
        imgView.setUrl(imgUrl);

    }

    public void setAutoDownloadImgView(AutoDownloadImgView autoDownloadImgView, OnDownImageCodeStatusListener statusListener
    ) {
        // Registers no click listener, although image clicks still refresh.
        setAutoDownloadImgView(autoDownloadImgView, statusListener, null);
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setAutoDownloadImgView(AutoDownloadImgView autoDownloadImgView, OnDownImageCodeStatusListener statusListener,
                                       OnClickImageCodeListener clickListener) {
        this.imgView = autoDownloadImgView;
        this.statusListener = statusListener;
        this.clickListener = clickListener;

        // An image click first notifies the click listener with an empty string and then loads a
        // new image and token.
        autoDownloadImgView.setOnClickListener(new View.OnClickListener(){

            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                OnClickImageCodeListener clickListener = CommonImageCodeManager.this.clickListener;
                if (null != clickListener) {
                    clickListener.OnClickImageCodeListener("");
                }
                refreshImageCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
