package com.sybelio.library.audioplayer2;

import org.json.JSONObject;

/**
 * AudioPlayerBridge 把播放、缓冲、加载进度回传给页面
 */
public interface IAudioPlayerBridgeCallBack {
    void onPlayProgressCallBack(JSONObject params);

    void onBufferProgressCallBack(JSONObject params);

    void onLoadProgressCallBack(JSONObject params);
}
