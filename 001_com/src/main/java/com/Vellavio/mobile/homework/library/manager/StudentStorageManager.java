/*
 * Checks free storage off the main thread, then asks the listener to suggest clearing the cache or
 * clearing the app, or does nothing when there is enough space.
 */
package com.Vellavio.mobile.homework.library.manager;

import android.os.AsyncTask;
import android.os.Environment;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.Utils;

public class StudentStorageManager {
    /**
     * 100 * 1024 * 1024 is 104,857,600 bytes; the cache floor below is 3,145,728 bytes.
     */
    private static final long MIN_SDCARD_AVAILABLE_SIZE = 100 * 1024 * 1024;
    private static final long MIN_CACHE_SIZE = 3 * 1024 * 1024;

    public interface OnCheckStorageListener {
        void onShowClearCache();

        void onShowClearApp();
    }

    public static void checkStorageSpaceSize(final OnCheckStorageListener listener) {
        AsyncTask<Void, Void, Long> asyncTaks = new AsyncTask<Void, Void, Long>() {

            @Override
            protected Long doInBackground(Void... params) {
                long cacheAvailableSpace = CacheManager.getInstance().getExternalCacheSize() + CacheManager.getInstance().getInternalCacheSize();
                long sdcardAvailableSpace = externalMemoryAvailable() ? Utils.getSDCARDAvailableSize() : Utils.getSystemAvailableSize();
                // When free space is at or under the floor, 5 MiB of cache returns 1 because
                // clearing it can help, while 2 MiB returns 2; more free space returns 0.
                if (sdcardAvailableSpace <= MIN_SDCARD_AVAILABLE_SIZE && cacheAvailableSpace >= MIN_CACHE_SIZE) {
                    return 1l;
                } else if (sdcardAvailableSpace <= MIN_SDCARD_AVAILABLE_SIZE && cacheAvailableSpace < MIN_CACHE_SIZE) {
                    return 2l;
                } else {
                    return 0l;
                }
            }

            @Override
            protected void onPostExecute(Long result) {
                // onPostExecute runs on the main thread, so both listener methods are called
                // there; a result of 0 calls neither.
                if (result == 1) {
                    listener.onShowClearCache();
                } else if (result == 2) {
                    listener.onShowClearApp();
                }
            }
        };
        asyncTaks.execute();
    }

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
