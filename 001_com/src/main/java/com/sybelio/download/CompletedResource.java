/*
 * Carries a finished download or unpack result: either a local file, or string data when no file
 * is available. Each constructor fills one field and leaves the other null until its setter is
 * called.
 */
package com.sybelio.download;

import java.io.File;

/**
 * @Description 要获取的download完成之后返回的对象
 * 
 */
public class CompletedResource {

	// 如果无法获取到本地文件，返回的文件的字符串数据
	private String mData;

	// 获取到的文件
	private File mCompleteFile;

	public CompletedResource(String data) {
		mData = data;
	}

	public CompletedResource(File fp) {
		mCompleteFile = fp;
	}

	/**
	 * @return 获得本地的文件
	 */
	public File getCompleteFile() {
		return mCompleteFile;
	}

	/**
	 * @return 获得本地的文件数据
	 */
	public String getData() {
		return mData;
	}

	/**
	 * 设置要获得的文件
	 */
	public void setCompleteFile(File completeFile) {
		mCompleteFile = completeFile;
	}

	/**
	 * 设置要获得的数据
	 */
	public void setData(String data) {
		mData = data;
	}
}
