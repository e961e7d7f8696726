/*
 * Rewrites image URLs so they load as WebP. URLs already in WebP, or already carrying the OSS
 * format parameter, pass through. Paths with a matching segment get their extension replaced by
 * ".webp", and images on the OSS host get the conversion parameter added. Anything else is
 * returned unchanged.
 */
package com.sybelio.library.imageloader;

import android.net.Uri;

import java.io.File;

public class ImageLoaderUtils {
	
	/**
	 * Uses "fs-resource" as the default path segment to look for.
	 */
	public static String change2WebPPath(String url){
		return change2WebPPath(url, "fs-resource");
	}

	private static boolean isStrEmpty(String str) {
		return str == null || str.length() == 0;
	}
	
	/**
	 * 转化为可以加载的webp图片地址
	 */
	public static String change2WebPPath(String url, String pathPattern) {
		// Null or empty input is returned as is.
		if (isStrEmpty(url)) {
			return url;
		}
		if (url.contains(".webp")) {
			return url;
		}
		if(url.contains("cdn-ali.imagehost.example") && url.contains("x-oss-process=image/format,webp")){
			//已经格式化了
			return url;
		}
		
		Uri uri = Uri.parse(url);
		String encodedPath = uri.getEncodedPath();
		if (isStrEmpty(encodedPath)) {
			return url;
		}
		boolean hasPattern = false;
		if (!isStrEmpty(pathPattern)) {
			// Matching is by whole segment, so the pattern must equal a segment exactly, not just
			// appear inside one.
			for (String pathFragement : uri.getPathSegments()) {
				if (pathFragement.equals(pathPattern)) {
					hasPattern = true;
					break;
				}
			}
		}
		if (hasPattern) {
			// 先strip文件名的后缀，添加上webp
			int lastIndex = encodedPath.lastIndexOf(".");
			String strippedFileNamePath = encodedPath;
			if (lastIndex != -1) {
				strippedFileNamePath = encodedPath.substring(0, encodedPath.lastIndexOf("."));
			}
			url = uri.getScheme().concat("://").concat(uri.getHost()).concat(File.pathSeparator).concat(strippedFileNamePath).concat(".webp");
			if (!isStrEmpty(uri.getEncodedFragment())) {
				url = url.concat("#").concat(uri.getEncodedFragment());
			}
		}else if("cdn-ali.imagehost.example".equals(uri.getHost())){
			//ali图片
			url = uri.getScheme().concat("://").concat(uri.getHost()).concat(uri.getEncodedPath()).concat("?");
			
			// The conversion parameter goes first, and any existing query follows after "&".
			url = url.concat("x-oss-process=image/format,webp");
			
			//存在query的情况
			if (!isStrEmpty(uri.getQuery())) {
				url = url.concat("&").concat(uri.getQuery());
			}
			//#的情况
			if (!isStrEmpty(uri.getEncodedFragment())) {
				String encodeStr = uri.getEncodedFragment();
				url = url.concat("#").concat(encodeStr);
			}
		}
		
		return url;
	}
}
