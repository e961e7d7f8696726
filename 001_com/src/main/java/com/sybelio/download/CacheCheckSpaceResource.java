/*
 * Hands out a cached file for a resource id, or starts one background download per id and shares
 * its outcome with every caller asking for that id. The shared sDownloading map pairs each id in
 * flight with its last progress and its set of observers, and it is the lock for all reads and
 * writes. The download task reports back to this singleton, which forwards each event to the
 * observers and drops the entry on completion or error. getInstance must run before the cache
 * lookups because it is what sets sCacheManager.
 */
package com.sybelio.download;

import android.os.AsyncTask;
import android.os.Build;

import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CacheCheckSpaceResource implements GetResourcesObserver
{
    private static final CacheCheckSpaceResource INSTANCE = new CacheCheckSpaceResource();

    /**
     * Null until getInstance runs, and every cache lookup below dereferences it.
     */
    private static CacheManager sCacheManager;

    /**
     * One entry per resource id being downloaded; the id doubles as the URL handed to the task.
     */
    private static Map<String, TaskState> sDownloading = new HashMap<String, TaskState>();

    private CacheCheckSpaceResource()
    {

    }

    /**
     * @param observer 资源下载监听者
     */
    private void downloadResources(final GetResourcesObserver observer, String url)
    {
        // A null observer leaves the set empty, so the download still runs and only fills the
        // cache.
        Set<GetResourcesObserver> observers = new HashSet<GetResourcesObserver>();
        if (null != observer)
        {
            observers.add(observer);
        }
        // Re-entering this lock is allowed because getCacheResource already holds it when it calls
        // here.
        synchronized (sDownloading)
        {
            TaskState taskState = new TaskState();
            taskState.setProgress(0);
            taskState.setObservers(observers);
            sDownloading.put(url, taskState);
        }
        // The task gets this instance as its observer, so its callbacks arrive in onProgress,
        // onResourcesCompleted and onResourcesError below.
        AsyncTask<String, Integer, CompletedResource> task = new DownAndCheckSpaceTask(this);
        // From Honeycomb on, plain execute runs AsyncTasks one at a time, so the thread pool
        // executor is used to let downloads for different ids run side by side.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        else
        {
            task.execute(url);
        }
    }

    public static CacheCheckSpaceResource getInstance()
    {
        sCacheManager = CacheManager.getInstance();
        return INSTANCE;
    }

    /**
     * Detaches the observer from every download in flight without cancelling any; returns true if
     * it was found in at least one.
     */
    public boolean clearResourcesObserver(GetResourcesObserver observer)
    {
        boolean isFind = false;
        synchronized (sDownloading)
        {
            if (null == observer || 0 == sDownloading.size())
            {
                return false;
            }
            for (TaskState task : sDownloading.values())
            {
                Set<GetResourcesObserver> observers = task.getObservers();
                if (observers.contains(observer))
                {
                    observers.remove(observer);
                    isFind = true;
                }
            }
            return isFind;
        }
    }

    /**
     * @description 查找资源的本地缓存，但不会启动文件下载 注意此方法会阻塞当前线程，请谨慎调用
     * @param resouceID 资源的ID
     * @return
     */
    public File getCacheFile(String resouceID)
    {
        File file = sCacheManager.getCacheFile(resouceID);
        if (null != file && file.exists()) { return file; }
        return null;

    }

    /**
     * @description 获取资源，可能会返回资源缓存，也可能会需要下载资源
     * @param observer
     *            资源下载监听者
     * @param resouceID
     *            资源的ID
     */
    public void getCacheResource(final GetResourcesObserver observer, final String resouceID)
    {
        // A cache hit is reported at once on the caller's thread and no entry is created in
        // sDownloading.
        boolean isCacheReady = false;
        File file = sCacheManager.getCacheFile(resouceID);
        if (null != file && file.exists())
        {
            isCacheReady = true;
        }
        if (isCacheReady)
        {
            if (null != observer)
            {
                observer.onResourcesCompleted(resouceID, new CompletedResource(file));
            }
            return;
        }
        synchronized (sDownloading)
        {
            // For example, if "a" is already at progress 40, a second caller for "a" joins that
            // download and immediately gets onProgress(40, "a") instead of starting another one.
            if (null == sDownloading.get(resouceID))
            {
                downloadResources(observer, resouceID);
            }
            else if (null != observer)
            {
                sDownloading.get(resouceID).getObservers().add(observer);
                observer.onProgress(sDownloading.get(resouceID).getProgress(), resouceID);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sybelio.download.GetResourcesObserver#onProgress(int, java.lang
     * .String)
     */
    @Override
    public void onProgress(int progress, String resouceID)
    {
        synchronized (sDownloading)
        {
            if (null != sDownloading.get(resouceID))
            {
                // The progress is stored so that observers who join later start from the current
                // value.
                sDownloading.get(resouceID).setProgress(progress);
                
                for (GetResourcesObserver ob : sDownloading.get(resouceID).getObservers())
                {
                    ob.onProgress(progress, resouceID);
                }
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.sybelio.download.GetResourcesObserver#onResourcesCompleted(
     * java.lang.String, com.sybelio.download.CompletedResource)
     */
    @Override
    public void onResourcesCompleted(String resouceID, CompletedResource resource)
    {
        synchronized (sDownloading)
        {
            if (null != sDownloading.get(resouceID))
            {
                // Observers are called while the lock is held, so a callback that starts a new
                // request for this id waits until the entry is removed.
                for (GetResourcesObserver ob : sDownloading.get(resouceID).getObservers())
                {
                    ob.onResourcesCompleted(resouceID, resource);
                }
                // Removing the entry means the next request for this id checks the cache again
                // and, if the file is absent, downloads it anew.
                sDownloading.remove(resouceID);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.sybelio.download.GetResourcesObserver#onResourcesError(java.lang
     * .String, com.sybelio.statuscode.StatusMessage)
     */
    @Override
    public void onResourcesError(String resouceID, StatusMessage message)
    {
        synchronized (sDownloading)
        {
            if (null != sDownloading.get(resouceID))
            {
                for (GetResourcesObserver ob : sDownloading.get(resouceID).getObservers())
                {
                    // After an error the entry is dropped just as on success, so a retry starts a
                    // fresh download.
                    ob.onResourcesError(resouceID, message);
                }
                sDownloading.remove(resouceID);
            }
        }
    }

}
