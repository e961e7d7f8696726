/*
 * Process-wide holder for the two location rules, read and replaced through its public fields;
 * only creating the instance is synchronized.
 */
package com.sybelio.library.datecollect;

import com.sybelio.library.datecollect.bean.CollectDataInfo;

/**
 * 作业开始/完成时的采集规则。没有下发规则时两项都是"不采集"(collect_flag 为 false)。
 */
public class CollectSettingData {

    private static CollectSettingData instance;

    /**
     * 开始做作业时的采集规则
     */
    public CollectDataInfo beginSetting = new CollectDataInfo();

    /**
     * 完成作业时的采集规则
     */
    public CollectDataInfo completeSetting = new CollectDataInfo();

    private CollectSettingData() {
    }

    public static synchronized CollectSettingData getInstance() {
        if (instance == null) {
            instance = new CollectSettingData();
        }
        return instance;
    }
}
