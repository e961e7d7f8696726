/*
 * Appends timestamped lines to one log file per day under a directory, and can delete files there
 * whose names contain none of the last seven dates. The constructor fixes the day's file name
 * once. If that file already exceeds the size limit, it is first renamed with the next free
 * numeric suffix so a new file starts. write opens the file lazily and keeps it open until
 * onDestory closes it.
 */
package com.sybelio.library.liveroom.player.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FilenameFilter;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YQFileStore {

	/**
	 * Limit in bytes (1 MiB), checked only when the store is constructed, not on each write.
	 */
	private static int MAX_SIZE = 1048576;
	private RandomAccessFile fileWriter = null;
	private SimpleDateFormat dateFormat = null;
	private String logFileName = null;
	private String pathDir = null;


	/**
	 * rootPath is joined to file names without a separator, so it must end with one; directories
	 * whose names lack a recent date are also passed to delete.
	 */
	public void clearWeekHistory(String rootPath) {

		final List<String> dates = new ArrayList<String>();

		final Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date());

		for (int day = 0; day < 7; ++day) {
			final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			dates.add(dateFormat.format(calendar.getTime()));
			calendar.add(Calendar.DATE, -1);
		}

		final String[] files = new File(rootPath).list(new FilenameFilter() {
			public boolean accept(File dir, String filename) {

				for (String date : dates) {
					if (filename.contains(date)) {
						return false;
					}
				}
				return true;
			}
		});

		if (files != null) {
			for (String fileName : files) {
				try {
					File file = new File(rootPath + fileName);
					file.delete();
				} catch (Throwable e) {
				}
			}
		}

	}

	public YQFileStore(String pathDir){

		try {
			if(!pathDir.endsWith("/")){
				pathDir = pathDir + "/";
			}
			this.pathDir = pathDir;
			File dir = new File(pathDir);
			if(!dir.exists()){
				dir.mkdirs();
			}
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			final SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd");

			String filPreName = dateFormat2.format(new Date());
			try {
				File file = new File(pathDir + filPreName + ".log");
				if (file.length() > MAX_SIZE) {
					// E.g. name.log becomes name_1.log, or name_3.log if _1 and _2 already exist.
					file.renameTo(new File(getNewFileName(pathDir + filPreName, findFileIndex(pathDir + filPreName))));
				}
			} catch (Throwable e) {
			}

			logFileName = pathDir + filPreName + ".log";

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public static void closeStream(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (Throwable e) {
		}
	}
	
	private String getNewFileName(String name, int index) {
		return name + "_" + index + ".log";
	}

	public int findFileIndex(String name) {

		int fileIndex = 1;
		try {
			while (new File(getNewFileName(name, fileIndex)).exists()) {
				++fileIndex;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return fileIndex;
	}

	public void onDestory() {
		closeStream(fileWriter);
		fileWriter = null;
	}

	public void write(String msg){

		try {
			if(fileWriter == null){
				// The file name was fixed at construction, so writes after midnight still go to
				// the earlier day's file.
				fileWriter = new RandomAccessFile(logFileName, "rw");
			}

			// Seeking to the end makes each write append, even to a file that already held data.
			fileWriter.seek(fileWriter.length());
			fileWriter.write(dateFormat.format(new Date()).getBytes());
			fileWriter.write(": ".getBytes());
			fileWriter.write(msg.getBytes());
			if(!(msg.endsWith("\r\n") || msg.endsWith("\r") || msg.endsWith("\n"))){
				fileWriter.write("\r\n".getBytes());
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
