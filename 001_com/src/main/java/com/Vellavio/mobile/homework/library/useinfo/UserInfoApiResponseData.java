/*
 * Carries one profile response. parseRawData maps JSON text to a UserInfo with Gson, stores the
 * text in it and sets the inherited error code to 0, or to 2002 when parsing throws.
 * businessErrorCode -1 and an empty errorMsg are defaults that RefreshUserInfoData reads as
 * success.
 */
package com.Vellavio.mobile.homework.library.useinfo;

import com.google.gson.Gson;
import com.sybelio.logger.YrLogger;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

public class UserInfoApiResponseData extends ApiResponseData {

    private static YrLogger logger           = new YrLogger(UserInfoApiResponseData.class.getSimpleName());

    private String          errorMsg         = "";

    private int             businessErrorCode = -1;

    private UserInfo        myInfoItem;

    public int getBusinessErrorCode() {
        return businessErrorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public UserInfo getMyInfoItem() {
        return myInfoItem;
    }

    public void setBusinessErrorCode(int businessErrorCode) {
        this.businessErrorCode = businessErrorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setMyInfoItem(UserInfo myInfoItem) {
        this.myInfoItem = myInfoItem;
    }

    public static UserInfoApiResponseData parseRawData(String rawData) {
        logger.i(rawData);
        // Text that Utils.isStrValid rejects gives null, not an object carrying an error code.
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        UserInfoApiResponseData data = new UserInfoApiResponseData();
        try {
            Gson mGson = GsonUtils.getGsson();
            UserInfo userInfo = mGson.fromJson(rawData, UserInfo.class);
            userInfo.setRawData(rawData);
            data.setMyInfoItem(userInfo);
            data.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the object is still returned, with myInfoItem null. If Gson yields null,
            // setRawData throws and also lands here.
            data.setErrorCode(2002);
        }
        return data;
    }

}
