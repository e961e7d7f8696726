/*
 * Static helpers for files, folders, streams, zip archives and digests on top of java.io. Most
 * path-based methods return a boolean or null and print and swallow exceptions, while the stream
 * helpers throw IOException to the caller. Stream copying runs through a chain: copy(in, out)
 * calls copyLarge(in, out), which calls copy(in, out, 4096), which allocates the buffer for
 * copyLarge(in, out, buffer). readFileToByteArray goes through isFileExist, openInputStream and
 * toByteArray, then closeQuietly. clearFolder is deleteFolder followed by mkdirs, and deleteDir,
 * cleanDir, copyDir and readFileToString only forward to other methods here.
 */
package com.galvevio.common.utils;

import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.lingala.zip4j.core.ZipFile;

public class FileUtils {

    /**
     * Value InputStream.read returns at end of stream; the copy and MD5 loops stop on it.
     */
    public static final int EOF = -1;
    /**
     * 4096-byte buffer used by the default stream copy and by getFileMd5.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /*
     * 文件夹的清空（清空时要判断文件夹不为空，然后判断是不是文件，最后在删除目录下文件确认全部删除成功后再新建文件夹）
     */
    public static boolean clearFolder(String filePath) {
        // A path that did not exist counts as deleted, so it is simply created; mkdirs runs only
        // after a successful delete, and true needs both steps to succeed.
        boolean deleteSucessfully = deleteFolder(filePath);
        File file = new File(filePath);
        boolean createSucessfully = deleteSucessfully && file.mkdirs();
        if (deleteSucessfully && createSucessfully) {
            return true;
        }
        return false;
    }

    /*
     * 无提示地关闭一个Closeable对象
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /*
     * Copy bytes from an InputStream to an OutputStream.
     */
    public static int copy(InputStream input, OutputStream output)
            throws IOException {
        // Counts above Integer.MAX_VALUE come back as -1 even though every byte was written; for
        // example 3,000,000,000 copied bytes give -1.
        long count = copyLarge(input, output);
        if (count > 2147483647L) {
            return -1;
        }
        return (int) count;
    }

    /*
     *复制单个文件
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Empty paths or a missing source return false before the destination is touched.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        File srcFile = new File(oldPath);
        if (!srcFile.exists()) {
            return false;
        }
        File desFile = new File(newPath);
        boolean canDeal = true;
        // A missing destination is created first; an existing one is truncated when
        // FileOutputStream opens it, so it ends up as an exact copy of the source.
        if (!desFile.exists()) {
            try {
                canDeal = desFile.createNewFile();
            } catch (IOException e) {
                canDeal = true;
                e.printStackTrace();
            }
        }
        if (canDeal) {
            FileInputStream fileIS;
            FileOutputStream fileOS;
            try {
                int hasRead = 0;
                fileIS = new FileInputStream(srcFile);
                fileOS = new FileOutputStream(desFile);
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks until read returns -1.
                while ((hasRead = fileIS.read(buffer)) > 0) {
                    fileOS.write(buffer, 0, hasRead);
                }
                fileIS.close();
                fileOS.close();
            } catch (FileNotFoundException e) {
                canDeal = false;
                e.printStackTrace();
            } catch (IOException e) {
                canDeal = false;
                e.printStackTrace();
            }
        }
        return canDeal;
    }

    /*
     *复制整个文件夹内容
     */
    public static boolean copyFolder(String oldPath, String newPath) {
        boolean canDeal = true;
        // Both early exits return false, since canDeal is still true here.
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return !canDeal;
        }
        File srcFile = new File(oldPath);
        if (!srcFile.exists()) {
            return !canDeal;
        }
        File desFile = new File(newPath);
        // If the destination folder cannot be made, nothing is copied and the result is false.
        if (!desFile.exists()) {
            canDeal = desFile.mkdirs();
        }
        // 文件夹中的文件夹也要做处理
        if (canDeal) {
            // list() returns null when the source is not a directory or cannot be read, which
            // yields false.
            String[] files = srcFile.list();
            if (files == null) {
                return false;
            }
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i];
                File file = new File(oldPath + File.separator + fileName);
                if (file.isDirectory()) {
                    // The recursive call comes before && canDeal, so every entry is still copied
                    // after an earlier one failed; the result is false if any entry failed.
                    canDeal = copyFolder(oldPath + File.separator + fileName, newPath + File.separator + fileName) && canDeal;
                } else {
                    canDeal = copyFile(oldPath + File.separator + fileName, newPath + File.separator + fileName) && canDeal;
                }
            }
        }
        return canDeal;
    }

    /*
     * Copy bytes from a large (over 2GB) InputStream to an OutputStream.
     */
    public static long copyLarge(InputStream input, OutputStream output)
            throws IOException {
        return copy(input, output, DEFAULT_BUFFER_SIZE);
    }

    /*
     * 创建空文件
     */
    public static boolean createFile(String filePath) {
        // An existing path returns true untouched; otherwise missing parent folders are made
        // before the file itself.
        File file = new File(filePath);
        boolean canCreate = true;
        if (!file.exists()) {
            File fileParents = file.getParentFile();
            if (!fileParents.exists()) {
                canCreate = fileParents.mkdirs();
            }
            if (canCreate) {
                try {
                    canCreate = file.createNewFile();
                } catch (IOException e) {
                    canCreate = false;
                    e.printStackTrace();
                }
            }
        }
        return canCreate;
    }

    /**
     * 创建文件夹
     */
    public static boolean createFolder(String filePath) {
        boolean isSuccess;
        File file = new File(filePath);
        // Any existing path counts as success, whether it is a folder or a file.
        if (file.exists()) {
            isSuccess = true;
        } else {
            isSuccess = file.mkdirs();
        }
        return isSuccess;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(String deleteFilePath) {
        File file = new File(deleteFilePath);
        // A path that is already gone counts as deleted.
        if (!file.exists()) {
            return true;
        }
        return file.delete();
    }

    /*
     * 删除一个存在的文件夹
     */
    public static boolean deleteFolder(String path) {
        // A missing path returns true. For a plain file, list() is null, so length is 0 and the
        // file itself is deleted.
        boolean deleteSucessfully = true;
        File file = new File(path);
        if (file.exists()) {
            String[] list = file.list();
            int length = (list == null) ? 0 : list.length;
            if (length != 0) {
                // 先删除文件夹里面的文件
                deleteSucessfully = false;
                for (int i = 0; i < length; i++) {
                    String fileNameNoPath = list[i];
                    String fileNameComplete = path + File.separator + fileNameNoPath;
                    File rmFile = new File(fileNameComplete);
                    if (rmFile.isDirectory()) {
                        // Recurses depth-first, so nested folders are emptied before being
                        // removed.
                        deleteSucessfully = deleteFolder(rmFile.getAbsolutePath());
                    } else {
                        deleteSucessfully = rmFile.delete();
                    }
                    // Stops at the first failure; the rest of the entries and the folder itself
                    // are left in place and false is returned.
                    if (!deleteSucessfully) {
                        break;
                    }
                }
            }
            // 再删除空文件夹
            if (deleteSucessfully) {
                // Only reached with an empty folder, since File.delete cannot remove a folder that
                // still has entries.
                deleteSucessfully = file.delete();
            }
        }
        return deleteSucessfully;
    }

    /*
     * 获取文件内容变成String
     */
    @Nullable
    public static String getStringFromFile(String filePath) {
        BufferedReader bufferedReader;
        String resultString = null;
        try {
            // readLine strips line endings and one "\n" is appended per line, so "a\r\nb" becomes
            // "a\nb\n"; an empty file gives "" and a read failure gives null.
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new FileReader(filePath));
            String readStrTemp = null;
            readStrTemp = bufferedReader.readLine();
            while (readStrTemp != null) {
                stringBuffer.append(readStrTemp);
                stringBuffer.append("\n");
                readStrTemp = bufferedReader.readLine();
            }
            resultString = stringBuffer.toString();
            bufferedReader.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    /**
     * 根据文件路径，判断文件是否存在
     */
    public static boolean isFileExist(String fileAbsolutePath) {
        boolean res = false;
        try {
            // Null or empty paths give false without creating a File.
            if (!TextUtils.isEmpty(fileAbsolutePath)) {
                res = new File(fileAbsolutePath).exists();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 判断sd卡是否可用
     */
    public static boolean isSdValid() {
        // True only for a read-write mount; a read-only mount gives false.
        boolean res = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
        return res;
    }

    /**
     * 根据文件生成可读取的流
     */
    public static FileInputStream openInputStream(File file) throws IOException {
        // Checks run in order: missing file gives FileNotFoundException, then a folder or an
        // unreadable file give IOException.
        if (file.exists()) {
            if (file.isDirectory()) {
                throw new IOException("File '" + file + "' exists but is a directory");
            }
            if (file.canRead() == false) {
                throw new IOException("File '" + file + "' cannot be read");
            }
        } else {
            throw new FileNotFoundException("File '" + file + "' does not exist");
        }
        return new FileInputStream(file);
    }

    public static String parseFormat(String name) {
        // Returns the text after the last dot, such as "gz" for "a.tar.gz"; with no dot
        // lastIndexOf is -1, so "README" comes back whole.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    /**
     * 将文件内容转化为字节数组
     */
    public static byte[] readFileToByteArray(String pathStr) {
        FileInputStream in = null;
        byte[] retByte = null;
        // A missing file and a read failure both give null; closeQuietly in finally also covers
        // the case where openInputStream threw and in is still null.
        if (!FileUtils.isFileExist(pathStr)) {
            return retByte;
        }
        File file = new File(pathStr);
        try {
            in = FileUtils.openInputStream(file);
            retByte = FileUtils.toByteArray(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.closeQuietly(in);
        }
        return retByte;
    }

    /**
     * 根据文件字节流生成文件
     */
    public static void saveBytes(byte[] bytes, File dst) throws Exception {
        // A null array or null destination writes nothing and raises nothing; an existing file is
        // overwritten.
        if (bytes != null && dst != null) {
            OutputStream output = new FileOutputStream(dst);
            output.write(bytes);
            output.close();
        }
    }

    /**
     * 从流中获取数组，直接就丢到byteoutputstream里面，转化为字节数组
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        // Reads the stream to its end but leaves closing it to the caller.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        copy(input, output);
        return output.toByteArray();
    }

    /**
     * 解压文件
     */
    public static boolean unzip(String src, String dest) {
        // An empty password is passed, and it is only applied to archives that are encrypted.
        return unzip(src, dest, "");
    }

    /**
     * 写字符串到文件
     */
    public static boolean writeStringToFile(String file, String content, boolean append) {
        boolean res = false;
        File fileTemp = new File(file);
        boolean canCreate = true;
        try {
            if (!fileTemp.exists()) {
                // Parent folders are not created; createNewFile throws when the parent is missing,
                // which gives false. With append true the text is added after the existing
                // content.
                canCreate = fileTemp.createNewFile();
            }
            if (canCreate) {
                FileWriter fileWriter = new FileWriter(fileTemp, append);
                fileWriter.write(content);
                fileWriter.close();
                res = true;
            }
        } catch (IOException e) {
            res = false;
            e.printStackTrace();
        }
        return res;
    }

    public static long copy(InputStream input, OutputStream output, int buffersize)
            throws IOException {
        long count = 0;
        // One buffer per call, reused for every read of the copy.
        byte[] buffer = new byte[buffersize];
        count = copyLarge(input, output, buffer);
        return count;
    }

    /*
     * Variant of copyLarge that allows the caller to provide the buffer to use for the copy.
     */
    public static long copyLarge(InputStream input, OutputStream output, byte[] buffer)
            throws IOException {
        int read;
        long count = 0L;
        // A read of 0 bytes writes nothing and the loop goes on until -1.
        while (EOF != (read = input.read(buffer))) {
            output.write(buffer, 0, read);
            count += read;
        }
        return count;
    }

    /**
     * 解压文件
     *
     * @param src  解压文件的全路径，需要带文件名称
     * @param dest 解压后文件夹的路径
     */
    public static boolean unzip(String src, String dest, String password) {
        boolean res = false;
        try {
            ZipFile mZipFile = new ZipFile(src);
            // The password is set only for encrypted archives; any exception, including a wrong
            // password, gives false.
            if (mZipFile.isEncrypted()) {
                mZipFile.setPassword(password);
            }
            mZipFile.extractAll(dest);
            res = true;
        } catch (Exception e) {
            e.printStackTrace();
            res = false;
        }
        return res;
    }

    /*
     * 删除文件夹及其内容
     */
    public static boolean deleteDir(String path) {
        return deleteFolder(path);
    }

    /*
     * 清空文件夹（保留文件夹本身）
     */
    public static boolean cleanDir(String path) {
        return clearFolder(path);
    }

    /*
     * 复制整个文件夹内容
     */
    public static boolean copyDir(String oldPath, String newPath) {
        return copyFolder(oldPath, newPath);
    }

    /*
     * 读取文件内容为String，读取失败返回null
     */
    @Nullable
    public static String readFileToString(String filePath) {
        return getStringFromFile(filePath);
    }

    /*
     * 计算文件的MD5摘要，文件不存在或读取失败返回null
     */
    @Nullable
    public static byte[] getFileMd5(String filePath) {
        FileInputStream inputStream = null;
        try {
            // Returns the raw 16-byte digest; SecureUtil.bytesToHex turns it into a 32-character
            // hex string. A missing file or any read error gives null, and the stream is closed in
            // finally either way.
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            int count;
            while ((count = inputStream.read(buffer)) != EOF) {
                digest.update(buffer, 0, count);
            }
            return digest.digest();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }
}
