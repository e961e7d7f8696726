package com.galvevio.student.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers and the fixed file locations of the math module. Every location lives under one
 * folder on external storage; directory constants end with a separator so a file name can be
 * appended directly.
 */
public class FileUtil {

    public static class Path {
        public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "galvevio" + File.separator + "student" + File.separator;

        /** Photos taken or edited in the module. */
        public static final String IMAGE_DIR = ROOT_DIR + "image" + File.separator;
        /** Fresco's disk cache. */
        public static final String IMAGE_CACHE_DIR = ROOT_DIR + "cache" + File.separator;
        /** Images written for sharing. */
        public static final String SHARE_IMAGE_DIR = ROOT_DIR + "share" + File.separator;
        /** React Native bundles. */
        public static final String RN_BASE_DIR = ROOT_DIR + "rn" + File.separator;
        /** Model files of the answer-sheet recogniser, copied from the assets. */
        public static final String TENSOR_FLOW_DIR = ROOT_DIR + "tensorflow" + File.separator;
        /** Asset names of the model files that go into TENSOR_FLOW_DIR. */
        public static final String[] TENSOR_FLOW_FILES = new String[]{};

        /** Photo taken from a web page's camera request. */
        public static final String CAMERA_PHOTO_PATH = IMAGE_DIR + "camera_photo.jpg";
        /** Crop output and other short-lived picture work. */
        public static final String TEMP_IMAGE_PATH = IMAGE_DIR + "temp_image.jpg";
        /** Photo taken by the system camera. */
        public static final String CAPTURE_IMAGE_PATH = IMAGE_DIR + "capture_image.jpg";
        /** Answer-sheet scan result written before its upload. */
        public static final String SCAN_RESULT_IMAGE_PATH = IMAGE_DIR + "scan_result.jpg";
        /** Picture attached to a scan error report. */
        public static final String SCAN_ERROR_IMAGE_PATH = IMAGE_DIR + "scan_error.jpg";
    }

    public static boolean isSdValid() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createDirectory(String path) {
        File dir = new File(path);
        return dir.exists() || dir.mkdirs();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static boolean deleteFiles(String path) {
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * A new, not yet existing, jpg path in IMAGE_DIR named after the current time.
     */
    public static String getImageSavePath() {
        createDirectory(Path.IMAGE_DIR);
        return Path.IMAGE_DIR + System.currentTimeMillis() + ".jpg";
    }

    public static Uri getImgSaveUri() {
        return Uri.fromFile(new File(getImageSavePath()));
    }

    public static void saveBytes(byte[] bytes, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new BufferedOutputStream(new FileOutputStream(dst));
        try {
            out.write(bytes);
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Writes the bitmap as a JPEG. A path ending with a separator is taken as a folder and the file
     * gets a time-based name in it. With overwrite false an existing file is kept and returned.
     * Returns null when nothing could be written.
     */
    public static File saveBitmapToFile(String path, boolean overwrite, Bitmap bitmap) {
        if (path == null || bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        File file;
        if (path.endsWith(File.separator)) {
            createDirectory(path);
            file = new File(path + System.currentTimeMillis() + ".jpg");
        } else {
            file = new File(path);
        }
        if (file.exists()) {
            if (!overwrite) {
                return file;
            }
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void copyAssetsToSD(Context context, String assetName, String dstPath) throws IOException {
        File dst = new File(dstPath);
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = context.getAssets().open(assetName);
        OutputStream out = new FileOutputStream(dst);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * The file-system path behind a file:// or content:// uri, or null when there is none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        String data = null;
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}
