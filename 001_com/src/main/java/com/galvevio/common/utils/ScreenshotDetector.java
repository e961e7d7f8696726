/*
 * Watches MediaStore's external images and reports new rows that look like screenshots. The
 * constructor only prepares the observer; start stores the listener and registers the observer for
 * that Uri and its descendants, and stop unregisters it. Each change queries the changed Uri,
 * newest DATE_ADDED first, and tests only the first row. A row qualifies when its file path
 * contains "screenshots" in any case and it was added within 10 seconds of now.
 */
package com.galvevio.common.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class ScreenshotDetector {

    private static final String TAG = "ScreenshotDetector";

    /**
     * DATE_ADDED is in seconds, so this window is 10 seconds.
     */
    private static final long MAX_AGE_SECONDS = 10;

    private static final String EXTERNAL_CONTENT_URI_STRING = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString();

    private static final String[] PROJECTION = new String[]{
        MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED,
    };

    private static final String SORT_ORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";

    public interface onScreenshotDetected {
        void detected(Uri uri, long addedDate);
    }

    private ContentResolver contentResolver;

    private ContentObserver contentObserver;

    private onScreenshotDetected listener;

    public ScreenshotDetector(Activity activity) {
        contentResolver = activity.getContentResolver();
        contentObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                // Changes for other content Uris are ignored.
                if (uri.toString().contains(EXTERNAL_CONTENT_URI_STRING)) {
                    Cursor cursor = null;
                    try {
                        cursor = contentResolver.query(uri, PROJECTION, null, null, SORT_ORDER);
                        // Only the newest row is examined; query errors are caught and ignored,
                        // and the cursor is always closed.
                        if (cursor != null && cursor.moveToFirst()) {
                            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            long addedDate = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED));
                            // A change that arrives before start has set a listener is dropped.
                            if (isRecentScreenshot(path, addedDate) && listener != null) {
                                listener.detected(uri, addedDate);
                            }
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                }
            }
        };
    }

    public void start(onScreenshotDetected listener) {
        this.listener = listener;
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, contentObserver);
    }

    public void stop() {
        contentResolver.unregisterContentObserver(contentObserver);
    }

    private boolean isRecentScreenshot(String path, long addedDate) {
        long now = System.currentTimeMillis() / 1000;
        boolean screenshot = path.toLowerCase().contains("screenshots");
        // Times are compared in seconds, and abs also accepts small clock differences; for
        // example, added at 1000 with now at 1008 gives delta 8, which passes.
        long delta = Math.abs(now - addedDate);
        return screenshot && delta <= MAX_AGE_SECONDS;
    }

}
