// Stand-in for the velrilio ad mediation SDK (WindMill-style; not served by any registry): only the
// members this app calls. No ads are served here: loads end in the SDK error callback (no fill).
package com.velrilio.sdk.models;

public class AdInfo {
    private String networkName;
    private Integer aggreWaterfallId;
    private String networkPlacementId;
    /** Public as in the SDK: Kotlin reads it as info.eCPM. */
    public String eCPM;

    public AdInfo() {
    }

    public AdInfo(String networkName, Integer aggreWaterfallId, String networkPlacementId, String eCPM) {
        this.networkName = networkName;
        this.aggreWaterfallId = aggreWaterfallId;
        this.networkPlacementId = networkPlacementId;
        this.eCPM = eCPM;
    }

    public String getNetworkName() {
        return networkName;
    }

    public Integer getAggreWaterfallId() {
        return aggreWaterfallId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    @Override
    public String toString() {
        return "AdInfo{networkName='" + networkName + "', aggreWaterfallId=" + aggreWaterfallId
                + ", networkPlacementId='" + networkPlacementId + "', eCPM='" + eCPM + "'}";
    }
}
