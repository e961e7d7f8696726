/*
 * Runs HTTP requests through HttpUtils.httpReq and reports each outcome to a ResponseListener.
 * createTransactionAndExecute queues a RequestRunnable on a shared thread pool, which then calls
 * doRequest on a worker thread. doRequest can also be called directly, blocking the calling
 * thread. getInstance creates the single instance and its pool on first use and keeps them in a
 * static field.
 */
package com.sybelio.network.api;

import androidx.annotation.NonNull;

import com.sybelio.logger.YrLogger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.HttpUtils.HttpMethod;
import com.sybelio.network.NetworkUtils;
import com.sybelio.utils.ContextProvider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

@Deprecated
public class TransactionManager {
    
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Gives between 2 and 4 core threads, one fewer than the processor count but at least 2: 8
     * processors give 4, and 2 processors give 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));

    /**
     * Threads beyond the core start only once the 1024-slot queue is full; 8 processors allow 17.
     */
    private static final int THREAD_MAX_SIZE = CPU_COUNT * 2 + 1;

    private final ExecutorService mPool;

    private static TransactionManager sInstance;

    private TransactionManager() {
        // When the queue is full and the maximum is reached, DiscardOldestPolicy drops the oldest
        // queued request without calling its listener.
        mPool =
                new ThreadPoolExecutor(CORE_POOL_SIZE, THREAD_MAX_SIZE, 0,
                        TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024),
                        new ThreadFactory() {

                            @Override
                            public Thread newThread(@NonNull final Runnable r) {
                                return new Thread(r, "netThread");
                            }
                        }, new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static TransactionManager getInstance() {
        if (sInstance == null) {
            sInstance = new TransactionManager();
        }
        return sInstance;
    }

    public void createTransactionAndExecute(final String uri ,
                                     final HttpMethod httpMethod ,
                                     final ResponseListener listener ,
                                     final FormBody httpFormBody , String cookie) {
        mPool.execute(new RequestRunnable(uri , httpMethod , listener , httpFormBody , cookie));
    }

    public void createTransactionAndExecute(final String uri , final HttpMethod httpMethod ,
                                     final ResponseListener listener) {
    	createTransactionAndExecute(uri , httpMethod , listener , null , null);        
    }

    public static String doRequest(final String uri , final HttpMethod httpMethod ,
			final ResponseListener listener , final FormBody formBody ,
			String cookie) {
    	// Connectivity is checked first; without a network the listener gets code 30000 and
    	// nothing is sent.
    	if (!NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext())) {
        	if (listener != null) {
        		NetworkError error = new NetworkError("网络未连接，请检查后重试" , 30000);
        		listener.onApiError(error);
        	}
        	return null;
        }
        
        NetworkResponse response = null;
        try {
            response = HttpUtils.httpReq(httpMethod , uri , formBody , cookie);
        } catch (final Exception e) {
            // A NetworkError thrown by the HTTP call is passed on as it is; any other exception
            // becomes code 3001 with its message.
            e.printStackTrace();
            if (listener != null) {
                if (e instanceof NetworkError) {
                    listener.onApiError((NetworkError) e);
                } else {
                	listener.onApiError(new NetworkError(e.getMessage() , 3001));
                }
            }
            return null;
        }
        // The raw body is returned only when a listener is given; with no listener the call still
        // goes out, but null is returned.
        String ret = null;
        if (listener != null) {
            YrLogger.i("TransactionManager", "Do callback");
        	ret = response.getData();
        	// A reply without a body string counts as a failure with code 2004 and returns null.
        	if(ret == null) {
        		listener.onApiError(new NetworkError("服务器异常，请稍后重试", 2004));
        	} else {
        		listener.onApiCompleted(response);
        	}
        } else {
            YrLogger.e("TransactionManager", "Have no callback");
        }
		return ret;        
	}


    /**
     * Carries one request's arguments from createTransactionAndExecute to a pool thread.
     */
    private class RequestRunnable implements Runnable {
        
    	private final String mUri;
    	private final HttpMethod mHttpMethod;
    	private final ResponseListener mListener;
        private final FormBody mPostData;
        private final String mCookies;
        
        public RequestRunnable(String uri, HttpMethod method, ResponseListener listener, FormBody formBody, String cookies) {
        	mUri = uri;
        	mHttpMethod = method;
        	mListener = listener;
        	mPostData = formBody;
        	mCookies = cookies;
        }
    	
        @Override
        public void run() {
        	doRequest(mUri, mHttpMethod, mListener, mPostData, mCookies);
        }
    }
}
