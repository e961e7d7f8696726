/*
 * Copies images, bitmaps and videos into the device's shared media collections through MediaStore.
 * Each public save method catches every Throwable and turns the outcome into a boolean or a
 * nullable Uri. The work is done by a private worker that first inserts a row describing the file
 * and then streams bytes into the Uri the resolver returns. Image workers target the Images
 * collection under Pictures/Zuoye. Video workers target the Video collection, and when the insert
 * yields no Uri they write the file directly, request a media scan and insert a second row through
 * insertVideoToMediaStore. All byte transfer goes through copy, which closes both streams it is
 * given.
 */
package com.sybelio.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class MediaUtil {

    /**
     * MIME types stored in the MIME_TYPE column; every saveVideo overload passes TYPE_MP4 and
     * saveBitmap passes TYPE_PNG.
     */
    public static String TYPE_PNG = "image/png";
    public static String TYPE_MP4 = "video/mp4";

    public static String DCIM = "DCIM";
    /**
     * Relative paths for the RELATIVE_PATH column, resolving to Pictures/Zuoye and Movies/Zuoye;
     * the image workers use the first and the stream-based video worker uses the second.
     */
    public static String PICTURES_ZUOYE = Environment.DIRECTORY_PICTURES + "/Zuoye";
    public static String MOVIES_ZUOYE = Environment.DIRECTORY_MOVIES + "/Zuoye";

    /**
     * Private aliases of MediaColumns names, used as ContentValues keys by the workers below.
     */
    private static String TITLE = MediaStore.MediaColumns.TITLE;
    private static String DATA = MediaStore.MediaColumns.DATA;
    /**
     * A plain column name rather than a MediaColumns constant; only the two saveVideoTo workers
     * put it.
     */
    private static String DESCRIPTION = "description";
    private static String HEIGHT = MediaStore.MediaColumns.HEIGHT;
    private static String WIDTH = MediaStore.MediaColumns.WIDTH;
    private static String SIZE = MediaStore.MediaColumns.SIZE;
    private static String DISPLAY_NAME = MediaStore.MediaColumns.DISPLAY_NAME;
    private static String MIME_TYPE = MediaStore.MediaColumns.MIME_TYPE;
    private static String DATE_ADDED = MediaStore.MediaColumns.DATE_ADDED;
    private static String DATE_TAKEN = MediaStore.MediaColumns.DATE_TAKEN;
    private static String DATE_MODIFIED = MediaStore.MediaColumns.DATE_MODIFIED;
    private static String RELATIVE_PATH = MediaStore.MediaColumns.RELATIVE_PATH;

    /**
     * Subfolder name joined to the public Pictures directory to build the DATA path in
     * saveBitmapTo and saveTo.
     */
    public static String PIC_DIR_NAME = "Zuoye";


    /**
     * Used by insertVideoToMediaStore to skip paths that do not point at an existing file.
     */
    private static boolean checkFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * 插入到公共数据库
     *
     * @param filePath   视频路径
     * @param duration   视频时长
     * @param createTime 创建时间
     */
    private static void insertVideoToMediaStore(final Context context, String filePath, long createTime, long duration) {
        if (!checkFile(filePath)) {
            return;
        }
        // A createTime of zero or less falls back to the current time in milliseconds. DATE_TAKEN
        // keeps milliseconds, while initCommonContentValues divides for DATE_ADDED and
        // DATE_MODIFIED, which are in seconds.
        long nowTime = getTimeWrap(createTime);
        ContentValues initCommonContentValues = initCommonContentValues(filePath, nowTime);
        initCommonContentValues.put(MediaStore.Video.VideoColumns.DATE_TAKEN, nowTime);

        // Only a positive duration is stored; the callers in this class pass 0, so the column is
        // left unset there.
        if (duration > 0L) {
            initCommonContentValues.put(MediaStore.Video.VideoColumns.DURATION, duration);
        }
        initCommonContentValues.put(MIME_TYPE, TYPE_MP4);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, initCommonContentValues);
    }

    /**
     * Maps a non-positive time to now; a positive value such as 2500 is returned unchanged.
     */
    private static long getTimeWrap(long time) {
        return time <= 0 ? System.currentTimeMillis() : time;
    }

    private static ContentValues initCommonContentValues(String data, long time) {
        ContentValues initCommonContentValues = new ContentValues();
        File file = new File(data);
        // Converts to whole seconds: 2500 ms becomes 2 after integer division, and 0 becomes the
        // current time in seconds.
        long nowTime = getTimeWrap(time) / 1000;
        initCommonContentValues.put(MediaStore.MediaColumns.TITLE, file.getName());
        initCommonContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        initCommonContentValues.put(MediaStore.MediaColumns.DATE_MODIFIED, nowTime);
        initCommonContentValues.put(MediaStore.MediaColumns.DATE_ADDED, nowTime);
        initCommonContentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        initCommonContentValues.put(MediaStore.MediaColumns.SIZE, file.length());
        return initCommonContentValues;
    }

    /**
     * Opens the file and passes its own name as the display name. The FileNotFoundException from
     * opening is caught with everything else, so a missing file just yields false.
     */
    public static boolean save(Context context, File file, String type) {
        Uri uri = null;
        try {
            uri = saveTo(context, new FileInputStream(file), type, file.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return uri != null;
    }

    /**
     * copy closes the caller's stream once saveTo gets a Uri; if the insert returns null, the
     * stream is left to the caller.
     */
    public static boolean save(Context context, InputStream is, String type, String fileName) {
        Uri uri = null;
        try {
            uri = saveTo(context, is, type, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return uri != null;
    }

    /**
     * Follows the same path as save(Context, File, String) but returns the new content Uri, or
     * null when opening, inserting or copying fails.
     */
    public static Uri saveFie(Context context, File file, String type) {
        try {
            return saveTo(context, new FileInputStream(file), type, file.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Routes through the stream worker, so the video is stored as TYPE_MP4 with RELATIVE_PATH
     * Movies/Zuoye.
     */
    public static boolean saveVideo(Context context, InputStream is, String fileName) {
        try {
            return saveVideoTo(context, is, TYPE_MP4, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the File-based worker, which sets RELATIVE_PATH to plain Movies, unlike the two
     * stream-based overloads that use Movies/Zuoye.
     */
    public static boolean saveVideo(Context context, File file) {
        try {
            return saveVideoTo(context, file, TYPE_MP4, file.getName());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Opens the file here and hands the stream to the stream worker, so the given fileName
     * replaces the file's own name and RELATIVE_PATH is Movies/Zuoye.
     */
    public static boolean saveVideo(Context context, File file, String fileName) {
        try {
            return saveVideoTo(context, new FileInputStream(file), TYPE_MP4, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Encodes as PNG and stores under Pictures/Zuoye; any Throwable becomes false.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName) {
        try {
            boolean ret = saveBitmapTo(context, bitmap, TYPE_PNG, fileName);
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean saveBitmapTo(Context cxt, Bitmap bitmap, String mimeType, String name) {
        final ContentValues values = new ContentValues();
        final File parentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PIC_DIR_NAME);
        parentFile.mkdirs();
        File file = new File(parentFile, name);
        String path = file.getAbsolutePath();
        values.put(DATA, path);
        values.put(TITLE, name);
        values.put(DISPLAY_NAME, name);
        values.put(MIME_TYPE, mimeType);
        values.put(RELATIVE_PATH, PICTURES_ZUOYE);
        // DATE_TAKEN is put as the decimal string of the current milliseconds.
        values.put(DATE_TAKEN, System.currentTimeMillis() + "");
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = cxt.getContentResolver();
        // insert creates the row and returns the Uri whose output stream receives the bytes; a
        // null Uri makes the method return false without writing.
        Uri fileUri = resolver.insert(uri, values);
        if (fileUri != null) {
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(fileUri);
                // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return true;

        }
        return false;
    }

    /**
     * Works like save(Context, File, String) but uses an explicit display name instead of the
     * file's name.
     */
    public static boolean save(Context context, File file, String type, String fileName) {
        Uri uri = null;
        try {
            uri = saveTo(context, new FileInputStream(file), type, fileName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return uri != null;
    }

    /**
     * Inserts a Video row whose DATA points at Movies/name under the external storage root, while
     * RELATIVE_PATH names Movies/Zuoye, then writes the stream into the returned Uri.
     */
    private static boolean saveVideoTo(Context cxt, InputStream is, String mimeType, String name)
            throws FileNotFoundException {
        final ContentValues values = new ContentValues();
        Uri uri;
        File file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
        if (!file.exists()) {
            file.mkdirs();//创建该目录
        }
        file = new File(file, name);
        String path = file.getAbsolutePath();
        values.put(DATA, path);
        values.put(DESCRIPTION, name);
        values.put(DISPLAY_NAME, name);
        values.put(MIME_TYPE, mimeType);
        values.put(TITLE, name);
        values.put(RELATIVE_PATH, MOVIES_ZUOYE);
        uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = cxt.getContentResolver();
        Uri fileUri = resolver.insert(uri, values);
        if (fileUri != null) {
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(fileUri);
                copy(is, os);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return true;

        } else {
            // When insert gives no Uri, the bytes are written straight to the DATA path. A
            // FileNotFoundException from opening that path propagates to saveVideo, which reports
            // false.
            File saveFile = new File(path);
            copy(is, new FileOutputStream(saveFile));
            Uri uriLow = Uri.fromFile(saveFile);
            try {
                // On API levels above M, meaning 24 and later, the file Uri is swapped for a
                // FileProvider Uri under the authority packageName + ".fileProvider"; if that
                // lookup throws, the file Uri is kept.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    uriLow = FileProvider.getUriForFile(cxt, cxt.getPackageName() + ".fileProvider", saveFile);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // The scan broadcast asks the media scanner to index the new file.
            // insertVideoToMediaStore then adds a row from the Uri's path, where 0 for time means
            // now and 0 for duration leaves it unset.
            cxt.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriLow));
            insertVideoToMediaStore(cxt, uriLow.getPath(), 0, 0);
        }
        // The fallback reports true once copy returns; copy failures surface as a RuntimeException
        // instead.
        return true;
    }

    /**
     * Follows the same two-branch flow as the stream worker, but reads from a File and sets
     * RELATIVE_PATH to Movies.
     */
    private static boolean saveVideoTo(Context cxt, File file, String mimeType, String name)
            throws FileNotFoundException {
        final ContentValues values = new ContentValues();
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
        if (!dir.exists()) {
            dir.mkdirs();//创建该目录
        }
        File target = new File(dir, name);
        String path = target.getAbsolutePath();
        values.put(DATA, path);
        values.put(DESCRIPTION, name);
        values.put(DISPLAY_NAME, name);
        values.put(MIME_TYPE, mimeType);
        values.put(TITLE, name);
        values.put(RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        final Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = cxt.getContentResolver();
        Uri fileUri = resolver.insert(uri, values);
        if (fileUri != null) {
            OutputStream os = null;
            FileInputStream fileInputStream = null;
            try {
                fileInputStream = new FileInputStream(file);
                os = resolver.openOutputStream(fileUri);
                copy(fileInputStream, os);
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            } finally {
                // copy has already closed this stream; under the Closeable contract a second close
                // has no effect.
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable e2) {
                        e2.printStackTrace();
                    }
                }
            }
            return true;

        } else {
            // This fallback keeps the plain file Uri and does not try FileProvider before scanning
            // and inserting.
            File saveFile = new File(path);
            FileInputStream fileInputStream = new FileInputStream(file);
            copy(fileInputStream, (new FileOutputStream(saveFile)));
            Uri uriLow = Uri.fromFile(saveFile);
            cxt.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriLow));
            insertVideoToMediaStore(cxt, uriLow.getPath(), 0, 0);
        }
        return true;
    }

    /**
     * Image worker behind every save and saveFie call. It inserts into the Images collection with
     * whatever mimeType is given, writes the stream through the returned Uri, and returns that
     * Uri, or null if insert returns null or the copy fails.
     */
    private static Uri saveTo(Context cxt, InputStream is, String mimeType, String name)
            throws FileNotFoundException {
        final ContentValues values = new ContentValues();
        final File parentFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), PIC_DIR_NAME);
        parentFile.mkdirs();
        File file = new File(parentFile, name);
        String path = file.getAbsolutePath();
        values.put(DATA, path);
        values.put(TITLE, name);
        values.put(DISPLAY_NAME, name);
        values.put(MIME_TYPE, mimeType);
        values.put(RELATIVE_PATH, PICTURES_ZUOYE);
        values.put(DATE_TAKEN, System.currentTimeMillis() + "");
        final Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver resolver = cxt.getContentResolver();
        final Uri fileUri = resolver.insert(uri, values);
        if (fileUri != null) {
            OutputStream os = null;
            try {
                os = resolver.openOutputStream(fileUri);
                copy(is, os);
            } catch (Throwable e) {
                e.printStackTrace();
                // Returning null here drops the Uri, so callers see the same result as a failed
                // insert.
                return null;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }
            return fileUri;
        }
        return null;
    }

    /**
     * Copies in chunks of 8192 bytes until read returns -1, then closes both streams, even after
     * an error. Errors are printed and rethrown as unchecked exceptions.
     */
    private static void copy(final InputStream in, final OutputStream out) {
        try {
            byte[] bytes = new byte[8192];
            int len;
            while ((len = in.read(bytes)) > 0) {
                out.write(bytes, 0, len);
            }
        } catch (Throwable tx) {
            tx.printStackTrace();
            // Wrapping in RuntimeException lets copy be called from methods that declare only
            // FileNotFoundException. saveTo and the first branches of saveVideoTo catch it, while
            // the fallback branches let it reach saveVideo.
            throw new RuntimeException(tx);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Throwable tx) {
                tx.printStackTrace();
            }
            try {
                out.close();
            } catch (Throwable tx) {
                tx.printStackTrace();
            }
        }
    }

}
