/*
 * Parses the proxy policy reply, a JSON object whose "use_proxy" flag is read directly while
 * "settings" and "extensions" arrive as AES-encoded strings that are decoded and then mapped with
 * Gson into the nested holder classes. parseRawData is the entry point: it returns null for
 * invalid input, otherwise an instance whose error code is 0 on success or 2002 when any parse or
 * decode step throws. After a successful parse, settings is never null and extensions may still be
 * null.
 */
package com.sybelio.network.proxy;

import com.google.gson.annotations.SerializedName;
import com.sybelio.network.api.ApiResponseData;
import com.sybelio.utils.AES;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;

import java.util.LinkedHashMap;

import org.json.JSONObject;

public class ProxyPolicyApiResponseData extends ApiResponseData {
	/**
	 * The same key decodes both the settings and the extensions payloads.
	 */
	private final static String aesKey = "AES_KEY_PLACEHOLDER";
    public ProxyPolicy mProxyPolicy;
    /**
     * parseRawData sets neither this nor the business code, so they keep their defaults of "" and
     * -1 unless a setter is called.
     */
    private String mErrorMsg = "";
    private int mBusinessErrorCode = -1;

    public ProxyPolicyApiResponseData() {
    }


    public static ProxyPolicyApiResponseData parseRawData(String data) {
        // Rejected input yields null rather than an error-coded object, so callers see two failure
        // shapes: null here, or code 2002 with a null mProxyPolicy.
        if (!Utils.isStrValid(data)) {
            return null;
        }

        ProxyPolicyApiResponseData result = new ProxyPolicyApiResponseData();

        try {
            JSONObject jsonObject = new JSONObject(data);
            ProxyPolicy proxyPolicy = new ProxyPolicy();
            // optBoolean gives false when the key is missing or not a boolean, so a missing flag
            // reads as "no proxy".
            proxyPolicy.use_proxy = jsonObject.optBoolean("use_proxy");
			// optString gives "" for a missing key, so the empty check skips decoding when the
			// server omits the field.
			String settingsString = jsonObject.optString("settings");
			if (!Utils.isStringEmpty(settingsString)) {
				String decodeString = AES.decode(settingsString, aesKey);
				proxyPolicy.settings = GsonUtils.getGsson().fromJson(decodeString, ProxyPolicyDns.class);
			}
			String policyString = jsonObject.optString("extensions");
			if (!Utils.isStringEmpty(policyString)) {
				String decodeString = AES.decode(policyString, aesKey);
				proxyPolicy.extensions = GsonUtils.getGsson().fromJson(decodeString, ProxyPolicyExtensions.class);
			}
			// The fallback keeps settings non-null with empty DNS strings, because the manager
			// reads settings.dnstcp and settings.dnsudp without a null check.
			if (proxyPolicy.settings == null) {
				proxyPolicy.settings = new ProxyPolicyDns();
				proxyPolicy.settings.dnstcp = "";
				proxyPolicy.settings.dnsudp = "";
			}

            result.mProxyPolicy = proxyPolicy;
            // Code 0 is set only after every step has completed.
            result.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            // Invalid JSON, a decode failure or a Gson error all land here, leaving mProxyPolicy
            // null.
            result.setErrorCode(2002);
        }
        return result;
    }


    public int getBusinessErrorCode() {
        return mBusinessErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }
    
    public void setBusinessErrorCode(int code) {
    	mBusinessErrorCode = code;
    }
    
    public void setErrorMsg(String errMsg) {
    	mErrorMsg = errMsg;
    }
    
    /**
     * 服务器返回策略
     *
     */
    public static class ProxyPolicy {
		@SerializedName("use_proxy")
        public boolean use_proxy;
		@SerializedName("sig")
        public String sig = "";
		@SerializedName("settings")
        public ProxyPolicyDns settings;
		@SerializedName("extensions")
        public ProxyPolicyExtensions extensions;
         /**
         * 签名校验，目前始终通过
         */
        public boolean validateSig() {
        	 return true;
        }
        
		@Override
		public String toString() {
			return "ProxyPolicy{" +
					"use_proxy=" + use_proxy +
					", sig='" + sig + '\'' +
					", settings=" + settings +
					", extensions=" + extensions +
					'}';
		}
	}

	/**
	 * Holds the TCP and UDP DNS values that the manager stores in preferences and later passes to
	 * NetConnManHelper.getDnsConfig.
	 */
	public static class ProxyPolicyDns {
		@SerializedName("dnstcp")
		public String dnstcp;
		@SerializedName("dnsudp")
		public String dnsudp;

		@Override
		public String toString() {
			return "ProxyPolicyDns{" +
					"dnstcp='" + dnstcp + '\'' +
					", dnsudp='" + dnsudp + '\'' +
					'}';
		}
	}

	/**
	 * The LinkedHashMap keeps the entries in the order Gson reads them, and the initializers
	 * supply an empty map and "" when Gson builds the object through its no-argument constructor
	 * and a key is absent.
	 */
	public static class ProxyPolicyExtensions {
		@SerializedName("domain_ips")
		public LinkedHashMap<String, String> domain_ips = new LinkedHashMap<String , String>();
		@SerializedName("kcp_ips")
		public String kcp_ips = "";

		@Override
		public String toString() {
			return "ProxyPolicyExtensions{" +
					"domain_ips=" + domain_ips +
					"', kcp_ips=" + kcp_ips +
					'}';
		}

	}
}
