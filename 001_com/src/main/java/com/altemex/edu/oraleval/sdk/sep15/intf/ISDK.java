/*
 * Defines what a session offers its handlers: a factory for handlers that each run on their own
 * thread, the configuration view, and the app and device identity. OralEvalSDKImpl implements it
 * and passes itself to the Arbitrator. The Arbitrator hands it on to VoiceSource, the online
 * evaluators and OfflineEval.
 */
package com.altemex.edu.oraleval.sdk.sep15.intf;

import android.os.Handler;

import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

/**
 * 评测会话对各个事件处理者(handlers)公开的接口：线程、配置和身份信息
 */
public interface ISDK {

    /**
     * 评测配置，由OralEvalSDKFactory.StartConfig得来
     */
    interface Config {
        /** 是否需要端点检测 */
        boolean isVadEnabled();

        /** 端点检测过滤前置静音时间(ms) */
        int getVadBeforeMs();

        /** 端点检测过滤后置静音时间(ms) */
        int getVadAfterMs();

        /** 连接测评服务器的超时时间(ms) */
        int getConnectTimeout();

        /** 用户id(StartConfig.uid)；为空时以appKey代替 */
        String getMobileUrl();

        /** 需要测评的文本(StartConfig.oralText) */
        String getAppId();

        /** 测评服务器类型(StartConfig.getServiceType()) */
        String getSecretKey();

        /** HTTP代理，"host:port"或"host"，空为不用代理(StartConfig.host_ip) */
        String getLanguage();

        /** 固定的请求超时时间(ms)，0表示按文本长度计算(StartConfig.socket_timeout) */
        int getRequestTimeout();

        /** 测评引擎类型 */
        OralEvalEnum getOralEvalEnum();

        /** 是否异步识别(StartConfig.asyncRecognize)：结果由服务器异步给出 */
        boolean isVerbose();

        /** 固定的取结果超时时间(ms)，0表示按文本长度计算(StartConfig.socket_timeout) */
        int getFixedTimeoutMs();
    }

    /**
     * 创建一个在名为name的独立线程上处理消息的Handler，消息交给processor处理。会话结束时线程退出。
     */
    Handler createHandler(String name, MessageProcessor processor);

    /**
     * In OralEvalSDKImpl this is one view per session that reads the StartConfig on every call.
     */
    Config getConfig();

    /** 应用在测评服务上的id */
    String getAppId();

    /** 应用在测评服务上的key */
    String getAppKey();

    /** 本设备的id */
    String getDeviceId();

    /** 本设备的id(同getDeviceId) */
    String getMarshallId();

    /** HTTP测评请求头appkey的值(即应用的key) */
    String getUrl();
}
