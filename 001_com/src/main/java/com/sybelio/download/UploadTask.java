/*
 * Sends a multipart form POST described by an UploadResourceParams on a background thread. It
 * publishes progress as a percentage and reports the outcome to a GetResourcesObserver on the UI
 * thread. Each failure is recorded in mErrorMessage as a numeric status code and a message.
 * onPostExecute decides between error and completion from the mHasSucceeded flag, not from the
 * returned value.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.CustomMultipartEntity;
import com.sybelio.network.FileBody;
import com.sybelio.network.HttpManager;
import com.sybelio.network.NetworkUtils;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Set;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UploadTask extends AsyncTask<UploadResourceParams, Integer, CompletedResource> {

    private YrLogger mLogger = new YrLogger("UploadTask");
    private StatusMessage mErrorMessage = new StatusMessage();
    /**
     * Set when the upload starts and passed back in every observer call. If the params check in
     * doInBackground fails, it stays null and the error is reported with a null URL.
     */
    private String mUrl;
    /**
     * Assigned from the entity's content length before the request is sent, because the progress
     * listener divides by it.
     */
    private long mTotalSize;
    private GetResourcesObserver mUploadObserver;
    /**
     * Set to true only after the response body has been read in full.
     */
    private boolean mHasSucceeded = false;

    public UploadTask(GetResourcesObserver observer) {
        mLogger.e("DownloadTask start");
        this.mUploadObserver = observer;
    }


    private CompletedResource uploadResource(UploadResourceParams params) {
        mLogger.d("Start download resource: " + params.getUrl());
        mUrl = params.getUrl();

        ResponseBody responseBody = null;
        try {
            // If there is no connection
            if (!NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext())) {
                mErrorMessage.setStatusMessage("No network");
                mErrorMessage.setStatusCode(1003);
                return null;
            }

            Request.Builder requestBuilder = new Request.Builder().url(mUrl);
            // Headers from the map are applied after the cookie with header(), which replaces any
            // earlier value, so a "Cookie" entry in the map overrides params.getCookies().
            if (!Utils.isStringEmpty(params.getCookies())) {
                requestBuilder.header("Cookie", params.getCookies());
            }
            if (params.getHeaders() != null && params.getHeaders().size() > 0) {
                Set<String> setKey = params.getHeaders().keySet();
                for (String key : setKey) {
                    requestBuilder.header(key, params.getHeaders().get(key));
                }
            }

            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // String contents become plain form fields, and FileBody contents become file parts
            // with a URL-encoded file name. Other content types are skipped without notice. A
            // FileBody with a null body raises FileNotFoundException, which maps to code 5004.
            for (int i = 0; i < params.getPostData().size(); i++) {
                String name = params.getPostData().get(i).getName();
                Object object = params.getPostData().get(i).getContentBody();
                if (object instanceof String) {
                    multipartBuilder.addFormDataPart(name, String.valueOf(object));
                } else if (object instanceof FileBody) {
                    FileBody fileBody = (FileBody) object;
                    if (fileBody.fileBody == null) {
                        throw new FileNotFoundException();
                    }
                    multipartBuilder.addFormDataPart(name, URLEncoder.encode(fileBody.fileName), fileBody.fileBody);
                }
            }
            MultipartBody multipartBody = multipartBuilder.build();

            CustomMultipartEntity entity = new CustomMultipartEntity(multipartBody, new CustomMultipartEntity.ProgressListener() {

                @Override
                public void transferred(long num) {
                    // Computed in float and then truncated. For example, 512 of 2048 bytes gives
                    // 0.25 * 100 = 25.
                    publishProgress((int) ((num / (float) mTotalSize) * 100));
                }
            });
            mTotalSize = entity.contentLength();

            requestBuilder.post(entity);
            Response response = HttpManager.execute(requestBuilder);
            int statusCode = response.code();
            // Status 408 is rethrown as a timeout so the IOException branch maps it to 5007. Any
            // other status besides 200, including other 2xx codes, falls through to the generic
            // branch as 5006.
            if (statusCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
                throw new SocketTimeoutException("Unexpected Http status code " + response.code());
            }
            if (statusCode != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP error: " + response.toString());
            }

            responseBody = response.body();
            // Reads the whole response as one string, which becomes the completed result.
            String completedResponse = responseBody.string();
            mLogger.e("Upload success " + completedResponse);
            mHasSucceeded = true;
            return new CompletedResource(completedResponse);
        } catch (FileNotFoundException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Upload resource FileNotFoundException");
            mErrorMessage.setStatusCode(5004);
            mLogger.e("Upload resource FileNotFoundException: " + e);
        } catch (IllegalStateException e) {
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage("Upload resource uri is invalid");
            mErrorMessage.setStatusCode(5008);
            mLogger.e("Upload resource IllegalStateException: " + e);
        } catch (IOException e) {
            if (e instanceof UnknownHostException) {
                mErrorMessage.setStatusCode(2019);
                mErrorMessage.setStatusMessage("Upload resource SC_NOT_FOUND");
            } else if (e instanceof SocketException && e.getMessage() != null && e.getMessage().contains("TIMEDOUT") || e instanceof SocketTimeoutException) {
                mErrorMessage.setStatusCode(5007);
                mErrorMessage.setStatusMessage("Upload resource TIMEOUT");
            } else {
                mErrorMessage.setStatusCode(5005);
                mErrorMessage.setStatusMessage("Upload resource IOEXCEPTION");
            }
            mErrorMessage.setException(e);
            mLogger.e("Upload resource IOException: " + e);
        } catch (Exception e) {
            String message = Utils.getMessageInfoFromThrowable(e);
            // Keeps only the first 200 characters. A 350-character message is cut to characters 0
            // through 199.
            if (!Utils.isStringEmpty(message) && message.length() > 200) {
                message = message.substring(0, 200);
            }
            mErrorMessage.setException(e);
            mErrorMessage.setStatusMessage(message);
            mErrorMessage.setStatusCode(5006);
            mLogger.e("Upload resource other exception: " + e);
        } finally {
            // Runs on every path, including the early return and each exception. responseBody is
            // still null when the failure happens before a response is read.
            HttpManager.consumeContent(responseBody);
        }
        return null;
    }


    @Override
    protected CompletedResource doInBackground(UploadResourceParams... params) {
        mLogger.e("DownloadTask doInBackground url = " + (params != null && params.length > 0 ? params[0] : null));
        // Exactly one params object is required. No params, or more than one, gives code 5001
        // without any network work.
        if (params == null || params.length != 1) {
            mErrorMessage.setStatusCode(5001);
            mErrorMessage.setStatusMessage("Upload resource params error");
            return null;
        }
        return uploadResource(params[0]);
    }

    @Override
    protected void onPostExecute(CompletedResource result) {
        mLogger.e("DownloadTask onPostExecute url = " + mUrl);
        super.onPostExecute(result);
        // Relies on the flag, so a failure always goes to onResourcesError with whatever code was
        // recorded last.
        if (!mHasSucceeded) {
            mUploadObserver.onResourcesError(mUrl, mErrorMessage);
        } else {
            mUploadObserver.onResourcesCompleted(mUrl, result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // values[0] is the percentage published by the entity's progress listener.
        mUploadObserver.onProgress(values[0], mUrl);
        super.onProgressUpdate(values);
    }
}
