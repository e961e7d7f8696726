package com.sybelio.download;

import android.os.AsyncTask;
import android.os.Build;

import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Gives callers an unpacked resource directory for an id, downloading and unzipping it in the
 * background when no such directory is cached. Requests for an id already in progress join the
 * running task instead of starting another. The static sDownloading map is the lock for all access
 * and holds each id's last progress and observer set. DownloadAndUnzipTask reports to this
 * singleton, which relays each event to the observers and removes the entry once the task
 * completes or fails. getInstance has to be called first, since it is what sets sCacheManager.
 */
public class CacheDownAndUnzipResource implements GetResourcesObserver
{
    private static final CacheDownAndUnzipResource INSTANCE = new CacheDownAndUnzipResource();

    private static CacheManager sCacheManager;

    private static Map<String, TaskState> sDownloading = new HashMap<String, TaskState>();

    private CacheDownAndUnzipResource()
    {

    }

    /**
     * @description 下载资源，并且串行添加观察者
     * @param observer
     *            资源下载监听者
     */
    private void downloadResources(final GetResourcesObserver observer, String url)
    {
        Set<GetResourcesObserver> observers = new HashSet<GetResourcesObserver>();
        // The observer is added with no null check and is later called directly, so callers must
        // pass a non-null observer.
        observers.add(observer);
        synchronized (sDownloading)
        {
            TaskState taskState = new TaskState();
            taskState.setProgress(0);
            taskState.setObservers(observers);
            sDownloading.put(url, taskState);
        }
        // The task reports back to this instance, which relays to the observers stored above.
        AsyncTask<String, Integer, CompletedResource> task = new DownloadAndUnzipTask(this);
        // Parallel execution from Honeycomb on, because plain execute there would queue all
        // downloads on one thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
        else
        {
            task.execute(url);
        }
    }

    public static CacheDownAndUnzipResource getInstance()
    {
        sCacheManager = CacheManager.getInstance();
        return INSTANCE;
    }

    /**
     * Stops notifications to the observer for every running task but leaves the tasks running;
     * returns true if any task held it.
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
        }
        return isFind;
    }

    /**
     * @description 查找资源的本地缓存，但不会启动文件下载 注意此方法会阻塞当前线程，请谨慎调用
     * @param resouceID
     *            资源的ID
     * @return 缓存文件存在时返回的文件对象，否则为null
     */
    public File getCacheFile(String resouceID)
    {
        // Returns whatever exists at the cache path, file or directory, whereas getCacheResource
        // accepts only a directory.
        File file = sCacheManager.getCacheFile(resouceID);
        if (null != file && file.exists()) { return file; }
        return null;

    }

    /**
     * <p>
     * @category Description: 下载并解压资源监听
     * @param observer  监听
     * @param resouceID 需要下载的资源地址
     */
    public void getCacheResource(final GetResourcesObserver observer, final String resouceID)
    {
        boolean isCacheReady = false;
        File file = sCacheManager.getCacheFile(resouceID);
        if (null != file && file.exists())
        {
            // Only a directory counts as ready; a plain file at the cache path does not, so the
            // download and unzip run again.
            if (file.isDirectory())
            {
                isCacheReady = true;
            }
        }
        if (isCacheReady)
        {
            observer.onResourcesCompleted(resouceID, new CompletedResource(file));
            return;
        }
        synchronized (sDownloading)
        {
            // The first request for an id starts the task; later ones join it and are told the
            // current progress straight away.
            if (null == sDownloading.get(resouceID))
            {
                downloadResources(observer, resouceID);
            }
            else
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
                // Stored so that late joiners receive it immediately from getCacheResource.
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
                // Observers are called under the lock; anything they request for the same id waits
                // until the entry is gone.
                for (GetResourcesObserver ob : sDownloading.get(resouceID).getObservers())
                {
                    ob.onResourcesCompleted(resouceID, resource);
                }
                // After removal a new request for this id checks for the directory again.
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
                    ob.onResourcesError(resouceID, message);
                }
                // Errors clear the entry as well, so the next request retries from scratch.
                sDownloading.remove(resouceID);
            }
        }
    }

}
