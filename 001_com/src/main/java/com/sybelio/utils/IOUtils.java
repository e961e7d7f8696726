/*
 * Stream helpers used by FileUtils and CompressImageUtil: copy moves bytes in 8 KB chunks,
 * toString reads a stream through copy and decodes it as UTF-8, and closeQuietly swallows close
 * failures so finally blocks stay short.
 */
package com.sybelio.utils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers: copy, read to text, and close without throwing.
 */
public final class IOUtils {

    private static final int BUFFER_SIZE = 8192;

    private IOUtils() {

    }

    /**
     * Copies everything from in to out and returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        long count = 0;
        int n;
        // Reads until -1; neither stream is closed here, that is the caller's job, and the long
        // count does not overflow past 2 GB.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    public static String toString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        copy(in, out);
        return out.toString("UTF-8");
    }

    /**
     * Accepts null, and ignores any exception from close, not only IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    public static void closeStream(Closeable closeable) {
        closeQuietly(closeable);
    }
}
