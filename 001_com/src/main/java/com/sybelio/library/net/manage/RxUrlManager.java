/*
 * Process-wide cache behind RxRestfulClient.createApi. It keeps one base url per host key and
 * service instances keyed by host key plus interface name, so one host can serve several
 * interfaces. Every method locks the singleton.
 */
package com.sybelio.library.net.manage;

import java.util.HashMap;
import java.util.Map;

/**
 * 按 key 缓存每个 host 的 base url 与已经创建的接口实例。退出登录时 clear()，下次请求重新创建。
 */
public class RxUrlManager {

    private final Map<String, String> urlMap = new HashMap<>();
    private final Map<String, Object> apiMap = new HashMap<>();

    private RxUrlManager() {
    }

    /**
     * The holder class loads on the first getInstance call, which gives lazy, thread-safe creation
     * without explicit locking.
     */
    private static class Holder {
        private static final RxUrlManager INSTANCE = new RxUrlManager();
    }

    public static RxUrlManager getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized String getUrl(String key) {
        return urlMap.get(key);
    }

    public synchronized void setUrl(String key, String url) {
        urlMap.put(key, url);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getApi(String key, Class<T> service) {
        Object api = apiMap.get(key + "#" + service.getName());
        // A missing entry, or one of another type, yields null, which createApi treats as a cache
        // miss.
        return service.isInstance(api) ? (T) api : null;
    }

    public synchronized void putApi(String key, Class<?> service, Object api) {
        apiMap.put(key + "#" + service.getName(), api);
    }

    public synchronized void clear() {
        urlMap.clear();
        apiMap.clear();
    }
}
