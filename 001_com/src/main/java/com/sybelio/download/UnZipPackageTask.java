/*
 * Unpacks a zip archive, read either from the app's assets or from a file path, into a folder
 * under a chosen root or the cache directory, then reports the outcome to a GetResourcesObserver.
 * doInBackground picks the path and the key to report, upZipFile does the extraction and fills
 * mStatusMessage on any failure, and onPostExecute chooses the success or error callback from
 * mHasSucceeded. When the source is a file, that file is deleted after extraction and the
 * extracted folder is renamed to take its path.
 */
package com.sybelio.download;

import android.os.AsyncTask;

import com.sybelio.logger.YrLogger;
import com.sybelio.logger.upload.LogHandlerManager;
import com.sybelio.statuscode.StatusMessage;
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

public class UnZipPackageTask extends AsyncTask<String, Integer, CompletedResource> {

	protected static final int BUFF_SIZE = 4096;

	protected static final int SPACE_FREE_SIZE = 1024 * 1024;

	protected static final int FREE_SAMPLE_SIZE = 3;

	private YrLogger mLogger = new YrLogger("UnZipPackageTask");

	protected StatusMessage mStatusMessage = new StatusMessage();

	protected boolean mHasSucceeded = false;

	/**
	 * Receives exactly one callback per run, from onPostExecute on the UI thread.
	 */
	protected GetResourcesObserver mDownloadObserver;

	/**
	 * Key passed back to the observer; stays null unless doInBackground gets two arguments.
	 */
	protected String mUrl = null;

	private static final String TEMP_CACHE_SUFFIX = "_";

	/**
	 * Root folder for extraction; an empty value makes upZipFile fall back to the cache directory.
	 */
	protected String unzipPath = "";

	public UnZipPackageTask(GetResourcesObserver downloadObserver) {
		mLogger.e("UnZipPackageTask start");
		mDownloadObserver = downloadObserver;
	}

	/**
	 * Folder name from the last "/" up to the last ".zip", slash included: "/sdcard/a/pack.zip"
	 * gives "/pack", so the folder ends up as root + "/" + "/pack". Empty URLs, URLs without
	 * ".zip", or ones where ".zip" comes before the last slash fall back to an MD5 of the whole
	 * URL.
	 */
	private String getUnzipName(String url) {
		if (Utils.isStringEmpty(url) || !url.contains(".zip")) {
			return Utils.md5(url);
		}
		int start = url.lastIndexOf("/");
		int end = url.lastIndexOf(".zip");
		if (start > 0 && end > 0 && start < end) {
			return url.substring(start, end);
		}
		return Utils.md5(url);
	}

	public void setUnzipDir(String unzipDirPath) {
		unzipPath = unzipDirPath;
	}

	public CompletedResource upZipFile(String url) {
		File fileTemp = null;
		String unzipRoot = unzipPath;
		if (Utils.isStringEmpty(unzipRoot)) {
			unzipRoot = CacheManager.getInstance().getCacheDirectory()
					.getAbsolutePath();
		}
		String unzipDir = unzipRoot + File.separator + getUnzipName(url);
		try {
			File unzipDirFile = new File(unzipDir);
			if (!unzipDirFile.exists()) {
				unzipDirFile.mkdir();
			}

			// Failing to create the .nomedia marker is ignored, so extraction still goes ahead.
			try {
				File noMediaFile = new File(unzipDir + File.separator
						+ ".nomedia");
				if (!noMediaFile.exists()) {
					noMediaFile.createNewFile();
				}
			} catch (Exception excepng) {
			}

			try {
				ZipInputStream inZip = null;
				long oldSize = Utils.getSDCARDAvailableSize();
				long systemOldSize = Utils.getSystemAvailableSize();
				// Asset URLs are opened by their last path segment only, so any subfolder in the
				// asset path is dropped.
				if (!Utils.isStringEmpty(url)
						&& url.startsWith("file:///android_asset")) {
					int index = url.lastIndexOf("/");
					String fileName = url.substring(index + 1);
					InputStream is = ContextProvider.getApplicationContext()
							.getAssets().open(fileName);
					inZip = new ZipInputStream(is);
				} else {
					fileTemp = new File(url);
					if(!fileTemp.exists()){
						throw new FileNotFoundException("File not Found");
					}
					inZip = new ZipInputStream(new FileInputStream(url));
				}
				long fileSize = inZip.available();
				long newSize = oldSize - fileSize;
				long systemNewSize = systemOldSize - fileSize;
				// Aborts only when both storages would be tight: with fileSize 10 and 35 bytes
				// free, 25 is left, and 25 <= 30 fails that store's check.
				if (newSize <= (FREE_SAMPLE_SIZE * fileSize)
						&& systemNewSize <= (FREE_SAMPLE_SIZE * fileSize)) {
					throw new SpaceNotEnoughException("SpaceNotEnough");
				}

				while (true) {

					ZipEntry zipItem = inZip.getNextEntry();
					if (zipItem != null) {
						String zipFileName = zipItem.getName();
						if (zipItem.isDirectory()) {
							// Drops the trailing separator of a directory entry before creating
							// the folder.
							zipFileName = zipFileName.substring(0,
									zipFileName.length() - 1);
							String dirString = unzipDir + File.separator
									+ zipFileName;
							File dirTmp = new File(dirString);
							if (!dirTmp.exists()) {
								dirTmp.mkdirs();
							}
						} else {
							File f = new File(unzipDir + File.separator
									+ zipFileName);
							// skip entries that would be written outside the target directory
							if (!f.getCanonicalPath().startsWith(
									new File(unzipDir).getCanonicalPath() + File.separator)) {
								continue;
							}
							File parentFile = f.getParentFile();
							if (parentFile != null && !parentFile.exists()) {
								parentFile.mkdirs();
							}
							try {
								f.createNewFile();
								FileOutputStream fout = new FileOutputStream(f);
								byte[] buf = new byte[BUFF_SIZE];
								int size = 0;
								// Reading stops at the end of the current entry; the next
								// getNextEntry call moves on to the following one.
								while ((size = inZip.read(buf)) > 0) {
									fout.write(buf, 0, size);
									fout.flush();
								}
								fout.close();
							} catch (IOException e) {
								e.printStackTrace();
								LogHandlerManager.onEvent(
										"ZipInputStream IOException", "filename:"
												+ f.getName() + "filepath:"
												+ f.getAbsolutePath());
								LogHandlerManager.onEvent(
										"ZipInputStream IOException", "e:"
												+ e.getMessage());
							}
						}
					} else {
						break;
					}
				}
				inZip.close();
				// Asset sources leave fileTemp null, so nothing is deleted or renamed for them.
				if (fileTemp != null) {
					if (fileTemp.exists()) {
						fileTemp.delete();
					}
				}
				File zipResourceDir = new File(unzipDir);
				if (zipResourceDir.exists()) {
					// If the rename fails, the result still points at the extraction folder.
					if (fileTemp != null && zipResourceDir.renameTo(fileTemp)) {
						zipResourceDir = fileTemp;
					}
					mHasSucceeded = true;
					return new CompletedResource(zipResourceDir);
				} else {
					mStatusMessage.setStatusCode(3007);
					mStatusMessage
							.setStatusMessage("Unpack file failed, may be is not pack file");
					return null;
				}
			} catch (SpaceNotEnoughException e) {
				mStatusMessage.setStatusCode(3006);
				mStatusMessage.setStatusMessage("SpaceNotEnough");
				mStatusMessage.setException(e);
				mLogger.e("UnPack resource SpaceNotEnoughException: " + e);
				return null;
			} catch (FileNotFoundException e) {
				mStatusMessage
						.setStatusCode(3004);
				mStatusMessage
						.setStatusMessage("DecomPressing resource FileNotFoundException");
				mStatusMessage.setException(e);
				mLogger.e("UnPack resource FileNotFoundException: " + e);
				return null;
			} catch (UnsupportedEncodingException e) {
				mStatusMessage
						.setStatusCode(3005);
				mStatusMessage
						.setStatusMessage("DecomPressing resource UnsupportedEncodingException");
				mStatusMessage.setException(e);
				mLogger.e("UnPack resource FileNotFoundException: " + e);
				e.printStackTrace();
				return null;
			} catch (IOException e) {
				mStatusMessage.setStatusCode(3002);
				mStatusMessage
						.setStatusMessage("DecomPressing resource IOException");
				mStatusMessage.setException(e);
				mLogger.e("UnPack resource FileNotFoundException: " + e);
				e.printStackTrace();
				return null;
			}

		} catch (Exception e) {
			mStatusMessage.setStatusCode(3003);
			mStatusMessage.setStatusMessage("Other exception");
			mStatusMessage.setException(e);
			mLogger.e("UnPack resource Exception: " + e);
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected CompletedResource doInBackground(String... urls) {
		mLogger.e("UnZipPackageTask doInBackground url = " + urls[0]);
		if (urls.length > 1) {
			mUrl = urls[0];
			return upZipFile(urls[1]);
		}
		return upZipFile(urls[0]);
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		super.onProgressUpdate(progress);
	}

	@Override
	protected void onPostExecute(CompletedResource result) {
		super.onPostExecute(result);
		if (!mHasSucceeded) {
			mDownloadObserver.onResourcesError(mUrl, mStatusMessage);
		} else {
			mDownloadObserver.onResourcesCompleted(mUrl, result);
		}
	}

}
