/*
 * Process-wide holder that hands out image destinations: a StorageUtils-made file, or a
 * timestamped path under the image directory, also wrapped as a file Uri. init must run before
 * getInstance returns anything but null.
 */
package com.galvevio.student.manager;

import android.content.Context;
import android.net.Uri;

import com.galvevio.camera.utils.StorageUtils;
import com.galvevio.student.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class CameraManager {

    private Context context;
    private StorageUtils storageUtils;
    private static CameraManager instance;

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Only the first call stores a context; later calls keep the existing instance and ignore
     * their argument.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    public static CameraManager getInstance() {
        return instance;
    }

    public StorageUtils getStorageUtils() {
        if (storageUtils == null) {
            storageUtils = new StorageUtils(context);
        }
        return storageUtils;
    }

    public File createImageFile() throws IOException {
        return getStorageUtils().createMediaFile(1, "", "jpg", new Date());
    }

    public String newImagePath() {
        String p = FileUtil.Path.IMAGE_DIR;
        // make sure the target directory exists before handing out a path in it
        FileUtil.createDirectory(p);
        // The name is the current time in milliseconds, e.g. IMAGE_DIR + "1700000000000.jpg".
        return p + System.currentTimeMillis() + "." + "jpg";
    }

    public Uri newImageUri() {
        String path = newImagePath();
        return Uri.fromFile(new File(path));
    }
}
