/*
 * Extracts a zip file in the background into a sibling directory named after it. It then deletes
 * the zip and renames that directory onto the zip's path, so the same path now holds the unpacked
 * tree. Each caught failure becomes a status code in mStatusMessage. onPostExecute then reports
 * that status, or the result, to the observer under mUrl on the main thread.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.logger.YrLogger;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SpaceNotEnoughException;
import com.sybelio.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Description 解压任务
 * 
 */
class UnPackTask extends AsyncTask<String, Integer, CompletedResource> {
	/**
	 * Free space of 1,048,576 that must remain after reserving three times the zip's length.
	 */
	private static final int SPACE_FREE_SIZE = 1 * 1024 * 1024;

	/**
	 * Appended to the zip path to name the temporary extraction directory; for example, a.zip
	 * becomes a.zip_.
	 */
	private static final String TEMP_CACHE_SUFFIX = "_";

	private static final int BUFF_SIZE = 4096;

	private static final int FREE_SAMPLE_SIZE = 3;

	private YrLogger mLogger;

	private GetResourcesObserver mDownloadObserver;

	private StatusMessage mStatusMessage = new StatusMessage();

	// 解压是否完成
	private boolean mHasSucceeded = false;

	/**
	 * Set only when doInBackground gets both a url and a path; with one argument it stays null in
	 * the callbacks.
	 */
	private String mUrl = null;

	public UnPackTask(GetResourcesObserver downloadObserver) {
		mLogger = new YrLogger("UnPackTask");
		mLogger.e("UnPackTask start");
		mDownloadObserver = downloadObserver;
	}

	/**
	 * 解压到临时目录，成功后用解压结果替换原文件
	 * 
	 * @param path
	 *            zip 文件路径
	 * @return 解压结果，失败时为 null
	 */
	public CompletedResource upZipFile(String path) {
		String saveFilePath = path + TEMP_CACHE_SUFFIX;
		File file = new File(path);
		try {
			if (file.exists() == false) {
				throw new FileNotFoundException("File not Found");
			}
			// For example, for a zip of length 10,000,000 the available size must exceed 3 ×
			// 10,000,000 + 1,048,576 = 31,048,576, or extraction stops with status 3006.
			if (Utils.getSDCARDAvailableSize() - FREE_SAMPLE_SIZE
					* file.length() <= SPACE_FREE_SIZE) {
				throw new SpaceNotEnoughException("SpaceNotEnough");
			}
			// 读取路径
			ZipInputStream inZip = new ZipInputStream(new FileInputStream(path));
			ZipEntry zipEntry;
			String szName = "";

			while ((zipEntry = inZip.getNextEntry()) != null) {
				szName = zipEntry.getName();

				// A directory entry's name ends with a separator, and that last character is cut
				// before the folder path is built.
				if (zipEntry.isDirectory()) {
					// 获取部件的文件夹名
					szName = szName.substring(0, szName.length() - 1);

					String filePath = saveFilePath + File.separator + szName;
					// 目录名与文件名一样按原样使用
					String newFilePath = filePath;
					File folder = new File(newFilePath);
					// An entry that resolves outside the temporary directory, such as one
					// containing ../, aborts the whole extraction with an IOException, reported as
					// status 3002.
					if (!isInsideDir(saveFilePath, folder)) {
						throw new IOException("Entry is outside of the target dir: "
								+ szName);
					}
					if (!folder.exists()) {
						folder.mkdirs();
					}
					continue;
				} else {
					// File names are used as stored, the same as directory names.
					File targetFile = new File(saveFilePath + File.separator
							+ szName);
					if (!isInsideDir(saveFilePath, targetFile)) {
						throw new IOException("Entry is outside of the target dir: "
								+ szName);
					}
					File parent = targetFile.getParentFile();
					if (parent != null && !parent.exists()) {
						parent.mkdirs();
					}
					targetFile.createNewFile();
					// 读取文件内容
					FileOutputStream tTargetOutputStream = new FileOutputStream(
							targetFile);
					byte tData[] = new byte[BUFF_SIZE];
					int readBytes = 0;
					// Copies the current entry in 4096-byte chunks; read returns -1 at the end of
					// each entry, not of the whole archive.
					while ((readBytes = inZip.read(tData)) > 0) {
						tTargetOutputStream.write(tData, 0, readBytes);
						tTargetOutputStream.flush();
					}
					tTargetOutputStream.close();
				}

			}
			inZip.close();
			// The zip is deleted before the rename, so its path is free for the extracted
			// directory.
			if (file.exists()) {
				file.delete();
			}
			File saveFile = new File(saveFilePath);
			// The directory is absent when no entry was extracted, which yields status 3007.
			if (saveFile.exists()) {
				saveFile.renameTo(file);
				mHasSucceeded = true;
				return new CompletedResource(file);
			} else {
				mStatusMessage.setStatusCode(3007);
				mStatusMessage
						.setStatusMessage("Unpack file failed, may be is not pack file");
			}
		} catch (FileNotFoundException e) {
			mStatusMessage
					.setStatusCode(3004);
			mStatusMessage
					.setStatusMessage("DecomPressing resource FileNotFoundException");
			mStatusMessage.setException(e);
			mLogger.e("UnPack resource FileNotFoundException: " + e.toString());
		} catch (SpaceNotEnoughException e) {
			mStatusMessage.setStatusCode(3006);
			mStatusMessage.setStatusMessage("SpaceNotEnough");
			mStatusMessage.setException(e);
			mLogger.e("UnPack resource SpaceNotEnoughException: "
					+ e.toString());
		} catch (UnsupportedEncodingException e) {
			mStatusMessage.setStatusCode(3005);
			mStatusMessage
					.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
			mStatusMessage.setException(e);
			mLogger.e("UnPack resource FileNotFoundException: " + e.toString());
			e.printStackTrace();

		} catch (IOException e) {
			// FileNotFoundException and UnsupportedEncodingException are subclasses of
			// IOException, so they are caught earlier with their own codes. Every other
			// IOException gets 3002.
			mStatusMessage.setStatusCode(3002);
			mStatusMessage
					.setStatusMessage("DecomPressing resource IOException");
			mStatusMessage.setException(e);
			mLogger.e("UnPack resource FileNotFoundException: " + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			// Any remaining exception, runtime ones included, is reported as 3003 instead of
			// ending the task.
			mStatusMessage.setStatusCode(3003);
			mStatusMessage.setStatusMessage("Other exception");
			mStatusMessage.setException(e);
			mLogger.e("UnPack resource Exception: " + e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Compares canonical paths, so .. segments and symbolic links are resolved before the check.
	 * The target passes only if it is the directory itself or lies beneath it; the appended
	 * separator keeps a sibling such as a.zip_x from counting as inside a.zip_.
	 */
	private static boolean isInsideDir(String dirPath, File target)
			throws IOException {
		String dir = new File(dirPath).getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.equals(dir)
				|| targetPath.startsWith(dir + File.separator);
	}

	@Override
	protected CompletedResource doInBackground(String... urls) {
		mLogger.e("UnPackTask doInBackground url = " + urls[0]);
		// The resource classes pass (url, path); a single argument is taken as the path.
		if (urls.length > 1) {
			mUrl = urls[0];
			return upZipFile(urls[1]);
		} else {
			return upZipFile(urls[0]);
		}
	}

	@Override
	protected void onPostExecute(CompletedResource completedResource) {
		super.onPostExecute(completedResource);
		// Runs on the main thread. mHasSucceeded, not a null result, decides between the error and
		// the completion callback.
		if (!mHasSucceeded) {
			// 解压失败，返回错误码
			mDownloadObserver.onResourcesError(mUrl, mStatusMessage);
		} else {
			mDownloadObserver.onResourcesCompleted(mUrl, completedResource);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

}
