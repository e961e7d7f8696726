/*
 * A Fresco controller listener that times one image load and reports the outcome through
 * UploadInfoListener. Before submission the caller sets picUrl, hasCache and start. onSubmit
 * stamps the start time only when started and not cached. onFinalImageSet reports status 1, and
 * onFailure reports status 0 with the error text. Both pass the elapsed milliseconds as a string
 * and then call reset.
 */
package com.galvevio.student.main.component;

import android.graphics.drawable.Animatable;
import android.text.TextUtils;

import com.facebook.drawee.controller.BaseControllerListener;

public class SszBaseControllerListener<INFO> extends BaseControllerListener<INFO> {

    private String picUrl;//用于上传的URL
    private UploadInfoListener uploadListener;
    private boolean started = false;
    private boolean hasCache = false;
    private long submitTime = 0L;

    public interface UploadInfoListener{
        void uploadInfo(String fileName, int bizType, int status, String errorMsg, String duration);
    }

    public SszBaseControllerListener(UploadInfoListener listener){
        uploadListener = listener;
    }

    /**
     * Also drops the listener, and no setter restores it, so an instance reports at most once.
     */
    private void reset(){
        started = false;
        hasCache = true;
        submitTime = 0L;
        uploadListener = null;
        picUrl = null;
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
        // A cached load never sets submitTime, so it fails this check and sends nothing.
        if (started && submitTime != 0L && uploadListener != null && !TextUtils.isEmpty(picUrl)) {
            if (throwable != null)
                uploadListener.uploadInfo(picUrl, 1, 0, throwable.toString(), System.currentTimeMillis() - submitTime + "");
            else
                uploadListener.uploadInfo(picUrl, 1, 0, "", System.currentTimeMillis() - submitTime + "");
        }
        reset();
    }

    @Override
    public void onFinalImageSet(String id, INFO imageInfo, Animatable animatable) {
        super.onFinalImageSet(id, imageInfo, animatable);
        if (started && submitTime != 0L && uploadListener != null && !TextUtils.isEmpty(picUrl)) {
            // Status 1 marks success. Example: submitted at 1000ms and set at 1250ms gives a
            // duration of "250".
            uploadListener.uploadInfo(picUrl, 1, 1, "", System.currentTimeMillis() - submitTime + "");
        }
        reset();
    }

    @Override
    public void onRelease(String id) {
        super.onRelease(id);
    }

    @Override
    public void onSubmit(String id, Object callerContext) {
        super.onSubmit(id, callerContext);
        // Both conditions have to be set by the caller before Fresco submits the request, or no
        // time is recorded.
        if (started && !hasCache) {
            submitTime = System.currentTimeMillis();
        }
    }

    public void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setStart(boolean start) {
        this.started = start;
    }
}
