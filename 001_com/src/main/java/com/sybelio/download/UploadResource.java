/*
 * Shares one running upload per URL among every observer asking for it. Each URL maps to a
 * TaskState holding the last progress and an observer set; the singleton registers itself as the
 * UploadTask's observer and fans progress, completion and error out to that set. A finishing
 * callback notifies everyone and then drops the entry, so a later request for the same URL starts
 * a fresh upload. All map access is guarded by locking sUploading.
 */
package com.sybelio.download;

import android.os.AsyncTask;
import android.os.Build;

import com.sybelio.statuscode.StatusMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UploadResource implements GetResourcesObserver{

	private UploadResource() {

	}

	/**
	 * 上传文件，上传任务hash，地址：<url,observers>
	 */
	private static Map<String, TaskState> sUploading =new HashMap<String, TaskState>();

	private static final UploadResource INSTANCE = new UploadResource();

	public static UploadResource getInstance() {
		return INSTANCE;
	}
	
	/**
	 * Runs while getUploadResource already holds the sUploading lock; Java locks are reentrant, so
	 * the nested synchronized block does not deadlock.
	 */
	private void uploadResources(GetResourcesObserver downloadObserver,
			UploadResourceParams params) {
		Set<GetResourcesObserver> observers=new HashSet<GetResourcesObserver>();
		observers.add(downloadObserver);
		synchronized (sUploading) {
			TaskState state=new TaskState();
			state.setProgress(0);
			state.setObservers(observers);
			sUploading.put(params.getUrl(), state);
		}
	    AsyncTask<UploadResourceParams, Integer, CompletedResource> uploadTask = new UploadTask(this);
	    // From Honeycomb on, the thread pool executor lets several uploads run in parallel instead
	    // of one after another.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	uploadTask.executeOnExecutor(
	    			AsyncTask.THREAD_POOL_EXECUTOR,
	    			params);
	    } else {
	    	uploadTask.execute(params);
	    }
	}

	/**
	 * 不验证文件合法性的传文件接口
	 */
	public void getUploadResource(GetResourcesObserver downloadObserver,
			UploadResourceParams params) {
		if (params == null || params.isParamsInValid()) {
			downloadObserver.onResourcesError("",new StatusMessage(5001));
			return;
		}
		synchronized (sUploading) {
			if (sUploading.get(params.getUrl()) != null) {
				sUploading.get(params.getUrl()).getObservers().add(downloadObserver);
				downloadObserver.onProgress(sUploading.get(params.getUrl()).getProgress(), params.getUrl());
				return;
			}
			uploadResources(downloadObserver, params);
		}
	}

	@Override
	public void onProgress(int ratio, String url) {
		synchronized (sUploading) {
			if (sUploading.get(url) != null) {
				sUploading.get(url).setProgress(ratio);
				for (GetResourcesObserver observer:sUploading.get(url).getObservers()) {
					observer.onProgress(ratio, url);
				}
			}
		}
	}

	@Override
	public void onResourcesCompleted(String url, CompletedResource complete) {
		synchronized (sUploading) {
			if (sUploading.get(url) != null) {
				for (GetResourcesObserver observer:sUploading.get(url).getObservers()) {
					observer.onResourcesCompleted(url, complete);
				}
				sUploading.remove(url);
			}
		}
	}

	@Override
	public void onResourcesError(String url, StatusMessage statusMessage) {
		synchronized (sUploading) {
			if (sUploading.get(url) != null) {
				for (GetResourcesObserver observer:sUploading.get(url).getObservers()) {
					observer.onResourcesError(url, statusMessage);
				}
				sUploading.remove(url);
			}
		}
	}
}
