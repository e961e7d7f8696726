/*
 * Shares resource downloads among callers. A request is answered from the file CacheManager
 * already holds for the url; otherwise the caller's observer joins the running download for that
 * url, or a new DownloadTask starts. The singleton observes each task itself, records progress in
 * a per-url TaskState inside sDownloading, and passes every callback on to all observers waiting
 * on that url. Finished or failed urls leave the map, so the next request checks the cache again.
 * getInstance must run before any other method, because it sets the static CacheManager and
 * Handler the others use.
 */
package com.sybelio.download;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CacheResource implements GetResourcesObserver {

    /**
     * In this class the constant serves only as the lock object in getInstance; as a string
     * literal it is one shared object.
     */
    private static final String TEMP_CACHE_SUFFIX = ".17zuoye";

    private static CacheResource INSTANCE = null;

    /**
     * the objects that observe the task
     */
    private static Map<String, TaskState> sDownloading = new HashMap<String, TaskState>();

    private static CacheManager sCacheManager;

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread.
     */
    private static Handler sHandler;

    private CacheResource() {
    }

    /**
     * Detaches the observer from every pending download without stopping any task. Returns true if
     * it was found in at least one, and false for a null observer or when nothing is downloading.
     */
    public boolean clearResourcesObserver(GetResourcesObserver observer) {
        boolean ret = false;
        if (observer == null) {
            return ret;
        }
        if (sDownloading.size() == 0){
            return ret;
        }
        Iterator<TaskState> it = sDownloading.values().iterator();
        while (it.hasNext()) {
            TaskState state = it.next();
            Set<GetResourcesObserver> set = state.getObservers();
            if (set.contains(observer)) {
                set.remove(observer);
                ret = true;
            }

        }
        return ret;
    }

    /**
     * The TaskState is registered under the url before the task starts, so the task's first
     * callbacks find it. With a null observer the set starts empty, and the download still runs
     * for later joiners. The task reports to this singleton, not to the caller.
     */
    private void downloadResources(GetResourcesObserver observer,
                                   final String url, ILimitDownloadSpeedInterface limitDownloadSpeedInterface) {
        // add the observer that downloads the resource

        Set<GetResourcesObserver> set = new HashSet<GetResourcesObserver>();
        if (observer != null) {
            set.add(observer);
        }
        synchronized (sDownloading) {
            TaskState state = new TaskState();
            state.setProgress(0);
            state.setObservers(set);
            sDownloading.put(url, state);
        }

        DownloadTask downTask = new DownloadTask(this, limitDownloadSpeedInterface);
        // From Honeycomb on, plain execute() runs AsyncTasks one after another, so the thread pool
        // executor lets downloads of different urls run in parallel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } else {
            downTask.execute(url);
        }
    }

    public static CacheResource getInstance() {
        // Creation and static setup happen together under the lock, so two first callers cannot
        // build two instances or two handlers.
        synchronized (TEMP_CACHE_SUFFIX) {
            if (INSTANCE == null) {
                INSTANCE = new CacheResource();
                sCacheManager = CacheManager.getInstance();
                sHandler = new Handler(Looper.getMainLooper());
            }
            return INSTANCE;
        }
    }

    /**
     * @param url
     *            the resource url
     * @return the cached file, or null if it does not exist
     */
    public File getCacheFile(String url) {
        File fs = sCacheManager.getCacheFile(url);
        if (fs != null && fs.exists()) {
            return fs;
        }
        return null;
    }

    /**
     * @param observer
     *            receives the result
     * @param url
     *            the resource url which is expected to download
     */
    public void getCacheResource(GetResourcesObserver observer, String url) {
        getCacheResource(observer, null, url);
    }

    /**
     * @param observer
     *            receives the result; a cached file is delivered on the ui
     *            thread
     * @param limitDownloadSpeedInterface
     *            passed to the download task
     * @param url
     *            the resource url which is expected to download
     */
    public void getCacheResource(GetResourcesObserver observer, ILimitDownloadSpeedInterface limitDownloadSpeedInterface, final String url) {
        // A cached hit is posted to the main thread even when called from there, so
        // onResourcesCompleted runs after this method returns.
        final File fsCache = sCacheManager.getCacheFile(url);
        if (fsCache != null && fsCache.exists() && observer != null) {
            sHandler.post(new Runnable() {
                @Override
                public void run() {
                    observer.onResourcesCompleted(url, new CompletedResource(
                            fsCache));
                }
            });
        } else {
            // Check and insert happen under one lock, so two requests for the same url start a
            // single download. A late joiner is told the last recorded percent at once, on the
            // calling thread; for example, 40 if the task last reported 40.
            synchronized (sDownloading) {
                if (sDownloading.get(url) != null) {
                    if (observer != null) {
                        sDownloading.get(url).getObservers().add(observer);
                        observer.onProgress(sDownloading.get(url).getProgress(),
                                url);
                    }
                } else {
                    downloadResources(observer, url, limitDownloadSpeedInterface);
                }
            }
        }
        return;
    }



    /**
     * @param observer
     *            receives the result; a cached file is delivered on the
     *            calling thread
     * @param url
     *            the resource url which is expected to download
     */
    public void getCacheResourceSync(GetResourcesObserver observer, String url) {
        // Works like getCacheResource, except a cached hit is delivered directly on the calling
        // thread and a new download gets no speed limiter.
        final File fsCache = sCacheManager.getCacheFile(url);
        if (fsCache != null && fsCache.exists() && observer != null) {
            observer.onResourcesCompleted(url, new CompletedResource(fsCache));
        } else {
            synchronized (sDownloading) {
                if (sDownloading.get(url) != null) {
                    if (observer != null) {
                        sDownloading.get(url).getObservers().add(observer);
                        observer.onProgress(sDownloading.get(url).getProgress(),
                                url);
                    }
                } else {
                    downloadResources(observer, url, null);
                }
            }
        }
        return;
    }

    public boolean isResourceHasDownload(String url) {
        final File fsCache = sCacheManager.getCacheFile(url);
        return fsCache != null && fsCache.exists();
    }

    @Override
    public void onProgress(int mPercent, String mUrl) {
        // The percent is stored before it is passed on, so observers that join later receive it.
        // Iterating a copy lets an observer call clearResourcesObserver or request again from
        // inside its callback without disturbing the loop.
        synchronized (sDownloading) {
            if(sDownloading.get(mUrl) != null){
                sDownloading.get(mUrl).setProgress(mPercent);
                for (GetResourcesObserver observer : new HashSet<GetResourcesObserver>(
                        sDownloading.get(mUrl).getObservers())) {
                    observer.onProgress(mPercent, mUrl);
                }
            }
        }
    }

    @Override
    public void onResourcesCompleted(String mUrl, CompletedResource fp) {
        synchronized (sDownloading) {
            if (sDownloading.get(mUrl) != null) {
                for (GetResourcesObserver observer : new HashSet<GetResourcesObserver>(
                        sDownloading.get(mUrl).getObservers())) {
                    observer.onResourcesCompleted(mUrl, fp);
                }
                sDownloading.remove(mUrl);
            }
        }
    }

    @Override
    public void onResourcesError(String mUrl, StatusMessage msg) {
        synchronized (sDownloading) {
            if (sDownloading.get(mUrl) != null) {
                TaskState state = sDownloading.get(mUrl);
                // The entry is removed before observers hear of the failure. An observer that
                // requests the url again from its callback therefore starts a fresh download
                // instead of joining the failed one.
                sDownloading.remove(mUrl);
                for (GetResourcesObserver observer : state.getObservers()) {
                    observer.onResourcesError(mUrl, msg);
                }
            }
        }
    }

}
