/*
 * Hook the player manager uses to check for a local source and copy it into the cache.
 */
package com.sybelio.library.superaudio;

import com.sybelio.download.GetResourcesObserver;

public interface OnSupderPerpareLoadedListener {
    public boolean perparedSuperLocalSource(String url);

    public void copySuperSourceToCache(GetResourcesObserver observer, String url);
}
