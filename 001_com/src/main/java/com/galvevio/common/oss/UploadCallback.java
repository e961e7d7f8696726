/*
 * Reports an upload's failure, progress, success or cancellation, each event carrying a state
 * code.
 */
package com.galvevio.common.oss;

public interface UploadCallback {
    public void onFailure(int state, String uuid);
    public void onProgress(float progress);
    public void onSuccess(int state);
    public void onCancel(int state);
}
