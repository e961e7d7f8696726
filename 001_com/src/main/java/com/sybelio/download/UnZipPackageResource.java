/*
 * Unzips a package into a chosen directory, sharing one UnZipPackageTask among all observers of
 * the same url through sUnPacking. An http url is resolved to its cached file through
 * CacheManager, while any other url is used directly as a local file path. The task's callbacks
 * return to this singleton, which passes them to every waiting observer and then drops the url's
 * entry.
 */
package com.sybelio.download;

import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @Description 解压依赖包，zip包，接口类，是单例类型
 *
 */
public class UnZipPackageResource implements GetResourcesObserver {

    /**
     * the objects that observe the task
     */
    private static Map<String, TaskState> sUnPacking = new HashMap<String, TaskState>();

    private static CacheManager sCacheManager;

    private static final UnZipPackageResource INSTANCE = new UnZipPackageResource();

    private UnZipPackageResource() {

    }

    /**
     * Refreshes sCacheManager on each call; getCacheFile and getCacheResource rely on it.
     */
    public static UnZipPackageResource getInstance() {
        sCacheManager = CacheManager.getInstance();
        return INSTANCE;
    }

    private void unPackResources(GetResourcesObserver observer,
                                 final String url, String filePath, String unzipDir) {
        // add the observer that unpacks the resource
        Set<GetResourcesObserver> set = new HashSet<GetResourcesObserver>();
        set.add(observer);
        synchronized (sUnPacking) {
            TaskState state = new TaskState();
            state.setProgress(0);
            state.setObservers(set);
            sUnPacking.put(url, state);
        }
        // The destination is handed to the task before execute(), and the task reports back to
        // this singleton.
        UnZipPackageTask unZipPackageTask = new UnZipPackageTask(this);
        unZipPackageTask.setUnzipDir(unzipDir);
        unZipPackageTask.execute(url, filePath);
    }

    /**
     * @param url 文件url
     */
    public File getCacheFile(String url) {
        File fs = sCacheManager.getCacheFile(url);
        if (fs != null && fs.exists()) {
            return fs;
        }
        return null;
    }

    /**
     * @param observer     接收解压结果
     * @param url          文件url，非 http 开头时作为本地文件路径
     * @param destUnzipDir 解压目录，交给 UnZipPackageTask
     */
    public void getCacheResource(GetResourcesObserver observer, String url, String destUnzipDir) {
        // An empty url returns without calling the observer at all.
        if (Utils.isStringEmpty(url)) {
            return;
        }
        String saveFile = "";
        File fsCache = null;
        // Only http urls consult the cache. A cached directory completes at once on the calling
        // thread, and a url with no cached file fails with 3004.
        if (url.startsWith("http")) {
            fsCache = sCacheManager.getCacheFile(url);
            if (fsCache != null && fsCache.exists()) {
                if (fsCache.isDirectory()) {
                    observer.onResourcesCompleted(url, new CompletedResource(
                            fsCache));
                    return;
                } else {
                    saveFile = fsCache.getAbsolutePath();
                }
            } else {
                observer.onResourcesError(url,
                        new StatusMessage(3004));
                return;
            }
        } else {
            // A non-http url is taken as a file path, with no existence check here.
            saveFile = url;
        }
        synchronized (sUnPacking) {
            // Requests are merged by url alone. A second request with a different destination
            // joins the first task, and its own destination is not used.
            if (sUnPacking.get(url) != null) {
                sUnPacking.get(url).getObservers().add(observer);
                observer.onProgress(sUnPacking.get(url).getProgress(), url);
            } else {
                unPackResources(observer, url, saveFile, destUnzipDir);
            }
        }
    }

    /**
     * @param observer 接收解压结果
     * @param url      文件url
     */
    public void getCacheResource(GetResourcesObserver observer, String url) {
        // Delegates with an empty destination directory.
        getCacheResource(observer, url, "");
    }

    @Override
    public void onProgress(int mPercent, String mUrl) {
        synchronized (sUnPacking) {
            if (sUnPacking.get(mUrl) != null) {
                sUnPacking.get(mUrl).setProgress(mPercent);
                for (GetResourcesObserver observer : sUnPacking.get(mUrl)
                        .getObservers()) {
                    observer.onProgress(mPercent, mUrl);
                }
            }
        }
    }

    @Override
    public void onResourcesCompleted(String mUrl, CompletedResource fp) {
        synchronized (sUnPacking) {
            if (sUnPacking.get(mUrl) != null) {
                for (GetResourcesObserver observer : sUnPacking.get(mUrl)
                        .getObservers()) {
                    observer.onResourcesCompleted(mUrl, fp);
                }
                // Removed after notifying, so the next request for this url starts a new task.
                sUnPacking.remove(mUrl);
            }
        }
    }

    @Override
    public void onResourcesError(String mUrl, StatusMessage msg) {
        synchronized (sUnPacking) {
            if (sUnPacking.get(mUrl) != null) {
                for (GetResourcesObserver observer : sUnPacking.get(mUrl)
                        .getObservers()) {
                    observer.onResourcesError(mUrl, msg);
                }
                sUnPacking.remove(mUrl);
            }
        }
    }

}
