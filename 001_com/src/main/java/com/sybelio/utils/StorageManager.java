/*
 * Wraps Android storage queries (external storage mount state, free bytes under a path, the
 * internal data directory) and writes crash data to files. The String store overload wraps the
 * text in a JSON object with extra, time and type fields and passes the bytes to the byte store.
 * The byte store writes under the external storage root plus the StoragePath value plus the
 * suffix, and retries under the app's external files directory if that throws. Paths are joined by
 * plain concatenation, so StoragePath values and suffixes must carry their own separators.
 */
package com.sybelio.utils;

import android.os.Environment;
import android.os.StatFs;

import com.sybelio.config.YrConfig;
import com.sybelio.logger.YrLogger;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class StorageManager {
	
	/**
	 * 80 * 1024 * 1024 = 83,886,080 bytes, which still fits in an int.
	 */
	private static final int LEAST_ROM_SPACE = 80 * 1024 * 1024; //ROM至少需要80M可用空间

	/**
	 * Read once when the class loads and reused by every store call and by DIRECTORY_PICTURES.
	 */
	private static final String EXTERNAL_STORAGE_DIRECTORY_PATH = Environment
			.getExternalStorageDirectory().getAbsolutePath();

	public static final String DIRECTORY_PICTURES = EXTERNAL_STORAGE_DIRECTORY_PATH + "/Pictures/";

	public enum StoragePath {
		/**
		 * The YrConfig path is read once, when the enum initialises, and is later appended to a
		 * storage root.
		 */
		CRASH_PATH(YrConfig.getCrashLogPath());

		private final String mPath;

		StoragePath(String path) {
			mPath = path;
		}

		public String getValue() {
			return mPath;
		}
	}

	public static boolean checkSDPath() {

		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	private static YrLogger sLogger = new YrLogger("StorageManager");
	
	/**
	 * 检查指定路径目录下的可用字节数
	 * 
	 * @param path 该参数是要检查的目录路径，如Environment.getExternalStorageDirectory().getPath())
	 */
	public static long getAvailaleSize(String path) {
		File file = new File(path);
		StatFs statFs = new StatFs(file.getPath());
		// The int block size is widened to long before multiplying, so large volumes do not
		// overflow, e.g. 4096 bytes × 1,000,000 blocks = 4,096,000,000.
		long blocSize = statFs.getBlockSize();
		long availaBlock = statFs.getAvailableBlocks();
		long availableSpare = availaBlock * blocSize;

		YrLogger.d("StorageManager", "SDSize = " + availableSpare);
		return availableSpare;
	}

	/**
	 * 获取SD卡路径，SD卡未挂载时返回空串
	 */
	public static String getSDPath() {
		// Callers get an empty string, not null, when storage is not mounted and must check for it
		// before building paths.
		String sdPath = "";
		if (checkSDPath()) {
			sdPath = Environment.getExternalStorageDirectory().toString();
		}
		YrLogger.d("StorageManager", "SDPath = " + sdPath);
		return sdPath;
	}

	public static String getStoreInPath() {
		String sdPath = "";
		// Internal data partition; isROMSpaceEnough measures free space here, not on the SD card.
		File file = Environment.getDataDirectory();
		sdPath = file.toString();
		YrLogger.d("StorageManager", "DataDirectory = " + sdPath);
		return sdPath;
	}
	
	public static boolean isROMSpaceEnough() {
		return getAvailaleSize(getStoreInPath()) >= LEAST_ROM_SPACE;
	}

	//SDcard可写入
	public static boolean isSDCardWritable() {
		String state = Environment.getExternalStorageState();
		// Stricter than checkSDPath: the storage must be mounted and its root directory writable.
		boolean b = Environment.MEDIA_MOUNTED.equals(state)
				&& Environment.getExternalStorageDirectory().canWrite();
		return b;
	}

	public static boolean store(StoragePath path, String suffix, String data,
			boolean isJsCrash) {
		if (data == null) {
			sLogger.e("data to be written is null!!!");
			return false;
		}

		try {
			// Resulting text has the form {"extra": data, "time": ..., "type": "crash" or
			// "js_crash"}.
			String time = Utils.getTimeAsString();
			JSONObject json = new JSONObject();
			json.put("extra", data);
			json.put("time", time);

			if (isJsCrash) {
				json.put("type", "js_crash");
			} else {
				json.put("type", "crash");
			}
			// If a put throws, data keeps the raw text, which is then written without the JSON
			// wrapper.
			data = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// getBytes uses the platform default charset.
		return store(path, suffix, data.getBytes());
	}

	/**
	 * Callers of this overload always get type "crash".
	 */
	public static boolean store(StoragePath path, String suffix, String data) {
		return store(path, suffix, data, false);
	}

	public static boolean store(StoragePath path, String suffix, byte[] data) {
		if (data == null) {
			sLogger.e("data to be written is null!!!");
			return false;
		}
		// When storage is not mounted, neither write is tried and false is returned, so the
		// fallback runs only after a failed write on mounted storage.
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);   // 判断sd卡是否存在
		if (sdCardExist) {
			try {
				// mkdirs' result is ignored; if the folder cannot be made, the stream constructor
				// throws and control moves to the fallback.
				File folder = new File(EXTERNAL_STORAGE_DIRECTORY_PATH
						+ path.getValue());
				if (!folder.exists()) {
					folder.mkdirs();
				}
				// FileOutputStream without the append flag truncates, so each store with the same
				// path and suffix replaces the previous file.
				FileOutputStream outStream = new FileOutputStream(
						EXTERNAL_STORAGE_DIRECTORY_PATH + path.getValue()
								+ suffix);
				outStream.write(data);
				outStream.close();
				return true;
			} catch (Exception e) {
				sLogger.w("an error occured while writing file, save externalFiles dir...");
				try {
					// Only reached when the card is mounted but the first write failed. The parent
					// folder is created here as well.
					File fallbackFolder = new File(ContextProvider.getApplicationContext()
							.getExternalFilesDir(null).getAbsolutePath()
							+ path.getValue());
					if (!fallbackFolder.exists()) {
						fallbackFolder.mkdirs();
					}
					FileOutputStream outStream = new FileOutputStream(
							ContextProvider.getApplicationContext()
									.getExternalFilesDir(null)
									.getAbsolutePath()
									+ path.getValue()
									+ suffix);
					outStream.write(data);
					outStream.close();
					return true;
				} catch (Exception ex) {
					sLogger.e("an error occured while writing file...", ex);
				}
			}
		}
		// Reached when storage is unmounted or both the primary and fallback writes threw.
		return false;
	}
}
