/*
 * Builds zip archives two ways. compressFileWithSecret uses zip4j to add a file or whole folder to
 * the archive at the output path, encrypted with the given password. zipFile uses java.util.zip
 * and walks a directory through the recursive zip method. Both public entry points print and
 * swallow exceptions, so callers cannot tell success from failure.
 */
package com.sybelio.library.zipfile;

import com.sybelio.logger.YrLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

public class CompressToolManager {
    /**
     * 加密zip压缩文件
     * 传入文件路径进行加密zip压缩
     *
     * @param file           待压缩的文件
     * @param outPutFilePath 生成的压缩文件路径
     * @param password       密码
     */
    public static void compressFileWithSecret(String file, String outPutFilePath, String password) {
        try {
            long startTime = System.currentTimeMillis();
            ZipParameters zipParameters = new ZipParameters();
            zipParameters.setCompressionLevel(3); // 设置压缩级别
            zipParameters.setCompressionMethod(0);// 压缩方法：仅存储
            zipParameters.setEncryptFiles(true); //设置加密
            zipParameters.setEncryptionMethod(99); // AES加密
            zipParameters.setAesKeyStrength(1); // AES 128位
            zipParameters.setPassword(password);  //设置密码
            ZipFile zipFile = new ZipFile(outPutFilePath);  //生成的压缩文件
            File toCompressFile = new File(file); //需要压缩的文件
            // A directory is added with its contents through addFolder; anything else is added as
            // a single file.
            if (toCompressFile.isDirectory()) {
                zipFile.addFolder(toCompressFile, zipParameters);
            } else {
                zipFile.addFile(toCompressFile, zipParameters);
            }
            YrLogger.e("Stemon", "Compress Total Time---" + (System.currentTimeMillis() - startTime));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 核心算法，递归压缩
     *
     * @throws IOException
     */
    public static void zip(ZipOutputStream out, String fileName, File toCompressFile)
            throws IOException {
        // Entry names are paths under the source's own name. For example, zipping a folder notes
        // that holds a.txt and sub/b.txt gives the entries notes/, notes/a.txt, notes/sub/ and
        // notes/sub/b.txt, in the order listFiles returns them.
        if (!toCompressFile.isDirectory()) {
            out.putNextEntry(new ZipEntry(fileName));
            FileInputStream in = new FileInputStream(toCompressFile);

            byte[] buffer = new byte[1024];//读取的缓冲区
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // No closeEntry here: the next putNextEntry, or closing the stream, closes the current
            // entry.
            out.flush();
            in.close();
        } else {
            // The trailing slash marks the entry as a directory, so empty folders are kept in the
            // archive.
            String zipFolderName = fileName + "/";
            File[] files = toCompressFile.listFiles();
            out.putNextEntry(new ZipEntry(zipFolderName));
            for (File file : files)
                zip(out, zipFolderName + file.getName(), file);
        }
    }

    /**
     * 压缩文件
     *
     * @param zipFileName 待压缩的文件路径
     */
    public static void zipFile(String zipFileName, String outZipFilePath) {
        File file = new File(zipFileName);
        File outPutFile = new File(outZipFilePath);
        // A missing source returns before any output file is opened, so no archive is created.
        if (!file.exists()) {
            return;
        }
        try {
            ZipOutputStream outZip = new ZipOutputStream(new CheckedOutputStream(new FileOutputStream(outPutFile), new CRC32()));
            String baseDir = file.getName();
            // Starting the recursion from the file name, not its full path, keeps the source's
            // parent folders out of the entry names.
            zip(outZip, baseDir, file);
            outZip.flush();
            // Closing writes the archive's central directory; without it the zip would not be
            // readable.
            outZip.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface DialogClickListener {
        void onCancel();

        void onClick();
    }
}
