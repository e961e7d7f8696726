/*
 * Parses a raw JSON response whose "data" field holds the player's main info. It keeps the parsed
 * PlayerMainInfo together with an error code.
 */
package com.sybelio.middle.student.player.bean;

import com.Vellavio.mobile.homework.middle.api.YQZYApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件：PlayMainInfoResponseData
 * 描述：数据解析类
 */

public class PlayMainInfoResponseData extends YQZYApiResponseData {

    private PlayerMainInfo playerMainInfo;

    /**
     * Returns null for an invalid raw string. Otherwise it returns a response with error code 0
     * after parsing, or 2002 when the outer text is not valid JSON.
     */
    public static PlayMainInfoResponseData parseRawData(String rawData) {
        if (!Utils.isStrValid(rawData)) {
            return null;
        }
        PlayMainInfoResponseData responseData = new PlayMainInfoResponseData();
        try {
            JSONObject rawDataJson = new JSONObject(rawData);
            // optString yields an empty string when "data" is missing, and that empty string is
            // then handed to Gson.
            String data = rawDataJson.optString("data");

            PlayerMainInfo playerMainInfo = GsonUtils.getGsson().fromJson(data, PlayerMainInfo.class);
            responseData.setTabData(playerMainInfo);
            responseData.setErrorCode(0);
        } catch (JSONException e) {
            responseData.setErrorCode(2002);
            e.printStackTrace();
        }

        return responseData;
    }

    public PlayerMainInfo getPlayerMainInfoData() {
        return playerMainInfo;
    }

    public void setTabData(PlayerMainInfo tabData) {
        this.playerMainInfo = tabData;
    }
}
