/*
 * Holds one upload request: target URL, cookies, extra headers and an ordered list of form parts,
 * either strings or files given as a path or as bytes. The post-data list is created on the first
 * add, and isParamsInValid treats a missing URL or an empty list as unusable.
 */
package com.sybelio.download;

import com.sybelio.network.FileBody;
import com.sybelio.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadResourceParams {

	private String mUrl;
	/**
	 * Stays null until the first add call.
	 */
	private List<ContentBodyPair> mPostData;
    private String mCookies;
	/**
	 * Starts empty; setHeaders replaces the map object rather than merging into it.
	 */
	private Map<String,String> mHeaders = new HashMap<String,String>();
	public UploadResourceParams(){
	}
	
	public UploadResourceParams(String url, String cookies){
		mUrl = url;
		mCookies = cookies;
	}
	
	public UploadResourceParams(String url,List<ContentBodyPair> postData, String cookies){
		mUrl=url;
		mPostData=postData;
		mCookies=cookies;
	}
	
	public void addFilePair(String key,String path){
		if(mPostData==null) mPostData = new ArrayList<ContentBodyPair>();
		// An exception while building the part is printed and that pair is skipped, with no signal
		// to the caller.
		try {
			mPostData.add(new ContentBodyPair(key,new FileBody(new File(path))));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addFilePair(String key,byte[] data){
		if(mPostData==null) mPostData = new ArrayList<ContentBodyPair>();
		try {
			mPostData.add(new ContentBodyPair(key,new FileBody(data)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns false when the pair could not be built; the list is created even in that case.
	 */
	public boolean addStringPair(String key,String value){
		boolean result = false;
		if(mPostData==null) mPostData = new ArrayList<ContentBodyPair>();
		try {
			mPostData.add(new ContentBodyPair(key,value));
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	public void setmUrl(String url){
		mUrl=url;
	}    

	public void setmCookies(String cookies){
		mCookies=cookies;
	}
	
	public void setHeaders(Map<String,String> headers){
		mHeaders = headers;
	}
	
	/**
	 * Returns the live list, so changes by the caller, such as sorting or added pairs, affect this
	 * request.
	 */
	public final List<ContentBodyPair> getPostData() {
		return mPostData;
	}

	public final String getUrl() {
		return mUrl;
	}

	public final String getCookies() {
		return mCookies;
	}
	
	public Map<String,String> getHeaders(){
		return mHeaders;
	}
    
	public final boolean isParamsInValid(){
		return (Utils.isStringEmpty(mUrl) || mPostData==null || mPostData.size()==0);
	}
}
