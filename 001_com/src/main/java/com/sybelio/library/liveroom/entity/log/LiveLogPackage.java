/*
 * Bundles the identity fields of a log entry (module, client IP, SDK version and user id) with
 * optional app details and JSON payloads. Each constructor turns null strings into empty strings;
 * fields it does not take stay null or false.
 */
package com.sybelio.library.liveroom.entity.log;

import java.util.List;

import org.json.JSONObject;

public class LiveLogPackage {
    
    public boolean push;
    public boolean force;
    public boolean isMemory;
    public String module;    
    public String clientIp;
    public String sdkVersion;
    public String userId;
    public String appName;
    public String versionName;
    public JSONObject jsonObject;
    public List<JSONObject> jsonArray;

    public LiveLogPackage(String module, String clientIp, String sdkVersion, String userId) {
        this.module = module==null?"":module;
        this.clientIp = clientIp==null?"":clientIp;
        this.sdkVersion = sdkVersion==null?"":sdkVersion;
        this.userId = userId==null?"":userId;
    }

    public LiveLogPackage(String module, String clientIp, String sdkVersion, String userId, String appName, String verName) {
        this.module = module==null?"":module;
        this.clientIp = clientIp==null?"":clientIp;
        this.sdkVersion = sdkVersion==null?"":sdkVersion;
        this.userId = userId==null?"":userId;
        this.appName = appName==null?"":appName;
        this.versionName = verName==null?"":verName;
    }

    /**
     * The JSON object is stored as given, so it may be null; jsonArray is never set by any
     * constructor.
     */
    public LiveLogPackage(String module, String clientIp, String sdkVersion, String userId, JSONObject jsonObject) {
        this.module = module==null?"":module;
        this.clientIp = clientIp==null?"":clientIp;
        this.sdkVersion = sdkVersion==null?"":sdkVersion;
        this.userId = userId==null?"":userId;
        this.jsonObject = jsonObject;
    }

    /**
     * Joins three of the fields with hyphens, e.g. module "live", userId "42" and an empty
     * sdkVersion give "live-42-".
     */
    public String logKey(){
        return module + "-" + userId + "-" + sdkVersion;
    }
}
