/*
 * Downloads a zip archive from a URL on a background thread, resuming a partial cache file with an
 * HTTP Range request where it can, and reports percentage progress to a GetResourcesObserver. Once
 * the download finishes, it renames the file to its final name, extracts it into a sibling
 * directory, deletes the archive and renames the directory to the archive's path. The background
 * work records the outcome in mUrl, mErrorMessage and mHasSucceeded, and onPostExecute reads these
 * fields to call the observer's error or completion callback. Each exception type is mapped to a
 * numeric status code. downloadWithResume is a separate path that caches a file with resume
 * support but does not extract it.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.IOUtils;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Task parameters are the URL and an optional target path; progress values are whole percentages;
 * the result wraps the extracted directory, or is null on failure.
 */
public class DownloadAndUnzipTask extends AsyncTask<String, Integer, CompletedResource> {
    private static final int SPACE_FREE_SIZE = 1048576;
    /**
     * Multiplier for the free space the download must leave: for a 10 MB body, maxFree is 30 MB.
     */
    private static final int FREE_SAMPLE_SIZE = 3;
    private YrLogger mLogger = new YrLogger("DownloadTask");
    private GetResourcesObserver mDownloadObserver;
    private String mUrl;
    private static final int READ_BUFFER_SIZE = 4 * 1024;
    private static final int BUFF_SIZE = 4096;
    private static final int NOTIFY_PROGRESS = 1;
    /**
     * Suffix for the extraction directory, so the archive /cache/abc is unpacked into /cache/abc_.
     */
    private static final String TEMP_CACHE_ZIP_SUFFIX = "_";
    /**
     * Filled only by the failure paths of downloadResource and read by onPostExecute when
     * mHasSucceeded is false.
     */
    private StatusMessage mErrorMessage = new StatusMessage();
    /**
     * Set to true only after extraction and the final rename are reached, so any early return or
     * caught exception leaves it false.
     */
    private boolean mHasSucceeded = false;

    public DownloadAndUnzipTask(GetResourcesObserver downloadObserver) {
        mLogger.e("DownloadTask start");
        mDownloadObserver = downloadObserver;
    }

    @Override
    protected CompletedResource doInBackground(String... params) {
        mLogger.e("DownloadTask doInBackground url = " + params[0]);
        // With a second parameter, that value is the target path and resuming stays enabled.
        if (params != null && params.length > 1) {
            return downloadResource(params[0], params[1], false);
        }
        return downloadResource(params[0]);
    }

    @Override
    protected void onPostExecute(CompletedResource result) {
        mLogger.e("DownloadTask onPostExecute url = " + mUrl);
        super.onPostExecute(result);
        // The callback is chosen by mHasSucceeded rather than by whether result is null, so the
        // 3007 return of null also reaches onResourcesError.
        if (!mHasSucceeded) {
            mDownloadObserver.onResourcesError(mUrl, mErrorMessage);
        } else {
            mDownloadObserver.onResourcesCompleted(mUrl, result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the integer percentage passed to publishProgress in the download loops.
        mDownloadObserver.onProgress(values[0], mUrl);
        super.onProgressUpdate(values);
    }

    /**
     * 异步下载调用方法
     * 
     * @param url
     *            下载地址
     */
    public CompletedResource downloadResource(String url) {
        return downloadResource(url, null, false);
    }

    /**
     * Passing true makes an existing cache file be overwritten from offset 0 instead of being
     * resumed.
     */
    public CompletedResource downloadResource(String url, boolean iOfflineReady) {
        return downloadResource(url, null, iOfflineReady);
    }

    /**
     * 下载资源
     * 
     * @param url
     *            资源地址
     * @param target
     *            资源保存地址
     * @param iOfflineReady
     *            为true时不续传已有的缓存文件，从头下载
     * @return 资源对应的{@link CompletedResource}
     */
    private CompletedResource downloadResource(String url, String target, boolean iOfflineReady) {
        mLogger.d("Start download resource: " + url);

        InputStream inputStream = null;
        RandomAccessFile file = null;

        mUrl = url;

        // Time
        long startTime = System.currentTimeMillis();

        byte popc[] = new byte[BUFF_SIZE];
        try {
            // Without a network the request is never built, and the NoNetworkException is reported
            // as status 1003.
            if (NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext())) {
                if (!Utils.isStringEmpty(mUrl)) {
                    Request.Builder builder = new Request.Builder().url(mUrl);
                    builder.header("Connection", "close");
                    // 执行请求
                    Response response = HttpManager.execute(builder);

                    int httpStatus = response.code();
                    // A 408 is raised as SocketTimeoutException so the IOException handler reports
                    // it as timeout 2007 rather than generic 2005.
                    if (httpStatus == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                        throw new SocketTimeoutException("Unexpected Http status code " + httpStatus);
                    }
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected Http status code " + httpStatus);
                    }

                    ResponseBody body = response.body();
                    long length = body.contentLength();
                    File targetFile = null;
                    boolean targetExists = false;
                    long cachedBytes = 0;
                    int downloadedBytes = 0;

                    if (Utils.isStringEmpty(target)) {
                        targetFile = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, length, true);
                    } else {
                        // With an explicit target, data is written to target plus "tmp" and
                        // renamed to target only after the whole body has been read.
                        targetFile = new File(target + "tmp");
                    }

                    // File.length returns 0 for a missing file, so a fresh download starts with
                    // cachedBytes 0.
                    cachedBytes = targetFile.length();

                    // 已缓存长度不小于总长度时，进度从0开始计算
                    if (cachedBytes < length) {
                        // Example: 4000 bytes cached of 10000 makes progress start at 40 percent.
                        downloadedBytes = (int) cachedBytes;
                    } else {
                        downloadedBytes = 0;
                    }

                    long sdfreeSize = Utils.getSDCARDAvailableSize();
                    long sysFree = Utils.getSystemAvailableSize();
                    long maxFree = FREE_SAMPLE_SIZE * length;

                    // The task aborts only when neither storage has room. Example: a 10 MB body
                    // with 25 MB free on the SD card gives 25 - 10 = 15, which is at most 30, so
                    // the SD card fails; 50 MB system free gives 40, which exceeds 30, so no
                    // exception is thrown and the file goes to the phone.
                    if ((sdfreeSize + cachedBytes - length) <= maxFree && sysFree - length <= maxFree) {
                        throw new SpaceNotEnoughException("内存空间不足");
                    }

                    boolean isCacheOnPhone = false;

                    // 判断SD卡空间是否满足，如果不满足则将文件放在手机上
                    // 即使大小不满足也要放入到手机里面区
                    if ((sdfreeSize + cachedBytes - length) <= maxFree) {
                        isCacheOnPhone = true;

                        if (Utils.isStringEmpty(target)) {
                            targetFile = CacheManager.getPhoneCacheFile(ContextProvider.getApplicationContext(), mUrl, length, true);
                        } else {
                            targetFile = new File(target + "tmp");
                        }

                        // The phone cache file replaces the SD one, so the resume offset is
                        // re-read from it.
                        cachedBytes = targetFile.length();
                    }

                    // Existence is captured before the "rw" RandomAccessFile creates the file, so
                    // a brand-new empty file is not treated as a partial download.
                    targetExists = targetFile.exists();
                    file = new RandomAccessFile(targetFile, "rw");

                    if (targetFile != null && targetExists && !iOfflineReady) {
                        builder = new Request.Builder().url(mUrl);// 请求的url
                        // Asks the server for the bytes from the cached length onward, e.g.
                        // "bytes=4000-".
                        builder.addHeader("Range", "bytes=" + cachedBytes + "-");// 设置范围，格式为Range：bytes
                                                                                 // x-y;
                        builder.header("Connection", "close");
                        // 执行请求
                        response = HttpManager.execute(builder);

                        httpStatus = response.code();

                        // A 206 continues appending. A 200 or 416 means the server will not
                        // resume, so the file is truncated, counters are reset and 0 is published
                        // so the observer sees the restart. Any other status fails.
                        if (httpStatus != HttpURLConnection.HTTP_PARTIAL) {
                            if (httpStatus == HttpURLConnection.HTTP_OK || httpStatus == 416) {
                                cachedBytes = 0;
                                downloadedBytes = 0;
                                file.setLength(0);
                                // Notify progress to indicate the old one is
                                // outdated.
                                publishProgress(Integer.valueOf((int) (downloadedBytes / length)));
                            } else if (httpStatus == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                                throw new SocketTimeoutException("Unexpected Http status code " + httpStatus);
                            } else {
                                throw new IOException("Unexpected Http status code " + httpStatus);
                            }
                        }

                        // On 416 the first response's full body is written instead.
                        if (httpStatus != 416) {
                            // On 206 or 200 the ranged response's body replaces the first one; on
                            // 200 it is the full content written from offset 0.
                            body = response.body();
                        }

                        // 从已缓存的位置继续写入
                        file.seek(cachedBytes);
                    } else {
                        file.seek(0);
                    }

                    float lastProgress = 0;
                    float currentProgress = 0;
                    inputStream = body.byteStream();
                    for (int index; -1 != (index = inputStream.read(popc)); ) {
                        file.write(popc, 0, index);
                        downloadedBytes += index;

                        // Example: 2500 of 10000 bytes gives 25.0.
                        currentProgress = (float) downloadedBytes / length * 100;

                        // Only rises of more than one point are published: after 25.0, a value of
                        // 25.8 is skipped and 26.1 is sent.
                        if (currentProgress - lastProgress > 1) {
                            if (mDownloadObserver != null) {
                                // 调用观察者方法
                                publishProgress(Integer.valueOf((int) currentProgress));
                            }
                            mLogger.d("Progress: " + currentProgress);
                            lastProgress = currentProgress;
                        }
                    }

                    File targetCacheFile = null;
                    // The final name lies in the same storage chosen by the space check; with an
                    // explicit target, the final file is the target itself.
                    if (isCacheOnPhone) {
                        if (target == null || "".equals(target)) {
                            targetCacheFile = CacheManager.getPhoneCacheFile(ContextProvider.getApplicationContext(), mUrl, 0, false);
                        } else {
                            targetCacheFile = new File(target);
                        }
                    } else {
                        if (target == null || "".equals(target)) {
                            targetCacheFile = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, false);
                        } else {
                            targetCacheFile = new File(target);
                        }
                    }
                    // The rename result is not checked; if no file ends up at the final path, the
                    // existence check below throws FileNotFoundException, reported as 2004.
                    targetFile.renameTo(targetCacheFile);

                    // Time
                    long endTime = System.currentTimeMillis();
                    long totalTime = endTime - startTime;
                    mLogger.d("Time:" + totalTime / 1000f);

                    // 解压文件
                    String targetUrl = targetCacheFile.getAbsolutePath();
                    String tempDir = targetUrl + TEMP_CACHE_ZIP_SUFFIX;
                    File zipFile = new File(targetUrl);

                    // 检查该文件是否存在
                    if (!zipFile.exists()) {
                        throw new FileNotFoundException("File not Found");
                    }

                    // Any failure inside this block, including the invalid-entry checks, is
                    // rethrown as IOException("UPZIPERROR") and reported as status 3002.
                    try {
                        File extractDir = new File(tempDir);
                        ZipInputStream is = new ZipInputStream(new FileInputStream(targetUrl));
                        ZipEntry entry;
                        while ((entry = is.getNextEntry()) != null) {
                            String zipEntryName = entry.getName();

                            // 如果entity是文件夹，则创建该文件夹
                            if (entry.isDirectory()) {
                                // Directory entry names end with a slash, which is dropped before
                                // the path is built.
                                zipEntryName = zipEntryName.substring(0, zipEntryName.length() - 1);
                                String path = tempDir + File.separator + zipEntryName;
                                File directory = new File(path);
                                // An entry whose canonical path leaves the extraction directory,
                                // such as "../x", aborts the whole extraction.
                                if (!isInsideDirectory(extractDir, directory)) {
                                    throw new IOException("Invalid zip entry: " + zipEntryName);
                                }
                                if (!directory.exists()) {
                                    directory.mkdirs();
                                }
                            } else {// 文件直接在当前目录下创建
                                File file1 = new File(tempDir + File.separator + zipEntryName);
                                if (!isInsideDirectory(extractDir, file1)) {
                                    throw new IOException("Invalid zip entry: " + zipEntryName);
                                }
                                // Parent directories are created here because an archive may list
                                // a file without, or before, its directory entry.
                                file1.getParentFile().mkdirs();
                                file1.createNewFile();

                                FileOutputStream fos = new FileOutputStream(file1);
                                byte[] buffer = new byte[READ_BUFFER_SIZE];
                                int len;
                                // ZipInputStream.read returns data only for the current entry, so
                                // this loop stops at the entry's end.
                                while ((len = is.read(buffer)) > 0) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                }
                                fos.close();
                            }
                        }
                        is.close();

                        // 解压成功之后，删除offline文件
                        if (zipFile.exists())
                            zipFile.delete();

                        // 重命名文件
                        File resDir = new File(tempDir);
                        // An archive with no entries never creates tempDir, so status 3007 is set
                        // and null is returned while mHasSucceeded stays false.
                        if (!resDir.exists()) {
                            mErrorMessage.setStatusCode(3007);
                            mErrorMessage.setStatusMessage("Unpack file failed, may be is not pack file");
                            return null;
                        }

                        // After this rename, the path held by CompletedResource names the
                        // extracted directory, not the archive.
                        resDir.renameTo(zipFile);
                        mHasSucceeded = true;
                        return new CompletedResource(zipFile);
                    } catch (Exception e) {
                        throw new IOException("UPZIPERROR");
                    }
                } else {
                    throw new DownloadUrlEmptyException("download url empty");
                }
            } else {
                throw new NoNetworkException("no Network");
            }
        } catch (SpaceNotEnoughException se) {
            mErrorMessage.setException(se);
            mErrorMessage.setStatusMessage("SpaceNotEnough");
            mErrorMessage.setStatusCode(2002);
            mLogger.e("Download resource SpaceNotEnoughException: " + se);
        } catch (FileNotFoundException fe) {
            mErrorMessage.setException(fe);
            mErrorMessage.setStatusMessage("Download resource FileNotFoundException");
            mErrorMessage.setStatusCode(2004);
            mLogger.e("Download resource FileNotFoundException: " + fe);
        } catch (UnsupportedEncodingException ue) {
            mErrorMessage.setStatusCode(3005);
            mErrorMessage.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
            mErrorMessage.setException(ue);
            mLogger.e("UnPack resource FileNotFoundException: " + ue);
            ue.printStackTrace();
        } catch (NoNetworkException ne) {
            mErrorMessage.setException(ne);
            mErrorMessage.setStatusMessage("no network");
            mErrorMessage.setStatusCode(1003);
        } catch (IllegalStateException ise) {
            mErrorMessage.setException(ise);
            mErrorMessage.setStatusMessage("Download resource uri is invalid");
            mErrorMessage.setStatusCode(2008);
            mLogger.e("Download resource IllegalStateException: " + ise);
        } catch (DownloadUrlEmptyException ie) {
            mErrorMessage.setException(ie);
            mErrorMessage.setStatusMessage("Download url is empty");
            mErrorMessage.setStatusCode(2017);
        } catch (IOException ie) {
            // Codes: UnknownHostException gives 2019; SocketTimeoutException, or a SocketException
            // whose message contains "TIMEDOUT", gives 2007; the extraction marker gives 3002; any
            // other IOException gives 2005.
            if (ie instanceof UnknownHostException) {
                mErrorMessage.setStatusCode(2019);
                mErrorMessage.setStatusMessage("Download resource SC_NOT_FOUND");
            } else if ((ie instanceof SocketException && ie.getMessage() != null && ie.getMessage().contains("TIMEDOUT")) || ie instanceof SocketTimeoutException) {
                mErrorMessage.setStatusCode(2007);
                mErrorMessage.setStatusMessage("Download resource TIMEOUT");
            } else {
                if (ie.getMessage() != null && ie.getMessage().contains("UPZIPERROR")) {
                    mErrorMessage.setStatusCode(3002);
                    mErrorMessage.setStatusMessage("Download resource IOEXCEPTION");
                } else {
                    mErrorMessage.setStatusCode(2005);
                    mErrorMessage.setStatusMessage("Download resource IOEXCEPTION");
                }
            }
            mErrorMessage.setException(ie);
            mLogger.e("Download resource IOException: " + ie);
        } catch (Exception e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Other exception");
            mErrorMessage.setStatusCode(2006);
            mLogger.e("Download resource other exception: " + e);
        } finally {
            // Runs on every exit, including the returns inside the try, so the RandomAccessFile
            // and network stream are always closed here.
            IOUtils.closeStream(file);
            IOUtils.closeStream(inputStream);
        }

        // Reached only after a caught exception, once mErrorMessage has been filled.
        return null;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing. Adding the separator keeps
     * a sibling such as "/a/b_x" from matching the base "/a/b", while "/a/b/x" does match.
     */
    private static boolean isInsideDirectory(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Downloads url into the cache file, appending to any partial copy, and renames the result to
     * the final cache name. Returns that file, or null on any failure, and never sets
     * mErrorMessage or mHasSucceeded.
     */
    private File downloadWithResume(String url) {
        mLogger.d("Start download resource: " + url);

        ResponseBody entity = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        File targetCacheFile = null;

        mUrl = url;

        // Time
        long startTime = System.currentTimeMillis();

        try {
            long contentLength = HttpManager.queryRemoteSize(url);

            // -1 from queryRemoteSize is treated as an unreachable resource, and null is returned.
            if (contentLength != -1) {
                int httpStatus;
                Request.Builder builder = new Request.Builder().url(mUrl);

                File cacheFile = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, true);

                long cacheFileLength = 0;

                // An existing cache file means a partial download, so a byte range is requested
                // and 206 is expected; otherwise 200 is expected.
                if (cacheFile.exists()) {
                    cacheFileLength = cacheFile.length();
                    httpStatus = HttpURLConnection.HTTP_PARTIAL;// 206
                    // Range头信息用于断点续传的，断点续传是下载大文件常用且有效的方法，它是建立在对传送的文档进行范围字段控制的基础上的。通俗上说，我们可以在HTTP的请求头中，将Range字段加入到该请求中，来控制内容范围。
                    // Range：bytes=0-499 表示第 0-499 字节范围的内容 Range：bytes=500-999
                    // 表示第 500-999 字节范围的内容 Range：bytes=-500
                    // 表示最后 500 个字节的内容 Range：bytes=500- 表示 500
                    // 字节以后范围的内容 Range：bytes=0-0,-1 表示第一个和最后一个字节 Range：bytes=500-600,601-999
                    // 同时指定几个范围[bytes=0-500,501-1000,-1]
                    // 206响应报头类似于这样：HTTP/1.1 206 Partial Content Content-Range: bytes
                    // 0-499/1234 Content-Length: 5000
                    String range = "bytes=" + cacheFileLength + "-" + (contentLength - 1);
                    builder.addHeader("Range", range);// 保存文件起始位置
                    mLogger.d("Range: requesting byte range " + range);
                } else {
                    httpStatus = HttpURLConnection.HTTP_OK;// 200
                }

                Response response = HttpManager.execute(builder);
                int actualStatus = response.code();

                // 返回状态与预期一致时不跳过数据；请求续传却返回完整内容时跳过已缓存部分
                if (actualStatus != httpStatus) {
                    if (actualStatus != HttpURLConnection.HTTP_OK || httpStatus != HttpURLConnection.HTTP_PARTIAL) {
                        mLogger.e("Unexpected Http status code " + actualStatus + " expected " + httpStatus);
                        throw new IOException("Unexpected Http status code " + actualStatus + " expected " + httpStatus);
                    }
                } else {
                    cacheFileLength = 0;
                }
                entity = response.body();
                inputStream = entity.byteStream();
                if (cacheFileLength > 0) {
                    inputStream.skip(cacheFileLength);
                }

                targetCacheFile = cacheFile;
                boolean isExist = targetCacheFile.exists();
                // Append mode places resumed bytes after the cached ones; a new file is written
                // from the start.
                outputStream = new FileOutputStream(targetCacheFile, isExist);
                byte[] buffer = new byte[READ_BUFFER_SIZE];
                int length;

                float lastProgress = 0;
                float currentProgress = 0;

                while (-1 != (length = inputStream.read(buffer, 0, READ_BUFFER_SIZE))) {
                    outputStream.write(buffer, 0, length);
                    cacheFileLength += length;
                    // Example: 617 of 1234 bytes gives 50 percent.
                    currentProgress = ((float) cacheFileLength / (float) contentLength) * 100;

                    if (currentProgress - lastProgress > 1) {
                        // 调用观察者方法
                        publishProgress(Integer.valueOf((int) currentProgress));
                        mLogger.d("Progress: " + currentProgress);
                        lastProgress = currentProgress;
                    }
                }

                // The completed file moves from the temporary cache name to the final one, and the
                // final name is what gets returned.
                File targetFile = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, false);
                targetCacheFile.renameTo(targetFile);
                targetCacheFile = targetFile;

                // Time
                long endTime = System.currentTimeMillis();
                long totalTime = endTime - startTime;
                mLogger.d("Time:" + totalTime / 1000f);
            } else {
                mLogger.e("Failed to connect remote resource: " + mUrl);
                return null;
            }
        } catch (Exception e) {
            // Any exception, including the status mismatch above, yields null; the finally block
            // still releases the body and closes both streams.
            mLogger.e("Failed to download resource : " + e);
            return null;
        } finally {
            HttpManager.consumeContent(entity);
            IOUtils.closeStream(inputStream);
            IOUtils.closeStream(outputStream);
        }

        return targetCacheFile;
    }

}
