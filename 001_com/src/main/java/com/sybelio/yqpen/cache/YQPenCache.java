/*
 * Keeps pen stroke data in per-page text files under the app's files directory in point/realtime,
 * one JSON stroke list per line. Strokes are appended through saveRealTimeLine, writePointData and
 * savePoint. Later, readRealtimePoint rebuilds a YQPenPointSubmitData from a file, getWritingTime
 * stamps it with a duration, and uploadData or getBBPenWritingTime hand it to YQPenProxy. File
 * names come from buildFileName and are decoded by parseFileName. That round trip is what lets
 * uploadRealTimeFiles find and classify every pending file except the one still being written.
 */
package com.sybelio.yqpen.cache;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.sybelio.library.yqpensdk.bean.YQPenPointData;
import com.sybelio.library.yqpensdk.bean.YQPenPointDataBean;
import com.sybelio.library.yqpensdk.cache.YQPenFileUtils;
import com.sybelio.library.yqpensdk.cache.YQPenOfflineCache;
import com.sybelio.task.TaskHelperEx;
import com.sybelio.utils.ContextProvider;
import com.sybelio.utils.GsonUtils;
import com.sybelio.utils.Utils;
import com.sybelio.yqpen.YQPenProxy;
import com.sybelio.yqpen.bean.YQPenCacheFileName;
import com.sybelio.yqpen.bean.YQPenPointSubmitData;
import com.sybelio.yqpen.common.YQPenConstant;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class YQPenCache {
	private static final String logTag = "BBPenCacheTAG";
	public static final String pointDirName = "point";
	private static final String realtimeDirName = "realtime";
	private static final String offlineDirName = "offline";

	/**
	 * Derived values: 200 × 1024 = 204800; 1 × 60 × 60 × 1000 = 3600000 ms for one hour; 5 × 60 ×
	 * 1000 = 300000 ms for five minutes.
	 */
	public static final int maxCacheSize = 200 * 1024;
	public static final int oneHourMillis = 1 * 60 * 60 * 1000;
	public static final int fiveMinutesMillis = 5 * 60 * 1000;
	private Object lock = new Object();

	/**
	 * Reverses buildFileName by splitting on "-". If a page or id contains "-", the parts shift. A
	 * null result means the caller should skip the file.
	 */
	private static YQPenCacheFileName parseFileName(String fileName, YQPenCacheFileName exceptName) {
		try {
			String[] nameArr = fileName.split("-");
			if (nameArr.length < 3) {
				return null;
			}
			//排除需要排除的文件
			if (exceptName != null && nameArr[0].equals(exceptName.getPage())
					&& nameArr[1].equals(exceptName.getTeacherId()) && nameArr[2].equals(exceptName.getRealUserId())) {
				return null;
			}
			// Three-part names carry no type, so the type is read from the third part: the student
			// marker gives 2, the teacher marker gives 3, and anything else is a user id of type
			// 1.
			if (nameArr.length == 3) {
				if (nameArr[2].equals(YQPenConstant.studentUniquePage)) {
					return new YQPenCacheFileName(nameArr[0], nameArr[1], "", 2);
				} else if (nameArr[2].equals(YQPenConstant.teacherWritingPage)) {
					return new YQPenCacheFileName(nameArr[0], nameArr[1], "", 3);
				}
				return new YQPenCacheFileName(nameArr[0], nameArr[1], nameArr[2], 1);
			}
			// Built names have four parts. For types 2 and 3 the user part is empty, so "p-t--3"
			// splits into "p", "t", "" and "3". A non-numeric fourth part throws and ends in null.
			return new YQPenCacheFileName(nameArr[0], nameArr[1], nameArr[2], Integer.parseInt(nameArr[3]));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 删除当前老师书写记录的实时缓存点阵文件
	 */
	public static void clearTeacherWritingRecord(String page) {
		if (Utils.isStringEmpty(page)) {
			return;
		}
		try {
			// Rebuilds the same name the teacher-writing file was saved under: the current user as
			// teacher, an empty user id and type 3.
			YQPenCacheFileName cacheFileName = new YQPenCacheFileName(page, YQPenProxy.getInstance().getUserId() + "",
					"", 3);
			deleteFile(getRealtimeCacheFile(cacheFileName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Deleting a file that does not exist does nothing.
	 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * Reads the current teacher's type-3 file for this page and uploads it with its duration. It
	 * returns that duration in ms, or 0 when the page is empty, the file has no strokes, or any
	 * step throws.
	 */
	public static long getBBPenWritingTime(String page) {
		if (Utils.isStringEmpty(page)) {
			return 0;
		}
		long writingTime = 0;
		try {
			YQPenCacheFileName exceptName = new YQPenCacheFileName(page, YQPenProxy.getInstance().getUserId() + "", "",
					3);
			File currentFile = YQPenCache.getRealtimeCacheFile(exceptName);
			//读取实时文件的点阵到对象中
			YQPenPointSubmitData dataObj = YQPenCache.readRealtimePoint(currentFile, exceptName);
			String jsonData = "取数据:" + GsonUtils.getGsson().toJson(dataObj);
			if (dataObj.getHandwriting() == null || dataObj.getHandwriting().getPointDataList() == null
					|| dataObj.getHandwriting().getPointDataList().size() == 0) {
				return 0;
			}
			// iat must be set before the upload so the payload carries the duration.
			dataObj.setIat("" + getWritingTime(dataObj));
			YQPenProxy.getInstance().uploadTeacherWritingPoint(dataObj, currentFile);
			writingTime = getWritingTime(dataObj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return writingTime;
	}

	/**
	 * 实时点阵数据存储文件(一行一条数据)
	 */
	public static File getRealtimeCacheFile(YQPenCacheFileName exceptName) {
		// Returns null if creating the realtime directory throws.
		File targetFile = null;
		try {
			File targetDir = new File(YQPenCache.getPointDir(), realtimeDirName);
			YQPenFileUtils.createFile(targetDir);
			targetFile = new File(targetDir, YQPenCache.buildFileName(exceptName));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return targetFile;
	}

	/**
	 * Duration runs from the D value of the first bean on the first line to the D value of the
	 * last bean on the last line. Empty lists throw and leave the result 0.
	 */
	public static long getWritingTime(YQPenPointSubmitData dataObj) {
		long writingTime = 0;
		try {
			List<List<YQPenPointDataBean>> pageDatas = dataObj.getHandwriting().getPointDataList();
			long startTs = pageDatas.get(0).get(0).getD();//开始时间
			List<YQPenPointDataBean> lastPageData = pageDatas.get(pageDatas.size() - 1);
			YQPenPointDataBean lastStroke = lastPageData.get(lastPageData.size() - 1);
			long endTs = lastStroke.getD();//结束时间
			writingTime = endTs - startTs;
			String tmp = "时间" + writingTime;
			// Clamped to 0 through 86400000. For example, start 1000 and end 61000 give 60000, and
			// end before start gives 0.
			if (writingTime <= 0) {
				writingTime = 0;
			} else if (writingTime > 24 * 60 * 60 * 1000) {
				writingTime = 24 * 60 * 60 * 1000;//最多按一天计算
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return writingTime;
	}

	/**
	 * Each file line becomes one inner list of beans. A missing or unreadable file still returns a
	 * payload, with only the lines read before the failure. The student id is the real user id,
	 * and the supplier comes from the page prefix.
	 */
	public static YQPenPointSubmitData readRealtimePoint(File file, YQPenCacheFileName exceptName) {
		if (exceptName == null) {
			return null;
		}
		//读取实时文件的点阵到对象中
		YQPenPointSubmitData dataObj = new YQPenPointSubmitData(exceptName.getRealUserId(),
				exceptName.getTeacherId() + "", exceptName.getSupplier(), null);
		YQPenPointData pointDataObj = new YQPenPointData(exceptName.getPage(), null);
		List<List<YQPenPointDataBean>> pageDatas = new ArrayList<>();//所有页数据
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			String tempString;
			// One readLine per record works because savePoint ends every record with a line break.
			while ((tempString = reader.readLine()) != null) {
				List<YQPenPointDataBean> strokeList = GsonUtils.getGsson().fromJson(tempString,
						new TypeToken<List<YQPenPointDataBean>>() {
						}.getType());
				pageDatas.add(strokeList);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		pointDataObj.setPointDataList(pageDatas);
		dataObj.setHandwriting(pointDataObj);
		return dataObj;
	}

	/**
	 * Appends one line and returns 1 on success, 0 for null or empty text, and -1 if opening,
	 * writing or closing fails.
	 */
	public static int savePoint(File dataFile, String jsonStr) {
		if (jsonStr == null || jsonStr.length() == 0) {
			return 0;
		}
		// Locking the shared application context object makes concurrent appends, from any caller
		// locking the same object, run one at a time, so lines do not interleave.
		synchronized (ContextProvider.getApplicationContext()) {
			FileWriter fWriter = null;
			try {
				// true = append file
				fWriter = new FileWriter(dataFile, true);
				fWriter.write(jsonStr);
				fWriter.write("\r\n");// 换行
				fWriter.flush();
			} catch (FileNotFoundException e) {
				return -1;
			} catch (IOException e) {
				return -1;
			} finally {
				if (fWriter != null) {
					try {
						fWriter.close();
					} catch (IOException e) {
						e.printStackTrace();
						return -1;
					}
				}
			}
			return 1;
		}
	}

	/**
	 * Stores one stroke list as a single JSON line in the realtime file for this name. Null or
	 * empty input is ignored.
	 */
	public static void saveRealTimeLine(YQPenCacheFileName exceptName, List<YQPenPointDataBean> mStrokeList) {
		try {
			if (mStrokeList == null || mStrokeList.size() == 0 || exceptName == null) {
				return;
			}
			File targetFile = getRealtimeCacheFile(exceptName);//实时数据路径
			String jsonData = "保存到实时文件:" + exceptName.toString();
			writePointData(GsonUtils.getGsson().toJson(mStrokeList), targetFile);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Skips payloads with no strokes. Otherwise it stamps the duration and sends type 3 to the
	 * teacher-writing upload and every other type to the realtime upload.
	 */
	public static void uploadData(YQPenPointSubmitData dataObj, File currentFile, YQPenCacheFileName exceptName) {
		if (dataObj.getHandwriting() == null || dataObj.getHandwriting().getPointDataList() == null
				|| dataObj.getHandwriting().getPointDataList().size() == 0) {
			return;
		}
		String jsonData = "上传实时文件:" + exceptName.toString();
		dataObj.setIat("" + getWritingTime(dataObj));
		if (exceptName.getWritingType() == 3) {
			YQPenProxy.getInstance().uploadTeacherWritingPoint(dataObj, currentFile);
		} else {
			YQPenProxy.getInstance().uploadRealtimePoint(dataObj, currentFile);
		}
	}

	/**
	 * Hands a Runnable to TaskHelperEx.exec that uploads every realtime file except the one
	 * matching exceptName by page, teacher and real user id. A null exceptName excludes nothing.
	 */
	public static void uploadRealTimeFiles(final YQPenCacheFileName exceptName) {
		TaskHelperEx.exec(new Runnable() {
			@Override
			public void run() {
				try {
					File[] rtFiles = YQPenOfflineCache.getFileList(new File(YQPenCache.getPointDir(), realtimeDirName));
					if (rtFiles == null) {
						return;
					}
					for (int i = 0; i < rtFiles.length; i++) {
						File currentFile = rtFiles[i];
						//解析文件name,过滤文件名
						YQPenCacheFileName name = parseFileName(currentFile.getName(), exceptName);
						// Null covers both the excluded current file and names that cannot be
						// parsed.
						if (name == null) {
							continue;
						}
						//读取实时文件的点阵到对象中
						YQPenPointSubmitData dataObj = YQPenCache.readRealtimePoint(currentFile, name);
						String jsonData = "取数据:" + GsonUtils.getGsson().toJson(dataObj);
						//上传本地点阵数据
						YQPenCache.uploadData(dataObj, currentFile, name);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A null target, which getRealtimeCacheFile returns on failure, writes nothing.
	 */
	public static void writePointData(String jsonStr, File targetFile) {
		String tmp = "存数据:" + jsonStr;
		if (targetFile == null) {
			return;
		}
		// If creating the file fails, the error is only logged and the append is still tried.
		if (!targetFile.exists()) {
			try {
				targetFile.createNewFile();
			} catch (Exception e) {
				Log.e(logTag, "error on creat dirs:" + e.getStackTrace());
			}
		}
		try {
			savePoint(targetFile, jsonStr);
		} catch (Exception e) {
			String text = "write " + targetFile.getAbsolutePath() + " data failed!";
			e.printStackTrace();
		}

	}

	/**
	 * Name format is page-teacherId-userId-writingType, for example "p_1-7-42-1", which
	 * parseFileName splits back into its four parts.
	 */
	private static String buildFileName(YQPenCacheFileName exceptName) {
		StringBuilder nameBuilder = new StringBuilder(exceptName.getPage()).append("-").
				append(exceptName.getTeacherId() + "").append("-").
				append(exceptName.getRealUserId()).append("-").append(exceptName.getWritingType());
		return nameBuilder.toString();
	}

	/**
	 * Creates files/point if needed on each call, so callers can build paths under it right away.
	 */
	private static File getPointDir() {
		File appDir = ContextProvider.getApplicationContext().getFilesDir();
		File pointDir = new File(appDir, pointDirName);
		YQPenFileUtils.createFile(pointDir);
		return pointDir;
	}

}
