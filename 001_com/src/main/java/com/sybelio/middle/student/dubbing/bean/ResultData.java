/*
 * Generic response envelope whose data and success fields are mapped with fastjson's JSONField,
 * unlike the Gson-annotated beans.
 */
package com.sybelio.middle.student.dubbing.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.sybelio.library.net.bean.BaseResponseBean;

public class ResultData<T> extends BaseResponseBean {
    @JSONField(name = "data")
    public T data;
    @JSONField(name = "success")
    public boolean success;

    /**
     * 服务端返回 success 为 true 时请求成功
     */
    public boolean isOk() {
        // Only the success flag decides the result; data is not checked here.
        return success;
    }

    @Override
    public String toString() {
        return "ResultData{" +
                "success=" + success +
                ", data=" + data +
                '}';
    }
}
