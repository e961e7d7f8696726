/*
 * Holds the Gson-mapped parameters a JavaScript caller passes to open an image viewer: the image
 * list under "images" and the first image's position under "start_index".
 */
package com.galvevio.base.bean;

import com.google.gson.annotations.SerializedName;

/**
 * JavaScript打开图片查看的传参数
 */
public class JsOpenImageViewerBean {

	@SerializedName("images")
	private String[] images;

	@SerializedName("start_index")
	private int startIndex;

	public String[] getImages() {
		return images;
	}

	/**
	 * 获取本次打开图片查看器应该一开始就显示的图片位于图片数组中的哪一个元素
	 */
	public int getStartIndex() {
		return startIndex;
	}

	public void setImages(String[] images) {
		this.images = images;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
}
