/*
 * Holds the app-wide settings for the upgrade and download flow in static fields that the whole
 * process shares. initAppParams sets them all at once, the getters read them, and three setters
 * change single values afterwards.
 */
package com.sybelio.download.AppGuide.Config;

/**
 * 所有APP共有参数配置
 */
public class ParamsConfig {

	/**
	 * 服务器端应用唯一标识
	 */
	private static String mAppKey;
	/**
	 * 服务器端校验码
	 */
	private static String mSecretKey;

	/**
	 * 服务器端产品id
	 */
	private static String mProductId;

	/**
	 * 服务器端请求地址
	 */
	private static String mRequestUrl;

	/**
	 * 本地校验码
	 */
	private static String mSessionKey;

	/**
	 * Preference的key名称
	 */
	private static String mAppKName = "";

	/**
	 * 当前APP的包名称
	 */
	private static String mPkgName = "";

	/**
	 * 提示框内容
	 */
	private static String mMessage = "";

	public static String getAppKey() {
		return mAppKey;
	}

	public static String getProductId() {
		return mProductId;
	}

	public static String getRequestUrl() {
		return mRequestUrl;
	}

	public static String getSessionKey() {
		return mSessionKey;
	}

	public static String getAppKName() {
		return mAppKName;
	}

	public static String getPkgName() {
		return mPkgName;
	}

	public static String getMessage() {
		return mMessage;
	}
	
	public static void setMessage(String message){
		mMessage = message;
	}
	/**
	 * 初始化APP参数
	 */
	public static void initAppParams(String pkgName, String appkey, String appKName, String secretKey,
			String sessionKey, String productId, String requestUrl) {
		// Overwrites all seven fields on every call. Before the first call, the key, product id,
		// URL and session getters return null, while the key name, package name and message start
		// as empty strings.
		mAppKey = appkey;
		mSecretKey = secretKey;
		mProductId = productId;
		mRequestUrl = requestUrl;
		mSessionKey = sessionKey;
		mAppKName = appKName;
		mPkgName = pkgName;
	}

	/**
	 * 初始化应用升级的提示信息
	 */
	public static void initAppDilaogInfo(String mssage) {
		// Writes the same field as setMessage.
		mMessage = mssage;
	}
	
	public static void setAppKName(String appkName){
		mAppKName = appkName;
	}
}
