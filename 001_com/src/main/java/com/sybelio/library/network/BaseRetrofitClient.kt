package com.sybelio.library.network

import android.util.Log
import com.sybelio.download.update.config.AppBaseLayoutConfig
import com.sybelio.manager.DeviceInfoManager
import com.sybelio.network.NetworkUtils
import com.sybelio.network.retrofit.RetrofitClientFactory
import com.sybelio.utils.ContextProvider
import com.sybelio.utils.Utils
import okhttp3.Interceptor
import retrofit2.HttpException
import java.net.SocketTimeoutException

/**
 * Retrofit 客户端基类，封装通用配置和请求逻辑，子类只需添加特定的拦截器。
 *
 * Base class for Retrofit client, encapsulating common configuration and logic, so that subclasses only need to add specific interceptors.
 */
abstract class BaseRetrofitClient {

    /**
     * These values are read once per client instance, on first use, and then reused for every
     * service it creates.
     */
    protected val mCommonParamMap: Map<String, String> by lazy {
        mapOf(
            "sys" to "android",
            "ver" to Utils.getVersionName(ContextProvider.getApplicationContext()),
            "channel" to Utils.getChannel(ContextProvider.getApplicationContext(), "101006"),
            "uuid" to DeviceInfoManager.getDeviceInfo().deviceId,
            "app_product_id" to AppBaseLayoutConfig.getProductId(),
            "model" to DeviceInfoManager.getDeviceInfo().deviceName
        )
    }

    /**
     * 创建 Retrofit Service 的通用方法。
     *
     * Common method to create Retrofit Service.
     *
     * @param serviceClass Service 接口的 Class 对象 Class object of the Service interface
     * @return Service 接口的实现对象 Implementation object of the Service interface
     */
    fun <S> createService(
        serviceClass: Class<S>,
        baseUrl: String,
    ): S {
        // A HashSet has no defined iteration order, so subclass interceptors cannot rely on
        // running before or after the signing interceptor. Adding an interceptor equal to one
        // already present has no effect.
        val interceptors = HashSet<Interceptor>()
        val basicParamsInterceptor = BaseParamsInterceptor(mCommonParamMap)
        interceptors.add(basicParamsInterceptor)
        addInterceptors(interceptors) // 在这里添加其他拦截器
        return RetrofitClientFactory.createRetrofitClient(
            serviceClass,
            baseUrl,
            null,
            interceptors
        )
    }


    /**
     * 抽象方法，用于子类添加特定的拦截器。
     * 子类实现此方法来配置它们所需的拦截器（如日志拦截器、特定认证拦截器等）。
     *
     * Abstract method for subclasses to add specific interceptors.
     * Subclasses implement this method to configure interceptors required by them
     * (such as logging interceptors, specific authentication interceptors, etc.).
     *
     * @param interceptors 用于添加拦截器的 OkHttp 拦截器集合。
     * The OkHttp interceptor collection used to add interceptors.
     */
    abstract fun addInterceptors(interceptors: HashSet<Interceptor>)

    /**
     * 安全地执行挂起函数类型的 API 调用，并处理常见异常。
     * [call] 是一个 lambda 表达式或函数引用，代表实际的 API 调用逻辑。
     *
     * Safely executes a suspend function type API call and handles common exceptions.
     * [call] is a lambda expression or function reference representing the actual API call logic.
     *
     * @param <T> 成功时返回的数据类型 Data type returned on success
     * @param call 要执行的 API 调用 API call to execute
     * @return 封装 API 调用结果的 YQResult API call result wrapped by YQResult
     */
    suspend fun <T> safeApiCall(call: suspend () -> T): YQResult<T> {
        try {
            // The value returned by call is wrapped as it is, including null.
            return YQResult.Success(call())
        } catch (e: Exception) {
            Log.e("ApiClient", "message---" + e.message + "---cause---" + e.cause)
            // A timeout is treated like a lost connection and returns 3000. Other failures return
            // 3000 only when the network is unavailable. Otherwise an HTTP error returns 1001,
            // with the status in the message: a 404 gives "请求异常,请稍后重试(404)". Any other exception
            // returns 3001.
            if (NetworkUtils.isNetworkAvailable(ContextProvider.getApplicationContext()) && e !is SocketTimeoutException) {
                if (e is HttpException) {
                    return YQResult.Error(
                        errorMsg = "请求异常,请稍后重试(${e.code()})",
                        1001
                    )
                }
                return YQResult.Error(errorMsg = "请求异常,请稍后重试", 3001)
            } else {
                // 无网络或请求超时
                return YQResult.Error(errorMsg = "当前网络不畅，请检查您的网络设置!", 3000)
            }
        }
    }
}
