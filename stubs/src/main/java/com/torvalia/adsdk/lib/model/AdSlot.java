// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
package com.torvalia.adsdk.lib.model;

public class AdSlot {
    private final String codeId;
    private int currentReqLayer = 1;

    public AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getCurrentReqLayer() {
        return currentReqLayer;
    }

    public void setCurrentReqLayer(int currentReqLayer) {
        this.currentReqLayer = currentReqLayer;
    }
}
