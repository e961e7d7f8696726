package com.example.ping.service;

/**
 * 网络诊断的回调：每条诊断记录，以及诊断结果
 */
public interface LDNetDiagnoListener {

    /**
     * 诊断过程中的单条记录
     */
    void onDiagnoLog(String log);

    /**
     * 诊断结果。finished 为 false 时是诊断中途（远端检测完成）的结果。
     *
     * @param log            全部诊断记录
     * @param errorCode      错误码，1 表示正常
     * @param finished       诊断是否已结束
     * @param id             创建诊断时传入的值，原样返回
     * @param netStatus      联网类型，0 为未联网
     * @param pingBaidu      ping 百度是否成功，1 成功
     * @param pingDomain     ping 诊断域名是否成功，1 成功
     * @param domainDns      诊断域名的 DNS 解析结果
     * @param startTimeStamp 开始诊断的时间（秒）
     * @param baiduDns       百度域名的 DNS 解析结果
     */
    void onDiagnoFinished(String log, int errorCode, boolean finished, long id, int netStatus,
                          int pingBaidu, int pingDomain, String domainDns, String startTimeStamp,
                          String baiduDns);
}
