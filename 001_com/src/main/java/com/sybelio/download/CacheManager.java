/*
 * Resolves cache files and directories, preferring the external storage cache while it is mounted
 * and has room, and falling back to internal storage otherwise. Every file name is replaced by its
 * Utils.md5 value, and temporary files get a fixed suffix, so one name always maps to the same
 * cache path. The instance methods wrap the static lookups with the application context from the
 * lazily created singleton and turn their exceptions into null. They also measure and wipe both
 * caches and trim the external cache to a size limit.
 */
package com.sybelio.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.logger.YrLogger;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

/**
 * @category Description:缓存管理器的实现，文件缓存在外部存储或内部存储的cache目录下。
 * 
 */

public class CacheManager {
	/**
	 * Marks temporary cache files so cleanExternalCache can find and delete them first; the same
	 * string object is the lock in getInstance.
	 */
	private static final String TEMP_CACHE_SUFFIX = ".17zuoye";

    /**
     * 300 × 1024 × 1024 = 314,572,800 bytes; the cast happens before the multiplying.
     */
    private static final long MAX_CACHE_SIZE = (long) 300 * 1024 * 1024;

	private static YrLogger sLogger = new YrLogger("CacheFSManager");

	private static CacheManager instance = null;

	private final Context mContext;

	private CacheManager(Context context) {
		mContext = context;
	}

	/**
	 * Runs on its own thread, and any failure, including a licence not yet set, is printed and
	 * dropped.
	 */
	public static void delTmpCacheDirectory(final Context context) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					FileUtils.deleteDirectory(CacheManager.getTmpCacheDirectory(context));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	public static CacheManager getInstance() {
		// Locking on the shared constant stops two threads from both creating an instance.
		synchronized (TEMP_CACHE_SUFFIX) {
			if (instance == null) {
				instance = new CacheManager(ContextProvider
						.getApplicationContext());
			}
		}
		return instance;
	}

	/**
	 * Always resolves inside internal storage, checking only the data partition's free space; a
	 * fileSize of 0 never fails the check.
	 */
	public static File getPhoneCacheFile(Context context, String filename,
			long fileSize, boolean isTempFile)
			throws SpaceNotEnoughException {
		if (filename == null) {
			return null;
		}
		filename = Utils.md5(filename) + (isTempFile ? TEMP_CACHE_SUFFIX : "");

		StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
		// Widening to long before multiplying keeps the product from overflowing int: 1,000,000
		// blocks × 4096 bytes = 4,096,000,000, above 2,147,483,647.
		long availableSpace = (long) stat.getAvailableBlocks()
				* stat.getBlockSize();
		if (fileSize > availableSpace) {
			throw new SpaceNotEnoughException();
		}
		return FileUtils.getInternalCacheFile(context, filename);
	}

	public static File getTmpCacheDirectory(Context context)
			throws SpaceNotEnoughException, SdCardNotFoundException,
			FileNotFoundException {
        // The interim directory is withheld until BaseAppInfoConfig.setAuthLicence(true) has been
        // called.
        if (!BaseAppInfoConfig.isAuthLicence()) {
            throw new FileNotFoundException("auth licence need confirm");
        }
		File cacheFile = getCacheDirectory(context, 0);
		// The path steps up out of the cache directory, so the interim directory sits beside it
		// instead of inside it.
		File dirFile = new File(cacheFile.getAbsolutePath() + "/../interim/");
		if (!dirFile.exists() && !dirFile.mkdirs()) {
			throw new FileNotFoundException("file create fail");
		}

		return dirFile;

	}

	/**
	 * Looks up the non-temporary name, so a file stored with isTempFile true is not removed by
	 * this method.
	 */
	public boolean cleanCacheFile(String fileUrl) {
		File file = getCacheFile(mContext, fileUrl, false);
		try {
			FileUtils.forceDelete(file);
			return true;
		} catch (IOException e) {
			sLogger.e("Could not clean cache file", e);
			return false;
		}
	}

	public void cleanExternalCache() {
		new Thread() {
			public void run() {
				// Locking on the instance keeps two trimming passes from deleting from the same
				// directory at once.
				synchronized (CacheManager.this) {
					try {
						final File cacheDir = FileUtils
								.getExternalCacheDir(mContext);
						if (cacheDir == null) {
							return;
						}
						long cacheSize = FileUtils.sizeOf(cacheDir);
						// At or below the limit nothing is deleted.
						if (cacheSize <= MAX_CACHE_SIZE) {
							return;
						}
						File[] files = cacheDir.listFiles();
						if (files != null) {
							for (File file : files) {
								// Every temporary file is removed first, whatever its age.
								if (file.getAbsolutePath().endsWith(
										TEMP_CACHE_SUFFIX)) {
									try {
										FileUtils.forceDelete(file);
									} catch (IOException e) {
										sLogger.e("Could not delete file", e);
									}
								}
							}
						}

						// The directory is listed again because the first pass may have deleted
						// entries.
						files = cacheDir.listFiles();
						if (files != null) {
							// oldest files first
							Arrays.sort(files, new Comparator<File>() {
								public int compare(File object1, File object2) {
									return Long.compare(object1.lastModified(),
											object2.lastModified());
								}
							});
							// For example, a 350 MB cache gives 50 MB to free; the oldest entries
							// are deleted until their summed lengths reach it. cacheSize was
							// measured before the temporary files were removed.
							long sizeToClean = cacheSize - MAX_CACHE_SIZE;
							for (int i = 0; i < files.length && sizeToClean > 0; i++) {
								try {
									long currentFileSize = files[i].length();
									FileUtils.forceDelete(files[i]);
									// A failed delete does not reduce the remaining amount, so the
									// loop moves on to the next oldest entry.
									sizeToClean -= currentFileSize;
								} catch (IOException e) {
									sLogger.e("Could not clean cache", e);
								}
							}

						}

					} catch (Exception e) {
						sLogger.e("Could not clean external cache", e);
					}
				}
			}
		}.start();
	}

	/**
	 * Returns true when there is no external cache directory; if deleting it fails, the interim
	 * directory is left as is and false is returned.
	 */
	public Boolean doClearExternalCache() {
		Boolean result = true;
		try {
			File cacheDir = FileUtils.getExternalCacheDir(mContext);
			if (cacheDir == null) {
				return true;
			}
			FileUtils.forceDelete(cacheDir);
			FileUtils.forceDelete(getTmpDirectory());

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			sLogger.e("failed to clear external cache", e);
			result = false;
		} catch (SdCardNotFoundException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Returns true when there is no internal cache directory and false only when deleting it
	 * throws.
	 */
	public Boolean doClearInternalCache() {
		Boolean result = true;
		File cacheDir = FileUtils.getInternalCacheDir(mContext);
		if (cacheDir == null) {
			return true;
		}
		try {
			FileUtils.forceDelete(cacheDir);
		} catch (IOException e) {
			e.printStackTrace();
			sLogger.e("failed to clear external cache", e);
			result = false;

		}
		return result;
	}

	/**
	 * Any lookup failure is printed and turned into null.
	 */
	public File getCacheDirectory() {
		try {
			return getCacheDirectory(mContext, 0);
		} catch (SpaceNotEnoughException e) {
			e.printStackTrace();
		} catch (SdCardNotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public File getCacheFile(String fileUrl) {
		return getCacheFile(mContext, fileUrl, false);
	}

	/**
	 * Returns 0 when there is no external cache directory and -1 when measuring fails.
	 */
	public long getExternalCacheSize() {
		try {
			final File cacheDir = FileUtils.getExternalCacheDir(mContext);
			if (cacheDir == null) {
				return 0;
			}
			return FileUtils.sizeOf(cacheDir);
		} catch (Exception e) {
			e.printStackTrace();
			sLogger.e("failed to Calculate external cache", e);
			return -1;
		}
	}

	/**
	 * Same result rules as getExternalCacheSize, applied to the internal cache.
	 */
	public long getInternalCacheSize() {
		File cacheDir = FileUtils.getInternalCacheDir(mContext);
		if (cacheDir == null) {
			return 0;
		}
		try {
			return FileUtils.sizeOf(cacheDir);
		} catch (Exception e) {
			e.printStackTrace();
			sLogger.e("failed to Calculate internal cache", e);
			return -1;
		}
	}

	/**
	 * Null when the licence is unset or the directory cannot be made.
	 */
	public File getTmpDirectory() {
		try {
			return getTmpCacheDirectory(mContext);
		} catch (SpaceNotEnoughException e) {
			e.printStackTrace();
		} catch (SdCardNotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public File getCacheFile(String filename, boolean isTempFile) {
		return getCacheFile(mContext, filename, isTempFile);
	}

	/**
	 * Passes a size of 0, which skips the free-space limit on both paths.
	 */
	public static File getCacheFile(Context context, String filename,
			boolean isTempFile) {
		try {
			return getCacheFile(context, filename, 0, isTempFile);
		} catch (SpaceNotEnoughException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * External storage wins only while mounted and fileSize is strictly below its free space;
	 * otherwise the internal cache directory is tried, and the result stays null when that also
	 * fails.
	 */
	public static File getCacheDirectory(Context context, long fileSize)
			throws SpaceNotEnoughException, SdCardNotFoundException,
			FileNotFoundException {
		File result = null;
		try {
			String sdcardStat = Environment.getExternalStorageState();
			if (sdcardStat.equals(Environment.MEDIA_MOUNTED)) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long availableSpace = (long) stat.getAvailableBlocks()
						* stat.getBlockSize();
				if (fileSize < availableSpace) {
					result = FileUtils.getExternalCacheDir(context);
					if (result != null && result.exists()) {
						// Touching an existing directory's timestamp marks it as recently used.
						result.setLastModified(System.currentTimeMillis());
					}
				}
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == null) {

			try {
				File path = Environment.getDataDirectory();
				StatFs stat = new StatFs(path.getPath());
				long availableSpace = (long) stat.getAvailableBlocks()
						* stat.getBlockSize();
				if (fileSize > availableSpace) {
					throw new SpaceNotEnoughException();
				}
				result = FileUtils.getInternalCacheDir(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The name is hashed before any lookup, so callers pass the original name or URL and get back
	 * a stable location for it.
	 */
	public static File getCacheFile(Context context, String filename,
			long fileSize, boolean isTempFile) throws SpaceNotEnoughException,
			FileNotFoundException {
		File result = null;
		if (filename == null) {
			return null;
		}
		filename = Utils.md5(filename) + (isTempFile ? TEMP_CACHE_SUFFIX : "");
		try {
			String sdcardStat = Environment.getExternalStorageState();
			if (sdcardStat.equals(Environment.MEDIA_MOUNTED)) {
				String path = Environment.getExternalStorageDirectory()
						.getPath();
				if (path != null) {
					StatFs stat = new StatFs(path);
					long availableSpace = (long) stat.getAvailableBlocks()
							* stat.getBlockSize();
					if (fileSize < availableSpace) {
						result = FileUtils.getExternalCacheFile(context,
								filename);
						if (result != null && result.exists()) {
							// Refreshing the timestamp on each lookup makes cleanExternalCache,
							// which deletes the oldest first, keep files that were recently asked
							// for.
							result.setLastModified(System.currentTimeMillis());
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (result == null) {

			try {
				String path = Environment.getDataDirectory().getPath();
				if (path != null) {
					StatFs stat = new StatFs(path);
					long availableSpace = (long) stat.getAvailableBlocks()
							* stat.getBlockSize();
					// Internal storage accepts fileSize up to and including the free space, one
					// byte more than the external check allows.
					if (fileSize > availableSpace) {
						throw new SpaceNotEnoughException();
					}
					result = FileUtils.getInternalCacheFile(context, filename);
				}
			} catch (IllegalArgumentException e) {
				// A StatFs argument failure reaches the caller as FileNotFoundException.
				throw new FileNotFoundException(e.toString());
			} catch (Exception e) {
				// Lack of space is passed to the caller; any other failure leaves the result null.
				if (e instanceof SpaceNotEnoughException) {
					throw e;
				}
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Returns null instead of throwing when internal storage lacks space.
	 */
	public File getPhoneCacheFile(String fileUrl) {
		try {
			return getPhoneCacheFile(mContext, fileUrl, 0, false);
		} catch (SpaceNotEnoughException e) {
			e.printStackTrace();
			return null;
		}
	}

}
