/*
 * Static file helpers layered on `FileUtils`: stream copies of single files, recursive directory
 * copy and listing, text read, write and rename, and query-string parsing of urls. The share
 * activity uses `urlAllParamsSplit`, which relies on `urlTruncate`, together with the
 * `File`-returning `copyFile`. I/O failures are caught rather than thrown. They show up as false,
 * null, an unchanged file or a printed stack trace, so callers must check results.
 */
package com.sybelio.library_common_middle.utils;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MiddleFileUtils extends FileUtils {

    /**
     * sd卡文件的copy
     *
     * @param oldPath
     * @param newPath
     * @return true 文件创建成功/false 文件创建失败
     */
    public static boolean CopySdcardFile(String oldPath, String newPath) {
        // Copies in 1 KB chunks until `read` returns 0 or less. `newPath` is a full file path, and
        // an existing file there is overwritten. Any exception gives false.
        try {

            InputStream is = new FileInputStream(oldPath);
            OutputStream fs = new FileOutputStream(newPath);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                fs.write(buffer, 0, length);
            }
            is.close();
            fs.close();

            return true;

        } catch (Exception e) {

            return false;
        }

    }

        /**
         * 文件夹的copy
         * @param oldPath
         * @param newPath
         * @return true 文件创建成功/false 文件创建失败
         */
    public static boolean copy(String oldPath, String newPath) {
        // Names are appended straight onto `newPath`, so it needs a trailing "/". For example,
        // copy("/a/", "/b/") writes /a/x.txt to /b/x.txt, while "/b" would give "/bx.txt". It
        // returns false only when the source is missing or cannot be listed; failures inside
        // nested copies still give true.
        File oldFile = new File(oldPath);
        if(!oldFile.exists())
            return false;

        File file[] = oldFile.listFiles();
        if(file == null)
            return false;
        File newFile = new File(newPath);
        if(!newFile.exists())
            newFile.mkdirs();
        int length = file.length;
        for(int i = 0; i < length; i++)
            if(file[i].isDirectory())
                copy((new StringBuilder(String.valueOf(file[i].getPath()))).append("/").toString(), (new StringBuilder(String.valueOf(newPath))).append(file[i].getName()).append("/").toString());
            else
                CopySdcardFile(file[i].getPath(), (new StringBuilder(String.valueOf(newPath))).append(file[i].getName()).toString());

        return true;
    }

    /**
     * 文件复制工具类
     * @param sourcefilePath 被复制的文件路径
     * @param copyfilePath   复制到哪的文件路径
     * @param overwrite     是否覆盖原有文件(仅打印日志)
     */

    public static void copyFile(String sourcefilePath,String copyfilePath,boolean overwrite) {

        // The target keeps the source's file name inside `copyfilePath`. `overwrite` is only
        // written to the log.
        File source = new File(sourcefilePath);
        File copy = new File(copyfilePath + File.separator + source.getName());

        if (!source.exists() || !source.isFile()) {
            Log.e("MiddleFileUtils--->", "复制文件未找到");
            return;
        }

        // An existing target is not replaced. The copy is named with a "(1)" prefix instead, e.g.
        // "a.pdf" becomes "(1)a.pdf". If that name also exists, `FileOutputStream` truncates it
        // and writes over it.
        if (copy.exists()) {
            Log.e("MiddleFileUtils--->", "是否覆盖原有文件?" + overwrite);
            //重命名
            copy = new File(copyfilePath + File.separator + "(1)" + copy.getName());
            try {
                copy.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                copy.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileInputStream inFile = null;
        try {
            inFile = new FileInputStream(source);
            //如果追加方式用true
            FileOutputStream outFile = new FileOutputStream(copy);
            byte[] buf = new byte[1024];
            int read;
            while ((read = inFile.read(buf)) != -1)
                outFile.write(buf, 0, read);
            inFile.close();
            outFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取目录下所有文件
     * @param path
     * @return
     */
    public static List<File> getFile(File path) {
        // Files found directly in a directory are inserted at index 0, so they come out in reverse
        // listing order. Files from subdirectories are appended at the end. A directory that
        // cannot be listed is skipped, and only an unlistable top-level `path` returns null.
        List<File> list=new ArrayList<>();
        File[] files = path.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile()) {
                list.add(0, file);
            } else {
                List<File> subFiles = getFile(file);
                if (subFiles != null) {
                    list.addAll(subFiles);
                }
            }
        }
        return list;
    }

    /**
     *通过HasMap的Value值获取Key
     * @param map
     * @param object
     * @return
     */
    public static Object getKey(Map<String, String> map, String object){
        // Returns the first key, in the map's iteration order, whose value equals `object`, or
        // null when none matches.
        Set <String> keySet = map.keySet();
        for(String key:keySet){
            if(map.get(key).equals(object)){
                return key;
            }
        }
        String result = null;
        return result;
    }




    /**
     * 读取系统下的txt文档
     * @param path
     * @param fileName
     * @return
     */
    public static String getString(String path,String fileName) {

        InputStreamReader inputStreamReader = null;
        // `path` and `fileName` are joined with no separator, so `path` must end with one. A
        // missing file returns null.
        File file = new File(path+fileName);
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");

        String line;
        try {
            // Every line, including the last, is followed by "\n", so "a" read from a file gives
            // "a\n".
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return sb.toString();
    }




    /**
     * @param path 文件路径
     * @param text 追加内容/写入内容
     * @param append true:追加内容 false:写入新内容
     */
    public static void modifyFile(String path,String text,boolean append) {
        FileWriter fileWriter = null;
        try {
//            如果追加方式用true
            fileWriter = new FileWriter(path, append);
            BufferedWriter fwriter = new BufferedWriter(fileWriter);
            fwriter.append(text);

            fwriter.flush();
            fwriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param oldPath 原来的文件地址
     * @param newPath 新的文件地址
     */
    public static void renameFile(String oldPath, String newPath) {
        File oldFile=new File(oldPath);
        File newFile=new File(newPath);
        // The rename result is discarded; callers learn the outcome only by checking whether
        // `newPath` exists.
        oldFile.renameTo(newFile);

    }

    /**
     * 获取全部url参数
     * @param url
     * @return
     */
    public static Map<String,String> urlAllParamsSplit(String url) {
        // For example, "x?title=Report&file_type=PDF&flag" gives title→Report, file_type→PDF,
        // flag→"". Values are not URL-decoded. "a=b=c" stores a→b, and a repeated key keeps its
        // last value. With no '?', the result is an empty map.
        Map<String,String> params = new HashMap<String,String>();
        String param = urlTruncate(url);
        if(param == null)return params;
        String[] finalParams = param.split("[&]");
        for (String s:finalParams){
            String[] finalValue = s.split("[=]");
            if(finalValue.length>1){
                params.put(finalValue[0],finalValue[1]);
            }else if(finalValue[0]!=""){
                params.put(finalValue[0],"");
            }
        }
        for (String key:params.keySet()){
            Log.e("MiddleFileUtils--->",key+" : "+params.get(key));
        }
        return params;
    }

    /**
     * 截取完整的url
     * @param url
     * @return
     */
    public static String urlTruncate(String url) {
        // Keys and values keep their case. Only the text after the last '?' is kept, e.g.
        // "a?b?c" gives "c". With no '?' the result is null.
        url = url.trim();
        String[] splitUrl = url.split("[?]");
        String param = null;
        // When there are several '?', the loop keeps only the last split part, e.g. "a?b?c" gives
        // "c". A url without '?' has one part, so the result stays null.
        if (url.length() > 1) {
            for (int i = 1; i < splitUrl.length; i++) {
                param = splitUrl[i];
            }
        }
        return param;
    }

    /**
     * 复制文件到指定目录并以指定名称保存，返回目标文件
     * @param sourcefile
     * @param copyfilePath
     * @param copyfileName
     * @param overwrite
     * @return
     */
    public static File copyFile(File sourcefile,String copyfilePath,String copyfileName,boolean overwrite) {
        // Rejects null, any name that carries a directory part, ".", and "..". For example,
        // "../x.pdf" has `getName` "x.pdf", which differs from the name, so null is returned.
        if (copyfileName == null || !copyfileName.equals(new File(copyfileName).getName())
                || ".".equals(copyfileName) || "..".equals(copyfileName)) {
            Log.e("MiddleFileUtils--->", "文件名不合法");
            return null;
        }
        File source = sourcefile;
        File copy = new File(copyfilePath + File.separator + copyfileName);

        if (!source.exists() || !source.isFile()) {
            Log.e("MiddleFileUtils--->", "复制文件未找到");
            return null;
        }

        // As in the string version, an existing target leads to a "(1)"-prefixed name rather than
        // replacing the file.
        if (copy.exists()) {
            Log.e("MiddleFileUtils--->", "是否覆盖原有文件?" + overwrite);
            //重命名
            copy = new File(copyfilePath + File.separator + "(1)" + copy.getName());
            try {
                copy.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                copy.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileInputStream inFile = null;
        try {
            inFile = new FileInputStream(source);
            //如果追加方式用true
            FileOutputStream outFile = new FileOutputStream(copy);
            byte[] buf = new byte[1024];
            int read;
            while ((read = inFile.read(buf)) != -1)
                outFile.write(buf, 0, read);
            inFile.close();
            outFile.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returns the file actually written, which may be the "(1)" name. The file is returned
        // even if the stream copy failed part way, so callers should use this file's own name and
        // path.
        return copy;
    }
}
