/*
 * Static file-system helpers that lean on IOUtils for stream copying and quiet closing. delFile,
 * deleteDirectory and cleanDirectory report or ignore deletion failures, while forceDelete throws
 * for a plain file it cannot remove. The cache helpers return null when the context is missing or
 * external storage is not mounted, and getFile fills the internal cache from the assets on first
 * use. The remaining helpers copy with a length check, sniff GIFs, save bitmaps, split names and
 * extensions, list files by age and read text.
 */
package com.sybelio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers: copy, delete, size, cache directories, saving bitmaps and reading text.
 */
public class FileUtils {

    protected FileUtils() {

    }

    /**
     * True only when the file existed and was deleted; a null path or missing file gives false.
     */
    public static boolean delFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }

    /**
     * Size of a file, or of everything inside a directory. Throws when the file does not exist.
     */
    public static long sizeOf(File file) {
        // Recurses into children, so a child removed during the walk makes the whole call throw;
        // an unreadable directory counts as zero.
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException(file + " does not exist");
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    public static void copyFile(File srcFile, File destFile) throws IOException {
        // Checks run in order: null arguments, missing source, source directory; missing parent
        // directories of the destination are then created.
        if (srcFile == null || destFile == null) {
            throw new NullPointerException("Source and destination must not be null");
        }
        if (!srcFile.exists()) {
            throw new FileNotFoundException("Source '" + srcFile + "' does not exist");
        }
        if (srcFile.isDirectory()) {
            throw new IOException("Source '" + srcFile + "' is a directory");
        }
        File parent = destFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Destination '" + parent + "' directory cannot be created");
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            out = new FileOutputStream(destFile);
            IOUtils.copy(in, out);
            out.flush();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        // Compared after both streams are closed, so a short copy is caught; the source's
        // modification time is then copied, and its result is not checked.
        if (srcFile.length() != destFile.length()) {
            throw new IOException("Failed to copy full contents from '" + srcFile + "' to '" + destFile + "'");
        }
        destFile.setLastModified(srcFile.lastModified());
    }

    public static void forceDelete(File file) throws IOException {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            // Directories go to deleteDirectory, which ignores failures, so this branch never
            // throws.
            deleteDirectory(file);
        } else {
            // exists is captured before delete so a failed delete can be told apart: a missing
            // file throws FileNotFoundException, an existing one IOException.
            boolean exists = file.exists();
            if (!file.delete()) {
                if (!exists) {
                    throw new FileNotFoundException("File does not exist: " + file);
                }
                throw new IOException("Unable to delete file: " + file);
            }
        }
    }

    /**
     * Deletes a directory with everything inside it.
     */
    public static void deleteDirectory(File directory) {
        if (directory == null || !directory.exists()) {
            return;
        }
        // Contents are removed first because File.delete only removes an empty directory; the
        // final delete's result is ignored.
        cleanDirectory(directory);
        directory.delete();
    }

    /**
     * Deletes everything inside a directory and keeps the directory.
     */
    public static void cleanDirectory(File directory) {
        if (directory == null || !directory.isDirectory()) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // deleteDirectory and cleanDirectory call each other, walking nested trees
                // depth-first.
                deleteDirectory(file);
            } else {
                file.delete();
            }
        }
    }

    /**
     * Whether the file starts with the GIF signature.
     */
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            // A file shorter than four bytes is not a GIF; the four-byte "GIF8" prefix is shared
            // by both GIF87a and GIF89a headers.
            if (in.read(head) != 4) {
                return false;
            }
            return head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Writes the bitmap to the path as JPEG (PNG when the path ends in .png).
     */
    public static boolean saveFile(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; if the directory is still missing, opening the stream
        // throws and the method returns false.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(file));
            // The extension is lower-cased first, so ".PNG" also selects PNG; any other name gets
            // JPEG, always at quality 100.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    public static File getInternalCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        return context.getCacheDir();
    }

    public static File getExternalCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        // External cache is offered only when storage reports mounted; otherwise null, the same as
        // a missing context.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return context.getExternalCacheDir();
    }

    public static File getInternalCacheFile(Context context, String filename) {
        File dir = getInternalCacheDir(context);
        // Null when either the cache directory or the name is missing.
        return dir == null || filename == null ? null : new File(dir, filename);
    }

    public static File getExternalCacheFile(Context context, String filename) {
        File dir = getExternalCacheDir(context);
        return dir == null || filename == null ? null : new File(dir, filename);
    }

    /**
     * A file in the internal cache; when it is not there yet it is copied from the asset of the
     * same name.
     */
    public static File getFile(Context context, String filename) {
        File file = getInternalCacheFile(context, filename);
        // A null context ends here, before the assets are touched; an existing cached file is
        // returned without copying.
        if (file == null || file.exists()) {
            return file;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(filename);
            out = new FileOutputStream(file);
            IOUtils.copy(in, out);
        } catch (IOException e) {
            // The same File is returned after a failed copy, whether or not the copy completed.
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
        return file;
    }

    /**
     * The extension of a file name or url with its dot (".jpg"), or "" when it has none.
     */
    public static String stripFileExtension(String path) {
        if (path == null) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return "";
        }
        return name.substring(dot);
    }

    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        // Only '/' is treated as a separator and a query string is kept as part of the name.
        int slash = path.lastIndexOf('/');
        return slash >= 0 ? path.substring(slash + 1) : path;
    }

    /**
     * Paths of the files in the directory whose names end with the suffix, oldest first.
     */
    public static List<String> getFileList(String dirPath, String suffix) {
        List<String> result = new ArrayList<>();
        if (dirPath == null) {
            return result;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return result;
        }
        // Sorted ascending by modification time, so oldest first; directories are skipped and a
        // null suffix accepts every file.
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        for (File file : files) {
            if (file.isFile() && (suffix == null || file.getName().endsWith(suffix))) {
                result.add(file.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * Reads a whole file as text; null when the path is null, no file, or cannot be read
     * (StatReportLogBase then drops the file).
     */
    public static String read(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // Decoded as UTF-8 by IOUtils.toString; an unreadable file is logged and yields null.
            return IOUtils.toString(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
