// Stand-in for the HX ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdLoadFailed (no fill) on the main thread.
package com.hxad.sdk.config;

public class HXInitConfig {
    private final String appId;
    private final boolean debug;
    private final HXPrivacyConfig privacyConfig;

    private HXInitConfig(Builder b) {
        this.appId = b.appId;
        this.debug = b.debug;
        this.privacyConfig = b.privacyConfig;
    }

    public String getAppId() {
        return appId;
    }

    public boolean isDebug() {
        return debug;
    }

    public HXPrivacyConfig getPrivacyConfig() {
        return privacyConfig;
    }

    public static class Builder {
        private String appId;
        private boolean debug;
        private HXPrivacyConfig privacyConfig = new HXPrivacyConfig();

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder openDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setPrivacyConfig(HXPrivacyConfig privacyConfig) {
            this.privacyConfig = privacyConfig;
            return this;
        }

        public HXInitConfig build() {
            return new HXInitConfig(this);
        }
    }
}
