/*
 * Keeps playback preview sprite sheets in a disk cache and crops the picture for one second of the
 * video. startLoading and loadingImage queue their work on the same single-thread executor, so a
 * picture request waits behind any sheet download already queued or running. sheetFile is the one
 * step both paths share: it looks up indexLocalPath, downloads a missing sheet, and writes the
 * local path back into that map. cutCell works out the grid of cells from the pixel size of the
 * first sheet and picks the sheet and cell from there.
 */
package com.sybelio.library.liveroom.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sybelio.library.liveroom.common.utils.system.ExceptionExecute;
import com.sybelio.library.liveroom.common.utils.system.LiveRoomCacheUtil;
import com.sybelio.library.liveroom.entity.course.playback.PlaybackImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Preview pictures of a playback: the server keeps sprite sheets (host + path[i]) whose cells of
 * width x height each show one moment, one cell every interval seconds from begin_time.
 * startLoading caches the sheets on disk (PlaybackImageInfo.indexLocalPath), loadingImage cuts the
 * cell for a second of the video.
 */
public class PlaybackImageLoading {

    public interface OnLoadingListener {
        /**
         * time is the second that was asked for.
         */
        void onLoadingFinished(Bitmap bitmap, long time);
    }

    /**
     * A single thread runs tasks in the order they were queued, so a loadingImage task queued
     * after startLoading runs only once the whole download loop has ended or been cancelled.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds only the task from the latest startLoading call; it is read and written only inside
     * the two synchronized methods.
     */
    private static Future<?> downloadFuture;

    /**
     * Downloads every sheet not cached yet, in the background.
     */
    public static synchronized void startLoading(final PlaybackImageInfo info) {
        // An empty sheet list has nothing to fetch, and any earlier download is left running.
        if (info == null || info.path.isEmpty()) {
            return;
        }
        // Asks any earlier download loop to stop before queueing a new one, so a new info does not
        // wait behind the old list.
        cancelLoading();
        downloadFuture = executor.submit(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < info.path.size(); i++) {
                    // cancelLoading's cancel(true) interrupts this thread, but the flag is only
                    // checked between sheets, so a sheet already being fetched runs to its end.
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    // The returned file is not used here; the call runs only to fill the disk
                    // cache and info.indexLocalPath.
                    sheetFile(info, i);
                }
            }
        });
    }

    public static synchronized void cancelLoading() {
        if (downloadFuture != null) {
            downloadFuture.cancel(true);
            downloadFuture = null;
        }
    }

    /**
     * The listener is called on a worker thread, with null when there is no picture for the time.
     */
    public static void loadingImage(final PlaybackImageInfo info, final long time, final OnLoadingListener listener) {
        if (info == null || listener == null) {
            return;
        }
        // execute rather than submit, so this task is not held in downloadFuture and cancelLoading
        // never drops it; the listener is called exactly once, even when cutCell throws.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = cutCell(info, time);
                } catch (Throwable e) {
                    ExceptionExecute.process(e);
                }
                listener.onLoadingFinished(bitmap, time);
            }
        });
    }

    private static Bitmap cutCell(PlaybackImageInfo info, long time) {
        if (info.path.isEmpty() || info.interval <= 0 || info.width <= 0 || info.height <= 0) {
            return null;
        }
        // Index of the cell counted over all sheets, for example begin_time 100, interval 5 and
        // time 117 give 17 / 5 = 3. Times before begin_time fall to cell 0.
        long cell = Math.max(0, (time - info.begin_time) / info.interval);
        // The first sheet tells how many cells a sheet holds.
        File first = sheetFile(info, 0);
        if (first == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // With inJustDecodeBounds only the width and height are read, and no pixels are loaded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(first.getPath(), bounds);
        // A 800x450 sheet of 160x90 cells gives 5 columns, 5 rows and 25 cells a sheet. Math.max
        // keeps at least one cell when the sheet is smaller than a cell or cannot be read.
        int columns = Math.max(1, bounds.outWidth / info.width);
        int rows = Math.max(1, bounds.outHeight / info.height);
        int perSheet = columns * rows;
        // Cell 57 with 25 a sheet is sheet 2 and index 7, which is x = (7 % 5) * 160 = 320 and y =
        // (7 / 5) * 90 = 90.
        int sheet = (int) (cell / perSheet);
        // A time past the last sheet shows its last cell: with 3 sheets of 25, cell 90 gives sheet
        // 3, which becomes sheet 2 and cell 74.
        if (sheet >= info.path.size()) {
            sheet = info.path.size() - 1;
            cell = (long) sheet * perSheet + perSheet - 1;
        }
        File file = sheetFile(info, sheet);
        if (file == null) {
            return null;
        }
        Bitmap sheetBitmap = BitmapFactory.decodeFile(file.getPath());
        if (sheetBitmap == null) {
            return null;
        }
        int index = (int) (cell % perSheet);
        int x = (index % columns) * info.width;
        int y = (index / columns) * info.height;
        // A sheet smaller than the first one, such as a part-filled last sheet, gives no picture
        // here instead of createBitmap throwing.
        if (x + info.width > sheetBitmap.getWidth() || y + info.height > sheetBitmap.getHeight()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(sheetBitmap, x, y, info.width, info.height);
        // createBitmap can return the source bitmap itself, and that one must not be recycled.
        if (result != sheetBitmap) {
            sheetBitmap.recycle();
        }
        return result;
    }

    /**
     * The cached sheet, downloaded first when missing; null when it can't be had.
     */
    private static File sheetFile(PlaybackImageInfo info, int index) {
        String key = String.valueOf(index);
        String local = info.indexLocalPath.get(key);
        // The file named in the map must still exist on disk; a deleted file is fetched again.
        if (local != null && new File(local).exists()) {
            return new File(local);
        }
        String path = info.path.get(index);
        // A path that starts with "http" is used as the full URL; any other path is put after
        // host, with a null host read as empty.
        String url = path.startsWith("http") ? path : (info.host == null ? "" : info.host) + path;
        File dir = new File(LiveRoomCacheUtil.getCacheDir(), "playback_image");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The name is the URL's hash in hex plus the index, so a sheet fetched by an earlier run
        // is found again even when indexLocalPath is empty.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "_" + index);
        if (!file.exists() && !download(url, file)) {
            return null;
        }
        info.indexLocalPath.put(key, file.getPath());
        return file;
    }

    private static boolean download(String url, File file) {
        HttpURLConnection connection = null;
        // Bytes go to a .tmp file and are renamed only when complete, so an interrupted download
        // never leaves a partial file that the exists check would take for a finished sheet.
        File temp = new File(file.getPath() + ".tmp");
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return false;
            }
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            out.close();
            in.close();
            // false when the rename fails, which sheetFile treats as a failed download.
            return temp.renameTo(file);
        } catch (Throwable e) {
            ExceptionExecute.process(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
