package com.sybelio.download;

/**
 * Downloads one url (the first execute argument) into the cache and reports progress and the
 * result to the observer on the UI thread. The free-space check and the download itself are
 * those of {@link DownAndCheckSpaceTask}.
 */
public class DownloadTask extends DownAndCheckSpaceTask {

    private final ILimitDownloadSpeedInterface mLimitDownloadSpeedInterface;

    public DownloadTask(GetResourcesObserver downloadObserver) {
        this(downloadObserver, null);
    }

    public DownloadTask(GetResourcesObserver downloadObserver, ILimitDownloadSpeedInterface limitDownloadSpeedInterface) {
        super(downloadObserver);
        mLimitDownloadSpeedInterface = limitDownloadSpeedInterface;
    }
}
