/*
 * Static file helpers: empty checks that treat null as empty, stream factories that recreate their
 * target, recursive emptying of folders, byte dumps, deletion and copying. The stream factories
 * log any failure and return null, so callers must null-check and close whatever they receive.
 * createFileByPath and copyFile instead let exceptions reach the caller.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.content.Context;
import android.util.Log;

import com.sybelio.download.SdCardNotFoundException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CommonFileUtil {

    /**
     * True for null as well as for a zero-length sequence.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }


    public static boolean isFileExists(String filePath) {
        if (isEmpty(filePath)) {
            return false;
        } else {
            try {
                File file = new File(filePath);
                return file.exists();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return false;
    }

    /**
     * Deletes any existing file and creates it again empty before opening the stream; returns null
     * on failure, for example when the parent folder is missing.
     */
    public static BufferedOutputStream getBufferedOutputStreamFromFile(String filePath) {
        BufferedOutputStream BufOutputStream = null;
        try {

            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            BufOutputStream = new BufferedOutputStream(new FileOutputStream(file));

        } catch (Exception e) {
            Log.e(CommonFileUtil.class.getSimpleName(), e.toString());

        }

        return BufOutputStream;

    }

    /**
     * Uses the same delete-then-create steps as the buffered variant, without buffering.
     */
    public static FileOutputStream getFileOutputStreamFromFile(String filePath) {
        FileOutputStream fileOutputStream = null;

        try {

            File file = new File(filePath);

            if (file.exists()) {
                file.delete();
            }

            file.createNewFile();
            fileOutputStream = new FileOutputStream(file);


        } catch (Exception e) {
            Log.e(CommonFileUtil.class.getSimpleName(), e.toString());

        }

        return fileOutputStream;


    }

    /**
     * Returns null when the file cannot be opened, such as when it does not exist.
     */
    public static FileInputStream getFileInputStreamFromFile(String filePath) {
        FileInputStream fileInputStream = null;

        try {

            File file = new File(filePath);
            fileInputStream = new FileInputStream(file);

        } catch (Exception e) {
            Log.e(CommonFileUtil.class.getSimpleName(), e.toString());

        }

        return fileInputStream;
    }

    /*递归清空文件夹内容*/
    public static void cleanDirectory(File dir) {
        // Removes entries under dir but keeps dir itself; a missing path or a plain file is left
        // alone. listFiles can return null on an I/O error, hence the check.
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    forceDelete(files[i]);
                }
            }
        }
    }

    /*递归清空文件夹内容*/
    public static void deleteDirectory(File directory) {
        // Only empties the folder, because cleanDirectory never deletes the directory it is given.
        if (directory.exists()) {
            cleanDirectory(directory);
        }
    }

    public static void forceDelete(File f) {
        // Directories go through deleteDirectory, so subfolders are emptied recursively but stay
        // on disk; only plain files are removed.
        if (f.isDirectory()) {
            deleteDirectory(f);
        } else {
            if (f.exists()) {
                f.delete();
            }

        }
    }


    /**
     * Writes the whole buffer to path, replacing earlier content. Returns path unchanged even when
     * nothing was written because path was empty or the buffer was null.
     */
    public static String createFileByPath(String path, ByteArrayOutputStream arrayOutputStream) throws Exception {

        if (!isEmpty(path) && arrayOutputStream != null) {
            File audioFile = new File(path);
            if (arrayOutputStream != null) {
                if (!audioFile.exists()) {
                    audioFile.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(audioFile);
                fos.write(arrayOutputStream.toByteArray());
                fos.close();
            }
        }


        return path;
    }


    /**
     * A null or empty path does nothing, and a failed delete is ignored.
     */
    public static void deleteFile(String path) {
        if (notEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                try {
                    file.delete();
                } catch (Exception e) {
                }
            }
        }
    }

    public static boolean notEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Returns the "files" subfolder of the app-specific external files directory, creating it on
     * first use; throws FileNotFoundException when it cannot be created.
     */
    public static File getExternalFilesDir(Context context) throws SdCardNotFoundException, FileNotFoundException {
        File file = new File(context.getExternalFilesDir(null), "files");
        if (!file.exists()) {
            if (!file.mkdirs()) {
                throw new FileNotFoundException("file create fail");
            }
        }
        return file;
    }

    /**
     * Copies in chunks and overwrites toFile. A missing source is skipped silently, and any
     * failure is printed and rethrown wrapped in a new Exception.
     */
    public static void copyFile(String fromFile, String toFile) throws Exception {
        try {
            int byteread = 0;
            File oldfile = new File(fromFile);
            if (oldfile.exists()) {
                InputStream inStream = new FileInputStream(fromFile);
                // The nested try/finally blocks close the output and then the input, even when a
                // read or write fails.
                try {
                    FileOutputStream fs = new FileOutputStream(toFile);
                    try {
                        byte[] buffer = new byte[1444];
                        while ((byteread = inStream.read(buffer)) != -1) {
                            fs.write(buffer, 0, byteread);
                        }
                    } finally {
                        fs.close();
                    }
                } finally {
                    inStream.close();
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            throw new Exception(e);
        }
    }
}
