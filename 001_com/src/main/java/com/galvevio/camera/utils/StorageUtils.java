package com.galvevio.camera.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the camera puts its files: the app's external pictures folder (or, without external
 * storage, its internal files folder), under names made from the capture time.
 */
public class StorageUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private final Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    public File getSaveLocation() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "camera");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * A new, not yet existing file such as IMG_20240101_120000.jpg; a suffix goes before the
     * extension and a counter is added when the name is taken.
     */
    public File createMediaFile(int type, String suffix, String extension, Date currentDate) throws IOException {
        File dir = getSaveLocation();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("failed to create directory: " + dir);
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(currentDate);
        String prefix = type == MEDIA_TYPE_VIDEO ? "VID_" : "IMG_";
        String safeSuffix = suffix == null ? "" : suffix;
        File file = null;
        for (int count = 0; count < 100; count++) {
            String index = count == 0 ? "" : ("_" + count);
            file = new File(dir, prefix + timeStamp + safeSuffix + index + "." + extension);
            if (!file.exists()) {
                break;
            }
        }
        if (file == null || file.exists()) {
            throw new IOException("failed to create a unique file name in " + dir);
        }
        return file;
    }
}
