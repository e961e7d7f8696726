/*
 * Extracts a zip into a sibling folder and returns that folder's path, or null on any failure.
 * Entries are streamed one at a time through a shared buffer, and parent folders are made as
 * needed. Before anything is written, each entry's resolved path is checked to lie inside the
 * output folder. Any exception stops extraction, deletes the output folder and yields null, and
 * the zip stream is closed in every case.
 */
package com.sybelio.library.liveroom.manager.download;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 课件资源包解压：zip 文件解压到同名加 "_" 的文件夹（DownloadBySequenceManager 以该文件夹是否存在判断是否已解压）。
 */
public class UnZipPackageUtil {

    /**
     * @param zipPath zip 文件路径
     * @return 解压目录路径，失败时为 null（失败时已解压的部分被删除）
     */
    public static String upZipFile(String zipPath) {
        if (zipPath == null) {
            return null;
        }
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {
            return null;
        }
        // The output folder is the zip path plus an underscore, e.g. /data/pkg.zip gives
        // /data/pkg.zip_.
        File outDir = new File(zipPath + "_");
        ZipInputStream zis = null;
        try {
            // The trailing separator keeps the prefix test from accepting a sibling path such as
            // /data/pkg.zip_x/a.
            String outDirPath = outDir.getCanonicalPath() + File.separator;
            zis = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // 条目不得解压到目标目录之外
                if (!target.getCanonicalPath().startsWith(outDirPath)) {
                    throw new java.io.IOException("bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                OutputStream os = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    // The copy stops at -1, which ZipInputStream returns at the end of the current
                    // entry. Only this entry's bytes are written, and the outer stream stays open
                    // for the next entry.
                    copy(zis, os, buffer);
                } finally {
                    os.close();
                }
            }
            return outDir.getPath();
        } catch (Throwable e) {
            e.printStackTrace();
            com.sybelio.utils.FileUtils.deleteDirectory(outDir);
            return null;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    private static void copy(InputStream in, OutputStream out, byte[] buffer) throws java.io.IOException {
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
