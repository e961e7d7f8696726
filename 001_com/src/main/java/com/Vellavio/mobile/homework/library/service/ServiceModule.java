package com.Vellavio.mobile.homework.library.service;

/**
 * 此类是加入到中枢系统的调用类
 * method: 按照service下所定义的接口方法名来调用
 */
public interface ServiceModule {
    /**
     * These string values are the lookup keys for modules. Changing one breaks callers that use
     * the literal.
     */
    String mainModule = "main_module"; //启动
    String middleModule = "middle_module"; //中枢
    String sszModule = "ssz_module"; //SSZ
    String statisticsModule = "statistics_module"; //统计
    String middlePaperangModule = "middle_paperang_module";
    /**
     * Android Sensor 信息统计接口
     */
    String sensorModule = "sensor_module";
}
