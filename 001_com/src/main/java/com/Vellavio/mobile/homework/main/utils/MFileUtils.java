/*
 * File helpers built on FileUtils: recursive directory copy, single-file copy into a target
 * folder, plain stream copy, recursive file listing, reading a whole text file, writing or
 * appending a string, and renaming. copy walks a directory tree and hands each regular file to
 * CopySdcardFile. The two copyFile overloads share the same "(1)" prefix rule for name clashes.
 * Every method reports failure by logging, by a printed stack trace or by a false/null return,
 * never by throwing.
 */
package com.Vellavio.mobile.homework.main.utils;

import android.os.Build;
import android.util.Log;

import com.sybelio.utils.FileUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * 扩展的文件操作工具类
 */
public class MFileUtils extends FileUtils {
    /**
     * 批量复制文件
     */
    public static boolean copy(String oldPath, String newPath) {
        // Returns false only when the source path is missing; once it exists the method returns
        // true whatever the per-file results of CopySdcardFile are.
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        File[] files = oldFile.listFiles();
        File newfile = new File(newPath);
        if (!newfile.exists()) {
            newfile.mkdirs();
        }
        // Child names are appended straight onto newPath, so newPath must end with a separator:
        // copy("/a/", "/b/") with a file x writes "/b/x", and a subfolder d recurses as
        // copy("/a/d/", "/b/d/").
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                copy(files[i].getPath() + "/", newPath + files[i].getName() + "/");
            } else {
                CopySdcardFile(files[i].getPath(), newPath + files[i].getName());
            }
        }
        return true;
    }

    /**
     * 复制并重命名文件
     *
     * @param copyedFile 源文件
     * @param newPath    目标目录
     * @param fileName   目标文件名
     * @return 目标文件，源文件不存在时返回 null
     */
    public static File copyFile(File copyedFile, String newPath, String fileName, boolean isCover) {
        // Returns null only when the source is missing or isn't a regular file; in every other
        // case the target File is returned, including when a stream error cut the copy short.
        File file = new File(newPath + File.separator + fileName);
        if (!copyedFile.exists() || !copyedFile.isFile()) {
            Log.e("MFileUtils", "复制文件未找到");
            return null;
        } else {
            // On a clash the name gets a "(1)" prefix, so "report.txt" becomes "(1)report.txt";
            // only one prefix is tried, so a second clash reuses that same name.
            if (file.exists()) {
                Log.e("MFileUtils", "否覆盖原有文件?" + isCover);
                file = new File(newPath + File.separator + "(1)" + file.getName());
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                FileInputStream fi = new FileInputStream(copyedFile);
                // The second argument opens the stream in append mode, so bytes go after anything
                // the target already holds.
                FileOutputStream fo = new FileOutputStream(file, true);
                byte[] bt = new byte[1024];
                int len;
                try {
                    while ((len = fi.read(bt)) != -1) /* 将fi读到的内容写到fo里 */ {
                        fo.write(bt, 0, len);
                    }
                    fi.close();
                    fo.close();
                    return file;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return file;

    }

    /**
     * 复制并重命名文件
     *
     * @param copyPath 源文件路径
     * @param newPath  目标目录
     */
    public static void copyFile(String copyPath, String newPath, boolean isCover) {
        // Same steps as the File overload, but the target keeps the source's own name and nothing
        // is returned, so the caller can't tell whether the copy happened.
        File copyedFile = new File(copyPath);
        String fileName = copyedFile.getName();
        File file = new File(newPath + File.separator + fileName);
        if (!copyedFile.exists() || !copyedFile.isFile()) {
            Log.e("MFileUtils", "复制文件未找到");
        } else {
            if (file.exists()) {
                Log.e("MFileUtils", "否覆盖原有文件?" + isCover);
                file = new File(newPath + File.separator + "(1)" + file.getName());
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    file.createNewFile();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            try {
                FileInputStream fi = new FileInputStream(copyedFile);
                FileOutputStream fo = new FileOutputStream(file, true);
                byte[] bt = new byte[1024];
                int len;
                try {
                    while ((len = fi.read(bt)) != -1) /* 将fi读到的内容写到fo里 */ {
                        fo.write(bt, 0, len);
                    }
                    fi.close();
                    fo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1 KB chunks and truncates toFile if it exists; any exception, including a missing
     * source or an unwritable target, yields false.
     */
    public static boolean CopySdcardFile(String fromFile, String toFile) {
        try {
            InputStream fosfrom = new FileInputStream(fromFile);
            OutputStream fosto = new FileOutputStream(toFile);
            byte bt[] = new byte[1024];
            int c;
            while ((c = fosfrom.read(bt)) > 0) {
                fosto.write(bt, 0, c);
            }
            fosfrom.close();
            fosto.close();
            return true;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 获取指定目录下的文件
     *
     * @param zipFilePath 目录
     * @return 文件列表，无法列出时返回 null
     */
    public static List<File> getFile(File zipFilePath) {
        // Each file is inserted at index 0, so the result runs in reverse of listFiles order, and
        // a subfolder's whole list goes to the front as one block.
        List<File> zngfFile = new ArrayList<File>();
        File[] tempFileList = zipFilePath.listFiles();
        // listFiles gives null when the path isn't a directory or can't be read; at the top this
        // becomes a null result, while a subfolder that can't be listed is just skipped.
        if (tempFileList == null) {
            return null;
        }
        for (File f : tempFileList) {
            // 如果是文件,则加入列表
            if (f.isFile()) {
                zngfFile.add(0, f);
            } else {
                /**
                 * 如果是目录,则递归该目录
                 */
                List<File> subFiles = getFile(f);
                if (subFiles != null) {
                    zngfFile.addAll(0, subFiles);
                }
            }
        }
        return zngfFile;
    }

    /**
     * base and fileNmae are joined without a separator. Every line, including the last, gets a
     * trailing "\n". Returns null when the file cannot be opened.
     */
    public static String getString(String base, String fileNmae) {
        StringBuffer sb = new StringBuffer();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        try {
            fis = new FileInputStream(new File(base + fileNmae));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The bytes are decoded as UTF-8 rather than with the platform default charset.
            isr = new InputStreamReader(fis, Charset.forName("UTF-8"));
        }
        BufferedReader br = new BufferedReader(isr);
        String temp = null;
        try {
            while ((temp = br.readLine()) != null) {
                sb.append(temp).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
    
    public static void modifyFile(String filePath, String infoStr, boolean isOverride) {

        FileWriter fw;

        try {

            // isOverride 为 true 时追加内容，否则覆盖；文件不存在则创建文件

            fw = new FileWriter(filePath, isOverride);
            // Closing the BufferedWriter also closes the FileWriter beneath it.
            BufferedWriter bw = new BufferedWriter(fw);
            bw.append(infoStr);
            bw.flush();
            bw.close();

        } catch (IOException e) {

            e.printStackTrace();

        }

    }

    /**
     * 文件重命名
     *
     * @param oldPath 旧文件路径
     * @param newPath 新文件路径
     */
    public static void renameFile(String oldPath, String newPath) {
        File f1 = new File(oldPath);
        File f2 = new File(newPath);
        // The boolean from renameTo is dropped, so a caller that needs to know the outcome must
        // check newPath itself.
        f1.renameTo(f2);
    }
}
