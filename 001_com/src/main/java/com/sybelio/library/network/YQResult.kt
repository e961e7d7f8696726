package com.sybelio.library.network

/**
 * 网络请求的通用结果类型。
 * 用于封装网络请求的成功数据或错误信息。
 *
 * Common result type for network requests.
 * Used to wrap success data or error information from network requests.
 *
 * @param T  成功时携带的数据类型 Data type carried by success case
 */
sealed class YQResult<out T> {

    /**
     * 表示网络请求成功，并携带返回的数据。
     *
     * Represents a successful network request with returned data.
     *
     * @property data 接口返回的业务数据，可能为 null Returned business data, may be null
     */
    data class Success<out T>(val data: T?) : YQResult<T>()

    /**
     * 表示网络请求失败，并携带错误信息。
     *
     * Represents a failed network request with error information.
     *
     * @property errorMsg 错误提示信息 Error message
     * @property errorCode 错误码 Error code
     */
    data class Error(val errorMsg: String, val errorCode: Int) : YQResult<Nothing>()

    override fun toString(): String {
        /**
         * Because the class is sealed, this when needs no else branch, but every new subclass must
         * be handled here.
         */
        return when (this) {
            is Success -> "Success[data=${data}]"
            is Error -> "${errorMsg}::${errorCode}"
        }
    }
}
