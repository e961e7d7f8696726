/*
 * Downloads one URL on a background thread into a cache file or a caller-given path, checking free
 * storage first and resuming from an existing partial file with an HTTP Range request.
 * doInBackground picks the target from its parameters and calls downloadResource, which records
 * either success in mHasSucceeded or an error code in mErrorMessage. onProgressUpdate and
 * onPostExecute then pass progress, the finished file or the error to the GetResourcesObserver on
 * the main thread. mUrl is set by each download method and read by those callbacks. Bytes go to a
 * temporary file that is renamed to its final location only after the stream ends.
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
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 资源下载任务
 */

public class DownAndCheckSpaceTask extends AsyncTask<String, Integer, CompletedResource> {

    /**
     * Read buffer for downloadResource; BUFF_SIZE below plays the same role in downloadWithResume.
     */
    private static final int READ_BUFFER_SIZE = 4096;
    private static final String TEMP_CACHE_ZIP_SUFFIX = "_";
    private static final int NOTIFY_PROGRESS = 1;
    private static final int BUFF_SIZE = 4096;
    private final static int SPACE_FREE_SIZE = 1024 * 1024; // 1M
    /**
     * Safety margin as a multiple of the content length: a storage location is accepted only when,
     * after the download, it keeps more than three times the content length free.
     */
    private static final int FREE_SAMPLE_SIZE = 3;
    private String mUrl;

    private GetResourcesObserver mDownloadObserver;
    private YrLogger mLogger = new YrLogger("DownloadTask");
    /**
     * Filled by the catch blocks of downloadResource with a status code, message and exception,
     * then handed to onResourcesError.
     */
    private StatusMessage mErrorMessage = new StatusMessage();
    /**
     * Set only on the success path of downloadResource, so onPostExecute can tell a failure from a
     * null result.
     */
    private boolean mHasSucceeded = false;

    /**
     * The observer is used without a null check in onPostExecute and onProgressUpdate, so a task
     * that reaches those callbacks needs a non-null observer.
     */
    public DownAndCheckSpaceTask(GetResourcesObserver downloadObserver) {
        mLogger.e("DownloadTask start");
        mDownloadObserver = downloadObserver;
    }

    /**
     * Returns the finished file wrapped in a CompletedResource, or null after storing the error in
     * mErrorMessage. An empty targetPath means a CacheManager file; otherwise bytes go to
     * targetPath + "tmp". deleteOld true skips resuming and writes from offset 0.
     */
    private CompletedResource downloadResource(String url, String targetPath, boolean deleteOld) {
        RandomAccessFile outputStream = null;
        InputStream inputStream = null;
        ResponseBody entity = null;

        mLogger.d("Start download resource: " + url);

        mUrl = url;
        File cacheFile = null;
        long begin = System.currentTimeMillis();

        try {
            byte[] data = new byte[READ_BUFFER_SIZE];
            // 是否使用内置存储空间
            boolean usePhoneStorage = false;

            long contentLength = 0;
            int rc = 0;
            int downedSize = 0;
            // These checks run before any request, so a missing network or URL is reported as 1003
            // or 2017 rather than as an I/O error.
            if (!NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext())) {
                throw new NoNetworkException("no Network");
            }
            if (Utils.isStringEmpty(url)) {
                throw new DownloadUrlEmptyException("download url empty");
            }
            Request.Builder request = new Request.Builder().url(mUrl);
            request.header("Connection", "close");

            // This first request has no Range header. Its body is streamed unless the resume
            // branch below replaces it.
            Response response = HttpManager.execute(request);
            rc = response.code();
            // A 408 is turned into SocketTimeoutException so the catch below reports code 2007
            // (timeout) instead of the generic 2005.
            if (rc == HttpURLConnection.HTTP_CLIENT_TIMEOUT) { // Request time-out
                throw new SocketTimeoutException("Unexpected Http status code " + rc);
            }
            if (!response.isSuccessful()) {
                throw new IOException("Unexpected Http status code " + rc);
            }

            entity = response.body();
            // OkHttp gives -1 here when the server sends no length.
            contentLength = entity.contentLength();
            long existDownedSize = 0;

            // 获取可用存储空间
            long availableSize = Utils.getSDCARDAvailableSize();
            long availableInternalSize = Utils.getSystemAvailableSize();
            long sampleSize = contentLength * FREE_SAMPLE_SIZE;
            if (Utils.isStringEmpty(targetPath)) {
                cacheFile = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, contentLength, true);
            } else {
                cacheFile = new File(targetPath + "tmp");
            }
            // Bytes left by an earlier attempt. downedSize starts from them so progress counts the
            // resumed part.
            existDownedSize = cacheFile.length();
            downedSize = (int) existDownedSize;
            // 如果sdcard个内置存储空间都放不下就提示
            if (availableSize + existDownedSize - contentLength <= sampleSize
                    && availableInternalSize - contentLength <= sampleSize) {
                throw new SpaceNotEnoughException("SpaceNotEnough");
            }
            // 有可用sdcard空间就使用sdcard
            if (availableSize + existDownedSize - contentLength > sampleSize) {
                usePhoneStorage = false;
            } else {
                // sdcard空间不足时使用内置存储空间的目录
                if (Utils.isStringEmpty(targetPath)) {
                    cacheFile = CacheManager.getPhoneCacheFile(ContextProvider.getApplicationContext(),
                            mUrl, contentLength, true);
                } else {
                    cacheFile = new File(targetPath + "tmp");
                }
                // This sets permissions on the grandparent directory of the internal cache file: other
                // apps (the package installer, given the file's path) may pass through it, not list or change it.
                // An exec failure is rethrown as an IOException.
                String chmodCmd = "chmod 711 " + cacheFile.getParentFile().getParent() + "  && busybox chmod "
                        + cacheFile.getParentFile().getParent() + " 711";
                try {
                    Runtime.getRuntime().exec(chmodCmd);
                } catch (IOException e) {
                    throw new IOException("UPZIP CREATE FILE ERROR");
                }
                // Re-read because cacheFile now points to the internal location, which may hold a
                // different partial file.
                existDownedSize = cacheFile.length();
                usePhoneStorage = true;
            }

            // Captured before the RandomAccessFile is opened, because mode "rw" creates the file
            // and exists() would then always be true.
            boolean isExist = cacheFile.exists();

            // 声明输出流

            outputStream = new RandomAccessFile(cacheFile, "rw");
            // Resume: asks for everything from the existing length onward. With 1500 bytes on disk
            // it sends "bytes=1500-". A 206 continues writing at offset 1500; a 200 means the
            // server sent the whole body, so writing restarts at 0.
            if (cacheFile != null && isExist && !deleteOld) {
                request = new Request.Builder().url(mUrl);
                request.addHeader("Range", "bytes=" + existDownedSize + "-");
                request.header("Connection", "close");
                response = HttpManager.execute(request);
                rc = response.code();
                if (rc != HttpURLConnection.HTTP_PARTIAL) {
                    if (rc == HttpURLConnection.HTTP_OK) { // 返回完整内容，从头开始写入
                    } else if (rc == HttpURLConnection.HTTP_CLIENT_TIMEOUT) { // Request timeout
                        throw new SocketTimeoutException("Unexpected Http status code " + rc);
                    } else {
                        throw new IOException("Unexpected Http status code " + rc);
                    }

                    // Both counters are reset so the full body overwrites the file from the start
                    // and progress restarts at 0.
                    downedSize = 0;
                    existDownedSize = 0;
                    publishProgress((int) (downedSize / contentLength));
                }
                // The ranged response replaces the first response's body as the stream to read.
                entity = response.body();
                outputStream.seek(existDownedSize);
            } else {
                // No resume, either because no file existed or because deleteOld was set, so the
                // body is written from the start of the file.
                outputStream.seek(0);
            }
            float lastProgress = 0;
            inputStream = entity.byteStream();
            while (true) {
                int count = inputStream.read(data);
                // read returns -1 only at end of stream; a count of 0 just loops again.
                if (-1 == count) {
                    break;
                }
                outputStream.write(data, 0, count);

                // 记录下载进度
                downedSize += count;

                // Percentage of the whole resource, resumed bytes included. It is published only
                // when it exceeds the last published value by more than one point. After 25.0, a
                // value of 26.0 is skipped and 26.01 is sent.
                float progress = (float) downedSize / contentLength * 100;
                if (progress - lastProgress > 1) {
                    if (mDownloadObserver != null) {
                        publishProgress((int) progress);
                    }
                    mLogger.d("Progress: " + progress);
                    lastProgress = progress;
                }
            }
            // The final name matches the storage chosen above: targetPath without the "tmp"
            // suffix, or the non-temporary CacheManager file on the same storage.
            File folder = null;
            if (usePhoneStorage) {
                if (targetPath != null && !"".equals(targetPath)) {
                    folder = new File(targetPath);
                } else {
                    folder = CacheManager.getPhoneCacheFile(ContextProvider.getApplicationContext(), mUrl, 0, false);
                }
            } else if (targetPath != null && !"".equals(targetPath)) {
                folder = new File(targetPath);
            } else {
                folder = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, false);
            }

            // Moves the completed temporary file to its final name; the returned CompletedResource
            // wraps that final path.
            cacheFile.renameTo(folder);

            long end = System.currentTimeMillis();
            mLogger.d("Time:" + (end - begin) / 1000f);

            mHasSucceeded = true;
            return new CompletedResource(folder);
        } catch (FileNotFoundException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Download resource FileNotFoundException");
            mErrorMessage.setStatusCode(2004);

            mLogger.e("Download resource FileNotFoundException: " + e);
        } catch (UnsupportedEncodingException e) {
            mErrorMessage.setStatusCode(3005);
            mErrorMessage.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
            mErrorMessage.setException(e);
            mLogger.e("UnPack resource FileNotFoundException: " + e);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Download resource uri is invalid");
            mErrorMessage.setStatusCode(2008);
            mLogger.e("Download resource IllegalStateException: " + e);
        } catch (IOException e) {
            if (e instanceof UnknownHostException) {
                mErrorMessage.setStatusCode(2019);
                mErrorMessage.setStatusMessage("Download resource SC_NOT_FOUND");
            } else {
                if ((e instanceof SocketException && e.getMessage() != null && e.getMessage().contains("TIMEDOUT"))
                        || e instanceof SocketTimeoutException) {
                    mErrorMessage.setStatusCode(2007);
                    mErrorMessage.setStatusMessage("Download resource TIMEOUT");
                } else {
                    // 如果是解压过程中出现的异常
                    if (e.getMessage() != null && e.getMessage().contains("UPZIPERROR")) {
                        mErrorMessage.setStatusCode(3002);
                        mErrorMessage.setStatusMessage("Download resource IOEXCEPTION");
                    } else {
                        mErrorMessage.setStatusCode(2005);
                        mErrorMessage.setStatusMessage("Download resource IOEXCEPTION");
                    }

                }
            }

            mErrorMessage.setException(e);
            mLogger.e("Download resource IOException: " + e);
        } catch (SpaceNotEnoughException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("SpaceNotEnough");
            mErrorMessage.setStatusCode(2002);

            mLogger.e("Download resource SpaceNotEnoughException: " + e);
        } catch (DownloadUrlEmptyException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Download url is empty");
            mErrorMessage.setStatusCode(2017);
        } catch (NoNetworkException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("no network");
            mErrorMessage.setStatusCode(1003);
        } catch (Exception e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Other exception");
            mErrorMessage.setStatusCode(2006);

            mLogger.e("Download resource other exception: " + e);
        } finally {
            // Closes both streams on every exit path, success or failure.
            IOUtils.closeStream(outputStream);
            IOUtils.closeStream(inputStream);
        }

        // Reached only after a catch block has filled mErrorMessage.
        return null;
    }

    /**
     * 此方法支持断点续传的下载功能
     */
    private File downloadWithResume(String url) {
        // Cache-only download: the remote size decides whether to try at all, an existing cache
        // file is continued with a bounded Range request, and every failure, including a size of
        // -1, is only logged and returns null.
        mLogger.d("Start download resource: " + url);

        long begin = System.currentTimeMillis();
        mUrl = url;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        ResponseBody entity = null;
        try {
            // 查询远程文件的大小
            long remoteSize = HttpManager.queryRemoteSize(url);

            // 如果数据长度可用，则进行断点下载操作
            if (remoteSize != -1) {
                Request.Builder request = new Request.Builder().url(mUrl);
                int expectedCode;
                long initialSize;

                // 如果找到已缓存的文件，则继续下载未完成的部分
                File cachedFile = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, true);
                if (!cachedFile.exists()) {
                    initialSize = 0;
                    expectedCode = HttpURLConnection.HTTP_OK;
                } else {
                    initialSize = cachedFile.length();
                    // The range runs from the current length to the last byte. With a 1000-byte
                    // resource and 400 bytes cached it sends "bytes=400-999" and expects 206.
                    String range = "bytes=" + initialSize + "-" + (remoteSize - 1);
                    request.addHeader("Range", range);
                    mLogger.d("Range: requesting byte range " + range);

                    expectedCode = HttpURLConnection.HTTP_PARTIAL;
                }

                Response response = HttpManager.execute(request);

                // 检查返回的状态码
                int rc = response.code();
                // Any status other than the expected one throws. When it matches, initialSize is
                // reset to 0, so progress counts only the bytes received in this run.
                if (rc != expectedCode) {
                    if (rc != HttpURLConnection.HTTP_OK || expectedCode != HttpURLConnection.HTTP_OK) {
                        mLogger.e("Unexpected Http status code " + rc + " expected " + expectedCode);
                        throw new IOException("Unexpected Http status code " + rc + " expected " + expectedCode);
                    }
                } else {
                    initialSize = 0;
                }

                entity = response.body();
                inputStream = entity.byteStream();

                // 将输入流跳过已下载的部分
                if (initialSize > 0) {
                    inputStream.skip(initialSize);
                }

                // Appends when the cached file exists, so a 206 body continues after the bytes
                // already on disk.
                outputStream = new FileOutputStream(cachedFile, cachedFile.exists());

                // 记录下载进度
                long currentDownloadedSize = initialSize;
                float lastProgress = 0;
                byte[] buffer = new byte[BUFF_SIZE];
                while (true) {
                    int count = inputStream.read(buffer, 0, BUFF_SIZE);
                    if (-1 == count) {
                        break;
                    }
                    outputStream.write(buffer, 0, count);

                    currentDownloadedSize += count;

                    // Measured against the size from queryRemoteSize, with the same
                    // more-than-one-point throttle as downloadResource.
                    float progress = (float) currentDownloadedSize / remoteSize * 100;
                    if (progress - lastProgress > 1) {
                        publishProgress((int) progress);
                        mLogger.d("Progress: " + progress);
                        lastProgress = progress;
                    }
                }

                File folder = CacheManager.getCacheFile(ContextProvider.getApplicationContext(), mUrl, false);
                cachedFile.renameTo(folder);

                long end = System.currentTimeMillis();
                mLogger.d("Time:" + (end - begin) / 1000f);
                return folder;
            } else {
                mLogger.e("Failed to connect remote resource: " + mUrl);
            }
        } catch (Exception e) {
            mLogger.e("Failed to download resource : " + e);
        } finally {
            // The response body is consumed before the streams are closed, on every path.
            HttpManager.consumeContent(entity);

            IOUtils.closeStream(inputStream);
            IOUtils.closeStream(outputStream);
        }

        return null;
    }

    @Override
    protected CompletedResource doInBackground(final String... params) {
        // params[0] is the URL; an optional params[1] is the target path, and without it the file
        // goes to the cache. Resuming is always allowed here (deleteOld false).
        mLogger.e("DownloadTask doInBackground url = " + params[0]);
        if (params != null && params.length > 1) {
            return downloadResource(params[0], params[1], false);
        } else {
            return downloadResource(params[0]);
        }
    }

    @Override
    protected void onPostExecute(final CompletedResource localUrl) {
        mLogger.e("DownloadTask onPostExecute url = " + mUrl);
        super.onPostExecute(localUrl);

        if (!mHasSucceeded) {
            mDownloadObserver.onResourcesError(mUrl, mErrorMessage);
        } else {
            mDownloadObserver.onResourcesCompleted(mUrl, localUrl);
        }
    }

    @Override
    protected void onProgressUpdate(final Integer... values) {
        mDownloadObserver.onProgress(values[0], mUrl);
        super.onProgressUpdate(values);
    }

    /**
     * Cache download that resumes an existing partial file when one exists.
     */
    public CompletedResource downloadResource(String url) {
        return downloadResource(url, null, false);
    }

    /**
     * Cache download; with deleteOld true, any partial file is overwritten from the start instead
     * of resumed.
     */
    public CompletedResource downloadResource(String url, boolean deleteOld) {
        return downloadResource(url, null, deleteOld);
    }

}
