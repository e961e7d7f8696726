/*
 * Per-url record of the observers waiting on one download or unpack task and its last reported
 * percent; the owning class guards it with its map's lock.
 */
package com.sybelio.download;

import java.util.Set;

/**
 * the class stores observers of downloading resource
 * 
 * 
 */
public class TaskState {

	private Set<GetResourcesObserver> mObservers;

	private int mProgress;

	public Set<GetResourcesObserver> getObservers() {
		return mObservers;
	}

	public int getProgress() {
		return mProgress;
	}

	public void setObservers(Set<GetResourcesObserver> mObservers) {
		this.mObservers = mObservers;
	}

	public void setProgress(int mProgress) {
		this.mProgress = mProgress;
	}

}
