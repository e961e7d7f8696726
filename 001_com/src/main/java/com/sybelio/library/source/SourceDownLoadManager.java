/*
 * Keeps the extracted H5 resource folders on disk up to date. At start-up, copyAssetToLocal
 * compares MD5 values and paths held in shared preferences and then does one of three things:
 * reuses what is already extracted, re-extracts a cached server zip, or extracts the bundled
 * assets zip. Server updates flow requestDwonloadUrl → setSourceList → loadSource. loadSource
 * skips work when the MD5 and folder still match, downloads only on Wi-Fi, checks the MD5, and
 * hands the zip to unzip. unzip runs a SourceUnZipTask on the thread pool and stores the extracted
 * folder path under a key suffixed with the resource id; an empty id writes the unsuffixed keys
 * that start-up reads.
 */
package com.sybelio.library.source;

import android.os.AsyncTask;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.network.api.NetworkError;
import com.sybelio.network.api.NetworkResponse;
import com.sybelio.network.api.ResponseListener;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.List;

/**
 * h5资源 管理类，提供内置 、手动添加、及自动下载到本地的 api
 */
public class SourceDownLoadManager {

    /**
     * Folder under files/ where verified zips are kept, each file named by its MD5; loadSource
     * builds the same path with the literal "server".
     */
    private static final String FILE_SERVER = "server";
    /**
     * Given to unzip as a file path for the bundled zip.
     */
    private static final String FILE_ASSET_ZIP_FILES = "file:///android_asset/resources.zip";
    /**
     * Name opened through the AssetManager when the bundled zip's MD5 is computed.
     */
    private static final String FILE_NAME = "resources.zip";
    private static SourceDownLoadManager sInstance;
    /**
     * Starts true and is only read and written through isOpen and setOpen.
     */
    private boolean mIsOpon = true;

    /**
     * 拷贝assets中的资源到app私有缓存路径
     */
    public static void copyAssetToLocal() {
        // Uses the unsuffixed preference keys, which belong to resource id "" (the bundled assets
        // and "resource_old" entries).
        try {
            String sourceOldMd5 = SharedPreferencesManager.getString("shared_preferences_set",
                    "webview_source_md5_new",
                    "");
            String sourcePath = SharedPreferencesManager.getString("shared_preferences_set",
                    "webview_source_download_path_new",
                    "");
            // An empty MD5 or path means nothing has been extracted yet, so the bundled zip is the
            // only source.
            if (Utils.isStringEmpty(sourceOldMd5) || Utils.isStringEmpty(sourcePath)) {
                //如果没有下载过源文件，则优先解压asset目录下的zip文件到本地
                unzipForAsset();
            } else {
                String dirPath = sourcePath;
                File dirFile = new File(dirPath);
                // Computed once and used by both checks below; it is true when the bundled zip
                // differs from what was last recorded for this app version.
                boolean isAssertNewMd5 = needUnzipFromAsset();
                // Folder still present and assets unchanged: nothing to extract.
                if (dirFile.exists() && dirFile.isDirectory() && !isAssertNewMd5) {
                    return;
                }
                // For MD5 "abc" this is <cache>/../files/server/abc, where loadSource copies
                // verified downloads, so a lost folder can be rebuilt without network.
                String serverPath = CacheManager.getInstance().getCacheDirectory().getAbsolutePath() + File.separator + ".." +
                        File.separator + "files" + File.separator + FILE_SERVER + File.separator + sourceOldMd5;
                if (new File(serverPath).exists() && !isAssertNewMd5) {
                    unzip("", serverPath, "");
                } else {
                    unzipForAsset();
                }

            }
        } catch (Exception e) {
            // Any failure, such as the assets zip being absent when its MD5 is read, ends start-up
            // silently with on-disk state unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 单例
     */
    public static synchronized SourceDownLoadManager getInstance() {
        // Lazy creation; the synchronized method ensures a single instance across threads.
        if (sInstance == null) {
            sInstance = new SourceDownLoadManager();
        }
        return sInstance;
    }

    /**
     * asset覆盖安装后，如果MD5没有变化，则不在解压zip包
     */
    private static boolean needUnzipFromAsset () throws Exception {
        String md5Asset = "";
        boolean flag = true;
        String assetMd5New = SharedPreferencesManager.getString("shared_preferences_set",
                "shared_prefrence_webview_source_assert_md5_new", "");
        String md5CurrentNew = SharedPreferencesManager.getString("shared_preferences_set",
                "webview_source_md5_new", "");
        if(!Utils.isStringEmpty(assetMd5New)) {
            // The marker must split into exactly two parts; a version name containing "_" never
            // matches, so the zip is hashed.
            String temp[] = assetMd5New.split("\\_");
            String version = Utils.getVersionName(ContextProvider.getApplicationContext());
            if(temp.length == 2 && Utils.isStringEquals(temp[0],version)) md5Asset = temp[1];
        }
        if(!Utils.isStringEmpty(md5Asset)) {
            return false;
        } else {
            flag =  !Utils.isStringEquals(readAssetZipMd5(), md5CurrentNew);
        }
        return  flag;
    }

    private static String readAssetZipMd5() throws Exception{
        // Reads the whole bundled zip to hash it; throws if the asset is missing.
        return Utils.getInputStreamMd5(ContextProvider.getApplicationContext().getAssets().open(FILE_NAME));
    }

    /**
     * 请求动态下载地址
     */
    public static void requestDwonloadUrl() {
        ResponseListener responseListener = new ResponseListener() {
            @Override
            public void onApiCompleted(NetworkResponse response) {
                // The cast relies on SourceDownloadRequest producing
                // SourceDownloadApiResponseData.
                SourceDownloadApiResponseData data = (SourceDownloadApiResponseData) response.getApiResponseData();
                if (data == null) {
                    return;
                }

                if (data.beanList != null && data.beanList.size() > 0) {
                    SourceDownLoadManager.getInstance().setSourceList(data.beanList);
                }

            }

            @Override
            public void onApiError(NetworkError error) {

            }
        };
        SourceDownloadRequest<SourceDownloadApiParameter, SourceDownloadApiResponseData> download = new SourceDownloadRequest<SourceDownloadApiParameter, SourceDownloadApiResponseData>(responseListener);
        download.request(new SourceDownloadApiParameter());
    }

    /**
     * Same as the four-argument form with no listener, so progress and result are only logged.
     */
    public static void unzip(String url, String filePath, final String resourceId) {
        unzip(url, filePath, resourceId, null);
    }

    public static void unzip(String url, String filePath, final String resourceId, final ISourceDownLoadListener listener) {
        SourceUnZipTask task = new SourceUnZipTask(new GetResourcesObserver() {


            @Override
            public void onResourcesCompleted(String fileUrl, CompletedResource result) {
                // With resourceId "" this writes the exact key copyAssetToLocal checks at
                // start-up; otherwise the key gets the id as suffix.
                SharedPreferencesManager.putString("shared_preferences_set",
                        "webview_source_download_path_new" + resourceId,
                        result.getCompleteFile().getAbsolutePath());
                // Called on both success and error, before the listener is told.
                SourceLoader.release();
                if(listener != null) {
                    listener.downSuccess(resourceId,"解压缩成功");
                }

                LogHandlerManager.onEvent("global", "resource_unzip");

            }

            @Override
            public void onProgress(int size, String url) {
                if(listener != null) {
                    listener.downProgress(resourceId,size,"资源解压中");
                }
            }

            @Override
            public void onResourcesError(String url, StatusMessage error) {
                SourceLoader.release();
                // Logs "<statusCode>_<statusMessage>" so the failure reason reaches the event log
                // even without a listener.
                LogHandlerManager.onEventInfo("global", "resource_unzip_error",
                        error.getStatusCode() + "_" + error.getStatusMessage());
                if(listener != null) {
                    listener.downError(resourceId,"解压缩失败:" + error);
                }
            }
        }, resourceId);
        // Arguments are passed in the order url, filePath; the thread-pool executor lets several
        // extractions run at once instead of queueing on AsyncTask's default serial executor.
        String[] args = {url, filePath};
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }

    /**
     * 解压缩assert 目录下的资源包
     */
    private static void unzipForAsset() {
        try {
            // Only queues the extraction; the two preference writes below run right away and do
            // not wait for it to finish.
            unzip("", FILE_ASSET_ZIP_FILES, "");
            String assetMd5= readAssetZipMd5();
            SharedPreferencesManager.putString("shared_preferences_set",
                    "webview_source_md5_new", assetMd5);
            // Writes the "<versionName>_<md5>" marker that needUnzipFromAsset parses on the next
            // start.
            SharedPreferencesManager.putString("shared_preferences_set",
                    "shared_prefrence_webview_source_assert_md5_new", Utils.getVersionName(ContextProvider.getApplicationContext()) + "_" + assetMd5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers a bean with null size, empty type and isOpen true with SourceLoader; failures are
     * printed and swallowed.
     */
    public void addNewResInfo(String dirName, String downloadUrl, String cacheMD5) {
        try {
            SourceDownloadApiResponseData.SourceBean bean = new SourceDownloadApiResponseData.SourceBean(dirName,null ,downloadUrl, cacheMD5,"",true);
            SourceLoader.getInstance().addSourceBean(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bean with the same fields as the three-argument addNewResInfo and asks SourceLoader
     * to remove it; how it matches is up to SourceLoader.
     */
    public void deleteNewResInfo(String dirName, String downloadUrl, String cacheMD5) {
        try {
            SourceDownloadApiResponseData.SourceBean bean = new SourceDownloadApiResponseData.SourceBean(dirName,null ,downloadUrl, cacheMD5,"",true);
            SourceLoader.getInstance().deleteSourceBean(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addNewResInfo(String dirName, String resourceSize, String downloadUrl, String resourceMD5, String resourceType,boolean isOpen) {
        try {
            SourceDownloadApiResponseData.SourceBean bean = new SourceDownloadApiResponseData.SourceBean(dirName,resourceSize ,downloadUrl, resourceMD5,resourceType,isOpen);
            SourceLoader.getInstance().addSourceBean(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isOpen () {
        return mIsOpon;
    }

    /**
     * A null Boolean throws NullPointerException on unboxing.
     */
    public void setOpen (Boolean openFlag) {
        mIsOpon = openFlag;
    }

    public void setSourceList (List<SourceDownloadApiResponseData.SourceBean> list) {
        if(list != null && list.size() > 0) {
            for(SourceDownloadApiResponseData.SourceBean bean : list) {
                // "resource_old" entries are loaded with an empty dir name, so they share the
                // unsuffixed keys used for the bundled assets; other entries are keyed by
                // resourceId.
                if(Utils.isStringEquals("resource_old",bean.resourceType)) {
                    loadSource("",bean.resourceUrl,bean.resourceMD5);
                } else {
                    loadSource(bean.resourceId,bean.resourceUrl,bean.resourceMD5);
                }
            }
        }
    }

    public void loadSource (String dirName, String cacheUrl, final String cacheMD5) {
        loadSource(dirName,cacheUrl,cacheMD5,null);
    }

    /**
     * Flow: reject empty URL or MD5, reuse or re-extract a local copy when the MD5 is unchanged,
     * otherwise download on Wi-Fi only. The download is verified against cacheMD5, copied to
     * files/server/<md5>, extracted, and the MD5 and URL are recorded under keys suffixed with
     * dirName.
     */
    public void loadSource (String dirName, String cacheUrl, final String cacheMD5,final ISourceDownLoadListener listener) {
        if(Utils.isStringEmpty(cacheUrl) || Utils.isStringEmpty(cacheMD5)) {
            if(listener != null) {
                listener.downError(dirName, "下载地址为空");
            }
            return;
        }
        final String netType = NetworkUtils.getCurrentNetType(ContextProvider.getApplicationContext());
        // URL and MD5 of the last verified download for this dirName, captured now so the callback
        // can tell whether the resource changed.
        final String netLastUrl = SharedPreferencesManager.getString("shared_preferences_set",
                "webview_source_download_url_new" + dirName,"");
        final String lastMD5 = SharedPreferencesManager.getString("shared_preferences_set",
                "webview_source_md5_new" + dirName,"");
        try {
            File directory = CacheManager.getInstance().getCacheDirectory();
            // Without a cache directory nothing is done and the listener is not called.
            if (directory == null) {
                return;
            }

            String downloadPath = directory.getAbsolutePath() + File.separator + ".." +
                    File.separator + "files" + File.separator  + "server" + File.separator + cacheMD5;
            String sourcePath = SharedPreferencesManager.getString("shared_preferences_set",
                    "webview_source_download_path_new" + dirName,
                    "");
            final File file = new File(downloadPath);
            // All three must hold: the MD5 is unchanged, an extracted path is recorded, and the
            // zip copy under files/server still exists.
            if (Utils.isStringEquals(cacheMD5,lastMD5) && !Utils.isStringEmpty(sourcePath) && file.exists()) {
                File sourceFile = new File(sourcePath);
                if (sourceFile.exists() && sourceFile.isDirectory()) {
                    if(listener != null) {
                        listener.downSuccess(dirName,"资源已下载，解压缩成功");
                    }
                    return;
                } else {
                    // The zip is kept but the folder is gone, so it is re-extracted from the local
                    // copy regardless of network type.
                    unzip(cacheUrl,downloadPath,dirName,listener);
                    return;
                }
            }
            // Only the exact net type string "wifi" allows a download.
            if(!Utils.isStringEquals(netType,"wifi")) {
                if(listener != null) {
                    listener.downError(dirName, "非WiFi环境，暂不下载");
                }
                return;
            }

            CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
                @Override
                public void onResourcesCompleted(String fileUrl, CompletedResource result) {
                    // Shadows the outer downloadPath; it names the downloaded cache file, which is
                    // what the unzip below reads.
                    String downloadPath = result.getCompleteFile().getAbsolutePath();
                    boolean isSame = Utils.isSameMD5(downloadPath,cacheMD5);
                    if (isSame) {
                        try {
                            // Old cache entries are deleted only when the MD5 changed and a
                            // previous, different URL was recorded; they are removed from both
                            // CacheResource and CacheManager.
                            if(!Utils.isStringEquals(cacheMD5,lastMD5) &&
                                    !Utils.isStringEmpty(netLastUrl) &&
                                    !Utils.isStringEquals(cacheUrl,netLastUrl)) {
                                File cacheFile = CacheResource.getInstance().getCacheFile(netLastUrl);
                                if(cacheFile != null && cacheFile.exists()) cacheFile.delete();
                                File file = CacheManager.getInstance().getCacheFile(netLastUrl, true);
                                if(file != null && file.exists()) file.delete();
                            }

                            // The copy under files/server/<md5> is what the fast path and
                            // copyAssetToLocal look for later.
                            FileUtils.copyFile(result.getCompleteFile(), file);
                            // Extraction is queued asynchronously; the MD5 and URL below are
                            // recorded before it finishes.
                            unzip(fileUrl, downloadPath,dirName,listener);
                            // 资源文件MD5
                            SharedPreferencesManager.putString("shared_preferences_set",
                                    "webview_source_md5_new" + dirName, cacheMD5);
                            LogHandlerManager.onEvent("global", "resource_down");
                            // 资源文件下载链接
                            SharedPreferencesManager.putString("shared_preferences_set",
                                    "webview_source_download_url_new" + dirName,
                                    cacheUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if(listener != null) {
                                // Any failure while copying or queueing reaches the listener as
                                // the exception message.
                                listener.downError(dirName,e.getMessage());
                            }
                        }

                    } else {
                        // A file with the wrong MD5 is deleted so it cannot be picked up again.
                        File resourceFile = result.getCompleteFile();
                        if(resourceFile!= null && resourceFile.exists())resourceFile.delete();
                        if(listener != null) {
                            listener.downError(dirName, "文件下载失败，请重试");
                        }
                    }
                }

                @Override
                public void onProgress(int size, String url) {
                    if(listener != null) {
                        listener.downProgress(dirName, size, "资源下载中");
                    }
                }

                @Override
                public void onResourcesError(String url, StatusMessage error) {
                    if(listener != null) {
                        listener.downError(dirName, error.getStatusMessage());
                    }
                }
            }, cacheUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
