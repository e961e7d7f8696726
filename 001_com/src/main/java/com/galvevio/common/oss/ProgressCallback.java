/*
 * Receives upload progress as a percentage from OSSManager.syncUploadObject.
 */
package com.galvevio.common.oss;

public interface ProgressCallback {
    public void onProgress(float progress);
}
