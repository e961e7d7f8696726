/*
 * Maps the JSON body onto a RegionListItem through GsonUtils. Text that Utils.isStrValid rejects
 * returns null instead.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.RegionListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class GetRegionListResponseData extends YQZYApiResponseData {
    
    private RegionListItem item;
    
    public static GetRegionListResponseData parseRawData(String json) {
        if (!Utils.isStrValid(json)) {
            return null;
        }
        GetRegionListResponseData response = new GetRegionListResponseData();
        // Parsing sits outside any try block, so an exception here skips the error code and goes
        // to the caller.
        RegionListItem gradeListItem = GsonUtils.getGsson().fromJson(json, RegionListItem.class);
        // 将item添加到ResponseData里面
        response.setItem(gradeListItem);
        // 返回parseRawData(json)函数的时候清除掉本次异常记录
        response.setErrorCode(0);
        return response;
    }
    
    public RegionListItem getItem() {
        return item;
    }
    
    public void setItem(RegionListItem item) {
        this.item = item;
    }
    
}
