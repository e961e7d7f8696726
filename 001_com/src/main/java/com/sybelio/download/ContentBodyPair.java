package com.sybelio.download;

/**
 * 对上传的各键值对的包装类，ContentBody 可以是 String 或者 inputstream 以及 byte[]
 * 
 */
public class ContentBodyPair implements Comparable<ContentBodyPair> {

	private String mName;

	private Object mContentBody;

	public ContentBodyPair(String name, Object obj) {
		this.mName = name;
		this.mContentBody = obj;
	}

	/**
	 * 获取真实的ContentBody，主要 ContentBody 可以是 String 或者 inputstream 以及 byte[]
	 * 
	 * @return
	 */
	public final Object getContentBody() {
		return mContentBody;
	}

	/**
	 * 得到 ContentBody 的名字
	 * 
	 * @return
	 */
	public final String getName() {
		return mName;
	}

	/**
	 * Orders pairs by name alone; equal names compare as 0 whatever their bodies, and a null name
	 * throws.
	 */
	@Override
	public int compareTo(ContentBodyPair another) {
		return mName.compareTo(another.getName());
	}
}
