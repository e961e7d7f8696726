/*
 * Downloads a child package together with the main package it depends on, keyed by the child url.
 * Each request adds its observer to sObserverMap and, when needed, starts a MultiDownEntity. That
 * entity fetches both urls through CacheResource and reports combined progress back here under the
 * child url. A completion or error goes to all of the child's observers and clears both maps, so a
 * later request starts over.
 */
package com.sybelio.download;

import com.sybelio.statuscode.StatusMessage;
import com.sybelio.utils.Utils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @Description 包含依赖包机制的单例，key: 子包URL
 * 
 *              调用DependentCacheResource.getInstance().getCacheResource(this,
 *              parentUrl, url);
 * 
 */
public class DependentCacheResource implements GetResourcesObserver {

	private static Map<String, Set<GetResourcesObserver>> sObserverMap = new HashMap<String, Set<GetResourcesObserver>>();

	/**
	 * Guarded by the sObserverMap lock, like the observer map.
	 */
	private static Map<String, MultiDownEntity> sDownloading = new HashMap<String, MultiDownEntity>();

	private static final DependentCacheResource INSTANCE = new DependentCacheResource();

	private DependentCacheResource() {
	}

	public static DependentCacheResource getInstance() {
		return INSTANCE;
	}

	/**
	 * Removes the observer from every child's set without cancelling any download; returns true if
	 * it was found anywhere.
	 */
	public boolean clearResourcesObserver(GetResourcesObserver observer) {
		boolean ret = false;
		if (observer == null) {
			return ret;
		}
		synchronized (sObserverMap) {
			if (sObserverMap.size() == 0) {
				return ret;
			}
			Iterator<Set<GetResourcesObserver>> it = sObserverMap.values()
					.iterator();
			while (it.hasNext()) {
				Set<GetResourcesObserver> set = it.next();
				if (set.contains(observer)) {
					set.remove(observer);
					ret = true;
				}
			}
		}
		return ret;
	}

	public void getCacheResource(GetResourcesObserver observer,
			final String mainUrl, final String childUrl) {
		synchronized (sObserverMap) {
			if (sObserverMap.get(childUrl) == null) {
				Set<GetResourcesObserver> set = new HashSet<GetResourcesObserver>();
				if (observer != null) {
					set.add(observer);
				}
				sObserverMap.put(childUrl, set);
			} else {
				if (observer != null) {
					sObserverMap.get(childUrl).add(observer);
				}
			}
			// An entity already running for this child is reused only when its main url matches;
			// otherwise a new entity replaces it in the map and starts. startDown runs while the
			// lock is held. CacheResource may report progress synchronously during it, and that
			// progress re-enters this lock on the same thread.
			if (sDownloading.get(childUrl) == null) {
				MultiDownEntity entity = new MultiDownEntity(mainUrl, childUrl);
				sDownloading.put(childUrl, entity);
				entity.startDown(this);
			} else if (!Utils.isStringEquals(sDownloading.get(childUrl)
					.getMainUrl(), mainUrl)) {
				MultiDownEntity entity = new MultiDownEntity(mainUrl, childUrl);
				sDownloading.put(childUrl, entity);
				entity.startDown(this);
			}
		}
	}

	@Override
	public void onProgress(int mPercent, String mUrl) {
		synchronized (sObserverMap) {
			if (sObserverMap.get(mUrl) != null) {
				for (GetResourcesObserver observer : new HashSet<GetResourcesObserver>(
						sObserverMap.get(mUrl))) {
					observer.onProgress(mPercent, mUrl);
				}
			}
		}
	}

	@Override
	public void onResourcesCompleted(String mUrl, CompletedResource fp) {
		synchronized (sObserverMap) {
			if (sObserverMap.get(mUrl) != null) {
				for (GetResourcesObserver observer : new HashSet<GetResourcesObserver>(
						sObserverMap.get(mUrl))) {
					observer.onResourcesCompleted(mUrl, fp);
				}
				// Both maps are cleared, so the next request for this child creates a new entity.
				sObserverMap.remove(mUrl);
				sDownloading.remove(mUrl);
			}
		}
	}

	@Override
	public void onResourcesError(String mUrl, StatusMessage msg) {
		synchronized (sObserverMap) {
			if (sObserverMap.get(mUrl) != null) {
				for (GetResourcesObserver observer : new HashSet<GetResourcesObserver>(
						sObserverMap.get(mUrl))) {
					observer.onResourcesError(mUrl, msg);
				}
				sObserverMap.remove(mUrl);
				sDownloading.remove(mUrl);
			}
		}
	}
}
