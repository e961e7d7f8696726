/*
 * Wraps the MyDubbingInfo list of the user's dubbing works, read from the list key.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 获取我的视频配音视频列表结果数据
 */
public class GetMyDubbingListResult implements Serializable {
    @SerializedName("list")
    public List<MyDubbingInfo> list;

    @Override
    public String toString() {
        // A missing list prints as {list=null} instead of throwing.
        return "{" +
                "list=" + (list == null ? null : list.toString()) +
                '}';
    }
}
