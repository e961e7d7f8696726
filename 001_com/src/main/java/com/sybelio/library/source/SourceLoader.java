/*
 * Resolves a web resource path to a local InputStream. It checks per-resource download directories
 * first, then a shared download directory, then a temp cache file named by the MD5 of the path.
 * The SourceBean list and both directories are read from shared preferences once, when the
 * singleton is first built. addSourceBean and deleteSourceBean change only that in-memory list.
 * canCopySoundFromZip and copySoundToCache use the same lookup to fill CacheManager's cache file
 * for a URL, reporting the outcome to a GetResourcesObserver.
 */
package com.sybelio.library.source;

import android.net.Uri;
import android.os.AsyncTask;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.library.source.SourceDownloadApiResponseData.SourceBean;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SourceLoader {

    /**
     * Ordered list of resource records; earlier entries are searched first in
     * getInputStreamForLocal.
     */
    private List<SourceBean> sourceBeen;
    private static SourceLoader sInstance;

    /**
     * Shared download directory, used as a prefix in front of the request path; empty disables
     * that fallback.
     */
    private String mSourceDirct = "";
    private String mTmpDirct = "";

    private String EXCLUDE_SUFFIX = ".vpage";

    /**
     * Any failure while reading preferences or parsing the JSON is only printed, so the loader may
     * start with a partial or empty list.
     */
    private SourceLoader() {
        sourceBeen = new ArrayList<>();
        try {
            mSourceDirct = SharedPreferencesManager.getString("shared_preferences_set",
                    "webview_source_download_path_new", "");
            File tmpDirect = CacheManager.getTmpCacheDirectory(ContextProvider.getApplicationContext());
            if (tmpDirect != null) {
                mTmpDirct = tmpDirect.getAbsolutePath();
            }
            String bendBeanStr = SharedPreferencesManager.getString("shared_preferences_set",
                    "shared_prefrence_webview_source_all_list", "");
            if (!Utils.isStringEmpty(bendBeanStr)) {
                JSONArray bendSourceBean = new JSONArray(bendBeanStr);
                for (int i = 0; i < bendSourceBean.length(); ++i) {
                    sourceBeen.add(SourceBean.parse(bendSourceBean.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SourceLoader getInstance() {
        if (sInstance == null) {
            sInstance = new SourceLoader();
        }
        return sInstance;
    }

    /**
     * Dropping the instance makes the next getInstance rebuild it and re-read preferences.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    public InputStream getInputStreamForLocal(String url) {
        try {
            // Paths ending in ".vpage" are never served locally.
            if (url.endsWith(EXCLUDE_SUFFIX)) {
                return null;
            }
            // Defaults to allowing the shared directory; a "resource_old" bean overrides it, and
            // because the loop keeps going the last such bean in the list decides.
            boolean isResourceDirOn = true;
            if (sourceBeen.size() > 0) {
                for (SourceBean sourceBean : sourceBeen) {
                    if (Utils.isStringEquals(sourceBean.resourceType, "resource_old")) {
                        isResourceDirOn = sourceBean.isOpen;
                    } else if (sourceBean.isOpen) {
                        // Each open bean has its own directory, stored under the base key with the
                        // resourceId appended.
                        String dirct = SharedPreferencesManager.getString("shared_preferences_set",
                                "webview_source_download_path_new" + sourceBean.resourceId, "");
                        String localPath = "";
                        // For "resource_name" beans only the last segment is kept, leading slash
                        // included: "/a/b/c.mp3" gives "/c.mp3". A path with no "/" makes
                        // substring(-1) throw, which is caught below and yields null.
                        if (Utils.isStringEquals("resource_name", sourceBean.resourceType)) {
                            localPath = url.substring(url.lastIndexOf("/"));
                        } else {
                            localPath = url;
                        }
                        if (!Utils.isStringEmpty(dirct) && !Utils.isStringEmpty(localPath) && !localPath.endsWith(EXCLUDE_SUFFIX)) {
                            File sourceFile = new File(dirct + localPath);
                            if (sourceFile.exists() && sourceFile.isFile()) {
                                return new FileInputStream(sourceFile);
                            }
                        }
                    }
                }
            }

            // The path is appended directly, so "/img/x.png" with directory "/data/src" resolves
            // to "/data/src/img/x.png".
            if (isResourceDirOn && !Utils.isStringEmpty(mSourceDirct) && !Utils.isStringEmpty(url) && !url.endsWith(EXCLUDE_SUFFIX)) {
                File sourceFile = new File(mSourceDirct + url);
                if (sourceFile.exists() && sourceFile.isFile()) {
                    return new FileInputStream(sourceFile);
                }
            }

            // Last fallback, a temp-cache file whose name is the MD5 of the path.
            String md5Name = Utils.md5(url);
            File tmpFile = new File(mTmpDirct + "/" + md5Name);
            if (tmpFile.exists() && tmpFile.isFile()) {
                return new FileInputStream(tmpFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A bean matching an existing one by id or by MD5 is ignored; new beans go to the front so
     * they are searched before older ones.
     */
    public void addSourceBean(SourceBean bean) {
        if (sourceBeen == null) {
            sourceBeen = new ArrayList<>();
        }
        for (SourceBean tmpBean : sourceBeen) {
            if (Utils.isStringEquals(bean.resourceId, tmpBean.resourceId) || Utils.isStringEquals(bean.resourceMD5, tmpBean.resourceMD5)) {
                return;
            }
        }
        sourceBeen.add(0, bean);
    }

    /**
     * Removes only the first entry matching by id or MD5.
     */
    public void deleteSourceBean(SourceBean bean) {
        if (sourceBeen == null || sourceBeen.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0, len = sourceBeen.size(); i < len; i++) {
            SourceBean tmpBean = sourceBeen.get(i);
            if (Utils.isStringEquals(bean.resourceId, tmpBean.resourceId) || Utils.isStringEquals(bean.resourceMD5, tmpBean.resourceMD5)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            sourceBeen.remove(index);
        }
    }

    /**
     * True only when the download manager is open, no cache file exists yet for the URL, and a
     * local source is found for the URL's path.
     */
    public boolean canCopySoundFromZip(String url) {
        SourceDownLoadManager manager = SourceDownLoadManager.getInstance();
        if (!manager.isOpen()) {
            return false;
        }

        File cacheFile = CacheManager.getInstance().getCacheFile(url);
        if (cacheFile.exists()) {
            return false;
        } else {
            // Only the path part is looked up, so scheme, host and query of the URL are ignored.
            String uriPath = Uri.parse(url).getPath();
            return getInputStreamForLocal(uriPath) != null;
        }
    }

    public void copySoundToCache(GetResourcesObserver observer, String url) {
        try {
            // Failure to submit the task, for example a rejected execution, is reported at once
            // with a default StatusMessage.
            new CopySoundCacheTask(observer).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        } catch (Exception e) {
            observer.onResourcesError(url, new StatusMessage());
            e.printStackTrace();
        }
    }

    /**
     * Observer callbacks are invoked from doInBackground, so they run on a pool thread, not the
     * main thread.
     */
    private class CopySoundCacheTask extends AsyncTask<String, Integer, Void> {
        private GetResourcesObserver observer;

        public CopySoundCacheTask(GetResourcesObserver observer) {
            this.observer = observer;
        }

        @Override
        protected Void doInBackground(String... strings) {
            String url = strings[0];
            try {
                String uriPath = Uri.parse(url).getPath();
                InputStream inputStream = getInputStreamForLocal(uriPath);
                File cacheFile = CacheManager.getInstance().getCacheFile(url);
                // An existing cache file is reported as complete without copying again.
                if (!cacheFile.exists()) {
                    if (inputStream == null) {
                        throw new FileNotFoundException(uriPath);
                    }
                    FileOutputStream os = new FileOutputStream(cacheFile);
                    try {
                        IOUtils.copy(inputStream, os);
                    } catch (Exception e) {
                        IOUtils.closeStream(inputStream);
                        IOUtils.closeStream(os);
                        cacheFile.delete();
                        throw e;
                    }
                    IOUtils.closeStream(inputStream);
                    IOUtils.closeStream(os);
                    CompletedResource completedResource = new CompletedResource(cacheFile);
                    observer.onResourcesCompleted(url, completedResource);
                } else {
                    CompletedResource completedResource = new CompletedResource(cacheFile);
                    observer.onResourcesCompleted(url, completedResource);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure in the task, including a missing source, is reported with status
                // 2006.
                StatusMessage statusMessage = new StatusMessage(2006);
                statusMessage.setException(e);
                observer.onResourcesError(url, statusMessage);
            }
            return null;
        }
    }
}
