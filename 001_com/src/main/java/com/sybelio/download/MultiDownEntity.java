/*
 * Combines the downloads of a main url and a child url into one result for a single observer,
 * reported under the child url. Completion is forwarded only after both urls finish, and only the
 * first error is forwarded.
 */
package com.sybelio.download;

import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Description 包含一个父url和一个子url的依赖包机制实现
 * 
 */
public class MultiDownEntity implements GetResourcesObserver {

	private GetResourcesObserver mObserver;

	private String mMianUrl = "";

	private String mChildUrl = "";

	private Map<String, Integer> mProgressMap = new HashMap<String, Integer>();

	private static final int LOAD_SIZE_CNT = 2;

	private Integer mCountCompleted = 0;

	private boolean mIsError = false;

	public MultiDownEntity(String mainUrl, String childUrl) {
		mMianUrl = mainUrl;
		mChildUrl = childUrl;
		mProgressMap.put(mainUrl, 0);
		mProgressMap.put(childUrl, 0);
	}

	public String getMainUrl() {
		return mMianUrl;
	}

	@Override
	public void onProgress(int Percent, String url) {
		synchronized (mProgressMap) {
			mProgressMap.put(url, Percent);
			if (!mIsError) {
				// Progress is the average of both urls: main at 40 and child at 80 give (80 + 40)
				// / 2 = 60.
				mObserver.onProgress((mProgressMap.get(mChildUrl) + mProgressMap
						.get(mMianUrl)) / LOAD_SIZE_CNT, mChildUrl);
			}
		}
	}

	@Override
	public void onResourcesCompleted(String url, CompletedResource fp) {
		synchronized (mProgressMap) {
			mCountCompleted++;
			mProgressMap.put(url, 100);
			if (mCountCompleted == LOAD_SIZE_CNT && !mIsError) {
				mObserver.onResourcesCompleted(mChildUrl, fp);
			}
		}
	}

	@Override
	public void onResourcesError(String url, StatusMessage msg) {
		// A failure of the main url is relabelled with status 2009 before it is passed on. Once
		// mIsError is set, no later progress, completion or error is forwarded.
		if (Utils.isStringEquals(url, mMianUrl)) {
			msg.setStatusCode(2009);
			msg.setStatusMessage("依赖包下载失败！");
		}
		if (!mIsError) {
			mIsError= true;
			mObserver.onResourcesError(mChildUrl, msg);
		}
		
	}

	/**
	 * mObserver is set before the requests, because CacheResource can call back on this thread
	 * while they run.
	 */
	public void startDown(GetResourcesObserver observer) {
		mObserver = observer;
		CacheResource.getInstance().getCacheResource(this, mMianUrl);
		CacheResource.getInstance().getCacheResource(this, mChildUrl);
	}
}
