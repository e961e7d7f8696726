/*
 * Builds one HTTP request from a parameter object and sends it, either asynchronously through
 * TransactionManager's pool or synchronously on the calling thread, then turns the JSON reply into
 * a typed result with the ApiDataParser. getUri asks the subclass for the base Uri and splits the
 * built parameters between the query string and the form builder in mPostDataBuilder, so each send
 * resets mHttpMethod and that builder first. Asynchronous replies reach ResListener on a worker
 * thread and are parsed there. They are then posted to the main looper for the ApiListener if one
 * is set, else for the ResponseListener.
 */
package com.sybelio.network.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils.HttpMethod;
import com.sybelio.utils.Utils;

import java.util.Map;

import okhttp3.FormBody;

import org.json.JSONObject;

@Deprecated
public abstract class ApiRequest<P extends ApiParameter , R extends ApiResponseData> {

    private static YrLogger sLogger              = new YrLogger(ApiRequest.class);

    protected ApiDataParser<R> mParser;
    protected ApiListener      mListener;

    private TransactionManager sManager          = TransactionManager.getInstance();

    private ResponseListener   mResponseListener = null;
    /**
     * Listener of the latest asynchronous send; ResListener drops replies that arrive at an older
     * one.
     */
    private ResListener        mResListener      = null;
    private String             mRequestUrl       = "";

    private final Object       mLocker           = new Object();

    /**
     * Bound to the main looper, so callbacks posted through it run on the main thread.
     */
    private final Handler      mHandler          = new Handler(Looper.getMainLooper());

    /**
     * http请求方式：默认post
     */
    private HttpMethod mHttpMethod = HttpMethod.HTTP_METHOD_POST;

    /**
     * post请求的表单
     */
    private FormBody.Builder mPostDataBuilder = new FormBody.Builder();

    /**
     * Error code recorded by the synchronous listener during synchronizedRequest; it is reset to 0
     * before each call.
     */
    private int mSynErrorCode;

    public ApiRequest(ApiDataParser<R> parser , ApiListener listener) {
        setParams(parser , listener);
    }

    public ApiRequest(ApiDataParser<R> parser) {
        this(parser , null);
    }

    /**
     * Adds one form field. It returns false and adds nothing when the builder or value is null,
     * when Utils.isStringEmpty rejects the name, or when add throws one of the caught exceptions.
     */
    private static boolean addPairToList(FormBody.Builder formBodyBuilder, String name, String value) {
        if (formBodyBuilder == null || Utils.isStringEmpty(name) || value == null) {
            return false;
        }
        try {
            formBodyBuilder.add(name, value);
            return true;
        } catch (UnsupportedOperationException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected abstract Uri getBaseReqUri();

    protected abstract String getCookies();

    /**
     * Runs the parseErrorInfo hook on the current thread, then posts delivery to the main thread.
     * An ApiListener gets only the numeric code, while a ResponseListener gets the whole
     * NetworkError; with neither set, the error is dropped.
     */
    private void callListenerError(final NetworkError error) {
        parseErrorInfo(mRequestUrl , error);
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onApiError(error.getErrorCode());
                } else if (mResponseListener != null) {
                    mResponseListener.onApiError(error);
                }
            }
        });
    }

    /**
     * Requires a non-null path and a non-blank authority, otherwise throws ApiException.
     */
    protected Uri addParameterToUri(Uri uri , ApiParamMap param) throws ApiException {
        if (uri == null || uri.getPath() == null || uri.getAuthority() == null
                || uri.getAuthority().trim().length() == 0) {
            throw new ApiException("Uri authority is empty");
        }

        if (param == null || param.isEmpty()) {
            return uri;
        }

        Uri ret = uri;

        synchronized (param) {
            for (Map.Entry<String, ApiParamMap.ParamData> entry : param.entrySet()) {
                // 如果是post请求
                if ((mHttpMethod == HttpMethod.HTTP_METHOD_POST
                        || mHttpMethod == HttpMethod.HTTP_METHOD_POST_COMPRESS)
                        && entry.getValue().isPostData) {
                    // For POST and POST_COMPRESS, entries flagged isPostData go into the form
                    // body, blank strings included; every other entry goes to the query string.
                    addPairToList(mPostDataBuilder, entry.getKey(), entry.getValue().value);
                } else {
                    // Null or blank values are left off the query: with GET, key id and value "1"
                    // append ?id=1, while a value of " " adds nothing.
                    if (entry.getValue().value != null && entry.getValue().value.trim().length() != 0) {
                        ret = ret.buildUpon().appendQueryParameter(entry.getKey() , entry.getValue().value)
                                .build();
                    }
                }
            }
        }

        return ret;
    }

    protected ApiParamMap buildParameter(P param) {
        return param.buildParameter();
    }

    /**
     * Empty hook for subclasses, called with mRequestUrl before each error reaches a listener.
     */
    protected void parseErrorInfo(String requestUrl , NetworkError error) {

    }

    /**
     * Detaches only a ResponseListener and returns true if one was set. The network call keeps
     * running, and a listener set through the ApiListener overload of setParams still receives its
     * callbacks.
     */
    public boolean cancelRequest() {
        synchronized (mLocker) {
            if (mResponseListener != null) {
                mResponseListener = null;
                return true;
            } else {
                return false;
            }
        }
    }

    protected Uri generateUri(String scheme , String authority , String path) {
        Uri.Builder builder = Uri.parse(scheme + "://" + authority).buildUpon();
        builder.path(path);
        return builder.build();
    }

    protected ApiListener getCallbackListener() {
        return mListener;
    }

    /**
     * Throws when the subclass's base Uri lacks a scheme, authority or path; a null param yields
     * the base Uri unchanged, with an empty form.
     */
    protected String getUri(P param) throws ApiException {
        Uri baseUri = getBaseReqUri();
        if (baseUri.getAuthority() == null || baseUri.getPath() == null || baseUri.getScheme() == null) {
            throw new ApiException("Uri generate error!");
        }

        Uri reqUri = baseUri;

        if (param != null) {
            reqUri = addParameterToUri(baseUri , buildParameter(param));
        }

        return reqUri.toString();
    }

    /**
     * 发起异步请求
     * @param param
     */
    public void request(P param) {
        request(param , true);
    }

    /**
     * Both setParams overloads replace the parser but set different listener fields, so an earlier
     * listener of the other kind stays in place, and at delivery the ApiListener takes precedence.
     */
    public void setParams(ApiDataParser<R> parser , ApiListener listener) {
        mParser = parser;
        mListener = listener;
    }

    /**
     * 同步请求，注意不要在主线程调用
     * @param param
     * @return
     */
    public R synchronizedRequest(P param) {
        return synchronizedRequest(param , true);
    }

    /**
     * 发起异步请求
     * @param param
     * @param cookies
     */
    public void request(P param , boolean cookies) {
        request(param , cookies , HttpMethod.HTTP_METHOD_POST);
    }

    public void setParams(ApiDataParser<R> parser , ResponseListener listener) {
        mParser = parser;
        mResponseListener = listener;
    }

    /**
     * 同步请求，注意不要在主线程调用
     * @param param
     * @param cookies
     * @return
     */
    public R synchronizedRequest(P param , boolean cookies) {
        return synchronizedRequest(param , cookies , HttpMethod.HTTP_METHOD_POST);
    }

    /**
     * 发起异步请求
     * @param param
     * @param cookies
     * @param httpMethod
     */
    public void request(P param , boolean cookies , final HttpMethod httpMethod) {
        // Reset before getUri, because addParameterToUri reads the method and writes into this
        // builder; without the reset, fields from a previous call would be sent again.
        mHttpMethod = httpMethod;
        mPostDataBuilder = new FormBody.Builder();

        try {
            mRequestUrl = getUri(param);
            sLogger.i("request url = " + mRequestUrl);
        } catch (ApiException e) {
            e.printStackTrace();
            // A failure to build the URL is reported as code 2001 through the normal error path,
            // and no network call is made.
            callListenerError(new NetworkError(null , "url error" , e , 2001));
            return;
        }

        final String c = cookies ? getCookies() : null;
        // Installing a new ResListener makes any reply still pending for an earlier send on this
        // instance be ignored.
        synchronized (mLocker) {
            mResListener = new ResListener();
            sManager.createTransactionAndExecute(mRequestUrl , mHttpMethod , mResListener ,
                    mPostDataBuilder.build() , c);
        }
    }

    /**
     * 同步请求，注意不要在主线程调用
     * @param param
     * @param cookies
     * @param httpMethod
     * @return
     */
    public R synchronizedRequest(P param , boolean cookies , final HttpMethod httpMethod) {
        mHttpMethod = httpMethod;
        mPostDataBuilder = new FormBody.Builder();
        String reqUrl = null;
        try {
            reqUrl = getUri(param);
            sLogger.i("request url = " + reqUrl);
        } catch (ApiException e) {
            e.printStackTrace();
            return null;
        }

        final String reqUrlfin = reqUrl;
        final String c = cookies ? getCookies() : null;
        // The listener below runs on this thread inside doRequest, so the code it records is in
        // place before parsing starts.
        mSynErrorCode = 0;
        // 执行同步请求
        ResponseListener responseListener = new ResponseListener() {

            @Override
            public void onApiError(NetworkError error) {
                parseErrorInfo(mRequestUrl , error);
                mSynErrorCode = error.getErrorCode();
            }

            @Override
            public void onApiCompleted(NetworkResponse response) {

            }
        };
        // Blocks until the call ends and returns null on failure. In that case the listener has
        // recorded 30000 for no network, 3001 or the thrown NetworkError's code for an exception,
        // or 2004 for a reply without data.
        String rawData = TransactionManager.doRequest(reqUrlfin , mHttpMethod , responseListener ,
                mPostDataBuilder.build() , c);

        sLogger.i("synchronizedRequest rawData = " + rawData);

        // 解析数据
        try {
            if (mParser != null) {
                R apiData = null;
                
                // Empty raw data is handed to the parser as it is; otherwise only the string under
                // the body key of the JSON reply is parsed.
                if(Utils.isStringEmpty(rawData)){
                    apiData = mParser.parse(rawData);
                }
                else{
                    JSONObject object = new JSONObject(rawData);
                    apiData = mParser.parse(object.optString("body"));
                }
                
                // A recorded failure code overrides the parsed one, so if the parser builds a
                // result from empty data after a no-network failure, that result reports 30000.
                if(apiData != null && mSynErrorCode != 0){
                    apiData.setErrorCode(mSynErrorCode);
                }
                return apiData;
            }
        } catch (ApiException e1) {
            // Parser errors return null here, and any other exception, such as a JSONException
            // from a non-JSON reply, falls through to the final null, as does a missing parser.
            e1.printStackTrace();
            return null;
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Handles one asynchronous send on a pool thread, acting only while it is still the current
     * mResListener.
     */
    private class ResListener implements ResponseListener {

        @Override
        public void onApiError(NetworkError error) {
            if (mResListener != this) {
                return;
            }
            callListenerError(error);
        }

        @Override
        public void onApiCompleted(final NetworkResponse response) {
            if (mResListener != this) {
                return;
            }
            ApiResponseData data = null;
            try {
                // Only the body field of the JSON reply is parsed; a JSON or parser exception
                // becomes error 2002, and so does a null result.
                JSONObject object = new JSONObject(response.getData());
                data = mParser.parse(object.optString("body"));
            } catch (Exception e) {
                callListenerError(new NetworkError(response , "parse error" , e , 2002));
                return;
            }

            if (data == null) {
                callListenerError(new NetworkError(response , "parse error" , 2002));
                return;
            }
            // The parsed data is attached before the code check, so error listeners can reach it
            // through getNetworkResponse.
            response.setApiResponseData(data);
            // A nonzero code in the parsed data is reported as an error with that code; data left
            // at its default of 2004 yields error 2004.
            if (data.getErrorCode() != 0) {
                callListenerError(new NetworkError(response , "parse error" , data.getErrorCode()));
                return;
            }

            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onApiCompleted(response.getApiResponseData());
                    } else if (mResponseListener != null) {
                        mResponseListener.onApiCompleted(response);
                    }
                }
            });
        }

    }

}
