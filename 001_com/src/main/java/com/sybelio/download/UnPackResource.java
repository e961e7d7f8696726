/*
 * Unpacks a cached zip for a url, sharing one UnPackTask among all observers of that url through
 * sUnPacking. A cached path that is already a directory counts as unpacked, because UnPackTask
 * renames its extracted directory onto the zip's path. The task's results come back to this
 * singleton, which passes them to every waiting observer.
 */
package com.sybelio.download;

import com.sybelio.statuscode.StatusMessage;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * @Description 提供解压zip包功能，接口类，是个单例类型，调用请参照
 *              CacheResource.getInstance()实现方式。
 * 
 */
public class UnPackResource implements GetResourcesObserver {

	/**
	 * the objects that observe the task
	 */
	private static Map<String, TaskState> sUnPacking = new HashMap<String, TaskState>();

	private static CacheManager sCacheManager;

	private static final UnPackResource INSTANCE = new UnPackResource();

	private UnPackResource() {

	}

	/**
	 * Refreshes sCacheManager on every call; the other methods rely on this having been called
	 * first.
	 */
	public static UnPackResource getInstance() {
		sCacheManager = CacheManager.getInstance();
		return INSTANCE;
	}

	private void unPackResources(GetResourcesObserver observer,
			final String url, String filePath) {
		// add the observer that unpacks the resource
		Set<GetResourcesObserver> set = new HashSet<GetResourcesObserver>();
		set.add(observer);
		synchronized (sUnPacking) {
			TaskState state = new TaskState();
			state.setProgress(0);
			state.setObservers(set);
			sUnPacking.put(url, state);
		}
		UnPackTask downTask = new UnPackTask(this);
		// Plain execute() uses AsyncTask's default serial executor on Honeycomb and later, so
		// unpack tasks run one at a time.
		downTask.execute(url, filePath);
	}

	/**
	 * @param url
	 *            the resource url
	 * @return the cached file, or null if it does not exist
	 */
	public File getCacheFile(String url) {
		File fs = sCacheManager.getCacheFile(url);
		if (fs != null && fs.exists()) {
			return fs;
		}
		return null;
	}

	/**
	 * @param observer
	 *            receives the result
	 * @param url
	 *            the resource url which is expected to unpack
	 */
	public void getCacheResource(GetResourcesObserver observer, String url) {
		// The observer must be non-null, because it is called directly on the calling thread in
		// two cases. For an already unpacked directory it gets completion. For a missing file it
		// gets status 3004, the same code UnPackTask sets when the zip is not found.
		File fsCache = sCacheManager.getCacheFile(url);
		if (fsCache != null && fsCache.exists()) {
			if (fsCache.isDirectory()) {
				observer.onResourcesCompleted(url, new CompletedResource(
						fsCache));
			} else {
				synchronized (sUnPacking) {
					if (sUnPacking.get(url) != null) {
						sUnPacking.get(url).getObservers().add(observer);
						observer.onProgress(sUnPacking.get(url).getProgress(),
								url);
					} else {
						unPackResources(observer, url,
								fsCache.getAbsolutePath());
					}
				}
			}
		} else {
			observer.onResourcesError(url,
					new StatusMessage(3004));
		}
	}

	@Override
	public void onProgress(int mPercent, String mUrl) {
		synchronized (sUnPacking) {
			if (sUnPacking.get(mUrl) != null) {
				sUnPacking.get(mUrl).setProgress(mPercent);
				for (GetResourcesObserver observer : sUnPacking.get(mUrl)
						.getObservers()) {
					observer.onProgress(mPercent, mUrl);
				}
			}
		}
	}

	@Override
	public void onResourcesCompleted(String mUrl, CompletedResource fp) {
		synchronized (sUnPacking) {
			if (sUnPacking.get(mUrl) != null) {
				for (GetResourcesObserver observer : sUnPacking.get(mUrl)
						.getObservers()) {
					observer.onResourcesCompleted(mUrl, fp);
				}
				// Removed after notifying, so a later request checks the cache again and finds the
				// unpacked directory.
				sUnPacking.remove(mUrl);
			}
		}
	}

	@Override
	public void onResourcesError(String mUrl, StatusMessage msg) {
		synchronized (sUnPacking) {
			if (sUnPacking.get(mUrl) != null) {
				for (GetResourcesObserver observer : sUnPacking.get(mUrl)
						.getObservers()) {
					observer.onResourcesError(mUrl, msg);
				}
				sUnPacking.remove(mUrl);
			}
		}
	}

}
