/*
 * Base for the log sinks: holds the identity fields every package is built from, reading
 * versionName and appName from ContextUtil at construction, and declares the add, check, count and
 * toLiveLogPackage operations the subclasses implement.
 */
package com.sybelio.library.liveroom.log.adapter;

import com.sybelio.library.liveroom.common.utils.system.ContextUtil;
import com.sybelio.library.liveroom.entity.log.LiveLogPackage;

import java.util.List;

import org.json.JSONObject;

public abstract class LoggerAdapter {

    protected String module;
    protected String clientIp;
    protected String sdkVersion;
    protected String userId;
    protected String versionName;
    protected String appName;

    public LoggerAdapter(String module, String clientIp, String sdkVersion, String userId) {
        this.module = module;
        this.clientIp = clientIp;
        this.sdkVersion = sdkVersion;
        this.userId = userId;
        this.versionName = ContextUtil.getVersionName();
        this.appName = ContextUtil.getAppName();
    }

    public abstract void add(JSONObject jsonObject);

    public abstract void add(List<JSONObject> list);

    public abstract boolean check();

    public abstract int count();

    public abstract LiveLogPackage toLiveLogPackage();

    public static boolean isEmpty(String s) {
        // Whitespace-only strings count as empty, as does null.
        return s == null || s.trim().isEmpty();
    }

    /**
     * Fills only fields that are still blank and never overwrites a set value, so a clientIp of "
     * " is replaced while a set one stays. In FileAndMemoryLoggerAdapter the file name built in
     * its constructor is not rebuilt by this.
     */
    public void flushBaseInfo(String clientIp,String sdkVersion,String userId){
        if (isEmpty(this.clientIp)){
            this.clientIp = clientIp;
        }

        if (isEmpty(this.sdkVersion)){
            this.sdkVersion = sdkVersion;
        }

        if (isEmpty(this.userId)){
            this.userId = userId;
        }
    }

}
