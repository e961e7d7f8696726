// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk.config;

import java.util.Map;

public class HXRequestConfig {
    private final String spaceId;
    private final int timeout;
    private final Map<String, Object> extraParam;

    private HXRequestConfig(Builder b) {
        this.spaceId = b.spaceId;
        this.timeout = b.timeout;
        this.extraParam = b.extraParam;
    }

    public String getSpaceId() {
        return spaceId;
    }

    public int getTimeout() {
        return timeout;
    }

    public Map<String, Object> getExtraParam() {
        return extraParam;
    }

    public static class Builder {
        private String spaceId;
        private int timeout;
        private Map<String, Object> extraParam;

        public Builder setSpaceId(String spaceId) {
            this.spaceId = spaceId;
            return this;
        }

        public Builder setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder setExtraParam(Map<String, Object> extraParam) {
            this.extraParam = extraParam;
            return this;
        }

        public HXRequestConfig build() {
            return new HXRequestConfig(this);
        }
    }
}
