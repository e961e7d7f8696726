package com.galvevio.camera.manager;

import android.content.Context;

import com.galvevio.camera.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;

/**
 * Entry point of the camera library: keeps the application context and hands out the files
 * pictures are written to.
 */
public class CameraManager {

    private static CameraManager instance;

    private final Context context;
    private final StorageUtils storageUtils;

    private CameraManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.storageUtils = new StorageUtils(this.context);
    }

    /**
     * Only the first call counts; later calls keep the existing instance.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
    }

    /**
     * Null until init has run.
     */
    public static CameraManager getsInstance() {
        return instance;
    }

    public StorageUtils getStorageUtils() {
        return storageUtils;
    }

    /**
     * A new jpg file for the next picture.
     */
    public File getOutputFile() throws IOException {
        return storageUtils.createMediaFile(StorageUtils.MEDIA_TYPE_IMAGE, "", "jpg", new Date());
    }
}
