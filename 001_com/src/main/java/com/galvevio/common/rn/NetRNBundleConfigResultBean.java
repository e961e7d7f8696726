/*
 * Gson-mapped envelope of the bundle config response, holding a numeric code and a data payload.
 */
package com.galvevio.common.rn;

import com.google.gson.annotations.SerializedName;
import com.galvevio.common.gson.CustomGson;

public class NetRNBundleConfigResultBean {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private NetRNBundleConfigBean data;

    public static NetRNBundleConfigResultBean fromJson(String json){
        return CustomGson.getInstance().fromJson(json, NetRNBundleConfigResultBean.class);
    }

    public NetRNBundleConfigBean getData() {
        return data;
    }

    /**
     * Success means code 0; when the JSON has no code field, the int stays at its default 0 and
     * also counts as success.
     */
    public boolean isSuccess(){
        return code == 0;
    }
}
