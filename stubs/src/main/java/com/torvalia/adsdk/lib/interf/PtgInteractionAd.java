// Stand-in for the torvalia ad SDK (not served by any registry): only the members this app calls.
// No ads are served here: dispatching finds no ad source and reports no fill through onError.
package com.torvalia.adsdk.lib.interf;

public interface PtgInteractionAd {
    void destroy();
}
