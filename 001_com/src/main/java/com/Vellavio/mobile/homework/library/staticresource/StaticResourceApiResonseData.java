/*
 * Holds the result of the static-resource call: a StaticResourceInfo decoded from the response's
 * resources object, the domain whitelist, and a business error code and message.
 * StaticResourceDataParse fills the error code and message when the server's result is not
 * success. parseRawData builds a filled instance from the raw JSON text, while the setters let the
 * parser build an instance that carries only an error.
 */
package com.Vellavio.mobile.homework.library.staticresource;

import com.google.gson.Gson;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaticResourceApiResonseData extends ApiResponseData
{
    /**
     * 服务器解析出来的错误码，和message
     */
    private int mBusinessErrorCode = -1;
    private String mErrorMsg = "";
    private StaticResourceInfo resourceInfo;
    private List<String> domainList;

    public List<String> getDomainList() {
        return domainList;
    }

    public StaticResourceInfo getResourceInfo() {
        return resourceInfo;
    }

    public int getmBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public String getmErrorMsg() {
        return mErrorMsg;
    }

    public void setDomainList(List<String> domainList) {
        this.domainList = domainList;
    }

    public void setResourceInfo(StaticResourceInfo resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

    public void setmBusinessErrorCode(int mBusinessErrorCode) {
        this.mBusinessErrorCode = mBusinessErrorCode;
    }

    public void setmErrorMsg(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }

    /**
     * Returns null for input that Utils.isStrValid rejects. Otherwise it always returns an
     * instance, with error code 0 on success or 2002 when the text is not a JSON object; in that
     * case the resource info and domain list stay null.
     */
    public static StaticResourceApiResonseData parseRawData(String rawData){
        if(! Utils.isStrValid(rawData))
        {
            return null;
        }
        StaticResourceApiResonseData data = new StaticResourceApiResonseData();
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(rawData);
            // optString returns the resources object as JSON text, or an empty string when the key
            // is absent. Gson then maps that text onto StaticResourceInfo by its SerializedName
            // keys.
            String resources = jsonObject.optString("resources");
            Gson gson = GsonUtils.getGsson();
            StaticResourceInfo resourceInfo = gson.fromJson(resources,StaticResourceInfo.class);

            JSONArray domainList = jsonObject.optJSONArray("domain_white_list");
            List<String> whileList = new ArrayList<>();

            // A missing or empty domain_white_list gives an empty list, not null. Each entry is
            // read with optString, so an entry that is not a string is stored in its string form.
            if(domainList != null && domainList.length() > 0){
                for(int i = 0;i < domainList.length();i++){
                    whileList.add(domainList.optString(i));
                }
            }

            data.setDomainList(whileList);
            data.setResourceInfo(resourceInfo);
            data.setErrorCode(0);

        } catch (JSONException e) {
            data.setErrorCode(2002);
            e.printStackTrace();
        }
        return data;
    }

}
