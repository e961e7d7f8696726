/*
 * Copies one file through a GZIP stream in either direction: zip reads raw bytes and writes them
 * compressed, unzip reads compressed bytes and writes them raw. Both copy in 1024-byte chunks.
 * Both print and swallow any exception, so a caller gets no failure signal and may find a partial
 * or empty output file. Both close their streams in finally through closeQuitely, which skips
 * nulls and prints close errors. Only zip creates a missing output file and its parent
 * directories.
 */
package com.sybelio.library.yqpensdk.utils;

import android.util.Log;

import com.sybelio.library.yqpensdk.cache.YQPenFileUtils;
import com.sybelio.logger.YrLogger;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class YQPenGZipUtil {

    /**
     * zip压缩
     *
     * @param inputFile  待压缩的文件
     * @param outputFile 输出压缩的文件路径
     */
    public static void zip(File inputFile, File outputFile) {
        GZIPOutputStream out = null;
        FileInputStream in = null;
        try {
            // Missing output is created together with any missing parent directories before the
            // stream opens it.
            if (!outputFile.exists()) {
                Log.e("YQPenGZipUtil_TAG", "Create the file:" + outputFile.getPath());
                outputFile.getParentFile().mkdirs();
                outputFile.createNewFile();
            }
            in = new FileInputStream(inputFile);
            out = new GZIPOutputStream(new FileOutputStream(outputFile));
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 only at end of stream; len bounds each write because the last read
            // can fill fewer than 1024 bytes.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            //压缩前后的文件大小
            YrLogger.i("YQPenGZipUtil_TAG", "压缩文件:" + outputFile.getName() + "       压缩:" + YQPenFileUtils.formatFileSize(inputFile.length()) + "--->" + YQPenFileUtils.formatFileSize(outputFile.length()));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuitely(in);
            // Closing the GZIP stream finishes the compressed data, so out must be closed for the
            // file to be complete.
            closeQuitely(out);
        }
    }

    /**
     * @param inputFile  输入需要解压缩的文件
     * @param outpuFfile 输出解压缩的文件
     */
    public static void unzip(File inputFile, File outpuFfile) {
        GZIPInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new GZIPInputStream(new FileInputStream(inputFile));
            // Unlike zip, this does not create parent directories, so a missing output folder
            // makes the open fail and the catch swallows it.
            out = new FileOutputStream(outpuFfile);
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuitely(in);
            closeQuitely(out);
        }
    }

    /**
     * Closes a stream if it is non-null; an IOException from close is printed, not thrown, so it
     * is safe to call in finally blocks.
     */
    public static void closeQuitely(Closeable object) {
        if (object != null) {
            try {
                object.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
