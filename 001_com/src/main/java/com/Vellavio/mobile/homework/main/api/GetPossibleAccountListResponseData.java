/*
 * Maps the whole JSON body onto a PossibleAccountListItem through GsonUtils and returns it with
 * error code 0. Text that Utils.isStrValid rejects returns null.
 */
package com.Vellavio.mobile.homework.main.api;

import com.Vellavio.mobile.homework.main.bean.PossibleAccountListItem;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class GetPossibleAccountListResponseData extends YQZYApiResponseData {
    
    private PossibleAccountListItem item;
    
    public static GetPossibleAccountListResponseData parseRawData(String json) {
        if (!Utils.isStrValid(json)) {
            return null;
        }
        GetPossibleAccountListResponseData response = new GetPossibleAccountListResponseData();
        
        // Parsing is not wrapped in a try block, so a body the parser cannot handle throws to the
        // caller instead of producing an error code.
        PossibleAccountListItem item = GsonUtils.getGsson().fromJson(json, PossibleAccountListItem.class);
        // 将item添加到ResponseData里面
        response.setItem(item);
        // 返回parseRawData(json)函数的时候清除掉本次异常记录
        response.setErrorCode(0);
        return response;
    }
    
    public PossibleAccountListItem getItem() {
        return item;
    }
    
    public void setItem(PossibleAccountListItem item) {
        this.item = item;
    }
    
}
