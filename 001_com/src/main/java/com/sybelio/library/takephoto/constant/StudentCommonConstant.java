/*
 * Holds string keys used across the take-photo code: keys for an upload URL and its parameters, a
 * source marker, an image URL list and maximum count, a photo id, an active flag, and the album
 * and camera choices.
 */
package com.sybelio.library.takephoto.constant;

public class StudentCommonConstant {
	public static final String uploadRequestUrl  = "upload_request_url";
	
	public static final String uploadRequestParameter = "upload_request_parameter";

	public static final String skipFrom = "skip_from";

	public static final String imageUrlList  = "image_url_list";

	public static final String imageMaxCount  = "image_max_count";

	public static final String photoId  = "photo_id";
	
	public static final String tackPhotoIsActive = "tack_photo_is_active";

	/**
	 * 是否需要从手机相册中选取照片
	 */
	public static final String needAlbum = "need_album";
	
	/**
	 * 是否显示照相按钮
	 */
	public static final String needCamera = "need_camera";
}
