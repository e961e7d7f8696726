/*
 * Maps the whole JSON body onto a GradeListItem through GsonUtils and stores it as the response
 * item with error code 0.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.GradeListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class GetGradeListResponseData extends YQZYApiResponseData {
    
    private GradeListItem item;
    
    public static GetGradeListResponseData parseRawData(String json) {
        if (!Utils.isStrValid(json)) {
            // Text rejected by Utils.isStrValid returns null, not a response object.
            return null;
        }
        GetGradeListResponseData response = new GetGradeListResponseData();
        // No try block surrounds this call, so any exception from parsing reaches the caller
        // instead of becoming an error code.
        GradeListItem gradeListItem = GsonUtils.getGsson().fromJson(json, GradeListItem.class);
        // 将item添加到ResponseData里面
        response.setItem(gradeListItem);
        // 返回parseRawData(json)函数的时候清除掉本次异常记录
        response.setErrorCode(0);
        return response;
    }
    
    public GradeListItem getItem() {
        return item;
    }
    
    public void setItem(GradeListItem item) {
        this.item = item;
    }
    
}
