/*
 * Sends signed multipart uploads to a server and shares each running upload among the observers
 * asking for the same URL. getUploadResource builds the params, completes the URL from the
 * BaseInfoRequest host and an optional hashed unique key, adds cookies, and then, under the
 * sUploading lock, either joins an upload already running or signs the params and starts an
 * UploadTask. As that task's observer, this singleton passes progress, completion and error on to
 * every registered observer and removes the URL entry when the upload ends.
 */
package com.sybelio.download;

import android.os.AsyncTask;
import android.os.Build;

import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.network.FileBody;
import com.sybelio.network.api.UploadApiParameter;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UploadResourceRequest implements GetResourcesObserver {

	/**
	 * Supplies the host used for relative URLs, the cookies, and whether the signed string keeps
	 * its trailing "&".
	 */
	public interface BaseInfoRequest {

		public String getBaseHost();

		public String getCookies();

		public String getSecretKey();
		
		public boolean ifNeedAnd();

	}
	
	/**
	 * 上传文件，上传任务hash，地址：<url,observers>
	 */
	private static Map<String, TaskState> sUploading =new HashMap<String, TaskState>();

	private static final UploadResourceRequest INSTANCE = new UploadResourceRequest();

	private UploadResourceRequest() {

	}

	public static UploadResourceRequest getInstance() {
		return INSTANCE;
	}

	/**
	 * Logs why params were rejected; cookie contents are replaced by "***", and any exception is
	 * swallowed so logging cannot break the error report.
	 */
	private void uploadErrorInfo(UploadResourceParams params){
		try {
			Map<String, Object> jsonData = new HashMap<String, Object>();
			String etc;
			if(params==null){
				etc="uploadResourceParams=null";
			}else{
				etc="url="+params.getUrl();
				if(params.getPostData()!=null){
					etc+="_postData.size="+params.getPostData().size();
				}
				etc+="_cookies="+(Utils.isStringEmpty(params.getCookies()) ? "" : "***");
			}
			jsonData.put("etc", etc);
			LogHandlerManager.onEvent("upload_files", "upload_files_error", jsonData);
		} catch (Exception e) {
			//ignore
		}
	}

	private void requestParameters(BaseInfoRequest request, UploadResourceParams uploadResourceParams) {

		List<ContentBodyPair> postData = uploadResourceParams.getPostData();
		
		// Sorting makes the signature independent of the order pairs were added, using
		// ContentBodyPair's own ordering.
		Collections.sort(postData);

		StringBuffer sb = new StringBuffer();
		if (postData != null) {
			// Only string parts go into the signature: in that order, "a"="1" then "b"="2" yields
			// "a=1&b=2&", or "a=1&b=2" when ifNeedAnd is false.
			for (ContentBodyPair data : postData) {
				if (data.getContentBody() instanceof FileBody) {
					continue;
				}
				try {
					sb.append(data.getName()).append("=").append(data.getContentBody().toString()).append("&");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!request.ifNeedAnd() && sb.length() > 0) { 
				sb.deleteCharAt(sb.length()-1); 
			} 
			uploadResourceParams.addStringPair("sig", NativeUtil.md5(sb.toString()));
			// These pairs are added after sig is computed, so they are not covered by it.
			uploadResourceParams.addStringPair("sys", "android");
			uploadResourceParams.addStringPair("ver", Utils.getVersionName(ContextProvider.getApplicationContext()));
			uploadResourceParams.addStringPair("channel", Utils.getMetaData(ContextProvider.getApplicationContext(), "UMENG_CHANNEL"));
			uploadResourceParams.addStringPair("uuid", DeviceInfoManager.getDeviceInfo().getDeviceId());
		}
	}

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
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    	uploadTask.executeOnExecutor(
	    			AsyncTask.THREAD_POOL_EXECUTOR,
	    			params);
	    } else {
	    	uploadTask.execute(params);
	    }
	}

	public void getUploadResource(BaseInfoRequest request, String suffixUrl,
			GetResourcesObserver downloadObserver, UploadApiParameter paramsBuild) {
		// Passes an empty unique key, so no query string is appended.
		getUploadResource(request,suffixUrl,"",downloadObserver,paramsBuild);
	}
	/**
	 * 验证参数并上传文件
	 */
	public void getUploadResource(BaseInfoRequest request, String suffixUrl,String uniqueKey,
			GetResourcesObserver downloadObserver, UploadApiParameter paramsBuild) {
		UploadResourceParams params = paramsBuild.buildParameter();
		String url=suffixUrl;
		// Any URL starting with "http" is used as given; anything else is appended to the base
		// host.
		if(!url.startsWith("http")){
			url = request.getBaseHost().concat(url);
		}
		if(!Utils.isStringEmpty(uniqueKey)){
			// The key is hashed into the URL, so uploads to the same path with different keys run
			// as separate tasks.
			url += "?uniqueKey="+NativeUtil.md5(uniqueKey);
		}
		params.setmUrl(url);
		params.setmCookies(request.getCookies());
		if (params == null
				|| params.isParamsInValid()) {
			uploadErrorInfo(params);
			downloadObserver.onResourcesError("",new StatusMessage(5001));
			return;
		}
		// Signing happens only for a new upload; a caller joining a running one gets its current
		// progress instead.
		synchronized (sUploading) {
			if (sUploading.get(params.getUrl()) != null) {
				sUploading.get(params.getUrl()).getObservers().add(downloadObserver);
				downloadObserver.onProgress(sUploading.get(params.getUrl()).getProgress(), params.getUrl());
				return;
			}
			requestParameters(request, params);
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
