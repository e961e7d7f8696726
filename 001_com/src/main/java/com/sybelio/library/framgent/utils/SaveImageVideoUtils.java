/*
 * Saves images and videos to shared device storage and tells the system media scanner about them.
 * Remote URLs are fetched through CacheResource. When the download completes, an AsyncTask copies
 * the cached file into the pictures folder for images, or a camera or DCIM folder for videos, and
 * then broadcasts a scan request; videos are also inserted into MediaStore. In-memory bitmaps,
 * including decoded base64 data URIs, are first written as JPEG into the cache directory and then
 * take the image path. Batches walk a JSONArray one index at a time, each step starting the next.
 * Outcomes and progress go to a DownImageListener.
 */
package com.sybelio.library.framgent.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.manager.DeviceInfoManager;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StorageManager;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONArray;

public class SaveImageVideoUtils {
    // 普通图片后缀
    public static final String JPG_SUFFIX = ".jpg";
    // 动画图后缀
    public static final String GIF_SUFFIX = ".gif";
    public static final String MP4_SUFFIX = ".mp4";

    /**
     * callbackListener gets the outcome, a URL that is often empty on the gallery-copy path, and a
     * message that is usually empty except on download errors. downloadProgress relays the
     * downloader's percentage.
     */
    public interface DownImageListener {
        // 下载状态监听
        void callbackListener(boolean isSuccess, String url, String msg);

        // 下载进度监听
        void downloadProgress(int percent, String url);
    }

    /**
     * MediaStore's date-added and date-modified columns are in seconds, so milliseconds are
     * divided by 1000, e.g. 5000 → 5. Title, name, path and size are read from the file at call
     * time, so the file should already be fully written.
     */
    private static ContentValues buildContentValues(String fromPath, long date) {
        ContentValues values = new ContentValues();
        File f = new File(fromPath);
        long dateSeconds = getValidTime(date) / 1000;
        values.put(MediaStore.Images.Media.TITLE, f.getName()); // title
        values.put(MediaStore.Images.Media.DISPLAY_NAME, f.getName()); // display_name
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateSeconds); // date_modified
        values.put(MediaStore.Images.Media.DATE_ADDED, dateSeconds); // date_add
        values.put(MediaStore.Images.Media.DATA, f.getAbsolutePath()); // _data
        values.put(MediaStore.Images.Media.SIZE, f.length()); // _size

        return values;
    }

    /**
     * Zero or negative times fall back to the current wall-clock time in milliseconds, so callers
     * may pass 0 to mean "now".
     */
    private static long getValidTime(long time) {
        if (time <= 0) {
            time = System.currentTimeMillis();
        }

        return time;
    }

    public static void insertImageToMediaStore(Context context, String imagePath, long time, int width,
                                               int height) {
        // A missing file makes the call return silently, with no insert and no signal to the
        // caller.
        if (!fileExists(imagePath)) {
            return;
        }
        long validTime = getValidTime(time);

        ContentValues values = buildContentValues(imagePath, validTime);
        // Unlike the date columns set above, date-taken is stored in milliseconds.
        values.put(MediaStore.Images.Media.DATE_TAKEN, validTime); // datetaken
        values.put(MediaStore.Images.Media.ORIENTATION, 0); // orientation

        values.put(MediaStore.Images.Media.ORIENTATION, 0);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            if (width > 0) {
                values.put("width", 0);
            }
            if (height > 0) {
                values.put("height", 0);
            }
        }
        // The MIME type is chosen only from the path's ending; see getMimeType.
        values.put(MediaStore.Images.Media.MIME_TYPE, getMimeType(imagePath));
        context.getApplicationContext().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // 把bitmap储存到本地
    public static void saveBitmap(final Context context, final String url, final Bitmap bitmap,
                                  final DownImageListener downListener) {
        File directoryPictures = CacheManager.getInstance().getCacheDirectory();
        try {
            // The name is the current time in milliseconds, e.g. 1234.jpg. Two calls within the
            // same millisecond therefore target the same file.
            File file = new File(directoryPictures, System.currentTimeMillis() + JPG_SUFFIX);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the maximum JPEG setting. PNG or GIF data decoded into a bitmap is
            // re-encoded as JPEG here.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // From here the outcome reaches the listener through saveDirectoryImage. Only an
            // IOException in this method reports failure directly, together with the original url.
            saveDirectoryImage(context, file.getAbsolutePath(), file, downListener);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (downListener != null) {
                downListener.callbackListener(false, url, "");
            }
        }
    }

    // 保存图片到指定的位置
    public static void saveDirectoryImage(final Context context, final String url,
                                          final File completeFile, final DownImageListener downListener) {
        // The copy runs off the main thread, and the listener is called in onPostExecute with an
        // empty url and message. The url argument is used only by saveImageToGallery to pick the
        // new file's suffix.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return saveImageToGallery(url, completeFile, context);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (downListener == null) {
                    return;
                }
                if (result) {
                    downListener.callbackListener(true, "", "");
                } else {
                    downListener.callbackListener(false, "", "");
                }
            }
        }.execute();
    }

    // 保存视频到指定的位置
    public static void saveDirectoryVideo(final Context context, final String url,
                                          final File completeFile, final DownImageListener downListener) {
        // Mirrors saveDirectoryImage for videos, copying through saveVideoToGallery, which also
        // inserts a MediaStore record.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                return saveVideoToGallery(url, completeFile, context);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    if (downListener != null) {
                        downListener.callbackListener(true, "", "");

                    }
                } else {
                    if (downListener != null) {
                        downListener.callbackListener(false, "", "");

                    }
                }
            }
        }.execute();
    }

    // 存储图片到本地
    public static synchronized void saveImageToLocal(final Context context, final String url,
                                                     final DownImageListener downListener) {
        // An empty url fails at once with a message and starts no download.
        if (Utils.isStringEmpty(url)) {
            if (downListener != null) {
                downListener.callbackListener(false, "", "下载地址为空");
            }
            return;
        }

        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(String resourcesUrl, CompletedResource cacheResource) {
                File completeFile = cacheResource.getCompleteFile();
                // The context is cast to Activity, so callers must pass an Activity. If it is
                // finishing when the download completes, nothing is saved and the listener gets no
                // final callback.
                if (context != null && !((Activity) context).isFinishing()) {
                    saveDirectoryImage(context, resourcesUrl, completeFile, downListener);
                }
            }

            @Override
            public void onProgress(int precent, String resourcesUrl) {
                if (downListener != null) {
                    downListener.downloadProgress(precent, resourcesUrl);
                }
            }

            @Override
            public void onResourcesError(String resourcesUrl, StatusMessage error) {
                if (downListener != null) {
                    downListener.callbackListener(false, "", error.getStatusMessage());
                }
            }
        }, url);
    }

    // 保存多张图片 供回调使用
    public static void saveMoreDirectoryImage(final Activity activity, final String url,
                                              final File completeFile, final JSONArray array, final int i,
                                              final DownImageListener downListener) {
        // Saves item i of a batch. Whatever the result, it then starts the next index on the main
        // thread; the result itself is not reported to the listener.
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean result = false;
                try {
                    result = saveImageToGallery(url, completeFile, activity);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = false;
                }
                return result;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (i + 1 < array.length()) {
                    saveMoreImgae(activity, array, i + 1, downListener);
                }
            }
        }.execute();
    }

    // 存储多张图片到本地
    public static void saveMoreImgae(final Activity activity, final JSONArray array, final int i,
                                     final DownImageListener downListener) {
        // Processes array[i] and chains to i+1 until the end. An index out of range, or an empty
        // entry, reports failure and stops the chain, so later entries are not tried.
        if (array == null) {
            return;
        }

        String url = "";
        if (i >= 0 && i < array.length()) {
            url = array.opt(i).toString();
        }

        if (Utils.isStringEmpty(url)) {
            if (downListener != null) {
                downListener.callbackListener(false, "", "下载地址为空");
            }
            return;
        }

        // Data URIs are handled locally. For "data:image/png;base64,XYZ" the part after "base64,"
        // ("XYZ") is decoded and saved through saveBitmap. The next index starts immediately,
        // without waiting for that save to finish.
        if (url.toLowerCase().startsWith("data:image")) {
            // 下载地址是base64图片
            try {
                // A data URI without "base64," leaves no second element after the split. The
                // resulting exception is caught and reported as a failure for this url.
                String headBase64 = url.split("base64,")[1];
                byte[] decode = Base64.decode(headBase64, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                SaveImageVideoUtils.saveBitmap(activity, url, bitmap, downListener);
            } catch (Exception e) {
                e.printStackTrace();
                if (downListener != null) {
                    downListener.callbackListener(false, url, "");
                }
            }

            if (i + 1 < array.length()) {
                saveMoreImgae(activity, array, i + 1, downListener);
            }

            return;
        }

        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(String resourcesUrl, CompletedResource cacheResource) {

                // The next index is started from saveMoreDirectoryImage's onPostExecute. If the
                // activity is finishing, the chain ends here.
                File completeFile = cacheResource.getCompleteFile();
                if (activity != null && !activity.isFinishing()) {
                    saveMoreDirectoryImage(activity, resourcesUrl, completeFile, array, i, downListener);
                }
                if (downListener != null) {
                    // Success is reported when the download completes, before the gallery copy has
                    // run.
                    downListener.callbackListener(true, resourcesUrl, "");
                }
            }

            @Override
            public void onProgress(int precent, String resourcesUrl) {
                if (downListener != null) {
                    downListener.downloadProgress(precent, resourcesUrl);
                }
            }

            @Override
            public void onResourcesError(String resourcesUrl, StatusMessage error) {
                // A failed download moves the chain to the next index before reporting the error
                // for this one.
                if (i + 1 < array.length()) {
                    saveMoreImgae(activity, array, i + 1, downListener);
                }
                if (downListener != null) {
                    downListener.callbackListener(false, resourcesUrl, error.getStatusMessage());
                }
            }
        }, url);
    }

    // 存储视频到本地
    public static void saveVideoToLocal(final Context context, final String url,
                                        final DownImageListener downListener) {
        // Same flow as saveImageToLocal, but the completed file goes through saveDirectoryVideo.
        // The same Activity cast and finishing check apply.
        if (Utils.isStringEmpty(url)) {
            if (downListener != null) {
                downListener.callbackListener(false, "", "下载地址为空");
            }
            return;
        }

        CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {

            @Override
            public void onResourcesCompleted(String resourcesUrl, CompletedResource cacheResource) {
                File completeFile = cacheResource.getCompleteFile();
                if (context != null && !((Activity) context).isFinishing()) {
                    saveDirectoryVideo(context, resourcesUrl, completeFile, downListener);
                }
            }

            @Override
            public void onProgress(int precent, String resourcesUrl) {
                if (downListener != null) {
                    downListener.downloadProgress(precent, resourcesUrl);
                }
            }

            @Override
            public void onResourcesError(String resourcesUrl, StatusMessage error) {
                if (downListener != null) {
                    downListener.callbackListener(false, resourcesUrl, error.getStatusMessage());
                }
            }
        }, url);
    }

    // 存储图片到相册
    @NonNull
    private static Boolean saveImageToGallery(final String url, File file, Context context) {
        // 首先保存图片
        File appDir = new File(StorageManager.DIRECTORY_PICTURES);
        // mkdir creates only the last directory level and fails if its parents are missing. The
        // copy below would then fail and return false.
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        String origineFileSuffix = FileUtils.stripFileExtension(url);
        // If no suffix comes from the url, the downloaded file's content decides: GIF data gets
        // .gif, anything else .jpg.
        if (Utils.isStringEmpty(origineFileSuffix)) {
            if (FileUtils.isGif(file)) {
                origineFileSuffix = GIF_SUFFIX;
            } else {
                origineFileSuffix = JPG_SUFFIX;
            }
        }

        // The time-based name is appended straight onto DIRECTORY_PICTURES with no separator
        // added.
        File newFile = new File(StorageManager.DIRECTORY_PICTURES + System.currentTimeMillis()
                + origineFileSuffix);
        try {

            // copy file to new location.
            FileUtils.copyFile(file, newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // The scan broadcast is skipped for a finishing Activity, but the copy stays on disk and
        // true is still returned.
        if (context != null && !((Activity) context).isFinishing()) {
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + newFile.getAbsolutePath())));
        }

        return true;
    }

    // 存储视频到相册
    private static Boolean saveVideoToGallery(final String url, File file, Context context) {
        // 首先保存视频
        File appDir = new File(Environment.getExternalStorageDirectory(), "/DCIM/Camera");
        // The folder is tried in order: DCIM/Camera, then DCIM, then the app pictures directory,
        // which is created if absent. Only that last one is ever created.
        if (!appDir.exists()) {
            appDir = new File(Environment.getExternalStorageDirectory(), "/DCIM");
            if (!appDir.exists()) {
                appDir = new File(StorageManager.DIRECTORY_PICTURES);
                if (!appDir.exists()) {
                    appDir.mkdir();
                }
            }

        }
        // For one specific device name the folder is replaced by a localized camera folder, with
        // no check that it exists.
        if ("vivo X9".equals(DeviceInfoManager.getDeviceInfo().getDeviceName())) {
            appDir = new File(Environment.getExternalStorageDirectory(), "/相机");
        }
        String origineFileSuffix = FileUtils.stripFileExtension(url);
        if (Utils.isStringEmpty(origineFileSuffix)) {
            origineFileSuffix = MP4_SUFFIX;
        }

        File newFile = new File(appDir.getAbsolutePath() + "/" + System.currentTimeMillis()
                + origineFileSuffix);
        try {
            // copy file to new location.
            FileUtils.copyFile(file, newFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        if (context != null && !((Activity) context).isFinishing()) {
            // 最后通知图库更新
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + newFile.getAbsolutePath())));
        }
        // Passing 0 for time means "now" through getValidTime, and a duration of 0 leaves the
        // duration column unset.
        insertVideoToMediaStore(context, newFile.getAbsolutePath(), 0L, 0L); // 插入到系统媒体库

        return true;
    }

    /**
     * Matching is case-insensitive and checks only how the path ends. For "a.PNG" the result is
     * image/png. Anything unrecognized, such as ".webp", falls back to image/jpeg.
     */
    private static String getMimeType(String filePath) {
        String mime = "image/jpeg";

        filePath = filePath.toLowerCase();
        if (filePath.endsWith("jpg") || filePath.endsWith("jpeg")) {
            mime = "image/jpeg";
        } else if (filePath.endsWith("png")) {
            mime = "image/png";
        } else if (filePath.endsWith("gif")) {
            mime = "image/gif";
        }

        return mime;
    }

    private static void insertVideoToMediaStore(Context context, String videoPath, long time,
                                                long duration) {
        if (!fileExists(videoPath)) {
            return;
        }

        long validTime = getValidTime(time);
        ContentValues values = buildContentValues(videoPath, validTime);
        values.put(MediaStore.Images.Media.DATE_TAKEN, validTime); // datetaken

        if (duration > 0) {
            values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }

        // Every video is recorded as video/mp4, whatever suffix the copy received.
        values.put(MediaStore.Images.Media.MIME_TYPE, "video/mp4");

        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Only checks that the path exists. A directory at that path also counts.
     */
    private static boolean fileExists(String videoPath) {
        File file = new File(videoPath);
        return file.exists();
    }
}
