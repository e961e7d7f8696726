/*
 * Forwards HTTP calls to one shared OkHttpClientContainer and dispatches them through
 * HttpCallUtil. Each method asks containerApi to build an okhttp3 Call for its verb and body style
 * (query map, form map or JSON), then passes that Call and the expected result class to
 * HttpCallUtil.execute. The same Call is returned so the caller can cancel it. User-Agent, debug
 * logging and the logging interceptor are set on the OkHttpClientContainer class rather than on
 * containerApi. The deprecated helpers differ from the newer get/post/put/delete mainly in passing
 * null headers or asking for a JSONObject or JSONArray result.
 */
package com.sybelio.library.liveroom.http

import com.sybelio.library.liveroom.http.call.HttpCallUtil
import com.sybelio.library.liveroom.http.call.OkHttpClientContainer
import okhttp3.Call
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONObject

/**
 * 自动创建一个HttpContainer以开启自动请求功能；
 * 对网络请求再次封装；
 */
object RequestTools {

		/**
		 * Read on every call, so assigning another container redirects all later requests made
		 * through this object.
		 */
		var containerApi: OkHttpClientContainer = OkHttpClientContainer()

		/**
		 * 设置User-Agent
		 */
		@JvmStatic
		fun setUserAgent(ua: String?) {
				// Set on the container class rather than on containerApi, so replacing
				// containerApi does not go through this setting.
				OkHttpClientContainer.setUserAgent(ua)
		}

		/**
		 * 设置日志开关
		 */
		@JvmStatic
		fun setDebugLog(log: Boolean) {
				OkHttpClientContainer.setDebugLog(log)
		}

		/**
		 * get方式请求数据
		 * @param url 请求地址
		 * @param parameter 请求参数 普通map参数
		 * @return 请求的Call
		 */
		@JvmStatic
		fun get(url: String, parameter: Map<String, Any?>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call? {
				// Parameters and headers go to buildGetCall, which decides how they are placed in
				// the request; String::class.java asks HttpCallUtil to deliver the body as a
				// String.
				val call = containerApi.buildGetCall(url, parameter, headers)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * post方式提交表单数据
		 * @param url 请求地址
		 * @param parameter 请求参数
		 * @return 请求的Call
		 */
		@JvmStatic
		@Deprecated(message = "即将废弃，替换方法 post(url,parameter,headers,callback)")
		fun postCommonRecvString(url: String?, parameter: Map<String, String>, callback: HttpCallback<String>?): Call? {
				// Copies each entry into a new HashMap, so the form builder receives its own
				// Map<String, Any?> rather than the caller's map.
				val param: MutableMap<String, Any?> = HashMap()
				parameter.keys.forEach { param[it] = parameter[it] }
				val call = containerApi.buildPostFormCall(url, param, null)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * get方式请求数据，回调JSONObject
		 * @param url 请求地址
		 * @return 请求的Call
		 */
		@JvmStatic
		@Deprecated(message = "即将废弃，替换方法 get(url,parameter,headers,callback)")
		fun getCommonRecvJSONObject(url: String?, parameter: Map<String, Any?>?, callback: HttpCallback<JSONObject>?): Call? {
				val call = containerApi.buildGetCall(url, parameter, null)
				HttpCallUtil.execute(call, callback, JSONObject::class.java)
				return call
		}

		/**
		 * get方式请求数据，回调JSONArray
		 * @param url 请求地址
		 * @return 请求的Call
		 */
		@JvmStatic
		@Deprecated(message = "即将废弃，替换方法 get(url,parameter,headers,callback)")
		fun getCommonRecvJSONArray(url: String?, parameter: Map<String, Any?>?, callback: HttpCallback<JSONArray>?): Call? {
				val call = containerApi.buildGetCall(url, parameter, null)
				// Passes false as a fourth argument to execute, as getCommonRecvString does; the
				// other helpers use the three-argument form.
				HttpCallUtil.execute(call, callback, JSONArray::class.java, false)
				return call
		}

		/**
		 * 使用范例，get常规读取数据
		 * @param url 请求地址
		 * @return 请求的Call
		 */
		@JvmStatic
		@Deprecated(message = "即将废弃，替换方法 get(url,parameter,headers,callback)")
		fun getCommonRecvString(url: String?, parameter: Map<String, Any?>?, headers: Map<String, String>?, callback: HttpCallback<String>?): Call? {
				val call = containerApi.buildGetCall(url, parameter, headers)
				HttpCallUtil.execute(call, callback, String::class.java, false)
				return call
		}

		/**
		 * 上传json
		 * @param url 请求地址
		 * @param jsonString 参数，json格式
		 */
		@JvmStatic
		@Deprecated(message = "即将废弃，替换方法 post(url,jsonString,headers,callback)")
		fun postJSONRecvString(url: String?, jsonString: String?, callback: HttpCallback<String>?): Call? {
				val call = containerApi.buildPostJsonCall(url, jsonString, null)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * 上传json，以JSONRequestBody的形式
		 * @param url 请求地址
		 * @param jsonObject 参数，json格式
		 */
		@JvmStatic
		@Deprecated(message = "即将废弃，替换方法 post(url,jsonString,headers,callback)")
		fun postJSONObjectRecvString(url: String?, jsonObject: JSONObject?, callback: HttpCallback<String>?): Call? {
				// Same as postJSONRecvString, except that the JSONObject itself goes to
				// buildPostJsonCall, which decides how it is written into the body.
				val call = containerApi.buildPostJsonCall(url, jsonObject, null)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * @param url 请求地址
		 * @param parameter 请求参数 普通map参数
		 * @return 请求的Call
		 */
		@JvmStatic
		@JvmOverloads
		@Deprecated(message = "即将废弃，替换方法 post(url,parameter,headers,callback)")
		fun postCommonRecvJSONObject(url: String?, parameter: Map<String, Any?>?, callback: HttpCallback<JSONObject>? = null): Call? {
				// @JvmOverloads lets Java callers leave out the callback, which then defaults to
				// null.
				val call = containerApi.buildPostFormCall(url, parameter, null)
				HttpCallUtil.execute(call, callback, JSONObject::class.java)
				return call
		}

		/**
		 * 释放container的资源
		 */
		@JvmStatic
		fun onDestory() {
				// Works on the container class only; containerApi is not replaced, so requests
				// made after this still go through it.
				OkHttpClientContainer.clearHttpLoggingInterceptor()
		}

		/**
		 * post方式请求数据
		 * @param url 请求地址
		 * @param jsonString 请求参数 json格式的
		 */
		@JvmStatic
		fun post(url: String, jsonString: String?, headers: Map<String, String>? = null, callback: HttpCallback<String>?): Call? {
				// A bare null as the second argument is ambiguous between this overload and the
				// Map overload, so callers must pass a typed null.
				val call = containerApi.buildPostJsonCall(url, jsonString, headers)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * post方式请求数据
		 * @param url 请求地址
		 * @param parameter 请求参数 普通map参数
		 */
		@JvmStatic
		fun post(url: String, parameter: Map<String, Any?>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call? {
				val call = containerApi.buildPostFormCall(url, parameter, headers)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * put方式请求数据
		 * @param url 请求地址
		 * @param jsonString 请求参数 json格式
		 */
		@JvmStatic
		fun put(url: String, jsonString: String?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call? {
				// Unlike the other verbs, which use dedicated builders, PUT with JSON goes through
				// the generic buildCall with an explicit method, the JSON media type and a
				// RequestBody made from the string.
				val call = containerApi.buildCall(url, OkHttpClientContainer.PUT, OkHttpClientContainer.CONTENT_TYPE_JSON, null,
						RequestBody.create(OkHttpClientContainer.CONTENT_TYPE_JSON, jsonString), headers)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * put方式请求数据
		 * @param url 请求地址
		 * @param parameter 请求参数 普通map参数
		 */
		@JvmStatic
		fun put(url: String, parameter: Map<String, Any?>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call {
				// Returns a non-null Call, unlike the other helpers, which return Call?.
				val call = containerApi.buildPutFormCall(url, parameter, headers)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}

		/**
		 * delete方式请求数据
		 * @param url 请求地址
		 * @param parameter 请求参数 普通map参数
		 */
		@JvmStatic
		fun delete(url: String, parameter: Map<String, Any?>?, headers: Map<String, String>? = null, callback: HttpCallback<String>? = null): Call? {
				// The parameter map goes to buildDeleteCall, which decides whether it ends up on
				// the URL or in a body.
				val call = containerApi.buildDeleteCall(url, parameter, headers)
				HttpCallUtil.execute(call, callback, String::class.java)
				return call
		}
}
