package com.sybelio.library.liveroom.glx.manager.feature.base

/**
 * 答题上报接口
 */
interface IAnswerReport {

    /**
     * 题目总数
     */
    fun getTotalNumber():Int

    /**
     * 当前已经回答题目数量
     */
    fun getAnsweredNumber():Int

    /**
     * 上报答题情况
     */
    fun reportAnswer()

    /**
     * 如果要固定的模式，答题上报开启就传入题目数量
     */
    fun startAnswerForBD(questionNum:Int)

    /**
     * 停止答题上报 （BD）搜题答题上报没有停止的方法
     */
    fun stopAnswerForBD()

    /**
     * 开启搜题模式下的答题上报
     */
    fun startAnswerForSearch(questionNum:Int)
}
