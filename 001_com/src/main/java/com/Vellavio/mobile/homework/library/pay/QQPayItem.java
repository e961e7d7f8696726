/*
 * Gson model of a QQ wallet order, with public fields named after the JSON keys. QQPayManager
 * copies bargainorId, tokenId, nonce, appId, sigType and sig into a PayApi. It does not read
 * pubAcc, pubAccHint or timeStamp, and takes the time stamp from the clock instead.
 */
package com.Vellavio.mobile.homework.library.pay;

import com.google.gson.annotations.SerializedName;

/**
 * qq钱包支付Item
 */
public class QQPayItem {

    @SerializedName("pubAcc")
    public String pubAcc;

    @SerializedName("pubAccHint")
    public String pubAccHint;

    @SerializedName("appId")
    public String appId;

    @SerializedName("tokenId")
    public String tokenId;

    @SerializedName("sigType")
    public String sigType;

    @SerializedName("bargainorId")
    public String bargainorId;

    @SerializedName("nonce")
    public String nonce;

    @SerializedName("timeStamp")
    public String timeStamp;

    @SerializedName("sig")
    public String sig;
}
