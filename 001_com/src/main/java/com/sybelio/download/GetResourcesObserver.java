package com.sybelio.download;

import com.sybelio.statuscode.StatusMessage;

/**
 * Callbacks of a download or upload task, keyed by the resource's url (or id): progress in
 * percent, the finished resource, or the error.
 */
public interface GetResourcesObserver {
    void onProgress(int progress, String url);

    void onResourcesCompleted(String url, CompletedResource completedResource);

    void onResourcesError(String url, StatusMessage statusMessage);
}
