// Stand-in for the Baidu cloud media player SDK (not served by any registry): only the members this app calls.
// Keeps the download list per user. Fetching HLS videos needs the SDK's native downloader, so a
// started download is listed and its observer is told it failed.
package com.baidu.cloud.media.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class VideoDownloadManager {
    private static final Map<String, VideoDownloadManager> sManagers = new HashMap<>();

    public static synchronized VideoDownloadManager getInstance(Context context, String userName) {
        String key = userName == null ? "" : userName;
        VideoDownloadManager manager = sManagers.get(key);
        if (manager == null) {
            manager = new VideoDownloadManager(context, key);
            sManagers.put(key, manager);
        }
        return manager;
    }

    private final Context context;
    private final String userName;
    private final Map<String, DownloadableVideoItem> items = new LinkedHashMap<>();
    private final Map<String, ItemObservable> observables = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private VideoDownloadManager(Context context, String userName) {
        this.context = context == null ? null : context.getApplicationContext();
        this.userName = userName;
    }

    public synchronized DownloadableVideoItem getDownloadableVideoItemByUrl(String url) {
        return items.get(url);
    }

    public synchronized List<DownloadableVideoItem> getAllDownloadableVideoItems() {
        return new ArrayList<>(items.values());
    }

    public void startOrResumeDownloader(String url, Observer observer) {
        startOrResumeDownloaderWithToken(url, null, observer);
    }

    public synchronized void startOrResumeDownloaderWithToken(String url, String token, Observer observer) {
        DownloadableVideoItem item = items.get(url);
        if (item == null) {
            item = new DownloadableVideoItem(url, String.valueOf(url.hashCode()));
            items.put(url, item);
        }
        ItemObservable observable = observables.get(url);
        if (observable == null) {
            observable = new ItemObservable();
            observables.put(url, observable);
        }
        if (observer != null) {
            observable.addObserver(observer);
        }
        final DownloadableVideoItem target = item;
        final ItemObservable notifier = observable;
        item.setStatus(DownloadableVideoItem.DownloadStatus.DOWNLOADING);
        // Every start ends in error -1 on the main thread without fetching anything, unlike the
        // Baidu SDK, which downloads the video and notifies the observer as it goes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.setError(-1, "downloader not available");
                notifier.changed(target);
            }
        });
    }

    public synchronized void pauseDownloader(String url) {
        DownloadableVideoItem item = items.get(url);
        if (item != null && item.getStatus() == DownloadableVideoItem.DownloadStatus.DOWNLOADING) {
            item.setStatus(DownloadableVideoItem.DownloadStatus.PAUSED);
        }
    }

    /**
     * deleteFile is ignored and no file is touched, unlike the Baidu SDK, which removes the
     * downloaded file when asked.
     */
    public synchronized void deleteDownloader(String url, boolean deleteFile) {
        DownloadableVideoItem item = items.remove(url);
        ItemObservable observable = observables.remove(url);
        if (item != null) {
            item.setStatus(DownloadableVideoItem.DownloadStatus.DELETED);
            if (observable != null) {
                observable.changed(item);
                observable.deleteObservers();
            }
        }
    }

    private static final class ItemObservable extends Observable {
        void changed(DownloadableVideoItem item) {
            setChanged();
            notifyObservers(item);
        }
    }
}
