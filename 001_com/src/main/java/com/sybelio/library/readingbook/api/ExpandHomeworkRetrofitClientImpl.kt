package com.sybelio.library.readingbook.api

import com.sybelio.config.BaseAppInfoConfig
import com.sybelio.library.habit.api.ExpandHomeworkRequestService
import com.sybelio.library.network.BaseRetrofitClient
import com.sybelio.network.NetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import java.util.HashSet

object ExpandHomeworkRetrofitClientImpl : BaseRetrofitClient() {

    /**
     * The host is read and the service built only on the first read of service; later reads reuse
     * that instance.
     */
    private val serviceLazy = lazy {
        val host = BaseAppInfoConfig.getHost()
        createService(ExpandHomeworkRequestService::class.java, host)
    }

    val service: ExpandHomeworkRequestService
        get() = serviceLazy.value

    override fun addInterceptors(interceptors: HashSet<Interceptor>) {

        val cacheInterceptor = object : Interceptor {

            override fun intercept(chain: Interceptor.Chain): Response {
                var request = chain.request()
                if (NetworkUtils.isNetworkAvailable() == false) {
                    request = request.newBuilder()
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build()
                }
                val response = chain.proceed(request)

                // Connectivity is checked again after proceed, so the request and the response can
                // take different branches if the network changes in between.
                return if (NetworkUtils.isNetworkAvailable() == false) {
                    val cacheTime = 3600
                    response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, max-age=$cacheTime")
                            .build()
                } else {
                    val cacheTime = 2419200
                    response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", "public, only-if-cached, max-stale=$cacheTime")
                            .build()
                }
            }
        }

        interceptors.add(cacheInterceptor)
    }

}
