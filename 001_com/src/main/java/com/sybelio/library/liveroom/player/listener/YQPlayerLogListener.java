package com.sybelio.library.liveroom.player.listener;

import org.json.JSONObject;

/**
 * 播放器日志: debug lines and report records.
 */
public interface YQPlayerLogListener {

    void onDebugLog(String tag);

    void onReport(String type, JSONObject jsonObject);
}
