package com.sybelio.library.audioplayer2;

import com.sybelio.download.GetResourcesObserver;

/**
 * perparedLocalSource 返回 true 时，播放器不下载而调用 copySourceToCache 从本地准备资源，并把自己作为结果观察者传入
 */
public interface OnPerpareLoadedListener {
    boolean perparedLocalSource(String url);

    void copySourceToCache(GetResourcesObserver observer, String url);
}
