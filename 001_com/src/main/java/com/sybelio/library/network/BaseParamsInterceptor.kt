/*
 * Adds a signature to outgoing GET and POST requests before OkHttp sends them. intercept picks a
 * signer by method. Each signer gathers the request's own parameters, app_key and any stored
 * non-blank session_key into a map, sorts it by key, joins it as key=value pairs with "&" and
 * passes that to NativeUtil.md5 to get sig. The constructor's params are attached but left out of
 * the signature.
 */
package com.sybelio.library.network

import com.sybelio.utils.NativeUtil
import com.sybelio.utils.SharedPreferencesManager
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

class BaseParamsInterceptor(private val params: Map<String, String>) : Interceptor {

    /**
     * Fetched once, on the first signed request, and reused for this interceptor's lifetime.
     */
    private val mAppKey by lazy { NativeUtil.getAppKey() }

    private fun signGetRequest(request: Request): Request {
        val url = request.url()
        val urlBuilder = request.url().newBuilder()
        val paramsMap = mutableMapOf<String, String>()
        for (index in 0 until url.queryParameterNames().size) {
            // A repeated query name keeps only its last value in the signed map, while every copy
            // stays in the URL.
            paramsMap[url.queryParameterName(index)] = url.queryParameterValue(index) ?: ""
        }
        paramsMap["app_key"] = mAppKey
        urlBuilder.addEncodedQueryParameter("app_key", mAppKey)

        val sessionKey = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_session_key", ""
        )
        if (!sessionKey.isNullOrBlank()) {
            paramsMap["session_key"] = sessionKey
            urlBuilder.addEncodedQueryParameter("session_key", sessionKey)
        }
        // 公共参数只追加到 URL 中，不参与签名计算
        for ((key, value) in params) {
            urlBuilder.addEncodedQueryParameter(key, value)
        }

        // toSortedMap orders keys by String comparison, so query b=2&a=1 with app_key K signs
        // "a=1&app_key=K&b=2".
        val sig = NativeUtil.md5(paramsMap.toSortedMap().map {
            "${it.key}=${it.value}"
        }.joinToString("&"))


        paramsMap["sig"] = sig
        urlBuilder.addEncodedQueryParameter("sig", sig)
        return request.newBuilder().url(urlBuilder.build()).build()
    }

    private fun signPostRequest(request: Request): Request {
        // A JSON, multipart or other non-form body is kept as it is, and the request is signed
        // in its URL as a GET is.
        val originalBody = request.body()
        // A contentLength of -1, meaning the length is unknown, also takes this branch.
        if (originalBody != null && originalBody !is FormBody && originalBody.contentLength() != 0L) {
            return signGetRequest(request)
        }
        val paramsMap = mutableMapOf<String, String>()
        val formBuilder = FormBody.Builder()

        // An empty body adds nothing to the signature and is replaced by the form built here.
        if (request.body() is FormBody) {
            val body = request.body() as FormBody
            for (i in 0 until body.size()) {
                paramsMap[body.name(i)] = body.value(i)
                formBuilder.add(body.name(i), body.value(i))
            }
        }
        paramsMap["app_key"] = mAppKey
        formBuilder.add("app_key", mAppKey)

        val sessionKey = SharedPreferencesManager.getString(
            "shared_preferences_set",
            "login_session_key", ""
        )
        if (!sessionKey.isNullOrBlank()) {
            paramsMap["session_key"] = sessionKey
            formBuilder.add("session_key", sessionKey)
        }

        val sig = NativeUtil.md5("" + paramsMap.toSortedMap().map {
            "${it.key}=${it.value}"
        }.joinToString("&"))
        // sig is added before the common fields, so those fields come last in the form and are not
        // signed.
        formBuilder.add("sig", sig)

        // 将公共参数添加到表单构建器中
        for ((key, value) in params) {
            formBuilder.add(key, value)
        }

        // post replaces the original body, whose form fields were copied into formBuilder above.
        return request.newBuilder().post(formBuilder.build()).build()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        // The method must match exactly, so HEAD, PUT, DELETE and other methods are sent unsigned.
        if ("POST" == request.method()) {
            request = signPostRequest(request)
        } else if ("GET" == request.method()) {
            request = signGetRequest(request)
        }
        return chain.proceed(request)
    }
}
