/*
 * View model base that publishes pull-side and push-side load status through LiveData; subclasses
 * implement loadData as their single loading entry point.
 */
package com.sybelio.library.mvvm.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 对于状态数据的总结和封装
 *
 * 数据的接口返回状态  成功、失败  错误码、错误信息
 */
abstract class BaseViewModel : ViewModel() {

    open class BaseUiModel<T>(var errorCode: Int?, var errorMsg: String? = null, var success: T? = null)

    data class LoadingUIModel(var success: Boolean?, var errorCode: Int?, var errorMsg: String?)

    /* 拉取方状态*/
    val pullState: MutableLiveData<LoadingUIModel> = MutableLiveData()

    /* 推送方状态*/
    val pushState: MutableLiveData<LoadingUIModel> = MutableLiveData()

    fun emitPullState(success: Boolean? = null, errorCode: Int? = null, errorMsg: String? = null) {
        /**
         * Each call replaces the value with a new model, and omitted arguments become null;
         * setting value directly must happen on the main thread.
         */
        pullState.value = LoadingUIModel(success, errorCode, errorMsg)
    }

    fun emitPushState(success: Boolean? = null, errorCode: Int? = null, errorMsg: String? = null) {
        pushState.value = LoadingUIModel(success, errorCode, errorMsg)
    }

    /*
    * 统一数据加载入口
    * @param data 请求参数
    * */
    abstract fun loadData(vararg data: Any)
}
