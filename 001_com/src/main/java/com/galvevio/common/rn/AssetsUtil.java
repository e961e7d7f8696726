/*
 * Copies and reads files from the APK assets through an AssetManager. copyAssets walks an asset
 * directory depth first, using hasEntries to tell directories (non-empty listings) from files, and
 * hands each file to copyAssetFile. readAsset loads a single asset into a String. Every method
 * catches IOException, prints it and returns false or null instead of throwing.
 */
package com.galvevio.common.rn;

import android.content.res.AssetManager;
import android.support.annotation.Nullable;

import com.galvevio.common.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class AssetsUtil {

    /**
     * True only when list returns at least one name; a plain file asset has an empty listing, so
     * it yields false.
     */
    public static boolean hasEntries(AssetManager assetManager, String assetPath) {
        boolean result = false;
        try {
            String [] tempList = assetManager.list(assetPath);
            if(tempList.length > 0) {
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Child paths are joined with File.separator; for example, assetsPath rn and entry main.bundle
     * give rn/main.bundle, copied to targetPath/main.bundle. The method returns false at the first
     * child that fails, leaving files already copied in place, and returns true only after every
     * entry succeeds.
     */
    public static boolean copyAssets(AssetManager assetManager, String assetsPath, String targetPath){
        boolean result = false;
        try {
            for (String name : assetManager.list(assetsPath)){
                String subAssetsPath = assetsPath + File.separator + name;
                String subTargetPath = targetPath + File.separator + name;
                if (hasEntries(assetManager, subAssetsPath)) {
                    if (!copyAssets(assetManager, subAssetsPath, subTargetPath)) {
                        return result;
                    }
                } else {
                    if (!copyAssetFile(assetManager, subAssetsPath, subTargetPath)) {
                        return result;
                    }
                }
            }
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean copyAssetFile(AssetManager assetManager, String assetsPath, String targetPath) {
        boolean result = false;
        try {
            // Copies only when FileUtils.createFile reports success; otherwise it returns false
            // without opening the asset.
            if(FileUtils.createFile(targetPath)){
                File targetDir = new File(targetPath);
                InputStream inputStream = assetManager.open(assetsPath);
                FileOutputStream fileOutputStream = new FileOutputStream(targetDir);
                byte[] bytes = new byte[1024];
                int count;
                // Streams in 1024-byte chunks until read stops returning a positive count.
                while ((count = inputStream.read(bytes)) > 0){
                    fileOutputStream.write(bytes, 0, count);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                inputStream.close();
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Nullable
    public static String readAsset(AssetManager assetManager, String fileName){
        String result = null;
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            InputStream inputStream = assetManager.open(fileName);
            byte[] bytes = new byte[1024];
            int count = inputStream.read(bytes);
            while (count > 0) {
                byteArrayOutputStream.write(bytes, 0, count);
                count = inputStream.read(bytes);
            }
            byteArrayOutputStream.flush();
            // The collected bytes are decoded with the platform default charset.
            result = byteArrayOutputStream.toString();
            byteArrayOutputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
