/*
 * Adds two string keys to BaseConfig, one for the collect category and one for heartbeats.
 */
package com.sybelio.library.datecollect.bean;

import com.sybelio.config.BaseConfig;

public class CollectConfig extends BaseConfig {

	/**
	 * 采集类型
	 */
	public static final String categoryType = "category_type";

	/**
	 * 心跳类型
	 */
	public final static String heartType = "heart_type";

}
