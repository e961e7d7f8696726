/*
 * Copies a single asset, or a whole asset folder tree, from the APK into the file system.
 * copyFilesFromAssets decides by listing: a path that lists entries is a folder, which it
 * recreates and walks recursively. Anything else is opened and handed to readInputStream, which
 * streams it into the target file. IOExceptions are printed and swallowed, so callers get no
 * signal that a copy failed.
 */
package com.sybelio.middle.student.dubbing.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * @Description:asset文件工具类
 */
public class CommomAssetUtil {


    private static final String SEPARATOR = File.separator;

    /**
     * @param context
     * @param fromPath assets文件名
     * @param toPath   拷贝到sd路径
     * @Description:将assets文件拷贝到sd卡
     */
    public static void copyFilesFromAssets(Context context, String fromPath, String toPath) {
        // For a plain file toPath is the target file; for a folder it is the target folder, and
        // each entry is copied under its own name, subfolders included.
        AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            // AssetManager.list returns an empty array for a plain file, and that result drives
            // the folder-or-file choice below.
            files = assetManager.list(fromPath);
            if (files.length > 0) {
                // 如果及不是null,也不为0，说明它是一个文件夹，做拷贝处理
                new File(toPath).mkdirs();
                for (String fileName : files) {
                    String newFilepath = "";
                    if (!CommonFileUtil.isEmpty(fromPath)) {
                        newFilepath = fromPath + SEPARATOR + fileName;
                    }
                    String[] copyFiles = assetManager.list(newFilepath);
                    // 子目录，递归调用本方法
                    if (!CommonFileUtil.isEmpty(newFilepath) && copyFiles.length > 0) {
                        // Recurses with both the source and the target extended by the entry name,
                        // so the folder structure is mirrored.
                        copyFilesFromAssets(context, newFilepath, toPath + SEPARATOR + fileName);
                    }
                    // 单个文件
                    else {
                        InputStream inputStream = assetManager.open(newFilepath);
                        // 调用拷贝文件的方法对文件进行拷贝
                        readInputStream(toPath + SEPARATOR + fileName, inputStream);
                    }
                }
            } else {
                // For a single asset the parent folder of toPath must already exist, since
                // createNewFile throws otherwise.
                InputStream inputStream = assetManager.open(fromPath);
                if (fromPath.contains(SEPARATOR)) {
                    int start = fromPath.lastIndexOf(SEPARATOR);
                    // 截取新的文件名
                    String newFileName = fromPath.substring(start, fromPath.length());
                }
                // 将inputStream写到指定文件里面去
                readInputStream(toPath, inputStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param filePath
     * @param inputStream
     * @Description:通过输入流往指定文件写文件
     */
    public static void readInputStream(String filePath, InputStream inputStream) {
        File file = new File(filePath);
        FileOutputStream fileOutputStream = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // FileOutputStream truncates an existing file, so old contents are replaced rather
            // than appended to.
            fileOutputStream = new FileOutputStream(file);
            int length = -1;
            // 缓冲区至少保留一定大小，避免空流时读取零长度数组导致死循环
            byte[] buffer = new byte[Math.max(inputStream.available(), 1024)];
            // read returns -1 only at the end of the stream, and each write passes on exactly the
            // bytes that were read.
            while ((length = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, length);
            }
            fileOutputStream.flush();
            fileOutputStream.close();
            // The method closes inputStream itself after copying, so the caller must not reuse it.
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
