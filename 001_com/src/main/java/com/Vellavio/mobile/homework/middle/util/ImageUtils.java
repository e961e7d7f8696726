/*
 * Saves an image into the pictures directory, asks the media scanner to index it, and reports the
 * outcome both by toast and through ISaveImageCallback. The input string is either a data URI or a
 * resource address. Data URIs are base64-decoded on an AsyncTask worker thread. Anything else goes
 * to CacheResource, whose observer copies the completed file. Both paths name the new file from
 * Utils.now() plus ".jpg".
 */
package com.Vellavio.mobile.homework.middle.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.BitmapUtils;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StorageManager;
import com.sybelio.utils.Utils;
import com.sybelio.view.toast.YQZYToast;

import java.io.File;
import java.io.IOException;

public class ImageUtils {


	/**
	 * The prefix test ignores case, so "DATA:IMAGE/png;base64,..." takes the decode branch; every
	 * other string is treated as a resource address.
	 */
	public static void setImageToAlbum(final Context context, final String result, final ISaveImageCallback callback) {
		if (result.toLowerCase().startsWith("data:image")) {
			new AsyncTask<Void, Void, Boolean>() {

				@Override
				protected Boolean doInBackground(Void... params) {
					File file = null;
					try {
						// Decode the payload that follows the "base64," marker of the data URI
						byte[] imageBytes = Base64.decode(result.split("(?i)base64,")[1], 0);
						file = BitmapUtils.getFileFromBytes(imageBytes, StorageManager.DIRECTORY_PICTURES + Utils.now() + ".jpg");
						context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));
						// The callback runs inside doInBackground, so it fires on the worker
						// thread and before onPostExecute shows the toast.
						callback.saveResult(true, "");
						return true;
					} catch (Exception e) {
						callback.saveResult(false, "保存失败");
						e.printStackTrace();
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean result) {
					// This result is the Boolean returned by doInBackground, which shadows the
					// outer string parameter.
					if (result) {
						YQZYToast.getCustomToast("图片已保存至相册").show();
					} else {
						YQZYToast.getCustomToast("图片保存失败").show();
					}
				}
			}.execute();
		} else {
			// The original string is passed as the address at the end of this call.
			CacheResource.getInstance().getCacheResource(new GetResourcesObserver() {
				@Override
				public void onProgress(int downloadedSize, String url) {

				}

				@Override
				public void onResourcesCompleted(String url, CompletedResource completedResource) {
					File tempFile = completedResource.getCompleteFile();
					File jpgFile = new File(StorageManager.DIRECTORY_PICTURES + Utils.now() + ".jpg");
					try {
						FileUtils.copyFile(tempFile, jpgFile);
						context.getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + jpgFile.getAbsolutePath())));
						YQZYToast.getCustomToast("图片已保存至相册").show();
						callback.saveResult(true, "");
					} catch (IOException e) {
						e.printStackTrace();
						YQZYToast.getCustomToast("图片保存失败").show();
						callback.saveResult(false, "保存失败");
					}
				}

				@Override
				public void onResourcesError(String s, StatusMessage statusMessage) {
					YQZYToast.getCustomToast("图片保存失败").show();
					// Unlike the other failure paths, this one forwards the loader's own status
					// text rather than a fixed message.
					callback.saveResult(false, statusMessage.getStatusMessage());
				}
			}, result);
		}
	}

	public interface ISaveImageCallback{
		void saveResult(boolean success, String msg);
	}
}
