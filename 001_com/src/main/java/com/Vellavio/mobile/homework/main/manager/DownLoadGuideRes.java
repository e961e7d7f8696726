/*
 * Downloads a comma-separated set of guide images through CacheResource and, when the final
 * completion arrives, saves a JSON with the background and the comma-joined local file paths to
 * shared preferences. The single instance is its own observer: download stores the URL array,
 * background and version and requests each URL, and onResourcesCompleted counts completions and
 * collects each file path. Preferences are written only when the stored guide_version differs from
 * the new one, and guide_show is then set to true.
 */
package com.Vellavio.mobile.homework.main.manager;

import com.sybelio.download.CacheResource;
import com.sybelio.download.CompletedResource;
import com.sybelio.download.GetResourcesObserver;
import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.SharedPreferencesManager;
import com.sybelio.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DownLoadGuideRes implements GetResourcesObserver {

	private static DownLoadGuideRes instance = new DownLoadGuideRes();
	private StringBuilder imagePaths =  new StringBuilder();
	private String backGround = "";
	private String[] resourcesUrls;
	private int completedCount = 0;
	private String guideVersion = "";
	private DownLoadGuideRes() {

	}

	public static DownLoadGuideRes getInstance() {
		return instance;
	}

	public void download(String resourcesUrls, String backGround,
			String guideVersion) {
		// The -1 limit keeps trailing empty entries, so "a,b," yields three entries and three
		// requests, and completions are counted against that length.
		this.resourcesUrls = resourcesUrls.split("\\,", -1);
		this.backGround = backGround;
		this.guideVersion = guideVersion;
		for (int i = 0; this.resourcesUrls != null && i < this.resourcesUrls.length; i++) {
			CacheResource.getInstance().getCacheResource(this,
					this.resourcesUrls[i]);
		}
	}

	@Override
	public void onProgress(int percent, String id) {

	}

	@Override
	public void onResourcesCompleted(String id, CompletedResource res) {
		completedCount++;
		// The completion that brings the count to the array length is treated as the last; paths
		// are joined in completion order, and only the last has no trailing comma, e.g. "p1,p2,"
		// then "p3".
		if (completedCount == resourcesUrls.length) {
			imagePaths.append(res.getCompleteFile().getAbsolutePath());
			try {
				JSONObject guideData = new JSONObject();
				guideData.put("backgroud", backGround);
				guideData.put("images", imagePaths.toString());
				String mGuideVersion =  SharedPreferencesManager.getString("shared_preferences_set", "guide_version", "");
				if (!Utils.isStringEquals(mGuideVersion, guideVersion)) {
					SharedPreferencesManager.putString("shared_preferences_set", "guide_version", guideVersion);
					SharedPreferencesManager.putString("shared_preferences_set", "guide_page", guideData.toString());
					SharedPreferencesManager.putBoolean("shared_preferences_set", "guide_show", true);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			imagePaths.append(res.getCompleteFile().getAbsolutePath()).append(",");
		}
	}

	/**
	 * Errors are not counted, so when a download fails the count stays below the array length and
	 * nothing is saved.
	 */
	@Override
	public void onResourcesError(String url, StatusMessage tipsMsg) {

	}
}
