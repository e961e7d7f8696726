/*
 * Holds the URLs chosen by ConfigManager.getValidConfig; each field is null when no candidate was
 * reachable, and website also when the role matched none.
 */
package com.galvevio.common.config;

public class ValidConfigBean {
    private String api;
    private String home;
    private String website;

    public String getApi() {
        return this.api;
    }

    public String getHome() {
        return this.home;
    }

    public String getWebsite() {
        return this.website;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
