/*
 * Finds two root directories for live-room files and prunes them: one under the CacheManager cache
 * directory and one under external storage. getFileRootDir creates the cache root once and keeps
 * its path in a static field. getFileStorageDir tries the external root on every call and falls
 * back to the cache root if it cannot be created. initCache marks both roots with a .nomedia entry
 * and deletes each top-level entry whose name is not on its keep list.
 */
package com.sybelio.library.liveroom.common.utils.system;

import android.os.Environment;

import com.sybelio.download.CacheManager;
import com.sybelio.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiveRoomCacheUtil {


	/**
	 * Filled by the first getFileRootDir call and never cleared. Later changes to the CacheManager
	 * directory are therefore not seen.
	 */
	private static String cacheDir = null;

	public static String getCacheDir(){
		// Builds the path only; the directory is not created here.
		return CacheManager.getInstance().getCacheDirectory().getPath() + "/live_sdk";
	}

	public static String getStorageDir(){
		return Environment.getExternalStorageDirectory().getPath() + "/17zuoye/live_sdk";
	}


	public static String getFileRootDir() {
		if(cacheDir == null){
			String tempRootDir = getCacheDir();
			File file = new File(tempRootDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			cacheDir = tempRootDir;
		}
		return cacheDir;
	}

    public static String getFileStorageDir(){
        String tempRootDir = getStorageDir();
        File storageFile = new File(tempRootDir);
        if(!storageFile.exists()){
            storageFile.mkdirs();
        }
        // Existence is checked again after mkdirs. If the external directory still does not exist,
        // the cache root is created and returned instead.
        File file = new File(tempRootDir);
        if (!file.exists()) {
            tempRootDir = getCacheDir();
            File cacheFile = new File(tempRootDir);
            if(!cacheFile.exists()){
                cacheFile.mkdirs();
            }
        }
        return tempRootDir;
    }

	public static void initCache(){
		// Top-level names kept in both roots during pruning. Any other file or directory there is
		// deleted.
		List < String > interestBuckets = new ArrayList < String >(){ { add(".nomedia");add("liveroom_webcache");add("rtclog");add("livelog");add("yqplayer"); } }; // 要保留的文件夹/文件
		try {
			String nomediaPath = getStorageDir() + "/.nomedia";
			File nomediaFile = new File(nomediaPath);
			if(!nomediaFile.exists()){
				// mkdirs creates .nomedia as a directory, not as an empty file.
				nomediaFile.mkdirs();
			}
		} catch (Throwable e) { e.printStackTrace(); }
        try {
            String nomediaPath = getCacheDir() + "/.nomedia";
            File nomediaFile = new File(nomediaPath);
            if(!nomediaFile.exists()){
                nomediaFile.mkdirs();
            }
        } catch (Throwable e) { e.printStackTrace(); }
		// Each step has its own catch, so a failure in one root does not stop the others.
		// listFiles returns null for a missing or unreadable directory, and that root is then
		// skipped.
		try {
		    File storageDir = new File(getStorageDir());
		    File[] storageDirs = storageDir.listFiles();
		    if (storageDirs != null) {
		        for (File file : storageDirs) {
		            if (!interestBuckets.contains(file.getName())) {
		                if(file.isDirectory()){
						    FileUtils.deleteDirectory(file);
		                } else {
		                  	file.delete();
		                }
		            }
		        }
		    }
		} catch (Throwable e) { e.printStackTrace(); }

		try{
		    File cacheDir = new File(getCacheDir());
		    File[] cacheDirs = cacheDir.listFiles();
		    if (cacheDirs != null) {
		        for (File file : cacheDirs) {
		            if (!interestBuckets.contains(file.getName())) {
		                if(file.isDirectory()){
		                  	FileUtils.deleteDirectory(file);
		                } else {
		                  	file.delete();
		                }
		            }
		        }
		    }
		} catch (Throwable e) { e.printStackTrace(); }
	}

}
