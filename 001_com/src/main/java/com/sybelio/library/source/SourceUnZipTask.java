/*
 * Extracts a zip package, taken from an app asset or a file path, into a "source" folder under the
 * cache directory, optionally one subfolder per sourceId. A free-space check comes first; on
 * success it sets mHasSucceeded and returns a CompletedResource for the extraction root. On
 * failure it returns null and leaves the reason in the inherited mStatusMessage, using a distinct
 * code for each exception type. Entries whose canonical path falls outside the root are not
 * written.
 */
package com.sybelio.library.source;

import android.content.res.AssetManager;

import com.sybelio.download.CacheManager;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.download.UnZipPackageTask;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SourceUnZipTask extends UnZipPackageTask {
    private static final String SOURCE_DIRCT = "source";
    /**
     * Empty means packages share the "source" root itself.
     */
    private String sourceId="";

    public SourceUnZipTask(GetResourcesObserver observer) {
        this(observer, "");
    }

    private YrLogger mLogger = new YrLogger("SourceUnZipTask");


    public SourceUnZipTask(GetResourcesObserver observer, String sourceId) {
        super(observer);
        this.sourceId = sourceId;
    }

    @Override
    public CompletedResource upZipFile(String params) {
        try {
            // For sourceId "abc" the root is <cacheDir>/source/abc.
            String rootPathName = CacheManager.getInstance().getCacheDirectory() + File.separator + SOURCE_DIRCT;
            if(!Utils.isStringEmpty(sourceId)){
                rootPathName = rootPathName+ File.separator+sourceId;
            }
            File unZipFileDir = new File(rootPathName);
            if (!unZipFileDir.exists()) {
                unZipFileDir.mkdirs();
            }
            // The ".nomedia" marker tells Android media scanners not to index the extracted files.
            File noMedia = new File(rootPathName + File.separator + ".nomedia");
            if (!noMedia.exists()) {
                noMedia.createNewFile();
            }

            final int UNZIP_BUFFER = 1024 * 4;
            long sdCardAvailableSize = Utils.getSDCARDAvailableSize();
            long cacheAvailableSize = Utils.getSystemAvailableSize();

            InputStream inputStream = null;
            if (!Utils.isStringEmpty(params) && params.startsWith("file:///android_asset")) {
                String assetName = params.substring(params.lastIndexOf("/") + 1);
                AssetManager assetManager = ContextProvider.getApplicationContext().getAssets();
                inputStream = assetManager.open(assetName);
            } else {
                File completedFile = new File(params);
                if (!completedFile.exists()) {
                    throw new FileNotFoundException("File not Found");
                }
                inputStream = new FileInputStream(params);
            }
            ZipInputStream zipInputStream = new ZipInputStream(inputStream);
            // available() is used as an estimate of the package size.
            long zipFileAvailableSize = inputStream.available();
            long cacheLimitSize = 3 * zipFileAvailableSize; // 三倍空间，保证缓存空间充足

            // With available() of 10 MB the limit is 30 MB, so extraction proceeds if either the
            // SD card or system storage has more than 40 MB free.
            if (sdCardAvailableSize - zipFileAvailableSize > cacheLimitSize
                    || cacheAvailableSize - zipFileAvailableSize > cacheLimitSize) {
                // entries resolving outside the target directory are skipped
                String rootCanonicalPath = unZipFileDir.getCanonicalPath() + File.separator;
                ZipEntry zipEntry = null;
                while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                    String entryName = zipEntry.getName();
                    if (zipEntry.isDirectory()) {
                        // Directory entries end in a separator; "img/" becomes "img".
                        entryName = entryName.substring(0, entryName.length() - 1);
                        String decodePath = rootPathName + File.separator + entryName;
                        // Re-decoding the default-charset bytes as UTF-8 is where
                        // UnsupportedEncodingException, code 3005, can come from.
                        decodePath = new String(decodePath.getBytes(), "UTF-8");
                        File decodeDir = new File(decodePath);
                        // A separator is appended on both sides, so an entry naming the root
                        // itself still passes.
                        if (!(decodeDir.getCanonicalPath() + File.separator).startsWith(rootCanonicalPath)) {
                            continue;
                        }
                        if (!decodeDir.exists()) {
                            decodeDir.mkdirs();
                        }
                    } else {
                        File file = new File(rootPathName + File.separator + entryName);
                        // No separator is added here, so a file must resolve strictly below the
                        // root.
                        if (!file.getCanonicalPath().startsWith(rootCanonicalPath)) {
                            continue;
                        }
                        File parentFile = file.getParentFile();
                        if (null != parentFile && !parentFile.exists()) {
                            parentFile.mkdirs();
                        }
                        // An existing file is overwritten, because FileOutputStream truncates it.
                        file.createNewFile();
                        FileOutputStream fout = new FileOutputStream(file);
                        int c;
                        byte buf[] = new byte[UNZIP_BUFFER];
                        // read returns only the current entry's bytes and ends that entry with -1.
                        while ((c = zipInputStream.read(buf)) > 0) {
                            fout.write(buf, 0, c);
                            fout.flush();
                        }
                        fout.close();
                    }
                }
                zipInputStream.close();
                File unZipFile = new File(rootPathName);
                // The root was created at the start, so 3007 is set only if it no longer exists at
                // this point.
                if (unZipFile.exists()) {
                    mHasSucceeded = true;
                    return new CompletedResource(unZipFile);
                } else {
                    mStatusMessage.setStatusCode(3007);
                    mStatusMessage.setStatusMessage("Unpack file failed, may be is not pack file");
                }
            } else {
                // Thrown inside the try so the handler below records code 3006.
                throw new SpaceNotEnoughException("SpaceNotEnough");
            }
        } catch (FileNotFoundException e) {
            mStatusMessage.setStatusCode(3004);
            mStatusMessage.setStatusMessage("DecomPressing resource FileNotFoundException");
            mStatusMessage.setException(e);
            mLogger.e("UnPack resource FileNotFoundException: " + e);
        } catch (SpaceNotEnoughException e) {
            mStatusMessage.setStatusCode(3006);
            mStatusMessage.setStatusMessage("SpaceNotEnough");
            mStatusMessage.setException(e);
            mLogger.e("UnPack resource SpaceNotEnoughException: " + e);
        } catch (UnsupportedEncodingException e) {
            mStatusMessage.setStatusCode(3005);
            mStatusMessage.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
            mStatusMessage.setException(e);
            mLogger.e("UnPack resource FileNotFoundException: " + e);
            e.printStackTrace();
        } catch (IOException e) {
            mStatusMessage.setStatusCode(3002);
            mStatusMessage.setStatusMessage("DecomPressing resource IOException");
            mStatusMessage.setException(e);
            mLogger.e("UnPack resource FileNotFoundException: " + e);
            e.printStackTrace();
        } catch (Exception e) {
            mStatusMessage.setStatusCode(3003);
            mStatusMessage.setStatusMessage("Other exception");
            mStatusMessage.setException(e);
            mLogger.e("UnPack resource Exception: " + e);
            e.printStackTrace();
        }
        // Null signals failure; the caller reads the cause from mStatusMessage.
        return null;
    }
}
