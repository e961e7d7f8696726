/*
 * Gson model of an image upload response: error code, result and message strings, plus a files
 * object whose IMAGE array lists the uploaded pictures with url, id and thumbnail url.
 */
package com.Vellavio.mobile.homework.middle.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MiddleUploadPicReturnData {
	
	  @SerializedName("error_code")
	  private String errorCode;
	  /**
	   * Stays null when the response has no files key, so getFile can return null.
	   */
	  @SerializedName("files")
	  private LoadFile files = null;
	  @SerializedName("result")
	  private String result;
	  @SerializedName("message")
	  private String message;
	  
	 public String getError_code() {
		return errorCode;
	}
	public LoadFile getFile() {
		return files;
	}
	public String getMessage() {
		return message;
	}
	public String getResult() {
		return result;
	}
	
	public static class LoadFile
	  {
	    /**
	     * Starts empty, so a files object without an IMAGE key still yields an empty list.
	     */
	    @SerializedName("IMAGE")
	    private List<LoadPicture> imageList = new ArrayList<LoadPicture>();

		public List<LoadPicture> getImageList() {
			return imageList;
		}
	    
	  }
      
	 public static class LoadPicture{
		  @SerializedName("url")
		  private String url;
		  /**
		   * The JSON key is _id, while the field and its getter are named id.
		   */
		  @SerializedName("_id")
		  private String id;
		  @SerializedName("thumb_url")
		  private String thumbUrl;
		  
		public String getId() {
			return id;
		}
		public String getThumbUrl() {
			return thumbUrl;
		}
		public String getUrl() {
			return url;
		}
	  }
}
