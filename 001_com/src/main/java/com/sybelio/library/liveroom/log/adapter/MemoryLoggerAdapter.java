/*
 * In-memory-only sink: records accumulate in a list until toLiveLogPackage hands a copy to a new
 * package marked isMemory and starts a fresh list.
 */
package com.sybelio.library.liveroom.log.adapter;

import com.sybelio.library.liveroom.entity.log.LiveLogPackage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MemoryLoggerAdapter extends LoggerAdapter {

    private List<JSONObject> jsonArray = new ArrayList<JSONObject>();

    public MemoryLoggerAdapter(String module, String clientIp, String sdkVersion, String userId) {
        super(module, clientIp, sdkVersion, userId);
    }

    @Override
    public void add(JSONObject jsonObject) {
        jsonArray.add(jsonObject);
    }

    @Override
    public boolean check() {
        // Always true because there is no backing file to lose.
        return true;
    }

    @Override
    public int count() {
        return jsonArray.size();
    }

    @Override
    public LiveLogPackage toLiveLogPackage() {
        LiveLogPackage llp = new LiveLogPackage(module, clientIp, sdkVersion, userId, appName, versionName);
        llp.jsonArray = new ArrayList<JSONObject>(jsonArray);
        jsonArray = new ArrayList<JSONObject>();
        llp.isMemory = true;
        return llp;
    }

    @Override
    public void add(List<JSONObject> list) {
        // Unlike the file-backed adapter there is no size cap, so the list grows until
        // toLiveLogPackage is called.
        jsonArray.addAll(list);
    }
}
