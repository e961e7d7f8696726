// Stand-in for the bravalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: every load ends in onAdFailed (no fill) on the main thread.
package com.bravalia.ad.ad.bean;

public class AdInfo {
    private String adId;
    private int bidPrice;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public int getBidPrice() {
        return bidPrice;
    }
}
