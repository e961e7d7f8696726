/*
 * Wraps the practice video list together with the fee flag and fee info, reusing
 * DubbingInfo.FeeInfo. The same fee fields therefore exist both here and on each DubbingInfo.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取视频配音练习视频列表结果数据
 */
public class GetPracticeDubbingResult implements Serializable {
    @SerializedName("list")
    public List<DubbingInfo> list;


    /**
     * 是否收费
     */
    @SerializedName("isFeeSelfStudy")
    public boolean isFeeSelfStudy;

    /**
     * 关于收费信息url
     */
    @SerializedName("fee_info")
    public DubbingInfo.FeeInfo feeInfo;

    @Override
    public String toString() {
        // Prints only the list, and a null list shows as {list=null}.
        return "{" +
                "list=" + (list == null ? null : list.toString()) +
                '}';
    }
}
