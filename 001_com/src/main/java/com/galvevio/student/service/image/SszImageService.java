/*
 * Lazily created singleton that sets up Fresco: init builds a disk cache under the image cache
 * directory and a bitmap memory cache sized from the heap limit, then initializes Fresco with an
 * OkHttp client built from NetService. getFrescoImagePipeline only returns Fresco's pipeline, so
 * init must have run before it is used.
 */
package com.galvevio.student.service.image;

import android.content.Context;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.galvevio.student.service.net.NetService;
import com.galvevio.student.util.FileUtil;

import java.io.File;

public class SszImageService {
    /**
     * Disk cache limits in bytes: 200 MB normally, dropping to 100 MB and 50 MB when the device
     * reports low or very low disk space.
     */
    public final static int MAX_CACHE_SIZE = 200 * 1024 * 1024;
    public final static int MAX_CACHE_SIZE_LOW_DISK = 100 * 1024 * 1024;
    public final static int MAX_CACHE_SIZE_VERY_LOW_DISK = 50 * 1024 * 1024;

    private static SszImageService sInstance;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static SszImageService getsInstance() {
        if (sInstance == null) {
            synchronized (SszImageService.class) {
                if (sInstance == null) {
                    sInstance = new SszImageService();
                }
            }
        }
        return sInstance;
    }

    public ImagePipeline getFrescoImagePipeline(){
        return  Fresco.getImagePipeline();
    }

    public void init(Context context) {
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setMaxCacheSize(MAX_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_CACHE_SIZE_LOW_DISK)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_CACHE_SIZE_VERY_LOW_DISK)
                .setBaseDirectoryPath(new File(FileUtil.Path.IMAGE_CACHE_DIR))
                .setBaseDirectoryName("cache")
                .build();

        Fresco.initialize(
                context,
                OkHttpImagePipelineConfigFactory.newBuilder(
                        context,
                        NetService.getsInstance().getFrescoOkHttpClientBuilder().build())
                        .setMainDiskCacheConfig(diskCacheConfig)
                        .setBitmapMemoryCacheParamsSupplier(new BitmapMemoryCacheParamsSupplier())
                        .build());
    }

    /**
     * Caps the bitmap cache and its eviction queue at a quarter of the max heap, while entry
     * counts and the size of a single entry are left at Integer.MAX_VALUE; a 512 MB heap gives 128
     * MB for each.
     */
    class BitmapMemoryCacheParamsSupplier implements Supplier<MemoryCacheParams> {
        @Override
        public MemoryCacheParams get() {
            return new MemoryCacheParams(
                    ByteConstants.MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    ByteConstants.MEMORY_CACHE_SIZE,
                    Integer.MAX_VALUE,
                    Integer.MAX_VALUE);
        }
    }

    static class ByteConstants {
        /**
         * maxMemory is cast to int before dividing; a 256 MB heap (268435456 bytes) gives a
         * MEMORY_CACHE_SIZE of 67108864.
         */
        private static final int MAX_MEMORY = (int) Runtime.getRuntime().maxMemory();
        public static final int MEMORY_CACHE_SIZE = MAX_MEMORY / 4;
        public static final int BYTES_PER_MB = 1024 * 1024;
    }

}
